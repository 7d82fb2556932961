/*
 * Each run launches an IO coroutine on the activity's lifecycle scope. The coroutine calls
 * Sincro's verificarAbonosPeriodicamente, refreshes the sync text and reposts this runnable on
 * updateTextHandler. Because the repost comes after the work, each cycle is ten seconds plus that
 * work's duration.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.network.Sincro
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runnable para actualizar el texto cada 10 segundos
 */
class UpdateTextRunnable(private val activity: VentasTabletActivity) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Verificar y sincronizar abonos periódicamente
            try {
                Sincro.getSincro(activity).verificarAbonosPeriodicamente()
            } catch (e: Exception) {
                // The exception is logged rather than allowed to escape, so the text refresh and
                // the next posting below still run.
                Log.e("VentasTablet", "Error al verificar abonos periódicamente: ${e.message}", e)
            }
            
            // Actualizar texto
            activity.updateSyncTextNow()
            
            // Programar siguiente ejecución
            activity.updateTextHandler.postDelayed(this@UpdateTextRunnable, 10_000)
        }
    }
}
