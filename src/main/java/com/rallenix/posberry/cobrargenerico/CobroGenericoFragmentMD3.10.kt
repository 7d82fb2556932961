package com.rallenix.posberry.cobrargenerico

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.qrbind.QRBindActivity
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.round
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.TarjetasListAdapter
import com.rallenix.posberry.yappy.ConfirmarYappyActivity
import com.google.android.material.textfield.TextInputEditText
import java.util.UUID

class CobroGenericoFragmentMD3 : Fragment() {

    private lateinit var ventaViewModel: VentaViewModel
    private var tarjetasAdapter: TarjetasListAdapter? = null
    private lateinit var tvSeleccionado: TextView
    private lateinit var textViewImporteRecibido: TextInputEditText

    private var primerIngreso = true
    private var separatorChar = '.'
    private var decimales = 2

    private var esTablet = false
    private var agregarTarjeta = false
    private var cobrar = false

    private var cobroFragmentInterface: CobroFragmentInterface? = null

    // Activity result launchers
    private lateinit var bindQRLauncher: ActivityResultLauncher<Intent>
    private lateinit var bindLauncher: ActivityResultLauncher<Intent>
    private lateinit var yappyLauncher: ActivityResultLauncher<Intent>
    private lateinit var fiservQRLauncher: ActivityResultLauncher<Intent>
    private lateinit var walletNFCLauncher: ActivityResultLauncher<Intent>

    interface CobroFragmentInterface {
        fun onCobrar()
        fun onPaymentAdded()
    }

    // ========== CONFIGURACIÓN PAYMENT APP LAUNCHERS ==========

    /**
     * Lanza el pago con QR BIND
     */
    private fun launchQRBind(amount: Double) {
        //abrir un QRBindActivity
        val intent = Intent(requireContext(), QRBindActivity::class.java)
        intent.putExtra("importe", round(amount, 2))
        intent.putExtra("esTablet", esTablet)
        intent.putExtra("agregarTarjeta", agregarTarjeta)
        bindQRLauncher.launch(intent)
    }

