/*
 * Closes the Clover reader by disconnecting CloverMifareRepository with a string label naming this
 * caller, then logs the disconnection at debug level.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.clover.CloverMifareRepository

/**
 * Desconecta el MifareRepository de Clover
 */
internal suspend fun CloverNFCHelper.closeCloverReader() {
    CloverMifareRepository.disconnect("CloverNFCHelper-closeReader")
    Log.d("NFC-Clover", "✅ MifareRepository disconnected")
}
