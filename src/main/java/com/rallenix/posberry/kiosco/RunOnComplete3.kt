/*
 * Calls onComplete if one was given; a null callback does nothing.
 */
package com.rallenix.posberry.kiosco

internal fun runOnComplete3(onComplete: (() -> Unit)?) {
    onComplete?.invoke()
}
