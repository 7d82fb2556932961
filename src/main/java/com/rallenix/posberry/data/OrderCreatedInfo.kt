package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Información de la orden creada
 */
data class OrderCreatedInfo(
    @SerializedName("id") val id: String,
    @SerializedName("referencia") val referencia: String?,
    @SerializedName("estado") val estado: Int,
    @SerializedName("items") val items: Int
)
