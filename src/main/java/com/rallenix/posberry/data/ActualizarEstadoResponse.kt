package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

// Modelo para la respuesta de actualización de estado
data class ActualizarEstadoResponse(
    @SerializedName("success") val success: Boolean,  // Si la actualización fue exitosa
    @SerializedName("message") val message: String? = null  // Mensaje de respuesta
)
