/*
 * Guest token, QR URL and expiry string returned by the server, with the order and table echoed
 * back only when the response includes them.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

data class GuestTokenResponse(
    @SerializedName("token")
    val token: String,

    @SerializedName("qrUrl")
    val qrUrl: String,

    @SerializedName("expiresAt")
    val expiresAt: String,

    // Campos opcionales (pueden venir o no)
    @SerializedName("idorder")
    val idorder: String? = null,
    @SerializedName("idmesa")
    val idmesa: Int? = null
)
