package com.rallenix.posberry.nfc

import android.graphics.Color
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * Cashless screen for loading or withdrawing balance through an NFC tag. A positive
 * montoCargaAprobado means an approved amount still has to be written, and it decides whether
 * cancel, timeout and reset keep the load state.
 */
class StandardCashlessActivity : BaseActivity() {

    private lateinit var nfcHelper: NFCHelper

    // UI - Saldo
    internal lateinit var tvSaldoActual: TextView
    private lateinit var cardSaldoBackground: LinearLayout
    private var gradienteTema: GradientDrawable? = null
    private var usingNewlandSDK: Boolean = false

    // UI - Input
    private lateinit var tvMontoLabel: TextView
    internal lateinit var etMonto: EditText
    private var button0: ButtonSound? = null
    private var button1: ButtonSound? = null
    private var button2: ButtonSound? = null
    private var button3: ButtonSound? = null
    private var button4: ButtonSound? = null
    private var button5: ButtonSound? = null
    private var button6: ButtonSound? = null
    private var button7: ButtonSound? = null
    private var button8: ButtonSound? = null
    private var button9: ButtonSound? = null
    private var buttonPunto: ButtonSound? = null
    private var buttonBorrar: ButtonSound? = null

    // UI - Botones principales
    private lateinit var toggleGroupOperacion: com.google.android.material.button.MaterialButtonToggleGroup
    private lateinit var btnTabCargar: MaterialButton
    private lateinit var btnTabRetirar: MaterialButton
    private lateinit var cbRetirarTodo: MaterialCheckBox
    private lateinit var btnRetirarEfectivo: MaterialButton
    private lateinit var btnLeerTag: MaterialButton

    // RecyclerView
    private lateinit var rvPaymentMethods: RecyclerView

    // UI - NFC Operation Card
    private lateinit var cardOperacionNFC: MaterialCardView
    private lateinit var tvEstadoNFC: TextView
    private lateinit var tvTimerNFC: TextView

    // AppBar y ScrollView
    private lateinit var topAppBar: MaterialToolbar
    internal lateinit var tilMonto: LinearLayout
    private var scrollView: ScrollView? = null

    // Timer
    private var nfcTimer: CountDownTimer? = null

    // Estados
    internal var modoCarga = false // true = cargar/recargar, false = leer/retirar
    internal var cargaEfectivo = false // Toggle entre tarjeta y efectivo
    /**
     * Stays above zero while an approved amount has not reached the tag. Only the no-pending
     * branch of cancelarOperacionNFC sets it back to 0.0.
     */
    internal var montoCargaAprobado = 0.0 // Monto aprobado pendiente de escribir al tag
    /**
     * Volatile so that a write from one thread, such as the reset in cerrarLector, is seen by any
     * other thread that reads the flag.
     */
    @Volatile
    internal var cargaEnProceso = false // Flag para saber si hay operación NFC en curso

    // Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // Enum para tipos de feedback visual
    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    /**
     * Wrapped in runOnUiThread so callers on any thread can use it.
     */
    private fun mostrarOperacionNFC() {
        runOnUiThread {
            // Mostrar tarjeta de operación NFC
            cardOperacionNFC.visibility = View.VISIBLE

            // Deshabilitar TODOS los controles de la UI durante operación NFC
            btnLeerTag.isEnabled = false
            setInputControlsEnabled(false)

            // Iniciar timer que actualiza tvTimerNFC segundo a segundo
            iniciarTimerNFC()

            // Scroll suave hacia el estado NFC
            cardOperacionNFC.post {
                // Posted so top is read after layout. The 16 px offset leaves a small margin above
                // the card.
                scrollView?.smoothScrollTo(0, cardOperacionNFC.top - 16)
            }
        }
    }

