/*
 * Prints a pre-bill for one table using a new VentaViewModel set to silent. It loads the table's
 * order with configurarVentaDesdePedido and prints only when that returns true. Every exception is
 * caught and logged here, so callers such as handleCerrarMesa never see a printing failure.
 */
package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Imprime pre-cuenta para una mesa específica.
 */
internal suspend fun StaticFileServer.imprimirPreCuentaMesa(mesa: Int) {
    try {
        Log.e("StaticFileServer", "Creando VentaViewModel para impresión...")
        val viewModel = VentaViewModel(app, false)
        // silent is set before configuration and printing so both calls run with it already
        // enabled.
        viewModel.silent = true

        Log.e("StaticFileServer", "Configurando venta desde pedido...")
        val resultado = viewModel.configurarVentaDesdePedido(context, mesa)
        Log.e("StaticFileServer", "Configuración exitosa: $resultado")
        Log.wtf("POSBERRY_CERRAR", "Pedido configurado: $resultado")

        if (resultado) {
            Log.e("StaticFileServer", "Llamando a imprimirPreCuenta...")
            Log.wtf("POSBERRY_CERRAR", "ENVIANDO A IMPRIMIR...")
            viewModel.imprimirPreCuenta(context)
            Log.e("StaticFileServer", "Pre-cuenta impresa correctamente")
            Log.wtf("POSBERRY_CERRAR", "IMPRESIÓN COMPLETADA")
        } else {
            Log.e("StaticFileServer", "Error al configurar venta desde pedido")
            Log.wtf("POSBERRY_CERRAR", "ERROR: No se pudo configurar venta")
        }
    } catch (e: Exception) {
        Log.e("StaticFileServer", "Error imprimiendo pre-cuenta: ${e.message}", e)
        Log.wtf("POSBERRY_CERRAR", "EXCEPCIÓN AL IMPRIMIR: ${e.message}")
        e.printStackTrace()
    }
}
