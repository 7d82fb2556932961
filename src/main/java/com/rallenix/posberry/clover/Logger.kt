package com.rallenix.posberry.clover

import android.util.Log

/**
 * Registro local de la conexión Clover Cloud: nivel, tag y mensaje al log de Android.
 */
object Logger {
    const val DEBUG = Log.DEBUG
    const val INFO = Log.INFO
    const val WARN = Log.WARN
    const val ERROR = Log.ERROR

    fun logLocal(level: Int, tag: String, message: String) {
        Log.println(level, tag, message)
    }
}
