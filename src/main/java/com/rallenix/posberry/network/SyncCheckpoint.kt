/*
 * Persists the progress of a table-by-table sync in SharedPreferences, so an interrupted sync can
 * resume where it stopped. Tables are grouped into three ordered phases. A caller starts or
 * resumes a session, marks each table done as it finishes, and checks the remaining time against
 * an eight-minute budget. It then calls markSyncCompleted, which clears the progress keys and
 * records the completion time. Pending tables and the current phase are always recomputed from the
 * stored completed-table set. An interruption counter keeps growing across runs until a completed
 * sync resets it to zero.
 */
package com.rallenix.posberry.network

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.util.UUID

class SyncCheckpoint(context: Context) {

    companion object {
        private const val TAG = "SyncCheckpoint"
        private const val PREFS_NAME = "sync_checkpoint_prefs"
        
        private const val KEY_SYNC_SESSION_ID = "sync_session_id"
        private const val KEY_COMPLETED_TABLES = "completed_tables"
        private const val KEY_CURRENT_PHASE = "current_phase"
        private const val KEY_SYNC_START_TIME = "sync_start_time"
        private const val KEY_LAST_SUCCESSFUL_SYNC = "last_successful_sync"
        private const val KEY_CONSECUTIVE_INTERRUPTIONS = "consecutive_interruptions"
        
        /**
         * 480000 ms is 8 minutes, measured from the start time stored for the current run.
         */
        private const val MAX_SYNC_TIME_MS = 480000L
        
        /**
         * Assumed duration of one table, used to estimate whether more tables still fit. For
         * example, 10 tables are estimated at 30000 ms.
         */
        private const val AVG_TIME_PER_TABLE_MS = 3000L
    }

    enum class SyncPhase(val displayName: String) {
        PHASE_1_CRITICAL("Configuración básica"),
        PHASE_2_IMPORTANT("Datos operativos"),
        PHASE_3_HISTORICAL("Datos históricos")
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val tablesPhase1 = listOf(
        "Modelos", "Empresas", "PuntosVenta", "Sucursales", 
        "Configuracion", "Operadores", "Roles", "PermisosXRol",
        "Parametros", "Secuencias"
    )

    private val tablesPhase2 = listOf(
        "Productos", "Productosextendido", "Familias", "Clientes", 
        "TiposCliente", "Proveedores", "Impuestos", "Depositos", 
        "DepositoXPtoVta", "TiposCondPago", "TiposCondVenta", 
        "CuotasXCondPago", "Vendedores", "Billetes", "TiposMovCaja", 
        "TiposMovStock", "Promociones", "Renglones", "ConfiguracionKiosco",
        "WebApps", "Notificaciones"
    )

    private val tablesPhase3 = listOf(
        "Cajas", "MovCaja", "BilletesXMovCaja", "MovStock", 
        "MovStockItems", "Ventas", "VentasItems", "Ventasstock", 
        "Compras", "ComprasItems", "ImpuestosXCompra", "Pedidos", 
        "PedidosItems", "Pedidosstock", "Stockenfecha", "FPErrores",
        "Registro"
    )

    /**
     * Phase order for the pending list comes from iterating SyncPhase.values(), not from this map.
     * Within each phase, tables keep the order of their list.
     */
    private val tablesByPhase: Map<SyncPhase, List<String>> = mapOf(
        SyncPhase.PHASE_1_CRITICAL to tablesPhase1,
        SyncPhase.PHASE_2_IMPORTANT to tablesPhase2,
        SyncPhase.PHASE_3_HISTORICAL to tablesPhase3
    )

