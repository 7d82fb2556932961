/*
 * Runs one payment request from validation to a final Response, either through a USB PIN pad or
 * straight to the remote service. executeTransaction validates the request, checks stored reverses
 * before a sale, and for sales downloads the merchant configuration and calls executeWithPinPad;
 * other types go directly to the service helper. executeWithPinPad opens the serial device, sends
 * TRN1, parses the replies into a single PinPadTrnRx, copies card data into the request, and
 * submits it. For some input types it then sends the host answer back to the device in a second
 * TRN2, and it stores a reverse when the host approved but the device did not complete. The
 * merchant configuration must be stored by executeTransaction before executeWithPinPad reads it,
 * and every PIN pad run ends by starting a background configuration download.
 */
package csp.baccredomatic.com.middleware.middleware;

import android.content.Context;
import android.hardware.usb.UsbManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import csp.baccredomatic.com.middleware.enums.LogType;
import csp.baccredomatic.com.middleware.enums.TransactionType;
import csp.baccredomatic.com.middleware.enums.TrxError;
import csp.baccredomatic.com.middleware.helper.ToCSPHelper;
import csp.baccredomatic.com.middleware.helper.ValidationHelper;
import csp.baccredomatic.com.middleware.logic.PinPadInteraction;
import csp.baccredomatic.com.middleware.models.EMVStreamRequest;
import csp.baccredomatic.com.middleware.models.EMVStreamResponse;
import csp.baccredomatic.com.middleware.models.LogAcople;
import csp.baccredomatic.com.middleware.models.MerchantConfiguration;
import csp.baccredomatic.com.middleware.models.PinPadTrnRx;
import csp.baccredomatic.com.middleware.models.Response;
import csp.baccredomatic.com.middleware.models.Reverse;
import csp.baccredomatic.com.middleware.repositories.LogRepository;
import csp.baccredomatic.com.middleware.repositories.ReverseRepository;
import csp.baccredomatic.com.middleware.repositories.TerminalRepository;
import csp.baccredomatic.com.middleware.serial.SerialConnector;
import csp.baccredomatic.com.middleware.services.ServiceConnectorHelper;

import java.io.UnsupportedEncodingException;

public class Middleware {

    /**
     * Initializes the shared singleton repositories and the service helper with the activity's
     * base context, then sets the two endpoint URIs on the helper after its init() call. The log
     * repository is already fetched by its field initializer, which runs before this body, so its
     * init() call here is valid.
     */
    public Middleware(AppCompatActivity activity, String urlMerchConfig, String urlAuthorization, boolean auditLogs) {

        _logRepository.init(activity.getBaseContext(), auditLogs);
        _reverseRepository = ReverseRepository.getInstance();
        _reverseRepository.init(activity.getBaseContext());
        _serviceConnectorHelper = ServiceConnectorHelper.getInstance();
        _serviceConnectorHelper.init();
        _terminalRepository = TerminalRepository.getInstance();
        _terminalRepository.init(activity.getBaseContext());
        _serviceConnectorHelper.CLIENT_INTEROP_URI = urlMerchConfig;
        _serviceConnectorHelper.AUTHORIZATION_URI = urlAuthorization;

        UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // The connector wraps the platform USB manager. It is opened with connectDevice() at the
        // start of each PIN pad transaction, not here.
        _serialConnector = new SerialConnector((UsbManager) activity.getSystemService(Context.USB_SERVICE));
    }
    
