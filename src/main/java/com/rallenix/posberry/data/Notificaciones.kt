package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A notice for the company or one point of sale, shown until fvencimiento. Columns as the sync API and NotificacionesDao_Impl name them.
 */
@Entity(tableName = "Notificaciones")
class Notificaciones(
    @PrimaryKey var id: String,
    var idempresa: String,
    var stitulo: String,
    var scuerpo: String,
    var ffecha: String? = null,
    var fvencimiento: String? = null,
    var idpv: Int? = null,
    var iprioridad: Int? = null,
    var bactivo: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
