package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.VentaViewModel

class CobrarGenericoActivity : BaseActivity() {

    private var primerIngreso = true
    private var inicializado = false

    lateinit var tarjetasAdapter: TarjetasListAdapter
    lateinit var textViewImporteRecibido: TextView
    lateinit var ventaViewModel: VentaViewModel

    fun sumarNumero(num: Double) {
        val imp = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
        // The first entry replaces the shown amount instead of adding to it, so a preset value is
        // overwritten rather than summed. For example, with 100 shown, pressing 50 shows 50, and
        // pressing 20 next shows 70.
        if (primerIngreso) {
            textViewImporteRecibido.text = Globales.formatearDecimales(num)
            if (primerIngreso) primerIngreso = false
        } else {
            textViewImporteRecibido.text = Globales.formatearDecimales(imp + num)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The card list is refreshed on every result, including cancelled ones, because the child
        // screen may have changed the card payments.
        tarjetasAdapter.notifyDataSetChanged()
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) limpiarVenta()
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) limpiarVenta()
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) limpiarVenta()
    }

    /**
     * Agrega un pago MP Point por el monto pendiente y cierra la pantalla con el resultado 34.
     */
    private fun procesarPagoDirectoMPPoint() {
        val totalVenta = ventaViewModel.getTotales().total
        val totalYaPagado = ventaViewModel.sumarTotalesTarjeta()
        // For example, a total of 1000 with 400 already paid by card leaves 600 to charge.
        val restante = totalVenta - totalYaPagado
        if (restante <= 0.0) {
            Toast.makeText(this, "No hay monto pendiente", Toast.LENGTH_SHORT).show()
            return
        }
        val tarjeta = Tarjetas()
        tarjeta.total = restante
        tarjeta.totalConCoeficiente = restante
        tarjeta.tipo = "mppoint"
        tarjeta.nombre = "MP Point"
        tarjeta.codigo = "MPP"
        tarjeta.coeficiente = 1.0
        tarjeta.confirmado = false
        // This is 1 when the POS does not manage installments, and 0 otherwise.
        tarjeta.cuotas = if (!LocalPOS.getLocalPOS().manejarCuotas) 1 else 0
        ventaViewModel.tarjetas.add(tarjeta)
        tarjetasAdapter.notifyDataSetChanged()
        setResult(34, Intent())
        finish()
    }

    private fun actualizarLeyenda() {
        // Before initialization, the received-amount view may not be set yet, so the legend is not
        // updated.
        if (inicializado) {
            val impRec = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
            mostrarCredito(impRec)
        }
    }
}