    /**
     * Each step runs only while the previous Response reports success, so the caller gets the
     * first failing Response or the final one. Validation, then the reverse check for sales, then
     * either the PIN pad flow or a direct service call.
     */
    public Response executeTransaction(EMVStreamRequest emvStreamRequest) {
        Response response = ValidationHelper.isValid(emvStreamRequest.getRequest(), emvStreamRequest.getIdentification());
        try {
            if (response.getWasSuccess()) {
                if (emvStreamRequest.getRequest().getTransactionType().equals(TransactionType.SALE.name())) {
                    // The request's identification is handed to the reverse repository before
                    // checkReverses(), so any pending reverses are checked with this caller's
                    // identification before a new sale is allowed.
                    _reverseRepository.setIdentification(emvStreamRequest.getIdentification());
                    response = _reverseRepository.checkReverses();
                }

                if (response.getWasSuccess()) {
                    // requirePinPad is true only for SALE, so only sales download the
                    // configuration and use the device. Every other type is sent to the service as
                    // it stands, at the else branch.
                    if (requirePinPad(emvStreamRequest.getRequest().getType())) {
                        response = _serviceConnectorHelper.downloadMerchantConfig(emvStreamRequest, false);
                        // The attachment is stored in the field even when the download failed,
                        // because the cast happens before the success check. executeWithPinPad
                        // reads this field to build TRN1 and to fill the request.
                        _merchantConfiguration = (MerchantConfiguration) response.getAttachment();
                        if (response.getWasSuccess()) {
                            response = ValidationHelper.isValidWithMerchantConfig();
                            if (response.getWasSuccess()) {
                                response = executeWithPinPad(emvStreamRequest);
                            }
                        } else {
                            // A failed configuration download still returns an EMV-style response
                            // to the caller: code "CE" with the download's failure message as the
                            // description.
                            EMVStreamResponse emvStreamResponse =  new EMVStreamResponse();
                            emvStreamResponse.setResponseCodeDescription(response.getMessage());
                            emvStreamResponse.setResponseCode("CE");
                            response.setEmvStreamResponse(emvStreamResponse);
                        }
                    } else {
                        response = _serviceConnectorHelper.executeTransaction(emvStreamRequest);
                    }
                }
            }
        }catch (UnsupportedEncodingException exception)
        {
            // Only UnsupportedEncodingException is caught here. It is logged as critical and the
            // message is replaced, but the success flag keeps whatever value the failing step
            // left.
            _logRepository.add(new LogAcople(LogType.CRITICAL, "executeTransaction()" +exception.getMessage()));
            response.setMessage("Error on executeTransaction(): " + exception);
        }

        return  response;
    }


