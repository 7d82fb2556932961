/*
 * Static helpers that build and parse byte-level frames: padding and amount formatting, BCD and
 * two-byte length encoding, hex conversion both ways, and LRC calculation. formatStringToSend ties
 * these together, turning message parts into an STX to ETX frame with a trailing LRC, returned as
 * uppercase hex. Text is treated as one char per byte through ISO-8859-1. doubleFormat and
 * _writtenBytes are static, so every caller shares them.
 */
package csp.baccredomatic.com.middleware.helper;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Formatter;

import csp.baccredomatic.com.middleware.enums.ASCIICodes;

public class StringFunctions {


    //region << ATRIBUTOS DE CLASE
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    /**
     * Pattern #.00 always gives two decimals and no integer digit below one, so 0.5 gives .50; the
     * separator follows the default locale, which is why IsoDoubleFormat strips both comma and
     * dot.
     */
    public static DecimalFormat doubleFormat = new DecimalFormat("#.00");
    /**
     * Static although read and written through instance methods, so every StringFunctions instance
     * sees the last array set by any of them.
     */
    private static byte[] _writtenBytes;
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    //endregion

    //region << PROPIEDADES
    public byte[] get_writtenBytes() {
        return _writtenBytes;
    }

    public void set_writtenBytes(byte[] _writtenBytes) {
        StringFunctions._writtenBytes = _writtenBytes;
    }

    public static DecimalFormat getDoubleFormat() {
        return doubleFormat;
    }

    public static void setDoubleFormat(DecimalFormat doubleFormat) {
        StringFunctions.doubleFormat = doubleFormat;
    }
    //endregion

    public static String formatString(String data, int len, char chr, int side) {
        // Longer data is cut to len; shorter data is padded right for side 1 and left for side 2,
        // so ("ab", 4, '0', 2) gives 00ab; any other side returns an empty string unless data is
        // too long.
        String newData = "";
        if (data.length() > len) {
            newData = data.substring(0, len);
        }
        else{
            if (side == 1) {
                newData = rightPad(data, len, chr);
            } else if (side == 2) {
                newData = leftPad(data, len, chr);
            }
        }

        return newData;
    }

    public static char char8ToByte(String data) {
        char c;

        // Reads a binary string, so 01000001 gives 65. From API 26 parseUnsignedInt also accepts
        // 32-digit values with the top bit set, which parseInt rejects; the char cast keeps only
        // the low 16 bits.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            c = (char) Integer.parseUnsignedInt(data, 2);
        else c = (char) Integer.parseInt(data, 2);

        return c;
    }

    public static char charToByte(String data) {
        char c;

        c = (char) Integer.parseInt(data, 16);

        return c;
    }

    public static String toShort(int len) {
        // Two chars, high byte then low byte: 300 is 0x012C, giving chars 1 and 44; getShortLen
        // reads this order back, and only lengths up to 65535 fit.
        return "" + (char) (len >> 8) + (char) (len & 0xFF);
    }

    /**
     * A leading zero makes the length even, then each digit pair is read as one hex byte: 123
     * becomes 0123 and then chars 0x01 and 0x23; fromBCD reverses this.
     */
    public static String toBCD(String data) {
        StringBuilder trxString = new StringBuilder();
        if (data.length() % 2 != 0)
            data = "0" + data;

        int x = 0;
        String sfinal = "";
        for (int i = 0; i < data.length(); i++) {
            sfinal += data.charAt(i);
            if (x == 1) {
                trxString.append(charToByte(sfinal));
                x = 0;
                sfinal = "";
            }
            else
                x++;
        }
        return trxString.toString();
    }

    /**
     * Example: 12.5 formats as 12.50, loses its separator to 1250 and is padded to 000000001250;
     * amounts needing more than 12 digits are not cut.
     */
    public static String IsoDoubleFormat(double amount) {
        String returnValue;

        returnValue = doubleFormat.format(amount);
        returnValue = returnValue.replace(",", "").replace(".", "");
        returnValue = leftPad(returnValue, 12, '0');
        return returnValue;
    }

    public static String leftPad(String originalString, int requiredLength, char fillCharacter) {
        while (originalString.length() < requiredLength)
            originalString = fillCharacter + originalString;
        return originalString;
    }

    public static String rightPad(String originalString, int requiredLength, char fillCharacter) {
        while (originalString.length() < requiredLength)
            originalString = originalString + fillCharacter;
        return originalString;
    }

    /**
     * Frame layout is STX, dataMessage, elemmentId, an optional two-char length of comMessage,
     * comMessage, ETX and LRC; STX goes into data separately, so the LRC covers everything after
     * it up to and including ETX.
     */
    public static String formatStringToSend(String dataMessage, String elemmentId, boolean includeLength, StringBuilder comMessage) {
        StringBuilder data = new StringBuilder();
        StringBuilder message_buff = new StringBuilder();

        data.append(ASCIICodes.STX);

        if (dataMessage.length() > 0)
            message_buff.append(dataMessage);

        if (elemmentId.length() > 0)
            message_buff.append(elemmentId);

        if (includeLength)
            message_buff.append(StringFunctions.toShort(comMessage.length()));

        message_buff.append(comMessage);
        message_buff.append(ASCIICodes.ETX);

        data.append(message_buff.append(getLRC(message_buff)));
        return bytesToHex(Charset.forName("ISO-8859-1").encode(data.toString()).array());
    }

    public static char getLRC(StringBuilder input) {
        int LRC = (int) 0x00;
        char[] data = new char[input.length()];
        byte[] InBuff = Charset.forName("ISO-8859-1").encode(input.toString()).array();
        int i;
        for (i = 0; i < InBuff.length; i++) {
            // XOR of every encoded byte, masked to 0..255: bytes 0x41 and 0x03 give 0x42.
            LRC ^= InBuff[i] & 0xFF;
        }
        return (char) LRC;
    }

