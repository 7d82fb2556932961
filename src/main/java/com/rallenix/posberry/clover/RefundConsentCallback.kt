package com.rallenix.posberry.clover

import android.app.Activity
import android.util.Log

import com.rallenix.posberry.Globales

/**
 * Callback del diálogo que pregunta si generar la nota de crédito
 * sin reembolso en el dispositivo.
 */
class RefundConsentCallback(
    private val context: Activity
) : (Boolean) -> Unit {

    /**
     * acepta is the dialog answer. Accepting shows the invoice animation and generates the credit
     * note with no device refund; declining only logs.
     */
    override fun invoke(acepta: Boolean) {
        if (acepta) {
            Log.d("CLOVER_REFUND", "Usuario ACEPTÓ generar NC sin reembolso en dispositivo")

            // Llamar directamente a onPrepararVenta() para generar la nota de crédito
            Globales.showAnimacion(context, "invoice", true)
            Clover.cloverInterface?.onPrepararVenta()
        } else {
            Log.d("CLOVER_REFUND", "Usuario CANCELÓ generación de NC")
        }
    }
}
