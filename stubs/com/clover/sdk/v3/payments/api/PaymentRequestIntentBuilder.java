// Stand-in for the Clover Android SDK: builds the intent that asks the Clover payment app for a payment
package com.clover.sdk.v3.payments.api;

import android.content.Context;
import android.content.Intent;

public class PaymentRequestIntentBuilder {
  public static final String ACTION_PAY = "com.clover.intent.action.PAY";
  public static final String EXTRA_AMOUNT = "clover.intent.extra.AMOUNT";
  public static final String EXTRA_EXTERNAL_PAYMENT_ID = "clover.intent.extra.EXTERNAL_PAYMENT_ID";
  public static final String EXTRA_DISABLED_TENDERS = "clover.intent.extra.DISABLE_TENDER_OPTIONS";

  private final String externalPaymentId;
  private final Long amount;
  private TenderOptions tenderOptions;

  public PaymentRequestIntentBuilder(String externalPaymentId, Long amount) {
    this.externalPaymentId = externalPaymentId;
    this.amount = amount;
  }

  public PaymentRequestIntentBuilder tenderOptions(TenderOptions tenderOptions) {
    this.tenderOptions = tenderOptions;
    return this;
  }

  /** The intent names the payment action; no activity handles it where the Clover payment app is absent. */
  public Intent build(Context context) {
    Intent intent = new Intent(ACTION_PAY);
    intent.putExtra(EXTRA_EXTERNAL_PAYMENT_ID, externalPaymentId);
    intent.putExtra(EXTRA_AMOUNT, amount == null ? 0L : amount.longValue());
    if (tenderOptions instanceof TenderOptions.Disable) {
      intent.putExtra(EXTRA_DISABLED_TENDERS, true);
    }
    return intent;
  }

  public static class TenderOptions {
    public static class Disable extends TenderOptions {
      public Disable() {}
    }
  }
}
