/*
 * Holds the values of a card transaction as plain fields with getters and setters, grouped into
 * identification, two transaction stages and card data. Card data includes the BIN, masked PAN,
 * tracks, PIN block, key serial numbers and EMV tag strings. Results are TrxError values, while
 * statuses, account type, input type and signature values are raw ints whose meaning is not
 * defined here. No field is validated or derived from another, so callers set and read them in
 * whatever order the exchange produces them.
 */
package csp.baccredomatic.com.middleware.models;

import csp.baccredomatic.com.middleware.enums.TrxError;

public class PinPadTrnRx {

    //region Identification
    private String trx1SerialNumber;
    private String trx1PinPadApp;
    //endregion

    //region Transaction 1
    private String rTrn1SessionId;
    /**
     * The status is an int that reads 0 until set, while the result is a TrxError that reads null
     * until set. A switch on an unset result throws NullPointerException, so it must be checked
     * for null before being compared with TrxError constants.
     */
    private int rTrn1Status;
    private TrxError rTrn1Result;
    private int rTrnAccType;
    private int rTrnInputType;
    private boolean sign;
    /**
     * The explicit false matches the default a boolean field gets anyway; sign starts false the
     * same way.
     */
    private boolean thereIsCHN = false;
    //endregion

    //region Transaction 2
    private String rTrn2CardHolderName;
    /**
     * Signature data appears three times: sign as a boolean, and rTrn2Signature and rSignature as
     * ints. The class does not keep them in step, so each holds only what its own setter last
     * stored.
     */
    private int rTrn2Signature;
    private String rTrn2EMVPrintTags;
    /**
     * rTrn1EMVPrintTags is declared in this region next to the second-stage tags. Both are opaque
     * strings, and setting one leaves the other untouched.
     */
    private String rTrn1EMVPrintTags;
    private int rTrn2Status;
    private TrxError rTrn2Result;
    //endregion

    //region Card Data
    private String rCardBin;
    private String rMaskPAN;
    private String rExpirationDate;
    private String rServiceCode;
    /**
     * This is separate from rTrn2CardHolderName, and thereIsCHN is not updated when either name is
     * set, so a caller that fills a name must set that flag itself.
     */
    private String rCardHolderName;
    private String rPinBlock;

    private String rTrack1;
    private String rTrack2;
    private String rKeySerialNumber;
    private String rEMVApplicationLabel;

    private int rSignature;
    private String rEMVCommTags;
    private boolean nonEncryptedTracks;

    /**
     * Null until a caller sets it, like the other TrxError fields.
     */
    private TrxError rSyncResult;
    //endregion

    private String rPinOnlineKSN;

    /**
     * Held as text, whereas MerchantConfiguration.getQuickPaymentPin returns a double, so
     * comparing the two needs a conversion such as Double.parseDouble, which throws
     * NumberFormatException on non-numeric text.
     */
    private String rQuickPaymentPin;

    public String getTrx1PinPadApp() {
        return trx1PinPadApp;
    }

    public void setTrx1PinPadApp(String trx1PinPadApp) {
        this.trx1PinPadApp = trx1PinPadApp;
    }

    public String getrTrn1SessionId() {
        return rTrn1SessionId;
    }

    public void setrTrn1SessionId(String rTrn1SessionId) {
        this.rTrn1SessionId = rTrn1SessionId;
    }

    public int getrTrnAccType() {
        return rTrnAccType;
    }

    public void setrTrnAccType(int rTrnAccType) {
        this.rTrnAccType = rTrnAccType;
    }

    public String getTrx1SerialNumber() {
        return trx1SerialNumber;
    }

    public void setTrx1SerialNumber(String trx1SerialNumber) {
        this.trx1SerialNumber = trx1SerialNumber;
    }

    public TrxError getrTrn2Result() {
        return rTrn2Result;
    }

    public void setrTrn2Result(TrxError rTrn2Result) {
        this.rTrn2Result = rTrn2Result;
    }

    public int getrTrn2Status() {
        return rTrn2Status;
    }

    public void setrTrn2Status(int rTrn2Status) {
        this.rTrn2Status = rTrn2Status;
    }

    public String getrTrn2EMVPrintTags() {
        return rTrn2EMVPrintTags;
    }

    public void setrTrn2EMVPrintTags(String rTrn2EMVPrintTags) {
        this.rTrn2EMVPrintTags = rTrn2EMVPrintTags;
    }

    public int getrTrn2Signature() {
        return rTrn2Signature;
    }

