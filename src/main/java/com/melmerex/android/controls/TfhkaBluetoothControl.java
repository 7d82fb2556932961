/*
 * Sends framed commands to a printer over a Bluetooth serial socket, collects the reply bytes, and
 * decodes status and error bytes into codes and text. bluetoothWriteAndRead resets the receive
 * state and writes the bytes. getAnswer then starts a BluetoothReceive background task that builds
 * one frame in tempBuffer, while the calling thread polls _dataReady against a timeout, and the
 * reply ends up in bResp. SendCmd_Archivos wraps a command as STX, text, ETX and an XOR check
 * byte. SubirDataStatus and SubirDataReport strip the framing bytes into sDataSubida and
 * dataLectorFisc. The adapter, socket and streams are static, so every instance shares one
 * connection, which must be set up before any command is sent.
 */
package com.melmerex.android.controls;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public abstract class TfhkaBluetoothControl {

    /*
        Protected Properties : Bluetooth
    */

    protected static BluetoothAdapter bluetoothAdapter;
    protected static BluetoothDevice mDevice;
    /**
     * Static, so every instance of every subclass shares this socket and its streams. The receive
     * task reads mmInputStream and bluetoothWriteAndRead writes mmOutputStream.
     */
    protected static BluetoothSocket mmSocket;
    protected static OutputStream mmOutputStream;
    protected static InputStream mmInputStream;
    /**
     * The well-known Serial Port Profile service UUID.
     */
    protected static UUID SerialPortServiceClass_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    protected String _deviceMac;
    /**
     * Holds a copy of the last completed frame, trimmed to its exact length.
     */
    protected byte[] _dataBuffer;
    /**
     * Volatile because the background receive task sets it and another thread polls it.
     */
    protected volatile boolean _dataReady;

    /**
     * Length of the last completed frame, read and cleared by getAnswer.
     */
    protected int _bytesRecibidos;
    /**
     * Count of bytes already placed in tempBuffer for the frame being built.
     */
    protected int _auxBytesRecibidos;
    /**
     * Set by getAnswer when the timeout passes; the receive loop reads it to stop.
     */
    protected volatile boolean timeExpired;
    /**
     * Caps a frame at 1000 bytes; the Recibiendo state drops a longer frame and waits for a new
     * one.
     */
    protected byte[] tempBuffer = new byte[1000];
    /**
     * In seconds: getAnswer compares it times 1000 with the elapsed milliseconds.
     */
    protected int _BluetoothReceiveTimeout;

    protected int _SendCmdRetryAttempts;
    protected int _SendCmdRetryInterval;

    /**
     * Twenty zero bytes assigned to bResp on timeout, so bResp still points at an array.
     */
    protected byte[] _emptyBuffer = new byte[20];

    /**
     * Reply of the last command; on success it is the same array as _dataBuffer.
     */
    protected byte[] bResp;

    BluetoothReceiveStatus bluetoothReceiveStatus;

    /**
     * Receive states: Espera waits for the first byte, Recibiendo collects an STX frame, Checksum
     * takes one more byte, and Listo marks the frame complete.
     */
    public enum BluetoothReceiveStatus {
        Espera,
        Recibiendo,
        Checksum,
        Listo
    }

    /*
        Public Properties : Configuracion Modo Bluetooth
    */


    public int getBluetoothReceiveTimeout() {
        return _BluetoothReceiveTimeout;
    }

    public int getSendCmdRetryAttempts() {
        return _SendCmdRetryAttempts;
    }

    public boolean setSendCmdRetryAttempts(int value) {
        // Accepts 0 to 5 inclusive; any other value is rejected with false and the old value is
        // kept.
        if (value >= 0 && value <= 5) {
            _SendCmdRetryAttempts = value;
            return true;
        }
        return false;
    }

    public int getSendCmdRetryInterval() {
        return _SendCmdRetryInterval;
    }

    public boolean setSendCmdRetryInterval(int value) {
        // Accepts 50 to 10000 inclusive; any other value is rejected with false.
        if (value >= 50 && value <= 10000) {
            _SendCmdRetryInterval = value;
            return true;
        }
        return false;
    }

    public byte[] getBluetoothInputBuffer() {
        // Reading the buffer clears the ready flag, so getBluetoothDataReady returns false until
        // the next frame arrives.
        _dataReady = false;
        return _dataBuffer;
    }

    public boolean getBluetoothDataReady() {
        return _dataReady;
    }

    private class StopWatch {
        private long startTime = 0;
        private long stopTime = 0;
        private boolean running = false;


        public void start() {
            this.startTime = System.currentTimeMillis();
            this.running = true;
        }


        public void stop() {
            this.stopTime = System.currentTimeMillis();
            this.running = false;
        }


        //elaspsed time in milliseconds
        public long getElapsedTime() {
            long elapsed;
            // While running, time is measured to now; after stop it is measured to the stop time.
            if (running) {
                elapsed = (System.currentTimeMillis() - startTime);
            } else {
                elapsed = (stopTime - startTime);
            }
            return elapsed;
        }
    }

    /*
       Protected Properties : Procesamiento de Data
    */
    protected ArrayList<String> dataLectorFisc = new ArrayList<String>();

    /*
        Public Properties : Datos de Respuesta de Impresora
    */
    public static String sDataSubida;

    /**
     * Set by DarStatus_Error to the combined status and error text.
     */
    public String Estado;
    public boolean estado = false;
    protected String error;
    protected boolean CTS = false;
    protected boolean DSR = false;
    protected boolean CD = false;
    /**
     * True only for the paper, mechanical and no-error codes in the first error chain.
     */
    protected boolean ErroValid = false;
    protected String status;
    protected String descripError;
    protected String descripStatus;

    protected String _mensaje;

    /*
        Protected Properties : Constantes
    */
    // Constantes para el protocolo
    protected char STX = 0x02;
    protected char ETX = 0x03;
    protected char EOT = 0x04;
    protected char ENQ = 0x05;
    protected char ACK = 0x06;
    protected char NAK = 0x15;

    protected char LRC = ' ';
    protected char ETB = 0x17;


    /*
        Protected Properties : Hilos Asincronos
    */

    private class BluetoothReceive extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            Thread.currentThread().setName("BluetoothReceiveThread");
            int t = 0;

            while (!_dataReady && !timeExpired) {
                try {
                    // Reads only when bytes are waiting, so read() does not block and the loop can
                    // still see timeExpired and cancellation.
                    if( mmInputStream.available()> 0){
                        switch (bluetoothReceiveStatus) {
                            // Takes one byte. STX opens a frame, and a lone ACK, NAK, ENQ or EOT
                            // is a whole reply. Any other byte resets the count to 0, so stray
                            // bytes before STX are overwritten.
                            case Espera:
                                t = mmInputStream.read();
                                tempBuffer[_auxBytesRecibidos] = (byte) t;

                                if (t == STX) {
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Recibiendo;
                                    _auxBytesRecibidos++;
                                    // A short pause lets more of the frame arrive before the bulk
                                    // read in Recibiendo.
                                    Thread.sleep(5);
                                }
                                else if (t == ACK || t == NAK || t == ENQ || t == EOT) {
                                    _auxBytesRecibidos++;
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Listo;
                                } else {
                                    _auxBytesRecibidos = 0;
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Espera;
                                }
                                break;

                            case Recibiendo:
                                int espacio = tempBuffer.length - _auxBytesRecibidos;
                                if (espacio <= 0) {
                                    // Trama mas larga que el buffer: se descarta
                                    _auxBytesRecibidos = 0;
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Espera;
                                    break;
                                }
                                // Asks only for what is available, capped by free space, so the
                                // read does not wait for bytes that have not arrived.
                                int leidos = mmInputStream.read(tempBuffer, _auxBytesRecibidos,
                                        Math.min(mmInputStream.available(), espacio));
                                if (leidos <= 0) {
                                    Thread.sleep(10);
                                    break;
                                }
                                _auxBytesRecibidos += leidos;

                                // When ETX sits three from the end, the frame is replaced by a
                                // single EOT byte. Example: STX 'A' ETX x EOT gives count 5 and
                                // tempBuffer[2] == ETX, so the result is [EOT] with count 1. An
                                // EOT-ended frame without that ETX is kept whole.
                                if (tempBuffer[_auxBytesRecibidos - 1] == EOT) {
                                    if (_auxBytesRecibidos >= 3)
                                        if (tempBuffer[_auxBytesRecibidos - 3] == ETX) {
                                            _auxBytesRecibidos = 1;
                                            tempBuffer[0] = (byte) EOT;
                                        }
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Listo;
                                } else if (tempBuffer[_auxBytesRecibidos - 2] == ETX || tempBuffer[_auxBytesRecibidos - 2] == ETB) {
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Listo;
                                } else
                                    Thread.sleep(10);
                                break;


                            case Checksum:
                                // Appends one byte and completes the frame; when the buffer is
                                // already full, the frame is dropped.
                                t = mmInputStream.read();
                                if (_auxBytesRecibidos < tempBuffer.length) {
                                    tempBuffer[_auxBytesRecibidos] = (byte) t;
                                    _auxBytesRecibidos++;
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Listo;
                                } else {
                                    _auxBytesRecibidos = 0;
                                    bluetoothReceiveStatus = BluetoothReceiveStatus.Espera;
                                }
                                break;
                        }

                        // The count is published before the volatile _dataReady is set. This makes
                        // the copy and count visible to the thread that sees the flag.
                        if (bluetoothReceiveStatus == BluetoothReceiveStatus.Listo) {
                            _dataBuffer = new byte[_auxBytesRecibidos];
                            _dataBuffer = Arrays.copyOfRange(tempBuffer, 0, _auxBytesRecibidos);
                            _bytesRecibidos = _auxBytesRecibidos;
                            _auxBytesRecibidos = 0;
                            _dataReady = true;
                        }

                    }

                    // cancel(true) from getAnswer interrupts a sleep here as well, and the catch
                    // below then ends the loop.
                    if (isCancelled()) {
                        break;
                    }
                } catch (IOException | InterruptedException ex) {
                    // An I/O error or interrupt ends the task; the caller then returns only after
                    // its timeout.
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


        @Override
        protected void onPostExecute(Void result) {
            Log.d("Threads", "BluetoothReceive Finished");
        }
    }


    /*
        Protected Methods : Bluetooth
    */
    private int getAnswer(boolean isConfigCommand) {
        // Polls every 10 ms until a frame is ready or the timeout passes. Example: a timeout of 3
        // stops the wait once more than 3000 ms have elapsed. On timeout it cancels the task,
        // points bResp at _emptyBuffer and returns -1. Otherwise it returns the frame length, with
        // bResp holding the frame.
        BluetoothReceive bluetoothReceive = new BluetoothReceive();
        timeExpired = false;
        StopWatch timer = new StopWatch();
        int timeout = isConfigCommand ? getBluetoothReceiveTimeout() : _BluetoothReceiveTimeout;

        timer.start();
        bluetoothReceive.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        while (true) {
            if (_dataReady) {
                break;
            } else if (timeExpired) {
                break;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Compara el tiempo transcurrido
            if (timer.getElapsedTime() > timeout * 1000)
                timeExpired = true;

        }

        if (timer.running == true)
            timer.stop();

        if (timeExpired) {
            bluetoothReceive.cancel(true);
            bResp = _emptyBuffer;
            return (-1);
        } else {
            bResp = _dataBuffer;
            _dataReady = false;

            int responseCount = _bytesRecibidos;
            _bytesRecibidos = 0;
            // Resets the state so the next command starts waiting for a new first byte.
            bluetoothReceiveStatus = BluetoothReceiveStatus.Espera;
            return responseCount;
        }
    }


    /**
     * Casting keeps only the low 8 bits of each char. The ready flag, state and count are reset
     * before writing so no leftover partial frame mixes with the new reply. Reply bytes that
     * arrive before the task starts wait in the input stream.
     */
    protected int bluetoothWriteAndRead(char[] input, boolean isConfigCommand) throws Exception, IOException {
        byte[] byte_input = new byte[input.length];
        int responseCount = 0;

        mmOutputStream.flush();

        for (int i = 0; i < input.length; i++)
            byte_input[i] = (byte) input[i];

        _dataReady = false;
        bluetoothReceiveStatus = BluetoothReceiveStatus.Espera;
        _auxBytesRecibidos = 0;

        mmOutputStream.write(byte_input, 0, input.length);
        responseCount = this.getAnswer(isConfigCommand);

        return responseCount;
    }


    /**
     * XORs every character after a leading STX, up to and including the first ETX. If there is no
     * ETX, ETX is XORed in at the end. Example: "AB" gives 0x41 ^ 0x42 = 0x03, then ^ 0x03 = 0x00.
     */
    protected char Do_XOR(String data){
        char[] Cmd = data.toCharArray();
        int Resp = 0;
        for(int i=0;i<Cmd.length;i++) {
            if(i == 0 && Cmd[i] == STX) {
                Resp = 0;
                continue;
            }
            else if (Resp == 0) {
                Resp = Cmd[i];
                continue;
            }
            else {
                if(Cmd[i] == ETX) {
                    Resp ^= Cmd[i];
                    return ((char) Resp);
                }
                else {
                    Resp ^= Cmd[i];
                    continue;
                }
            }
        }
        // Sin ETX en los datos: se incluye ETX en el calculo
        Resp ^= ETX;

        return ((char) Resp);
    }


    /**
     * Encodes as UTF-8, so characters outside ASCII take more than one byte. Every Java platform
     * must support UTF-8, so the catch path is not reached.
     */
    protected static byte[] String2ByteArray(String data){

        byte[] bResp = null;


        try {
            bResp = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("Error",e.getMessage());
        }

        return bResp;

    }


    /**
     * Status masks are tried from the most bits to the fewest, because each broader mask also
     * matches the narrower ones. Example: s = 0x61 fails 0x6A, 0x69, 0x68, 0x72, 0x71, 0x70 and
     * 0x62, then matches 0x61, giving "05".
     */
    protected String DarStatus_Error(int s, int e)
    {
        if((s & 0X6A)==0X6A)
        {
            status = "12";
            descripStatus = "In Fiscal Mode, Memory Full, in Non Fiscal Transaction";
        }
        else if((s & 0X69)==0X69){
            status = "11";
            descripStatus = "In Fiscal Mode, Memory Full, in Fiscal Transaction";
        }
        else if((s & 0X68)==0X68){
            status = "10";
            descripStatus = "In Fiscal Mode Memory Full and Wait";
        }
        else if((s & 0X72)==0X72){
            status = "09";
            descripStatus = "In Fiscal Mode, Fiscal Memory Near Full, in Non Fiscal Transaction";
        }
        else if((s & 0X71)==0X71){
            status = "08";
            descripStatus = "In Fiscal Mode, Fiscal Memory Near Full, in Fiscal Transaction";
        }
        else if((s & 0X70)==0X70){
            status = "07";
            descripStatus = "In Fiscal Mode, Fiscal Memory Near Full and Wait";
        }
        else if((s & 0X62)==0X62){
            status = "06";
            descripStatus = "In Fiscal Mode, in Non Fiscal Transaction";
        }
        else if((s & 0X61)==0X61){
            status = "05";
            descripStatus = "In Fiscal Mode, in Fiscal Transaction";
        }
        else if((s & 0X60)==0X60){
            status = "04";
            descripStatus = "In Fiscal Mode and Wait";
        }
        else if((s & 0X42)==0X42){
            status = "03";
            descripStatus = "In Non Fiscal Mode, in Non Fiscal Transaction";
        }
        else if((s & 0X41)==0X41){
            status = "02";
            descripStatus = "In Non Fiscal Mode, in Fiscal Transaction";
        }
        else if((s & 0X40)==0X40){
            status = "01";
            descripStatus = "In Non Fiscal Mode and Wait";
        }
        else {
            status = "00";
            descripStatus = "Unknowed Status";
        }



        // When bit 0x40 is clear, no branch matches, and error, descripError and ErroValid keep
        // their values from the previous call.
        if((e & 0X6C)==0X6C)
        {
            error = "108";
            descripError = "Fiscal Memory Full";
            ErroValid = false;
        }
        else if((e & 0X64)==0X64){
            error = "100";
            descripError = "Memory Fiscal Error";
            ErroValid = false;
        }
        else if((e & 0X60)==0X60){
            error = "96";
            descripError = "Fiscal Error";
            ErroValid = false;
        }
        else if((e & 0X5C)==0X5C){
            error = "92";
            descripError = "Invalid Commando";
            ErroValid = false;
        }
        else if((e & 0X58)==0X58){
            error = "88";
            descripError = "No Directives Assigned";
            ErroValid = false;
        }
        else if((e & 0X54)==0X54){
            error = "84";
            descripError = "Invalid Tax";
            ErroValid = false;
        }
        else if((e & 0X50)==0X50){
            error = "80";
            descripError = "Command Invalid / Invalid Value";
            ErroValid = false;
        }
        else if((e & 0X43)==0X43){
            error = "03";
            descripError = "Ends of Paper and Mechanic Error";
            ErroValid = true;
        }
        else if((e & 0X42)==0X42){
            error = "02";
            descripError = "Mechanic Error with Paper";
            ErroValid = true;
        }
        else if((e & 0X41)==0X41){
            error = "01";
            descripError = "End of Paper";
            ErroValid = true;
        }
        else if((e & 0X40)==0X40){
            error = "00";
            descripError = "No Error";
            ErroValid = true;
        }

        // Overrides the first chain: buffer-full bit 0x04 in s wins, then exact matches on e.
        // Example: e = 0x47 first matches mask 0x43 as "03", then becomes "71" here. e = 0x80
        // matches nothing above and becomes "128".
        if ((s & 0X04) == 0X04){
            error = "112";
            descripError = "Buffer Full";
            ErroValid = false;
        }
        else if(e == 0X80){
            error = "128";
            descripError = "Communication Error";
            ErroValid = false;
        }
        else if(e == 0X89){
            error = "137";
            descripError = "No Answer";
            ErroValid = false;
        }
        else if(e == 0X90){
            error = "144";
            descripError = "LRC Error";
            ErroValid = false;
        }
        else if(e == 0X91){
            error = "145";
            descripError = "Intern API Error";
            ErroValid = false;
        }
        else if(e == 0X99){
            error = "153";
            descripError = "Opening File Error";
            ErroValid = false;
        }
        else if(e == 0X47){
            error = "71";
            descripError = "No roll paper bill";
            ErroValid = false;
        }

        // Stores and returns text such as "Status: 05  Error: 00".
        return this.Estado = "Status: " + status + "  Error: " + error;
    }


    protected int SendCmd_Archivos(String cmd) {
        Do_XOR(cmd);
        // The trailing space is a placeholder overwritten with the check byte. Example: "AB"
        // becomes 02 41 42 03 00.
        char[] command = new StringBuilder().append(STX).append(cmd).append(ETX).append(' ').toString().toCharArray();
        command[command.length - 1] = Do_XOR(cmd);

        int responseCount = 0;

        try {
            responseCount = this.bluetoothWriteAndRead(command, true);

            // Retries once only on timeout (-1); a second timeout still returns -1. Any exception
            // returns 0.
            if (responseCount < 0) {
                responseCount = this.bluetoothWriteAndRead(command, true);
            }
        } catch (Exception ex) {
            responseCount = 0;
        }

        return responseCount;
    }

    protected int SubirDataStatus(String cmd) {

        // Keeps the bytes between STX and the last two (terminator and check byte), and drops any
        // 0x03 among them. Example: 02 'X' 'Y' 03 cc becomes "XY". Returns the frame length, or 0
        // with an empty sDataSubida when there is no reply.
        int conta = this.SendCmd_Archivos(cmd);

        int i = 0;
        String data = "";
        if (conta > 0) {
            ReiniciarVariables();
            for(i=0; i < conta; i++){

                char dato = (char) bResp[i];

                if(i != 0 && i!= conta-2 && i != conta-1)
                    data += dato!=3?dato:"";
            }
        }

        sDataSubida = data;
        return i;
    }

    protected int SubirDataReport(String cmd) {
        int k = 0, c = 0;
        int conta = 0;

        // The report is read only if the printer answers ENQ. After an ACK, each reply frame is
        // stripped like a status reply and added to dataLectorFisc, with the first frame also
        // stored in sDataSubida. Each frame ending in ETB or ETX is acknowledged to get the next
        // one.
        conta = this.SendCmd_Archivos(cmd);

        if (conta > 0 && bResp[0] == ENQ) {
            ReiniciarVariables();
            try {
                Thread.sleep(100);
                conta = bluetoothWriteAndRead(new char[]{this.ACK}, false);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            k=0;
            // conta > 1 stops on a single-byte reply and on timeout (-1); a reply starting with
            // EOT or NAK also ends the report.
            while (conta > 1 && !(bResp[0] == this.EOT || bResp[0] ==  this.NAK)) {

                int fin = conta - 2;
                c = conta - 1;
                String data = "";

                for (int i = 0; i < conta; i++) {

                    char dato = (char) bResp[i];

                    if(i != 0 && i!= fin && i != c)
                        data += dato!=3?dato:"";
                }

                dataLectorFisc.add(data);

                if(conta > 0 && k == 0)
                    sDataSubida = data;

                // The byte before the check byte, that is, the frame terminator.
                int ch = (byte) bResp[fin];

                bResp = null;

                try {
                    // A first frame ending in ETX holds the whole report, so the loop stops
                    // without another ACK.
                    if (!(conta > 0 && k == 0 && ch == 3)) {
                        if (ch == this.ETB || ch == this.ETX)
                            conta = bluetoothWriteAndRead(new char[]{this.ACK}, false);

                    }
                    else  conta = 0;
                }
                catch (IOException e) {
                    conta = 0;
                }
                catch (Exception ex){

                }

                k++;
            }
            // Number of frames stored; 0 when the first reply is not ENQ.
            return k;
        }
        return k;
    }


    protected void ReiniciarVariables()
    {
        // Assigns a new list instead of clearing the old one, so a caller holding the previous
        // list keeps its data.
        dataLectorFisc = new ArrayList<String>();
    }

}
