package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

// Modelo para la solicitud de actualización de estado
data class ActualizarEstadoRequest(
    @SerializedName("idorder") val idorder: String,  // ID de la orden
    @SerializedName("idempresa") val idempresa: String,  // ID de la empresa
    @SerializedName("idsucursal") val idsucursal: Int,  // ID de la sucursal
    @SerializedName("iestado") val iestado: Int  // Nuevo estado a aplicar
)
