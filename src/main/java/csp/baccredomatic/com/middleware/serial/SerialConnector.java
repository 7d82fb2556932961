/*
 * Finds an attached USB serial device whose manufacturer name is INGENICO and opens it at 19200
 * baud, 8 data bits and 1 stop bit. It then runs request and reply exchanges over that device.
 * connectDevice must run first, because sendTrnX uses the serial device it stores. Each sendTrnX
 * call resets its state in setValues and writes the request. It then waits for an ACK byte 0x06,
 * gathers reply chunks until the length given by header bytes 7 and 8 is reached, answers with its
 * own ACK and returns the frame in a Response. The timeouts and flags are static, so all instances
 * share them, and each step is logged to LogRepository.
 */
package csp.baccredomatic.com.middleware.serial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.felhr.usbserial.UsbSerialDevice;

import csp.baccredomatic.com.middleware.enums.LogType;
import csp.baccredomatic.com.middleware.helper.StringFunctions;
import csp.baccredomatic.com.middleware.models.EMVStreamRequest;
import csp.baccredomatic.com.middleware.models.LogAcople;
import csp.baccredomatic.com.middleware.models.Response;
import csp.baccredomatic.com.middleware.repositories.LogRepository;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SerialConnector{

    private AppCompatActivity _activity;
    /**
     * Result of the current sendTrnX call; setValues replaces it at the start of each call, so no
     * result carries over between exchanges.
     */
    private Response response;
    private LogRepository _logRepository;
    private static String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private UsbManager _usbManager;
    private UsbDevice _usbDevice;
    private UsbDeviceConnection _usbDeviceConnection;
    private UsbSerialDevice _usbSerialDevice;
    /**
     * _handlerBuffer collects reply chunks in arrival order, and _finalBuffer receives the
     * completed frame cut to its declared length.
     */
    private byte[] _finalBuffer, _tempBuffer, _bufferACK, _handlerBuffer;
    private byte[] trn2_finalBuffer, trn2_tempBuffer, trn2_bufferACK, trn2_handlerBuffer;
    private StringBuilder _DataHex = null;


    //Logica

    private int timeOut ,BytesTotal;

    /**
     * Static, so every SerialConnector instance shares these values; setValues resets them at the
     * start of each exchange.
     */
    private static int ackTimeOut, dataTimeOut;
    private static boolean waitACK, waitTRNRx, errorTRNRx, dataReaded;


    /**
     * Keeps the UsbManager for device lookup and takes the LogRepository instance that every
     * exchange step is logged to.
     */
    public SerialConnector(UsbManager usbManager) {
        this._usbManager = usbManager;
        this._logRepository = LogRepository.getInstance();
    }

    /**
     * Each device whose manufacturer name is exactly INGENICO is opened and configured. The loop
     * does not stop at a match, so with two matches the last one opened is kept in the fields.
     * wasSuccess is set true only when syncOpen succeeds. Exceptions are only logged, and the
     * response built so far is returned.
     */
    public Response connectDevice() {
        Response response = new Response();
        try {
            Log.d("SerialConnector", "Finding device!");

            HashMap<String, UsbDevice> usbDevices = this._usbManager.getDeviceList();

            Log.d("SerialConnector", "Devices connected: " + usbDevices.size());

           if (!usbDevices.isEmpty()) {
               // stays true while no PinPad has been found
               boolean keep = true;
               for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {

                   UsbDevice device = entry.getValue();

                   if (device == null) {
                       continue;
                   }

                   // getManufacturerName can return null, hence the check before equals; the
                   // comparison is case sensitive.
                   if (device.getManufacturerName() != null &&
                           device.getManufacturerName().equals("INGENICO")
                   ) {

                       this._usbDeviceConnection = this._usbManager.openDevice(device);
                       Log.d("SerialConnector", "Trying to create the Serial Device");
                       this._usbSerialDevice = UsbSerialDevice.createUsbSerialDevice(device, this._usbDeviceConnection);

                       if (this._usbSerialDevice != null) {

                           Log.d("SerialConnector", "Trying to open the Serial Device");
                           if (this._usbSerialDevice.syncOpen()) {
                               // applyLineSettings repeats these same values after a reopen, so
                               // the two sets must be changed together.
                               _usbSerialDevice.setBaudRate(19200);
                               _usbSerialDevice.setDataBits(8);
                               _usbSerialDevice.setStopBits(1);
                               _usbSerialDevice.setParity(0);
                               _usbSerialDevice.setFlowControl(3);
                               Log.d("SerialConnector", "Device opened!");

                               response.setWasSuccess(true);

                           } else {
                               Log.d("SerialConnector", "Device not opened!");
                           }
                       }
                       // Cleared for any matching device, even if creating or opening it failed,
                       // so "Not PinPad detected" means no device matched at all.
                       keep = false;
                   } else {
                       Log.d("SerialConnector", "Error creating the Serial Device");
                   }
               }

               if (keep) {
                   response.setMessage("Not PinPad detected");
               }

           } else {
               response.setMessage("Not devices connected");
            }

        } catch (Exception e) {
            Log.d("SerialConnector", "Error: " + e.getMessage());
        }

        return response;
    }

    /**
     * Runs one exchange: write bTemp, wait for an ACK, read the reply frame, then acknowledge it.
     * If _usbSerialDevice was never set, the failing access is caught below and the fresh response
     * is returned. trn is used in logs and messages, and to decide whether to reset the port after
     * TRN2.
     */
    public Response sendTrnX(byte[] bTemp, String trn, EMVStreamRequest emvStreamRequest)
    {
        try
        {
            // Must run first, because it sets waitACK and errorTRNRx to true. That makes the ACK
            // loop run and keeps the receive loop from running unless an ACK arrives.
            setValues();

            System.out.println("DEBUG: ------ SEND " + trn);
            this._logRepository.add(new LogAcople(LogType.INFORMATION, "SEND " + trn + ": " + bTemp.length + " bytes", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

            // The write's return value is not checked, so a failed write shows up only as a
            // missing ACK.
            this._usbSerialDevice.syncWrite(bTemp, 3000);

            while (waitACK)
            {
                // A fresh zeroed buffer on each pass means a read that gets nothing leaves byte 0
                // at zero, which never passes for an ACK.
                this._bufferACK = new byte[2];
                this._usbSerialDevice.syncRead(this._bufferACK, 3000);

                System.out.println("DEBUG: WAITING ACK");
                this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: WAITING ACK", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                if (((char)this._bufferACK[0]) == ((char)0x06))
                {
                    waitACK = false;
                    errorTRNRx = false;

                    System.out.println("DEBUG: ACK :)");
                    this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: ACK :)", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                    break;
                }
                else
                {
                    // timeOut starts at 1 and ackTimeOut is 4, so failed reads at counts 1, 2 and
                    // 3 retry and the fourth gives up. That allows up to four 3000 ms reads.
                    // errorTRNRx stays true on this path, so the receive loop is skipped.
                    if (timeOut >= ackTimeOut)
                    {
                        System.out.println("DEBUG: TimeOut ACK");
                        this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: TimeOut ACK", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                        waitACK = false;
                        dataReaded = false;

                        this._usbSerialDevice.close();

                        response.setMessage("TimeOut ACK : " + trn);
                        response.setWasSuccess(false);
                    }
                    timeOut++;
                }
            }

            // posicion is where the next chunk goes in _handlerBuffer, and len is the expected
            // frame length once parsed. b01 stays 0, so the header is always read from the start
            // of the buffer.
            int posicion = 0;
            int bytesRecibidos = 0;
            boolean esperarSegundaRespuesta = false;
            int len = 0;
            byte b01 = 0;

            while (!errorTRNRx)
            {
                this._tempBuffer = new byte[2000];

                if (esperarSegundaRespuesta == false)
                {
                    System.out.println("DEBUG: WAITING RX.");
                    this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: WAITING RX.", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));
                    esperarSegundaRespuesta = true;
                    // The first read waits dataTimeOut * 1500 = 60 * 1500 = 90000 ms for the
                    // device to answer; later chunks of the same frame get 3000 ms each.
                    bytesRecibidos = this._usbSerialDevice.syncRead(this._tempBuffer, (dataTimeOut * 1500)); //90000
                }
                else
                {
                    System.out.println("DEBUG: RECEIVING RX.");
                    this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: RECEIVING RX.", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));
                    bytesRecibidos = this._usbSerialDevice.syncRead(this._tempBuffer, 3000);
                }

                System.out.println("DEBUG: DATA RECEIVED. " + bytesRecibidos);
                this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: DATA. " + bytesRecibidos,  emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                // Only a read that returned data is accepted; anything else ends the exchange below.
                if (bytesRecibidos > 0)
                {
                    // If the chunks add up to more than the 5000-byte _handlerBuffer, arraycopy
                    // throws and the outer catch ends the call without a buffer response.
                    System.arraycopy(this._tempBuffer, 0, this._handlerBuffer, posicion, bytesRecibidos);

                    System.out.println("DEBUG: TEMP BUFFER. " + bytesRecibidos + " bytes");
                    this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: TEMP BUFFER. " + bytesRecibidos + " bytes", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                    System.out.println("DEBUG: HANDLER BUFFER. " + (posicion + bytesRecibidos) + " bytes");
                    this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: HANDLER BUFFER. " + (posicion + bytesRecibidos) + " bytes", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                    // The length is parsed only when this read alone brought more than 9 bytes, or
                    // when a length is already known. A first chunk of 9 bytes or fewer waits for
                    // the next one.
                    if (bytesRecibidos > 9 || len != 0)
                    {
                        // The length in bytes 7 and 8 plus 11 gives the whole frame size. If
                        // getShortLen gives 100, len is 111. A 64-byte chunk leaves posicion at
                        // 64, and a following 47-byte chunk makes 64 + 47 = 111, which completes
                        // the frame.
                        len = StringFunctions.getShortLen(this._handlerBuffer[b01  + 7], this._handlerBuffer[b01  + 8]) + 11;

                        System.out.println("DEBUG: LENGH HEAD. " + len);
                        this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: LENGH HEAD. " + len, emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                        System.out.println("DEBUG: POS  + LENRX. " + (posicion + bytesRecibidos));
                        this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: POS  + LENRX. " + (posicion + bytesRecibidos), emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                        // A frame is complete once the gathered bytes reach the declared length.
                        // Only then is the frame copied out and the loop left.
                        if (len <= posicion + bytesRecibidos )
                        {
                            waitTRNRx = false;
                            dataReaded = true;
                            // Only the first len bytes are kept, so any bytes past the frame in
                            // the last chunk are dropped.
                            this._finalBuffer = Arrays.copyOf(this._handlerBuffer,  len);

                            System.out.println("DEBUG: FINAL BUFFER. " + this._finalBuffer.length + " bytes");
                            this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: FINAL BUFFER. " + this._finalBuffer.length + " bytes", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                            System.out.println("DEBUG: RX READY!!");
                            this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: RX READY!!", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                            break;
                        }
                    }
                }
                else
                {
                    System.out.println("DEBUG: SYNCREAD RETURN -1.");
                    this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: SYNCREAD RETURN -1.", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                    // A read returning zero or fewer bytes ends the exchange. The port is closed
                    // and reopened with the same line settings, so the next call starts on a
                    // reopened port.
                    waitTRNRx = false;
                    errorTRNRx = true;
                    dataReaded = false;

                    response.setWasSuccess(false);

                    this._usbSerialDevice.syncClose();
                    if (this._usbSerialDevice.syncOpen()) applyLineSettings();

                    break;
                }

                // Reached only for chunks that did not complete the frame, so posicion always
                // marks the end of the gathered data.
                posicion += bytesRecibidos;
            }

            // True here only after a complete frame, because the ACK timeout and the failed read
            // both clear it, and without an ACK the receive loop never runs.
            if (dataReaded)
            {
                // The device gets its ACK before the frame is returned. The two work buffers are
                // then dropped, and setValues rebuilds them on the next call.
                sendAck(this._usbSerialDevice);
                response.setWasSuccess(true);
                response.setBufferResponse(this._finalBuffer);

                _tempBuffer = null;
                _handlerBuffer = null;
            }

            // After a TRN2 exchange the port is closed and reopened, even when it was already
            // reopened by the read failure above.
            if ("TRN2".equals(trn))
            {
                System.out.println("DEBUG: CLOSE PORT!!");
                this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: CLOSE PORT!!", emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

                this._usbSerialDevice.syncClose();
                if (this._usbSerialDevice.syncOpen()) applyLineSettings();
            }
        }
        catch (Exception ex)
        {
            // Any exception is only logged, and the response as built so far is returned.
            System.out.println("DEBUG: FATAL ERROR." + ex.getMessage());
            this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: FATAL ERROR." + ex.getMessage(),  emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));
        }

        System.out.println("DEBUG: ------ END " + trn);
        this._logRepository.add(new LogAcople(LogType.INFORMATION, "DEBUG: ------ END " + trn, emvStreamRequest.getRequest().getInvoice(), emvStreamRequest.getRequest().getTerminalId()));

        return response;
    }

    /**
     * Writes the single byte 0x06, the same value the ACK loop waits for; ISO-8859-1 maps char
     * 0x06 to byte 0x06. The parameter shadows the field of the same name.
     */
    private void sendAck(UsbSerialDevice _usbSerialDevice)
    {

        char[] bAck = { (char) 0x06 };

        String message = new String(bAck);
        byte[] outgoingBuf = message.getBytes(StandardCharsets.ISO_8859_1);

        _usbSerialDevice.syncWrite(outgoingBuf, 3000);
    }

    /**
     * Gives a reopened port the same line settings connectDevice applies.
     */
    private void applyLineSettings()
    {
        this._usbSerialDevice.setBaudRate(19200);
        this._usbSerialDevice.setDataBits(8);
        this._usbSerialDevice.setStopBits(1);
        this._usbSerialDevice.setParity(0);
        this._usbSerialDevice.setFlowControl(3);
    }

    /**
     * Drops leading and trailing 0x20 bytes. For {0x20,0x41,0x42,0x20}, beginIdx is 1 and
     * trimRight gives 2, so the length is 2 - 1 + 1 = 2 and the result is {0x41,0x42}. For all
     * spaces, as in {0x20,0x20}, beginIdx is 2 and trimRight gives -1, so the length is -2 and an
     * empty array is returned. Null or empty input also gives an empty array.
     */
    public static final byte[] trim(byte[] str) {

        if (isEmpty(str)) {
            return new byte[0];
        } else {
            int beginIdx = trimLeft(str, 0);
            int endIdx = trimRight(str, str.length - 1) - beginIdx + 1;
            if (endIdx > 0) {
                byte[] result = new byte[endIdx];
                System.arraycopy(str, beginIdx, result, 0, endIdx);
                return result;
            } else {
                return new byte[0];
            }
        }
    }

    /**
     * Returns the index of the first non-0x20 byte at or after beginIdx, or str.length if none;
     * null returns beginIdx unchanged.
     */
    public static final int trimLeft(byte[] str, int beginIdx) {
        if (str == null) {
            return beginIdx;
        } else {
            while (beginIdx < str.length && ((byte)str[beginIdx] == (byte)0x20) ) {
                ++beginIdx;
            }

            return beginIdx;
        }
    }

    /**
     * Returns the index of the last non-0x20 byte at or before endIdx, or -1 if none; null returns
     * endIdx unchanged.
     */
    public static final int trimRight(byte[] str, int endIdx) {
        if (str == null) {
            return endIdx;
        } else {
            while (endIdx >= 0 && ((byte)str[endIdx] == (byte)0x20) ) {
                --endIdx;
            }
            return endIdx;
        }
    }

    public static final boolean isEmpty(byte[] str)
    {
        return ((str == null) || (str.length == 0));
    }

    /**
     * Any exception from Thread.sleep, an interrupt included, is swallowed.
     */
    private void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch(Exception e) {
            // ignore
        }
    }

    /**
     * Resets all per-exchange state so each sendTrnX call starts from the same values.
     */
    private void setValues()
    {
        this._finalBuffer = null;
        this._tempBuffer = new byte[5000];
        this._bufferACK = new byte[2];
        this._handlerBuffer = new byte[5000];

        // With timeOut starting at 1, an ackTimeOut of 4 allows four ACK reads, and a dataTimeOut
        // of 60 gives the first reply read 90000 ms.
        ackTimeOut = 4;
        dataTimeOut = 60;

        // errorTRNRx starts true so that only a received ACK opens the receive loop. dataReaded
        // starts true and is cleared by each failure path.
        waitACK = true;
        waitTRNRx = true;
        errorTRNRx = true;
        dataReaded = true;

        timeOut = 1;
        BytesTotal = 0;

        this.response = new Response();
    }
}
