/*
 * Sends the same product list to each configured scale in turn, waiting for one transmission to
 * finish before starting the next. For each scale it picks a transport (serial, TCP or USB) from
 * the connection setting and a protocol family from the first word of the scale type. The
 * per-scale results are added into running totals, a list of failed products grouped by scale, and
 * one summary line per scale. Dialog updates run on the Main dispatcher, and at the end
 * finalizarTransmisionBalanzas receives all results together with the dialog.
 */
package com.rallenix.posberry.productos

import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.databinding.DialogTransmisionBalanzaBinding
import com.rallenix.posberry.util.BalanzaTransmisionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Transmite los productos a todas las balanzas según tipo de conexión y marca,
 * y acumula los resultados globales.
 */
internal suspend fun BalanzaProductosFragment.iniciarTransmisionBalanza(
    todasLasBalanzas: List<BalanzaConfig>,
    totalBalanzas: Int,
    productosAEnviar: MutableList<ProductosBalanza>,
    dialogBinding: DialogTransmisionBalanzaBinding,
    dialog: AlertDialog
) {
    // Running totals and lists for all scales, updated after each scale's result.
    var totalCorrectos = 0
    var totalFallos = 0
    val todosProductosFallidos = mutableListOf<String>()
    val balanzasResultados = mutableListOf<String>()

    // totalBalanzas comes from the caller and is only used for display and progress; it is not
    // checked against the list size.
    for ((balanzaIndex, balanza) in todasLasBalanzas.withIndex()) {
        // One-based position, used only in the log, for example index 0 is logged as "1/3".
        val balanzaNumero = balanzaIndex + 1

        // Callbacks
        val callback = BalanzaProgresoCallback(
            this@iniciarTransmisionBalanza,
            dialogBinding,
            totalBalanzas,
            balanzaIndex,
            balanza
        )

        // Normalizaciones
        val marca = balanza.tipo.split(" ")[0].lowercase()
        // A null connection becomes an empty string, which reaches the unsupported branch; "RS232"
        // becomes "rs232" and selects serial.
        val conexionNormalizada = balanza.conexion?.lowercase() ?: ""

        Log.d("BalanzaTransmision", "Transmitiendo a balanza $balanzaNumero/$totalBalanzas: ${balanza.nombre}")
        Log.d("BalanzaTransmision", "  tipo=${balanza.tipo}, conexion='${balanza.conexion}' (normalizado: '$conexionNormalizada'), marca=$marca, modelo=${balanza.tipo}")
        Log.d("BalanzaTransmision", "  WiFi: ${balanza.wifi}, Puerto: ${balanza.puertoSerial}")

        // Shows the current scale on the main thread before the transmission, which may take a
        // long time, starts.
        withContext(Dispatchers.Main) {
            mostrarBalanzaActual(totalBalanzas, dialogBinding, balanzaIndex, balanza)
        }

        // Matches exact lowercase values with no trimming, so " usb" or "Wi-Fi" falls to the else
        // branch.
        val result: BalanzaTransmisionHelper.TransmisionResult = when (conexionNormalizada) {
            "serial", "rs232" -> {
                Log.d("BalanzaTransmision", "Usando conexión Serial RS232")
                val puerto = balanza.puertoSerial
                // marca is the lowercased first word of tipo, so "Kretz Report" gives "kretz"; any
                // other brand uses the Systel routines.
                if (marca.contains("kretz")) {
                    BalanzaTransmisionHelper.transmitirKretzSerial(
                        puerto,
                        balanza.tipo,
                        productosAEnviar,
                        callback,
                        enviarConfiguracion
                    )
                } else {
                    // Unlike the Kretz calls, the Systel calls receive no model string.
                    BalanzaTransmisionHelper.transmitirSystelSerial(
                        puerto,
                        productosAEnviar,
                        callback,
                        enviarConfiguracion
                    )
                }
            }
            "tcp", "wifi" -> {
                Log.d("BalanzaTransmision", "Usando conexión WiFi/TCP")
                val ip = balanza.wifi
                if (marca.contains("kretz")) {
                    BalanzaTransmisionHelper.transmitirKretzTCP(
                        ip,
                        balanza.tipo,
                        productosAEnviar,
                        callback,
                        enviarConfiguracion
                    )
                } else {
                    BalanzaTransmisionHelper.transmitirSystelTCP(
                        ip,
                        productosAEnviar,
                        callback,
                        enviarConfiguracion
                    )
                }
            }
            "usb" -> {
                Log.d("BalanzaTransmision", "Usando conexión USB")
                // requireContext throws if the fragment is no longer attached.
                val ctx = requireContext()
                if (marca.contains("kretz")) {
                    BalanzaTransmisionHelper.transmitirKretzUSB(
                        ctx,
                        balanza.tipo,
                        productosAEnviar,
                        callback,
                        enviarConfiguracion
                    )
                } else {
                    BalanzaTransmisionHelper.transmitirSystelUSB(
                        ctx,
                        productosAEnviar,
                        callback,
                        enviarConfiguracion
                    )
                }
            }
            else -> {
                Log.e("BalanzaTransmision", "Tipo de conexión no soportado: '${balanza.conexion}' (normalizado: '$conexionNormalizada')")
                // An unsupported connection yields a failed result without aborting, so the
                // remaining scales are still tried.
                BalanzaTransmisionHelper.TransmisionResult(
                    success = false,
                    mensaje = "Tipo de conexión no soportado: ${balanza.conexion}"
                )
            }
        }

        totalCorrectos += result.correctos
        totalFallos += result.fallos
        // The scale-name header is added only when that scale reported failed products, so scales
        // with no failures add nothing here.
        if (result.productosFallidos.isNotEmpty()) {
            todosProductosFallidos.add("--- ${balanza.nombre} ---")
            todosProductosFallidos.addAll(result.productosFallidos)
        }
        // success and the counts are independent, so a scale can show OK while still reporting
        // failures.
        val resultadoTexto = if (result.success) "OK" else "ERROR"
        // With 8 correct and 2 failed this produces "name: OK (8/10)" or "name: ERROR (8/10)".
        balanzasResultados.add("${balanza.nombre}: $resultadoTexto (${result.correctos}/${result.correctos + result.fallos})")
    }

    withContext(Dispatchers.Main) {
        // Runs on the main thread; the totals are passed inside new mutable int holders.
        finalizarTransmisionBalanzas(totalBalanzas, balanzasResultados, dialogBinding, Ref.IntRef().apply { element = totalCorrectos }, Ref.IntRef().apply { element = totalFallos }, todosProductosFallidos, this@iniciarTransmisionBalanza, dialog)
    }
}
