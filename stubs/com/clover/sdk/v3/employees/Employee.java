// Stand-in for the Clover Android SDK: an employee
package com.clover.sdk.v3.employees;

public class Employee {
  private final String pin;
  private final AccountRole role;

  public Employee(String pin, AccountRole role) {
    this.pin = pin;
    this.role = role;
  }

  public String getPin() { return pin; }
  public AccountRole getRole() { return role; }
}
