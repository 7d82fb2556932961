package com.rallenix.posberry.recibos

// Data class para cuatro valores
data class Cuadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
