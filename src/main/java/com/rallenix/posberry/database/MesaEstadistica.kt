package com.rallenix.posberry.database

// Para mesas más usadas
data class MesaEstadistica(
    val numeroMesa: Int?,
    val totalPedidos: Int,
    val avgTiempo: Double?
)
