package com.rallenix.posberry.kiosco

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity base para modo kiosco
 * 
 * Implementa funcionalidades completas de bloqueo para tablets dedicadas:
 * - Modo kiosco completo vía KioscoLockManager
 * - Bloqueo de teclas físicas
 * - Modo inmersivo restaurado al recuperar el foco
 * - Timer de inactividad configurable con advertencia
 * - Integración con i18n para textos traducidos
 * 
 */
abstract class KioscoBaseActivity : AppCompatActivity() {
    
    // Helpers de kiosco
    var inactivityTimer: KioscoInactivityTimer? = null
        /**
         * Only this class and subclasses may replace the timer. It stays null when the timeout is
         * disabled, so every `?.` call on it does nothing.
         */
        protected set
    
    // Diálogo de advertencia de timeout
    private var timeoutWarningDialog: KioscoTimeoutWarningDialog? = null
    
    // Traducciones dinámicas (se obtienen de KioscoTranslationManager)
    protected val t: KioscoTextos.Textos get() = KioscoTranslationManager.getTextos()
    
    companion object {
        private const val TAG = "KioscoBaseActivity"
    }
    
    // ========== INDICADORES DE SPOOLER Y PEDIDOS KVS ==========
    
    protected var imageViewSpoolerKiosco: ImageView? = null
    protected var imageViewKVSKiosco: ImageView? = null
    /**
     * Both handlers use the main looper, so the polling runnables themselves run on the UI thread.
     */
    private val spoolerHandler = Handler(Looper.getMainLooper())
    private val kvsHandler = Handler(Looper.getMainLooper())
    private var spoolerBlinkAnimator: ValueAnimator? = null
    private var kvsBlinkAnimator: ValueAnimator? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        android.util.Log.d(TAG, "🔒 Iniciando modo kiosco en ${this@KioscoBaseActivity.javaClass.simpleName}")
        
