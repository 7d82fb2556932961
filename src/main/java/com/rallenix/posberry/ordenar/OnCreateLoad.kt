/*
 * Delegates straight to traerDatos, with no dispatcher switch or other work.
 */
package com.rallenix.posberry.ordenar

private suspend fun Dispositivos.onCreateLoad() {
    traerDatos()
}
