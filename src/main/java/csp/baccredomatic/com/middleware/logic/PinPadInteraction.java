/*
 * Decodes pin pad reply frames into the caller's PinPadTrnRx, with one method each for the first
 * transaction reply, the second transaction reply and a synchronization reply. Each method checks
 * the frame's length and marker bytes, drops a 9-byte header, then walks TLV entries. Each entry
 * is a tag byte, two length bytes, the value, and three more bytes before the next tag. Values
 * become BCD digit strings, hex strings, text or integers depending on the tag, and unmatched tags
 * are skipped. PinPadTrnRx is shared state: readTrn2Rx reads the cardholder-name flag that
 * readTrn1Rx sets, so the Trn1 reply must be parsed first for that flag to apply.
 */
package csp.baccredomatic.com.middleware.logic;

import csp.baccredomatic.com.middleware.enums.TrxError;
import csp.baccredomatic.com.middleware.helper.StringFunctions;
import csp.baccredomatic.com.middleware.models.PinPadTrnRx;
import csp.baccredomatic.com.middleware.models.Response;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class PinPadInteraction {

    // TLV tags of the Trn1 response
    private static final char TrnResultTag = 0x01;
    private static final char InputTypeTag = 0x02;
    private static final char TrnStatusTag = 0x03;
    private static final char CardBINTag = 0x04;
    private static final char MaskPANTag = 0x05;
    private static final char ExpirationDateTag = 0x06;
    private static final char ServiceCodeTag = 0x07;
    private static final char CardHolderNameTag = 0x08;
    private static final char PinBlockTag = 0x09;
    /**
     * Numbering jumps from 0x09 to 0x10, so entries tagged 0x0A to 0x0F match no case and are
     * skipped.
     */
    private static final char Track1Tag = 0x10;
    private static final char Track2Tag = 0x11;
    private static final char KeySerialNumberTag = 0x12;
    private static final char ApplicationLabelTag = 0x13;
    private static final char EMVTrn1CommTag = 0x14;
    private static final char EMVTrn1PrintTag = 0x15;
    private static final char SignatureTag = 0x16;
    private static final char EMVTrnTypeTag = 0x17;
    /**
     * Values 0x18 to 0x1F match no case either.
     */
    private static final char UUIDTagPinPadSerialNumber = 0x20;
    private static final char UUIDTagPinPadAppVer = 0x21;
    private static final char UUIDTagMessageNumber = 0x22;

    // TLV tags of the Trn2 and synchronization responses
    private static final char ResultTag = 0x01;
    private static final char StatusTag = 0x02;
    private static final char EMVPrintTags = 0x03;
    private static final char Trn2SignatureTag = 0x04;
    private static final char Trn2CardHolderNameTag = 0x05;

    /**
     * Null until the PinPadInteraction() method or setResponse assigns it; the read methods build
     * and return their own local Response instead.
     */
    private Response response;

    public void PinPadInteraction(){
        response = new Response();
    }

    /**
     * Read the PinPadTrnRx response for Trn1
     */
    public Response readTrn1Rx(byte[] bufferTrn1, PinPadTrnRx pinPadTrnRx) throws UnsupportedEncodingException {
        // Shadows the field, and every early return below hands back this object without setting
        // success.
        Response response = new Response();
        int iPos;
        int iExpeLen;
        int iTlvLen;

        byte[] buffer;

        iPos = 0;
        iExpeLen = bufferTrn1.length;

        // A frame shorter than 9 bytes or not starting with 0x02 returns the Response untouched;
        // unlike the other two readers, the byte before last is not checked for 0x03.
        if (iExpeLen >= 9) {

            if (bufferTrn1[iPos] == 0x02) {
                // skip the 9-byte header
                buffer = Arrays.copyOfRange(bufferTrn1, 9, iExpeLen);
                // Tags start 3 bytes into the trimmed buffer, at byte 12 of the frame, so those 3
                // bytes are never read.
                iPos = 3;

                // the loop bound is taken from the length of the full message
                while ((iExpeLen - 11) > iPos) {
                    // The trimmed buffer is iExpeLen - 9 long, so the bound keeps iPos below that
                    // length minus 2, leaving the tag and both length bytes readable; a 20-byte
                    // frame gives an 11-byte buffer and tag positions up to 8. Casting the signed
                    // byte to char sign-extends tags of 0x80 and above to values no case matches.
                    char e = (char) buffer[iPos];
                    byte v = buffer[iPos + 1];
                    byte u = buffer[iPos + 2];
                    // The value spans iTlvLen bytes starting at iPos + 3.
                    iTlvLen = (int) StringFunctions.getShortLen(v, u);

                    // A negative length or a value running past the buffer stops parsing; fields
                    // already written to pinPadTrnRx stay, and success is not set.
                    if (!isValueInBounds(buffer, iPos, iTlvLen)) {
                        return response;
                    }

                    // With no default case, entries with other tags are passed over by the
                    // position step below.
                    switch (e) {
                        case UUIDTagMessageNumber:
                            pinPadTrnRx.setrTrn1SessionId(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                            break;
                        case UUIDTagPinPadSerialNumber:
                            pinPadTrnRx.setTrx1SerialNumber(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                            break;
                        case UUIDTagPinPadAppVer:
                            pinPadTrnRx.setTrx1PinPadApp(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                            break;

                        case InputTypeTag:
                            // The decoded digits are parsed in base 16 here but in base 10 for the
                            // other numeric tags, so "12" yields 18 rather than 12; non-numeric
                            // text makes parseInt throw NumberFormatException, which propagates to
                            // the caller.
                            pinPadTrnRx.setrTrnInputType(Integer.parseInt( StringFunctions.fromBCD(
                                    StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen)), 0x10));
                            break;
                        case ServiceCodeTag:
                            pinPadTrnRx.setrServiceCode(StringFunctions.fromBCD(
                                    StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen)));
                            break;
                        case TrnResultTag:
                            // The first value byte indexes TrxError.values() directly, so the
                            // enum's declaration order defines the mapping; an empty value or an
                            // out-of-range byte abandons the whole frame.
                            if (iTlvLen < 1 || !isTrxErrorIndex(buffer[iPos + 3])) {
                                return response;
                            }
                            pinPadTrnRx.setrTrn1Result(TrxError.values()[buffer[iPos + 3]]);
                            break;
                        case TrnStatusTag:
                            pinPadTrnRx.setrTrn1Status(Integer.parseInt( StringFunctions.fromBCD(
                                    StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen))));
                            break;
                        case CardHolderNameTag:
                            pinPadTrnRx.setrCardHolderName(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                            // The flag is set only for a non-empty name, and then '/' becomes a
                            // space and the ends are trimmed, so "AB/CD " is stored as "AB CD".
                            if (pinPadTrnRx.getrCardHolderName() != null && pinPadTrnRx.getrCardHolderName().length() > 0){
                                pinPadTrnRx.setThereIsCHN(true);
                                pinPadTrnRx.setrCardHolderName(pinPadTrnRx.getrCardHolderName().replace('/',' ').trim());
                            }
                            break;
                        case CardBINTag:
                            pinPadTrnRx.setrCardBin(StringFunctions.fromBCD(
                                    StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen)));
                            break;
                        case MaskPANTag:
                            // Every lowercase 'f' is removed and each lowercase 'a' becomes 'X',
                            // so a decoded "1234aaaa5678f" is stored as "1234XXXX5678".
                            pinPadTrnRx.setrMaskPAN(
                                    StringFunctions.fromBCD(
                                            StringFunctions.getSubArray(buffer,iPos + 3,(short) iTlvLen)
                                    ).replace("f","").replace("a", "X")
                            );
                            break;
                        case ExpirationDateTag:
                            // Here 'f' is replaced by 'X' rather than removed, so "25ff" becomes
                            // "25XX".
                            pinPadTrnRx.setrExpirationDate(StringFunctions.fromBCD(
                                    StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen)).replace("f","X"));
                            break;
                        case PinBlockTag:
                            pinPadTrnRx.setrPinBlock(StringFunctions.bytesToHex(
                                    StringFunctions.getSubArray(buffer,iPos + 3,(short) iTlvLen)));
                            break;
                        case Track1Tag:
                            // The caller sets this flag before parsing; it selects text decoding
                            // over a hex string of the raw bytes.
                            if(pinPadTrnRx.isNonEncryptedTracks()){
                                pinPadTrnRx.setrTrack1(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                            }
                            else {
                                pinPadTrnRx.setrTrack1(StringFunctions.bytesToHex(
                                        StringFunctions.getSubArray(buffer,iPos + 3,(short) iTlvLen)));
                            }
                            break;
                        case Track2Tag:
                            if(pinPadTrnRx.isNonEncryptedTracks()){
                                pinPadTrnRx.setrTrack2(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                            }
                            else {
                                pinPadTrnRx.setrTrack2(StringFunctions.bytesToHex(
                                        StringFunctions.getSubArray(buffer,iPos + 3,(short) iTlvLen)));
                            }
                            break;
                        case KeySerialNumberTag:
                            pinPadTrnRx.setrKeySerialNumber(StringFunctions.bytesToHex(
                                    StringFunctions.getSubArray(buffer,iPos + 3,(short) iTlvLen)));
                            break;
                        case EMVTrn1CommTag:
                            pinPadTrnRx.setrEMVCommTags(StringFunctions.bytesToHex(
                                    StringFunctions.getSubArray(buffer,iPos + 3,(short) iTlvLen)));
                            break;
                        case EMVTrn1PrintTag:
                            pinPadTrnRx.setrTrn1EMVPrintTags(StringFunctions.bytesToHex(
                                    StringFunctions.getSubArray(buffer,iPos + 3,(short) iTlvLen)));
                            break;
                        case EMVTrnTypeTag:
                            pinPadTrnRx.setrTrnAccType(Integer.parseInt(StringFunctions.fromBCD(
                                    StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen))));
                            break;
                        case ApplicationLabelTag:
                            pinPadTrnRx.setrEMVApplicationLabel(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                            break;
                        case SignatureTag:
                            pinPadTrnRx.setrSignature(Integer.parseInt(StringFunctions.fromBCD(
                                    StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen))));
                            // The signature value is also stored as the Trn2 status; a StatusTag
                            // parsed later by readTrn2Rx into the same object overwrites it.
                            pinPadTrnRx.setrTrn2Status(pinPadTrnRx.getrSignature());
                            break;
                    }

                    // Skips the 3 header bytes, the value and the 3 unread trailing bytes; a
                    // 4-byte value at position 3 puts the next tag at 13.
                    iPos += (iTlvLen + 6);
                }
                // The result is read back from pinPadTrnRx, so if the frame has no result tag,
                // whatever value that object already held decides success.
                if (pinPadTrnRx.getrTrn1Result() == TrxError.NO_ERROR) {
                    response.setWasSuccess(true);
                }
            }
        }
        return response;
    }


    /**
     * Read the PinPadTrnRx response for Trn2.
     *
     * @param buffer the response buffer
     * @return Response
     */
    public Response readTrn2Rx(byte[] buffer, PinPadTrnRx pinPadTrnRx) throws UnsupportedEncodingException {
        Response response = new Response();

        int iPos;
        int iExpeLen;
        int iTlvLen;

        iExpeLen = buffer.length;

        // Besides the 0x02 start byte, the byte just before the last must be 0x03; the length
        // check comes first so both indexes exist.
        if ((iExpeLen < 9) || (buffer[0] != 0x02) || (buffer[iExpeLen - 2] != 0x03))
            return response;

        // skip the 9-byte header
        buffer = Arrays.copyOfRange(buffer, 9, iExpeLen);
        // Reassigning the parameter leaves the caller's array intact, while iExpeLen keeps the
        // untrimmed length that the loop bound below is built on.
        iPos = 3;

        // the loop bound is taken from the length of the full message
        while ((iExpeLen - 11) > iPos) {
            // Same TLV walk as readTrn1Rx, and tags of 0x80 and above again match no case.
            char e = (char) buffer[iPos];
            byte v = buffer[iPos + 1];
            byte u = buffer[iPos + 2];

            iTlvLen = StringFunctions.getShortLen(v, u);

            if (!isValueInBounds(buffer, iPos, iTlvLen)) {
                return response;
            }

            switch (e) {
                case ResultTag:
                    // As in readTrn1Rx, the first value byte indexes TrxError.values(), and a
                    // missing or out-of-range byte ends parsing without success.
                    if (iTlvLen < 1 || !isTrxErrorIndex(buffer[iPos + 3])) {
                        return response;
                    }
                    pinPadTrnRx.setrTrn2Result(TrxError.values()[buffer[iPos + 3]]);
                    break;
                case Trn2SignatureTag:
                    pinPadTrnRx.setrTrn2Signature(
                            Integer.parseInt(
                                    StringFunctions.fromBCD(StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen)
                                    )
                            )
                    );
                    break;
                case Trn2CardHolderNameTag:
                    // Stored only when readTrn1Rx recorded no non-empty name; it is kept as sent,
                    // without '/' replacement or trimming, and the flag stays unset.
                    if (!pinPadTrnRx.isThereIsCHN())
                        pinPadTrnRx.setrCardHolderName(StringFunctions.bytesToString(buffer,iPos + 3,(short) iTlvLen));
                    break;
                case StatusTag:
                    // Overwrites any status copied from the Trn1 signature tag when both frames
                    // are parsed into the same object.
                    pinPadTrnRx.setrTrn2Status(Integer.parseInt(StringFunctions.fromBCD(
                            StringFunctions.getSubArray(buffer, iPos + 3, (short) iTlvLen))));
                    break;
                case EMVPrintTags:
                    pinPadTrnRx.setrTrn2EMVPrintTags(StringFunctions.bytesToHex(
                            StringFunctions.getSubArray(buffer,iPos +3,(short) iTlvLen)));
                    break;
            }
            iPos += iTlvLen + 6;
        }
        // Success here depends only on reaching the end of the frame; the decoded Trn2 result is
        // not compared with NO_ERROR.
        response.setWasSuccess(true);
        return response;
    }

    /**
     * Read the PinPadTrnRx response for synchronization request.
     *
     * @param buffer the response buffer
     * @return Response
     */
    public Response  readSync(byte[] buffer, PinPadTrnRx pinPadTrnRx) throws UnsupportedEncodingException {
        Response response = new Response();

        int iPos;
        int iExpeLen;
        int iTlvLen;

        iExpeLen = buffer.length;

        // Same framing checks as readTrn2Rx.
        if ((iExpeLen < 9) || (buffer[0] != 0x02) || (buffer[iExpeLen - 2] != 0x03))
            return response;

        // skip the 9-byte header
        buffer = Arrays.copyOfRange(buffer, 9, iExpeLen);
        iPos = 3;

        // the loop bound is taken from the length of the full message
        while ((iExpeLen - 11) > iPos) {
            char e = (char) buffer[iPos];
            byte v = buffer[iPos + 1];
            byte u = buffer[iPos + 2];

            iTlvLen = StringFunctions.getShortLen(v, u);

            if (!isValueInBounds(buffer, iPos, iTlvLen)) {
                return response;
            }

            // Only the result tag is decoded; every other entry is stepped over.
            switch (e) {
                case ResultTag:
                    if (iTlvLen < 1 || !isTrxErrorIndex(buffer[iPos + 3])) {
                        return response;
                    }
                    pinPadTrnRx.setrSyncResult(TrxError.values()[buffer[iPos + 3]]);
                    break;
            }
            iPos += iTlvLen + 6;
        }
        // As with Trn1, a frame without a result tag leaves the decision to the sync result
        // pinPadTrnRx already held.
        if (pinPadTrnRx.getrSyncResult() == TrxError.NO_ERROR) {
            response.setWasSuccess(true);
        }
        return response;
    }

    /**
     * Checks only where the value ends: with a 20-byte buffer, iPos 3 and length 14, the value
     * ends exactly at 20 and passes, while length 15 fails; the 3 trailing bytes are left to the
     * loop bound.
     */
    private static boolean isValueInBounds(byte[] buffer, int iPos, int iTlvLen) {
        return iTlvLen >= 0 && iPos + 3 + iTlvLen <= buffer.length;
    }

    /**
     * Java bytes are signed, so raw values 0x80 to 0xFF arrive negative and are rejected, along
     * with indexes past the last TrxError constant.
     */
    private static boolean isTrxErrorIndex(byte value) {
        return value >= 0 && value < TrxError.values().length;
    }

    /**
     * Returns the field, which none of the read methods update.
     */
    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
