package com.rallenix.posberry.fiservqr

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay

/**
 * Finaliza - devuelve éxito y cierra la activity
 */
private suspend fun ConfirmarFiservQRActivity.devolverPagoCompletado() {
    // The result is set and the activity closed only after a 2000 ms pause.
    delay(2000)

    // Devolver éxito al caller
    val resultIntent = Intent()
    resultIntent.putExtra("payment_completed", true)
    setResult(Activity.RESULT_OK, resultIntent)
    finish()
}
