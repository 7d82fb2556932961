package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import com.rallenix.posberry.ventas.ProductoOpcional

/**
 * Same format as unirNombresOpcionales: " | " between names, and "" for an empty list.
 */
fun nombreOpcional2(chequeadas2: List<ProductoOpcional>) = chequeadas2.joinToString(" | ") { it.snombre }
