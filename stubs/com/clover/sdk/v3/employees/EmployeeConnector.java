// Stand-in for the Clover Android SDK: employee service connector; no employee service on this device
package com.clover.sdk.v3.employees;

import android.accounts.Account;
import android.content.Context;

import com.clover.sdk.v1.ResultStatus;
import com.clover.sdk.v1.ServiceConnector;

public class EmployeeConnector extends ServiceConnector {
  public EmployeeConnector(Context context, Account account, OnServiceConnectedListener listener) {
    super(context, account, listener);
  }

  /** The service cannot be reached: the callback hears a connection failure. */
  public void getEmployee(EmployeeCallback<Employee> callback) {
    if (callback != null) callback.onServiceConnectionFailure();
  }

  public abstract static class EmployeeCallback<T> {
    public void onServiceSuccess(T result, ResultStatus status) {}
    public void onServiceFailure(ResultStatus status) {}
    public void onServiceConnectionFailure() {}
  }
}
