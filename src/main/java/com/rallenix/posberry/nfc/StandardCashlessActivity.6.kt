package com.rallenix.posberry.nfc

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox

class StandardCashlessActivity : BaseActivity() {

    companion object {
        private const val TAG = "Cashless"
    }

    // ==================== NFC ====================
    private var nfcRetryCount = 0

    // ==================== Views ====================
    private lateinit var btnLeerTag: MaterialButton
    internal lateinit var tvSaldoActual: TextView
    internal lateinit var etMonto: EditText
    private var cbCargaCortesia: MaterialCheckBox? = null
    private var scrollView: ScrollView? = null
    private lateinit var btnRetirarEfectivo: MaterialButton
    private lateinit var btnReintentarEscritura: MaterialButton  // Botón para reintentar escritura
    private lateinit var tvTituloOperacion: TextView
    private lateinit var tvMontoLabel: TextView
    internal lateinit var tilMonto: LinearLayout  // El contenedor del monto
    private lateinit var cbRetirarTodo: MaterialCheckBox
    private lateinit var containerModoCargar: LinearLayout
    private lateinit var containerModoRetirar: LinearLayout
    private lateinit var toggleGroupOperacion: MaterialButtonToggleGroup
    private lateinit var btnTabCargar: MaterialButton
    private lateinit var btnTabRetirar: MaterialButton
    private var cardCortesia: MaterialCardView? = null

    // ==================== Teclado Numérico ====================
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

    // ==================== Estado ====================
    internal var modoCarga = false
    internal var modoRetiro = false
    // Modo cortesía: carga de bonificación GRATUITA (regalo del negocio)
    internal var modoCortesia = false
    internal var cargaCortesia = false
    internal var montoCarga = 0.0
    internal var cargaEfectivo = false
    // El monto que se aprobó para cargar
    internal var montoCargaAprobado = 0.0

    // Tab actual: CARGAR o RETIRAR
    private enum class TabOperacion { CARGAR, RETIRAR }
    private var tabActual = TabOperacion.CARGAR

    // ==================== LISTENERS & CONFIGURACIÓN ====================

