/*
 * Does the same as setupVideosAfterSync, but first writes a debug log entry under the
 * KioscoBienvenida tag.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

internal suspend fun KioscoBienvenidaActivity.setupVideosAfterSyncLogged() {
    Log.d("KioscoBienvenida", "🎬 Configurando reproducción de video después de sincronización")
    setupVideoOrFallback()
}
