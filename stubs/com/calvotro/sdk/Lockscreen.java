// Stand-in for the Clover Android SDK (renamed com.calvotro): lock screen handle
package com.calvotro.sdk;

public class Lockscreen {
}