    // Returns true when a new session was started, false when an existing one is resumed
    fun startOrResumeSession(): Boolean {
        val existingSessionId = prefs.getString(KEY_SYNC_SESSION_ID, null)
        val completedTables = getCompletedTables()
        
        // A stored session id with no completed tables still counts as new. That run gets a fresh
        // id and an empty set.
        val isNewSession = existingSessionId == null || completedTables.isEmpty()
        
        if (isNewSession) {
            val newSessionId = UUID.randomUUID().toString()
            prefs.edit()
                .putString(KEY_SYNC_SESSION_ID, newSessionId)
                .putLong(KEY_SYNC_START_TIME, System.currentTimeMillis())
                .putInt(KEY_CURRENT_PHASE, SyncPhase.PHASE_1_CRITICAL.ordinal)
                .putStringSet(KEY_COMPLETED_TABLES, emptySet())
                .apply()
            Log.d(TAG, "Nueva sesión de sincronización: $newSessionId")
        } else {
            // Resuming resets the start time, so each run gets the full eight-minute budget rather
            // than what was left over from the earlier run.
            prefs.edit()
                .putLong(KEY_SYNC_START_TIME, System.currentTimeMillis())
                .apply()
            Log.d(TAG, "Resumiendo sesión de sincronización: $existingSessionId")
            Log.d(TAG, "Tablas ya completadas: ${completedTables.size}/${getTotalTableCount()}")
        }
        
        return isNewSession
    }

    fun markTableCompleted(tableName: String) {
        // The set returned by getStringSet is copied before adding to it, because
        // SharedPreferences does not allow that set to be modified. Marking the same table twice
        // leaves the count unchanged.
        val completedTables = getCompletedTables().toMutableSet()
        completedTables.add(tableName)
        prefs.edit()
            .putStringSet(KEY_COMPLETED_TABLES, completedTables)
            .apply()
        Log.d(TAG, "Tabla completada: $tableName (${completedTables.size}/${getTotalTableCount()})")
    }

    fun getCompletedTables(): Set<String> {
        // The platform call is typed as nullable, so the elvis operator guarantees a non-null set
        // for every caller.
        return prefs.getStringSet(KEY_COMPLETED_TABLES, emptySet()) ?: emptySet()
    }

    fun getPendingTables(): List<String> {
        val completed = getCompletedTables()
        val allTables = mutableListOf<String>()
        
        // The first element is the earliest unfinished table of the earliest phase that has one,
        // which is what getCurrentPhase relies on.
        SyncPhase.values().forEach { phase ->
            tablesByPhase[phase]?.forEach { table ->
                if (!completed.contains(table)) {
                    allTables.add(table)
                }
            }
        }
        
        return allTables
    }

    fun getCurrentPhase(): SyncPhase {
        val pendingTables = getPendingTables()
        // Once nothing is pending, the last phase is reported rather than a separate finished
        // state.
        if (pendingTables.isEmpty()) {
            return SyncPhase.PHASE_3_HISTORICAL
        }
        
        val firstPending = pendingTables.first()
        for (phase in SyncPhase.values()) {
            if (tablesByPhase[phase]?.contains(firstPending) == true) {
                return phase
            }
        }
        return SyncPhase.PHASE_1_CRITICAL
    }

    fun hasTimeForMoreTables(estimatedTablesRemaining: Int = 1): Boolean {
        // When no start time is stored, the default is now, so the elapsed time is about zero and
        // the full budget appears available.
        val startTime = prefs.getLong(KEY_SYNC_START_TIME, System.currentTimeMillis())
        val elapsedTime = System.currentTimeMillis() - startTime
        val estimatedTimeNeeded = estimatedTablesRemaining * AVG_TIME_PER_TABLE_MS
        
        // Example: 470000 ms elapsed with 3 tables left gives 470000 + 9000 = 479000, which is
        // under 480000, so true. With 4 tables it gives 482000, so false.
        val hasTime = elapsedTime + estimatedTimeNeeded < MAX_SYNC_TIME_MS
        
        if (!hasTime) {
            Log.w(TAG, "Tiempo límite cercano: elapsed=${elapsedTime/1000}s, " +
                    "remaining=${estimatedTablesRemaining} tables, limit=${MAX_SYNC_TIME_MS/1000}s")
        }
        
        return hasTime
    }

