/*
 * Logs that sync was skipped and returns Log.d's int result, the number of bytes written.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

class SincronizacionOmitida {
    operator fun invoke(): Int {
        return Log.d("KioscoBienvenida", "⚠️ Sincronización no se ejecutó (condiciones no cumplidas)")
    }
}
