package com.rallenix.posberry.database

/** Promedios de tiempos y conteo de ítems. */
data class PromediosKVS(
    val avgPendiente:       Double?,
    val avgPreparacion:     Double?,
    val avgEspera:          Double?,
    val avgTotal:           Double?,
    val totalItems:         Int,
    val itemsCompletados:   Int
)
