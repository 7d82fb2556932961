package com.rallenix.posberry.util

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.productos.ProductosBalanza
import com.rallenix.posberry.serialPort.SerialPort
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class BalanzaTransmisionHelper {

    companion object {
        /**
         * Transmite productos a balanza Kretz Serial
         */
        suspend fun transmitirKretzSerial(
            modelo: String,
            enviarConfiguracion: Boolean,
            callback: ProgresoCallback?,
            puerto: String,
            productos: List<ProductosBalanza>
        ): TransmisionResult = withContext(Dispatchers.IO) {
            var balanzaOK = 0
            var balanzaERROR = 0
            val errores = mutableListOf<String>()

            // balanzaTipo decides the frame layout below, so any model string must map to one of
            // the types handled in the when.
            val balanzaTipo = obtenerTipoEquipoKretz(modelo)
            val modeloIndex = obtenerIndiceModeloKretz(modelo)
            val baudrate = obtenerBaudrateKretz(modeloIndex)

            Log.i("BalanzaTransmision", "Enviar configuración Kretz Serial: $enviarConfiguracion")

            // Abrir puerto serial
            val serialPort = SerialPort()

            try {
                callback?.onMensaje("Conectando a puerto serial $puerto ($baudrate baud)...")

                val device = File(puerto)

                // This returns before the port is opened, so there is nothing to close.
                if (!device.exists()) {
                    return@withContext TransmisionResult(
                        success = false,
                        mensaje = "El puerto serial $puerto no existe"
                    )
                }

                val result = serialPort.serialOpen(device, baudrate, 0)
                if (!result) {
                    return@withContext TransmisionResult(
                        success = false,
                        mensaje = "No se pudo abrir el puerto serial $puerto"
                    )
                }

                val output = serialPort.outputStream
                val input = serialPort.inputStream

                // The port is already open at this point, so it must be closed before returning.
                if (output == null || input == null) {
                    serialPort.close()
                    return@withContext TransmisionResult(
                        success = false,
                        mensaje = "Error al obtener streams del puerto serial"
                    )
                }

                callback?.onMensaje("Verificando conexión...")

                // PING
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "010001") + '\u0004').toByteArray())
                // The ping reply is only logged, so products are sent even when the scale does not
                // answer within 2 s.
                var fromServer = esperarRespuestaSerial(input, 2000L)
                Log.d("BalanzaTransmision", "Ping response: $fromServer")

                if (enviarConfiguracion) {
                    callback?.onMensaje("Enviando configuración...")

                    // Configuración Serial
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01102400001") + '\u0004').toByteArray())
                    // Each configuration frame waits up to 2 s for a reply before the next write,
                    // which keeps the frames in order on the line.
                    fromServer = esperarRespuestaSerial(input, 2000L)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01109199999") + '\u0004').toByteArray())
                    fromServer = esperarRespuestaSerial(input, 2000L)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "0110300010") + '\u0004').toByteArray())
                    fromServer = esperarRespuestaSerial(input, 2000L)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01105") + '\u0004').toByteArray())
                    fromServer = esperarRespuestaSerial(input, 2000L)

                    // Only the value 1 sends "1"; any other value sends "0".
                    val contiene = if (LocalPOS.getLocalPOS().codeBarContiene == 1) "1" else "0"
                    val inicio = formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2)
                    val formato = LocalPOS.getLocalPOS().codeBarFormato.toString()
                    // inicio and contiene are written twice in a row inside the same frame.
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011070" + inicio + contiene + inicio + contiene + formato) + '\u0004').toByteArray())
                    fromServer = esperarRespuestaSerial(input, 2000L)
                    // Ten digits in the order day, month, two-digit year, hour and minute, taken
                    // from the device clock in the default time zone.
                    val fechaensobre = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault()).format(Date())
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011040" + fechaensobre + "086") + '\u0004').toByteArray())
                    fromServer = esperarRespuestaSerial(input, 2000L)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011090" + LocalPOS.getLocalPOS().codeBarCodigoDeSuma) + '\u0004').toByteArray())
                    fromServer = esperarRespuestaSerial(input, 2000L)
                    val msg: String
                    // Only types C, H, J and F send the header frame. Any other type writes
                    // nothing here, yet the following wait still takes up to 2 s.
                    if (balanzaTipo == 'C') {
                        val negocio = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 34)
                        val web = formateoStringKretz("www.empresa.example", 46)
                        msg = "\u0002" + calcCheckSumKretz("" + balanzaTipo + "01201501" + negocio + web + "00000101") + '\u0004'
                        output.write(msg.toByteArray())
                    } else if (balanzaTipo == 'H' || balanzaTipo == 'J' || balanzaTipo == 'F') {
                        val negocio = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 25)
                        val web = formateoStringKretz("www.empresa.example", 25)
                        msg = "\u0002" + calcCheckSumKretz("" + balanzaTipo + "012015" + negocio + web) + '\u0004'
                        output.write(msg.toByteArray())
                    }
                    fromServer = esperarRespuestaSerial(input, 2000L)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "012003001Depto. 1") + '\u0004').toByteArray())
                    fromServer = esperarRespuestaSerial(input, 2000L)
                } else {
                    Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN KRETZ SERIAL ---")
                }

                // Enviar productos
                val decimalesProductos = (2 - LocalPOS.getLocalPOS().codeBarDecimales).toString()
                val totalProductos = productos.size

                productos.forEachIndexed { index, balanza ->
                    val codigoInt = balanza.codigo.trim().toIntOrNull() ?: -1
                    if (codigoInt < 0 || codigoInt >= 1000000) return@forEachIndexed

                    // The index counts skipped entries too, so progress can jump, for example from
                    // 1 of 10 straight to 3 of 10.
                    callback?.onProgreso(index + 1, totalProductos, balanza.nombre)

                    val codigo = formateoNumeroKretz(codigoInt.toDouble(), 6)
                    // Price goes in hundredths, for example 12.5 becomes 1250.0 before formatting
                    // into 6 positions.
                    val precio = formateoNumeroKretz(100 * balanza.precio, 6)
                    val tipoUnit = if (balanza.fraccionado) "P" else "N"
                    // Clamped so the value fits the 3-digit field written by
                    // formateoNumeroKretz(diasVencimiento, 3).
                    val diasVencimiento = balanza.diasVencimiento.coerceIn(0, 999)
                    // Clamped so the value fits the 2-digit field.
                    val diasConsumoPreferente = balanza.diasConsumoPreferente.coerceIn(0, 99)
                    // Inverted flag: true sends "0" and false sends "1".
                    val imprimirFechaEnvasado = if (balanza.imprimirFechaEnvasado) "0" else "1"
                    val validarExtra = "000"

                    // Branch order matters because when takes the first match: the "Alternativa"
                    // and "Modelo 8" checks must stay above the plain 'C' branch, or they would
                    // never be reached.
                    val mensaje = when {
                        balanzaTipo == 'H' -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        codigo +
                                        formateoStringKretz(balanza.nombre, 16) +
                                        codigo +
                                        tipoUnit +
                                        precio +
                                        validarExtra
                            ) + "\u0004"
                        }

                        balanzaTipo == 'J' -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        formateoNumeroKretz(codigoInt, 6) +
                                        formateoStringKretz(balanza.nombre, 16) +
                                        tipoUnit +
                                        precio +
                                        validarExtra
                            ) + "\u0004"
                        }

                        // This variant is the only one that appends CR LF after the 0x04
                        // terminator.
                        balanzaTipo == 'C' && modelo.contains("Alternativa", ignoreCase = true) -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        codigo +
                                        "001000" +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoNumeroKretz(codigoInt.toDouble(), 5) +
                                        tipoUnit +
                                        "0000000" +
                                        precio +
                                        "0000000000000000000000000000000000010000000010000000"
                            ) + "\u0004\r\n"
                        }

                        balanzaTipo == 'C' && modelo.contains("Modelo 8", ignoreCase = true) -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        codigo +
                                        "001000" +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoNumeroKretz(codigoInt.toDouble(), 5) +
                                        tipoUnit +
                                        "00000" +
                                        formateoNumeroKretz(diasConsumoPreferente, 2) +
                                        precio +
                                        "00000000000" +
                                        decimalesProductos +
                                        "0000000000000000000000010000000" +
                                        imprimirFechaEnvasado +
                                        "0" +
                                        formateoNumeroKretz(diasVencimiento, 3) +
                                        "0000"
                            ) + "\u0004"
                        }

                        balanzaTipo == 'C' -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        codigo +
                                        "001000" +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoNumeroKretz(codigoInt.toDouble(), 5) +
                                        tipoUnit +
                                        "00000" +
                                        formateoNumeroKretz(diasConsumoPreferente, 2) +
                                        precio +
                                        "00000000000" +
                                        decimalesProductos +
                                        "0000000000000000000000010000000" +
                                        imprimirFechaEnvasado +
                                        "0" +
                                        formateoNumeroKretz(diasVencimiento, 3) +
                                        "0000"
                            ) + '\u0004'
                        }

                        // Type 'F' uses calcCheckSumKretz3600 and a body without the balanzaTipo
                        // prefix. The name and the price are each sent twice.
                        balanzaTipo == 'F' -> {
                            // Here fraccionado maps to "0", while tipoUnit in the other branches
                            // maps it to "P".
                            val tipoEtiquetaFyH = if (balanza.fraccionado) "0" else "1"
                            "\u0002" + calcCheckSumKretz3600(
                                "0110" +
                                        formateoNumeroKretz(codigoInt.toDouble(), 6) +
                                        "001001" +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        "0" +
                                        tipoEtiquetaFyH +
                                        formateoNumeroKretz(codigoInt.toDouble(), 5) +
                                        "000000000000" +
                                        precio +
                                        precio +
                                        "000000000000" +
                                        formateoNumeroKretz(diasVencimiento, 3) +
                                        "0000" +
                                        formateoStringKretz(balanza.nombre, 26)
                            ) + "\u0004"
                        }

                        else -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        codigo +
                                        "001000" +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoStringKretz(balanza.nombre, 26) +
                                        formateoNumeroKretz(codigoInt.toDouble(), 5) +
                                        tipoUnit +
                                        "00000" +
                                        formateoNumeroKretz(diasConsumoPreferente, 2) +
                                        precio +
                                        "00000000000" +
                                        decimalesProductos +
                                        "0000000000000000000000010000000" +
                                        imprimirFechaEnvasado +
                                        "0" +
                                        formateoNumeroKretz(diasVencimiento, 3) +
                                        "0000"
                            ) + '\u0004'
                        }
                    }

                    val maxIntentos = 3
                    var intentoExitoso = false

                    // Up to 3 writes of the same frame, each waiting up to 2 s. The pauses between
                    // them are 100 ms and then 200 ms, with no pause after the last one. A failing
                    // product costs about 6.3 s in the worst case.
                    for (intento in 1..maxIntentos) {
                        output.write(mensaje.toByteArray())

                        fromServer = esperarRespuestaSerial(input, 2000L)

                        // A reply counts as success if it contains balanzaTipo + "0105" or the
                        // text "ACK" anywhere.
                        if (fromServer.contains("" + balanzaTipo + "0105") || fromServer.contains("ACK")) {
                            balanzaOK++
                            intentoExitoso = true
                            break
                        } else {
                            if (intento < maxIntentos) {
                                delay(100L * intento)
                            }
                        }
                    }

                    if (!intentoExitoso) {
                        balanzaERROR++
                        errores.add("${balanza.codigo} - ${balanza.nombre}")
                    }

                    // Every 50th product pauses 300 ms instead of 50 ms. This applies whether or
                    // not the product succeeded.
                    if ((index + 1) % 50 == 0) {
                        delay(300)
                    } else {
                        delay(50)
                    }
                }

                // Finalizar transmisión
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "010001") + "\u0004").toByteArray())
                esperarRespuestaSerial(input, 2000L)
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01102001") + "\u0004").toByteArray())
                esperarRespuestaSerial(input, 2000L)

                // Reached only when no exception occurred. The catch block closes the port on the
                // other path.
                serialPort.close()

                callback?.onMensaje("Transmisión completada")
                TransmisionResult(
                    success = balanzaERROR == 0,
                    productosExitosos = balanzaOK,
                    productosFallidos = balanzaERROR,
                    mensaje = if (balanzaERROR == 0) "Transmisión exitosa" else "Transmisión con errores",
                    errores = errores
                )
            } catch (e: Exception) {
                Log.e("BalanzaTransmision", "Error en transmisión Kretz Serial", e)
                // Errors from close are swallowed so that the original exception still produces
                // the result.
                try { serialPort.close() } catch (_: Exception) {}
                // On an exception every product not confirmed is reported as failed, including
                // skipped ones and those never sent. errores holds only products that used up
                // their retries.
                TransmisionResult(
                    success = false,
                    productosExitosos = balanzaOK,
                    productosFallidos = productos.size - balanzaOK,
                    mensaje = "Error: ${e.message}",
                    errores = errores
                )
            }
        }
    }
}
