// Stand-in for the Clover Android SDK (renamed com.calvotro): a cash drawer
package com.calvotro.sdk.cashdrawer;

public class CashDrawer {
  public boolean pop() {
    return false;
  }
}
