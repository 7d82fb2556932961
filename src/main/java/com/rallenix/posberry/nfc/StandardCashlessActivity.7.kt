package com.rallenix.posberry.nfc

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator

class StandardCashlessActivity : BaseActivity() {

    private var nfcRetryCount = 0

    private lateinit var nfcHelper: NFCHelper
    private var usingNewlandSDK = false

    var montoCarga = 0.0
    var montoCargaAprobado = 0.0
    var modoCarga = false
    var modoRetiro = false
    var cargaEfectivo = false

    private var tempRetirarTodo = false
    
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT
    private var lastNfcError = ""

    lateinit var etMonto: EditText
    lateinit var tilMonto: LinearLayout
    lateinit var tvSaldoActual: TextView

    private lateinit var layoutPaymentMethods: View
    private lateinit var rvPaymentMethods: RecyclerView

    private lateinit var btnLeerTag: MaterialButton
    private lateinit var btnReintentarNFC: MaterialButton

    private lateinit var cardPagoPendiente: MaterialCardView
    private lateinit var tvMontoPendiente: TextView

    // Popup de operación NFC
    private lateinit var tvMensajeNFC: TextView
    private lateinit var tvMontoNFC: TextView
    private lateinit var tvOrigenPagoNFC: TextView
    private lateinit var progressIndicator: CircularProgressIndicator

    // NFC Timer UI
    private lateinit var tvTimerNFC: TextView
    private var nfcTimer: CountDownTimer? = null

    private var scrollView: ScrollView? = null

    // ✅ Guardar último TagData para reintentar
    private var lastTagDataForRetry: NFCHelper.NFCTagData? = null

    // Bandera temporal para recordar si fue un Single-Tap Retiro
    private var tempEsRetiroSingleTap = false
    /**
     * Asks for confirmation before any tag is read. Cancelling only shows a toast and sets no
     * state, so an earlier operation's fields stay as they were.
     */
    private fun mostrarDialogoConfirmacionRetiroPreNFC(montoSolicitado: Double, esRetirarTodo: Boolean) {
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "DIÁLOGO DE CONFIRMACIÓN PRE-NFC (Retiro)")
        Log.d(TAG, "Monto solicitado: ${formatearSaldo(montoSolicitado)}")
        Log.d(TAG, "Retirar todo: $esRetirarTodo")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        val mensaje = buildString {
            if (esRetirarTodo) {
                append("Se retirará TODO el saldo disponible de la tarjeta NFC.\n\n")
            } else {
                append("Se retirará ${formatearSaldo(montoSolicitado)} de la tarjeta NFC.\n\n")
            }
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
            append("⚠️ IMPORTANTE:\n")
            append("• Se registrará salida de caja\n")
            append("• Debe entregar el efectivo al cliente\n")
            if (!esRetirarTodo) {
                append("• Si el saldo es insuficiente, se cancelará\n")
            }
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n\n")
            append("Al confirmar, acerque la tarjeta y manténgala\n")
            append("hasta que termine la operación.")
        }
        
        val dialog = AlertDialog.Builder(this)
            .setTitle("⚠️ Confirmar Retiro de Saldo")
            .setMessage(mensaje)
            .setPositiveButton("CONFIRMAR") { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Iniciar el proceso NFC de retiro
                ejecutarRetiroSingleTap(montoSolicitado, esRetirarTodo)
            }
            .setNegativeButton("Cancelar") { dialogInterface, _ ->
                dialogInterface.dismiss()
                Toast.makeText(this, "Retiro cancelado", Toast.LENGTH_SHORT).show()
            }
            .setCancelable(true)
            .create()
        
