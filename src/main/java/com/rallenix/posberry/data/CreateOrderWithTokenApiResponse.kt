package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Respuesta envuelta por Backend: { "result": { struct } }
 */
data class CreateOrderWithTokenApiResponse(
    @SerializedName("result")
    val result: CreateOrderWithTokenResponse
)
