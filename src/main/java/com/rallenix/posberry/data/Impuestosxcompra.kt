package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One tax amount of a purchase (Compras). Columns as the sync API and ImpuestosxcompraDao_Impl name them.
 */
@Entity(tableName = "Impuestosxcompra")
class Impuestosxcompra(
    @PrimaryKey var id: String,
    var idempresa: String,
    var idsucursal: Int? = null,
    var idcompra: String? = null,
    var idimpuesto: String? = null,
    var rmonto: Double,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var insertedon: String? = null,
    var fmodificacion: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
