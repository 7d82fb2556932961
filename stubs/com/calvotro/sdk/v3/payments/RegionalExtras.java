// Stand-in for the Clover Android SDK (renamed com.calvotro): keys of the regional extras map
package com.calvotro.sdk.v3.payments;

public final class RegionalExtras {
  public static final String INSTALLMENT_NUMBER_KEY = "com.calvotro.regionalextras.ar.INSTALLMENT_NUMBER_KEY";
  public static final String FISCAL_INVOICE_NUMBER_KEY = "com.calvotro.regionalextras.ar.FISCAL_INVOICE_NUMBER_KEY";
  public static final String SKIP_FISCAL_INVOICE_NUMBER_SCREEN_VALUE = "com.calvotro.regionalextras.ar.SKIP_FISCAL_INVOICE_NUMBER_SCREEN_VALUE";

  private RegionalExtras() {}
}
