/*
 * Flat holder for a transaction result, filled from JSON by Jackson and read back through plain
 * getters and setters. Every value is kept as a String, amounts and codes included, except
 * printTags, which is a String array, so nothing is parsed or validated here. Keys missing from
 * the input leave their field null. Keys with no matching property are skipped. Property names
 * come from the accessor names rather than the field spellings, which matters for the fields that
 * start with a capital letter.
 */
package csp.baccredomatic.com.middleware.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Without ignoreUnknown, any extra key in the response would make Jackson throw
 * UnrecognizedPropertyException; with it, only known properties are filled. The root name
 * executeTransactionResult applies only when the mapper wraps or unwraps root values. In that case
 * the whole object is read from, or written under, that single key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "executeTransactionResult")
public class EMVStreamResponse {

    /**
     * Under Jackson's default visibility these private fields are not bound directly. Each JSON
     * key binds through the matching getter or setter, so getAcqNumber and setAcqNumber give the
     * key acqNumber.
     */
    private String acqNumber;
    /**
     * For Annulled, and likewise Cash, Tax, Tip, InputMode, AdquirerNumber, TotalAmount and
     * TransactionType, the capitalized field name does not set the JSON key. The accessors
     * getAnnulled and setAnnulled make the property annulled.
     */
    private String Annulled;
    /**
     * The accessor getApplication_label keeps the underscore, so the JSON key is application_label
     * exactly, not a camel-case form.
     */
    private String application_label;
    private String cardBrand;
    private String cardHolderName;
    private String cashier;
    private String clientName;
    private String confirmNumber;
    private String detResponseCode;
    private String detResponseCodeDescription;
    /**
     * Stored exactly as received; nothing in this class encrypts, decrypts or masks the value.
     */
    private String encryptedCard;
    private String entryMode;
    private String errorDescription;
    private String expDate;
    private String fraudScore;
    private String invoice;
    /**
     * The only non-scalar field. A JSON array binds to String[], an explicit empty array gives
     * length zero, and a missing key leaves the field null rather than an empty array.
     */
    private String[] printTags;
    private String responseCode;
    private String responseCodeDescription;
    private String signature;
    private String signatureImage;
    private String transactionId;
    private String voucher;
    private String accountNumber;
    private String Cash;
    private String Tax;
    private String Tip;
    private String InputMode;
    private String AdquirerNumber;
    /**
     * Held as a single string, unlike printTags, so any inner structure is left for callers to
     * split.
     */
    private String iccHostTags;
    private String TotalAmount;
    private String TransactionType;
    /**
     * maskedCard and maskedCardNumber are separate properties with separate keys. Filling one
     * leaves the other null, so a reader has to know which key the sender fills.
     */
    private String maskedCard;

    /**
     * From here on, field names are camel case and match their accessors, so each JSON key equals
     * the field name.
     */
    private String authorizationNumber;
    private String addressValidation;
    private String avsValidation;
    private String balanceAmount;
    private String cobrandingCode;
    private String discountAmount;
    private String discountPercentage;
    private String giftMessage;
    private String hostDate;
    private String hostTime;
    /**
     * There are eight numbered amount slots and two currency slots below, each bound to its own
     * key. Nothing here links an amount to a currency, requires the slots to be filled in order,
     * or checks that any value is numeric.
     */
    private String inquiryAmount1;
    private String inquiryAmount2;
    private String inquiryAmount3;
    private String inquiryAmount4;
    private String inquiryAmount5;
    private String inquiryAmount6;
    private String inquiryAmount7;
    private String inquiryAmount8;
    private String inquiryCashPayDate;
    private String inquiryCurrency1;
    private String inquiryCurrency2;
    private String inquiryMinPayDate;
    private String inquiryType;
    private String maskedCardNumber;
    private String orderId;
    private String orderNumber;
    private String referenceNumber;
    private String refundsAmount;
    private String refundsTransactions;
    private String salesAmount;
    private String salesTax;
    private String salesTip;
    private String salesTaxDiscount;
    private String salesTransactions;
    private String securityCodeValidation;
    private String systemTraceNumber;
    private String taxDiscount;
    private String till;
    private String zipCodeValidation;
    /**
     * Despite the is prefix this is a String, not a boolean. getIsInAISCampaign yields the key
     * isInAISCampaign, and with Jackson's default scalar coercion a JSON true is stored as the
     * text "true".
     */
    private String isInAISCampaign;

    /**
     * Accessor order does not follow field order. This has no effect on binding, because Jackson
     * pairs keys and accessors by name.
     */
    public String getEncryptedCard() {
        return encryptedCard;
    }

    public void setEncryptedCard(String encryptedCard) {
        this.encryptedCard = encryptedCard;
    }

    public String getIsInAISCampaign() {
        return isInAISCampaign;
    }

