/*
 * Implements IDevice over a TCP Socket to the host and port in Config, which must be set before
 * open(). open() creates the socket only when none exists, and the Socket constructor connects at
 * once, so connection errors come from there. isActive treats a connected socket as usable unless
 * asking for its remote address throws. readBuffer polls for available bytes up to the timeout and
 * returns what one read delivers, or null.
 */
package com.jalvelia.fiscatlib.Utils;

import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Objects;

public class TcpClient implements IDevice {
    private final String TAG = "TcpClient";

    public TcpClient(){}

    protected Config config;

    @Override
    public void setConfig(Config cfg) {
        config = cfg;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    protected Socket socket = null;
    @Override
    public boolean isActive() {
        if (socket == null || socket.isConnected() == false)
            return false;
        try {
            socket.getRemoteSocketAddress();
        }catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void close() {

        try {
            if (isActive())
                socket.close();
            // Cleared even when the socket was not connected, so the next open() creates a fresh
            // socket instead of throwing.
            socket = null;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean open() throws Exception{

        if (isActive() == false) {
            if(socket==null){
                socket = new Socket(config.getRemoteHost(), config.getRemotePort());
                // Blocking reads on this socket's input stream give up after 5000 ms.
                socket.setSoTimeout(5000);
            }

            // A socket kept from earlier that is no longer connected is not replaced; open()
            // throws instead.
            if (socket.isConnected() == false)
                throw new ConnectException();

        }

        return true;
    }

    @Override
    public boolean writeBuffer(byte[] buf,int off,int len) throws Exception {

        Objects.requireNonNull(socket);
        if (isActive() == false) {
            throw  new SocketException();
        }


        OutputStream out = socket.getOutputStream();
        out.write(buf,off,len);
        out.flush();
        return true;
    }

    @Override
    public byte[] readBuffer(int timeout) throws Exception {

        if(isActive()==false)return null;
        long timeBegin = System.currentTimeMillis();
        int len=0;
        // Timeout in milliseconds; zero or a negative value returns null at once.
        while(timeBegin+timeout>System.currentTimeMillis())
            if((len = socket.getInputStream().available())>0)break;
        if(len==0)return null;
        byte[] buf = new byte[len];
        socket.getInputStream().read(buf);
        return buf;
    }
}
