/*
 * Holds the merchant and terminal settings that Jackson reads from a JSON response. Each field is
 * bound to the key named in its @JsonProperty annotation, and plain getters and setters let later
 * code read or adjust the values. Unknown keys are skipped, and nested objects fill
 * SignatureConfig and an IccTags array. Keys missing from the response leave booleans false,
 * numbers zero and references null. The class has no logic of its own, so checks on ranges or on
 * consistency between fields are left to callers.
 */
package csp.baccredomatic.com.middleware.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * ignoreUnknown lets the response carry extra keys without making deserialization fail. The root
 * name only takes effect when the ObjectMapper is set to unwrap or wrap root values; in that case
 * the payload must sit under a getMerchantConfigurationResult key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "getMerchantConfigurationResult")
public class MerchantConfiguration
{
    /**
     * Field names start with a capital, so the strings in these annotations, not the Java field
     * names, decide which keys are bound. Renaming a field leaves binding alone, but editing an
     * annotation string changes which key is read.
     */
    @JsonProperty("CheckServiceCode")
    private boolean CheckServiceCode;

    @JsonProperty("CountryCode")
    private int CountryCode;

    @JsonProperty("CurrencyChar")
    private String CurrencyChar;

    @JsonProperty("CurrencyCode")
    private int CurrencyCode;

    @JsonProperty("DisplayLine1")
    private String DisplayLine1;

    @JsonProperty("DisplayLine2")
    private String DisplayLine2;

    @JsonProperty("DownloadStatus")
    private int DownloadStatus;

    @JsonProperty("EnableEmvCless")
    private boolean EnableEmvCless;

    @JsonProperty("EnableEmvIcc")
    private boolean EnableEmvIcc;

    @JsonProperty("EnableMagStripe")
    private boolean EnableMagStripe;

    @JsonProperty("EnableManualEntry")
    private boolean EnableManualEntry;

    @JsonProperty("EnableSecureCode")
    private boolean EnableSecureCode;

    /**
     * Limits are doubles, so binary rounding applies when amounts are compared against them. For
     * example, 0.1 + 0.2 evaluates to 0.30000000000000004, which is greater than a limit of 0.3.
     */
    @JsonProperty("IccFloorLimit")
    private double IccFloorLimit;

    @JsonProperty("IgnoreTrackIErrors")
    private boolean IgnoreTrackIErrors;

    @JsonProperty("MerchantDisplayLine1")
    private String MerchantDisplayLine1;

    @JsonProperty("MsMkIndex")
    private int MsMkIndex;

    @JsonProperty("MsWk")
    private String MsWk;

    @JsonProperty("MsWkLabel")
    private int MsWkLabel;

    @JsonProperty("PaypassCvmLimit")
    private double PaypassCvmLimit;

    @JsonProperty("PaypassFloorLimit")
    private double PaypassFloorLimit;

    @JsonProperty("PaypassTransactionLimit")
    private double PaypassTransactionLimit;

    /**
     * Unlike PaypassCvmLimit, this limit is text. Callers must parse it (for example "50.00" to
     * 50.0) before comparing it with an amount, and it is null rather than 0 when the key is
     * absent.
     */
    @JsonProperty("PaywaveCvmLimit")
    private String PaywaveCvmLimit;

    @JsonProperty("PaywaveFloorLimit")
    private double PaywaveFloorLimit;

    @JsonProperty("PaywaveTransactionLimit")
    private double PaywaveTransactionLimit;

    /**
     * Held as a String while MsMkIndex is an int; likewise PinWkLabel is text while MsWkLabel is
     * an int, so the two sets of key values need different handling by callers.
     */
    @JsonProperty("PinMkIndex")
    private String PinMkIndex;

    @JsonProperty("PinWk")
    private String PinWk;

    @JsonProperty("PinWkLabel")
    private String PinWkLabel;

    @JsonProperty("PinpadSerial")
    private String PinpadSerial;

    @JsonProperty("PinpadTimeout")
    private int PinpadTimeout;

    @JsonProperty("TerminalChangeLine")
    private String TerminalChangeLine;

    @JsonProperty("TerminalDisplayLine1")
    private String TerminalDisplayLine1;

    @JsonProperty("TerminalDisplayLine2")
    private String TerminalDisplayLine2;

    @JsonProperty("TerminalDisplayLine3")
    private String TerminalDisplayLine3;

    @JsonProperty("TerminalISVLine")
    private String TerminalISVLine;

    @JsonProperty("TerminalId")
    private String TerminalId;

    @JsonProperty("TerminalTaxLine")
    private String TerminalTaxLine;

    @JsonProperty("TerminalTipLine")
    private String TerminalTipLine;

    @JsonProperty("UseDefaultCless")
    private boolean UseDefaultCless;

