// Stand-in for the Clover Android SDK (renamed com.calvotro): role of an employee
package com.calvotro.sdk.v3.employees;

public enum AccountRole {
  ADMIN, MANAGER, EMPLOYEE
}