    private fun configurarListeners() {
        // Botón Leer Tag
        btnLeerTag.setOnClickListener {
            // Reiniciar todos los flags por completo antes de buscar nueva tarjeta.
            modoCarga = false
            modoRetiro = false
            cargaEfectivo = false
            nfcRetryCount = 0

            // Limpiar display de saldo
            tvSaldoActual.text = "\$0.00"

            actualizarEstadoNFC("Esperando tag NFC...")
            abrirLectorNFC()
        }

        // ToggleGroup para pestañas
        toggleGroupOperacion.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.btnTabCargar -> cambiarAModoCargar()
                    R.id.btnTabRetirar -> cambiarAModoRetirar()
                }
            }
        }

        // Click directo en la pestaña Cargar hace scroll al ToggleGroup
        btnTabCargar.setOnClickListener {
            toggleGroupOperacion.post {
                scrollView?.smoothScrollTo(0, toggleGroupOperacion.top - 16)
            }
        }
        // CheckBox "Retirar todo"
        cbRetirarTodo.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Limpiar el EditText y resetear montoCarga
                etMonto.setText("")
                montoCarga = 0.0

                // Deshabilitar el área de monto COMPLETA (incluye teclado numérico)
                tilMonto.isEnabled = false
                tilMonto.alpha = 0.5f  // Visualmente deshabilitado
                deshabilitarTecladoNumerico(true)
                actualizarDisplayMonto()
            } else {
                // Habilitar el área de monto COMPLETA
                tilMonto.isEnabled = true
                tilMonto.alpha = 1.0f
                deshabilitarTecladoNumerico(false)
            }
        }

        // Botón Retirar Efectivo - Inicia el flujo de retiro
        btnRetirarEfectivo.setOnClickListener {
            Log.d(TAG, "═══════════════════════════════════════")
            Log.d(TAG, "🔴 BOTÓN RETIRAR PRESIONADO")
            Log.d(TAG, "   btnRetirarEfectivo.isEnabled: ${btnRetirarEfectivo.isEnabled}")
            Log.d(TAG, "═══════════════════════════════════════")
            iniciarRetiroSaldo()
        }

        // Botón Reintentar Escritura
        btnReintentarEscritura.setOnClickListener {
            Log.d(TAG, "Botón REINTENTAR presionado - Monto pendiente: $$montoCargaAprobado")

            Toast.makeText(
                this,
                "Reintentando escritura de ${formatearSaldo(montoCargaAprobado)}...",
                Toast.LENGTH_SHORT
            ).show()

            abrirLectorNFC()  // Abrir lector NFC inmediatamente
        }

        // CheckBox de Cortesía (bonificación gratuita)
        cbCargaCortesia?.setOnCheckedChangeListener { _, isChecked ->
            modoCortesia = isChecked
            Log.d(TAG, "Modo cortesía: $modoCortesia")

            // Actualizar label del monto para indicar si es cortesía
            if (isChecked) {
                tvMontoLabel.text = "Monto de cortesía (regalo)"
            } else {
                tvMontoLabel.text = getString(R.string.cashless_hint_monto_cargar)
            }
        }

        configurarVisibilidadCortesia()
    }

    /**
     * La sección de cortesía está oculta - "cortesía" se maneja como un medio de pago
     */
    private fun configurarVisibilidadCortesia() {
        // Asegurar que la card esté oculta
        cardCortesia?.visibility = View.GONE
        Log.d(TAG, "Card cortesía oculto - cortesía se maneja como medio de pago")
    }

    /**
     * Cambia al modo CARGAR - muestra el container de carga y resetea monto y cortesía
     */
    private fun cambiarAModoCargar() {
        Log.d(TAG, "Cambiando a modo CARGAR")
        tabActual = TabOperacion.CARGAR

        // Actualizar textos
        tvTituloOperacion.text = getString(R.string.cashless_title_cargar)
        tvMontoLabel.text = getString(R.string.cashless_hint_monto_cargar)

        // Mostrar/ocultar containers
        containerModoCargar.visibility = View.VISIBLE
        containerModoRetirar.visibility = View.GONE

        // Habilitar el campo de monto
        tilMonto.isEnabled = true
        tilMonto.alpha = 1.0f
        deshabilitarTecladoNumerico(false)

        // Limpiar monto
        etMonto.setText("")
        montoCarga = 0.0
        actualizarDisplayMonto()

        // Resetear cortesía
        cbCargaCortesia?.isChecked = false
        modoCortesia = false
        cargaCortesia = false

        // Hacer scroll al ToggleGroup
        toggleGroupOperacion.post {
            scrollView?.smoothScrollTo(0, toggleGroupOperacion.top - 16)
        }
    }

    /**
     * Cambia al modo RETIRAR - muestra el container de retiro
     */
    private fun cambiarAModoRetirar() {
        Log.d(TAG, "Cambiando a modo RETIRAR")
        tabActual = TabOperacion.RETIRAR

        // Actualizar textos
        tvTituloOperacion.text = getString(R.string.cashless_title_retirar)
        tvMontoLabel.text = getString(R.string.cashless_hint_monto_retirar)

        // Mostrar/ocultar containers
        containerModoCargar.visibility = View.GONE
        containerModoRetirar.visibility = View.VISIBLE

        // Si checkbox de retirar todo está activo, deshabilitar campo de monto
        if (cbRetirarTodo.isChecked) {
            etMonto.setText("")
            montoCarga = 0.0
            tilMonto.isEnabled = false
            tilMonto.alpha = 0.5f
            deshabilitarTecladoNumerico(true)
            actualizarDisplayMonto()
        } else {
            tilMonto.isEnabled = true
            tilMonto.alpha = 1.0f
            deshabilitarTecladoNumerico(false)
        }

        // Hacer scroll al ToggleGroup
        toggleGroupOperacion.post {
            scrollView?.smoothScrollTo(0, toggleGroupOperacion.top - 16)
        }
    }

    /**
     * Habilita o deshabilita todos los botones del teclado numérico
     */
    private fun deshabilitarTecladoNumerico(deshabilitar: Boolean) {
        val alpha = if (deshabilitar) 0.5f else 1.0f
        val enabled = !deshabilitar

        listOf(button0, button1, button2, button3, button4,
               button5, button6, button7, button8, button9,
               buttonPunto, buttonBorrar).forEach { btn ->
            btn?.isEnabled = enabled
            btn?.alpha = alpha
        }
    }

    // ==================== RETIRO DE SALDO (Confirm-First) ====================

    /**
     * Inicia el flujo de retiro de saldo
     * Muestra el diálogo de confirmación antes de pedir el tag NFC
     */
    private fun iniciarRetiroSaldo() {
        val montoTexto = etMonto.text.toString().trim()
        val montoRetiro = montoTexto.toDoubleOrNull() ?: 0.0

        val retirarTodo = cbRetirarTodo.isChecked

        Log.d(TAG, "══════════════════════════════════════════════════")
        Log.d(TAG, "INICIANDO RETIRO DE SALDO (Confirm-First)")
        Log.d(TAG, "  ├─ Retirar todo: $retirarTodo")
        Log.d(TAG, "  ├─ Monto texto: '$montoTexto'")
        Log.d(TAG, "  └─ Monto parseado: $montoRetiro")
        Log.d(TAG, "══════════════════════════════════════════════════")

        if (!retirarTodo && montoRetiro <= 0) {
            Toast.makeText(this, "Ingrese el monto a retirar", Toast.LENGTH_SHORT).show()
            return
        }

        // Ocultar el teclado antes de continuar
        ocultarTeclado()

        // ✅ CONFIRM-FIRST: Mostrar confirmación ANTES de pedir el tag
        mostrarDialogoConfirmacionRetiroPreNFC(montoRetiro, retirarTodo)
    }
}
