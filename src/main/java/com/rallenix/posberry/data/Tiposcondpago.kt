package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A payment method (itipo groups them: card, Mercado Pago, cheque, transfer ...). Columns as the sync API and TiposcondpagoDao_Impl name them.
 */
@Entity(tableName = "Tiposcondpago")
class Tiposcondpago(
    @PrimaryKey var id: String,
    var idempresa: String,
    var scondpago: String,
    var sdescripcion: String,
    var itipo: Int? = null,
    var bactivo: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,
    var smerchantid: String? = null
)
