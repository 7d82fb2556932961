/*
 * Joins option names with " | ", and an empty list gives an empty string.
 */
package com.rallenix.posberry.soporteia.tools.handlers.kiosco

import com.rallenix.posberry.ventas.ProductoOpcional

 fun unirNombresOpcionales(chequeadas: List<ProductoOpcional>) = chequeadas.joinToString(" | ") { it.snombre }
