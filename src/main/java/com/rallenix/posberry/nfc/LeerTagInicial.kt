/*
 * Reads one tag with the M1_CLASSIC protocol through the helper the activity's Clover flag
 * selects, and times the read. It then reports either the tag data or the caught exception through
 * a handler invoked on the main thread.
 */
package com.rallenix.posberry.nfc

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lee el tag inicial en una coroutine
 */
suspend fun leerTagInicial(activity: NFCStressTestActivity) {
    try {
        val start = SystemClock.elapsedRealtime()
         
        // If the selected helper is null, tagData is null and is still reported as a result.
        val tagData = if (activity.isCloverDevice) {
            activity.cloverNfcHelper?.readTag(NFCHelper.NFCProtocol.M1_CLASSIC, null)
        } else {
            activity.androidNfcHelper?.readTag(NFCHelper.NFCProtocol.M1_CLASSIC, null)
        }
        
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the duration.
        val elapsed = SystemClock.elapsedRealtime() - start
        
        // Reportar resultado
      
        withContext(Dispatchers.Main) {
            LeerTagInicialResultado( tagData, activity, elapsed )()
        }
        
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            LeerTagInicialError(activity, e)()
        }
    }
}
