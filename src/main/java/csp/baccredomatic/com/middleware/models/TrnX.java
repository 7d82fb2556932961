/*
 * Assembles two outbound command strings from the values stored on this object and maps a received
 * input type to an entry mode. Configuration setters (setEMVValidationAmounts,
 * setTRN1Configuration, setTRN1Keys, setTRN1EMVTags) fill fields that execTRN1 later reads.
 * execTRN1 serialises them, together with display text, amounts and the current time, into a
 * sequence of length-prefixed streams. execTRN2 does the same for the authorization result fields
 * it is given. Several String fields start as null and are dereferenced during building, so
 * setTRN1Keys and setTRN1EMVTags must run before execTRN1, and every execTRN2 text argument must
 * be non-null.
 */
package csp.baccredomatic.com.middleware.models;

import csp.baccredomatic.com.middleware.enums.TrxError;
import csp.baccredomatic.com.middleware.helper.StringFunctions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TrnX {

    /**
     * These defaults apply until setTRN1Configuration or setTRN1Keys overwrite them. No method
     * changes the private flags getExpDate, nonEncryptedTracks, maskPAN and maskExpDate, so
     * tabControl1 and tabControl2 always encode their initial values.
     */
    public boolean enableMSReader = true;
    public boolean enableICCReader = true;
    public boolean enableManualEntry = false;
    public boolean enableCLESSReader = true;
    public boolean checkServiceCode = true;
    private boolean getExpDate = true;
    public boolean getCVV2 = true;
    public boolean get4DBC = true;
    public boolean checkLast4Digits = true;
    public boolean getPinBlock = false;
    private boolean nonEncryptedTracks = false;
    private boolean maskPAN = true;
    public boolean defaultContactLess = false;
    private boolean maskExpDate = false;
    public boolean ignoreTrack1Errors = true;

    public int countryCode;
    public int currencyCode;
    public String currencySymbol;
    public int indexPinMasterKey;
    public int indexMagMasterKey;
    /**
     * Both start as null. execTRN1 calls isEmpty on them, so setTRN1Keys must supply a string
     * first, and an empty string drops the matching key stream.
     */
    public String pinWorkingKey;
    public String magWorkingKey;
    /**
     * Hex text at two characters per byte, null until setTRN1EMVTags runs; execTRN1 reads their
     * length, so a null here throws.
     */
    public String emvCommTags;
    public String emvPrintTags;

    public String trx1DisplayLine1;
    public String trx1DisplayLine2;
    public Calendar trn1DateTime;
    /**
     * Both stay 0.0 unless the five-argument execTRN1 is used, which is the only method that sets
     * them.
     */
    public double trnAmount;
    public double trnCashAmount;
    /**
     * A negative value such as -1 omits that limit's stream from execTRN1, while 0.0, the default,
     * is still sent.
     */
    public double emvFloorLimit;
    public double payPassTrxLimitAmt;
    public double payPassCVMLimitAmt;
    public double payPassFloorLimit;
    public double payWaveTrxLimitAmt;
    public double payWaveCVMLimitAmt;
    public double payWaveFloorLimit;
    /**
     * Defaults to 0, which passes the greater-than -1 test, so stream 26 is sent unless a negative
     * type is given.
     */
    public int transactionType;
    /**
     * No method in this class assigns it; execTRN1 formats whatever value it holds to width 10.
     */
    public String trn1SessionId;
    /**
     * Private and set only through setEMVValidationAmounts; execTRN1 sends it only when it is
     * greater than zero.
     */
    private double quickPaymentPin;

    /**
     * Passing -1 for a limit keeps that stream out of execTRN1, and passing 0 or less for
     * quick_payment_pin drops its stream.
     */
    public void setEMVValidationAmounts (double emv_floor_limit,
                                  double pay_pass_limit_amount,
                                  double pay_pass_cvm_limit_amount,
                                  double pay_pass_floor_limit_amount,
                                  double pay_wave_limit_amount,
                                  double pay_wave_cvm_limit_amount,
                                  double pay_wave_floor_limit_amount,
                                  double quick_payment_pin) {
        this.emvFloorLimit = emv_floor_limit;
        this.payPassTrxLimitAmt = pay_pass_limit_amount;
        this.payPassCVMLimitAmt = pay_pass_cvm_limit_amount;
        this.payPassFloorLimit = pay_pass_floor_limit_amount;
        this.payWaveTrxLimitAmt = pay_wave_limit_amount;
        this.payWaveCVMLimitAmt = pay_wave_cvm_limit_amount;
        this.payWaveFloorLimit = pay_wave_floor_limit_amount;
        this.quickPaymentPin = quick_payment_pin;
    }
    /**
     * A single validate_CVV2_4DBC argument drives both getCVV2 and get4DBC, so the two bits in
     * tabControl1 always agree after this call. Key and PIN settings are left untouched.
     */
    public void setTRN1Configuration (boolean enable_MSReader,
                                      boolean enable_EMVContact,
                                      boolean enable_ManualEntry,
                                      boolean enable_EMVContactLess,
                                      boolean check_ServiceCode,
                                      boolean validate_CVV2_4DBC,
                                      boolean check_Last4Digits,
                                      boolean default_ContactLess,
                                      int country_Code,
                                      int currency_Code,
                                      String currency_Symbol) {
        this.enableMSReader = enable_MSReader;
        this.enableICCReader = enable_EMVContact;
        this.enableManualEntry = enable_ManualEntry;
        this.enableCLESSReader = enable_EMVContactLess;
        this.checkServiceCode = check_ServiceCode;
        this.getCVV2 = validate_CVV2_4DBC;
        this.get4DBC = validate_CVV2_4DBC;
        this.checkLast4Digits = check_Last4Digits;
        this.defaultContactLess = default_ContactLess;
        this.countryCode = country_Code;
        this.currencyCode = currency_Code;
        this.currencySymbol = currency_Symbol;
    }
    /**
     * get_debit_pin becomes the getPinBlock bit in tabControl2, and each working key is later
     * encoded together with its master key index.
     */
    public void setTRN1Keys(boolean get_debit_pin,
                            int pin_master_key_index,
                            String pin_working_key,
                            int mag_master_key_index,
                            String mag_working_key) {
        this.getPinBlock = get_debit_pin;
        this.indexPinMasterKey = pin_master_key_index;
        this.pinWorkingKey = pin_working_key;
        this.indexMagMasterKey = mag_master_key_index;
        this.magWorkingKey = mag_working_key;
    }
    public void setTRN1EMVTags(String emv_comm_tags,
                               String emv_print_tags) {
        this.emvCommTags = emv_comm_tags;
        this.emvPrintTags = emv_print_tags;
    }
    /**
     * Stores all five inputs, then delegates to the parameterless build so both overloads produce
     * the same layout.
     */
    public String execTRN1(String display_line_1,
                           String display_line_2,
                           double total_amount,
                           double cash_amount,
                           int transaction_type) {
        this.trx1DisplayLine1 = display_line_1;
        this.trx1DisplayLine2 = display_line_2;
        this.trnAmount = total_amount;
        this.trnCashAmount = cash_amount;
        this.transactionType = transaction_type;
        return execTRN1();
    }
    /**
     * Leaves trnAmount and trnCashAmount as they were. For example, after an earlier call with
     * 25.00, this overload re-sends 25.00, and on a fresh object it sends 0.0.
     */
    public String execTRN1(String display_line_1,
                           String display_line_2,
                           int transaction_type) {
        this.trx1DisplayLine1 = display_line_1;
        this.trx1DisplayLine2 = display_line_2;
        this.transactionType = transaction_type;
        return execTRN1();
    }
    /**
     * Every stream is appended in the same shape: a fixed literal, a declared length through
     * toShort, then the payload. The declared length must match the payload width (18 for display
     * text, 6 for BCD amounts), and optional streams are skipped as a whole.
     */
    public String execTRN1() {
        StringBuilder stringBuilder = new StringBuilder();
        // Eight configuration flags become characters that char8ToByte packs into one value for
        // stream 1.
        String tabControl = tabControl1();
        //Stream 1 TabControl
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.char8ToByte(tabControl));
        //Stream 2 TabControl
        tabControl = tabControl2();
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.char8ToByte(tabControl));
        //Stream 3 Terminal Display Line 1 AN18
        stringBuilder.append("");
        // The 18 passed to toShort matches the width 18 given to formatString, so the declared
        // length agrees with the padded text.
        stringBuilder.append(StringFunctions.toShort(18));
        stringBuilder.append(StringFunctions.formatString(this.trx1DisplayLine1, 18, ' ', 1));
        //Stream 4 Terminal Display Line 2 AN18
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(18));
        stringBuilder.append(StringFunctions.formatString(this.trx1DisplayLine2, 18, ' ', 1));
        //Stream 5 Transaction Date and Time 7 BCD
        this.trn1DateTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String date_str = sdf.format(this.trn1DateTime.getTime());
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(7));
        // Seven BCD bytes hold fourteen digits at two per byte, so the formatted date must reduce
        // to that many.
        stringBuilder.append(StringFunctions.toBCD(date_str));
        //Stream 6 Transaction Amount 6 BCD
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(6));
        // Six BCD bytes give room for twelve digits of the formatted amount.
        stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.trnAmount)));
        //Stream 7 Cash Amount 6 BCD
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(6));
        stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.trnCashAmount)));
        //Stream 8 PIN Working key
        if (!this.pinWorkingKey.isEmpty()) {
            StringBuilder iso_pin_key = StringFunctions.EncodingKey(this.pinWorkingKey, this.indexPinMasterKey);
            stringBuilder.append("");
            // The declared length comes from the encoded key rather than a constant, so this
            // stream's size varies with the key.
            stringBuilder.append(StringFunctions.toShort(iso_pin_key.length()));
            stringBuilder.append(iso_pin_key);
        }
        //Stream 9 Magnetic Stripe Working key
        if (!this.magWorkingKey.isEmpty()) {
            StringBuilder iso_mag_key = StringFunctions.EncodingKey(this.magWorkingKey, this.indexMagMasterKey);
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(iso_mag_key.length()));
            stringBuilder.append(iso_mag_key);
        }
        //Stream 10 Country Code 2 BCD
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(2));
        // Any country number is formatted to four characters with '0' fill, for example 188 to
        // four digits, which pack into the declared 2 BCD bytes.
        stringBuilder.append(StringFunctions.toBCD(StringFunctions.formatString(this.countryCode + "", 4, '0', 2)));
        //Stream 11 Currency Code 2 BCD
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(2));
        stringBuilder.append(StringFunctions.toBCD(StringFunctions.formatString(this.currencyCode + "", 4, '0', 2)));
        //Stream 12 Currency Symbol
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(4));
        // Concatenating with "" turns a null symbol into the text null before it is formatted to
        // width 4.
        stringBuilder.append(StringFunctions.formatString(this.currencySymbol + "", 4, ' ', 2));
        //Stream 13 EMV Tag List - Optional
        if (this.emvCommTags.length() > 0) {
            stringBuilder.append("");
            // The length is halved because two hex characters make one byte, so a six-character
            // string declares 3. Odd lengths are truncated by integer division.
            stringBuilder.append(StringFunctions.toShort(this.emvCommTags.length() / 2));
            stringBuilder.append(StringFunctions.hexToAscii(this.emvCommTags));
        }
        //Stream 14 EMV Printer Tag List
        if (this.emvPrintTags.length() > 0) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(this.emvPrintTags.length() / 2));
            stringBuilder.append(StringFunctions.hexToAscii(this.emvPrintTags));
        }
        //Stream 19 EMV Floor Limit
        if (this.emvFloorLimit > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.emvFloorLimit)));
        }
        //Stream 20 PayPass Trx Limit Amount
        if (this.payPassTrxLimitAmt > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.payPassTrxLimitAmt)));
        }
        //Stream 21 PayPass CVM Limit Amount
        if (this.payPassCVMLimitAmt > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.payPassCVMLimitAmt)));
        }
        //Stream 22 PayPass Floor Limit Amount
        if (this.payPassFloorLimit > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.payPassFloorLimit)));
        }
        //Stream 23 PayWave Trx Limit Amount
        if (this.payWaveTrxLimitAmt > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.payWaveTrxLimitAmt)));
        }
        //Stream 24 PayWave CVM Limit Amount
        if (this.payWaveCVMLimitAmt > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.payWaveCVMLimitAmt)));
        }
        //Stream 25 PayWave Floor Limit Amount
        if (this.payWaveFloorLimit > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.payWaveFloorLimit)));
        }
        // Stream 26 - Transaction Type ISO Format
        if (this.transactionType > -1) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(1));
            // Formatting to two characters with '0' fill gives two digits, which fit the declared
            // single BCD byte; for example, type 0 becomes two characters.
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.formatString(this.transactionType + "", 2, '0', 2)));
        }
        // Stream 27 - Transaction Session Id
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(10));
        stringBuilder.append(StringFunctions.formatString(trn1SessionId, 10, ' ', 1));
        // Strictly greater than zero, unlike the limits above, so 0.0 omits this stream.
        if (quickPaymentPin > 0) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.toBCD(StringFunctions.IsoDoubleFormat(this.quickPaymentPin)));
        }
        // The whole assembled builder is passed on in one piece for final framing.
        return StringFunctions.formatStringToSend("", "", true, stringBuilder);
    }
    /**
     * Order matters because each flag's position in the string decides its bit. get4DBC comes
     * first and enableMSReader last.
     */
    private String tabControl1(){
        String tabControl = "";
        tabControl += StringFunctions.booleanToBit(this.get4DBC);
        tabControl += StringFunctions.booleanToBit(this.getCVV2);
        tabControl += StringFunctions.booleanToBit(this.getExpDate);
        tabControl += StringFunctions.booleanToBit(this.checkServiceCode);
        tabControl += StringFunctions.booleanToBit(this.enableCLESSReader);
        tabControl += StringFunctions.booleanToBit(this.enableManualEntry);
        tabControl += StringFunctions.booleanToBit(this.enableICCReader);
        tabControl += StringFunctions.booleanToBit(this.enableMSReader);
        return tabControl;
    }
    /**
     * Order runs from defaultContactLess first to checkLast4Digits last; the flags are
     * concatenated in that sequence before char8ToByte packs them.
     */
    private String tabControl2() {
        String tabControl = "";
        tabControl += StringFunctions.booleanToBit(this.defaultContactLess);
        tabControl += StringFunctions.booleanToBit(this.ignoreTrack1Errors);
        tabControl += StringFunctions.booleanToBit(this.maskExpDate);
        tabControl += StringFunctions.booleanToBit(this.maskPAN);
        tabControl += StringFunctions.booleanToBit(this.nonEncryptedTracks);
        tabControl += StringFunctions.booleanToBit(this.getPinBlock);
        tabControl += StringFunctions.booleanToBit(this.checkLast4Digits);
        return tabControl;
    }

    /**
     * execTRN2 reads and writes the response code through this getter and setter rather than
     * through the field.
     */
    public String getTrn2ResponseCode() {
        return trn2ResponseCode;
    }

    public void setTrn2ResponseCode(String trn2ResponseCode) {
        this.trn2ResponseCode = trn2ResponseCode;
    }

    private TrxError trn2CommStatus;
    private String trn2ResponseCode;
    private String trn2AuthorizationCode;
    private Calendar trn2DateTime;
    private String trn2CardHolderName;
    private String trn2HostCommTags;

    /**
     * Stores every argument in the private trn2 fields, then builds through the parameterless
     * execTRN2.
     */
    public String execTRN2(TrxError comm_status,
                           String response_code,
                           String authorization_code,
                           Calendar response_time,
                           String card_holder_name,
                           String host_comm_tags) {
        this.trn2CommStatus = comm_status;
        this.setTrn2ResponseCode(response_code);
        this.trn2AuthorizationCode = authorization_code;
        this.trn2DateTime = response_time;
        this.trn2CardHolderName = card_holder_name;
        this.trn2HostCommTags = host_comm_tags;
        return this.execTRN2();
    }
    /**
     * Reads trn2CommStatus, the response code, the authorization code, the card holder name and
     * the host tags; a null in any of these throws before anything is returned.
     */
    public String execTRN2() {
        StringBuilder stringBuilder = new StringBuilder();
        //Stream 1 Communication Status
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(1));
        // The status value is cast to a single char, matching the declared length of 1.
        stringBuilder.append((char)this.trn2CommStatus.getValue());
        //Stream 2 Response Code
        if (this.getTrn2ResponseCode().length() > 0) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(2));
            stringBuilder.append(StringFunctions.formatString(this.getTrn2ResponseCode(), 2, ' ', 1));
        }
        //Stream 3 AUTH Code
        if (this.trn2AuthorizationCode.length() > 0) {
            stringBuilder.append("");
            stringBuilder.append(StringFunctions.toShort(6));
            stringBuilder.append(StringFunctions.formatString(this.trn2AuthorizationCode, 6, ' ', 1));
        }
        //Stream 5 Transaction Response Date and Time
        stringBuilder.append("");
        stringBuilder.append(StringFunctions.toShort(7));
        this.trn1DateTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String date_str = sdf.format(this.trn1DateTime.getTime());
        stringBuilder.append(StringFunctions.toBCD(date_str));
        //Stream 6 Card Hoder
        if (this.trn2CardHolderName.length() > 0) {
            stringBuilder.append("");
            // The declared length is the name's character count, and the text is appended
            // unformatted.
            stringBuilder.append(StringFunctions.toShort(this.trn2CardHolderName.length()));
            stringBuilder.append(this.trn2CardHolderName);
        }
        //Stream 7 EMV Host Communication Tags
        if (this.trn2HostCommTags.length() > 0) {
            stringBuilder.append("");
            // Hex text is halved for the declared length, as with the EMV tag lists in execTRN1.
            stringBuilder.append(StringFunctions.toShort(this.trn2HostCommTags.length() / 2));
            stringBuilder.append(StringFunctions.hexToAscii(this.trn2HostCommTags));
        }
        return StringFunctions.formatStringToSend("", "", true, stringBuilder);
    }

    /**
     * Besides returning an entry mode, this method changes trnRx by marking it for signature in
     * three of the cases.
     */
    public String getEntryMode(PinPadTrnRx trnRx) {
        // Maps the pin pad input type to an entry mode; EMV input types also require a signature
        String entry_mode = "";
        switch(trnRx.getrTrnInputType()){
            case 1:
                entry_mode = "";
                break;
            case 2:
                // Case 2 returns the initial value unchanged and does not set the signature flag.
                break;
            case 3:
                trnRx.setSign(true);
                entry_mode = "";
                break;
            case 4:
                trnRx.setSign(true);
                entry_mode = "";
                break;
            case 5:
                trnRx.setSign(true);
                entry_mode = "";
                break;
            case 6:
                // Only the first character of the service code is compared. An empty service code
                // throws StringIndexOutOfBoundsException and a null one throws
                // NullPointerException; when neither literal matches, the initial value is
                // returned.
                if (trnRx.getrServiceCode().substring(0, 1).equals("") ||
                        trnRx.getrServiceCode().substring(0, 1).equals("")) {
                    entry_mode = "";
                }
                break;
            // Any input type outside 1 to 6 lands here without touching the signature flag.
            default:
                entry_mode = "";
        }
        return entry_mode;
    }
}
