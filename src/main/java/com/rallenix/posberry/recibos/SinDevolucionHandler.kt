package com.rallenix.posberry.recibos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound

/**
 * Handlers para opciones de reembolso
 * Cada opción de reembolso tiene su propio handler que continúa el proceso en background
 */
class SinDevolucionHandler(private val activity: ReembolsarActivity) : (Boolean) -> Unit {
    /**
     * Nothing happens unless the card was read, so the buttons stay enabled.
     */
    override fun invoke(tarjetaLeida: Boolean) {
        if (tarjetaLeida) {
            // Deshabilitar botones inmediatamente
            activity.findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = false
            activity.findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = false
            // Set on the main thread before the launch, so the background flow already sees false.
            activity.ventaViewModel.devolucionVenta = false
            activity.lifecycleScope.launch(Dispatchers.IO) {
                VerificarPermisoCoroutine(activity).run()
            }
        }
    }
}
