package com.rallenix.posberry.nfc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.databinding.ActivityNfcToolsBinding
import kotlin.math.roundToInt

/**
 * Settings screen for cashless mode. Each amount is read from default SharedPreferences on open
 * and written back when its field loses focus or gets Done/Next.
 */
class NFCToolsActivity : BaseActivity() {

    private lateinit var binding: ActivityNfcToolsBinding
    private var cashlessEnabled = false
    private var switchCashless: SwitchCompat? = null
    private var containerTools: LinearLayout? = null

    /**
     * Public keys so other classes can read these settings. The card cost is stored in cents; the
     * bonus and the load limits are stored as whole units.
     */
    companion object {
        private const val TAG = "NFC-Tools"
        const val PREF_CASHLESS_ENABLED = "cashless_enabled"
        const val PREF_CASHLESS_COSTO_TARJETA = "cashless_costo_tarjeta"
        const val PREF_CASHLESS_MONTO_BONIFICACION = "cashless_monto_bonificacion"
        const val PREF_CASHLESS_MONTO_MINIMO = "cashless_monto_minimo_carga"
        const val PREF_CASHLESS_MONTO_MAXIMO = "cashless_monto_maximo_carga"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNfcToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps the keyboard closed when the screen opens, even though it holds text fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        inicializarVistas()
        inicializarCashlessSwitch()

        // Evitar que el campo de costo quede con foco al abrir
        binding.etCostoTarjeta.clearFocus()
    }

    private fun inicializarVistas() {
        setupToolbar(binding.topAppBar)

        binding.btnStressTest.setOnClickListener {
            val intent = Intent(this, NFCStressTestActivity::class.java)
            startActivity(intent)
        }
        
        binding.btnModoDiagnostico.setOnClickListener {
            val intent = Intent(this, NFCAdminToolsActivity::class.java)
            startActivity(intent)
        }
    }

    private fun inicializarCashlessSwitch() {
        switchCashless = binding.switchCashless
        containerTools = binding.containerTools

        // Cargar preferencia guardada
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Cashless stays off until the switch has been saved at least once.
        cashlessEnabled = prefs.getBoolean(PREF_CASHLESS_ENABLED, false)
        // Set before the listener is attached, so loading the saved state doesn't write it back or
        // log a change.
        switchCashless?.isChecked = cashlessEnabled

        // Actualizar visibilidad del contenido
        actualizarVisibilidadContenido()

        // Listener para cambios
        switchCashless?.setOnCheckedChangeListener { _, isChecked ->
            cashlessEnabled = isChecked
            // apply() writes to disk in the background; the in-memory value changes right away.
            prefs.edit().putBoolean(PREF_CASHLESS_ENABLED, isChecked).apply()
            actualizarVisibilidadContenido()
            Log.d(TAG, "Cashless ${if (isChecked) "habilitado" else "deshabilitado"}")
        }

        // Inicializar costo de tarjeta
        inicializarCostoTarjeta(prefs)

        // Inicializar monto de bonificación
        inicializarMontoBonificacion(prefs)

        // Inicializar límites de carga
        inicializarLimitesCarga(prefs)
    }

