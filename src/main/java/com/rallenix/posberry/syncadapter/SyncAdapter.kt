package com.rallenix.posberry.syncadapter

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.network.SyncCheckpoint
import com.rallenix.posberry.network.SyncSkipReason
import kotlinx.coroutines.runBlocking

/**
 * SyncAdapter para sincronización automática de POSBerry.
 *
 * El progreso se guarda en un [SyncCheckpoint]; si la sincronización se pausa,
 * se programa una sync de seguimiento para continuar con las tablas pendientes.
 */
class SyncAdapter @JvmOverloads constructor(
    context: Context,
    autoInitialize: Boolean,
    allowParallelSyncs: Boolean = false,
    val mContentResolver: ContentResolver = context.contentResolver
) : AbstractThreadedSyncAdapter(context, autoInitialize, allowParallelSyncs) {

    companion object {
        private const val TAG = "SyncAdapter"
        /**
         * The delay constants are in seconds, because SyncResult.delayUntil is read in seconds.
         * scheduleFollowUpSync takes milliseconds instead.
         */
        private const val DELAY_NORMAL_RETRY = 60L
        private const val DELAY_BACKOFF_RETRY = 120L
        private const val DELAY_QUICK_RETRY = 30L
    }

    // Checkpoint para persistir progreso entre sincronizaciones
    private val syncCheckpoint: SyncCheckpoint

    /**
     * Solicita, tras [delayMs] milisegundos, una sync forzada y expedita
     * para continuar con las tablas pendientes.
     */
    private fun scheduleFollowUpSync(account: Account, authority: String, delayMs: Long = 50000L) {
        // Posting to the main looper lets the follow-up request fire after onPerformSync has
        // returned and its worker thread is released. MANUAL plus EXPEDITED asks the framework to
        // run it promptly instead of waiting for the periodic schedule.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val bundle = Bundle()
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
                ContentResolver.requestSync(account, authority, bundle)
                Log.d(TAG, "📅 Sync de seguimiento programada para continuar con tablas pendientes")
            } catch (e: Exception) {
                Log.w(TAG, "No se pudo programar sync de seguimiento: ${e.message}")
            }
        }, delayMs)
    }

    init {
        syncCheckpoint = SyncCheckpoint(context)
    }

    override fun onPerformSync(
        account: Account,
        extras: Bundle,
        authority: String,
        provider: ContentProviderClient,
        syncResult: SyncResult
    ) {
        val startTime = System.currentTimeMillis()
        Log.d(TAG, "=== Iniciando sincronización ===")
        Log.d(TAG, syncCheckpoint.getStatusInfo())

        try {
            // runBlocking holds the sync thread until sincronizar() finishes, so the framework
            // sees the sync as running for the whole duration.
            runBlocking {
                // Broadcast para que el UI sepa que la sync empezó
                context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_STARTED"))

                try {
                    val sincronizador = Sincro.getSincro(context)

                    // Si retorna true:
                    //   - Completó todas las tablas, O
                    //   - Fue interrumpida por tiempo pero puede continuar (tiene más tablas pendientes)
                    // Si retorna false:
                    //   - La sincronización falló, O
                    //   - Se omitió porque no ha pasado suficiente tiempo desde la última sync
                    val seCompletoTodasLasTablas = sincronizador.sincronizar()

                    // La sync completa terminó si el checkpoint la marca como completa
                    // o si acaba de completarse
                    val syncCompletaCompletamente = syncCheckpoint.isSyncComplete() || syncCheckpoint.wasJustCompleted()

                    // Integer division truncates, so 1999 ms is reported as 1s.
                    val duracionSegundos = (System.currentTimeMillis() - startTime) / 1000

                    // Branch order matters. The skip-reason check is reached only when
                    // sincronizar() returned false, so a stale lastSkipReason cannot mask a
                    // successful run.
                    when {
                        seCompletoTodasLasTablas && syncCompletaCompletamente -> {
                            Log.d(TAG, "✅ Sincronización completa exitosa (${duracionSegundos}s)")
                            context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_FINISHED"))
                        }

                        // A true result without a complete checkpoint means more tables remain. No
                        // error is recorded, so the framework does not back off, and the follow-up
                        // continues from the checkpoint.
                        seCompletoTodasLasTablas && !syncCompletaCompletamente -> {
                            // La sync fue interrumpida pero puede continuar - programar seguimiento
                            Log.d(TAG, "⏸️ Sincronización pausada por tiempo (${duracionSegundos}s)")
                            Log.d(TAG, "Progreso: ${syncCheckpoint.getProgressPercent()}%")

                            // Programar sync de seguimiento en 50 segundos
                            scheduleFollowUpSync(account, authority, 50000L)

                            // SYNC_FINISHED marks the end of this run even when it is only paused.
                            context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_FINISHED"))
                        }

                        sincronizador.lastSkipReason == SyncSkipReason.INTERVAL_NOT_ELAPSED -> {
                            // Omitida porque ya hay data fresca - no hay nada que reintentar
                            Log.d(TAG, "✅ Sincronización omitida - data fresca disponible (${duracionSegundos}s)")
                            context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_FINISHED"))
                        }

                        else -> {
                            // La sincronización falló
                            val razon = sincronizador.lastSkipReason
                            Log.w(TAG, "⚠️ Sincronización falló (${duracionSegundos}s) - motivo: $razon")
                            // More than 3 consecutive interruptions doubles the retry wait from
                            // 60s to 120s.
                            val delay = if (syncCheckpoint.getConsecutiveInterruptions() > 3) DELAY_BACKOFF_RETRY else DELAY_NORMAL_RETRY
                            // Counting an IO exception makes this a soft error, so the framework
                            // retries, no earlier than delayUntil.
                            syncResult.stats.numIoExceptions++
                            syncResult.delayUntil = delay
                            context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_FINISHED"))
                        }
                    }

                } catch (e: Exception) {
                    Log.e(TAG, "Error en sincronización: ${e.message}", e)
                    // Marcar como interrumpido para el próximo intento
                    syncCheckpoint.markSyncInterrupted()
                    syncResult.stats.numIoExceptions++
                    syncResult.delayUntil = DELAY_NORMAL_RETRY
                    context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_FINISHED"))
                }
            }

        } catch (e: InterruptedException) {
            val duracionSegundos = (System.currentTimeMillis() - startTime) / 1000
            Log.w(TAG, "🛑 Sincronización interrumpida por el sistema después de ${duracionSegundos}s")
            Log.w(TAG, "Progreso guardado: ${syncCheckpoint.getProgressPercent()}%")

            // Marcar como interrumpida
            syncCheckpoint.markSyncInterrupted()
            // Catching InterruptedException clears the thread's interrupt flag. Restoring it lets
            // the framework still see the cancellation.
            Thread.currentThread().interrupt()

            // Reintento rápido solo si hubo pocas interrupciones consecutivas
            val interrupciones = syncCheckpoint.getConsecutiveInterruptions()
            // For example, 2 interruptions wait 30s, 4 or 5 wait 120s, and 6 or more wait 240s.
            val delay = if (interrupciones > 5) DELAY_BACKOFF_RETRY * 2 else if (interrupciones > 3) DELAY_BACKOFF_RETRY else DELAY_QUICK_RETRY
            Log.d(TAG, "Interrupciones consecutivas: $interrupciones, próximo reintento en ${delay}s")
            syncResult.stats.numIoExceptions++
            syncResult.delayUntil = delay

            // A failing broadcast must not escape onPerformSync after the checkpoint and result
            // are already set.
            try {
                context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_FINISHED"))
            } catch (ignored: Exception) {
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error inesperado en onPerformSync: ${e.message}", e)
            // Marcar como interrumpido para el próximo intento
            syncCheckpoint.markSyncInterrupted()
            syncResult.stats.numIoExceptions++
            syncResult.delayUntil = DELAY_NORMAL_RETRY

            try {
                context.sendBroadcast(Intent("com.rallenix.posberry.SYNC_FINISHED"))
            } catch (ignored: Exception) {
            }
        }

        val duracionTotal = (System.currentTimeMillis() - startTime) / 1000
        Log.d(TAG, "=== Fin de onPerformSync (${duracionTotal}s) ===")
    }
}
