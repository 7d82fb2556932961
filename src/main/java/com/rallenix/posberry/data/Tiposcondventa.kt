package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sale condition (cash or credit, bcontado). Columns as the sync API and TiposcondventaDao_Impl name them.
 */
@Entity(tableName = "Tiposcondventa")
class Tiposcondventa(
    @PrimaryKey var id: String,
    var idempresa: String,
    var scondventa: String,
    var sdescripcion: String,
    var bcontado: String? = null,
    var bactivo: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
