// Stand-in for the Clover Android SDK: role of an employee
package com.clover.sdk.v3.employees;

public enum AccountRole {
  ADMIN, MANAGER, EMPLOYEE
}
