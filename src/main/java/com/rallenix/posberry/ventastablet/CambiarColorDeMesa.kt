/*
 * Exposes the table colour change as an extension that delegates to cambiarColorMesa.
 */
package com.rallenix.posberry.ventastablet

fun VentasTabletActivity.cambiarColorDeMesa() = cambiarColorMesa()
