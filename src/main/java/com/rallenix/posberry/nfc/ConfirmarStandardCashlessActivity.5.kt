package com.rallenix.posberry.nfc

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.nfc.NfcAdapter
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * ConfirmarStandardCashlessActivity - Pantalla para confirmar pago NFC Cashless
 */
class ConfirmarStandardCashlessActivity : BaseActivity() {

    private lateinit var topAppBar: MaterialToolbar
    private lateinit var tvTituloCard: TextView
    private lateinit var tvTotal: TextView
    private lateinit var animationTapNFC: LottieAnimationView
    private lateinit var tvMensaje: TextView
    private lateinit var containerDetalles: LinearLayout
    private lateinit var tvSaldoAnterior: TextView
    private lateinit var tvMontoCobrado: TextView
    private lateinit var tvSaldoNuevo: TextView
    private lateinit var containerBotonesError: LinearLayout
    private lateinit var tvMensajeSecundario: TextView

    private var montoTotal: Double = 0.0
    private var nfcTimer: CountDownTimer? = null
    private var nfcAdapter: NfcAdapter? = null
    private var pagoExitoso: Boolean = false // Flag para evitar cerrar después de éxito

    // ✅ CRÍTICO: Guardar datos de escritura atómica para anti-clonación
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null

    // Guardar writeCounter para devolverlo al padre
    private var writeCounterGuardado: Int = 0

    // Handler para UI
    private val mainHandler = Handler(Looper.getMainLooper())

    // Guardar saldo anterior para el callback de newland
    private var saldoAnteriorGuardado: Double = 0.0

    private fun procesarPagoNewlandAction12(saldoAnterior: Double, saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        mostrarExito(saldoAnterior, saldoNuevo, tagData.uid)
    }
    private fun procesarPagoNewlandAction13(saldoAnterior: Double, saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        mostrarExito(saldoAnterior, saldoNuevo, tagData.uid)
    }

    private fun procesarPagoNewlandAction18(saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        // This action gets no previous balance, so the value stored in saldoAnteriorGuardado
        // before the operation is shown instead.
        mostrarExito(saldoAnteriorGuardado, saldoNuevo, tagData.uid)
    }
    private fun procesarPagoNewlandAction20(saldoAnterior: Double, saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        mostrarExito(saldoAnterior, saldoNuevo, tagData.uid)
    }

    private fun mostrarExito(saldoAnterior: Double, saldoNuevo: Double, uid: String) {
        // Posting to the main looper lets this be called from any thread, because views may only
        // be touched on the main thread.
        mainHandler.post {
            // ✅ CRÍTICO: Marcar pago como exitoso
            pagoExitoso = true

            // ✅ CRÍTICO: Limpiar datos de escritura atómica (ya no se necesitan después de éxito)
            atomicWriteData = null
            // The atomic write data is no longer needed once the payment has succeeded, so both
            // the field and the persisted copy are cleared.
            clearPersistedAtomicWriteData()

            Log.d("Cashless-Confirmar", "✓ pagoExitoso = true - Navegación bloqueada")

            // Removing the navigation icon stops the user leaving the success screen during the
            // 3-second wait before the result is returned.
            topAppBar.navigationIcon = null
            tvTituloCard.text = getString(R.string.cashless_payment_successful)
            tvTotal.text = formatearMonto(montoTotal)

            // ✅ LOTTIE: Mostrar animación de check + ocultar mensajes
            animationTapNFC.setAnimation(R.raw.check_okey_done)
            animationTapNFC.loop(false)
            animationTapNFC.playAnimation()
            tvMensaje.text = getString(R.string.cashless_transaction_completed)
            tvMensajeSecundario.visibility = View.GONE
            containerDetalles.visibility = View.VISIBLE
            tvSaldoAnterior.text = formatearMonto(saldoAnterior)
            // The charged amount is prefixed with a minus sign so it reads as a debit between the
            // two balances.
            tvMontoCobrado.text = "- ${formatearMonto(montoTotal)}"
            tvSaldoNuevo.text = formatearMonto(saldoNuevo)
            containerBotonesError.visibility = View.GONE

            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")
            Log.d("Cashless-Confirmar", "✓✓✓ TRANSACCIÓN EXITOSA ✓✓✓")
            Log.d("Cashless-Confirmar", "UID: $uid")
            Log.d("Cashless-Confirmar", "Saldo anterior: ${formatearMonto(saldoAnterior)}")
            Log.d("Cashless-Confirmar", "Monto cobrado: ${formatearMonto(montoTotal)}")
            Log.d("Cashless-Confirmar", "Nuevo saldo: ${formatearMonto(saldoNuevo)}")
            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")

            // Deshabilitar foreground dispatch
            nfcAdapter?.disableForegroundDispatch(this)
            Log.d("Cashless-Confirmar", "NFC foreground dispatch deshabilitado (mostrarExito)")

            // ✅ IMPORTANTE: Mostrar Toast con el nuevo saldo
            Toast.makeText(this,
                "Nuevo saldo en tarjeta: ${formatearMonto(saldoNuevo)}",
                Toast.LENGTH_LONG).show()

            // Volver con resultado exitoso después de 3 segundos
            mainHandler.postDelayed({
                // The caller receives the previous and new balance, the tag UID and the saved
                // write counter. The success screen stays visible for 3000 ms before this runs.
                val resultIntent = Intent().apply {
                    putExtra("SALDO_ANTERIOR", saldoAnterior)
                    putExtra("SALDO_NUEVO", saldoNuevo)
                    putExtra("TAG_UID", uid)
                    putExtra("WRITE_COUNTER", writeCounterGuardado)
                }
                Log.d("Cashless-Confirmar", "📤 Devolviendo writeCounter=$writeCounterGuardado para anti-clonación")
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }, 3000)
        }
    }

