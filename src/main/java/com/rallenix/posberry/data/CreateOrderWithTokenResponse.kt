package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Struct interno de la respuesta al crear orden
 */
data class CreateOrderWithTokenResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("order")
    val order: OrderCreatedInfo,

    @SerializedName("token")
    val token: GuestTokenResponse
)
