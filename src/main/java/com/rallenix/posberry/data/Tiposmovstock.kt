package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stock movement type; isumaresta gives its sign. Columns as the sync API and TiposmovstockDao_Impl name them.
 */
@Entity(tableName = "Tiposmovstock")
class Tiposmovstock(
    @PrimaryKey var id: String,
    var idempresa: String,
    var stipomovstock: String,
    var isumaresta: Int? = null,
    var itipo: Int? = null,
    var bactivo: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
