package csp.baccredomatic.com.middleware.helper;

public class PinPadDriver {
    public static final char ACK = 0x06;
    public static final char EOT = '\u0004';

    //TRX CHARS
    public static final char FS = 28;
    public static final char STX = 2;
    public static final char ETX = 3;
    public static final char NAK = 21;
}
