/*
 * Holds the char and string constants that framing and status handling share: status codes 1 to 19
 * with the same numbers as TrxError, the ASCII control characters FS, STX, ETX, ACK, NAK and EOT,
 * and two-character string codes. StringFunctions.formatStringToSend wraps every frame in STX and
 * ETX from here.
 */
package csp.baccredomatic.com.middleware.enums;

public class ASCIICodes {
    //CARACTERES DE CONTROL DE COMANDOS
    public static final char NO_ERROR = 1;
    public static final char ERR_XML_BAD_FORMAT = 3;
    public static final char ERR_XML_BAD_CRC = 4;
    /**
     * ERR_BAD_FORMAT has the value 2, the same as STX, and ERR_XML_BAD_FORMAT has 3, the same as
     * ETX, so a single switch over char cannot have case labels for both members of either pair.
     */
    public static final char ERR_BAD_FORMAT = 2;//Mal formato de trama
    public static final char ERR_CANCEL_USER = 5;
    public static final char ERR_CANCEL_TO = 6;
    public static final char ERR_PANKEY_READER = 7;
    public static final char ERR_MSTRIPE_READER = 8;
    public static final char ERR_CHIP_READER = 9;
    public static final char ERR_CLESS_READER = 10;
    public static final char ERR_LAST4_DIGITS = 11;
    public static final char ERR_NO_TRAK1 = 12;
    public static final char ERR_PIN_ENCRIPTION = 13;
    public static final char ERR_E2EE = 14;
    public static final char ERR_CARD_REMOVED = 15;
    public static final char ERR_CARD_BLOCKED = 16;
    public static final char ERR_CE = 17;
    public static final char ERR_NO_HOST_RESPONSE = 18;
    public static final char ERR_COMM_CANCELED = 19;


    public static final char FS = (char)28;
    public static final char STX = (char)2;
    public static final char ETX = (char)3;
    public static final char ACK = (char)6;
    public static final char NAK = (char)21;
    public static final char EOT = (char)4;
    public static final char UNKNOWN = (char)0;

    public static final String APPROVED = "00";
    public static final String Both = "65";
    public static final String Comm = "69";
    public static final String Print = "73";
}
