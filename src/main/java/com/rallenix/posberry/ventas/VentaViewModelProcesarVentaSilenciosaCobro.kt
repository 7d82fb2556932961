package com.rallenix.posberry.ventas

import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import com.rallenix.posberry.ventas.VentaViewModel.ResultadoVenta
import com.rallenix.posberry.ventastablet.Tarjetas

import kotlinx.coroutines.delay

/**
 * Procesa una venta con el método de pago indicado en modo silencioso.
 *
 * Esta función agrega el pago correspondiente según [metodoPago], ejecuta [prepararVenta]
 * y espera a que termine el procesamiento.
 *
 * @param metodoPago Método de pago ("efectivo", "tarjeta", "mercadopago", "mp_qr", "sitef", "clover", "mppoint").
 * @param datosAdicionales Datos adicionales del pago (referencia, autorización, últimos 4, lote, etc.).
 * @param context Contexto necesario para persistencia y configuración.
 * @return [ResultadoVenta] con éxito, id del pedido y mensaje.
 */
internal suspend fun VentaViewModel.procesarVentaSilenciosaCobro(
    metodoPago: String,
    datosAdicionales: MutableMap<String, String> = mutableMapOf(),
    context: Context,
): ResultadoVenta {
    return try {
        Log.d("VentaViewModel", "=== INICIO procesarVentaSilenciosa - método: $metodoPago ===")
        Log.d("VentaViewModel", "Datos adicionales: $datosAdicionales")

        // Activar modo silencioso
        this.silent = true
        Log.d("VentaViewModel", "Modo silencioso activado")

        // Limpiar tarjetas anteriores
        tarjetas.clear()
        Log.d("VentaViewModel", "Tarjetas limpiadas")

        // Configurar método de pago
        Log.d("VentaViewModel", "Configurando método de pago: $metodoPago")
        Log.wtf("POSBERRY_TOTAL", "TOTAL AL MOMENTO DE CREAR PAGO: ${totales.total}")
        Log.wtf("POSBERRY_TOTAL", "TOTAL FINAL AL MOMENTO DE CREAR PAGO: ${totales.totalFinal}")
        // tarjetas was cleared above, so each branch below leaves exactly one payment entry,
        // covering the whole of totales.total.
        when (metodoPago) {
            "tarjeta", "clover", "sitef", "mppoint" -> {
                Log.d("VentaViewModel", "Configurando pago con tarjeta")
                val tarjeta = Tarjetas().apply {
                    // "tarjeta", "sitef" and "clover" are all stored with type "clover"; only
                    // "mppoint" keeps its own type.
                    tipo = if (metodoPago == "mppoint") "mppoint" else "clover"
                    // Both amounts take totales.total, not totales.totalFinal, so no coefficient
                    // is added to the card charge.
                    total = totales.total
                    totalConCoeficiente = totales.total
                    confirmado = true
                    // Guardar el código de autorización recibido
                    // Las tarjetas siempre deben tener referencia, usar autorizacion como fallback
                    referencia = datosAdicionales["referencia"]
                        ?: datosAdicionales["autorizacion"]
                        ?: ""
                    slast4digits = datosAdicionales["ultimos4"] ?: ""
                    merchantid = datosAdicionales["lote"] ?: ""
                    nombre = datosAdicionales["tarjeta_nombre"] ?: "TARJETA"
                }
                Log.d(
                    "VentaViewModel",
                    "Tarjeta configurada - referencia: ${tarjeta.referencia}, nombre: ${tarjeta.nombre}"
                )
                // A card with an empty reference is still added and processed; the missing
                // reference is only logged.
                if (tarjeta.referencia.isEmpty()) {
                    Log.e(
                        "VentaViewModel",
                        "ADVERTENCIA: No se encontró código de autorización/referencia para la tarjeta"
                    )
                }
                tarjetas.add(tarjeta)
                Log.d("VentaViewModel", "Pago con tarjeta agregado")
            }

            "mercadopago", "mp_qr" -> {
                // Mercado Pago se registra como un pago más en 'tarjetas'
                val tarjeta = Tarjetas().apply {
                    tipo = "mercadopago"
                    total = totales.total
                    totalConCoeficiente = totales.total
                    confirmado = true
                    referencia = datosAdicionales["payment_id"] ?: ""
                }
                tarjetas.add(tarjeta)
            }

            "efectivo" -> {
                Log.d("VentaViewModel", "Creando pago en efectivo por ${totales.total}")
                val tarjeta = Tarjetas().apply {
                    tipo = "efectivo"
                    total = totales.total
                    totalConCoeficiente = totales.total
                    confirmado = true
                }
                tarjetas.add(tarjeta)
                Log.d("VentaViewModel", "Pago en efectivo agregado")
            }

            else -> {
                // Unknown methods return before prepararVenta runs, leaving tarjetas empty; the
                // finally block still turns silent mode off.
                return ResultadoVenta(exitoso = false, mensaje = "Método de pago no válido: $metodoPago")
            }
        }

        // Configurar impresión según preferencias
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing "print" preference, or any value other than "normal" or "email", turns off
        // mail, electronic invoice printing and QR.
        val printPreference = sharedPreferences.getString("print", "")
        when (printPreference) {
            "normal" -> {
                mandarMail = false
                imprimirFE = true
                mandarQR = false
            }

            "email" -> {
                mandarMail = true
                imprimirFE = false
                mandarQR = false
            }

            else -> {
                mandarMail = false
                imprimirFE = false
                mandarQR = false
            }
        }

        // Procesar la venta usando la función existente en modo silencioso
        prepararVenta("CDO", context, false)

        // Esperar a que termine el procesamiento con timeout
        var intentos = 0
        // Polls while returnCode stays 1, for at most 300 checks of 100 ms (about 30 s). A value
        // still 1 after the timeout counts as failure, because only 0 is success.
        while (returnCode == 1 && intentos < 300) { // máximo ~30s
            delay(100)
            intentos++
        }

        val exito = returnCode == 0

        val mensaje = if (!exito) {
            Log.e("VentaViewModel", "Venta no procesada correctamente - returnCode: $returnCode, error: ${mensjeDeErrorAPI}")
            // An empty API error message is replaced by a generic one so the result always has
            // text.
            mensjeDeErrorAPI.ifEmpty { "Error al procesar venta" }
        } else {
            Log.d("VentaViewModel", "Venta procesada exitosamente - returnCode: OK")

            // Si la venta fue exitosa y había una mesa asignada, limpiarla
            if (mesa > 0) {
                Log.d("VentaViewModel", "Limpiando mesa $mesa después del cobro exitoso")
                limpiarMesaRemota(mesa, context)
            }

            // This reads mesa after limpiarMesaRemota has run.
            if (mesa > 0) {
                "Venta procesada correctamente. Mesa ${mesa} liberada"
            } else {
                "Venta procesada correctamente"
            }
        }

        Log.d("VentaViewModel", "=== FIN procesarVentaSilenciosa - ${if (exito) "Éxito" else "Error"} ===")
        if (exito) {
            // On success, a null venta still counts as success, with an empty id and a document
            // number of 0.
            ResultadoVenta(true, venta?.id ?: "", venta?.idnumdoc ?: 0, totales.total, mensaje)
        } else {
            ResultadoVenta(exitoso = false, mensaje = mensaje)
        }
    } catch (e: Exception) {
        Log.e("VentaViewModel", "Excepción en procesarVentaSilenciosa: ${e.message}", e)
        Log.d("VentaViewModel", "=== FIN procesarVentaSilenciosa - Excepción ===")
        ResultadoVenta(exitoso = false, mensaje = "Error: ${e.message}")
    } finally {
        // This runs on success, on exception and on the early return for an unknown method, so
        // silent mode never stays on.
        this.silent = false
        Log.d("VentaViewModel", "Modo silencioso desactivado")
    }
}
