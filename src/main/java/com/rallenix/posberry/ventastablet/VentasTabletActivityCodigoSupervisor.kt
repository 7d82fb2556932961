package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.R

/**
 * Procesa el resultado de la validación de un código de supervisor.
 *
 * - Si es válido: muestra Toast de bienvenida y ejecuta la acción diferida.
 * - Si no es válido: muestra Toast de error y limpia el estado pendiente.
 * En cualquier caso, resetea [pendingSupervisorAction] a null al final.
 */
internal fun VentasTabletActivity.procesarCodigoSupervisor(
    esValido: Boolean,
    mensaje: String?,
    action: VentasTabletActivity.SupervisorAction
) {
    if (esValido) {
        Log.d("IPosPrinterTestDemo", "✓ Código válido, supervisor: $mensaje")
        Toast.makeText(this, "Supervisor validado: $mensaje", Toast.LENGTH_SHORT).show()
        // The deferred action runs only after validation succeeds.
        ejecutarAccionSupervisor(action)
    } else {
        Log.w("IPosPrinterTestDemo", "✗ Código no válido: $mensaje")
        Toast.makeText(
            this,
            mensaje ?: getString(R.string.codigo_supervisor_invalido),
            Toast.LENGTH_LONG
        ).show()
        limpiarEstadoSupervisorPendiente(action)
    }
    // Cleared on both branches, after the action or the cleanup, so no action stays pending.
    pendingSupervisorAction = null
}