    /**
     * Each pair of hex digits becomes one char, so 4142 gives AB; an odd length makes the last
     * substring call throw.
     */
    public static String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder("");
        for (int i = 0; i < hexStr.length(); i += 2) {
            String str = hexStr.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }

    public static String stringToHex(String data){
        return asHex(data.getBytes());
    }

    public static String asHex(byte[] buf)
    {
        char[] chars = new char[2 * buf.length];
        for (int i = 0;  i < buf.length;  ++i)
        {
            chars[2 * i]     = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);
    }

    public static int[] bytearray2intarray(byte[] barr) {
        int[] iarr = new int[barr.length];
        int i = 0;
        for (byte b : barr)
            iarr[i++] = b & 0xff;
        return iarr;
    }

    public static byte[] hexStringToByteArrayV1(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            // Integer.valueOf throws NumberFormatException on a non-hex pair, unlike
            // hexStringToByteArray, where Character.digit returns -1 instead.
            int v = Integer.valueOf(s.substring(i, i + 2), 16);
            b[i / 2] = (byte) v;
        }
        return b;
    }

    public static String convertHexToString(String temp) {

        StringBuilder sb = new StringBuilder();
        StringBuilder sbDec = new StringBuilder();

        // Stopping at length - 1 drops a trailing odd digit instead of throwing; 4142 returns AB
        // and prints Decimal : 6566 to standard output.
        for (int i = 0; i < temp.length() - 1; i += 2){

            String hexChar = temp.substring(i, (i + 2));
            int decimalHex = Integer.parseInt(hexChar, 16);

            sb.append((char) decimalHex);

            sbDec.append(decimalHex);

        }

        System.out.println("Decimal : " + sbDec.toString());

        return sb.toString();

    }

    /**
     * Método que obtiene un subconjunto de un array
     * @param arr Array de entrada
     * @param start Inicio de array
     * @param length Longitud del array
     * @return Subconjunto de un array
     */
    public static byte[] getSubArray(byte[] arr, int start, int length){
        byte[] ret = new byte[length];
        System.arraycopy(arr,start,ret,0,length);
        return ret;
    }

    /**
     * Each byte becomes two lowercase hex digits, so 0x01 0x23 gives 0123; the zero toBCD added
     * for odd input stays.
     */
    public static String fromBCD(byte[] bcdData){
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < bcdData.length; i++)
            builder.append(byteToHexString(bcdData[i]));
        return builder.toString();
    }

    private static Object resizeArray (Object oldArray, int newSize) {
        int oldSize = Array.getLength(oldArray);
        Class elementType = oldArray.getClass().getComponentType();
        Object newArray = Array.newInstance(
                elementType, newSize);
        int preserveLength = Math.min(oldSize, newSize);
        if (preserveLength > 0)
            System.arraycopy(oldArray, 0, newArray, 0, preserveLength);
        return newArray;
    }

    public static String byteToHexString(byte b){
        StringBuilder builder = new StringBuilder(2);
        Formatter formatter = new Formatter(builder);
        // %02x prints a negative byte as its unsigned value, so (byte) -1 gives ff.
        formatter.format("%02x", b);
        return builder.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static short getShortLen(byte byte_1, byte byte_2) {
        byte[] bytes = new byte[2];
        bytes[0] = byte_1;
        bytes[1] = byte_2;

        // BigInteger reads the pair as a signed big-endian number: 0x01 0x2C gives 300, while 0xFF
        // 0xFF gives -1.
        return new BigInteger(bytes).shortValue();
    }

    public static String bytesToString(byte[] data, int start, int length)
        throws UnsupportedEncodingException {
        String out = "";
        try {
            byte[] subArr = new byte[length];
            System.arraycopy(data, start, subArr, 0, length);
            // Any failure, such as a range past the end of data, is caught and leaves the result
            // as an empty string.
            out = new String(subArr, "UTF-8");
        } catch (Exception e) {
        }

        return out;
    }

    public static String StringBufferEncoding(String data){
        ByteBuffer bb = Charset.forName("ISO-8859-1").encode(data);
        return new String(bb.array(), Charset.forName("ISO-8859-1"));
    }

    public static byte[] ArrayBufferEncoding(String data){
        ByteBuffer bb = ByteBuffer.wrap(StringFunctions.hexStringToByteArray(data));
        // The decoded bytes are viewed two at a time as big-endian UTF-16 chars, so hex 0041 gives
        // 'A' and then byte 0x41; an odd trailing byte is left out.
        CharBuffer cb = bb.asCharBuffer();
        return Charset.forName("ISO-8859-1").encode(cb).array();
    }

    public static StringBuilder EncodingKey(String data, int index) {
        StringBuilder encondingKey = new StringBuilder();
        if (data.length() > 0) {

            // Layout is index in BCD, one length char, then data decoded from hex: index 3 with 32
            // hex digits gives 0x03, char 32 and 16 bytes, since the length char counts hex
            // digits, not bytes.
            encondingKey.append(StringFunctions.toBCD(index + ""));
            encondingKey.append(StringFunctions.switchLenght(data));

            encondingKey.append(StringFunctions.hexToAscii(data));

        }
        return encondingKey;
    }

    public static char switchLenght(String data) {
        switch (data.length()) {
            case 16:
                return 16;
            case 32:
                return 32;
            case 48:
                return 48;
            default:
                return 0;
        }
    }

    public static char booleanToBit(boolean data) {
        return data?'1':'0';
    }
}
