/*
 * Writes the outcome of AWSMobileClient startup to Logcat under tag "Init": success at info level,
 * failure at error level with the exception attached.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails

/** Callback de inicialización de AWSMobileClient. */
internal class VentasTabletActivityAwsInitCallback : Callback<UserStateDetails> {
    /**
     * The user state details are not examined; only completion is logged.
     */
    override fun onResult(userStateDetails: UserStateDetails) {
        Log.i("Init", "AWSMobileClient is initialized.")
    }

    override fun onError(e: Exception) {
        // Passing the exception lets Logcat print its stack trace.
        Log.e("Init", "Initialization error.", e)
    }
}