    private fun mostrarError(mensaje: String) {
        mainHandler.post {
            tvTituloCard.text = getString(R.string.cashless_payment_error)
            tvTotal.text = formatearMonto(montoTotal)

            // ✅ LOTTIE: Mostrar animación de error + mensajes
            val params = animationTapNFC.layoutParams
            // The error animation is forced to 120 dp square. For example, at a density of 2.625
            // that is 315 px.
            params.width = dpToPx(120)
            params.height = dpToPx(120)
            animationTapNFC.layoutParams = params
            animationTapNFC.setAnimation(R.raw.error)
            // The error animation loops until the user acts, while the success check plays only
            // once.
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()
            tvMensaje.text = getString(R.string.cashless_could_not_complete)
            tvMensajeSecundario.text = mensaje
            tvMensajeSecundario.visibility = View.VISIBLE
            tvMensajeSecundario.setTypeface(null, Typeface.BOLD)
            // The fake-bold paint flag is added on top of the bold typeface. The other paint flags
            // are kept by the bitwise or.
            tvMensajeSecundario.paintFlags = tvMensajeSecundario.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            tvMensajeSecundario.setTextSize(16f)
            tvMensajeSecundario.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark))
            containerDetalles.visibility = View.GONE
            containerBotonesError.visibility = View.VISIBLE

            // Deshabilitar foreground dispatch
            nfcAdapter?.disableForegroundDispatch(this)
            Log.d("Cashless-Confirmar", "NFC foreground dispatch deshabilitado (mostrarError)")

            Log.e("Cashless-Confirmar", "Error: $mensaje")
        }
    }

    /**
     * This returns to the caller immediately with RESULT_CANCELED and an ERROR_MESSAGE extra,
     * without showing the error screen.
     */
    private fun finalizarConError(mensaje: String) {
        val resultIntent = Intent().apply {
            putExtra("ERROR_MESSAGE", mensaje)
        }
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun iniciarTimeout() {
        // Any running timer is cancelled first, so two countdowns never write to the same view.
        cancelarTimeout()
        // A 30-second window that ticks once per second. Each tick writes the remaining seconds
        // into tvMensajeSecundario.
        nfcTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates the value, so 29999 ms shows as 29s.
                val segundos = (millisUntilFinished / 1000).toInt()
                tvMensajeSecundario.text = "Esperando... (${segundos}s)"
            }
            override fun onFinish() {
                // A timeout only switches to the error screen. The activity stays open, and
                // leaving it is left to the error buttons.
                mostrarError("Timeout - No se detectó tarjeta NFC")
            }
        }.start()
    }

    private fun cancelarTimeout() {
        nfcTimer?.cancel()
        nfcTimer = null
    }

    private fun aplicarTemaToolbar() {
        val colorPrimary = Globales.getPrimaryColor(this)
        // The title and icon color is derived from the primary color so they stay readable on the
        // toolbar background.
        val colorTexto = Globales.getContrastTextColor(colorPrimary)

        topAppBar.apply {
            setBackgroundColor(colorPrimary)
            setTitleTextColor(colorTexto)
            setNavigationIconTint(colorTexto)
        }
    }

    private fun formatearMonto(monto: Double): String = Globales.formatearMonedaDecimales(monto)
    /**
     * toInt truncates any fractional pixel.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

}
