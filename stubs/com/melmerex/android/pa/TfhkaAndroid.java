// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): the Panama variant of the library; the Bluetooth transport and commands are the in-tree TfhkaAndroidCommon
package com.melmerex.android.pa;

import com.melmerex.android.controls.TfhkaAndroidCommon;

public class TfhkaAndroid extends TfhkaAndroidCommon {
  public TfhkaAndroid() {}
}
