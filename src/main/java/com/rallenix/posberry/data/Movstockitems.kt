package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One product line of a Movstock: quantity and whether it adds or subtracts stock. Columns as the sync API and MovstockitemsDao_Impl name them.
 */
@Entity(tableName = "Movstockitems")
class Movstockitems(
    @PrimaryKey var id: String,
    var idmovstock: String? = null,
    var idempresa: String,
    var idpv: Int,
    var idnumdoc: Int,
    var iddeposito: Int,
    var idproducto: String? = null,
    var rcantidad: Double,
    var isumaresta: Double,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
