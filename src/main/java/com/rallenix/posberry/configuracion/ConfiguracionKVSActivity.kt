/*
 * Provides the settings screen that picks this device's KVS role (server, client or off) and edits
 * the kitchen-statistics options. The role is kept as "kvs_mode" in the default SharedPreferences;
 * the statistics switch, retention days and last cleanup time are kept in the separate
 * "posberry_kvs" file. Each handler writes those preferences first and then calls actualizarUI,
 * which reads "kvs_mode" back to decide which cards are shown. Database counts and network server
 * searches run in lifecycleScope on Dispatchers.IO and switch to Dispatchers.Main before touching
 * views. Choosing server mode runs a network check for an existing server before the mode is
 * saved.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kvs.KVSServerDetector
import com.rallenix.posberry.kvs.KVSServerDiscovery
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfiguracionKVSActivity : BaseActivity() {

    internal val TAG = "ConfigKVS"
    /**
     * Private preferences file for the server-side statistics settings, kept apart from the
     * default preferences that hold "kvs_mode" and "kvs_client_enabled".
     */
    private val PREFS_NAME = "posberry_kvs"
    /**
     * Boolean key read with a default of false, so the statistics switch starts off when the key
     * is absent.
     */
    private val KEY_ENABLED = "kvs_stats_enabled"
    /**
     * Int key holding 30, 60, 90 or -1; -1 means records are never removed automatically.
     */
    private val KEY_RETENTION_DAYS = "kvs_retention_days"
    /**
     * Epoch-millisecond timestamp key; 0 or absent is shown as "Nunca".
     */
    private val KEY_LAST_CLEANUP = "kvs_last_cleanup"

    // Vistas - Modo KVS
    internal lateinit var radioModoServidor: RadioButton
    private lateinit var radioModoCliente: RadioButton
    private lateinit var radioModoDesactivado: RadioButton

    // Vistas - KVS Servidor
    private lateinit var cardEstado: MaterialCardView
    private lateinit var cardActivacion: MaterialCardView
    private lateinit var cardLimpieza: MaterialCardView
    private lateinit var cardAlmacenamiento: MaterialCardView

    private lateinit var switchKVSEnabled: SwitchMaterial
    private lateinit var tvEstado: TextView
    private lateinit var tvEstadoDetalle: TextView
    private lateinit var tvUltimaLimpieza: TextView
    internal lateinit var tvRegistrosTotales: TextView
    internal lateinit var tvEspacioEstimado: TextView
    private lateinit var btnLimpiarAhora: MaterialButton

    // Vistas - Retención
    private lateinit var radio30dias: RadioButton
    private lateinit var radio60dias: RadioButton
    private lateinit var radio90dias: RadioButton
    private lateinit var radioNunca: RadioButton

    private lateinit var cardInfoKVS: MaterialCardView

    // Vistas - KVS Cliente
    private lateinit var cardClienteKVS: MaterialCardView
    internal lateinit var tvServidorDetectado: TextView
    internal lateinit var tvColasPendientes: TextView
    internal lateinit var btnBuscarServidor: MaterialButton

    /**
     * Binds every view before any preference is read, because cargarConfiguracion and actualizarUI
     * write to these lateinit fields and would throw if they were still unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configuracion_kvs)
        hideSystemUI()

        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Modo KVS
        radioModoServidor = findViewById(R.id.radioModoServidor)
        radioModoCliente = findViewById(R.id.radioModoCliente)
        radioModoDesactivado = findViewById(R.id.radioModoDesactivado)

        // Cards Servidor
        cardEstado = findViewById(R.id.cardEstado)
        cardActivacion = findViewById(R.id.cardActivacion)
        cardLimpieza = findViewById(R.id.cardLimpieza)
        cardAlmacenamiento = findViewById(R.id.cardAlmacenamiento)

        switchKVSEnabled = findViewById(R.id.switchKVSEnabled)
        tvEstado = findViewById(R.id.tvEstado)
        tvEstadoDetalle = findViewById(R.id.tvEstadoDetalle)
        tvUltimaLimpieza = findViewById(R.id.tvUltimaLimpieza)
        tvRegistrosTotales = findViewById(R.id.tvRegistrosTotales)
        tvEspacioEstimado = findViewById(R.id.tvEspacioEstimado)
        btnLimpiarAhora = findViewById(R.id.btnLimpiarAhora)

        radio30dias = findViewById(R.id.radio30dias)
        radio60dias = findViewById(R.id.radio60dias)
        radio90dias = findViewById(R.id.radio90dias)
        radioNunca = findViewById(R.id.radioNunca)
        cardInfoKVS = findViewById(R.id.cardInfoKVS)

        // Cards Cliente
        cardClienteKVS = findViewById(R.id.cardClienteKVS)
        tvServidorDetectado = findViewById(R.id.tvServidorDetectado)
        tvColasPendientes = findViewById(R.id.tvColasPendientes)
        btnBuscarServidor = findViewById(R.id.btnBuscarServidor)

        // Cargar antes de registrar listeners para no disparar el switch
        cargarConfiguracion()

        // Modo Servidor -> Usar onClick para verificar servidores primero
        radioModoServidor.setOnClickListener {
            verificarYGuardarModo("server")
        }

        // Modo Cliente
        radioModoCliente.setOnClickListener {
            guardarModoKVS("client")
        }

        // Modo Desactivado
        radioModoDesactivado.setOnClickListener {
            confirmarDesactivarKVS()
        }

        // Switch de activación
        switchKVSEnabled.setOnCheckedChangeListener { _, isChecked ->
            guardarEstadoKVS(isChecked)
            actualizarUI()
        }

        // Retención
        radio30dias.setOnClickListener { guardarRetencion(30) }
        radio60dias.setOnClickListener { guardarRetencion(60) }
        radio90dias.setOnClickListener { guardarRetencion(90) }
        radioNunca.setOnClickListener { guardarRetencion(-1) }

        // Limpiar ahora
        btnLimpiarAhora.setOnClickListener { confirmarLimpiezaManual() }

        // Buscar servidor KVS
        btnBuscarServidor.setOnClickListener { buscarServidorKVS() }

        // The initial UI pass runs after cargarConfiguracion so that the switch already holds the
        // stored value when the card opacity and enabled states are worked out.
        actualizarUI()
        cargarEstadisticas()
        // Returns immediately unless the saved mode is "client", so opening the screen in another
        // mode starts no network search.
        cargarEstadoCliente()
    }

    /**
     * Copies stored preferences into the radios, the switch and the cleanup label. It is called
     * again after a cleanup, after a rejected server choice and after a cancelled deactivation, so
     * that the widgets match what is saved.
     */
    internal fun cargarConfiguracion() {
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val kvsPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Cargar modo KVS
        val modoKVS = defaultPrefs.getString("kvs_mode", null)
        // A null or unrecognised mode falls through to the "off" radio.
        when (modoKVS) {
            "server" -> {
                radioModoServidor.isChecked = true
                // Migración: activar estadísticas automáticamente si no hay configuración previa
                if (!kvsPrefs.contains(KEY_ENABLED)) {
                    kvsPrefs.edit().putBoolean(KEY_ENABLED, true).apply()
                    Log.d(TAG, "✅ Migración: Estadísticas KVS activadas automáticamente para modo servidor")
                }
            }
            "client" -> {
                radioModoCliente.isChecked = true
                // Migración: activar kvs_client_enabled automáticamente si no existe
                if (!defaultPrefs.contains("kvs_client_enabled")) {
                    defaultPrefs.edit().putBoolean("kvs_client_enabled", true).apply()
                    Log.d(TAG, "✅ Migración: kvs_client_enabled establecido a true para modo client")
                }
            }
            else -> radioModoDesactivado.isChecked = true
        }

        // Cargar estado activado/desactivado
        val isEnabled = kvsPrefs.getBoolean(KEY_ENABLED, false)
        switchKVSEnabled.isChecked = isEnabled

        // Cargar retención
        val retentionDays = kvsPrefs.getInt(KEY_RETENTION_DAYS, 30)
        // Any stored number other than 30, 60, 90 or -1 is shown as 30 days, but the stored value
        // itself is left unchanged.
        when (retentionDays) {
            30 -> radio30dias.isChecked = true
            60 -> radio60dias.isChecked = true
            90 -> radio90dias.isChecked = true
            -1 -> radioNunca.isChecked = true
            else -> radio30dias.isChecked = true
        }

        // Cargar última limpieza
        val lastCleanup = kvsPrefs.getLong(KEY_LAST_CLEANUP, 0)
        // For example, a stored 0 or a missing key prints "Nunca"; any positive millisecond value
        // is formatted in the device locale as day/month/year hour:minute.
        if (lastCleanup > 0) {
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            tvUltimaLimpieza.text = "Última limpieza: ${sdf.format(Date(lastCleanup))}"
        } else {
            tvUltimaLimpieza.text = "Última limpieza: Nunca"
        }

        Log.d(TAG, "Configuración cargada: mode=$modoKVS, enabled=$isEnabled, retention=$retentionDays")
    }

    /**
     * Writes only the statistics flag; updating the card text and enabled states is left to the
     * actualizarUI call in the switch listener.
     */
    private fun guardarEstadoKVS(enabled: Boolean) {
        val kvsPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        kvsPrefs.edit().putBoolean(KEY_ENABLED, enabled).apply()

        Log.d(TAG, if (enabled) "✅ Estadísticas KVS HABILITADAS" else "❌ Estadísticas KVS DESHABILITADAS")

        // Mostrar mensaje al usuario
        val mensaje = if (enabled) {
            "Estadísticas de cocina habilitadas"
        } else {
            "Estadísticas de cocina deshabilitadas"
        }
        Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show()
    }

    /**
     * Saves the value without reading back what was stored before; the toast text falls back to a
     * generic message for values outside the four known ones.
     */
    private fun guardarRetencion(days: Int) {
        val kvsPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        kvsPrefs.edit().putInt(KEY_RETENTION_DAYS, days).apply()

        val mensaje = when (days) {
            30 -> "Los datos se conservarán por 30 días"
            60 -> "Los datos se conservarán por 60 días"
            90 -> "Los datos se conservarán por 90 días"
            -1 -> "Los datos nunca se borrarán automáticamente"
            else -> "Configuración de retención guardada"
        }

        Log.d(TAG, "Retención configurada: $days días")
        Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show()
    }

    /**
     * Chooses card visibility from the saved "kvs_mode", not from which radio is checked, so it
     * has to run after the mode is written.
     */
    private fun actualizarUI() {
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val mode = defaultPrefs.getString("kvs_mode", null)

        when (mode) {
            "server" -> {
                // Modo Servidor: mostrar configuración completa
                cardEstado.visibility = View.VISIBLE
                cardActivacion.visibility = View.VISIBLE
                cardLimpieza.visibility = View.VISIBLE
                cardAlmacenamiento.visibility = View.VISIBLE
                cardInfoKVS.visibility = View.VISIBLE
                cardClienteKVS.visibility = View.GONE

                // Reads the switch rather than preferences; the two agree because the switch is
                // loaded from, and its listener writes to, KEY_ENABLED.
                val enabled = switchKVSEnabled.isChecked

                // Actualizar texto de estado
                if (enabled) {
                    tvEstado.text = "✅ Estadísticas activadas"
                    tvEstado.setTextColor(getColor(android.R.color.holo_green_dark))
                    tvEstadoDetalle.text = "Se están registrando métricas de tiempos de preparación y entrega."
                } else {
                    tvEstado.text = "❌ Estadísticas desactivadas"
                    tvEstado.setTextColor(getColor(android.R.color.holo_red_dark))
                    tvEstadoDetalle.text = "Las estadísticas de cocina están desactivadas para ahorrar recursos."
                }

                // Deshabilitar opciones si está desactivado
                cardLimpieza.alpha = if (enabled) 1.0f else 0.5f
                cardAlmacenamiento.alpha = if (enabled) 1.0f else 0.5f

                radio30dias.isEnabled = enabled
                radio60dias.isEnabled = enabled
                radio90dias.isEnabled = enabled
                radioNunca.isEnabled = enabled
                btnLimpiarAhora.isEnabled = enabled
            }
            "client" -> {
                // Modo Cliente: mostrar información del cliente
                cardEstado.visibility = View.GONE
                cardActivacion.visibility = View.GONE
                cardLimpieza.visibility = View.GONE
                cardAlmacenamiento.visibility = View.GONE
                cardInfoKVS.visibility = View.GONE
                cardClienteKVS.visibility = View.VISIBLE
            }
            else -> {
                // Desactivado: ocultar todo
                cardEstado.visibility = View.GONE
                cardActivacion.visibility = View.GONE
                cardLimpieza.visibility = View.GONE
                cardAlmacenamiento.visibility = View.GONE
                cardInfoKVS.visibility = View.GONE
                cardClienteKVS.visibility = View.GONE
            }
        }
    }

    /**
     * Counts the stored statistics rows on the IO dispatcher and shows the count together with a
     * size estimate. If getDatabase returns null, the coroutine stops and both labels keep their
     * previous text.
     */
    internal fun cargarEstadisticas() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val database = POSBerryRoomDatabase.getDatabase(this@ConfiguracionKVSActivity) ?: return@launch
                val dao = database.estadisticasKVSDao()

                val totalRegistros = dao.contarTotalRegistros().toInt()
                // The estimate assumes 500 bytes per row. For example, 100 rows give 50,000 bytes,
                // about 48.8 KB, while 3,000 rows give 1,500,000 bytes, about 1464.8 KB, which is
                // over 1024 and so is shown as "1.43 MB".
                val espacioBytes = totalRegistros * 500 // ~500 bytes por registro estimado
                val espacioKB = espacioBytes / 1024.0

                // A single row, 500 bytes or about 0.49 KB, falls below 1 and is shown as "< 1
                // KB". String.format uses the default locale, so the decimal separator may be a
                // comma.
                val espacioTexto = when {
                    espacioKB < 1 -> "< 1 KB"
                    espacioKB < 1024 -> String.format("%.1f KB", espacioKB)
                    else -> String.format("%.2f MB", espacioKB / 1024.0)
                }

                withContext(Dispatchers.Main) {
                    tvRegistrosTotales.text = totalRegistros.toString()
                    tvEspacioEstimado.text = espacioTexto
                }

                Log.d(TAG, "Estadísticas cargadas: $totalRegistros registros, $espacioTexto")

            } catch (e: Exception) {
                Log.e(TAG, "Error cargando estadísticas", e)

                withContext(Dispatchers.Main) {
                    tvRegistrosTotales.text = "Error"
                    tvEspacioEstimado.text = "Error"
                }
            }
        }
    }

    /**
     * Globales.showDialog passes a Boolean to the lambda; cleanup runs only when that value is
     * true.
     */
    private fun confirmarLimpiezaManual() {
        Globales.showDialog(this,
            "¿Está seguro de que desea borrar todas las estadísticas KVS?\n\nEsta acción no se puede deshacer.",
            "Limpiar estadísticas"
        ) { if (it) limpiarEstadisticasAhora() }
    }

    /**
     * Deletes every statistics row, no matter what retention period is selected, then stores the
     * current time as the last cleanup.
     */
    private fun limpiarEstadisticasAhora() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val database = POSBerryRoomDatabase.getDatabase(this@ConfiguracionKVSActivity) ?: return@launch
                val dao = database.estadisticasKVSDao()

                val borrados = dao.limpiarTodo().toInt()

                // Actualizar timestamp de última limpieza
                getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(KEY_LAST_CLEANUP, System.currentTimeMillis())
                    .apply()

                withContext(Dispatchers.Main) {
                    Toast.makeText(this@ConfiguracionKVSActivity, "$borrados registros borrados", Toast.LENGTH_SHORT).show()
                    // Reloading the configuration refreshes the "Última limpieza" label from the
                    // new timestamp, and reloading the statistics shows the lower row count.
                    cargarConfiguracion()
                    cargarEstadisticas()
                }

                Log.d(TAG, "✅ Limpieza manual completada: $borrados registros borrados")

            } catch (e: Exception) {
                Log.e(TAG, "Error limpiando estadísticas", e)

                withContext(Dispatchers.Main) {
                    Toast.makeText(this@ConfiguracionKVSActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Only "server" is checked over the network; any other mode is saved straight away.
     */
    private fun verificarYGuardarModo(mode: String) {
        if (mode == "server") {
            // Verificar si ya existe un servidor KVS en la red
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val discovery = KVSServerDetector()
                    // This check passes 3000 to detectExistingServers, while the manual client
                    // search passes 5000 to findKVSServer.
                    val existingServers = discovery.detectExistingServers(3000)

                    withContext(Dispatchers.Main) {
                        // An empty result saves server mode. A non-empty result leaves the saved
                        // mode unchanged, unchecks the server radio and reloads configuration so
                        // that the radio for the stored mode is checked again.
                        if (existingServers.isEmpty()) {
                            guardarModoKVS("server")
                        } else {
                            Toast.makeText(this@ConfiguracionKVSActivity, "Ya existe un servidor KVS en la red", Toast.LENGTH_LONG).show()
                            radioModoServidor.isChecked = false
                            cargarConfiguracion()
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error detectando servidores: ${e.message}", e)
                    withContext(Dispatchers.Main) {
                        guardarModoKVS("server")
                    }
                }
            }
        } else {
            // Para cliente, guardar directamente
            guardarModoKVS(mode)
        }
    }

    /**
     * Saves the mode and then applies what that mode needs. Client mode sets kvs_client_enabled
     * and starts a server search. Server mode turns statistics on and reloads the counts. The UI
     * refresh comes after the preference write because actualizarUI reads "kvs_mode".
     */
    internal fun guardarModoKVS(mode: String) {
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        defaultPrefs.edit().putString("kvs_mode", mode).apply()

        // Si es cliente, activar kvs_client_enabled
        if (mode == "client") {
            defaultPrefs.edit().putBoolean("kvs_client_enabled", true).apply()
        }

        // Si es servidor, activar automáticamente las estadísticas KVS
        if (mode == "server") {
            val kvsPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            kvsPrefs.edit().putBoolean(KEY_ENABLED, true).apply()
            // If the switch was off, this change runs its listener, which saves the same flag
            // again, shows its own toast and refreshes the UI.
            switchKVSEnabled.isChecked = true
            Log.d(TAG, "✅ Estadísticas KVS activadas automáticamente para modo servidor")
        }

        Log.d(TAG, "Modo KVS configurado: $mode")

        val mensaje = when (mode) {
            "server" -> "Este dispositivo es ahora Servidor KVS"
            "client" -> "Este dispositivo es ahora Cliente KVS"
            else -> "Modo KVS guardado"
        }
        Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show()

        actualizarUI()

        // Si se selecciona cliente, buscar servidor automáticamente
        if (mode == "client") {
            // cargarEstadoCliente checks the stored mode, and that check passes here only because
            // "client" was written above.
            cargarEstadoCliente()
        }

        // Si se selecciona servidor, cargar estadísticas
        if (mode == "server") {
            cargarEstadisticas()
        }
    }

    /**
     * Looks for a server and counts the pending send-queue entries together, then updates both
     * client labels in one step on the main thread.
     */
    private fun cargarEstadoCliente() {
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val mode = defaultPrefs.getString("kvs_mode", null)

        if (mode != "client") return

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Buscar servidor KVS
                val discovery = KVSServerDiscovery()
                val servidor = discovery.findKVSServer(3000)

                // Cargar estadísticas de cola
                val database = POSBerryRoomDatabase.getDatabase(this@ConfiguracionKVSActivity)
                val colaDao = database?.colaEnvioKVSDao()
                // When the database or DAO is null, the count shown is 0 rather than the coroutine
                // stopping.
                val pendientes = colaDao?.contarPendientes()?.toInt() ?: 0

                withContext(Dispatchers.Main) {
                    tvServidorDetectado.text = if (servidor != null) {
                        "Servidor: ${servidor.nombrePV}"
                    } else {
                        "No se encontró servidor KVS"
                    }
                    tvColasPendientes.text = "Pendientes: $pendientes"
                }

                Log.d(TAG, "Estado cliente: servidor=${servidor?.nombrePV}, pendientes=$pendientes")

            } catch (e: Exception) {
                Log.e(TAG, "Error cargando estado cliente: ${e.message}", e)

                withContext(Dispatchers.Main) {
                    tvServidorDetectado.text = "Error al buscar servidor"
                }
            }
        }
    }

    /**
     * Unlike cargarEstadoCliente, this search runs in any mode and does not read the send queue.
     */
    private fun buscarServidorKVS() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The button is disabled on the main thread before the search and enabled again on
                // both the success path and the error path, so a failed search does not leave it
                // stuck.
                withContext(Dispatchers.Main) {
                    btnBuscarServidor.isEnabled = false
                    tvServidorDetectado.text = "Buscando servidor KVS..."
                }

                val discovery = KVSServerDiscovery()
                val servidor = discovery.findKVSServer(5000)

                withContext(Dispatchers.Main) {
                    btnBuscarServidor.isEnabled = true
                    tvServidorDetectado.text = if (servidor != null) {
                        "Servidor: ${servidor.nombrePV}"
                    } else {
                        "No se encontró servidor KVS"
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error en búsqueda manual: ${e.message}", e)

                withContext(Dispatchers.Main) {
                    btnBuscarServidor.isEnabled = true
                    tvServidorDetectado.text = "Error: ${e.message}"
                }
            }
        }
    }

    /**
     * Shows a confirmation before any settings are cleared, using
     * Globales.showImmersiveAlertDialog instead of showing the dialog directly.
     */
    private fun confirmarDesactivarKVS() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("Desactivar KVS")
            .setMessage("¿Está seguro de que desea desactivar el KVS en este dispositivo?\n\nSe borrará toda la configuración de KVS.")
            .setPositiveButton("Sí") { _, _ ->
                desactivarKVS()
            }
            .setNegativeButton("No") { _, _ ->
                // Revertir selección al modo anterior
                cargarConfiguracion()
                actualizarUI()
            }
            .create()

        Globales.showImmersiveAlertDialog(dialog)
    }

    /**
     * Removes every KVS key from both preference files instead of writing "off" values. After
     * this, later reads fall back to their defaults: no mode, statistics off, 30 days' retention
     * and no cleanup recorded.
     */
    private fun desactivarKVS() {
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val kvsPrefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Borrar todas las configuraciones de KVS
        defaultPrefs.edit().apply {
            remove("kvs_mode")
            remove("kvs_client_enabled")
            apply()
        }

        kvsPrefs.edit().apply {
            remove(KEY_ENABLED)
            remove(KEY_RETENTION_DAYS)
            remove(KEY_LAST_CLEANUP)
            apply()
        }

        Log.d(TAG, "❌ KVS desactivado y configuración borrada")
        Toast.makeText(this, "KVS desactivado correctamente", Toast.LENGTH_SHORT).show()

        // Actualizar UI
        radioModoDesactivado.isChecked = true
        actualizarUI()
    }
}
