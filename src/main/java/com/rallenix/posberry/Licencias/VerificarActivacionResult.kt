/*
 * Mutable four-field result holder with false or empty defaults, printed as its fields joined by
 * spaces.
 */
package com.rallenix.posberry.Licencias

class VerificarActivacionResult (var resultado: Boolean = false, var mensajeDeError: String = "", var imprimirMensaje: Boolean = false, var salir: Boolean = false) {
    override fun toString(): String {
        return "$resultado $mensajeDeError $imprimirMensaje $salir"
    }
}