    fun getRemainingTimeMs(): Long {
        val startTime = prefs.getLong(KEY_SYNC_START_TIME, System.currentTimeMillis())
        val elapsedTime = System.currentTimeMillis() - startTime
        // Clamped at zero once more than eight minutes have passed since the stored start.
        return maxOf(0, MAX_SYNC_TIME_MS - elapsedTime)
    }

    fun markSyncCompleted() {
        // Only the progress keys are removed. The last-success time is written and the
        // interruption counter returns to 0, so the next startOrResumeSession begins a new
        // session.
        prefs.edit()
            .remove(KEY_SYNC_SESSION_ID)
            .remove(KEY_COMPLETED_TABLES)
            .remove(KEY_CURRENT_PHASE)
            .remove(KEY_SYNC_START_TIME)
            .putLong(KEY_LAST_SUCCESSFUL_SYNC, System.currentTimeMillis())
            .putInt(KEY_CONSECUTIVE_INTERRUPTIONS, 0)
            .apply()
        Log.d(TAG, "Sincronización completada exitosamente, checkpoints reseteados")
    }

    // True if the last successful sync finished less than 5 seconds ago
    fun wasJustCompleted(): Boolean {
        val lastSync = prefs.getLong(KEY_LAST_SUCCESSFUL_SYNC, 0L)
        // With no recorded sync, lastSync is 0, the difference is the whole epoch time, and the
        // result is false.
        return System.currentTimeMillis() - lastSync < 5000L
    }

    fun markSyncInterrupted() {
        // The counter is incremented from its stored value and survives restarts until
        // markSyncCompleted or forceReset sets it back.
        val interruptions = prefs.getInt(KEY_CONSECUTIVE_INTERRUPTIONS, 0) + 1
        prefs.edit()
            .putInt(KEY_CONSECUTIVE_INTERRUPTIONS, interruptions)
            .apply()
        Log.w(TAG, "Sincronización interrumpida ($interruptions interrupciones consecutivas)")
    }

    fun getConsecutiveInterruptions(): Int {
        return prefs.getInt(KEY_CONSECUTIVE_INTERRUPTIONS, 0)
    }

    fun isSyncComplete(): Boolean {
        return getPendingTables().isEmpty()
    }

    fun getProgressPercent(): Int {
        val total = getTotalTableCount()
        val completed = getCompletedTables().size
        // Integer division truncates. For example, 13 of the 48 listed tables gives 1300 / 48 =
        // 27.
        return if (total > 0) (completed * 100) / total else 0
    }

    fun getStatusInfo(): String {
        val completed = getCompletedTables().size
        val total = getTotalTableCount()
        val phase = getCurrentPhase()
        val remainingSeconds = getRemainingTimeMs() / 1000
        
        return "Sync Status: $completed/$total tablas (${getProgressPercent()}%), " +
               "Fase: ${phase.displayName}, Tiempo restante: ${remainingSeconds}s"
    }

    fun forceReset() {
        // Unlike markSyncCompleted, clear also wipes the last-success time and the interruption
        // counter, so wasJustCompleted returns false afterwards.
        prefs.edit().clear().apply()
        Log.d(TAG, "Checkpoints reseteados forzosamente")
    }

    private fun getTotalTableCount(): Int {
        // Counts all three lists: 10 + 21 + 17 = 48 tables.
        return tablesByPhase.values.sumOf { it.size }
    }

    fun isKnownTable(tableName: String): Boolean {
        return tablesByPhase.values.any { it.contains(tableName) }
    }

    fun getPendingTablesForPhase(phase: SyncPhase): List<String> {
        val completed = getCompletedTables()
        // An unknown phase key would yield an empty list, which isPhaseComplete then treats as
        // complete.
        return tablesByPhase[phase]?.filter { !completed.contains(it) } ?: emptyList()
    }

    fun isPhaseComplete(phase: SyncPhase): Boolean {
        return getPendingTablesForPhase(phase).isEmpty()
    }
}
