// Stand-in for the Clover Android SDK: merchant data
package com.clover.sdk.v1.merchant;

public class Merchant {
  private final String id;
  private final String name;

  public Merchant(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() { return id; }
  public String getName() { return name; }
}