    /**
     * Lanza el pago con Bind
     */
    private fun launchBind(amount: Double) {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val pos = LocalPOS.getLocalPOS()
        try {
            val intent = Intent("com.bind.presente.PaymentActivity").apply {
                putExtra("numeroFactura", System.currentTimeMillis().toString())
                putExtra("monto", (amount * 100).toInt())
                putExtra("codigoMoneda", 604)
                putExtra("correoElectronico", sharedPrefs.getString("bind_email", ""))
                putExtra("numeroDocumento", pos.cuit ?: "")
                putExtra("tipoDocumento", 2)
                putExtra("numeroReferencia", UUID.randomUUID().toString())
                putExtra("terminalId", sharedPrefs.getString("bind_terminal_id", ""))
                putExtra("tipoOperacion", "V")
                putExtra("usuario", sharedPrefs.getString("bind_usuario", ""))
                putExtra("password", sharedPrefs.getString("bind_password", ""))
                putExtra("tipoTarjeta", "D")
                putExtra("numeroCuotas", 0)
                putExtra("montoBase", 0)
                putExtra("montoPropina", 0)
                pos.sqrbindcodigocaja?.let { putExtra("qrCodigoCaja", it) }
                putExtra("tipoIngreso", "B")
                putExtra("consecutivoTransaccion", 1)
            }

            bindLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "Bind app no está instalada", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Lanza el pago con YAPPY
     */
    private fun launchYappy(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarYappyActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        yappyLauncher.launch(intent)
    }

    /**
     * Lanza el pago con FISERV QR
     */
    private fun launchFiservQR(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarFiservQRActivity::class.java).apply {
            putExtra("total", amount)
        }
        fiservQRLauncher.launch(intent)
    }

    /**
     * Lanza el pago con Cashless/Wallet NFC
     */
    private fun launchCashless(amount: Double) {
        try {
            val cashlessActivityClass = Class.forName("com.rallenix.posberry.nfc.ConfirmarStandardCashlessActivity")
            val intent = Intent(requireContext(), cashlessActivityClass).apply {
                putExtra("MONTO_TOTAL", amount)
            }
            walletNFCLauncher.launch(intent)
        } catch (e: ClassNotFoundException) {
            Log.e("CobroGenerico", "ConfirmarCashlessActivity no disponible", e)
            Toast.makeText(requireContext(), "Cashless no disponible en este dispositivo", Toast.LENGTH_SHORT).show()
        }
    }

    // ========== MANEJO DE RESULTADOS DE PAGO ==========

    /**
     * Maneja el resultado de cualquier app de pago
     */
    private fun handlePaymentResult(resultCode: Int, data: Intent?, tipo: String) {
        if (resultCode == Activity.RESULT_OK) {
            val importe = data?.getDoubleExtra("importe", 0.0) ?: 0.0
            val referencia = data?.getStringExtra("referencia") ?: ""

            // Crear objeto Tarjeta con los datos del pago
            val payment = Tarjetas().apply {
                this.total = importe
                this.referencia = referencia
                this.nombre = tvSeleccionado.text.toString()
                this.tipo = tipo
                this.coeficiente = 1.0
                this.totalConCoeficiente = importe
            }

            // Agregar al ViewModel
            addTarjetaToViewModel(payment)
        }
    }

    /**
     * Maneja el resultado específico de Bind (códigos de respuesta)
     */
    private fun handleBindResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            2001 -> {
                // APPROVED
                val codigoRespuesta = data?.getStringExtra("codigoRespuesta") ?: ""
                val codigoTransaccion = data?.getStringExtra("codigoTransaccion") ?: ""
                val importe = textViewImporteRecibido.text.toString().toDoubleOrNull() ?: 0.0

                val payment = Tarjetas().apply {
                    this.total = importe
                    this.referencia = "$codigoRespuesta - $codigoTransaccion"
                    this.nombre = "Bind"
                    this.tipo = "bind"
                    this.coeficiente = 1.0
                    this.totalConCoeficiente = importe
                }

                addTarjetaToViewModel(payment)
            }

            2002 -> {
                // REJECTED
                Toast.makeText(requireContext(), "Pago rechazado", Toast.LENGTH_SHORT).show()
            }

            2003 -> {
                // CANCELED
                Toast.makeText(requireContext(), "Pago cancelado", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Agrega la tarjeta al ViewModel y actualiza la UI
     */
    private fun addTarjetaToViewModel(tarjeta: Tarjetas) {
        ventaViewModel.tarjetas.add(tarjeta)

        updatePaymentsVisibility()
        tarjetasAdapter?.notifyDataSetChanged()
        cobroFragmentInterface?.onPaymentAdded()
        hideKeyboard()
        checkIfPaymentComplete()
    }

    fun setCobroFragmentInterface(cobroFragmentInterface: CobroFragmentInterface) {
        this.cobroFragmentInterface = cobroFragmentInterface
    }

    /**
     * Callback para cuando se recibe un medio de pago de la ventana padre
     */
    fun alRecibirMedioDePago(medio: String, referencia: String, tarjeta: String, cuotas: Int, cobrarPago: Boolean) {
        with(arguments ?: Bundle()) {
            putString("medio", medio)
            putString("referencia", referencia)
            putString("tarjeta", tarjeta)
            putInt("cuotas", cuotas)
            putBoolean("cobrar", cobrarPago)
            arguments = this
        }

        setupPaymentMethod()
    }

    fun setearTotal() {
        if (getMedio() == getString(R.string.pagar_efectivo)) {
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        } else {
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
            ventaViewModel.totales.totalVuelto = 0.0
        }
    }

    /**
     * Suma el valor indicado al importe recibido (o lo reemplaza en el primer ingreso)
     */
    private fun sumarNumero(num: Double) {
        val textoActual = textViewImporteRecibido.text.toString()
        val valorActual = Globales.GetDecimalStringAnyLocaleAsDouble(textoActual)

        if (primerIngreso) {
            if (decimales == 0) {
                textViewImporteRecibido.setText(num.toLong().toString())
            } else {
                textViewImporteRecibido.setText(Globales.formatearDecimales(num))
            }

            if (primerIngreso) {
                primerIngreso = false
            }
        } else {
            val nuevoValor = valorActual + num
            if (decimales == 0) {
                textViewImporteRecibido.setText(nuevoValor.toLong().toString())
            } else {
                textViewImporteRecibido.setText(Globales.formatearDecimales(nuevoValor))
            }
        }

        actualizarLeyenda()
    }

    /**
     * Agrega el texto tecleado al final del importe recibido
     */
    private fun insertarNumero(num: String) {
        var textoActual = textViewImporteRecibido.text.toString()

        if (primerIngreso || textoActual == "0") {
            textViewImporteRecibido.setText(num)
            primerIngreso = false
        } else {
            var textoNuevo = textoActual + num
            var valor = Globales.GetDecimalStringAnyLocaleAsDouble(textoNuevo)

            if (valor < 0) valor = 0.0
            if (valor > 999999999.0) valor = 999999999.0

            if (decimales == 0) {
                textViewImporteRecibido.setText(valor.toLong().toString())
            } else {
                // Se ignora la tecla si supera la cantidad de decimales permitida
                var sepIndex = textoNuevo.indexOf(separatorChar.toString())
                if (sepIndex != -1 && (textoNuevo.length - sepIndex - 1 > decimales)) {
                    return
                }

                if (textoNuevo.indexOf(separatorChar.toString()) == -1) {
                    textViewImporteRecibido.setText(valor.toLong().toString())
                } else if (textoNuevo.indexOf(separatorChar.toString()) == (textoNuevo.length - 1)) {
                    textViewImporteRecibido.setText("" + valor.toLong() + separatorChar)
                } else {
                    if (decimales == 0) {
                        textViewImporteRecibido.setText(valor.toLong().toString())
                    } else {
                        textViewImporteRecibido.setText(Globales.formatearDecimales(valor))
                    }
                }
            }
        }

        actualizarLeyenda()
    }

    /**
     * Agrega un pago al ViewModel
     */
    private fun addPayment(amount: Double) {
        val payment = Tarjetas().apply {
            total = amount
            referencia = UUID.randomUUID().toString()
            totalConCoeficiente = amount
            tipo = getMedio().lowercase().replace(" ", "_")
            nombre = getMedio()
            codigo = getMedio().substring(0, 3).uppercase()
            coeficiente = 1.0
        }

        ventaViewModel.tarjetas.add(payment)

        // Actualizar UI
        updatePaymentsVisibility()
        tarjetasAdapter?.notifyDataSetChanged()

        // Notificar a ventana padre
        cobroFragmentInterface?.onPaymentAdded()

        // Ocultar teclado
        hideKeyboard()

        // Verificar si se completó el pago
        checkIfPaymentComplete()
    }
}
