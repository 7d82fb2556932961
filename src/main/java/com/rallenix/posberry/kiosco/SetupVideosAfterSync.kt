/*
 * Runs the activity's video-or-fallback setup once a sync has finished.
 */
package com.rallenix.posberry.kiosco

internal suspend fun KioscoBienvenidaActivity.setupVideosAfterSync() {
    setupVideoOrFallback()
}
