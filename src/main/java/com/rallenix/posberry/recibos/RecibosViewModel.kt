package com.rallenix.posberry.recibos

/**
 * These let a Cuadruple be destructured as val (a, b, c, d).
 */
operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component1(): A = first
operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component2(): B = second
operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component3(): C = third
operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component4(): D = fourth
