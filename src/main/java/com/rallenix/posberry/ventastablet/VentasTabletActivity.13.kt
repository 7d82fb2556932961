package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.getDaysBetween
import com.rallenix.posberry.Licencias.existeSerial
import com.rallenix.posberry.analytics.AnalyticsActivity
import com.rallenix.posberry.clientes.ClienteTabletActivity
import com.rallenix.posberry.clientes.ClientesActivity
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.motivoseliminacion.MotivosEliminacionActivity
import com.rallenix.posberry.motivoseliminacion.MotivosEliminacionTabletActivity
import com.rallenix.posberry.network.NetworkStatus
import com.rallenix.posberry.productos.ProductosActivity
import com.rallenix.posberry.productos.ProductosTabletActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {
    private var ventas_land: ConstraintLayout? = null
    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null

    /**
     * Inicia el escáner de código de supervisor en MP Point para abrir Analytics
     */
    private fun iniciarEscaneoMPPointAnalytics() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode: String ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para Analytics: $barcode")
                    // The scanner callbacks are posted to the UI thread, so validation and Toasts
                    // run there whichever thread the SDK calls back on.
                    runOnUiThread {
                        validarCodigoYAbrirAnalytics(barcode)
                    }
                },
                { error: String ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point para Analytics: $error")
                    runOnUiThread {
                        Toast.makeText(this@VentasTabletActivity, "Error: $error", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point para Analytics", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Valida el código escaneado y abre AnalyticsActivity si es válido
     */
    private fun validarCodigoYAbrirAnalytics(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor para Analytics: $codigoEscaneado")
        // Ejecutar validación en background
        lifecycleScope.launch(Dispatchers.IO) {
            // The supervisor lookup runs on IO. Its result is passed back to the UI thread before
            // any Toast or navigation.
            val (esValido, nombreSupervisor) = com.rallenix.posberry.Globales.validarCodigoSupervisor(
                this@VentasTabletActivity, 
                codigoEscaneado,
                "actVerVentas"
            )
            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido para Analytics, supervisor: $nombreSupervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $nombreSupervisor", Toast.LENGTH_SHORT).show()
                    
                    // Abrir AnalyticsActivity
                    val intent = Intent(this@VentasTabletActivity, AnalyticsActivity::class.java)
                    startActivity(intent)
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido para Analytics: $nombreSupervisor")
                    Toast.makeText(
                        this@VentasTabletActivity,
                        nombreSupervisor ?: getString(R.string.codigo_supervisor_invalido), 
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    fun abrirActivityMotivosEliminacion() {
        // The phone screen is chosen only when none of the three landscape containers is present.
        // Products and clients below ignore ventas_land.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, MotivosEliminacionActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, MotivosEliminacionTabletActivity::class.java)
            startActivity(intent)
        }
    }

    private fun abrirActivityProductos() {
        if (sw600dp_land == null && sw840dp_land == null) {
            val intent = Intent(this, ProductosActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ProductosTabletActivity::class.java)
            startActivity(intent)
        }
    }

    fun abrirActivityClientes() {
        if (sw600dp_land == null && sw840dp_land == null) {
            var intent = Intent(this, ClientesActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ClienteTabletActivity::class.java)

            startActivity(intent)
        }
    }

    /**
     * Forcing skips the 5/30-minute interval but not the serial or debt checks.
     */
    fun toastAbonoVencido() {
        // Forzar verificación cuando se llama desde otros lugares
        verificarAbonoInmediato(forzar = true)
    }


    /**
     * Verifica el estado del abono de forma INMEDIATA con las nuevas reglas:
     * - 10-17 días: Aviso en Toast
     * - 18-19 días: Advertencia urgente
     * - 20+ días: Bloqueo del sistema
     */
    private fun verificarAbonoInmediato(forzar: Boolean = false) {
        try {
            // Omitir verificación si existe serial (suscripción activa)
            if (existeSerial(this, LocalPOS.getLocalPOS().dominio ?: "")) {
                return
            }

            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val ahora = System.currentTimeMillis()
            
            // Determinar intervalo según modo de conexión
            val modoOffline = prefs.getBoolean("modo_offline_temp", false)
            val intervalo = if (modoOffline) 300000L else 1800000L // 5 min offline, 30 min online
            
            // Verificar si es necesario ejecutar
            if (!forzar) {
                val ultimaVerificacion = prefs.getLong("ultima_verificacion_abono", 0L)
                // A stored value of 0 means no check has run yet, so the first call always
                // proceeds. Online, a check at 10:00 blocks non-forced calls until 10:30. Offline,
                // it blocks them until 10:05.
                if (ahora - ultimaVerificacion < intervalo && ultimaVerificacion > 0L) {
                    return
                }
            }
            
            // DETECCIÓN DE MODO AVIÓN mediante FLAG
            if (modoOffline) {
                val avionActivo = detectarModoAvion()
                if (avionActivo) {
                    Log.w("ABONO", "Modo avión detectado después del login offline")
                    mostrarErrorModoAvion()
                    return
                }
                
                // Verificar si recuperó conexión, si acaba de tenerla, lo saca de modo offline
                if (NetworkStatus.getInstance(applicationContext).isOnline) {
                    verificarConexionYAbono()
                }
            }

            // The timestamp is stored before the overdue days are worked out. If a later step
            // throws, the next non-forced call is still held back for the full interval.
            prefs.edit().putLong("ultima_verificacion_abono", ahora).apply()

            val diasAtraso = calcularDiasAtraso()
            val deuda = LocalPOS.getLocalPOS().rDeuda
            
            // Menos de 10 días o sin deuda - No hacer nada
            if (diasAtraso < 10 || deuda <= 0) return

            // 20+ días - Bloqueo y cierre
            if (diasAtraso >= 20) {
                bloquearSistema(diasAtraso)
                return
            }
            
            // 18-19 días - Advertencia urgente
            if (diasAtraso >= 18) {
                mostrarAdvertenciaUrgente(diasAtraso)
                return
            }
            
            // 10-17 días - Aviso en Toast
            if (diasAtraso >= 10) {
                mostrarAvisoToast(diasAtraso)
            }
            
        } catch (e: Exception) {
            Log.e("ABONO", "Error al verificar abono: ${e.message}")
        }
    }

    private fun calcularDiasAtraso(): Int {
        val tsVencimiento = LocalPOS.getLocalPOS().fVencimientoOffLine
        // With no offline due date, the last stored day count is reused as is.
        if (tsVencimiento.isNullOrEmpty()) {
            return LocalPOS.getLocalPOS().iDiasDeAtraso
        }
        
        val hoy = Globales.now()
        val fechaVencimiento = Globales.fromISO8601UTC(tsVencimiento)
        val dias = getDaysBetween(hoy, fechaVencimiento)
        // The computed count is written back, so it becomes the fallback whenever the due date is
        // later empty.
        LocalPOS.getLocalPOS().iDiasDeAtraso = dias
        return dias
    }
    private fun bloquearSistema(diasAtraso: Int) {
        Log.w("ABONO", "Sistema bloqueado: $diasAtraso días de atraso")
        
        Globales.showDialogAbono(
            this,
            "Sistema vencido hace ${diasAtraso} días. El sistema se cerrará.",
            false
        ) {
            limpiarEstadoYCerrar()
        }
    }

    /**
     * Muestra una advertencia urgente de vencimiento
     */
    private fun mostrarAdvertenciaUrgente(diasAtraso: Int) {
        Log.w("ABONO", "Advertencia urgente: $diasAtraso días de atraso")
        
        val mensaje = "⚠️ ATENCIÓN URGENTE ⚠️\n\nSistema vencido hace $diasAtraso días.\n\n" +
            "En ${20 - diasAtraso} día(s) más el sistema se bloqueará completamente.\n\n" +
            "Por favor realice el pago para evitar la suspensión del servicio."
        
        Globales.showDialogAbono(
            this,
            mensaje,
            false
        ) {
        }
    }

    private fun mostrarAvisoToast(diasAtraso: Int) {
        Log.w("ABONO", "Aviso: $diasAtraso días de atraso")
        // The dialog is posted to the UI thread, so callers on other threads can reach this aviso.
        runOnUiThread {
            Globales.showDialogAbono(
                this,
                "Sistema vencido hace $diasAtraso días. Por favor realice el pago para evitar suspensiones.",
                true
            ) {
            }
        }
    }

    /**
     * Clearing all default preferences also drops modo_offline_temp and ultima_verificacion_abono.
     * The next start begins online with no throttle.
     */
    private fun limpiarEstadoYCerrar() {
        // Limpiar password guardado
        Globales.limpiarPasswordGuardado(this)
        
        // Limpiar preferencias
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .clear()
            .apply()
        
        // Cerrar completamente
        finishAffinity()
        // finishAffinity only finishes the activities in this task. The exit also ends the
        // process, so nothing stays in memory.
        System.exit(0)
    }

    /**
     * Detecta si el modo avión está activado
     */
    private fun detectarModoAvion(): Boolean {
        return try {
            val airplaneMode = Settings.Global.getInt(
                getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 
                0
            )
            airplaneMode != 0
        } catch (e: Exception) {
            // A missing setting or a read error counts as airplane mode off, so a failed read
            // never blocks the system.
            false // Si hay error, asumir que no hay modo avión
        }
    }

    /**
     * Muestra error por detección de modo avión
     */
    private fun mostrarErrorModoAvion() {
        Globales.showDialogAbono(
            this,
            "⚠️ MODO AVIÓN DETECTADO ⚠️\n\nEl sistema detectó que activó el modo avión después de iniciar sesión.\n\nPor seguridad, el sistema se cerrará.\n\nDesactive el modo avión y vuelva a iniciar sesión.",
            false
        ) {
            limpiarEstadoYCerrar()
        }
    }

    /**
     * Verifica conexión y estado de pagos cuando se recupera la red
     */
    private fun verificarConexionYAbono() {
        lifecycleScope.launch {
            try {
                // Primero verificar si hay conexión real
                val conexionOk = withContext(Dispatchers.IO) {
                    resultadoConexion()
                }
                
                val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                
                // Both 200 and 402 leave offline mode. The flag is cleared before the forced
                // re-check, so that re-check does not start another probe.
                when (conexionOk) {
                    200 -> {
                        // Conexión restaurada sin problemas
                        Log.d("POSBerry-Debug","Conexión restaurada, saliendo de modo offline")
                        prefs.edit().putBoolean("modo_offline_temp", false).apply()
                        
                        // Verificar abono inmediato al recuperar conexión
                        verificarAbonoInmediato(forzar = true)
                    }
                    402 -> {
                        // Conexión restaurada pero con deuda
                        Log.w("ABONO", "Deuda detectada al restaurar conexión")
                        prefs.edit().putBoolean("modo_offline_temp", false).apply()
                        verificarAbonoInmediato(forzar = true)
                    }
                    else -> {
                        // Aún sin conexión estable
                        Log.d("POSBerry-Debug","Aún sin conexión estable: $conexionOk")
                    }
                }
            } catch (e: Exception) {
                Log.e("POSBerry-Debug","Error al verificar conexión: ${e.message}")
            }
        }
    }


    /**
     * Actualiza la visibilidad del botón de mesas basado en:
     * - CantidadDeMesas > 0
     * - modoPreventa = false
     * - modoPresupuesto = false
     */
    internal fun actualizarVisibilidadMesas() {
        Log.d("MESAS", "🔍 actualizarVisibilidadMesas - Verificando configuración:")
        Log.d("MESAS", "  LocalPOS.CantidadDeMesas: ${LocalPOS.getLocalPOS().cantidadDeMesas}")
        Log.d("MESAS", "  LocalPOS.modoPreventa: ${LocalPOS.getLocalPOS().modoPreventa}")
        Log.d("MESAS", "  LocalPOS.modoPresupuesto: ${LocalPOS.getLocalPOS().modoPresupuesto}")

        // Preventa or presupuesto mode hides mesas whatever the table count, and then the icon
        // colour is not updated.
        if (!LocalPOS.getLocalPOS().modoPreventa && !LocalPOS.getLocalPOS().modoPresupuesto) {
            // Mostrar mesas sólo si CantidadDeMesas > 0
            val mostrar = LocalPOS.getLocalPOS().cantidadDeMesas > 0

            Log.d("MESAS", if (mostrar) "✅ Mostrando mesas" else "❌ Ocultando mesas (cantidad = 0)")

            // Actualizar visibilidad del botón según configuración
            val botonMesas = findViewById<ButtonSound>(R.id.botonMesas)
            // In a layout without botonMesas or viewLinea, the lookup returns null and visibility
            // is left alone.
            botonMesas?.visibility = if (mostrar) View.VISIBLE else View.GONE

            // Actualizar visibilidad del view de línea
            val viewLinea = findViewById<View>(R.id.viewLinea)
            viewLinea?.visibility = if (mostrar) View.VISIBLE else View.GONE

            // Cambiar color del icono de mesas
            cambiarColorMesa()
        } else {
            Log.d("MESAS", "❌ Ocultando mesas (modo preventa o presupuesto)")

            val botonMesas = findViewById<ButtonSound>(R.id.botonMesas)
            botonMesas?.visibility = View.GONE

            val viewLinea = findViewById<View>(R.id.viewLinea)
            viewLinea?.visibility = View.GONE
        }
    }

    /**
     * Método llamado al terminar una sincronización.
     * Actualiza visibilidad de elementos y verifica estado del sistema.
     */
    fun alTerminarSincronizacion() {
        // Actualizar estado de abono
        verificarAbonoInmediato(forzar = true)
        
        // Actualizar visibilidad de mesas según nueva configuración
        actualizarVisibilidadMesas()
        
        // Verificar vencimientos
        afipVencimiento()
        
        // Inicializar promociones con datos actualizados
        inicializarPromociones()
        
        // Activar botón de cobrar
        activarBotonCobrar()
    }
}
