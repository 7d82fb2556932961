package com.rallenix.posberry.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Per point-of-sale parameters: fiscal printer brand/model, editing rules, sync interval. Columns as the sync API and ParametrosDao_Impl name them.
 */
@Entity(tableName = "Parametros")
class Parametros(
    @PrimaryKey var id: String,
    var idempresa: String,
    var idpv: Int,
    var smarcafiscal: String? = null,
    var smodelofiscal: String? = null,
    var bagruparproductosidenticos: Int? = null,
    var bpuedeeditarpreciounitario: Int? = null,
    var bpuedeeditarcantidad: Int? = null,
    var bpermitecantidadesnegativas: Int? = null,
    var idclientegenerico: Int? = null,
    var sformatofecha: String? = null,
    var sversion: String? = null,
    var isegundosentresincro: Int,
    var fultimocalculodestock: String? = null,
    var bforzarloginalcerrarcaja: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