    public void setIsInAISCampaign(String isInAISCampaign) {
        this.isInAISCampaign = isInAISCampaign;
    }

    public String getAcqNumber() {
        return acqNumber;
    }

    public void setAcqNumber(String acqNumber) {
        this.acqNumber = acqNumber;
    }

    public String getAddressValidation() {
        return addressValidation;
    }

    public void setAddressValidation(String addressValidation) {
        this.addressValidation = addressValidation;
    }

    public String getAuthorizationNumber() {
        return authorizationNumber;
    }

    public void setAuthorizationNumber(String authorizationNumber) {
        this.authorizationNumber = authorizationNumber;
    }

    public String getAvsValidation() {
        return avsValidation;
    }

    public void setAvsValidation(String avsValidation) {
        this.avsValidation = avsValidation;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCobrandingCode() {
        return cobrandingCode;
    }

    public void setCobrandingCode(String cobrandingCode) {
        this.cobrandingCode = cobrandingCode;
    }

    public String getConfirmNumber() {
        return confirmNumber;
    }

    public void setConfirmNumber(String confirmNumber) {
        this.confirmNumber = confirmNumber;
    }

    public String getDetResponseCode() {
        return detResponseCode;
    }

    public void setDetResponseCode(String detResponseCode) {
        this.detResponseCode = detResponseCode;
    }

    public String getDetResponseCodeDescription() {
        return detResponseCodeDescription;
    }

    public void setDetResponseCodeDescription(String detResponseCodeDescription) {
        this.detResponseCodeDescription = detResponseCodeDescription;
    }

    public String getFraudScore() {
        return fraudScore;
    }

    public void setFraudScore(String fraudScore) {
        this.fraudScore = fraudScore;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public String getHostDate() {
        return hostDate;
    }

    public void setHostDate(String hostDate) {
        this.hostDate = hostDate;
    }

    public String getHostTime() {
        return hostTime;
    }

    public void setHostTime(String hostTime) {
        this.hostTime = hostTime;
    }

    /**
     * Returns the raw string from the response; callers must split or decode it themselves.
     */
    public String getIccHostTags() {
        return iccHostTags;
    }

    public void setIccHostTags(String iccHostTags) {
        this.iccHostTags = iccHostTags;
    }

    /**
     * Each numbered getter returns only its own slot and there is no indexed access, so code that
     * reads all eight amounts must call getInquiryAmount1 through getInquiryAmount8 in turn.
     */
    public String getInquiryAmount1() {
        return inquiryAmount1;
    }

    public void setInquiryAmount1(String inquiryAmount1) {
        this.inquiryAmount1 = inquiryAmount1;
    }

    public String getInquiryAmount2() {
        return inquiryAmount2;
    }

    public void setInquiryAmount2(String inquiryAmount2) {
        this.inquiryAmount2 = inquiryAmount2;
    }

    public String getInquiryAmount3() {
        return inquiryAmount3;
    }

    public void setInquiryAmount3(String inquiryAmount3) {
        this.inquiryAmount3 = inquiryAmount3;
    }

    public String getInquiryAmount4() {
        return inquiryAmount4;
    }

    public void setInquiryAmount4(String inquiryAmount4) {
        this.inquiryAmount4 = inquiryAmount4;
    }

    public String getInquiryAmount5() {
        return inquiryAmount5;
    }

    public void setInquiryAmount5(String inquiryAmount5) {
        this.inquiryAmount5 = inquiryAmount5;
    }

    public String getInquiryAmount6() {
        return inquiryAmount6;
    }

    public void setInquiryAmount6(String inquiryAmount6) {
        this.inquiryAmount6 = inquiryAmount6;
    }

    public String getInquiryAmount7() {
        return inquiryAmount7;
    }

    public void setInquiryAmount7(String inquiryAmount7) {
        this.inquiryAmount7 = inquiryAmount7;
    }

    public String getInquiryAmount8() {
        return inquiryAmount8;
    }

    public void setInquiryAmount8(String inquiryAmount8) {
        this.inquiryAmount8 = inquiryAmount8;
    }

    public String getInquiryCashPayDate() {
        return inquiryCashPayDate;
    }

    public void setInquiryCashPayDate(String inquiryCashPayDate) {
        this.inquiryCashPayDate = inquiryCashPayDate;
    }

    public String getInquiryCurrency1() {
        return inquiryCurrency1;
    }

    public void setInquiryCurrency1(String inquiryCurrency1) {
        this.inquiryCurrency1 = inquiryCurrency1;
    }

    public String getInquiryCurrency2() {
        return inquiryCurrency2;
    }

    public void setInquiryCurrency2(String inquiryCurrency2) {
        this.inquiryCurrency2 = inquiryCurrency2;
    }

    public String getInquiryMinPayDate() {
        return inquiryMinPayDate;
    }

    public void setInquiryMinPayDate(String inquiryMinPayDate) {
        this.inquiryMinPayDate = inquiryMinPayDate;
    }

    public String getInquiryType() {
        return inquiryType;
    }

    public void setInquiryType(String inquiryType) {
        this.inquiryType = inquiryType;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getRefundsAmount() {
        return refundsAmount;
    }

    public void setRefundsAmount(String refundsAmount) {
        this.refundsAmount = refundsAmount;
    }

    public String getRefundsTransactions() {
        return refundsTransactions;
    }

    public void setRefundsTransactions(String refundsTransactions) {
        this.refundsTransactions = refundsTransactions;
    }

    /**
     * responseCode and detResponseCode are separate properties, each with its own description
     * field. The class never derives one pair from the other.
     */
    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseCodeDescription() {
        return responseCodeDescription;
    }

    public void setResponseCodeDescription(String responseCodeDescription) {
        this.responseCodeDescription = responseCodeDescription;
    }

    /**
     * Amounts such as salesAmount are text. A JSON number like 12.5 is, by default, coerced to the
     * string "12.5", so any arithmetic needs a parse step outside this class.
     */
    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
    }

    public String getSalesTaxDiscount() {
        return salesTaxDiscount;
    }

    public void setSalesTaxDiscount(String salesTaxDiscount) {
        this.salesTaxDiscount = salesTaxDiscount;
    }

    public String getSalesTip() {
        return salesTip;
    }

    public void setSalesTip(String salesTip) {
        this.salesTip = salesTip;
    }

    public String getSalesTransactions() {
        return salesTransactions;
    }

    public void setSalesTransactions(String salesTransactions) {
        this.salesTransactions = salesTransactions;
    }

    public String getSecurityCodeValidation() {
        return securityCodeValidation;
    }

    public void setSecurityCodeValidation(String securityCodeValidation) {
        this.securityCodeValidation = securityCodeValidation;
    }

    public String getSystemTraceNumber() {
        return systemTraceNumber;
    }

    public void setSystemTraceNumber(String systemTraceNumber) {
        this.systemTraceNumber = systemTraceNumber;
    }

    public String getTaxDiscount() {
        return taxDiscount;
    }

    public void setTaxDiscount(String taxDiscount) {
        this.taxDiscount = taxDiscount;
    }

    public String getTill() {
        return till;
    }

    public void setTill(String till) {
        this.till = till;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getZipCodeValidation() {
        return zipCodeValidation;
    }

    public void setZipCodeValidation(String zipCodeValidation) {
        this.zipCodeValidation = zipCodeValidation;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object's tags too.
     * setPrintTags likewise keeps the caller's array rather than a copy.
     */
    public String[] getPrintTags() {
        return printTags;
    }

    public void setPrintTags(String[] printTags) {
        this.printTags = printTags;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * Reads the capitalized TransactionType field. Because the accessors are getTransactionType
     * and setTransactionType, the JSON key is transactionType.
     */
    public String getTransactionType() {
        return TransactionType;
    }

    /**
     * No this. prefix is needed, because the lowercase parameter does not shadow the capitalized
     * field. If the field were renamed to match the parameter, this line would assign the
     * parameter to itself and the field would stay null.
     */
    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    /**
     * The key is adquirerNumber, spelled as in the accessor. It is a separate property from
     * acqNumber, and each is filled only from its own key.
     */
    public String getAdquirerNumber() {
        return AdquirerNumber;
    }

    public void setAdquirerNumber(String adquirerNumber) {
        AdquirerNumber = adquirerNumber;
    }

    /**
     * The class never sums Tax, Tip or Cash into this total; it stores whatever text arrives under
     * totalAmount.
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getCash() {
        return Cash;
    }

    public void setCash(String cash) {
        Cash = cash;
    }

    /**
     * inputMode and entryMode are distinct properties, each filled only from its own key.
     */
    public String getInputMode() {
        return InputMode;
    }

    public void setInputMode(String inputMode) {
        InputMode = inputMode;
    }

    /**
     * Returns the text as received, with no conversion to a boolean, so callers compare strings.
     */
    public String getAnnulled() {
        return Annulled;
    }

    public void setAnnulled(String annulled) {
        Annulled = annulled;
    }

    public String getApplication_label() {
        return application_label;
    }

    public void setApplication_label(String application_label) {
        this.application_label = application_label;
    }

    /**
     * Returns only the maskedCard key's value; it does not fall back to maskedCardNumber when this
     * one is null.
     */
    public String getMaskedCard() {
        return maskedCard;
    }

    public void setMaskedCard(String maskedCard) {
        this.maskedCard = maskedCard;
    }
}
