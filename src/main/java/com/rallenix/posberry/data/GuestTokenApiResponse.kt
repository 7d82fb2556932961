package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

// Para deserializar el objeto result
data class GuestTokenApiResponse(
    @SerializedName("result")
    val result: GuestTokenResponse
)
