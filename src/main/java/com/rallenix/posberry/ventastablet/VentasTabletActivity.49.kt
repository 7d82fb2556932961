package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.posnet.BACCredomaticLibrary
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// This file shows part of the VentasTabletActivity class: the helpers that refresh the
// sale's lines, check the cash-out path and start a BAC Credomatic card payment.
// Members used here but declared elsewhere in the class:
//   private fun abrirActivityCobrarGenerico()
//   fun actualizarPromocionesYTotales()
class VentasTabletActivity : BaseActivity() {
    /**
     * This must be assigned before a BAC payment is launched.
     */
    private lateinit var bacCredomaticLibrary: BACCredomaticLibrary

    lateinit var ventaViewModel : VentaViewModel

    private fun actualizarRenglones(){
        ventaViewModel.renglones.forEach { renglon -> renglon.onChangeData() }
    }

    private fun bindingCobrar(){
        Log.d("Llamador", "bindingCobrar() - renglones: ${ ventaViewModel.renglones.size }")
        // An empty sale does not open the charge screen and shows no message.
        if(ventaViewModel.renglones.isNotEmpty()){
            abrirActivityCobrarGenerico()
        }
    }

    private fun ventaTarjetaBACCredomatic() {
        // Only the BAC Credomatic flag is left on, and it is set before the totals are
        // recalculated below.
        ventaViewModel.mercadoPago = false
        ventaViewModel.cloverPayment = false
        ventaViewModel.bacCredomaticPayment = true

        actualizarPromocionesYTotales()

        // Returning here skips both writing totalFinal and starting the payment, but the payment
        // flags set above stay on.
        if(ventaViewModel.superaMontoMaximoTicket(this)){
            Toast.makeText(this, "Supera el monto máximo del ticket.", Toast.LENGTH_LONG).show()
            return
        }

        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Buscar el objeto Tarjetas correspondiente al tipo "bac_credomatic"
        val bacCredomaticTarjeta = ventaViewModel.tarjetas.find { it.tipo == "bac_credomatic" }

        if (bacCredomaticTarjeta != null) {
            // This catch only covers reading the amount and launching the coroutine. An exception
            // thrown inside processPayment happens later in the coroutine and is not caught here.
            try {
                // Obtener el monto con coeficiente desde tarjetas
                val montoConCoeficiente = bacCredomaticTarjeta.totalConCoeficiente

                // Ejecutar el pago en un corrutina
                CoroutineScope(Dispatchers.Main).launch {
                    bacCredomaticLibrary.processPayment(montoConCoeficiente, 0.00)
                }
            } catch (e: Exception) {
                Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "No se encuentra el pago con BAC Credomatic.", Toast.LENGTH_LONG).show()
        }
    }

}