    private fun ocultarOperacionNFC() {
        runOnUiThread {
            // Ocultar tarjeta de operación NFC
            cardOperacionNFC.visibility = View.GONE

            // Rehabilitar TODOS los controles
            btnLeerTag.isEnabled = true
            setInputControlsEnabled(true)

            // Cancelar timer
            nfcTimer?.cancel()
        }
    }

    /**
     * Habilita o deshabilita todos los controles de entrada.
     * Se usa durante una operación NFC para bloquear la interacción del usuario.
     */
    private fun setInputControlsEnabled(enabled: Boolean) {
        // Disabled controls are also dimmed to half opacity as a visual cue.
        val alpha = if (enabled) 1.0f else 0.5f

        // Teclado numérico
        listOf(button0, button1, button2, button3, button4,
               button5, button6, button7, button8, button9,
               buttonPunto, buttonBorrar).forEach { btn ->
            btn?.isEnabled = enabled
            btn?.alpha = alpha
        }

        // Campo de monto
        tilMonto.isEnabled = enabled
        tilMonto.alpha = alpha

        // Botones principales
        toggleGroupOperacion.isEnabled = enabled
        btnTabCargar.isEnabled = enabled
        btnTabRetirar.isEnabled = enabled
        cbRetirarTodo.isEnabled = enabled
        btnRetirarEfectivo.isEnabled = enabled

        // RecyclerView y sus items: deshabilitar el contenedor y cada hijo visible
        rvPaymentMethods.isEnabled = enabled
        // Only reaches children attached at this moment. Rows bound later by the adapter do not
        // get this state.
        for (i in 0 until rvPaymentMethods.childCount) {
            rvPaymentMethods.getChildAt(i)?.isEnabled = enabled
        }
    }

    /**
     * The flag is cleared before the reader closes, so nothing treats the operation as running
     * while teardown happens. A failing closeReader is only logged, so the UI reset below always
     * runs.
     */
    internal fun cerrarLector(limpiarMonto: Boolean = false) {
        // Marcar que ya no hay operación NFC en curso
        cargaEnProceso = false

        // Cerrar el lector NFC del SDK (solo con Newland)
        if (usingNewlandSDK) {
            try {
                nfcHelper.closeReader()
            } catch (e: Exception) {
                Log.d("Cashless", "closeReader ignorado: ${e.message}")
            }
        }

        // Ocultar overlay y reactivar controles de UI (operación NFC terminada)
        ocultarOperacionNFC()

        // Reiniciar la UI tras un breve delay
        Handler(Looper.getMainLooper()).postDelayed({
            // The 500 ms delay lets the hide posted by ocultarOperacionNFC run first and leaves
            // the final status visible briefly.
            reiniciarActivity(limpiarMonto)
        }, 500)
    }

    /**
     * Restablece el estado de la UI sin recrear el Activity.
     * Resetea el scroll a arriba y restaura los modos por defecto; el saldo mostrado no se modifica.
     * @param limpiarMonto Si es true, limpia el campo de monto
     */
    private fun reiniciarActivity(limpiarMonto: Boolean = false) {
        // Guardar el saldo y estado actuales para el log
        val saldoGuardado = tvSaldoActual.text.toString()
        val estadoGuardado = tvEstadoNFC.text.toString()

        // Limpiar el monto ingresado solo si se pidió
        if (limpiarMonto) {
            etMonto.text?.clear()
            actualizarDisplayMonto()
        }

        // Resetear estados SOLO si NO hay pago aprobado pendiente
        // Si montoCargaAprobado > 0, mantener modoCarga para que la tarjeta de retry se muestre
        if (montoCargaAprobado <= 0.0) {
            modoCarga = false
            cargaEfectivo = false
        } else {
            // In "$$montoCargaAprobado" the first $ is a literal, so 50.0 logs as "$50.0".
            Log.d("Cashless", "Reiniciar Activity: Manteniendo modo carga (pago aprobado pendiente: $$montoCargaAprobado)")
        }

        // Ocultar teclado si está visible
        ocultarTeclado()

        // Devolver el foco al ScrollView
        scrollView?.requestFocus()

        // Scroll arriba suave para facilitar visualización del estado inicial
        scrollView?.post {
            scrollView?.smoothScrollTo(0, 0)
        }

        // Logging del estado tras el reinicio
        Log.d("Cashless", "Activity reiniciado - Saldo: $saldoGuardado, Estado: $estadoGuardado")
    }

