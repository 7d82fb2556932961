/*
 * Acts on the user's answer after a refund error. Accepting shows the "invoice" animation and
 * calls onPrepararVenta on the shared Clover interface. One second later it replaces the animation
 * with an alert built from two string resources. Declining only dismisses the animation.
 */
package com.rallenix.posberry.clover

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

/**
 * Helper que maneja la decisión del usuario cuando el refund falla.
 *
 * @param generarNC true si usuario aceptó generar NC, false si canceló
 */
internal class RefundErrorDecision(private val context: Activity) : (Boolean) -> Unit {
    override fun invoke(generarNC: Boolean) {
        if (generarNC) {
            Log.d("CLOVER_REFUND", "║ Usuario ACEPTÓ generar NC a pesar del error")

            // Mostrar animación
            Globales.showAnimacion(context, "invoice", true)

            // Generar NC
            try {
                Log.d("CLOVER_REFUND", "║ Generando NC a pesar del error de Clover...")

                // If Clover.cloverInterface is null, the call is skipped silently and the alert
                // below still appears.
                cloverInterfaceOnPrepararVenta()

                Log.d("CLOVER_REFUND", "║ NC generada - mostrando diálogo para revisar Transacciones")

                // Esperar 1 segundo antes de mostrar el diálogo
                val handler = Handler(Looper.getMainLooper())
                // The 1000 ms delay is counted from this post on the main looper. The
                // runOnUiThread inside then runs at once, since that is already the UI thread.
                handler.postDelayed({
                    context.runOnUiThread {
                        // The alert is shown only if, after the delay, the activity is neither
                        // finishing nor destroyed.
                        if (!context.isFinishing && !context.isDestroyed) {
                            Globales.dismissAnimacion()

                            // Construir mensaje del diálogo
                            val titulo = context.getString(R.string.clover_refund_check_transactions_title)
                            val mensaje = context.getString(R.string.clover_refund_check_transactions_message)
                            val mensajeCompleto = "$titulo\n\n$mensaje"

                            // Mostrar mensaje informativo
                            Globales.showAlertDialog(context, mensajeCompleto)
                        }
                    }
                }, 1000)

            } catch (e: Exception) {
                // This catches only synchronous errors from onPrepararVenta or from posting the
                // delayed task, not a throw inside the delayed block.
                Log.e("CLOVER_REFUND", "║ ERROR al generar NC: ${e.message}", e)
                context.runOnUiThread {
                    Globales.dismissAnimacion()
                    Toast.makeText(
                        context,
                        "Error al generar nota de crédito: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else {
            Log.d("CLOVER_REFUND", "║ Usuario CANCELÓ generación de NC")
            context.runOnUiThread {
                Globales.dismissAnimacion()
            }
        }
    }

    private fun cloverInterfaceOnPrepararVenta() {
        Clover.cloverInterface?.onPrepararVenta()
    }
}
