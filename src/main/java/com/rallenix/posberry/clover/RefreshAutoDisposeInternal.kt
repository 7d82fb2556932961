/*
 * Runs an inactivity timer: each call replaces the pending job, so `disconnect` fires only after
 * 60 seconds pass without another refresh.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.clover.CloverMifareRepository.disconnect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private var autoDisposeJob: Job? = null

/**
 * Versión interna sin mutex (para llamarse desde métodos ya protegidos)
 */
internal fun refreshAutoDisposeInternal() {


    autoDisposeJob?.cancel()
    // Each call builds a new Main-dispatched scope; the job can be reached only through
    // `autoDisposeJob`, which the next call cancels.
    autoDisposeJob = CoroutineScope(Dispatchers.Main).launch {
        delay(60_000)
        val ms = 60_000
        Log.w("CloverMifareRepo", "⏰ AUTO-DISPOSE timeout alcanzado (${ms}ms)")
        disconnect("auto-dispose-timeout")
    }
}
