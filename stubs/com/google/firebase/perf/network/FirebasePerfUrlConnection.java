// Stand-in for Firebase Performance network instrumentation: hands the connection back unchanged (no traces are recorded)
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
  private FirebasePerfUrlConnection() {}

  public static Object instrument(Object connection) {
    return connection;
  }
}