    /**
     * Bound element by element into IccTags objects. It is null when the key is absent and an
     * empty array when the response sends [].
     */
    @JsonProperty("IccTags")
    private IccTags[] IccTags;

    @JsonProperty("IccTransactions")
    private String[] IccTransactions;

    @JsonProperty("SignatureConfig")
    private SignatureConfig SignatureConfig;

    /**
     * This key and enableNITValidation begin with a lowercase letter, unlike most other keys.
     * Jackson matches names case-sensitively by default, so a response sending QuickPaymentPin
     * would leave this field at 0.0.
     */
    @JsonProperty("quickPaymentPin")
    private double QuickPaymentPin;

    @JsonProperty("enableNITValidation")
    private boolean enableNITValidation;

    /**
     * The field name is lowercase unlike its neighbours, but its value still comes from the
     * capitalised CheckLastDigits key and is read through getCheckLastDigits.
     */
    @JsonProperty("CheckLastDigits")
    private boolean checkLastDigits;

    @JsonProperty("TypeTransaction")
    private String[] TypeTransaction;

    /**
     * Getters return the stored values as they are. The array getters hand back the same array
     * instance, so a caller that changes an element also changes this configuration.
     */
    public boolean getCheckServiceCode() {
        return CheckServiceCode;
    }
    public int getCountryCode() { return CountryCode; }
    public boolean getCheckLastDigits() { return checkLastDigits; }
    public String getCurrencyChar() { return CurrencyChar; }
    public int getCurrencyCode() { return CurrencyCode; }
    public String getDisplayLine1() { return DisplayLine1; }
    public String getDisplayLine2() { return DisplayLine2; }
    public int getDownloadStatus() { return DownloadStatus; }
    public boolean getEnableEmvCless() { return EnableEmvCless; }
    public boolean getEnableEmvIcc() { return EnableEmvIcc; }
    public boolean getEnableMagStripe() { return EnableMagStripe; }
    public boolean getEnableManualEntry() { return EnableManualEntry;}
    public boolean getEnableSecureCode() { return EnableSecureCode; }
    public double getIccFloorLimit() { return IccFloorLimit; }
    public boolean getIgnoreTrackIErrors() { return IgnoreTrackIErrors; }
    public String getMerchantDisplayLine1() { return MerchantDisplayLine1; }
    public int getMsMkIndex() { return MsMkIndex; }
    public String getMsWk() { return MsWk; }
    public int getMsWkLabel() { return MsWkLabel; }
    public double getPaypassCvmLimit() { return PaypassCvmLimit; }
    public double getPaypassFloorLimit() { return PaypassFloorLimit; }
    public double getPaypassTransactionLimit() { return PaypassTransactionLimit; }
    public String getPaywaveCvmLimit() { return PaywaveCvmLimit; }
    /**
     * The Var prefix appears only in this getter and its setter. The value still comes from the
     * PaywaveFloorLimit key through the annotated field.
     */
    public double getVarPaywaveFloorLimit() { return PaywaveFloorLimit; }
    public double getPaywaveTransactionLimit() { return PaywaveTransactionLimit; }
    public String getPinMkIndex() { return PinMkIndex; }
    public String getPinWk() { return PinWk; }
    public String getPinWkLabel() {return PinWkLabel;}
    public String getPinpadSerial() { return PinpadSerial; }
    public int getPinpadTimeout() { return PinpadTimeout; }
    public String getTerminalChangeLine() { return TerminalChangeLine; }
    public String getTerminalDisplayLine1() { return TerminalDisplayLine1; }
    public String getTerminalDisplayLine2() { return TerminalDisplayLine2; }
    public String getTerminalDisplayLine3() { return TerminalDisplayLine3; }
    public String getTerminalISVLine() { return TerminalISVLine; }
    public String getTerminalId() { return TerminalId; }
    public String getTerminalTaxLine() { return TerminalTaxLine; }
    public String getTerminalTipLine() { return TerminalTipLine; }
    public boolean getUseDefaultCless() { return UseDefaultCless; }
    /**
     * Returns the live array, which is null if the response had no IccTags key; callers iterating
     * it need a null check first.
     */
    public IccTags[] getIccTags() { return IccTags; }
    public String[] getIccTransactions() {return IccTransactions;}
    public SignatureConfig getSignatureConfig() { return SignatureConfig; }
    public double getQuickPaymentPin() { return QuickPaymentPin; }

