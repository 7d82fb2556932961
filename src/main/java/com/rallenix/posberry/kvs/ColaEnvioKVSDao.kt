/*
 * Room DAO over the ColaEnvioKVS send queue, whose rows are told apart by the estado strings
 * PENDIENTE, ERROR, ERROR_PERMANENTE and ENVIADO. Work queries treat PENDIENTE and ERROR rows as
 * still to send, oldest fechaCreacion first, while listing queries put the newest first. Counters
 * come either as suspend values or as LiveData that Room re-emits when the table changes. Reset
 * queries return rows to PENDIENTE with intentos at zero, and cleanup queries delete ENVIADO rows
 * and return how many went.
 */
package com.rallenix.posberry.kvs

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ColaEnvioKVSDao {
    @Insert
    suspend fun insertar(cola: ColaEnvioKVS): Long

    /**
     * Ordering is textual on fechaCreacion, which matches time order only while every value uses
     * the same ISO format.
     */
    @Query("SELECT * FROM ColaEnvioKVS WHERE estado IN ('PENDIENTE', 'ERROR') ORDER BY fechaCreacion ASC")
    suspend fun getPendientes(): List<ColaEnvioKVS>

    @Query("SELECT * FROM ColaEnvioKVS WHERE estado = 'ERROR_PERMANENTE' ORDER BY fechaCreacion DESC")
    suspend fun getErroresPermanentes(): List<ColaEnvioKVS>

    @Query("SELECT * FROM ColaEnvioKVS ORDER BY fechaCreacion DESC")
    suspend fun getAll(): List<ColaEnvioKVS>

    @Query("SELECT * FROM ColaEnvioKVS WHERE estado = :estado ORDER BY fechaCreacion DESC")
    suspend fun getPorEstado(estado: String): List<ColaEnvioKVS>

    /**
     * Returns at most limit rows, newest first; 50 when the caller passes nothing.
     */
    @Query("SELECT * FROM ColaEnvioKVS ORDER BY fechaCreacion DESC LIMIT :limit")
    suspend fun getUltimos(limit: Int = 50): List<ColaEnvioKVS>

    @Query("SELECT * FROM ColaEnvioKVS WHERE id = :id")
    suspend fun getPorId(id: Long): ColaEnvioKVS?

    @Query("SELECT * FROM ColaEnvioKVS WHERE idPedido = :idPedido LIMIT 1")
    suspend fun getPorIdPedido(idPedido: String): ColaEnvioKVS?

    @Update
    suspend fun actualizar(cola: ColaEnvioKVS)

    /**
     * Room matches the row to delete by the entity's primary key id.
     */
    @Delete
    suspend fun eliminar(cola: ColaEnvioKVS)

    @Query("SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado IN ('PENDIENTE', 'ERROR')")
    suspend fun contarPendientes(): Int

    @Query("SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado = :estado")
    suspend fun contarPorEstado(estado: String): Int

    /**
     * Same condition as contarPendientes, exposed as LiveData that updates on table changes.
     */
    @Query("SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado IN ('PENDIENTE', 'ERROR')")
    fun contarPendientesLive(): LiveData<Int>

    @Query("SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado = 'ENVIADO'")
    fun contarConfirmadosLive(): LiveData<Int>

    /**
     * ERROR rows are counted here and in the pending counters, so the live counts can overlap.
     */
    @Query("SELECT COUNT(*) FROM ColaEnvioKVS WHERE estado IN ('ERROR', 'ERROR_PERMANENTE')")
    fun contarErroresLive(): LiveData<Int>

    /**
     * Only ERROR_PERMANENTE rows are reset; ERROR rows keep their intentos.
     */
    @Query("UPDATE ColaEnvioKVS SET estado = 'PENDIENTE', intentos = 0 WHERE estado = 'ERROR_PERMANENTE'")
    suspend fun reintentarTodos()

    /**
     * Resets the row whatever its current estado, ENVIADO included.
     */
    @Query("UPDATE ColaEnvioKVS SET estado = 'PENDIENTE', intentos = 0 WHERE id = :id")
    suspend fun reintentar(id: Long)

    @Query("DELETE FROM ColaEnvioKVS WHERE estado = 'ENVIADO'")
    suspend fun limpiarConfirmados(): Int

    /**
     * ultimoIntento is compared as text, and rows where it is null never satisfy the comparison,
     * so they are kept.
     */
    @Query("DELETE FROM ColaEnvioKVS WHERE estado = 'ENVIADO' AND ultimoIntento < :fechaLimite")
    suspend fun limpiarConfirmadosAntiguos(fechaLimite: String): Int
}
