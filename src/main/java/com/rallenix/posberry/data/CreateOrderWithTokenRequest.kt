package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Request para crear orden
 */
data class CreateOrderWithTokenRequest(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("idempresa")
    val idempresa: String,

    @SerializedName("idsucursal")
    val idsucursal: Int,

    @SerializedName("snombre")
    val snombre: String = "Consumidor Final",

    @SerializedName("sdocumento")
    val sdocumento: String = "",

    @SerializedName("smail")
    val smail: String = "",

    @SerializedName("stelefono")
    val stelefono: String = "",

    @SerializedName("sdomicilio")
    val sdomicilio: String = "",

    @SerializedName("imodoenvio")
    val imodoenvio: Int = 1,

    @SerializedName("itipopago")
    val itipopago: Int? = null,

    @SerializedName("rmontopago")
    val rmontopago: Double? = null,

    @SerializedName("sobservacion")
    val sobservacion: String = "",

    @SerializedName("idcliente")
    val idcliente: String? = null,

    @SerializedName("idmesa")
    val idmesa: Int? = null,

    @SerializedName("referencia")
    val referencia: String? = null,

    @SerializedName("items")
    val items: List<CreateOrderItem>
)