    private fun inicializarCostoTarjeta(prefs: android.content.SharedPreferences) {
        val etCostoTarjeta = binding.etCostoTarjeta

        // Cargar valor guardado (en centavos, convertir a formato legible)
        val costoCentavos = prefs.getInt(PREF_CASHLESS_COSTO_TARJETA, 0)
        val costoDolares = costoCentavos / 100.0

        // Mostrar sin decimales por defecto (solo si tiene valor)
        etCostoTarjeta.setText(if (costoCentavos == 0) "0" else String.format("%.0f", costoDolares))
        Log.d(TAG, "Costo de tarjeta cargado: $costoCentavos centavos ($${costoDolares})")

        // Listener para perder el foco (guardar cuando el usuario termina de editar)
        etCostoTarjeta.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                guardarCostoTarjeta(prefs)
            }
        }

        // Listener para el teclado (guardar cuando presiona "Done" o "Next")
        etCostoTarjeta.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                guardarCostoTarjeta(prefs)
                // Ocultar teclado
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etCostoTarjeta.windowToken, 0)
                // Returning true marks the action as handled, so the default handling for Done or
                // Next doesn't run.
                true
            } else {
                false
            }
        }
    }

    private fun guardarCostoTarjeta(prefs: android.content.SharedPreferences) {
        val etCostoTarjeta = binding.etCostoTarjeta
        val textoIngresado = etCostoTarjeta.text.toString().trim()

        // Convertir a centavos (multiplicar por 100 y redondear)
        val costoDolares = textoIngresado.toDoubleOrNull() ?: 0.0
        // Rounds to the nearest cent rather than truncating: "1.15" stores 115, "1.999" stores 200.
        // Text that doesn't parse stores 0, and values past Int range saturate at Int.MAX_VALUE or
        // Int.MIN_VALUE.
        val costoCentavos = (costoDolares * 100).roundToInt()

        // Guardar en preferencias
        prefs.edit().putInt(PREF_CASHLESS_COSTO_TARJETA, costoCentavos).apply()
        Log.d(TAG, "Costo de tarjeta guardado: $costoCentavos centavos ($${costoDolares})")

        // Mostrar confirmación con formato sin decimales
        if (costoDolares > 0) {
            val costoFormateado = String.format("%.0f", costoDolares)
            Toast.makeText(this, "Costo de tarjeta: $$costoFormateado", Toast.LENGTH_SHORT).show()
        }
    }

    private fun inicializarMontoBonificacion(prefs: android.content.SharedPreferences) {
        val etMontoBonificacion = binding.etMontoBonificacion

        // Cargar valor guardado (monto entero, sin conversión a centavos)
        val montoBonificacion = prefs.getInt(PREF_CASHLESS_MONTO_BONIFICACION, 0)

        // Mostrar el monto guardado
        etMontoBonificacion.setText(montoBonificacion.toString())
        Log.d(TAG, "Monto de bonificación cargado: $$montoBonificacion")

        // Listener para perder el foco (guardar cuando el usuario termina de editar)
        etMontoBonificacion.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                guardarMontoBonificacion(prefs)
            }
        }

        // Listener para el teclado (guardar cuando presiona "Done" o "Next")
        etMontoBonificacion.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                guardarMontoBonificacion(prefs)
                // Ocultar teclado
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etMontoBonificacion.windowToken, 0)
                true
            } else {
                false
            }
        }
    }

    private fun guardarMontoBonificacion(prefs: android.content.SharedPreferences) {
        val etMontoBonificacion = binding.etMontoBonificacion
        val textoIngresado = etMontoBonificacion.text.toString().trim()

        // Guardar como entero (sin conversión a centavos)
        val montoBonificacion = textoIngresado.toIntOrNull() ?: 0

        // Guardar en preferencias
        prefs.edit().putInt(PREF_CASHLESS_MONTO_BONIFICACION, montoBonificacion).apply()
        Log.d(TAG, "Monto de bonificación guardado: $$montoBonificacion")

        // Mostrar confirmación
        if (montoBonificacion > 0) {
            // No toast for 0, which is also what blank or invalid text is saved as.
            Toast.makeText(this, "Bonificar tarjeta si carga >= $$montoBonificacion", Toast.LENGTH_SHORT).show()
        }
    }

    private fun actualizarVisibilidadContenido() {
        // GONE also frees the layout space, not just hides the tools.
        containerTools?.visibility = if (cashlessEnabled) View.VISIBLE else View.GONE
    }

    private fun inicializarLimitesCarga(prefs: android.content.SharedPreferences) {
        val etMontoMinimo = binding.etMontoMinimo
        val etMontoMaximo = binding.etMontoMaximo

        // Cargar valores guardados (montos enteros)
        val montoMinimo = prefs.getInt(PREF_CASHLESS_MONTO_MINIMO, 0)
        val montoMaximo = prefs.getInt(PREF_CASHLESS_MONTO_MAXIMO, 0)

        // Mostrar valores guardados
        etMontoMinimo.setText(montoMinimo.toString())
        etMontoMaximo.setText(montoMaximo.toString())
        Log.d(TAG, "Límites de carga cargados: mínimo=$$montoMinimo, máximo=$$montoMaximo")

        // Listener para monto mínimo
        etMontoMinimo.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                guardarMontoMinimo(prefs)
            }
        }
        etMontoMinimo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                guardarMontoMinimo(prefs)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etMontoMinimo.windowToken, 0)
                true
            } else {
                false
            }
        }

        // Listener para monto máximo
        etMontoMaximo.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                guardarMontoMaximo(prefs)
            }
        }
        etMontoMaximo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                guardarMontoMaximo(prefs)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etMontoMaximo.windowToken, 0)
                true
            } else {
                false
            }
        }
    }

    private fun guardarMontoMinimo(prefs: android.content.SharedPreferences) {
        val etMontoMinimo = binding.etMontoMinimo
        val textoIngresado = etMontoMinimo.text.toString().trim()

        // Blank or non-integer text becomes 0, which means no minimum.
        val montoMinimo = textoIngresado.toIntOrNull() ?: 0

        // Validar que el monto mínimo sea mayor o igual al costo de tarjeta si hay uno configurado
        val costoTarjeta = prefs.getInt(PREF_CASHLESS_COSTO_TARJETA, 0) / 100 // Convertir de centavos a unidades
        // Zero on either side means no limit is set, so the check is skipped. Only a positive
        // minimum below a positive card cost is raised.
        if (montoMinimo > 0 && costoTarjeta > 0 && montoMinimo < costoTarjeta) {
            Toast.makeText(this, "El monto mínimo debe ser mayor o igual al costo de tarjeta ($$costoTarjeta)", Toast.LENGTH_LONG).show()
            // Ajustar al costo de tarjeta
            etMontoMinimo.setText(costoTarjeta.toString())
            // Saves the raised value, not the typed one, so the field and preferences stay in
            // step.
            prefs.edit().putInt(PREF_CASHLESS_MONTO_MINIMO, costoTarjeta).apply()
            Log.d(TAG, "Monto mínimo ajustado a costo de tarjeta: $$costoTarjeta")
        } else {
            prefs.edit().putInt(PREF_CASHLESS_MONTO_MINIMO, montoMinimo).apply()
            Log.d(TAG, "Monto mínimo guardado: $$montoMinimo")
            if (montoMinimo > 0) {
                Toast.makeText(this, "Monto mínimo de carga: $$montoMinimo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun guardarMontoMaximo(prefs: android.content.SharedPreferences) {
        val etMontoMaximo = binding.etMontoMaximo
        val textoIngresado = etMontoMaximo.text.toString().trim()

        // Blank or non-integer text becomes 0, which means no maximum.
        val montoMaximo = textoIngresado.toIntOrNull() ?: 0

        // Validar que el monto máximo sea mayor o igual al monto mínimo si hay un mínimo configurado
        val montoMinimo = prefs.getInt(PREF_CASHLESS_MONTO_MINIMO, 0)
        if (montoMaximo > 0 && montoMinimo > 0 && montoMaximo < montoMinimo) {
            Toast.makeText(this, "El monto máximo debe ser mayor o igual al mínimo ($$montoMinimo)", Toast.LENGTH_LONG).show()
            // Ajustar al mínimo
            etMontoMaximo.setText(montoMinimo.toString())
            prefs.edit().putInt(PREF_CASHLESS_MONTO_MAXIMO, montoMinimo).apply()
            Log.d(TAG, "Monto máximo ajustado al mínimo: $$montoMinimo")
        } else {
            prefs.edit().putInt(PREF_CASHLESS_MONTO_MAXIMO, montoMaximo).apply()
            Log.d(TAG, "Monto máximo guardado: $$montoMaximo")
            if (montoMaximo > 0) {
                Toast.makeText(this, "Monto máximo de carga: $$montoMaximo", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
