/*
 * Maps transaction status numbers to constants; a static map filled from values() lets
 * valueOf(int) turn a received number back into its constant.
 */
package csp.baccredomatic.com.middleware.enums;

import java.util.HashMap;
import java.util.Map;

public enum TrxError {
    UNKNOWN(0),
    NO_ERROR(1),
    ERR_BAD_FORMAT(2),
    ERR_XML_BAD_FORMAT(3),
    ERR_XML_BAD_CRC(4),
    ERR_CANCEL_USER(5),
    ERR_CANCEL_TO(6),
    ERR_PANKEY_READER(7),
    ERR_MSTRIPE_READER(8),
    ERR_CHIP_READER(9),
    ERR_CLESS_READER(10),
    ERR_LAST4_DIGITS(11),
    ERR_NO_TRAK1(12),
    ERR_PIN_ENCRIPTION(13),
    ERR_E2EE(14),
    ERR_CARD_REMOVED(15),
    ERR_CARD_BLOCKED(16),
    ERR_CE(17),
    ERR_NO_HOST_RESPONSE(18),
    ERR_COMM_CANCELED(19);

    private static Map map = new HashMap<>();

    private int value;
    TrxError(int enumVal ){
        value = enumVal;
    }

    /**
     * Overloads the generated valueOf(String); any number outside 0 to 19 is not in the map, so
     * the result is null.
     */
    public static TrxError valueOf(int trxerror) {
        return (TrxError) map.get(trxerror);
    }
    public int getValue(){return value;}

    static {
        for (TrxError trxError : TrxError.values()) map.put(trxError.value, trxError);
    }
}
