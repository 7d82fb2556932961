/*
 * Implements IDevice over an Android LocalSocket whose name is the Config's remote host, looked up
 * in the reserved namespace. setConfig must be called before open(), which connects only when no
 * connected socket exists. writeBuffer flushes after each write, and readBuffer polls for
 * available bytes until the timeout and returns null if none arrive.
 */
package com.jalvelia.fiscatlib.Utils;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.OutputStream;
import java.net.SocketException;
import java.util.Objects;

public class SocketClient  implements IDevice {

    protected LocalSocket  mSocket;
    Config config;
    @Override
    public void setConfig(Config cfg)
    {
        this.config=cfg;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public boolean isActive(){
        return mSocket!=null&&mSocket.isConnected();
    }
    @Override
    public boolean open() throws  Exception{

        if(isActive())return true;
        mSocket = new LocalSocket();

        mSocket.connect(new LocalSocketAddress(config.getRemoteHost(),
                                            LocalSocketAddress.Namespace.RESERVED));
        return true;
    }
    @Override
    public void close(){

        try{
            if(isActive())
                mSocket.close();
            // Cleared even when the socket was not connected, so the next open() builds a new one.
            mSocket = null;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean writeBuffer(final byte[] buf,int off,int len) throws Exception {

        Objects.requireNonNull(mSocket);
        if (isActive() == false)throw new SocketException();

        OutputStream out = mSocket.getOutputStream();
        out.write(buf,off,len);
        out.flush();
        return true;
    }

    @Override
    public byte[] readBuffer(int timeout) throws Exception {

        // Busy-waits on available() for up to timeout milliseconds; a timeout of zero or less
        // skips the loop and returns null.
        if(isActive()==false)return null;
        long timeBegin = System.currentTimeMillis();
        int len=0;
        while(timeBegin+timeout>System.currentTimeMillis())
            if((len = mSocket.getInputStream().available())>0)break;
        if(len==0)return null;
        byte[] buf = new byte[len];
        mSocket.getInputStream().read(buf);
        return buf;
    }
}
