// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): an int holder handed to the callbacks
package com.jalvelia.fiscatlib.Utils;

public class MutableInt {
  public int value;

  public MutableInt(int value) { this.value = value; }

  public int getValue() { return value; }
}