        // The dialog is cancelable, so dismissing it outside the buttons starts nothing and shows
        // no toast.
        Globales.showImmersiveAlertDialog(dialog)
    }
    
    /**
     * 🎯 Ejecutar el retiro cuando el usuario confirma
     * Configura las variables necesarias e inicia el proceso NFC
     */
    private fun ejecutarRetiroSingleTap(montoSolicitado: Double, esRetirarTodo: Boolean) {
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "EJECUTANDO RETIRO SINGLE-TAP")
        Log.d(TAG, "  ├─ Monto solicitado: ${formatearSaldo(montoSolicitado)}")
        Log.d(TAG, "  └─ Retirar todo: $esRetirarTodo")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        // Configurar variables de estado para el retiro
        montoCarga = montoSolicitado  // Guardamos el monto solicitado
        // A withdrawal runs through the load path: modoCarga is on and modoRetiro is off. Of the
        // fields set here, only tempEsRetiroSingleTap and tempRetirarTodo mark the operation as a
        // withdrawal.
        modoCarga = true
        modoRetiro = false
        // With cargaEfectivo set, abrirLectorNFC labels the operation's origin as "efectivo".
        cargaEfectivo = true
        
        // Marcar que es un Single-Tap Retiro
        tempEsRetiroSingleTap = true
        // Keep this in step with tempEsRetiroSingleTap. It is only meaningful while that flag is
        // set.
        tempRetirarTodo = esRetirarTodo
        
        // Resetear reintentos
        nfcRetryCount = 0
        
        // Mostrar UI de carga
        tvSaldoActual.text = "---"
        actualizarEstadoNFC("💳 Acerque la tarjeta y MANTÉNGALA\nhasta que termine")
        
        // Abrir el lector NFC
        abrirLectorNFC()
    }

    /**
     * Muestra un error en el popup NFC con botón de reintentar
     */
    private fun mostrarErrorConReintentar(mensajeError: String) {
        // runOnUiThread lets this be called from any thread, because it touches views.
        runOnUiThread {
            Log.d(TAG, "Mostrando botón REINTENTAR en popup NFC")
            
            // Ocultar tarjeta de pago pendiente, timer y progreso
            cardPagoPendiente.visibility = View.GONE
            tvTimerNFC.visibility = View.GONE
            progressIndicator.visibility = View.GONE
            
            // Mostrar botón de reintentar
            btnReintentarNFC.visibility = View.VISIBLE
            
            // Actualizar mensaje
            tvMensajeNFC.text = mensajeError
            
            // Cancelling and dropping the timer means no countdown keeps running behind the retry
            // prompt.
            nfcTimer?.cancel()
            nfcTimer = null
        }
    }

    /**
     * Muestra un diálogo bloqueante cuando la tarjeta está bloqueada
     */
    private fun mostrarDialogoTarjetaBloqueada() {
        // A failure to show the blocked-card dialog is only logged, and nothing else tells the
        // user.
        runOnUiThread {
            try {
                TarjetaBloqueadaDialog.mostrar(
                    this,
                    "Tarjeta Bloqueada",
                    "Esta tarjeta no puede utilizarse.",
                    "Contacte al administrador."
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error mostrando diálogo de tarjeta bloqueada", e)
            }
        }
    }

    /**
     * ═════════════════════════════════════════════════════════════════════
     * DIÁLOGO DE SALDO INSUFICIENTE PARA RETIRO
     * ═════════════════════════════════════════════════════════════════════
     */
    private fun mostrarDialogoSaldoInsuficienteRetiro(
        titulo: String,
        mensaje: String,
        onDismiss: (() -> Unit)? = null
    ) {
        // The dialog cannot be cancelled, so onDismiss runs only through "Aceptar". If showing it
        // throws, a toast carries the message and onDismiss still runs, so the caller's follow-up
        // happens on both paths.
        runOnUiThread {
            try {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(titulo)
                    .setMessage(mensaje)
                    .setPositiveButton("Aceptar") { d, _ ->
                        d.dismiss()
                        onDismiss?.invoke()
                    }
                    .setCancelable(false)
                    .create()
                
                Globales.showImmersiveAlertDialog(dialog)
            } catch (e: Exception) {
                Log.e(TAG, "Error mostrando diálogo de saldo insuficiente", e)
                Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
                onDismiss?.invoke()
            }
        }
    }

    fun actualizarEstadoPagoPendiente() {
        runOnUiThread {
            // The pending card shows only in load mode with an approved amount above zero. Zero or
            // a negative amount hides it and re-enables every input.
            if (modoCarga && montoCargaAprobado > 0) {
                Log.d(TAG, "Mostrando tarjeta de pago pendiente: $${montoCargaAprobado}")
                cardPagoPendiente.visibility = View.VISIBLE
                tvMontoPendiente.text = "Monto: ${formatearSaldo(montoCargaAprobado)}"

                // Deshabilitar controles visualmente usando alpha para mantener el layout
                layoutPaymentMethods.alpha = 0.5f
                rvPaymentMethods.isEnabled = false

                etMonto.isEnabled = false
                tilMonto.isEnabled = false
                btnLeerTag.isEnabled = false
                btnLeerTag.alpha = 0.5f

                // Scroll al card de pago pendiente
                scrollView?.post {
                    scrollView?.smoothScrollTo(0, cardPagoPendiente.top)
                }
            } else {
                Log.d(TAG, "Ocultando tarjeta de pago pendiente")
                cardPagoPendiente.visibility = View.GONE

                // Habilitar controles nuevamente
                layoutPaymentMethods.alpha = 1.0f
                rvPaymentMethods.isEnabled = true

                etMonto.isEnabled = true
                tilMonto.isEnabled = true
                btnLeerTag.isEnabled = true
                btnLeerTag.alpha = 1.0f
            }
        }
    }

    /**
     * Clears the previous operation's retry state, last error and saved tag data first. A new read
     * therefore never reuses data from an earlier attempt.
     */
    fun abrirLectorNFC() {
        try {
            // Limpiar el estado de la operación anterior antes de empezar
            limpiarEstadoReintento()
            lastNfcError = ""
            lastTagDataForRetry = null
            
            ocultarHistorial()
            
            // Mostrar operación NFC
            mostrarOperacionNFC()
            
            // In load mode the popup shows the amount and its origin. Otherwise it is a balance
            // query, and both fields are hidden.
            if (modoCarga) {
                val origenPago = if (cargaEfectivo) "efectivo" else "pago integrado"
                tvMensajeNFC.text = "💳 Acerque y MANTENGA el tag pegado\nhasta que termine"
                tvMontoNFC.text = formatearSaldo(montoCarga)
                tvMontoNFC.visibility = View.VISIBLE
                tvOrigenPagoNFC.text = origenPago
                tvOrigenPagoNFC.visibility = View.VISIBLE
            } else {
                // Consulta de saldo
                tvMensajeNFC.text = "💳 Acerque y MANTENGA el tag pegado\nhasta que termine\n\nConsulta de saldo"
                tvMontoNFC.visibility = View.GONE
                tvOrigenPagoNFC.visibility = View.GONE
            }

            // Only the Clover and Newland helpers open the reader explicitly here. For any other
            // helper this just logs that it is waiting for a tag.
            if (usingNewlandSDK || nfcHelper is CloverNFCHelper) {
                // Clover is checked first, so a Clover helper is reported as Clover even when
                // usingNewlandSDK is true.
                val sdkName = when {
                    nfcHelper is CloverNFCHelper -> "Clover"
                    usingNewlandSDK -> "Newland"
                    else -> "Unknown"
                }
                Log.d(TAG, "Abriendo $sdkName CardReader... (modoCarga=$modoCarga, monto=$montoCarga)")

                Log.d(TAG, "Usando FACTORY KEY para compatibilidad multi-dispositivo")
                
                // Sin clave explícita: el SDK usa la clave de fábrica
                nfcHelper.openReader(
                    nfcProtocol,
                    10,
                    newlandNFCListener,
                    null
                )
            } else {
                Log.d(TAG, "Esperando tag NFC... (modoCarga=$modoCarga, monto=$montoCarga)")
            }

        } catch (e: Exception) {
            // An exception from opening the reader goes to a toast and the NFC status. No retry is
            // set up here.
            Log.e(TAG, "Error abriendo lector", e)
            Toast.makeText(this, "ERROR: ${e.message}", Toast.LENGTH_SHORT).show()
            actualizarEstadoNFC("Error: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "Cashless"
    }

}
