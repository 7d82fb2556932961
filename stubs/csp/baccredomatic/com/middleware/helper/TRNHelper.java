// Stand-in for the BAC Credomatic pin pad middleware (csp.baccredomatic): pin pad command builder; the pin pad protocol is not available here, so every command is empty
package csp.baccredomatic.com.middleware.helper;

import android.util.Log;

import csp.baccredomatic.com.middleware.enums.TrxError;
import csp.baccredomatic.com.middleware.models.PinPadTrnRx;

public class TRNHelper {
  private static final String TAG = "TRNHelper";

  public String trn1DateTime = "";

  public void setEMVValidationAmounts(double iccFloorLimit, double paypassTransactionLimit, double paypassCvmLimit,
                                      double paypassFloorLimit, double paywaveTransactionLimit, double paywaveCvmLimit,
                                      double paywaveFloorLimit, double quickPaymentPin) {}

  public void setTRN1Keys(boolean masterKey, int pinMkIndex, String pinWk, int msMkIndex, String msWk) {}

  public void setTRN1Configuration(boolean enableMagStripe, boolean enableEmvIcc, boolean forceOnline,
                                   boolean enableEmvCless, boolean checkServiceCode, boolean enableSecureCode,
                                   boolean checkServiceCodeCless, boolean useDefaultCless, int countryCode,
                                   int currencyCode, String currencyChar, boolean cashback, boolean masterKey) {}

  public void setTRN1EMVTags(String commTags, String printTags) {}

  public String execTRN1(String displayLine1, String displayLine2, double totalAmount, double cashAmount, int transactionType) {
    return notAvailable();
  }

  public String execTRN2(TrxError trn1Result, String responseCode, String authorizationNumber, String dateTime,
                         String cardHolderName, String iccHostTags) {
    return notAvailable();
  }

  public String execSYNC() {
    return notAvailable();
  }

  public String getEntryMode(PinPadTrnRx pinPadTrnRx) {
    return "";
  }

  private static String notAvailable() {
    Log.w(TAG, "BAC Credomatic pin pad protocol not available");
    return "";
  }
}
