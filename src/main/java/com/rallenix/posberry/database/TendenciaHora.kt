package com.rallenix.posberry.database

// Volumen y promedios por hora del día
data class TendenciaHora(
    val hora: Int,
    val volumen: Int,
    val avgTiempo: Double?,
    val avgPreparacion: Double?
)