    /**
     * Runs the device protocol. Open the port, send TRN1 and parse its reply, optionally send and
     * read a first TRN2, then fill and submit the request to the host. Depending on the input
     * type, it may send a second TRN2 carrying the host answer. Most failure branches still send a
     * closing TRN2 so the device is told the transaction ended.
     */
    protected Response executeWithPinPad(EMVStreamRequest emvStreamRequest) throws UnsupportedEncodingException {

        Response response = new Response();
        EMVStreamResponse emvStreamResponse = new EMVStreamResponse();
        PinPadTrnRx pinPadTrnRx = new PinPadTrnRx();
        // A fresh EmvIntegration is built from this request on every call. It builds the TRN
        // frames and decorates the host response.
        _emvIntegration = new EmvIntegration(emvStreamRequest);

        try {
            response = _serialConnector.connectDevice();
            System.out.println("PIN Pad conected Successfully.");
            // One PinPadInteraction and one PinPadTrnRx are used for the whole call. The TRN1 and
            // TRN2 replies are both parsed into pinPadTrnRx, so later steps see fields from both.
            PinPadInteraction pinPadInteraction = new PinPadInteraction();
            if (response.getWasSuccess()) {
                byte[] trn1 = _emvIntegration.generarTRN1(_merchantConfiguration);
                response = _serialConnector.sendTrnX(trn1, "TRN1", emvStreamRequest);
                if (response.getWasSuccess()) {
                    // Parses the raw buffer returned by sendTrnX into pinPadTrnRx, including the
                    // TRN1 result and the input type used below.
                    response = pinPadInteraction.readTrn1Rx(response.getBufferResponse(), pinPadTrnRx);
                    if (response.getWasSuccess()) {
                        //1 .- COMPARAMOS SI SE REALIZARON EN TRN1
                        if (pinPadTrnRx.getrTrn1Result() == TrxError.NO_ERROR) {
                            System.out.println("TRN1 RESULT NO_ERROR.");
                            // Input types 3, 5 and 6 skip this early TRN2 and go to the host
                            // first. For example, type 2 sends TRN2 now; type 5 sends it only
                            // after the host answers, at the second TRN2 below.
                            if (pinPadTrnRx.getrTrnInputType() != 3 && pinPadTrnRx.getrTrnInputType() != 5 && pinPadTrnRx.getrTrnInputType() != 6) {
                                //2.- "SI NO SUCEDIERON ERRORES EN TRN1, SEGUIR FLUJOS DE TRN2"
                                byte[] trn2 = _emvIntegration.generarTRN2(pinPadTrnRx);
                                response = _serialConnector.sendTrnX(trn2, "TRN2", emvStreamRequest);
                                if (response.getWasSuccess()) {
                                    System.out.println("TRN2 TX Successfully.");
                                    response = pinPadInteraction.readTrn2Rx(response.getBufferResponse(), pinPadTrnRx);
                                    if (response.getWasSuccess()) {
                                        System.out.println("TRN2 RX Successfully.");
                                    } else {
                                        // Both failure branches of the early TRN2 replace the
                                        // message, so the caller can tell a failed send from a
                                        // failed read. The request is then not sent to the host.
                                        response.setWasSuccess(false);
                                        response.setMessage("READ TRN2 RX ERROR");
                                    }
                                } else {
                                    response.setWasSuccess(false);
                                    response.setMessage("SEND TRN2 TX ERROR");
                                }
                            }

                            // Copies entry-mode values and PIN values from pinPadTrnRx and the
                            // merchant configuration into the request. This runs even if the early
                            // TRN2 failed, but the request is sent only when the response still
                            // reports success.
                            ToCSPHelper.ValuesbyEntryMode(emvStreamRequest.getRequest(), _merchantConfiguration , pinPadTrnRx);
                            ToCSPHelper.PinOnlineValues(emvStreamRequest.getRequest(), pinPadTrnRx);

                            if(response.getWasSuccess()) {
                                System.out.println("RESQUEST TO BAC CREDOMATIC.");

                                response = _serviceConnectorHelper.executeTransaction(emvStreamRequest); //SE ENVIA LOS DATOS A BAC CREDOMATIC
                                if (response.getWasSuccess()) {
                                    System.out.println("RESPONSE FROM BAC CREDOMATIC.");
                                    emvStreamResponse = response.getEmvStreamResponse();
                                    // For input types other than 3 and 5, including 6, no TRN2
                                    // with host data follows. The host response is decorated with
                                    // print tags, entry mode, cardholder name and application
                                    // label and returned as a success.
                                    if (pinPadTrnRx.getrTrnInputType() != 3 && pinPadTrnRx.getrTrnInputType() != 5) {
                                        _emvIntegration.ListPrintTags(emvStreamResponse, pinPadTrnRx);
                                        emvStreamResponse.setEntryMode(_emvIntegration.setEntryMode(pinPadTrnRx)); //SE GUARDA EL ENTRY MODE QUE SE REGRESARA
                                        emvStreamResponse.setCardHolderName(pinPadTrnRx.getrCardHolderName());
                                        emvStreamResponse.setApplication_label(pinPadTrnRx.getrEMVApplicationLabel());
                                        response.setEmvStreamResponse(emvStreamResponse);
                                        response.setWasSuccess(true);

                                    } else {
                                        //ENVIAR TRN 2 CON RESPUESTA DE CSP
                                        byte[] trn2 = _emvIntegration.generarTRN2(pinPadTrnRx, emvStreamResponse);
                                        response = _serialConnector.sendTrnX(trn2, "TRN2", emvStreamRequest);
                                        if (response.getWasSuccess()) {
                                            response = pinPadInteraction.readTrn2Rx(response.getBufferResponse(), pinPadTrnRx);
                                            if (response.getWasSuccess()) {
                                                // Host "00" with TRN2 result NO_ERROR and status 0
                                                // gives an approved response. Host "00" with a
                                                // nonzero status or a TRN2 error goes through
                                                // OfflineDenied and stores a reverse. A non-"00"
                                                // host code is returned as the host sent it.
                                                if (emvStreamResponse.getResponseCode().equals("00")) {
                                                    if (pinPadTrnRx.getrTrn2Result() == TrxError.NO_ERROR) {
                                                        if (pinPadTrnRx.getrTrn2Status() == 0) {
                                                            _emvIntegration.ListPrintTags(emvStreamResponse, pinPadTrnRx);
                                                            emvStreamResponse.setEntryMode(_emvIntegration.setEntryMode(pinPadTrnRx)); //SE GUARDA EL ENTRY MODE QUE SE REGRESARA
                                                            emvStreamResponse.setCardHolderName(pinPadTrnRx.getrCardHolderName());
                                                            emvStreamResponse.setApplication_label(pinPadTrnRx.getrEMVApplicationLabel());
                                                            response.setEmvStreamResponse(emvStreamResponse);
                                                            response.setWasSuccess(true);
                                                        } else {
                                                            //TRN2 OK, PERO CSP ACEPTA y da rechazo, le genero el reverse
                                                            _emvIntegration.OfflineDenied(emvStreamResponse, pinPadTrnRx);
                                                            storageReverse(emvStreamRequest);
                                                            response.setEmvStreamResponse(emvStreamResponse);
                                                        }
                                                    } else{ // CSP aprueba y en trn2 da error, le genero el reverse
                                                        if (emvStreamResponse.getResponseCode().equals("00")) {
                                                            _emvIntegration.OfflineDenied(emvStreamResponse, pinPadTrnRx);
                                                            storageReverse(emvStreamRequest);
                                                            response.setEmvStreamResponse(emvStreamResponse);
                                                        } else{
                                                            response.setWasSuccess(false);
                                                            response.setMessage("TRN2 Rx Status Error.");
                                                        }
                                                    }
                                                } else {
                                                    response.setEmvStreamResponse(emvStreamResponse);
                                                }
                                            }
                                        }
                                        // Catches a failed send or read of the second TRN2. If the
                                        // host had approved with "00", the approval is turned into
                                        // a denial and a reverse is stored, so an approval the
                                        // device never completed is undone. The constant-first
                                        // equals also handles a null response code.
                                        if (!response.getWasSuccess()) {
                                            if ("00".equals(emvStreamResponse.getResponseCode())) {
                                                _emvIntegration.OfflineDenied(emvStreamResponse, pinPadTrnRx);
                                                storageReverse(emvStreamRequest);
                                            }
                                            response.setEmvStreamResponse(emvStreamResponse);
                                        }
                                    }
                                } else {
                                    // The host call failed. The TRN1 result is forced to NO_ERROR
                                    // before building TRN2 so the device gets a TRN2 without host
                                    // data. The send result is not checked and the failed response
                                    // is returned.
                                    response.setMessage(new LogAcople(LogType.ERROR, emvStreamResponse.getDetResponseCodeDescription()));
                                    pinPadTrnRx.setrTrn1Result(TrxError.NO_ERROR); //PARA QUE ENVIE SIN DATOS DE CSP
                                    byte[] trn2 = _emvIntegration.generarTRN2(pinPadTrnRx);
                                    _serialConnector.sendTrnX(trn2, "TRN2", emvStreamRequest);
                                }
                            } else {
                                // Reached when TRN1 succeeded but the early TRN2 send or read
                                // failed: code "ER" with a fixed description, and nothing is sent
                                // to the host.
                                emvStreamResponse.setResponseCode("ER");
                                emvStreamResponse.setResponseCodeDescription("Incorrect device response Trn2");
                                response.setEmvStreamResponse(emvStreamResponse);
                            }
                        } else {
                            // The device reported a TRN1 error. The code is "RE" and the
                            // description follows the error; for example, ERR_CANCEL_USER gives
                            // "OPERACION CANCELADA POR USUARIO". The result is then overwritten
                            // with ERR_BAD_FORMAT to build the closing TRN2, whose send result is
                            // not checked.
                            emvStreamResponse.setResponseCode("RE");
                            switch (pinPadTrnRx.getrTrn1Result()) {
                                default:
                                    emvStreamResponse.setResponseCodeDescription("ERROR DE CAPTURA");
                                    break;
                                case ERR_CARD_BLOCKED:
                                    emvStreamResponse.setResponseCodeDescription("TARJETA CHIP BLOQUEADA");
                                    break;
                                case ERR_CARD_REMOVED:
                                    emvStreamResponse.setResponseCodeDescription("TARJETA CHIP REMOVIDA");
                                    break;
                                case ERR_CANCEL_TO:
                                    emvStreamResponse.setResponseCodeDescription("TIEMPO DE ESPERA AGOTADO");
                                    break;
                                case ERR_CANCEL_USER:
                                    emvStreamResponse.setResponseCodeDescription("OPERACION CANCELADA POR USUARIO");
                                    break;
                            }
                            response.setEmvStreamResponse(emvStreamResponse);
                            response.setMessage(new LogAcople(LogType.ERROR, emvStreamResponse.getDetResponseCodeDescription()));
                            pinPadTrnRx.setrTrn1Result(TrxError.ERR_BAD_FORMAT);
                            byte[] trn2 = _emvIntegration.generarTRN2(pinPadTrnRx);
                            _serialConnector.sendTrnX(trn2, "TRN2", emvStreamRequest);
                        }
                    } else {
                        emvStreamResponse.setResponseCode("ER");
                        // The null check is needed because a switch on a null enum throws
                        // NullPointerException. When parsing left no TRN1 result, it is set to
                        // NO_ERROR so the closing TRN2 can still be built, and a generic
                        // read-error description is used.
                        if(pinPadTrnRx.getrTrn1Result() != null ){
                            switch (pinPadTrnRx.getrTrn1Result()) {
                                default:
                                    emvStreamResponse.setResponseCodeDescription("ERROR DE CAPTURA");
                                    break;
                                case ERR_CARD_BLOCKED:
                                    emvStreamResponse.setResponseCodeDescription("TARJETA CHIP BLOQUEADA");
                                    break;
                                case ERR_CARD_REMOVED:
                                    emvStreamResponse.setResponseCodeDescription("TARJETA CHIP REMOVIDA");
                                    break;
                                case ERR_CANCEL_TO:
                                    emvStreamResponse.setResponseCodeDescription("TIEMPO DE ESPERA AGOTADO");
                                    break;
                                case ERR_CANCEL_USER:
                                    emvStreamResponse.setResponseCodeDescription("OPERACION CANCELADA POR USUARIO");
                                    break;
                            }
                        }else {
                            pinPadTrnRx.setrTrn1Result(TrxError.NO_ERROR);
                            emvStreamResponse.setResponseCodeDescription("READ TRN1 RX ERROR..");
                        }
                        byte[] trn2 = _emvIntegration.generarTRN2(pinPadTrnRx);
                        _serialConnector.sendTrnX(trn2, "TRN2", emvStreamRequest);
                        response.setEmvStreamResponse(emvStreamResponse);
                    }
                } else {
                    // Sending TRN1 failed, so no reply was parsed. Code "ER" is returned, and a
                    // closing TRN2 marked ERR_BAD_FORMAT is still sent without checking its
                    // result.
                    emvStreamResponse.setResponseCode("ER");
                    emvStreamResponse.setResponseCodeDescription("Incorrect device response (Trn1 RX)");
                    response.setEmvStreamResponse(emvStreamResponse);
                    //NO COMPLETO LECTURA
                    pinPadTrnRx.setrTrn1Result(TrxError.ERR_BAD_FORMAT);
                    byte[] trn2 = _emvIntegration.generarTRN2(pinPadTrnRx);
                    _serialConnector.sendTrnX(trn2, "TRN2", emvStreamRequest);
                }
            } else {
                // The serial port could not be opened, so no frames are sent and only the "ER"
                // response is attached.
                emvStreamResponse.setResponseCode("ER");
                emvStreamResponse.setResponseCodeDescription("OPEN SERIAL PORT ERROR");
                response.setEmvStreamResponse(emvStreamResponse);
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
            response.setWasSuccess(false);
            response.setMessage("Error on executeWithPinPad(): " + e);
        }

        // Runs after every outcome, including exceptions. A new thread downloads the merchant
        // configuration with the flag set to true, and this method returns without waiting for it.
        Runnable runnable = new updateConfigRunnable(3,emvStreamRequest);
        Thread thread = new Thread(runnable);
        thread.start();
        return response;
    }

    /**
     * A reverse records only the terminal ID and the invoice from the request. executeTransaction
     * runs checkReverses on the repository before each sale.
     */
    private void storageReverse(EMVStreamRequest emvStreamRequest) {
        Reverse reverse = new Reverse();
        reverse.setTerminal(emvStreamRequest.getRequest().getTerminalId());
        reverse.setInvoice(emvStreamRequest.getRequest().getInvoice());
        _reverseRepository.add(reverse);
    }

    /**
     * Declared as an inner class so that run() can reach the enclosing instance's
     * _serviceConnectorHelper. The stored seconds value is not read by run().
     */
    class updateConfigRunnable implements Runnable {

        int seconds;
        EMVStreamRequest emvStreamRequest;

        updateConfigRunnable(int seconds, EMVStreamRequest emvStreamRequest) {
            this.seconds = seconds;
            this.emvStreamRequest = emvStreamRequest;
        }
        @Override
        public void run() {
            _serviceConnectorHelper.downloadMerchantConfig(emvStreamRequest, true);
        }
    }

    /**
     * Returns true only for SALE; every other type falls to the default and returns false. For
     * example, SALE gives true, so the PIN pad flow runs.
     */
    private boolean requirePinPad(TransactionType transactionType) {
        boolean response = false;

        switch (transactionType) {
            case SALE:
                response = true;
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * Fetches logs filtered by date, invoice and terminal and serializes them to indented JSON
     * with Jackson. On any exception it prints the message and returns an empty string instead of
     * throwing.
     */
    public String get_logRepository(String date, String invoice, String terminal) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(SerializationFeature.INDENT_OUTPUT);
            String stest = mapper.writeValueAsString(LogRepository.getInstance().get_logs(date, invoice, terminal));
            return stest;
        }catch(Exception e) {
            System.out.print(e.getMessage());
            return "";
        }
    }

    /**
     * Returns the repository's own result from delete_Logs(); the initial true is always
     * overwritten.
     */
    public boolean delete_logs()
    {
        boolean result = true;
        result = LogRepository.getInstance().delete_Logs();
        return result;
    }

    /**
     * Replaced on every executeWithPinPad call, so it holds the integration for the most recent
     * request only.
     */
    private EmvIntegration _emvIntegration;
    /**
     * Fetched during field initialization, which runs before the constructor body that calls its
     * init().
     */
    private LogRepository _logRepository = LogRepository.getInstance();
    private TerminalRepository _terminalRepository;
    private SerialConnector _serialConnector;
    private ServiceConnectorHelper _serviceConnectorHelper;
    /**
     * Set by executeTransaction before the PIN pad flow. It is read when building TRN1 and when
     * filling the request in executeWithPinPad.
     */
    private MerchantConfiguration _merchantConfiguration;
    private ReverseRepository _reverseRepository;
}
