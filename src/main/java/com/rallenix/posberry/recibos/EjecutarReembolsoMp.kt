/*
 * Runs a Mercado Pago Point refund for one sale and sends the outcome back to the refund screen.
 * The local POS access token is written to the shared MercadoPagoPointPlus.bearer before
 * reembolsarPago is called, so the call uses that token. Only movements whose sestado starts with
 * "ORD" reach the payment call. All UI work is posted through runOnUiThread, so the function can
 * be called off the main thread. Success continues to prepararVentaTrasReembolso, failure leaves
 * the decision to a dialog, and any exception closes the screen.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.mercadopago.MercadoPagoPointPlus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG_REFUND = "MP_POINT_REFUND"

fun ejecutarReembolsoMp(
    mov: Movcaja,
    activity: ReembolsarActivity,
    idCondVenta: String,
    movimientos: List<Movcaja>
) {
    try {
        val pos = LocalPOS.getLocalPOS()
        MercadoPagoPointPlus.bearer = pos.mpAccess_token
        Log.d(TAG_REFUND, "*** INICIANDO SOLICITUD DE REEMBOLSO ***")
        Log.d(TAG_REFUND, "Order ID (sestado): ${mov.sestado}")
        Log.d(TAG_REFUND, "Payment ID (srefpago): ${mov.srefpago}")
        Log.d(TAG_REFUND, "Monto: ${activity.totalReembolso}")
        Log.d(TAG_REFUND, "Timestamp: ${System.currentTimeMillis()}")
        Log.d(TAG_REFUND, "Bearer token configurado: ${MercadoPagoPointPlus.bearer.isNotEmpty()}")

        // Verificar que el sestado sea un Order ID válido (debe empezar con "ORD")
        val sestado = mov.sestado
        // A null or empty value, or one with another prefix such as "PAY123", stops here, and the
        // screen stays open, unlike the exception path below.
        if (sestado.isNullOrEmpty() || !sestado.startsWith("ORD")) {
            Log.e(TAG_REFUND, "❌ Esta venta no tiene Order ID válido")
            Log.e(TAG_REFUND, "   sestado: '${mov.sestado}'")
            Log.e(TAG_REFUND, "   Esta venta fue creada con la API antigua (payment-intents)")
            Log.e(TAG_REFUND, "   Los reembolsos solo funcionan para pagos creados con la nueva API v1/orders")
            activity.runOnUiThread {
                Globales.dismissAnimacion()
                Toast.makeText(
                    activity,
                    "Error: Esta venta no puede ser reembolsada.\nSolo se pueden reembolsar pagos realizados con la nueva versión.",
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }

        Log.d(TAG_REFUND, "✅ Order ID válido encontrado: $sestado")

        // The amount sent is activity.totalReembolso, not a value from mov, and the result is a
        // plain Boolean, so no failure detail reaches this code.
        val success = MercadoPagoPointPlus.reembolsarPago(
            sestado,
            activity.totalReembolso
        )

        Log.d(TAG_REFUND, "*** RESPUESTA DE REEMBOLSO ***")
        Log.d(TAG_REFUND, "Success: $success")

        activity.runOnUiThread {
            Globales.dismissAnimacion()

            if (success) {
                Log.d(TAG_REFUND, "✓ REEMBOLSO EXITOSO EN MP POINT PLUS")
                Toast.makeText(activity, "Reembolso Aprobado", Toast.LENGTH_LONG).show()
                // Sale preparation runs on the IO dispatcher in the activity's lifecycleScope, so
                // it is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.prepararVentaTrasReembolso(idCondVenta, movimientos)
                }
            } else {
                Log.e(TAG_REFUND, "✗ REEMBOLSO FALLIDO EN MP POINT PLUS")
                Log.e(TAG_REFUND, "MOSTRANDO DIÁLOGO PARA PREGUNTAR SI GENERAR NC")
                // The same idCondVenta and movimientos go to MpPointRefundConfirmation, which
                // receives the user's answer to this dialog.
                Globales.showDialog(
                    activity,
                    activity.getString(R.string.mp_point_refund_error_message),
                    activity.getString(R.string.mp_point_refund_error_title),
                    MpPointRefundConfirmation(activity, idCondVenta, movimientos)
                )
            }
        }
    } catch (e: Exception) {
        Log.e(TAG_REFUND, "ERROR CRÍTICO: ${e.message}", e)
        activity.runOnUiThread {
            Globales.dismissAnimacion()
            Toast.makeText(
                activity,
                "Error al procesar reembolso: " + e.message,
                Toast.LENGTH_LONG
            ).show()
            // Any exception ends here and closes the screen, whether it comes from reading the POS
            // configuration or from the refund call.
            activity.finish()
        }
    }
}
