package com.rallenix.posberry.kiosco.turnos.compose

/**
 * Acción vacía usada por defecto en [PagarTurnoScreen].
 */
val PagarTurnoScreenAction2: () -> Unit = {}
