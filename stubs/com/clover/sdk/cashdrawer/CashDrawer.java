// Stand-in for the Clover Android SDK: a cash drawer
package com.clover.sdk.cashdrawer;

public class CashDrawer {
  public boolean pop() {
    return false;
  }
}
