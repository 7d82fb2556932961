package com.rallenix.posberry.kiosco.turnos.compose

/**
 * Acción vacía usada por defecto en [MetodosPago].
 */
val MetodosPagoAction: () -> Unit = {}
