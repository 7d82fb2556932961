/*
 * Builds the hex-encoded messages sent to a PIN pad for a card transaction and copies the pad's
 * replies into an EMVStreamResponse. The request given to the constructor and the merchant
 * configuration given to generarTRN1 set up one shared TRNHelper. generarTRN2 reuses that helper's
 * trn1DateTime, so TRN1 must be generated on the same instance first. After the pad answers,
 * ListPrintTags, responseTHData and OfflineDenied fill card, tag and status fields on the
 * response. Most steps catch exceptions, log them through LogRepository and return an empty array
 * or leave the response partly filled.
 */
package csp.baccredomatic.com.middleware.middleware;

import csp.baccredomatic.com.middleware.enums.LogType;
import csp.baccredomatic.com.middleware.enums.TrxError;
import csp.baccredomatic.com.middleware.helper.StringFunctions;
import csp.baccredomatic.com.middleware.helper.TRNHelper;
import csp.baccredomatic.com.middleware.models.EMVStreamRequest;
import csp.baccredomatic.com.middleware.models.EMVStreamResponse;
import csp.baccredomatic.com.middleware.models.IccTags;
import csp.baccredomatic.com.middleware.models.LogAcople;
import csp.baccredomatic.com.middleware.models.MerchantConfiguration;
import csp.baccredomatic.com.middleware.models.PinPadTrnRx;
import csp.baccredomatic.com.middleware.repositories.LogRepository;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class EmvIntegration {
    /**
     * Stays false unless readConfiguration finds the request type among the configured ICC
     * transactions; while false, checkDisableEmv switches off chip and contactless reading.
     */
    private boolean emvTransaction = false;
    /**
     * Defaults to 1 and becomes 2 only when the matched configured transaction is REFUND; it is
     * passed as the last argument of execTRN1.
     */
    private int transactionType = 1;

    /**
     * Set only by the one-argument constructor. The methods read the invoice, terminal id and
     * amounts from it for the TRN1 call and for every log entry.
     */
    private EMVStreamRequest transactionRequest=null;

    /**
     * commTags and printTags are filled by CommTags appending tag ids; nothing in this class
     * clears them.
     */
    private String commTags = "";
    private String printTags = "";

    /**
     * Replaced by the non-null argument of generarTRN1. ListPrintTags later walks this
     * configuration's ICC tag list to decode the pad's print data.
     */
    private MerchantConfiguration merchantConfiguration = new MerchantConfiguration();

    /**
     * A single helper is kept for the instance because execTRN1 leaves trn1DateTime on it, and
     * both generarTRN2 overloads send that value back.
     */
    private TRNHelper trnHandler = new TRNHelper();

    private LogRepository logRepository;



    public EmvIntegration() {

    }

    public EmvIntegration(EMVStreamRequest transactionRequest) {
        this.transactionRequest = transactionRequest;
        logRepository= LogRepository.getInstance();
    }

    /**
     * Compares the request type name with each configured name, ignoring case, and stops at the
     * first match. Example: type REFUND and list {"SALE","refund"} match at index 1, setting
     * transactionType to 2 and emvTransaction to true. With no match, both fields keep their
     * previous values.
     */
    private void readConfiguration(String [] tansactions){
        for (int x = 0; x < tansactions.length; x++) {
            if (transactionRequest.getRequest().getType().toString().equalsIgnoreCase(tansactions[x])) {
                if(tansactions[x].equalsIgnoreCase("REFUND"))
                    transactionType = 2;

                emvTransaction=true;
                break;
            }
        }
    }

    /**
     * Must run after readConfiguration and before setTRN1Configuration, because it clears the
     * chip, contactless, default-contactless and service-code flags that the configuration call
     * reads.
     */
    private void checkDisableEmv(){
        if (!emvTransaction)
        {
            merchantConfiguration.setEnableEmvCless(false);
            merchantConfiguration.setEnableEmvIcc(false);
            merchantConfiguration.setUseDefaultCless(false);
            merchantConfiguration.setCheckServiceCode(false);
        }
    }

    /**
     * Routes each configured tag id by its type code: "65" goes to both strings, "69" only to
     * commTags, "73" only to printTags, and any other code is ignored. Example: 9F26 with type 69
     * and 5F20 with type 65 give commTags "9F265F20" and printTags "5F20".
     */
    private void CommTags(){
        for (int x = 0; x < merchantConfiguration.getIccTags().length; x++) {
            switch(merchantConfiguration.getIccTags()[x].getType()){
                case "65":
                    commTags+=merchantConfiguration.getIccTags()[x].getId();
                    printTags+=merchantConfiguration.getIccTags()[x].getId();
                    break;
                case "69":
                    commTags+=merchantConfiguration.getIccTags()[x].getId();
                    break;
                case "73":
                    printTags+=merchantConfiguration.getIccTags()[x].getId();
                    break;
            }
        }
    }

    /**
     * Configures the shared helper from the merchant data in a fixed order: amount limits,
     * transaction matching, keys, reader flags, then tags. It then runs TRN1 with the display
     * lines, total and cash amounts, and returns the result as bytes. With a null configuration
     * nothing runs and an empty array is returned.
     */
    public byte[] generarTRN1(MerchantConfiguration merchantConfiguration)
    {
        String responseTLV = "";
        byte[] response = new byte[0];
        try {
            if (merchantConfiguration!=null) {
                this.merchantConfiguration = merchantConfiguration;
                // The Paywave CVM limit is a string: null or empty falls back to the Paypass CVM
                // limit, otherwise it is parsed as a double. A non-numeric value throws, which the
                // catch below turns into an empty result.
                trnHandler.setEMVValidationAmounts(merchantConfiguration.getIccFloorLimit(),
                        merchantConfiguration.getPaypassTransactionLimit(),
                        merchantConfiguration.getPaypassCvmLimit(),
                        merchantConfiguration.getPaypassFloorLimit(),
                        merchantConfiguration.getPaywaveTransactionLimit(),
                        merchantConfiguration.getPaywaveCvmLimit() == null || merchantConfiguration.getPaywaveCvmLimit().isEmpty()
                                ? merchantConfiguration.getPaypassCvmLimit() : Double.parseDouble(merchantConfiguration.getPaywaveCvmLimit()),
                        merchantConfiguration.getVarPaywaveFloorLimit(),
                        merchantConfiguration.getQuickPaymentPin());

                readConfiguration(merchantConfiguration.getIccTransactions());
                checkDisableEmv();

                // A non-empty PIN working key selects master-key mode using the PIN master key
                // index. Otherwise a positive index is sent with an all-zero working key, and an
                // empty or zero index sends index 0 and an empty key. Example: key "" and index
                // "3" take the middle path.
                Boolean isMasterKey = false;
                if (!merchantConfiguration.getPinWk().equalsIgnoreCase("")) {
                    trnHandler.setTRN1Keys(true, Integer.parseInt(merchantConfiguration.getPinMkIndex()),
                            merchantConfiguration.getPinWk(),
                            merchantConfiguration.getMsMkIndex(),
                            merchantConfiguration.getMsWk());
                    isMasterKey = true;
                } else {
                    if (!"".equals(merchantConfiguration.getPinMkIndex()) && Integer.parseInt(merchantConfiguration.getPinMkIndex()) > 0)
                        trnHandler.setTRN1Keys(false, Integer.parseInt(merchantConfiguration.getPinMkIndex()),"00000000000000000000000000000000",
                                merchantConfiguration.getMsMkIndex(),
                                merchantConfiguration.getMsWk());
                    else
                        trnHandler.setTRN1Keys(false, 0, "",merchantConfiguration.getMsMkIndex(),
                                merchantConfiguration.getMsWk());
                }

                // The service-code flag is passed in two positions, and the third and twelfth
                // arguments are fixed to false; isMasterKey from the key branch is the last
                // argument.
                trnHandler.setTRN1Configuration(merchantConfiguration.getEnableMagStripe(),
                        merchantConfiguration.getEnableEmvIcc(), false,
                        merchantConfiguration.getEnableEmvCless(),
                        merchantConfiguration.getCheckServiceCode(),
                        merchantConfiguration.getEnableSecureCode(),
                        merchantConfiguration.getCheckServiceCode(),
                        merchantConfiguration.getUseDefaultCless(),
                        merchantConfiguration.getCountryCode(),
                        merchantConfiguration.getCurrencyCode(),
                        merchantConfiguration.getCurrencyChar(),
                        false,
                        isMasterKey);

                // Tags must be collected before setTRN1EMVTags, since that call reads the strings
                // CommTags builds.
                CommTags();
                trnHandler.setTRN1EMVTags(commTags, printTags);

                responseTLV = trnHandler.execTRN1(merchantConfiguration.getDisplayLine1(),
                        merchantConfiguration.getDisplayLine2(),
                        transactionRequest.getRequest().getTotalAmount(),
                        transactionRequest.getRequest().getCashAmount(),
                        transactionType);

                response = StringFunctions.hexStringToByteArray(responseTLV);

            }
            // The success entry is written whenever no exception occurred, including when the
            // configuration was null and the result is still empty.
            logRepository.add(new LogAcople(LogType.INFORMATION, "TRN1 Successfully generated", this.transactionRequest.getRequest().getInvoice(),this.transactionRequest.getRequest().getTerminalId()));
        } catch (Exception e) {
            logRepository.add(new LogAcople(LogType.ERROR, "Error TRN1 generated"+ e.getMessage(), this.transactionRequest.getRequest().getInvoice(),this.transactionRequest.getRequest().getTerminalId()));
            // Reset so that a failure after any partial work always yields an empty array.
            response = new byte[0];
        }
        return response;
    }

    /**
     * Sends TRN2 with the TRN1 result from the pad and the stored TRN1 date-time. The host fields
     * are fixed: response code "00" and empty authorization number, cardholder name and host tags.
     * A failure is logged and an empty array is returned.
     */
    public byte[] generarTRN2(PinPadTrnRx pinPadTRN1RX) {

        byte[] dataTRN2 = new byte[0];
        try {
            String TRN2 = trnHandler.execTRN2(pinPadTRN1RX.getrTrn1Result(), "00", "", trnHandler.trn1DateTime, "", "");
            dataTRN2 = StringFunctions.hexStringToByteArray(TRN2);

            logRepository.add(new LogAcople(LogType.INFORMATION, "TRN2 Successfully generated", this.transactionRequest.getRequest().getInvoice(), this.transactionRequest.getRequest().getTerminalId()));
        }catch (Exception ex){
            logRepository.add(new LogAcople(LogType.ERROR, "Error TRN2 generated"+ ex.getMessage(), this.transactionRequest.getRequest().getInvoice(), this.transactionRequest.getRequest().getTerminalId()));
        }

        return dataTRN2;
    }

    /**
     * Sends TRN2 with the host's reply. A null name, host tags or authorization number is first
     * replaced with "" on the caller's response object, so those changes persist after the call;
     * the response code is passed as is.
     */
    public byte[] generarTRN2(PinPadTrnRx pinPadTrnRx, EMVStreamResponse emvStreamResponse) {

        byte[] Trn2byte = new byte[0];

        try {

            if(emvStreamResponse.getCardHolderName()== null){
                emvStreamResponse.setCardHolderName("");
            }
            if(emvStreamResponse.getIccHostTags() == null){
                emvStreamResponse.setIccHostTags("");
            }
            if(emvStreamResponse.getAuthorizationNumber() == null){
                emvStreamResponse.setAuthorizationNumber("");
            }

            String Trn2String = trnHandler.execTRN2(pinPadTrnRx.getrTrn1Result(),
                    emvStreamResponse.getResponseCode(),
                    emvStreamResponse.getAuthorizationNumber(),
                    trnHandler.trn1DateTime,
                    emvStreamResponse.getCardHolderName(),
                    emvStreamResponse.getIccHostTags());

           Trn2byte = StringFunctions.hexStringToByteArray(Trn2String);

           // The logged message includes the full TRN2 hex string.
           logRepository.add(new LogAcople(LogType.INFORMATION, "TRN2 Successfully generated"+Trn2String, emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));

        }catch (Exception e) {
            logRepository.add(new LogAcople(LogType.ERROR, "Error TRN2 generated" + e.getMessage(), emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));

        }

        return Trn2byte;
    }

    /**
     * Has no exception handling, so any failure from execSYNC or the hex conversion reaches the
     * caller.
     */
    public byte[] generarSync() {
        byte[] response = StringFunctions.hexStringToByteArray(trnHandler.execSYNC());
        return response;
    }

    /**
     * The application label set first is replaced by the decoded tags whenever the tag string
     * below is non-empty.
     */
    public void ListPrintTags(EMVStreamResponse emvStreamResponse, PinPadTrnRx pinPadTrnRx) {
        /*Etiqueta de la aplicación EMV */
        if (!"".equals(pinPadTrnRx.getrEMVApplicationLabel()))
            emvStreamResponse.setPrintTags(new String[]{pinPadTrnRx.getrEMVApplicationLabel()});

        // TRN2 print tags are used when present. TRN1 print tags replace them whenever TRN1 status
        // is 3 or the input type is 5, even if the TRN1 tags are empty.
        String tagsEMV = "";
        if (!"".equals(pinPadTrnRx.getrTrn2EMVPrintTags())) {
            tagsEMV = pinPadTrnRx.getrTrn2EMVPrintTags();
        }
        // Con estado 3 del TRN1 o tipo de entrada 5 se usan las etiquetas del TRN1
        if (pinPadTrnRx.getrTrn1Status() == 3 || pinPadTrnRx.getrTrnInputType() == 5) {
            tagsEMV = pinPadTrnRx.getrTrn1EMVPrintTags();
        }

        if (!"".equals(tagsEMV)) {
            try {
                // Reads the data as a sequence laid out in the same order as the configured tags:
                // id, two hex digits giving the length in bytes, then twice that many hex
                // characters. Example: id "5F20" and data "5F2003414243" give end 4, length 6,
                // value "414243", and a next start of 12. A tag that does not match at the current
                // position is skipped without advancing, and its slot in the array stays null.
                String[] printTags = new String[merchantConfiguration.getIccTags().length];
                int i = 0, startResponseTag = 0, endResponseTag = 0;
                for (IccTags iccTag : merchantConfiguration.getIccTags()) {
                    endResponseTag = startResponseTag + iccTag.getId().length();
                    // The comparison is strict, so a tag id that would end exactly at the end of
                    // the string is not read.
                    if (endResponseTag < tagsEMV.length()) {
                        String TagName = tagsEMV.substring(startResponseTag, endResponseTag).toUpperCase();
                        if (iccTag.getId().equals(TagName)) {
                            int startChar = endResponseTag;
                            int endChar = startChar + 2;
                            int lengthTag = Integer.parseInt(tagsEMV.substring(startChar, endChar), 16) * 2;
                            String TagData = tagsEMV.substring(endChar, endChar + lengthTag);
                            printTags[i] = iccTag.getLabel() + ":" + TagData;
                            i++;
                            startResponseTag = endResponseTag + lengthTag + 2;
                        }
                    }
                }
                emvStreamResponse.setPrintTags(printTags);

                logRepository.add(new LogAcople(LogType.INFORMATION, "EMV Tags data Loaded", emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));
            } catch (Exception e) {

                logRepository.add(new LogAcople(LogType.ERROR, "Error ListPrintTags()" + e.getMessage(), emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));
            }
        }
    }

    public void responseTHData(EMVStreamResponse emvStreamResponse, PinPadTrnRx pinPadTrnRx) {
        try {
            // Entry mode comes from a fresh TRNHelper rather than the shared one, so it does not
            // depend on TRN1 state.
            TRNHelper trnHelper = new TRNHelper();
            // Accepts only letters, digits and spaces; an empty name also matches.
            Pattern pattern = Pattern.compile("^([ a-zA-Z0-9])*$");

            logRepository.add(new LogAcople(LogType.INFORMATION, "Loading Masked Data", emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));
            emvStreamResponse.setMaskedCard(pinPadTrnRx.getrMaskPAN());
            emvStreamResponse.setEntryMode(trnHelper.getEntryMode(pinPadTrnRx));

            emvStreamResponse.setIccHostTags(null);
            // The signature is copied only when the pad reports signing and the value is 0 or 1;
            // otherwise the response keeps its previous signature.
            if(pinPadTrnRx.isSign())
                if(pinPadTrnRx.getrTrn2Signature()==1 || pinPadTrnRx.getrTrn2Signature() == 0)
                    emvStreamResponse.setSignature(String.valueOf(pinPadTrnRx.getrTrn2Signature()));

            logRepository.add(new LogAcople(LogType.INFORMATION, "Signature Status,"+emvStreamResponse.getSignature(), emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));

//            Obtener el nombre de tarjeta habiente desde el TRN2
//            opcion 2.- ingreso por magnetica
//            opcion 4.- ingreso por contingencia manual
//            opcion 6.- se conserva el nombre existente
            if (pinPadTrnRx.getrTrnInputType() == 2)
                emvStreamResponse.setCardHolderName(emvStreamResponse.getCardHolderName());
            else if (pinPadTrnRx.getrTrnInputType() == 4)
                emvStreamResponse.setCardHolderName(emvStreamResponse.getCardHolderName());
            else if (pinPadTrnRx.getrTrnInputType() == 6)
                emvStreamResponse.setCardHolderName(emvStreamResponse.getCardHolderName());
            else
                emvStreamResponse.setCardHolderName(pinPadTrnRx.getrTrn2CardHolderName());

            // Input types 2, 4 and 6 keep the name already on the response; every other type takes
            // the TRN2 name. Afterwards a null name, or one with any character outside the
            // pattern, becomes "". Example: "JOSE/PEREZ" contains a slash and is cleared.
            if (emvStreamResponse.getCardHolderName() == null) {
                emvStreamResponse.setCardHolderName("");
            } else if (!pattern.matcher(emvStreamResponse.getCardHolderName()).matches()) {
                emvStreamResponse.setCardHolderName("");
            }


            logRepository.add(new LogAcople(LogType.INFORMATION, "Masked Data Loaded", emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));
        } catch (Exception e) {
            logRepository.add(new LogAcople(LogType.ERROR, "Error en: responseTHData() "+ e.getMessage(), emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));

        }
    }

    /**
     * Sets the final status on the response when the transaction is declined without host approval
     * or fails at TRN2.
     */
    public void OfflineDenied(EMVStreamResponse emvStreamResponse, PinPadTrnRx pinPadTrnRx) {
        try {
            Date currentTime = new Date();
            Calendar cal = Calendar.getInstance();


            // A replacement object exists only inside this method, because the caller's reference
            // is not changed.
            if (emvStreamResponse == null) {
                emvStreamResponse = new EMVStreamResponse();
            }

            // A clean TRN2 result or TRN1 status 3 produces an offline decline "OD" with local
            // date and time, print tags and cardholder data. Any other result produces "RE" with a
            // description chosen from the TRN2 error.
            if (pinPadTrnRx.getrTrn2Result() == TrxError.NO_ERROR || pinPadTrnRx.getrTrn1Status() == 3) {
                emvStreamResponse.setResponseCode("OD");
                emvStreamResponse.setResponseCodeDescription("DENEGADA FUERA DE LINEA");


                emvStreamResponse.setHostDate(new SimpleDateFormat("MM-dd-yyyy").format(currentTime));
                emvStreamResponse.setHostTime(new SimpleDateFormat("HH:mm:ss").format(cal.getTime()));

                ListPrintTags(emvStreamResponse, pinPadTrnRx);
                responseTHData(emvStreamResponse, pinPadTrnRx);
            } else {
                emvStreamResponse.setResponseCode("RE");
                emvStreamResponse.setErrorDescription("TRANSACCION DENEGADA, NO PUDO EJECUTAR TRN2");

                // Only timeout, card removed and card blocked get their own text; every other
                // error, including ERR_CE, falls to the generic capture error.
                switch (pinPadTrnRx.getrTrn2Result()) {
                    case ERR_CANCEL_TO:
                        emvStreamResponse.setResponseCodeDescription("TIEMPO DE ESPERA AGOTADO");
                        break;
                    case ERR_CARD_REMOVED:
                        emvStreamResponse.setResponseCodeDescription("TARJETA CHIP REMOVIDA");
                        break;
                    case ERR_CARD_BLOCKED:
                        emvStreamResponse.setResponseCodeDescription("TARJETA CHIP BLOQUEADA");
                        break;
                    default:
                        emvStreamResponse.setResponseCodeDescription("ERROR DE CAPTURA");
                }

                //Si la tarjeta fue removida anticipadamente se deja en log el mensaje
                if (pinPadTrnRx.getrTrn2Result() == TrxError.ERR_CE || pinPadTrnRx.getrTrn2Result() == TrxError.ERR_CARD_REMOVED ) {
                    logRepository.add(new LogAcople(LogType.INFORMATION, "The card was removed early", emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));
                }
            }
            // Both branches clear the authorization, reference and trace numbers, since no host
            // approved the transaction.
            emvStreamResponse.setAuthorizationNumber("");
            emvStreamResponse.setReferenceNumber("");
            emvStreamResponse.setSystemTraceNumber("");

        }catch (Exception e){
            logRepository.add(new LogAcople(LogType.ERROR, "Error en: OfflineDenied() "+ e.getMessage(), emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));

        }
        // Runs outside the try block, so the description is logged even after a failure.
        logRepository.add(new LogAcople(LogType.INFORMATION, emvStreamResponse.getResponseCodeDescription(), emvStreamResponse.getInvoice(), this.transactionRequest.getRequest().getTerminalId()));

    }

    /**
     * Maps pad input types 1 to 6 to three-letter codes and returns "" for any other value; it
     * only returns the code and does not change the response. Example: type 3 gives "CHP".
     */
    public String setEntryMode(PinPadTrnRx pinPadTrnRx){

        String entryMode = "";
        switch (pinPadTrnRx.getrTrnInputType()) {
            case 1://Manual
                entryMode = "MNL";
                break;
            case 2://SWIPED
                entryMode = "MSE";
                break;
            case 3:
                entryMode = "CHP";
                break;
            case 4://CONTINGENCY MANUAL
                entryMode = "CLB";
                break;
            case 5://CONTINGENCY CHIP READING
                entryMode = "CLC";
                break;
            case 6:
                entryMode = "FBK";
                break;

        }

        return entryMode;
    }
}
