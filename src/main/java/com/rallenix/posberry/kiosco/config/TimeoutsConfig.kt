/*
 * Holds the inactividad_segundos count and volver_inicio flag, bound by Gson to those JSON keys.
 */
package com.rallenix.posberry.kiosco.config

import com.google.gson.annotations.SerializedName

data class TimeoutsConfig(
    @SerializedName("inactividad_segundos") val inactividadSegundos: Int = 120,
    @SerializedName("volver_inicio") val volverInicio: Boolean = true
)
