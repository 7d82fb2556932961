/*
 * Handles the answer to the Point Plus refund confirmation. When the user confirms, it refunds the
 * order on Mercado Pago Point and then continues the credit note flow on the activity. Network
 * work runs on IO in the activity's lifecycleScope, and the animation, toast and dialogs switch
 * back to the UI thread. There are three outcomes. On success the sale is prepared after the
 * refund. On failure the user's choice is handed to MpPointRefundConfirmation. On an exception a
 * dialog either prepares the sale without a refund or finishes the activity.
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

/**
 * Implements the (Boolean) -> Unit function type, so an instance can be passed directly where a
 * dialog expects a confirmation callback.
 */
internal class ReembolsarConfirmacionMp(
    private val mov: Movcaja?,
    private val activity: ReembolsarActivity,
    private val montoFormateado: String,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>,
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {

        // When confirmed is false nothing happens: no animation is shown and the activity stays
        // open.
        if (confirmed) {
            Globales.showAnimacion(activity, "invoice", true)

            // CRÍTICO: Usar Dispatchers.IO para operaciones de red (llamadas a Mercado Point)
            activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // CRÍTICO: Obtener el access_token del POS local
                    val local = LocalPOS.getLocalPOS()
                    // bearer is set on the shared MercadoPagoPointPlus object, so the local POS
                    // token must be assigned before reembolsarPago is called.
                    MercadoPagoPointPlus.bearer = local.mpAccess_token

                    // The order id is read from sestado. A null mov or sestado throws here inside
                    // the try, so it ends in the error dialog below.
                    val orderId = mov?.sestado!!
                    Log.d("MP_POINT_REFUND", "✅ Iniciando reembolso con Order ID: $orderId")

                    // ok is evaluated on the IO thread and then captured by the UI-thread block.
                    val ok = MercadoPagoPointPlus.reembolsarPago(orderId, activity.totalReembolso)

                    // Actualizar UI en el hilo principal
                    activity.runOnUiThread {
                        Globales.dismissAnimacion()

                        if (ok) {
                            Log.d("MP_POINT_REFUND", "✓ REEMBOLSO EXITOSO EN MP POINT PLUS")
                            Toast.makeText(activity, "Reembolso Aprobado", Toast.LENGTH_LONG).show()
                            // Continuar con la generación de la NC en IO

                            activity.lifecycleScope.launch(Dispatchers.IO) {
                                // The outer coroutine only starts the inner one, and both run on
                                // IO in the same lifecycleScope.
                                activity.lifecycleScope.launch(Dispatchers.IO) { activity.prepararVentaTrasReembolso(idCondVenta, movimientos) }
                            }
                        } else {
                            // CRÍTICO: Reembolso FALLÓ - Dar opción de proceder sin reembolso
                            Log.e("MP_POINT_REFUND", "✗ REEMBOLSO FALLÓ")
                            val msg = activity.getString(
                                R.string.mp_point_refund_failed_continue,
                                montoFormateado
                            )

                            // The user's yes or no is forwarded unchanged to
                            // MpPointRefundConfirmation, which decides what to do next.
                            Globales.showDialog(
                                activity,
                                msg
                            ) { proceed ->
                                MpPointRefundConfirmation(activity, idCondVenta, movimientos)(proceed)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // This catch only covers the token lookup, the order id and the refund call.
                    // Errors in coroutines or dialog callbacks started later are not caught here.
                    Log.e("MP_POINT_REFUND", "Exception en reembolso: ${e.message}", e)

                    activity.runOnUiThread {
                        Globales.dismissAnimacion()

                        // CRÍTICO: Exception en reembolso - Dar opción de proceder sin reembolso
                        val msg = activity.getString(
                            R.string.mp_point_refund_error_continue,
                            montoFormateado,
                            e.message ?: "Unknown"
                        )

                        // "Unknown" is shown when the exception has no message, so the format
                        // string always gets its second argument.
                        Globales.showDialog(
                            activity,
                            msg
                        ) { proceed ->
                            if (proceed) {
                                Log.d("MP_POINT_REFUND", "⚠️ Generando NC sin reembolso de MP (tras exception)")

                                // CRÍTICO: Mover la lógica pesada a IO
                                activity.lifecycleScope.launch(Dispatchers.IO) {
                                    // This is a different activity method from the success path's
                                    // prepararVentaTrasReembolso.
                                    activity.prepararVentaSinReembolsoMp(idCondVenta, movimientos)
                                }
                            } else {
                                Log.d("MP_POINT_REFUND", "❌ Usuario canceló el proceso (tras exception)")
                                // Declining closes the activity without creating a credit note.
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
