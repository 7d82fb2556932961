package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Item de orden compatible con backend API
 */
data class CreateOrderItem(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("idproducto")
    val idproducto: String,

    @SerializedName("rcantidad")
    val rcantidad: Double = 1.0,

    @SerializedName("sopcionales")
    val sopcionales: Map<String, Any>? = null,

    @SerializedName("rdetalle")
    val rdetalle: Double? = null
)
