/*
 * Drives the secondary LCD on Kozen hardware through SubLcdHelper, sending bitmaps from a queue
 * and text directly. initialize must run first; until it does, isSecondaryScreenAvailable reports
 * false. requestBitmapUpdate adds to a FIFO queue, processNextBitmap takes one bitmap, and
 * showBitmapOnSecondaryScreen sends it and sets isUpdating. A main-looper callback clears that
 * flag MIN_UPDATE_INTERVAL later and pulls the next bitmap, so sends are spaced at least that far
 * apart. Whether the screen is present is probed once with a read and then cached.
 */
package com.rallenix.posberry.kozen

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.sublcdlibrary.SubLcdException
import com.android.sublcdlibrary.SubLcdHelper
import com.rallenix.posberry.Globales
import java.util.LinkedList
import java.util.Queue

object SubLcdManager {

    private var context: Context? = null
    private val handler = Handler(Looper.getMainLooper())
    private const val UPDATE_DELAY = 300L // Delay in milliseconds
    /**
     * After each successful send the queue is held for this long; for example, three bitmaps
     * queued together go out at about 0 s, 2 s and 4 s.
     */
    private const val MIN_UPDATE_INTERVAL = 2000L // Minimum interval between updates
    @Volatile
    private var lastBitmap: Bitmap? = null
    /**
     * Set by initialize on Kozen devices and overwritten by the one-time probe in
     * isSecondaryScreenAvailable.
     */
    private var isScreenAvailable = false
    /**
     * Once true, the probe result is reused for the life of the process and never re-checked.
     */
    private var isScreenAvailableChecked = false
    private var updateQueue: Queue<Bitmap> = LinkedList()
    /**
     * True while the post-send interval is pending, so a second send cannot start before the
     * handler callback clears it.
     */
    private var isUpdating = false
    private const val CMD_UPDATE = 1

    fun initialize(context: Context) {
        if (Globales.esKozen()) {
            SubLcdHelper.getInstance().init(context)
            isScreenAvailable = true
        }
    }

    fun requestBitmapUpdate(bitmap: Bitmap) {
        if (isSecondaryScreenAvailable()) {
            updateQueue.add(bitmap)
            // Starts the chain only when idle; otherwise the pending callback picks this bitmap up
            // in queue order.
            if (!isUpdating) {
                processNextBitmap()
            }
        }
    }

    private fun processNextBitmap() {
        if (!isSecondaryScreenAvailable() || updateQueue.isEmpty() || isUpdating) {
            return
        }
        val bitmap = updateQueue.remove()
        showBitmapOnSecondaryScreen(bitmap)
    }

    private fun showBitmapOnSecondaryScreen(bitmap: Bitmap) {
        if (isSecondaryScreenAvailable()) {
            try {
                Log.d("SubLcdManager", "Attempting to send bitmap to secondary screen.")
                SubLcdHelper.getInstance().sendBitmap(bitmap)
                Log.d("SubLcdManager", "Bitmap sent to secondary screen.")
                // The flag is set only after sendBitmap returns; a throwing send leaves it false
                // and no callback is scheduled.
                isUpdating = true
                // Runs on the main thread because the handler uses the main looper; the chain
                // stops when processNextBitmap finds the queue empty.
                handler.postDelayed({
                    isUpdating = false
                    processNextBitmap() // Process the next bitmap in queue after delay
                }, MIN_UPDATE_INTERVAL)
            } catch (e: Exception) {
                Log.e("SubLcdManager", "Error sending bitmap to secondary screen", e)
                isUpdating = false
            }
        } else {
            Log.d("SubLcdManager", "Secondary screen not available.")
            isUpdating = false
        }
    }

    fun isSecondaryScreenAvailable(): Boolean {
        if (isScreenAvailableChecked) {
            return isScreenAvailable
        }
        // Without a prior initialize this returns false and leaves the check flag unset, so a
        // later initialize still gets probed.
        if (!isScreenAvailable) {
            return false
        }
        val result = try {
            // Probe read; fails if the secondary screen is missing
            SubLcdHelper.getInstance().readData()
            true
        } catch (e: Exception) {
            false
        }
        // A failed probe turns availability off for the rest of the process.
        isScreenAvailable = result
        isScreenAvailableChecked = true
        return result
    }

    fun showTextOnSecondaryScreen(text: String) {
        if (isSecondaryScreenAvailable()) {
            try {
                // Only SubLcdException is caught here; other exceptions reach the caller.
                SubLcdHelper.getInstance().sendText(text, 24)
            } catch (e: SubLcdException) {
                Log.e("SubLcdManager", "Error sending text to secondary screen", e)
            }
        }
    }
}
