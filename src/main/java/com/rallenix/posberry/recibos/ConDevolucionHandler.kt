/*
 * Reacts to a successful card read by disabling both refund buttons, marking the sale as a return,
 * and then checking earlier refunds on the IO dispatcher. A false result does nothing.
 */
package com.rallenix.posberry.recibos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound

class ConDevolucionHandler(private val activity: ReembolsarActivity) : (Boolean) -> Unit {
    override fun invoke(tarjetaLeida: Boolean) {
        if (tarjetaLeida) {
            // Deshabilitar botones inmediatamente
            activity.findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = false
            activity.findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = false
            // Written before the launch, so it is already set when
            // verificarReembolsosPreviosYContinuar runs.
            activity.ventaViewModel.devolucionVenta = true
            // Continuar en background
            activity.lifecycleScope.launch(Dispatchers.IO) {
                VerificarPreviosCoroutine(activity).run()
            }
        }
    }
}
