package com.rallenix.posberry.serialPort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puerto serie RS-232 del equipo (/dev/ttyS*, /dev/ttyUSB*): abre el dispositivo para leer y
 * escribir y fija la velocidad con stty. Sin permiso de lectura y escritura sobre el dispositivo
 * no abre.
 */
public class SerialPort {

    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;

    public boolean serialOpen(File device, int baudrate, int flags) {
        close();
        if (device == null || !device.canRead() || !device.canWrite()) {
            return false;
        }
        configurar(device.getAbsolutePath(), baudrate);
        try {
            mFileInputStream = new FileInputStream(device);
            mFileOutputStream = new FileOutputStream(device);
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public boolean serialOpen(String device, int baudrate, int flags) {
        return serialOpen(new File(device), baudrate, flags);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            if (mFileInputStream != null) mFileInputStream.close();
        } catch (IOException ignored) {
        }
        try {
            if (mFileOutputStream != null) mFileOutputStream.close();
        } catch (IOException ignored) {
        }
        mFileInputStream = null;
        mFileOutputStream = null;
    }

    /** Velocidad y modo crudo (sin eco ni traducción de fin de línea). */
    private static void configurar(String path, int baudrate) {
        try {
            Process p = Runtime.getRuntime().exec(new String[]{"stty", "-F", path, String.valueOf(baudrate), "raw", "-echo"});
            p.waitFor();
        } catch (Exception ignored) {
            // sin stty el puerto queda con la velocidad que tenga
        }
    }
}
