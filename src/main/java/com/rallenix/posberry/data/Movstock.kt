package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stock movement header (transfer, adjustment, reception) between deposits. Columns as the sync API and MovstockDao_Impl name them.
 */
@Entity(tableName = "Movstock")
class Movstock(
    @PrimaryKey var id: String,
    var idempresa: String,
    var idpv: Int,
    var idnumdoc: Int,
    var fmovimiento: String? = null,
    var fcarga: String? = null,
    var stipomovstock: String? = null,
    var baplicado: String? = null,
    var iddeporigen: Int,
    var iddepdestino: Int,
    var frecepcion: String? = null,
    var soperadorrecepcion: String? = null,
    var banulado: String? = null,
    var fanulacion: String? = null,
    var sobservacion: String? = null,
    var soperadoranulacion: String? = null,
    var idtipomovstock: String? = null,
    var idref: String? = null,
    var iestado: Int? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
