package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.POSBerryApplication
import com.rallenix.posberry.R
import com.rallenix.posberry.Responsable_inscripto
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.databinding.ActivityCobrarGenericoBinding
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CobrarGenericoActivity : BaseActivity(){
    private lateinit var binding: ActivityCobrarGenericoBinding

    lateinit var ventaViewModel: VentaViewModel

    private var medio : String = ""

    private fun cambiarColorTitulo() {

        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val backgroundColor = typedValue.data
        binding.topAppBar.setBackgroundColor(backgroundColor)
        val titleAndIconColor = Globales.getContrastTextColor(backgroundColor)
        binding.topAppBar.setTitleTextColor(titleAndIconColor)
        binding.topAppBar.setNavigationIconTint(titleAndIconColor)
    }
    private fun obtenerDatos() {
        val localPOS = LocalPOS.getLocalPOS()
        // The safe calls allow for layouts where these views are absent, in which case the step is
        // skipped.
        binding.textViewSeleccionarCliente?.text = ventaViewModel.cliente.srazonsocial
        // Factura B applies unless both this POS and the client are Responsable_inscripto,
        // compared case-insensitively. Only then are the subtotal and tax rows shown.
        val isFacturaB =
            !(localPOS.condicionIVA.equals(Responsable_inscripto, true) &&
                    ventaViewModel.cliente.scondicioniva.equals(Responsable_inscripto, true))
        if (isFacturaB) {
            binding.linearViewSubtotal?.visibility = View.GONE
            binding.linearViewImpuestos?.visibility = View.GONE
        }else{
            binding.linearViewSubtotal?.visibility = View.VISIBLE
            binding.linearViewImpuestos?.visibility = View.VISIBLE
        }
        binding.textViewSubtotal?.text = getString(R.string.sales_title_total_num, ventaViewModel.totales.totalNeto)
        binding.textViewImpuestos?.text = getString(R.string.sales_title_total_num, ventaViewModel.totales.totalImpuestos)
        // Under factura B with gross prices the shown total already includes tax, so the discount
        // is shown with tax included too.
        val totalDescuentos=
            if(isFacturaB && !localPOS.usarPrecioNeto)
                ventaViewModel.totales.totalDescuentosConImpuestos
            else
                ventaViewModel.totales.totalDescuentos
        binding.textViewDescuento?.text = getString(R.string.sales_title_total_num, totalDescuentos)

        binding.textViewTotal2?.text = getString(R.string.sales_title_total_num_label, ventaViewModel.totales.total)
    }

    private fun mostrarDialogo() {
        val builder = MaterialAlertDialogBuilder(this)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialogo_referencia, null)
        val tvTitulo: TextView = dialogView.findViewById(R.id.tvTitulo)
        val editText = dialogView.findViewById<EditText>(R.id.editText)
        val btnOk = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        tvTitulo.text = getString(R.string.referencia)
        builder.setView(dialogView)
        val dialog = builder.create()
        btnOk.setOnClickListener {
            val texto = editText.text.toString()
            // The reference is copied only on OK. Cancel leaves the previous value unchanged.
            binding.etReferencia.setText(texto)
            dialog.dismiss()
        }
        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun seleccionarMedioDePago(medioDePago: String) {
        medio = medioDePago

        val esMercadoPagoPOS = Globales.esMercadoPagoPoint(this) ||
                POSBerryApplication.isMPPointDevice ||
                POSBerryApplication.isMPSDKInitialized

        val esPagoConTarjeta = medioDePago == getString(R.string.pagar_tarjeta) ||
                medioDePago == getString(R.string.pay_credit_qr)

        // On a Mercado Pago device (detected in any of three ways), card or QR payments hide the
        // card panel unless this POS handles installments.
        if (esPagoConTarjeta && esMercadoPagoPOS && !LocalPOS.getLocalPOS().manejarCuotas) {
            binding.cardCreditCard.visibility = View.GONE
        } else if (medioDePago == getString(R.string.pagar_tarjeta) || medioDePago == getString(R.string.pay_credit_qr)) {
            binding.cardCreditCard.visibility = View.VISIBLE
        } else {
            binding.cardCreditCard.visibility = View.GONE
        }

        // Only cheque and transfer payments ask for a reference.
        if (medioDePago == getString(R.string.pagar_cheque) || medioDePago == getString(R.string.pagar_transferencia)){
            binding.cardReferencia.visibility = View.VISIBLE
        }else{
            binding.cardReferencia.visibility = View.GONE
        }
        // The legend is refreshed after the panels are updated for the new payment method.
        actualizarLeyenda()
    }

    fun finalizarVenta() {
        val intent = Intent()
        // Indicar que la actividad ha terminado con éxito
        setResult(RESULT_OK, intent)
        finish() // Cerrar la actividad y regresar
    }

    fun limpiarVenta() {
        val intent = Intent()
        // This custom result code lets the caller tell this exit apart from RESULT_OK.
        setResult(28, intent)
        finish() // Cerrar la actividad y regresar
    }

    fun tarjetaCloverVenta() {
        val intent = Intent()
        setResult(19, intent)
        finish() // Cerrar la actividad y regresar
    }

    fun siguiente() {
        // Totals must be stored before finalizarVenta, because finish ends this screen.
        ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
        ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

        finalizarVenta()
    }
}
