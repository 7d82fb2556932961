/*
 * Holds the fields of one card transaction request as a mutable bean that Jackson can fill from
 * JSON through its setters and read through its getters. Each accessor reads or writes one field
 * directly, with no checks. setType is the only method that touches two fields: it stores the enum
 * and also overwrites the string transactionType, so whichever of setType and setTransactionType
 * runs last decides the string value. Money amounts are held twice, as primitive doubles and as
 * BigDecimal fields with a doubled first letter, and nothing in the class keeps the two sets in
 * step.
 */
package csp.baccredomatic.com.middleware.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import csp.baccredomatic.com.middleware.enums.TransactionType;

import java.math.BigDecimal;

/**
 * With ignoreUnknown set, Jackson skips JSON properties that have no matching setter or field
 * instead of failing the whole read, so a misspelled key is dropped silently and its field keeps
 * its default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionRequest {

    /**
     * String form of the transaction kind; it can be set directly through setTransactionType or is
     * overwritten by setType from the enum's toString, so it is not always derived from the type
     * field.
     */
    private String transactionType;
    private String terminalId;
    private String entryMode;
    private String accountNumber;
    private String expirationDate;
    private String track1;
    private String track2;
    private String track3;
    private String securityCodeEntry;
    private String securityCode;
    private String securityValidationResponse;
    private String avsEntry;
    private String postalCode;
    private String address;
    /**
     * Primitive amounts default to 0.0, so a request that omits one of them cannot be told apart
     * from one that sends zero; as doubles they also cannot hold every decimal exactly, for
     * example 0.1 is stored as a nearby binary value.
     */
    private double taxAmount;
    private double tipAmount;
    private double cashAmount;
    private double totalAmount;
    private String currency;
    private String paymentType;
    private String clientId;
    private String pointsPlan;
    private String paymentPlan;
    private String paymentPlanTerm;
    private String pinEntry;
    private String pinBlock;
    private String debitAccountType;
    private String cashier;
    private String till;
    private String phoneNumber;
    private String agreementType;
    private String magDeviceType;
    private String keyLabel;
    private String ECI;
    private String CAVV;
    private String XID;
    private String orderNumber;
    private String orderId;
    private String voucherType;
    private String iccCommTags;
    private String serviceCode;
    private String applicationLabel;
    private String carrierId;
    private String authorizationNumber;
    private String referenceNumber;
    private String systemTraceNumber;
    private String transactionId;
    private String localDate;
    private String localTime;
    private String userId;
    private String userlat;
    private String userlng;
    private String deviceUUID;
    private String KSN;
    private String trackData;
    private String carTag;
    private String units;
    private String kilometers;
    private String otp;
    private String otpPin;
    private String iccEncryptedTags;
    private String acquirerNumber;
    private String clientSignature;
    private String invoice;
    private String pinOnLineKSN;
    /**
     * Enum view of the transaction kind; it stays null until setType is called, and
     * setTransactionType never updates it.
     */
    private TransactionType type;

    /**
     * BigDecimal counterparts of the double amounts, null until their own setters run; setting
     * totalAmount to 10.5 leaves ttotalAmount null, and setting ttotalAmount leaves totalAmount at
     * 0.0.
     */
    private BigDecimal ttotalAmount;
    private BigDecimal ttaxAmount;
    private BigDecimal ttipAmount;
    private BigDecimal ccashAmount;

    /**
     * Getters return the stored reference or value as is, with no default filled in, so any string
     * field never set comes back null.
     */
    public String getTransactionType() {
        return transactionType;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }

    public String getSecurityCodeEntry() {
        return securityCodeEntry;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getSecurityValidationResponse() {
        return securityValidationResponse;
    }

    public String getAvsEntry() {
        return avsEntry;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns 0.0 rather than null when no tax amount was ever set, because the field is a
     * primitive double.
     */
    public double getTaxAmount() {
        return taxAmount;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPointsPlan() {
        return pointsPlan;
    }

    public String getPaymentPlan() {
        return paymentPlan;
    }

    public String getPaymentPlanTerm() {
        return paymentPlanTerm;
    }

    public String getPinEntry() {
        return pinEntry;
    }

    public String getPinBlock() {
        return pinBlock;
    }

    public String getDebitAccountType() {
        return debitAccountType;
    }

    public String getCashier() {
        return cashier;
    }

    public String getTill() {
        return till;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public String getMagDeviceType() {
        return magDeviceType;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public String getECI() {
        return ECI;
    }

    public String getCAVV() {
        return CAVV;
    }

    public String getXID() {
        return XID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getIccCommTags() {
        return iccCommTags;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public String getAuthorizationNumber() {
        return authorizationNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getSystemTraceNumber() {
        return systemTraceNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getLocalDate() {
        return localDate;
    }

    public String getLocalTime() {
        return localTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Latitude and longitude are kept as strings, so no numeric range or format is checked here.
     */
    public String getUserlat() {
        return userlat;
    }

    public String getUserlng() {
        return userlng;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    /**
     * This KSN field is separate from pinOnLineKSN; the class neither copies one into the other
     * nor compares them.
     */
    public String getKSN() {
        return KSN;
    }

    /**
     * trackData is stored independently of track1, track2 and track3; setting one never fills or
     * clears the others.
     */
    public String getTrackData() {
        return trackData;
    }

    public String getCarTag() {
        return carTag;
    }

    public String getUnits() {
        return units;
    }

    public String getKilometers() {
        return kilometers;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpPin() {
        return otpPin;
    }

    public String getIccEncryptedTags() {
        return iccEncryptedTags;
    }

    public String getAcquirerNumber() {
        return acquirerNumber;
    }

    public String getClientSignature() {
        return clientSignature;
    }

    public String getInvoice() {
        return invoice;
    }

    /**
     * Reads the double total, which is independent of getTtotalAmount; callers that need an exact
     * decimal value must choose which of the two they rely on.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public String getPinOnLineKSN() {
        return pinOnLineKSN;
    }

    /**
     * Writes only the double total; the BigDecimal ttotalAmount field is left unchanged.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * Sets only the string and leaves the enum alone, so after setType(A) followed by
     * setTransactionType("B"), getType still returns A while getTransactionType returns "B".
     */
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public void setSecurityCodeEntry(String securityCodeEntry) {
        this.securityCodeEntry = securityCodeEntry;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setSecurityValidationResponse(String securityValidationResponse) {
        this.securityValidationResponse = securityValidationResponse;
    }

    public void setAvsEntry(String avsEntry) {
        this.avsEntry = avsEntry;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Like the other double setters, accepts any double including negatives or NaN, since no range
     * check is made.
     */
    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPointsPlan(String pointsPlan) {
        this.pointsPlan = pointsPlan;
    }

    public void setPaymentPlan(String paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    public void setPaymentPlanTerm(String paymentPlanTerm) {
        this.paymentPlanTerm = paymentPlanTerm;
    }

    public void setPinEntry(String pinEntry) {
        this.pinEntry = pinEntry;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public void setDebitAccountType(String debitAccountType) {
        this.debitAccountType = debitAccountType;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public void setTill(String till) {
        this.till = till;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public void setMagDeviceType(String magDeviceType) {
        this.magDeviceType = magDeviceType;
    }

    public void setKeyLabel(String keyLabel) {
        this.keyLabel = keyLabel;
    }

    public void setECI(String ECI) {
        this.ECI = ECI;
    }

    public void setCAVV(String CAVV) {
        this.CAVV = CAVV;
    }

    public void setXID(String XID) {
        this.XID = XID;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setIccCommTags(String iccCommTags) {
        this.iccCommTags = iccCommTags;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public void setAuthorizationNumber(String authorizationNumber) {
        this.authorizationNumber = authorizationNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setSystemTraceNumber(String systemTraceNumber) {
        this.systemTraceNumber = systemTraceNumber;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserlat(String userlat) {
        this.userlat = userlat;
    }

    public void setUserlng(String userlng) {
        this.userlng = userlng;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setKSN(String KSN) {
        this.KSN = KSN;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public void setCarTag(String carTag) {
        this.carTag = carTag;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpPin(String otpPin) {
        this.otpPin = otpPin;
    }

    public void setIccEncryptedTags(String iccEncryptedTags) {
        this.iccEncryptedTags = iccEncryptedTags;
    }

    public void setAcquirerNumber(String acquirerNumber) {
        this.acquirerNumber = acquirerNumber;
    }

    public void setClientSignature(String clientSignature) {
        this.clientSignature = clientSignature;
    }

    /**
     * Returns whatever enum was last passed to setType, or null if setType was never called, even
     * when transactionType holds a string.
     */
    public TransactionType getType() {
        return type;
    }

    /**
     * Keeps the enum and its string form aligned at the moment of the call; a later
     * setTransactionType can break that alignment again.
     */
    public void setType(TransactionType type) {
        this.type = type;
        // Calls toString on the argument, so passing null throws a NullPointerException after type
        // has already been set to null, leaving transactionType unchanged. The stored text is
        // whatever TransactionType's toString returns.
        this.transactionType = type.toString();
    }

    public BigDecimal getTtotalAmount() {
        return ttotalAmount;
    }

    /**
     * Writes only the BigDecimal total; totalAmount keeps its previous double value, so code
     * reading getTotalAmount does not see this change.
     */
    public void setTtotalAmount(BigDecimal ttotalAmount) {
        this.ttotalAmount = ttotalAmount;
    }

    public BigDecimal getTtaxAmount() {
        return ttaxAmount;
    }

    /**
     * Stores the given BigDecimal reference as passed, without copying or rounding, so its scale
     * stays exactly as the caller supplied it.
     */
    public void setTtaxAmount(BigDecimal ttaxAmount) {
        this.ttaxAmount = ttaxAmount;
    }

    public BigDecimal getTtipAmount() {
        return ttipAmount;
    }

    /**
     * Independent of setTipAmount; both tip fields can hold different values at the same time, and
     * nothing here reconciles them.
     */
    public void setTtipAmount(BigDecimal ttipAmount) {
        this.ttipAmount = ttipAmount;
    }

    public BigDecimal getCcashAmount() {
        return ccashAmount;
    }

    /**
     * Sets the BigDecimal cash amount only; cashAmount is untouched and stays 0.0 unless
     * setCashAmount was also called.
     */
    public void setCcashAmount(BigDecimal ccashAmount) {
        this.ccashAmount = ccashAmount;
    }

    /**
     * Sets the online-PIN key serial string on its own; it has no effect on the KSN field or on
     * pinBlock.
     */
    public void setPinOnLineKSN(String pinOnLineKSN) {
        this.pinOnLineKSN = pinOnLineKSN;
    }
}