    /**
     * Setters overwrite one field each with no validation, so negative limits or null strings are
     * stored exactly as given.
     */
    public void setCheckServiceCode(boolean checkServiceCode) { CheckServiceCode = checkServiceCode; }
    public void setCheckLastDigits(boolean checkLastDigits) {  }
    public void setCountryCode(int countryCode) { CountryCode = countryCode; }
    public void setCurrencyChar(String currencyChar) { CurrencyChar = currencyChar; }
    public void setCurrencyCode(int currencyCode) { CurrencyCode = currencyCode; }
    public void setDisplayLine1(String displayLine1) { DisplayLine1 = displayLine1; }
    public void setDisplayLine2(String displayLine2) { DisplayLine2 = displayLine2; }
    public void setDownloadStatus(int downloadStatus) { DownloadStatus = downloadStatus; }
    public void setEnableEmvCless(boolean enableEmvCless) { EnableEmvCless = enableEmvCless; }
    public void setEnableEmvIcc(boolean enableEmvIcc) { EnableEmvIcc = enableEmvIcc; }
    public void setEnableMagStripe(boolean enableMagStripe) { EnableMagStripe = enableMagStripe; }
    public void setEnableManualEntry(boolean enableManualEntry) { EnableManualEntry = enableManualEntry; }
    public void setEnableSecureCode(boolean enableSecureCode) { EnableSecureCode = enableSecureCode; }
    public void setIccFloorLimit(double iccFloorLimit) { IccFloorLimit = iccFloorLimit; }
    public void setIgnoreTrackIErrors(boolean ignoreTrackIErrors) { IgnoreTrackIErrors = ignoreTrackIErrors; }
    public void setMerchantDisplayLine1(String merchantDisplayLine1) { MerchantDisplayLine1 = merchantDisplayLine1; }
    public void setMsMkIndex(int msMkIndex) { MsMkIndex = msMkIndex; }
    public void setMsWk(String msWk) { MsWk = msWk; }
    public void setMsWkLabel(int msWkLabel) {MsWkLabel = msWkLabel; }
    public void setPaypassCvmLimit(double paypassCvmLimit) { PaypassCvmLimit = paypassCvmLimit; }
    public void setPaypassFloorLimit(double paypassFloorLimit) { PaypassFloorLimit = paypassFloorLimit; }
    public void setPaypassTransactionLimit(double paypassTransactionLimit) { PaypassTransactionLimit = paypassTransactionLimit; }
    public void setPaywaveCvmLimit(String paywaveCvmLimit) { PaywaveCvmLimit = paywaveCvmLimit; }
    public void setVarPaywaveFloorLimit(double paywaveFloorLimit) { PaywaveFloorLimit = paywaveFloorLimit; }
    public void setPaywaveTransactionLimit(double paywaveTransactionLimit) { PaywaveTransactionLimit = paywaveTransactionLimit; }
    public void setPinMkIndex(String pinMkIndex) { PinMkIndex = pinMkIndex; }
    public void setPinWk(String pinWk) { PinWk = pinWk; }
    public void setPinWkLabel(String pinWkLabel) {PinWkLabel = pinWkLabel;}
    public void setPinpadSerial(String pinpadSerial) { PinpadSerial = pinpadSerial; }
    public void setPinpadTimeout(int pinpadTimeout) { PinpadTimeout = pinpadTimeout; }
    public void setTerminalChangeLine(String terminalChangeLine) { TerminalChangeLine = terminalChangeLine; }
    public void setTerminalDisplayLine1(String terminalDisplayLine1) { TerminalDisplayLine1 = terminalDisplayLine1; }
    public void setTerminalDisplayLine2(String terminalDisplayLine2) { TerminalDisplayLine2 = terminalDisplayLine2; }
    public void setTerminalDisplayLine3(String terminalDisplayLine3) { TerminalDisplayLine3 = terminalDisplayLine3; }
    public void setTerminalISVLine(String terminalISVLine) { TerminalISVLine = terminalISVLine; }
    public void setTerminalId(String terminalId) { TerminalId = terminalId; }
    public void setTerminalTaxLine(String terminalTaxLine) { TerminalTaxLine = terminalTaxLine; }
    public void setTerminalTipLine(String terminalTipLine) { TerminalTipLine = terminalTipLine; }
    public void setUseDefaultCless(boolean UseDefaultCless) { this.UseDefaultCless = UseDefaultCless; }
    /**
     * Keeps the caller's array reference without copying, so later changes to that array show
     * through getIccTags.
     */
    public void setIccTags(IccTags[] iccTags){ IccTags = iccTags; }
    public void setIccTransactions(String[] IccTransactions) { this.IccTransactions = IccTransactions; }
    public void setSignatureConfig(SignatureConfig SignatureConfig) { this.SignatureConfig = SignatureConfig;}
    public void setQuickPaymentPin(double QuickPaymentPin) { this.QuickPaymentPin = QuickPaymentPin;}

    /**
     * Null when the TypeTransaction key was absent, so a caller searching for a transaction type
     * must handle that before iterating.
     */
    public String[] getTypeTransaction() {
        return TypeTransaction;
    }
    public void setTypeTransaction(String[] TypeTransaction) {
        this.TypeTransaction = TypeTransaction;
    }

}
