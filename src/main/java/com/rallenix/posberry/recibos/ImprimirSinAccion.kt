package com.rallenix.posberry.recibos

// una funcion lambda que no hace nada
val imprimirSinAccion: () -> Unit = {}
