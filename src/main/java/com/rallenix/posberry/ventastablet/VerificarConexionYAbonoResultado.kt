/*
 * Returns the integer from obtenerToken unchanged.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.network.obtenerToken

internal fun verificarConexionYAbonoResultado(): Int {
    return obtenerToken()
}
