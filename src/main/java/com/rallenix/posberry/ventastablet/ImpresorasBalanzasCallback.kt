/*
 * Receives results from the IPosPrinter service through its binder stub and only logs them: the
 * success flag and any returned string.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log

import com.iposprinter.iposprinterservice.IPosPrinterCallback

class ImpresorasBalanzasCallback : IPosPrinterCallback.Stub(){

    override fun onRunResult(isSuccess: Boolean) {
        Log.i("IPosPrinterTestDemo", "result:" + isSuccess + "\n")
    }

    override fun onReturnString(value: String) {
        Log.i("IPosPrinterTestDemo", "result:$value\n")
    }
}
