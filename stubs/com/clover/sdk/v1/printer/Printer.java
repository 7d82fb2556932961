// Stand-in for the Clover Android SDK: a printer known to the Clover printer service
package com.clover.sdk.v1.printer;

public class Printer {
  private final String uuid;
  private final String name;

  public Printer(String uuid, String name) {
    this.uuid = uuid;
    this.name = name;
  }

  public String getUuid() { return uuid; }
  public String getName() { return name; }
}