        // Inicializar KioscoUIHelper para que use el tema configurable
        KioscoUIHelper.initialize(this)
    }
    
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has finished, including the subclass's, so overrides of
        // getTimeoutSeconds and the content view are already set up.
        enableKioskMode()
    }
    
    override fun onResume() {
        super.onResume()
        inactivityTimer?.resume()
        android.util.Log.d(TAG, "▶️ ${this@KioscoBaseActivity.javaClass.simpleName} resumed - modo kiosco activo")
    }
    
    override fun onPause() {
        super.onPause()
        inactivityTimer?.pause()
        android.util.Log.d(TAG, "⏸️ ${this@KioscoBaseActivity.javaClass.simpleName} paused")
    }
    
    override fun onDestroy() {
        // Cancelar timer de inactividad
        inactivityTimer?.cancel()
        inactivityTimer = null
        
        // Dismiss diálogo de timeout si está visible
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null
        
        // Limpiar handlers y callbacks
        spoolerHandler.removeCallbacksAndMessages(null)
        kvsHandler.removeCallbacksAndMessages(null)
        
        // Detener animaciones
        spoolerBlinkAnimator?.cancel()
        spoolerBlinkAnimator = null
        kvsBlinkAnimator?.cancel()
        kvsBlinkAnimator = null
        
        android.util.Log.d(TAG, "🧹 ${this@KioscoBaseActivity.javaClass.simpleName} destroyed - recursos liberados")
        super.onDestroy()
    }
    
    /**
     * Intercepta todas las teclas físicas antes de procesarlas
     * Las teclas filtradas por KioscoLockManager se consumen
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Usar KioscoLockManager para filtrar teclas
        if (KioscoLockManager.filterKeyEvent(event, true)) {
            // Keys blocked here never reach super, which is where Activity.dispatchKeyEvent calls
            // onUserInteraction. Resetting here keeps a press of a blocked key counting as
            // activity.
            inactivityTimer?.reset()
            return true // Evento consumido (bloqueado)
        }

        return super.dispatchKeyEvent(event)
    }
    
    /**
     * Se llama cuando hay interacción del usuario
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Called for touch, key and trackball events dispatched to the activity. Each one restarts
        // the inactivity countdown.
        inactivityTimer?.reset()
    }
    
    /**
     * Oculta navegación cuando la ventana gana foco
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Re-applied each time the window regains focus, for example after a dialog such as
            // the timeout warning closes.
            KioscoLockManager.restoreImmersiveModeIfNeeded(this)
        }
    }
    
    /**
     * Tiempo de inactividad en segundos (0 = deshabilitado)
     * Override para cambiar el timeout
     */
    protected open fun getTimeoutSeconds(): Int {
        // Obtener el timeout desde la configuración de kiosco
        return com.rallenix.posberry.kiosco.config.KioscoConfigManager.getConfig().timeouts.inactividadSegundos
    }
    
    /**
     * Habilita el modo kiosco completo (bloqueo de botones, pantalla anclada, etc.)
     */
    protected open fun enableKioskMode() {
        android.util.Log.d(TAG, "🔒 Habilitando modo kiosco COMPLETO en ${this@KioscoBaseActivity.javaClass.simpleName}...")
        
        // Habilitar modo kiosco completo ocultando las barras del sistema
        KioscoLockManager.enableFullKioskMode(this, hideSystemBars = true)
        
        // Iniciar el timer de inactividad si está configurado
        val timeoutSeconds = getTimeoutSeconds()
        // Zero or a negative value leaves inactivityTimer null, which turns resume, pause and
        // reset into no-ops.
        if (timeoutSeconds > 0) {
            inactivityTimer = KioscoInactivityTimer(
                timeoutSeconds = timeoutSeconds,
                onShowWarning = {
                    // Mostrar diálogo de advertencia
                    showTimeoutWarningDialog()
                },
                onTimeout = {
                    onInactivityTimeout()
                }
            )
            inactivityTimer?.start()
            android.util.Log.d(TAG, "⏱️ Timer de inactividad configurado: $timeoutSeconds segundos")
        } else {
            android.util.Log.d(TAG, "⚠️ Timer de inactividad deshabilitado (timeout = 0)")
        }
        
        android.util.Log.d(TAG, "✅ Modo kiosco COMPLETO habilitado en ${this@KioscoBaseActivity.javaClass.simpleName}")
    }
    
    /**
     * Muestra el diálogo de advertencia de timeout con countdown
     */
    private fun showTimeoutWarningDialog() {
        // Verificar si ya hay un diálogo visible
        if (timeoutWarningDialog?.isShowing == true) {
            android.util.Log.d(TAG, "⚠️ Diálogo de timeout ya está visible")
            return
        }
        
        // The timer callback may arrive off the UI thread. Dialogs must be created and shown on
        // it, and runOnUiThread runs immediately when already there.
        runOnUiThread {
            try {
                timeoutWarningDialog = KioscoTimeoutWarningDialog(
                    context = this,
                    onNeedMoreTime = {
                        // Usuario quiere continuar, resetear el timer
                        android.util.Log.d(TAG, "✅ Usuario solicitó más tiempo, reiniciando timer")
                        inactivityTimer?.reset()
                    },
                    onFinishNow = {
                        // Usuario hace logout, ejecutar timeout inmediatamente
                        android.util.Log.d(TAG, "👋 Usuario finalizó sesión manualmente")
                        onInactivityTimeout()
                    },
                    onTimeout = {
                        // El countdown llegó a cero; solo se registra
                        android.util.Log.w(TAG, "⏰ Countdown del diálogo terminó")
                    }
                )
                timeoutWarningDialog?.show()
                android.util.Log.d(TAG, "📢 Diálogo de advertencia de timeout mostrado")
            } catch (e: Exception) {
                // A failure to build or show the dialog is only logged and does not end the
                // session.
                android.util.Log.e(TAG, "❌ Error mostrando diálogo de timeout", e)
            }
        }
    }
    
    /**
     * Cancela el pedido actual y vuelve a la pantalla de bienvenida.
     * 
     * Se llama cuando se acaba el timeout de inactividad.
     * 
     * Realiza las siguientes acciones:
     * 1. Limpia el carrito de ventas (VentaViewModel)
     * 2. Vuelve a KioscoBienvenidaActivity
     */
    protected open fun cancelarPedidoYVolverAInicio() {
        android.util.Log.w(TAG, "🗑️ Cancelando pedido completo y volviendo al inicio")
        
        try {
            // 1. Limpiar carrito de ventas (VentaViewModel)
            val ventaViewModel = try {
                // A failed lookup only skips clearing the cart. Navigation to the welcome screen
                // still happens.
                com.rallenix.posberry.ventas.VentaViewModel
                    .getVentaViewModel(application)
            } catch (e: Exception) {
                android.util.Log.e(TAG, "No se pudo obtener VentaViewModel para limpiar", e)
                null
            }
                
            ventaViewModel?.let {
                // Limpiar renglones del carrito
                it.renglones.clear()
                it.tarjetas.clear()
                it.resetearCoeficiente()
                it.totales.calcularTotales()
                android.util.Log.d(TAG, "✅ Carrito limpiado")
            }
            
            // 2. Volver a KioscoBienvenidaActivity
            val intent = android.content.Intent(this, KioscoBienvenidaActivity::class.java)
            // If the welcome activity is already in the task, everything above it is finished and
            // the existing instance gets onNewIntent instead of being recreated.
            intent.flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or 
                          android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            // Also finishes this activity in case it is not above the welcome screen in the stack.
            finish()
            
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error al cancelar pedido", e)
            // En caso de error, forzar finalización de la actividad
            finish()
        }
    }
    
    /**
     * Llamado cuando el timer de inactividad expira.
     * Por defecto, cancela el pedido y vuelve a la pantalla de bienvenida.
     * Activities hijas pueden override si necesitan comportamiento diferente.
     */
    open fun onInactivityTimeout() {
        android.util.Log.w(TAG, "⏰ Timer de inactividad expirado en ${this@KioscoBaseActivity.javaClass.simpleName}")
        // Dismissed before finishing so the dialog window does not outlive the activity. This path
        // is also reached from the dialog's logout button.
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null
        cancelarPedidoYVolverAInicio()
    }

    // ------------------- IMPRESION EN SPOOLER --------------------------
     /**
     * Override para indicar si una activity debe mostrar el indicador de spooler.
     * Por defecto muestra el indicador (retorna el ID del ImageView).
     * Override para retornar null si no necesitas el indicador en una activity específica.
     *
     * @return ID del ImageView de spooler a usar, o null para no mostrar el indicador
     */
    protected open fun getSpoolerImageViewId(): Int? {
        // The layout must contain this id. If it does not, findViewById returns null, polling
        // still runs, and icon updates do nothing.
        return R.id.imageViewSpoolerKiosco
    }

    /**
     * Also starts KVS monitoring. Each call posts another polling loop, so call it once per
     * activity.
     */
    protected fun setupSpoolerMonitoring() {
        // Usar el ID proporcionado por la subclase o el ID por defecto
        val spoolerIconId = getSpoolerImageViewId()
        spoolerIconId?.let {
            imageViewSpoolerKiosco = findViewById(it)
            // Polling starts only when an id is provided. Returning null from the override
            // disables the spooler check entirely.
            activarSpoolerHandler()
        }
        setupKVSMonitoring()
    }

    protected fun setupKVSMonitoring() {
        // Usar el ID proporcionado por la subclase o el ID por defecto
        val kvsIconId = getKVSImageViewId()
        kvsIconId?.let {
            imageViewKVSKiosco = findViewById(it)
            activarKVSHandler()
        }
    }

      /**
     * Override para indicar si una activity debe mostrar el indicador de pedidos KVS pendientes.
     * Por defecto muestra el indicador (retorna el ID del ImageView).
     * Override para retornar null si no necesitas el indicador en una activity específica.
     *
     * @return ID del ImageView de KVS a usar, o null para no mostrar el indicador
     */
    protected open fun getKVSImageViewId(): Int? {
        return R.id.imageViewKVSKiosco
    }

    private fun activarSpoolerHandler() {
        // The loop runs on the main looper. Each tick moves the check to IO and reposts itself
        // without waiting for it, so checks run at 3 s, 23 s, 43 s and so on. A check slower than
        // 20 s can overlap the next one.
        val runnableCode = object : Runnable {
            override fun run() {
                // Ejecutar verificación en background thread
                lifecycleScope.launch(Dispatchers.IO) {
                    // Launched in lifecycleScope, so a check still running is cancelled when the
                    // activity is destroyed.
                    verificarEstadoSpooler()
                }
                spoolerHandler.postDelayed(this, 20000) // Cada 20 segundos
            }
        }
        // Primera verificación después de 3 segundos
        spoolerHandler.postDelayed(runnableCode, 3000)
    }

    /**
     * Verifica si hay archivos en el spooler y actualiza el icono.
     * Ejecuta operaciones de IO en background thread.
     */
    private suspend fun verificarEstadoSpooler() {
        withContext(Dispatchers.IO) {
            val hayArchivos = hayArchivosEnSpooler()
            android.util.Log.d(TAG, "🖨️ Verificando spooler: archivos pendientes = $hayArchivos")
            // Si hay archivos pendientes, iniciar el spooler (en background thread)
            if (hayArchivos) {
                // The spooler service is started only while print files are pending.
                Globales.checkAndStartSpoolerServiceSuspend(this@KioscoBaseActivity)
            }
            // Actualizar UI en main thread
            withContext(Dispatchers.Main) {
                actualizarIconoSpooler(hayArchivos)
            }
        }
    }

    /**
     * Verifica si hay archivos de impresión en el spooler.
     * Ejecuta operaciones de IO en background thread.
     */
    private suspend fun hayArchivosEnSpooler(): Boolean {
        return withContext(Dispatchers.IO) {
            // Pending jobs are regular files in the root of filesDir whose names start with
            // "impresion_". A null listing is treated as empty, which hides the icon.
            val spoolerFolder = File(filesDir.path)
            val archivosSpooler = spoolerFolder.listFiles()?.filter { 
                it.isFile && it.name.startsWith("impresion_") 
            } ?: emptyList()
            
            if (archivosSpooler.isNotEmpty()) {
                android.util.Log.d(TAG, "🖨️ Archivos en spooler: ${archivosSpooler.map { it.name }}")
            }
            
            archivosSpooler.isNotEmpty()
        }
    }

    /**
     * Actualiza el icono de la impresora con efecto de parpadeo rojo/blanco.
     * Ejecuta operaciones de UI en main thread.
     */
    private fun actualizarIconoSpooler(mostrar: Boolean) {
        runOnUiThread {
            // Animator state is only touched on the main thread, so the isRunning check and start
            // cannot race.
            imageViewSpoolerKiosco?.visibility = if (mostrar) View.VISIBLE else View.GONE
            
            if (mostrar) {
                // Iniciar animación si no está corriendo
                if (spoolerBlinkAnimator?.isRunning != true) {
                    iniciarAnimacionSpooler()
                }
            } else {
                // Detener animación y restaurar color
                spoolerBlinkAnimator?.cancel()
                // Nulled so the next time the icon is shown a new animator is created.
                spoolerBlinkAnimator = null
                imageViewSpoolerKiosco?.clearColorFilter()
            }
        }
    }

    /**
     * Inicia la animación de parpadeo rojo/blanco en el icono de spooler.
     */
    private fun iniciarAnimacionSpooler() {
        val colorRojo = ContextCompat.getColor(this, android.R.color.holo_red_dark)
        val colorBlanco = Color.WHITE
        
        // 500 ms red to white, then REVERSE back, repeated forever: one full blink takes 1 s. The
        // colour is applied as a tint through the colour filter.
        spoolerBlinkAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorRojo, colorBlanco).apply {
            duration = 500 // Medio segundo por transición
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            
            addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                imageViewSpoolerKiosco?.setColorFilter(color)
            }
            
            start()
        }
    }

    // =====================================================================
    // ========== MÉTODOS PARA MONITOREO DE PEDIDOS PENDIENTES KVS =========
    // =====================================================================


    private fun activarKVSHandler() {
        val runnableCode = object : Runnable {
            override fun run() {
                // Ejecutar verificación en background thread
                lifecycleScope.launch(Dispatchers.IO) {
                    verificarEstadoKVS()
                }
                kvsHandler.postDelayed(this, 20000) // Cada 20 segundos
            }
        }
        // Primera verificación después de 3 segundos
        kvsHandler.postDelayed(runnableCode, 3000)
    }

    /**
     * Verifica si hay pedidos pendientes en KVS y actualiza el icono.
     * Ejecuta operaciones de IO en background thread.
     */
    private suspend fun verificarEstadoKVS() {
        withContext(Dispatchers.IO) {
            // Solo mostrar icono si el KVS Cliente está habilitado
            if (!isKVSClienteEnabled()) {
                // With the KVS client disabled the icon is hidden and its animation stopped,
                // without querying the database.
                withContext(Dispatchers.Main) { actualizarIconoKVS(false) }
                return@withContext
            }
            val hayPedidosPendientes = hayPedidosPendientesKVS()
            withContext(Dispatchers.Main) {
                actualizarIconoKVS(hayPedidosPendientes)
            }
        }
    }

    /**
     * Verifica si el KVS Cliente está habilitado en las preferencias.
     */
    private fun isKVSClienteEnabled(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val kvsMode = prefs.getString("kvs_mode", null)
        val isClientEnabled = prefs.getBoolean("kvs_client_enabled", false)
        // Both must hold. A missing "kvs_mode" reads as null and a missing flag as false, so the
        // default is disabled.
        return kvsMode == "client" && isClientEnabled
    }

    /**
     * Verifica si hay pedidos pendientes de envío en la cola KVS.
     * Ejecuta operaciones de IO en background thread.
     */
    private suspend fun hayPedidosPendientesKVS(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // A null database or any exception counts as no pending orders, which hides the
                // icon.
                val database = com.rallenix.posberry.database.POSBerryRoomDatabase
                    .getDatabase(this@KioscoBaseActivity)
                    ?: return@withContext false
                
                val colaKVSDao = database.colaEnvioKVSDao()
                val cantidadPendientes = colaKVSDao.contarPendientes()
                
                cantidadPendientes > 0
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Error verificando cola KVS: ${e.message}")
                false
            }
        }
    }

    /**
     * Actualiza el icono de pedidos pendientes KVS con efecto de parpadeo rojo/blanco.
     * Ejecuta operaciones de UI en main thread.
     */
    private fun actualizarIconoKVS(mostrar: Boolean) {
        runOnUiThread {
            imageViewKVSKiosco?.visibility = if (mostrar) View.VISIBLE else View.GONE
            
            if (mostrar) {
                // Iniciar animación si no está corriendo
                if (kvsBlinkAnimator?.isRunning != true) {
                    iniciarAnimacionKVS()
                }
            } else {
                // Detener animación y restaurar color
                kvsBlinkAnimator?.cancel()
                kvsBlinkAnimator = null
                imageViewKVSKiosco?.clearColorFilter()
            }
        }
    }

    /**
     * Inicia la animación de parpadeo rojo/blanco en el icono de pedidos pendientes KVS.
     */
    private fun iniciarAnimacionKVS() {
        val colorRojo = ContextCompat.getColor(this, android.R.color.holo_red_dark)
        val colorBlanco = Color.WHITE
        
        kvsBlinkAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorRojo, colorBlanco).apply {
            duration = 500 // Medio segundo por transición
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            
            addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                imageViewKVSKiosco?.setColorFilter(color)
            }
            
            start()
        }
    }
}
