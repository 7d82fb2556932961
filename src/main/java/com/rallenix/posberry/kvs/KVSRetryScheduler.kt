package com.rallenix.posberry.kvs

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Gestiona el scheduler de retry de cola cuando hay comandas pendientes
 * Usa Handler.postDelayed para intervalos de 30 segundos
 * Se auto-detiene cuando la cola se vacía
 * 
 * ⭐ Solo opera si KVS Cliente está habilitado
 */
object KVSRetryScheduler {
    /**
     * Both the first run and every later run go through the main-looper handler, while the queue
     * work itself runs on the IO scope.
     */
    private const val TAG = "KVSRetryScheduler"
    private const val RETRY_INTERVAL_MS = 30000L  // 30 segundos

    private val handler = Handler(Looper.getMainLooper())
    private var isRunning = false
    private var generation = 0
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var context: Context? = null

    fun initialize(appContext: Context) {
        context = appContext.applicationContext
        Log.d(TAG, "🔧 Scheduler inicializado")
    }

    /**
     * Inicia el scheduler si no está ya corriendo
     * Verifica que KVS Cliente esté habilitado antes de iniciar
     */
    fun start() {
        // Before initialize() the context is null, so this check fails and start() does nothing.
        if (!isKVSClientEnabled()) {
            Log.d(TAG, "ℹ️ KVS Cliente no habilitado, no se inicia scheduler")
            return
        }
        
        if (isRunning) {
            Log.d(TAG, "ℹ️ Scheduler ya está corriendo")
            return
        }

        isRunning = true
        Log.d(TAG, "▶️ Scheduler iniciado - intervalo: ${RETRY_INTERVAL_MS / 1000}s")
        // Posted rather than delayed, so the first retry runs right away and the 30-second wait
        // applies only between later rounds.
        handler.post { scheduleRetry() }
    }

    /**
     * Detiene el scheduler manualmente
     */
    fun stop() {
        if (isRunning) {
            isRunning = false
            generation++
            // Clears every pending retry on this handler. The handler is used only by this
            // scheduler.
            handler.removeCallbacksAndMessages(null)
            Log.d(TAG, "⏹️ Scheduler detenido manualmente")
        }
    }

    /**
     * Verifica si hay comandas pendientes en la base de datos
     * @param context Contexto de la aplicación
     * @return true si hay comandas pendientes
     */
    private suspend fun verificarComandasPendientes(context: Context): Boolean {
        return try {
            val database = POSBerryRoomDatabase.getDatabase(context)
            val colaEnvioKVSDao = database?.colaEnvioKVSDao()
            // A null database or DAO counts as zero pending, which stops the scheduler.
            val cantidadPendientes = colaEnvioKVSDao?.contarPendientes() ?: 0
            cantidadPendientes > 0
        } catch (e: Exception) {
            Log.e(TAG, "Error verificando comandas pendientes: ${e.message}")
            true // Si hay error, asumir que hay pendientes y seguir reintentando
        }
    }

    /**
     * Programa un retry para cuando HAY comandas pendientes
     */
    private fun scheduleRetry() {
        Log.d(TAG, "⏰ Ejecutando retry scheduler...")

        // With no context, nothing is processed and no next retry is posted.
        context?.let { ctx ->
            val gen = generation
            scope.launch {
                try {
                    // 1. Procesar cola
                    val queueManager = KVSQueueManager(ctx)
                    queueManager.procesarCola()

                    // 2. Verificar si hay comandas pendientes para continuar
                    val hayComandasPendientes = verificarComandasPendientes(ctx)

                    // Only a non-empty queue (or a failed count) schedules another round.
                    // Otherwise the loop ends and start() can launch it again.
                    if (hayComandasPendientes) {
                        // Hay comandas pendientes, programar próximo retry
                        scheduleNext(gen)
                        Log.d(TAG, "📋 Comandas pendientes detectadas, próximo retry en ${RETRY_INTERVAL_MS / 1000}s")
                    } else {
                        // No hay comandas pendientes, detener scheduler
                        handler.post { if (gen == generation) isRunning = false }
                        Log.d(TAG, "✅ Cola vacía, scheduler detenido")
                    }

                } catch (e: Exception) {
                    Log.e(TAG, "❌ Error procesando cola: ${e.message}", e)
                    // Si hay error, reintentar en el siguiente intervalo
                    scheduleNext(gen)
                }
            }
        }
    }

    private fun scheduleNext(gen: Int) {
        handler.post {
            if (isRunning && gen == generation) handler.postDelayed({ scheduleRetry() }, RETRY_INTERVAL_MS)
        }
    }
    
    /**
     * Verifica si KVS Cliente está habilitado
     */
    private fun isKVSClientEnabled(): Boolean {
        // Before initialize() there is no context, so the client counts as disabled.
        val ctx = context ?: return false
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val kvsMode = prefs.getString("kvs_mode", null)
        val clientEnabled = prefs.getBoolean("kvs_client_enabled", false)
        // Both settings are required: mode must be exactly "client" and the flag true. A missing
        // mode reads as null and fails.
        return kvsMode == "client" && clientEnabled
    }
}
