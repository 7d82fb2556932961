/*
 * Copies card data read from the device (PinPadTrnRx) and merchant settings into a
 * TransactionRequest. ValuesbyEntryMode fills entry mode, service code, key label and track 2 and
 * then either track 1 or the ICC tags; PinOnlineValues adds the PIN block and its key serial
 * number only for certain transaction types.
 */
package csp.baccredomatic.com.middleware.helper;

import csp.baccredomatic.com.middleware.models.MerchantConfiguration;
import csp.baccredomatic.com.middleware.models.PinPadTrnRx;
import csp.baccredomatic.com.middleware.models.TransactionRequest;

public final class ToCSPHelper {
    public static void ValuesbyEntryMode(TransactionRequest transactionRequest, MerchantConfiguration merchantConfiguration, PinPadTrnRx pinPadTrnRx) {
        TRNHelper trnHelper = new TRNHelper();

        transactionRequest.setEntryMode(trnHelper.getEntryMode(pinPadTrnRx));
        transactionRequest.setServiceCode(pinPadTrnRx.getrServiceCode());
        transactionRequest.setKeyLabel(merchantConfiguration.getMsWkLabel() + "");
        transactionRequest.setTrack2(pinPadTrnRx.getrTrack2());

        // Input types 1, 2, 4 and 6 copy track 1 and types 3 and 5 copy the EMV tags; any other
        // value sets neither.
        switch (pinPadTrnRx.getrTrnInputType()){
            case 1:
            case 2:
            case 4:
            case 6:
                transactionRequest.setTrack1(pinPadTrnRx.getrTrack1());
                break;
            case 3:
            case 5:
                transactionRequest.setIccCommTags(pinPadTrnRx.getrEMVCommTags());
                break;
        }

    }

    public static void PinOnlineValues(TransactionRequest transactionRequest, PinPadTrnRx pinPadTrnRx){
        // Account type 0 and one of five transaction type names are both required; empty values
        // are not copied, but a null passes the empty-string check and is set.
        if (pinPadTrnRx.getrTrnAccType() == 0){
            if ("SALE".equals(transactionRequest.getTransactionType())
                    || "VOID".equals(transactionRequest.getTransactionType())
                    || "CHECK_IN".equals(transactionRequest.getTransactionType())
                    || "CHECK_OUT".equals(transactionRequest.getTransactionType())
                    || "PAYMENT_PLAN".equals(transactionRequest.getTransactionType())){
                if (!"".equals(pinPadTrnRx.getrPinBlock())){
                    transactionRequest.setPinBlock(pinPadTrnRx.getrPinBlock());
                }

                if (!"".equals(pinPadTrnRx.getrKeySerialNumber())){
                    transactionRequest.setPinOnLineKSN(pinPadTrnRx.getrKeySerialNumber());
                }
            }
        }
    }
}
