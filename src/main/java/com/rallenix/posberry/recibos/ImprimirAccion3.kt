package com.rallenix.posberry.recibos

val imprimirAccion3 = {}