    private fun cancelarOperacionNFC() {
        actualizarEstadoNFC("Cancelado")

        // Si hay pago aprobado pendiente, mostrar advertencia
        if (montoCargaAprobado > 0.0) {
            Log.w("Cashless", "Usuario canceló operación con pago aprobado de $$montoCargaAprobado")

            // Toast de advertencia
            Toast.makeText(
                this,
                "⚠️ ATENCIÓN: Hay un pago aprobado de ${formatearSaldo(montoCargaAprobado)} que NO se cargó al tag.\n\n" +
                "Use el botón REINTENTAR ESCRITURA.",
                Toast.LENGTH_LONG
            ).show()

            // Mostrar tarjeta de retry persistente
            actualizarEstadoPagoPendiente()
        } else {
            // Sin pago aprobado, resetear estado
            modoCarga = false
            cargaEfectivo = false
            montoCargaAprobado = 0.0
            limpiarEstadoReintento()
        }

        // Cerrar lector y reiniciar UI
        cerrarLector()
    }

    // Timer de 30 segundos
    private fun iniciarTimerNFC() {
        // Only one timer may run. A restart drops the previous countdown and its onFinish.
        nfcTimer?.cancel() // Cancelar timer anterior si existía

        // Runs 30 s with a 1 s tick. Integer division truncates, so the first tick at about 29999
        // ms shows "29s", and onFinish writes "0s".
        nfcTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val segundos = (millisUntilFinished / 1000).toInt()
                tvTimerNFC.text = "${segundos}s"
            }

