package com.rallenix.posberry.util

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.productos.ProductosBalanza
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

class BalanzaTransmisionHelper {
    companion object {
        /**
         * Opens a TCP connection to the Systel scale on port 10001. It pings, optionally sends the
         * store configuration, sends each eligible PLU and then the finish command. Any exception
         * is caught and returned as a failed result, so callers never see it thrown.
         */
        suspend fun transmitirSystelTCP(enviarConfiguracion: Boolean, callback: ProgresoCallback?, host: String, productos: List<ProductosBalanza>): TransmisionResult {
            var aciertos = 0
            var errores = 0
            val erroresDetalle = mutableListOf<String>()
            Log.i("BalanzaTransmision", "Enviar configuración Systel TCP: $enviarConfiguracion")

            try {
                callback?.onMensaje("Conectando a balanza Systel ($host:10001)...")
                // use closes the socket on every exit path, including when an exception jumps to
                // the catch below.
                Socket(host, 10001).use { socket ->
                    socket.soTimeout = 1000
                    val out = socket.getOutputStream()
                    val inputStream = socket.getInputStream()

                    // Ping
                    callback?.onMensaje("Verificando conexión...")
                    val pingCmd = byteArrayOf(0x14, '#'.code.toByte(), 3)
                    out.write(Globales.calcCheckSumSystel(pingCmd))
                    var respPing = esperarRespuestaTCP(inputStream)
                    Log.d("BalanzaTransmision", "Ping response: $respPing")
                    // An empty reply is treated as an acknowledgement, so the block below runs
                    // even when the scale did not answer the ping.
                    if (respPing.isEmpty()) respPing = "ACK"

                    if (respPing.isNotEmpty()) {
                        if (!enviarConfiguracion) {
                            Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN SYSTEL ---")
                        } else {
                            // NOMBRE Y DOMICILIO
                            callback?.onMensaje("Enviando configuración...")
                            // Fixed widths: name 18 characters, address 34.
                            val cuitFormat = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 18)
                            val domicilioFormat = formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?: "", 34)
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x17.toByte()) + cuitFormat.toByteArray() + domicilioFormat.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // FANTASIA
                            val fantasiaLimpia = (LocalPOS.getLocalPOS().nombreFantasia ?: "") + " [www.balanzas.example]"
                            val fantasiaFormat = formateoStringKretz(fantasiaLimpia, 100)
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x06.toByte()) + fantasiaFormat.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // ZONAS CODIGO DE BARRA
                            val delimitadores = if (LocalPOS.getLocalPOS().codeBarContiene == 0) {
                                when (LocalPOS.getLocalPOS().codeBarFormato) {
                                    1 -> "PPPPPIIIII"
                                    2 -> "PPPPIIIIII"
                                    3 -> "PPPPPIIIIII"
                                    4 -> "PPPPPIIIIIII"
                                    5 -> "PPPIIIIIII"
                                    else -> "PPPPPPIIIII"
                                }
                            } else {
                                when (LocalPOS.getLocalPOS().codeBarFormato) {
                                    1 -> "PPPPPCCCCC"
                                    2 -> "PPPPCCCCCC"
                                    3 -> "PPPPPCCCCCC"
                                    4 -> "PPPPPCCCCCCC"
                                    5 -> "PPPCCCCCCC"
                                    else -> "PPPPPPCCCCC"
                                }
                            }
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x08.toByte(), 'P'.code.toByte()) + LocalPOS.getLocalPOS().codeBarInicio.toByteArray() + delimitadores.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // TABLA 85
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x08.toByte(), 'U'.code.toByte()) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + delimitadores.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // TABLA 83
                            val sumaCodigoPadded = "${LocalPOS.getLocalPOS().codeBarCodigoDeSuma}" + "I".repeat(10 - LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString().length)
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x08.toByte(), 'S'.code.toByte()) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + sumaCodigoPadded.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // DECIMALES
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 'B'.code.toByte()) + LocalPOS.getLocalPOS().codeBarDecimales.toString().toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // SECTOR
                            val sectorName = formateoStringKretz("01GENERAL", 20)
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x10.toByte()) + sectorName.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // FECHA Y HORA
                            val horaActual = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault()).format(Date())
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x16.toByte()) + horaActual.toByteArray()))
                            esperarRespuestaTCP(inputStream)
                        }

                        // PRODUCTOS
                        for ((index, prod) in productos.withIndex()) {
                            val paso = index + 1
                            // A code that does not parse becomes -1, which falls outside the
                            // accepted range.
                            val cod = prod.codigo.trim().toIntOrNull() ?: -1
                            // Only codes 0 to 8000 are sent. Others are skipped silently and count
                            // as neither success nor error in the normal result.
                            val eligePLU = cod in 0..8000
                            if (eligePLU) {
                                callback?.onProgreso(paso, productos.size, prod.nombre)

                                // The price is sent as an integer scaled by the configured
                                // decimals. With 2 decimals, 12.5 becomes 1250.
                                val preDec = when (LocalPOS.getLocalPOS().codeBarDecimales) {
                                    1 -> prod.precio * 10
                                    2 -> prod.precio * 100
                                    else -> prod.precio
                                }

                                val tipoEnvasado = if (prod.fraccionado) "P" else "U"

                                // Vigencia is a 4-digit field, so values are clamped rather than
                                // allowed to overflow it.
                                var vigenciaDias = prod.diasVencimiento
                                // Limitar al rango de 0 a 9999
                                if (vigenciaDias < 0) vigenciaDias = 0
                                if (vigenciaDias > 9999) vigenciaDias = 9999

                                // Fixed-width record: code 4, name 18, price 6 twice, group 5 (the
                                // PLU code again), exhibition, vigencia 4, packing type, then
                                // fixed padding.
                                val dataStr = formateoNumeroKretz(cod.toDouble(), 4) +
                                        formateoStringKretz(prod.nombre, 18) +
                                        formateoNumeroKretz(preDec, 6) + // Precio
                                        formateoNumeroKretz(preDec, 6) + // PrecioF
                                        formateoNumeroKretz(cod.toDouble(), 5) + // GRUPO
                                        "01" + // Exhib
                                        formateoNumeroKretz(vigenciaDias.toDouble(), 4) + // Vigencia variable
                                        tipoEnvasado + // P o U
                                        "00000000" +
                                        "N" +
                                        "                              " + // 30 espacios
                                        "000000000000000000000000000000000000000000000000000000000000000000000" +
                                        "N"

                                // Intentar enviar cada PLU con reintentos
                                var intentos = 0
                                var plu_enviado = false

                                // At most 3 attempts per PLU. Waits of 100 ms and 200 ms follow
                                // the first two failures, and none follows the last.
                                while (intentos < 3 && !plu_enviado) {
                                    out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 'a'.code.toByte()) + dataStr.toByteArray()))
                                    val resp = esperarRespuestaTCP(inputStream).uppercase()

                                    // The reply is uppercased, so any case of ACK anywhere in it
                                    // counts as accepted.
                                    if (resp.contains("ACK")) {
                                        aciertos++
                                        plu_enviado = true
                                    } else {
                                        intentos++
                                        if (intentos < 3) {
                                            // Esperar antes de reintentar (backoff progresivo)
                                            delay(intentos * 100L)  // 100ms, 200ms
                                        }
                                    }
                                }

                                if (!plu_enviado) {
                                    errores++
                                    erroresDetalle.add("${prod.codigo} - ${prod.nombre}")
                                }

                                // Delay progresivo: más tiempo después de cada 50 PLUs
                                if (paso % 50 == 0) {
                                    delay(300)  // Pausa más larga cada 50 productos
                                } else {
                                    delay(50)   // Pausa normal entre productos
                                }
                            }
                        }

                        // FINISH
                        out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), '%'.code.toByte())))
                        esperarRespuestaTCP(inputStream)
                    }
                }
                callback?.onMensaje("Transmisión completada")
                // Success means no sent PLU was rejected. Skipped codes do not affect it.
                return TransmisionResult(
                    exitoso = errores == 0,
                    aciertos = aciertos,
                    errores = errores,
                    mensaje = if (errores == 0) "Transmisión exitosa" else "Transmisión con errores",
                    erroresDetalle = erroresDetalle
                )
            } catch (e: Exception) {
                Log.e("BalanzaTransmision", "Error en transmisión Systel TCP", e)
                // Every product not yet acknowledged counts as an error here, including skipped
                // and unreached ones.
                return TransmisionResult(
                    exitoso = false,
                    aciertos = aciertos,
                    errores = productos.size - aciertos,
                    mensaje = "Error: ${e.message}",
                    erroresDetalle = erroresDetalle
                )
            }
        }
    }
}
