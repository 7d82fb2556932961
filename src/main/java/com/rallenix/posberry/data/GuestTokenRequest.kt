/*
 * Request body naming the order, company and integer branch for a guest token, where the table is
 * optional.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

    data class GuestTokenRequest(
        @SerializedName("idorder") val idorder: String,
        @SerializedName("idempresa") val idempresa: String,
        @SerializedName("idsucursal") val idsucursal: Int,
        @SerializedName("idmesa") val idmesa: Int? = null
    )