            override fun onFinish() {
                tvTimerNFC.text = "0s"
                actualizarEstadoNFC("Timeout - No se detectó tag")

                // Si hay pago aprobado, avisar y mostrar tarjeta de retry
                if (modoCarga && montoCargaAprobado > 0.0) {
                    Toast.makeText(
                        this@StandardCashlessActivity,
                        "Timeout. Use el botón REINTENTAR para intentar nuevamente.\n" +
                        "Monto pendiente: ${formatearSaldo(montoCargaAprobado)}",
                        Toast.LENGTH_LONG
                    ).show()

                    // cerrarLector is not called here, so modoCarga and the pending amount stay
                    // set for the retry card.
                    ocultarOperacionNFC() // Ocultar pero mantener estado
                    Log.w("Cashless", "Timeout con pago aprobado de $$montoCargaAprobado - mostrando tarjeta de retry")

                    // Mostrar tarjeta de retry persistente
                    actualizarEstadoPagoPendiente()
                } else {
                    Toast.makeText(
                        this@StandardCashlessActivity,
                        "Timeout - Intenta de nuevo",
                        Toast.LENGTH_SHORT
                    ).show()
                    cerrarLector()
                }
            }
        }.start()
    }

    // Actualizar estado (visible en pantalla frontal)
    private fun actualizarEstadoNFC(mensaje: String) {
        runOnUiThread {
            tvEstadoNFC.text = mensaje

            // Logging para debugging
            android.util.Log.d("Cashless", "Estado: $mensaje")
        }
    }

    /**
     * Aplica el color de identidad del negocio al AppBar (fondo + textos + iconos).
     * Usa Globales.getPrimaryColor().
     */
    private fun aplicarTemaToolbar() {
        val primaryColor = Globales.getPrimaryColor(this)
        // The text and icon color is derived from the primary color so they stay readable on the
        // toolbar background.
        val contrastColor = Globales.getContrastTextColor(primaryColor)
        topAppBar.setBackgroundColor(primaryColor)
        topAppBar.setTitleTextColor(contrastColor)
        topAppBar.setNavigationIconTint(contrastColor)
    }

    /**
     * Adapta los colores de la pantalla al color de identidad del negocio:
     * - Saldo card: gradiente de 3 tonos derivados del color principal
     * - Label del monto: color principal
     * - Tabs de carga y retiro: backgroundTint + strokeColor en color principal
     */
    private fun aplicarColoresTema() {
        val primaryColor = Globales.getPrimaryColor(this)

        // Fondo del card de saldo con degradado de 3 tonos derivados del color principal
        val gradColors = intArrayOf(
            Globales.lightenColor(primaryColor, 0.20f),
            primaryColor,
            darkenColor(primaryColor, 0.15f)
        )
        // The radius is in dp, converted to px. For example, density 2.0 gives 32 px.
        val gradient = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradColors).apply {
            cornerRadius = 16f * resources.displayMetrics.density
        }
        cardSaldoBackground.background = gradient
        // Kept so mostrarFeedbackSaldo can restore the theme gradient. If it is still null, the
        // gradient_card resource is used.
        gradienteTema = gradient

        // Label del monto en color principal
        tvMontoLabel.setTextColor(primaryColor)

        // Backgrounds de tabs: checked = color principal, unchecked = transparente.
        val primaryStateList = android.content.res.ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(primaryColor, Color.TRANSPARENT)
        )
        btnTabCargar.backgroundTintList = primaryStateList
        btnTabRetirar.backgroundTintList = primaryStateList

        // Stroke de los tabs: siempre visible, en color principal
        btnTabCargar.strokeColor = ColorStateList.valueOf(primaryColor)
        btnTabRetirar.strokeColor = ColorStateList.valueOf(primaryColor)
    }

    /**
     * Oscurece un color aplicando un factor (0-1)
     */
    private fun darkenColor(color: Int, factor: Float): Int {
        // Alpha is kept and each channel is scaled by (1 - factor). For example, red 200 with
        // factor 0.15 becomes 170.
        val a = Color.alpha(color)
        val r = (Color.red(color) * (1 - factor)).toInt()
        val g = (Color.green(color) * (1 - factor)).toInt()
        val b = (Color.blue(color) * (1 - factor)).toInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * Mostrar feedback visual en el card de saldo según el tipo de operación
     */
    private fun mostrarFeedbackSaldo(tipo: FeedbackTipo) {
        try {
            val color = when (tipo) {
                FeedbackTipo.SUCCESS -> ContextCompat.getColor(this, android.R.color.holo_green_light)
                FeedbackTipo.ERROR -> ContextCompat.getColor(this, android.R.color.holo_red_dark)
                FeedbackTipo.WARNING -> ContextCompat.getColor(this, android.R.color.holo_orange_light)
            }

            // Crear gradiente temporal con el color del feedback
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(color, color)
            )
            // This radius is 16 px and is not scaled by density.
            gradientDrawable.cornerRadius = 16f

            // Aplicar inmediatamente
            cardSaldoBackground.background = gradientDrawable

            // Restaurar el gradiente original con los colores del tema después de 2 segundos
            mainHandler.postDelayed({
                try {
                    gradienteTema?.let { cardSaldoBackground.background = it }
                        ?: cardSaldoBackground.setBackgroundResource(R.drawable.gradient_card)
                } catch (e: Exception) {
                    Log.w("Cashless", "Error restaurando gradiente", e)
                }
            }, 2000)
        } catch (e: Exception) {
            Log.w("Cashless", "Error mostrando feedback visual", e)
        }
    }

    // Funciones de formateo
    internal fun formatearSaldo(saldo: Double): String {
        // Uses the default locale for grouping and decimals. In an en-US locale, 1234.5 becomes
        // "$1,234.50" and -5.0 becomes "$-5.00".
        return String.format("$%,.2f", saldo)
    }

}
