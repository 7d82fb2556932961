/*
 * Marks a sale's order as ready on the order caller by asking a new Sincro instance to set its
 * state to 5, which the logs call LISTO. The company, branch and token are only logged, not
 * checked. A false result or any exception ends in an error log and is not passed on to the
 * caller.
 */
package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.network.Sincro

internal suspend fun VerificarYNotificarPedidoListoNotify(server: StaticFileServer, venta: Ventas) {
    try {
        // Verificar configuración del sistema
        val posLocal = LocalPOS.getLocalPOS()
        Log.d("Llamador", "Empresa: ${posLocal.idEmpresa}, Sucursal: ${posLocal.idSucursal}")
        // Logs only whether a token exists, never its value.
        Log.d("Llamador", "Token API disponible: ${!posLocal.access_token.isNullOrEmpty()}")

        // Usar la instancia Sincro con context
        val sincro = Sincro(context = server.context)

        Log.d("Llamador", "Llamando actualizarEstadoLlamador con orden ID: ${venta.id}, estado: 5")

        // Llamar directamente
        val result = sincro.actualizarEstadoLlamador(
            idorder = venta.id,
            nuevoEstado = 5
        )

        if (result) {
            Log.d("Llamador", "Estado del llamador actualizado exitosamente a LISTO (estado 5)")
        } else {
            Log.e("Llamador", "Error al actualizar estado del llamador - resultado false")
        }

    } catch (e: Exception) {
        Log.e("Llamador", "Error notificando al llamador: ${e.message}")
        e.printStackTrace()
    }
}