    public void setrTrn2Signature(int rTrn2Signature) {
        this.rTrn2Signature = rTrn2Signature;
    }

    public String getrTrn2CardHolderName() {
        return rTrn2CardHolderName;
    }

    public void setrTrn2CardHolderName(String rTrn2CardHolderName) {
        this.rTrn2CardHolderName = rTrn2CardHolderName;
    }

    public boolean isThereIsCHN() {
        return thereIsCHN;
    }

    public void setThereIsCHN(boolean thereIsCHN) {
        this.thereIsCHN = thereIsCHN;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public TrxError getrTrn1Result() {
        return rTrn1Result;
    }

    public void setrTrn1Result(TrxError rTrn1Result) {
        this.rTrn1Result = rTrn1Result;
    }

    public int getrTrn1Status() {
        return rTrn1Status;
    }

    public void setrTrn1Status(int rTrn1Status) {
        this.rTrn1Status = rTrn1Status;
    }

    public int getrTrnInputType() {
        return rTrnInputType;
    }

    public void setrTrnInputType(int rTrnInputType) {
        this.rTrnInputType = rTrnInputType;
    }

    public String getrCardBin() {
        return rCardBin;
    }

    public void setrCardBin(String rCardBin) {
        this.rCardBin = rCardBin;
    }

    public String getrMaskPAN() {
        return rMaskPAN;
    }

    public void setrMaskPAN(String rMaskPAN) {
        this.rMaskPAN = rMaskPAN;
    }

    public String getrExpirationDate() {
        return rExpirationDate;
    }

    public void setrExpirationDate(String rExpirationDate) {
        this.rExpirationDate = rExpirationDate;
    }

    public String getrServiceCode() {
        return rServiceCode;
    }

    public void setrServiceCode(String rServiceCode) {
        this.rServiceCode = rServiceCode;
    }

    public String getrCardHolderName() {
        return rCardHolderName;
    }

    public void setrCardHolderName(String rCardHolderName) {
        this.rCardHolderName = rCardHolderName;
    }

    public String getrPinBlock() {
        return rPinBlock;
    }

    public void setrPinBlock(String rPinBlock) {
        this.rPinBlock = rPinBlock;
    }

    public String getrTrack1() {
        return rTrack1;
    }

    public void setrTrack1(String rTrack1) {
        this.rTrack1 = rTrack1;
    }

    public String getrTrack2() {
        return rTrack2;
    }

    public void setrTrack2(String rTrack2) {
        this.rTrack2 = rTrack2;
    }

    public String getrKeySerialNumber() {
        return rKeySerialNumber;
    }

    public void setrKeySerialNumber(String rKeySerialNumber) {
        this.rKeySerialNumber = rKeySerialNumber;
    }

    public String getrEMVApplicationLabel() {
        return rEMVApplicationLabel;
    }

    public void setrEMVApplicationLabel(String rEMVApplicationLabel) {
        this.rEMVApplicationLabel = rEMVApplicationLabel;
    }

    public int getrSignature() {
        return rSignature;
    }

    public void setrSignature(int rSignature) {
        this.rSignature = rSignature;
    }

    public String getrEMVCommTags() {
        return rEMVCommTags;
    }

    public void setrEMVCommTags(String rEMVCommTags) {
        this.rEMVCommTags = rEMVCommTags;
    }

    public String getrTrn1EMVPrintTags() {
        return rTrn1EMVPrintTags;
    }

    public void setrTrn1EMVPrintTags(String rTrn1EMVPrintTags) {
        this.rTrn1EMVPrintTags = rTrn1EMVPrintTags;
    }

    public boolean isNonEncryptedTracks() {
        return nonEncryptedTracks;
    }

    public void setNonEncryptedTracks(boolean nonEncryptedTracks) {
        this.nonEncryptedTracks = nonEncryptedTracks;
    }

    public TrxError getrSyncResult() {
        return rSyncResult;
    }

    public void setrSyncResult(TrxError rSyncResult) {
        this.rSyncResult = rSyncResult;
    }

    public String getrPinOnlineKSN() {
        return rPinOnlineKSN;
    }

    public void setrPinOnlineKSN(String rPinOnlineKSN) {
        this.rPinOnlineKSN = rPinOnlineKSN;
    }

    public String getrQuickPaymentPin() {
        return rQuickPaymentPin;
    }

    public void setrQuickPaymentPin(String rQuickPaymentPin) {
        this.rQuickPaymentPin = rQuickPaymentPin;
    }
}
