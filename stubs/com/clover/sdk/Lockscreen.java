// Stand-in for the Clover Android SDK: lock screen handle
package com.clover.sdk;

public class Lockscreen {
}
