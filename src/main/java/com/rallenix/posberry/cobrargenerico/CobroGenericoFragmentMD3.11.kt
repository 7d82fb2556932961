package com.rallenix.posberry.cobrargenerico

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.payment.IntegratedPaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CobroGenericoFragmentMD3 : Fragment() {
    lateinit var ventaViewModel: VentaViewModel

    /***TIPOS CONDICION PAGO***/
    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    /***CUOTAS CONDICION PAGO***/
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel

    /**
     * These start empty and are loaded only on the generic path. Before that load, the Clover and
     * MP Point lookups find nothing and use coefficient 1.0.
     */
    private var tiposcondpago: List<Tiposcondpago> = ArrayList()
    private var cuotasxcondpago: List<Cuotasxcondpago> = ArrayList()

    /**
     * Records a card payment of amount. Clover in MX or AR and MP Point store their result and
     * close the activity; every other case adds a Tarjetas to the view model.
     */
    private fun addCardPayment(amount: Double) {
        Log.d("MP_POINT_FLOW", "📝 addCardPayment llamado con amount: $amount")

        // Verificar si es Clover
        val esClover = Globales.esClover(requireActivity())
        val esMercadoPagoPoint = Globales.esMercadoPagoPoint(requireActivity())
        Log.d("MP_POINT_FLOW", "addCardPayment - Es Clover: $esClover")
        Log.d("MP_POINT_FLOW", "addCardPayment - Es MP Point: $esMercadoPagoPoint")

        if (esClover) {
            Log.d("MP_POINT_FLOW", "Procesando como dispositivo Clover")
            // Paneles de Clover (MX y AR)
            val pais = Globales.obtenerPaisDelDispositivo(requireActivity())
            // A Clover device in any other country falls through to the generic path, where the
            // card is typed "clover" and left unconfirmed.
            if (pais == "MX") {
                // Guardar el PendingPayment con los datos originales
                lifecycleScope.launch(Dispatchers.IO) {
                    val tipoCond = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
                    val cuota = cuotasxcondpago.find {
                        it.icuota == getCuotas_() && it.scondpago == tipoCond?.scondpago
                    }
                    // A missing card type or installment row leaves the total unchanged
                    // (coefficient 1.0). Example: amount 1000 with rcoeficiente 1.15 gives a total
                    // of 1150.
                    val coeficiente = cuota?.rcoeficiente ?: 1.0
                    val totalConCoeficiente = amount * coeficiente

                    // The pending payment is stored before setResult and finish, so it is already
                    // set when the activity closes.
                    requireActivity().runOnUiThread {
                        PaymentMethodManager.setPendingPayment(
                            PendingIntegratedPayment(
                                type = IntegratedPaymentType.CLOVER_SITEF,
                                       totalBase = amount,
                                total = totalConCoeficiente,
                                coeficiente = coeficiente,
                                cuotas = getCuotas_(),
                                condicionPago = getTarjeta_(),
                                marcaTarjeta = getTarjeta_(),
                                referenceNumber = null
                            )
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado (MX/SITEF): type=CLOVER_SITEF, total=$amount, cuotas=${getCuotas_()}")
                        // Both Clover branches return the same result code. Only the payment type
                        // stored with it differs (CLOVER_SITEF or CLOVER).
                        requireActivity().setResult(Activity.RESULT_FIRST_USER + 18)
                        requireActivity().finish()
                    }
                }
                return
            } else if (pais == "AR") {
                // Guardar el PendingPayment con los datos originales
                lifecycleScope.launch(Dispatchers.IO) {
                    val tipoCond = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
                    val cuota = cuotasxcondpago.find {
                        it.icuota == getCuotas_() && it.scondpago == tipoCond?.scondpago
                    }
                    val coeficiente = cuota?.rcoeficiente ?: 1.0
                    val totalConCoeficiente = amount * coeficiente

                    requireActivity().runOnUiThread {
                        PaymentMethodManager.setPendingPayment(
                            PendingIntegratedPayment(
                                type = IntegratedPaymentType.CLOVER,
                                totalBase = amount,
                                total = totalConCoeficiente,
                                coeficiente = coeficiente,
                                cuotas = getCuotas_(),
                                condicionPago = getTarjeta_(),
                                marcaTarjeta = getTarjeta_(),
                                referenceNumber = null
                            )
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado (MD3): type=CLOVER, total=$amount, cuotas=${getCuotas_()}")
                        requireActivity().setResult(Activity.RESULT_FIRST_USER + 18)
                        requireActivity().finish()
                    }
                }
                return
            }
        } else if (esMercadoPagoPoint) {
            Log.d("MP_POINT_FLOW", "✅ DISPOSITIVO MP POINT DETECTADO - Iniciando flujo de pago")
            // FLUJO ESPECIAL PARA MP POINT - EJECUTAR PAGO INMEDIATAMENTE
            val tarjetas = Tarjetas()
            tarjetas.total = amount
            // These are provisional values. The coroutine below replaces them once the installment
            // coefficient is known.
            tarjetas.coeficiente = 1.0
            tarjetas.totalConCoeficiente = amount
            tarjetas.nombre = getTarjeta_()
            tarjetas.referencia = java.util.UUID.randomUUID().toString()
            tarjetas.tipo = "mppoint"
            tarjetas.cuotas = getCuotas_()
            tarjetas.confirmado = false  // MP Point aún no está confirmado

            // Obtener coeficiente antes de ejecutar el pago
            lifecycleScope.launch(Dispatchers.IO) {
                val tipoCondPago = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
                // Inside its own initializer this local is not yet in scope, so the find runs on
                // the class property.
                val cuotasxcondpago = cuotasxcondpago.find {
                    it.icuota == getCuotas_() && it.scondpago == tipoCondPago?.scondpago
                }

                tarjetas.coeficiente = cuotasxcondpago?.rcoeficiente ?: 1.0
                tarjetas.totalConCoeficiente = amount * tarjetas.coeficiente

                requireActivity().runOnUiThread {
                    // Agregar la tarjeta primero
                    ventaViewModel.tarjetas.add(tarjetas)

                    Log.d("MP_POINT_FLOW", "🚀 MP POINT: Ejecutando pago inmediatamente")

                    // SALIDA INMEDIATA PARA MP POINT - FORZAR CIERRE
                    Log.d("MP_POINT_FLOW", "Configurando result code 34 y finalizando activity")
                    requireActivity().setResult(34)
                    requireActivity().finish()
                }
            }
            return // SALIDA TEMPRANA
        }

        val tarjetas = Tarjetas()
        tarjetas.total = amount
        tarjetas.coeficiente = 1.0
        tarjetas.totalConCoeficiente = amount
        tarjetas.nombre = getTarjeta_()
        tarjetas.referencia = java.util.UUID.randomUUID().toString()
        // The MP Point branch returns early, so this branch only yields "mppoint" if the device
        // check gives a different result than it did at the top.
        tarjetas.tipo =
            if (Globales.esClover(requireActivity())) "clover" else
            if (Globales.esMercadoPagoPoint(requireActivity())) "mppoint" else "tarjeta"
        tarjetas.cuotas = getCuotas_()
        // Si es Clover, la tarjeta queda sin confirmar
        tarjetas.confirmado = !Globales.esClover(requireActivity())

        lifecycleScope.launch(Dispatchers.IO) {
            // Both lists are reloaded on every generic call, and later Clover and MP Point lookups
            // reuse them.
            tiposcondpago =
                tiposcondpagoViewModel.traerTodosLosTiposcondpago()
            cuotasxcondpago =
                cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            val tipoCondPago = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
            val cuotasxcondpago = cuotasxcondpago.find {
                it.icuota == getCuotas_() && it.scondpago == tipoCondPago?.scondpago
            }
            Log.d("TARJETA_", "Tarjeta: ${getTarjeta_()}")
            Log.d("TARJETA_", "Cuotas: ${getCuotas_()}")
            Log.d("TARJETA_", "TCP: ${tipoCondPago?.sdescripcion ?: "NULL"}")
            Log.d("TARJETA_", "CCP: ${cuotasxcondpago?.icuota ?: "NULL"}")
            tarjetas.coeficiente = cuotasxcondpago?.rcoeficiente ?: 1.0
            tarjetas.totalConCoeficiente = amount * tarjetas.coeficiente

            Log.d("TARJETA_", "Coeficiente: ${tarjetas.coeficiente}")
            Log.d("TARJETA_", "Total con Coeficiente: ${tarjetas.totalConCoeficiente}")

            // The view model is updated on the main thread, after the coefficient has been
            // applied.
            requireActivity().runOnUiThread {
                addTarjetaToViewModel(tarjetas)
            }
        }
    }
}
