package com.rallenix.posberry.kvs

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * estado decides which DAO queries select a row. fechaCreacion sorts as text, so it must stay in
 * ISO form to keep chronological order.
 */
@Entity(tableName = "ColaEnvioKVS", indices = [Index("estado"), Index("idPedido")])
data class ColaEnvioKVS(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val idPedido: String,
    val intentos: Int = 0,
    val ultimoIntento: String? = null,
    val estado: String, // PENDIENTE, ENVIADO, ERROR, ERROR_PERMANENTE
    val payload: String, // JSON completo del pedido para reenvío
    val fechaCreacion: String // ISO timestamp
)
