/*
 * Sends a list of scale products to a Kretz scale over a USB serial link and reports how many were
 * accepted. ejecutarKretzUSB finds and opens the port, sends a ping, optionally sends a block of
 * configuration frames, then one frame per product built by construirProducto, and ends with a
 * ping and a closing frame. Every frame goes through trama, or for type 'F' products a separate
 * checksum call. Every write is followed by esperarRespuesta, which reads the StringBuilder that
 * the port's read callback fills, so writes and waits must stay strictly alternated.
 */
package com.rallenix.posberry.util

import android.content.Context
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.productos.ProductosBalanza
import com.felhr.usbserial.UsbSerialDevice
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Transmisión de productos a balanza Kretz por USB Serial.
 * Protocolo ASCII con tramas Chr(2)...Chr(4).
 */
internal suspend fun ejecutarKretzUSB(
    modelo: String,
    enviarConfiguracion: Boolean,
    context: Context,
    callback: BalanzaTransmisionHelper.ProgresoCallback?,
    productos: List<ProductosBalanza>
): BalanzaTransmisionHelper.TransmisionResult {
    // These counters feed the result; products skipped for a bad code raise neither of them.
    var productosEnviados = 0
    var productosConError = 0
    val productosFallidos = mutableListOf<String>()

    // The model name decides the equipment type letter, which prefixes every checksummed frame and
    // selects the product layout; the model index only picks the baud rate.
    val tipoEquipo = BalanzaTransmisionHelper.obtenerTipoEquipoKretz(modelo)
    val indiceModelo = BalanzaTransmisionHelper.obtenerIndiceModeloKretz(modelo)
    val baudrate = BalanzaTransmisionHelper.obtenerBaudrateKretz(indiceModelo)

    Log.i("BalanzaTransmision", "Enviar configuración Kretz USB: $enviarConfiguracion")

    // Buscar el primer dispositivo USB con interfaz serial
    val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    // Takes the first attached device for which Globales.findSerialInterface finds an interface;
    // with no match the function returns a failure before opening anything.
    val device = usbManager.deviceList.values.firstOrNull {
        Globales.findSerialInterface(it) != null
    } ?: return BalanzaTransmisionHelper.TransmisionResult(
        false,
        mensaje = "No se encontró dispositivo USB serial"
    )

    // Verificar permisos antes de abrir
    if (!usbManager.hasPermission(device)) {
        // Permission is checked before openDevice because opening the device needs it.
        return BalanzaTransmisionHelper.TransmisionResult(
            false,
            mensaje = "Sin permisos para acceder al dispositivo USB"
        )
    }

    // The connection is nullable, so every later close of it uses a safe call.
    val usbPort: UsbDeviceConnection? = usbManager.openDevice(device)
    val usbSerialPort = UsbSerialDevice.createUsbSerialDevice(device, usbPort)
    // When no serial device can be built, the raw connection is closed here because the try block
    // and its cleanup below are never reached.
    if (usbSerialPort == null) {
        usbPort?.close()
        return BalanzaTransmisionHelper.TransmisionResult(
            false,
            mensaje = "No se pudo crear el dispositivo serial USB"
        )
    }

    try {
        // If open fails, only the raw connection is closed before the early return.
        if (!usbSerialPort.open()) {
            usbPort?.close()
            return BalanzaTransmisionHelper.TransmisionResult(
                false,
                mensaje = "No se pudo abrir el puerto serial USB"
            )
        }

        callback?.onMensaje("Conectando por USB ($baudrate baud)...")

        // Line settings are applied after open() and before the first write, so the ping already
        // uses the model's baud rate.
        usbSerialPort.setBaudRate(baudrate)
        usbSerialPort.setDataBits(8)
        usbSerialPort.setStopBits(2)
        usbSerialPort.setParity(0)
        usbSerialPort.setFlowControl(0)

        // Apagar DTR
        usbSerialPort.setDTR(false)

        // Configurar callback de descarga
        val inputBuffer = StringBuilder()
        // Incoming bytes are decoded with the default charset and appended under the buffer's
        // lock, because the callback may run off the coroutine's thread while esperarRespuesta
        // reads and clears the same builder.
        usbSerialPort.read { data ->
            val str = String(data)
            synchronized(inputBuffer) { inputBuffer.append(str) }
        }

        // 1. Modo ping
        callback?.onMensaje("Verificando conexión...")
        // The ping reply is only logged; the run continues even when nothing arrives within the
        // two seconds.
        val msgIn = trama(tipoEquipo, "010001").toByteArray()
        usbSerialPort.write(msgIn)

        // Esperar respuesta (ping)
        val pingData = esperarRespuesta(inputBuffer, 2000)
        Log.d("BalanzaTransmision", "Ping response: $pingData")

        // 3-6. Comandos de configuración, cada uno seguido de su respuesta
        if (!enviarConfiguracion) {
            Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN KRETZ USB ---")
        } else {
            callback?.onMensaje("Enviando configuración...")

            // Auto escala
            usbSerialPort.write(trama(tipoEquipo, "01102400001").toByteArray())
            // Configuration replies are awaited but never checked, so a rejected setting does not
            // stop the product upload.
            esperarRespuesta(inputBuffer, 2000)
            // Desactiva font flag
            usbSerialPort.write(trama(tipoEquipo, "01109199999").toByteArray())
            esperarRespuesta(inputBuffer, 2000)
            // Usa codigo PLU de 3600
            usbSerialPort.write(trama(tipoEquipo, "0110300010").toByteArray())
            esperarRespuesta(inputBuffer, 2000)
            // tecla de balance
            usbSerialPort.write(trama(tipoEquipo, "01105").toByteArray())
            esperarRespuesta(inputBuffer, 2000)

            // Configuración Balanza Codigo de barras
            val tipoBarrasBalanza =
                if (LocalPOS.getLocalPOS().codeBarContiene == 1) "1" else "0"
            // The barcode frame holds the two-character prefix and the contains flag twice, then
            // the format value; the flag is "1" only when codeBarContiene is exactly 1.
            val codigoBarInicioKretz =
                BalanzaTransmisionHelper.formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2)
            val codigoBarFormato = LocalPOS.getLocalPOS().codeBarFormato.toString()
            usbSerialPort.write(
                trama(
                    tipoEquipo,
                    "011070" + codigoBarInicioKretz + tipoBarrasBalanza + codigoBarInicioKretz + tipoBarrasBalanza + codigoBarFormato
                ).toByteArray()
            )
            esperarRespuesta(inputBuffer, 2000)

            // Fecha y hora
            val formatter = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault())
            // The pattern gives ten digits (day, month, two-digit year, hour and minute) in the
            // device's default time zone, and a fixed suffix follows.
            val fechaActual = formatter.format(Date())
            usbSerialPort.write(trama(tipoEquipo, "011040$fechaActual" + "086").toByteArray())
            esperarRespuesta(inputBuffer, 2000)

            // Código de la llave
            usbSerialPort.write(
                trama(tipoEquipo, "011090" + LocalPOS.getLocalPOS().codeBarCodigoDeSuma).toByteArray()
            )
            esperarRespuesta(inputBuffer, 2000)

            // Línea promocional 1 (la respuesta se espera aunque el modelo no la admita)
            if (tipoEquipo == 'C') {
                // Type 'C' pads the trade name, empty when null, to 34 characters and the second
                // line to 46 and adds a trailer; H, J and F use 25 for each line and no trailer.
                val linea1 = BalanzaTransmisionHelper.formateoStringKretz(
                    LocalPOS.getLocalPOS().nombreFantasia ?: "",
                    34
                )
                val linea2 = BalanzaTransmisionHelper.formateoStringKretz("www.tienda.example", 46)
                usbSerialPort.write(trama(tipoEquipo, "01201501$linea1$linea2" + "00000101").toByteArray())
            } else if (tipoEquipo == 'H' || tipoEquipo == 'J' || tipoEquipo == 'F') {
                val linea1 = BalanzaTransmisionHelper.formateoStringKretz(
                    LocalPOS.getLocalPOS().nombreFantasia ?: "",
                    25
                )
                val linea2 = BalanzaTransmisionHelper.formateoStringKretz("www.tienda.example", 25)
                usbSerialPort.write(trama(tipoEquipo, "012015$linea1$linea2").toByteArray())
            }
            esperarRespuesta(inputBuffer, 2000)

            // Config del texto de la etiqueta
            usbSerialPort.write(trama(tipoEquipo, "012003001Depto. 1").toByteArray())
            esperarRespuesta(inputBuffer, 2000)
        }

        // 7. Enviar productos
        val decimalesBalanza = 2 - LocalPOS.getLocalPOS().codeBarDecimales
        val decimalesStr = decimalesBalanza.toString()
        val totalProductos = productos.size

        productos.forEachIndexed { index, item ->
            val numeroProducto = item.codigo.trim().toIntOrNull() ?: -1

            // A code that is not an integer becomes -1. Anything outside 0..999999 is skipped with
            // no progress callback and no failure count, yet its index still counts toward the
            // progress numbers and the pacing below.
            if (numeroProducto >= 0 && numeroProducto < 1000000) {
                callback?.onProgreso(index + 1, totalProductos, item.nombre)

                // Construir comando según modelo
                val comando =
                    construirProducto(tipoEquipo, modelo, numeroProducto, item, decimalesStr)

                // Enviar comando con reintentos
                usbSerialPort.write(comando.toByteArray())

                var retries = 0
                var exito = false

                // There are at most three waits and three writes in total. After the first and
                // second missed replies the frame is resent after 100 ms and then 200 ms, and the
                // third miss ends the loop with exito false.
                while (!exito && retries < 3) {
                    val response = esperarRespuesta(inputBuffer, 2000)
                    val registroEnviado = tipoEquipo + "0105"

                    // Acceptance is a substring test: the type letter followed by "0105", or
                    // "ACK", anywhere in what arrived during the wait.
                    if (response.contains(registroEnviado) || response.contains("ACK")) {
                        exito = true
                    } else {
                        retries++
                        if (retries < 3) {
                            delay((retries * 100).toLong())
                            usbSerialPort.write(comando.toByteArray())
                        }
                    }
                }

                if (exito) {
                    productosEnviados++
                } else {
                    // Each failure is recorded as code and name for the result.
                    productosConError++
                    productosFallidos.add("${item.codigo} - ${item.nombre}")
                }

                // Pausa entre productos, más larga cada 50 items
                if ((index + 1) % 50 == 0) {
                    // Items 50, 100, 150 and so on get a 300 ms pause; all others get 50 ms.
                    delay(300)
                } else {
                    delay(50)
                }
            }
        }

        // Ping final
        usbSerialPort.write(trama(tipoEquipo, "010001").toByteArray())
        // The final ping and closing replies are awaited but not inspected.
        esperarRespuesta(inputBuffer, 2000)

        // Comando de cierre
        usbSerialPort.write(trama(tipoEquipo, "01102001").toByteArray())
        esperarRespuesta(inputBuffer, 2000)

        // Apagar DTR antes de cerrar
        usbSerialPort.setDTR(false)

        // Cerrar conexión
        usbSerialPort.close()
        // The serial device is closed before its underlying connection.
        usbPort?.close()

        callback?.onMensaje("Transmisión completada")

        // Success depends only on failed products, so an empty list, or one with only skipped
        // codes, still reports success with zero sent.
        return BalanzaTransmisionHelper.TransmisionResult(
            success = productosConError == 0,
            correctos = productosEnviados,
            fallos = productosConError,
            mensaje = if (productosConError == 0) "Transmisión exitosa" else "Transmisión con errores",
            productosFallidos = productosFallidos
        )

    } catch (e: Exception) {
        Log.e("BalanzaTransmision", "Error en transmisión Kretz USB", e)

        // Asegurar cierre de conexiones
        try {
            // Cleanup errors are swallowed so that the original exception's message is what the
            // caller sees.
            usbSerialPort.close()
            usbPort?.close()
        } catch (_: Exception) {
        }

        // Here fallos counts everything not confirmed, skipped codes included; for example, 10
        // products with 4 sent report 6 failures.
        return BalanzaTransmisionHelper.TransmisionResult(
            success = false,
            correctos = productosEnviados,
            fallos = productos.size - productosEnviados,
            mensaje = "Error: ${e.message}",
            productosFallidos = productosFallidos
        )
    }
}

/**
 * Construye un comando de envío de producto según el modelo
 */
private fun construirProducto(
    tipoEquipo: Char,
    modelo: String,
    numeroProducto: Int,
    item: ProductosBalanza,
    decimalesStr: String
): String {
    // The price becomes integer cents kept as a Double for formateoNumeroKretz; for example, 12.50
    // gives 1250.0, and positive halves round up.
    val precioX100 = Math.round(100 * item.precio).toDouble()

    val comando: String

    // The layout depends on the type letter. H and J share a header and tail, but H writes the PLU
    // number twice. F has its own layout and checksum. C chooses between the Alternativa layout
    // and the Mini builder, and any other letter uses Mini.
    when (tipoEquipo) {
        'H' -> {
            val descripcion = item.nombre
            // P marks fraccionado items and N marks the rest in the H, J, C and Mini frames.
            val video = if (item.fraccionado) "P" else "N"
            val precio = precioX100

            comando =
                trama(
                    tipoEquipo,
                    "012005" +
                            BalanzaTransmisionHelper.formateoNumeroKretz(numeroProducto.toDouble(), 6) +
                            BalanzaTransmisionHelper.formateoStringKretz(descripcion, 16) +
                            BalanzaTransmisionHelper.formateoNumeroKretz(numeroProducto.toDouble(), 6) +
                            video +
                            BalanzaTransmisionHelper.formateoNumeroKretz(precio, 6) +
                            "000"
                )
        }

        'J' -> {
            val descripcion = item.nombre
            val video = if (item.fraccionado) "P" else "N"
            val precio = precioX100

            comando =
                trama(
                    tipoEquipo,
                    "012005" +
                            BalanzaTransmisionHelper.formateoNumeroKretz(numeroProducto.toDouble(), 6) +
                            BalanzaTransmisionHelper.formateoStringKretz(descripcion, 16) +
                            video +
                            BalanzaTransmisionHelper.formateoNumeroKretz(precio, 6) +
                            "000"
                )
        }

        'F' -> {
            // Shelf-life days are clamped to 0..999 so they fit the three-digit field.
            val dias = item.diasVencimiento.coerceIn(0, 999)
            // The sense is inverted compared with the other layouts: a fraccionado item writes
            // "00" and any other item writes "01".
            val porPeso = if (item.fraccionado) "0" else "1"
            val descripcion = item.nombre
            val precio = precioX100

            val cadena = "0110" +
                    BalanzaTransmisionHelper.formateoNumeroKretz(numeroProducto.toDouble(), 6) +
                    "001001" +
                    BalanzaTransmisionHelper.formateoStringKretz(descripcion, 26) +
                    "0$porPeso" +
                    BalanzaTransmisionHelper.formateoNumeroKretz(numeroProducto.toDouble(), 5) +
                    "000000000000" +
                    BalanzaTransmisionHelper.formateoNumeroKretz(precio, 6) +
                    BalanzaTransmisionHelper.formateoNumeroKretz(precio, 6) +
                    "000000000000" +
                    BalanzaTransmisionHelper.formateoNumeroKretz(dias.toDouble(), 3) +
                    "0000" +
                    BalanzaTransmisionHelper.formateoStringKretz(descripcion, 26)

            // El formato 3600 usa su propio checksum, sin el tipo de equipo
            comando = "\u0002" + BalanzaTransmisionHelper.calcCheckSumKretz3600(cadena) + "\u0004"
        }

        'C' -> {
            // The match is case-insensitive anywhere in the model name; this branch appends CR LF
            // after the frame, which no other layout does.
            if (modelo.contains("Alternativa", ignoreCase = true)) {
                val video = if (item.fraccionado) "P" else "N"

                comando =
                    trama(
                        tipoEquipo,
                        "012005" +
                                BalanzaTransmisionHelper.formateoNumeroKretz(numeroProducto.toDouble(), 6) +
                                "001000" +
                                BalanzaTransmisionHelper.formateoStringKretz(item.nombre, 26) +
                                BalanzaTransmisionHelper.formateoStringKretz(item.nombre, 26) +
                                BalanzaTransmisionHelper.formateoNumeroKretz(
                                    numeroProducto.toDouble(),
                                    5
                                ) +
                                video +
                                "0000000" +
                                BalanzaTransmisionHelper.formateoNumeroKretz(
                                    precioX100,
                                    6
                                ) +
                                "0000000000000000000000000000000000010000000010000000"
                    ) + "\r\n"
            } else if (modelo.contains("Modelo 8", ignoreCase = true)) {
                comando = generarComandoKretzMini(tipoEquipo, numeroProducto, item, precioX100, decimalesStr)
            } else {
                comando = generarComandoKretzMini(tipoEquipo, numeroProducto, item, precioX100, decimalesStr)
            }
        }

        else -> {
            comando = generarComandoKretzMini(tipoEquipo, numeroProducto, item, precioX100, decimalesStr)
        }
    }

    return comando
}

/**
 * Builds the fixed-width PLU frame used by most models: the number, two copies of the 26-character
 * name, a five-digit number, P or N, the two-digit parts field and price, the decimals value, a
 * packing-date flag and the shelf days, all wrapped by trama.
 */
private fun generarComandoKretzMini(
    tipoEquipo: Char,
    numeroProducto: Int,
    item: ProductosBalanza,
    precioX100: Double,
    decimalesStr: String
): String {
    val dias = item.diasVencimiento.coerceIn(0, 999)
    // diasConsumoPreferente is clamped to 0..99 and written as two digits just before the price.
    val partesPrecio = item.diasConsumoPreferente.coerceIn(0, 99)
    val precioStr =
        BalanzaTransmisionHelper.formateoNumeroKretz(precioX100, 6)
    val video = if (item.fraccionado) "P" else "N"
    // This flag is also inverted: printing the packing date writes "0" and not printing it writes
    // "1".
    val imprimirEnvasado = if (item.imprimirFechaEnvasado) "0" else "1"

    // Generar el comando completo (versión Mini)
    val mensaje =
        "012005" +
                BalanzaTransmisionHelper.formateoNumeroKretz(numeroProducto.toDouble(), 6) +  // Número PLU
                "001000" +
                BalanzaTransmisionHelper.formateoStringKretz(item.nombre, 26) +  // Descripción 1
                BalanzaTransmisionHelper.formateoStringKretz(
                    item.nombre,
                    26
                ) + // Descripción 2
                BalanzaTransmisionHelper.formateoNumeroKretz(
                    numeroProducto.toDouble(),
                    5
                ) +
                video +
                "00000" +
                BalanzaTransmisionHelper.formateoNumeroKretz(
                    partesPrecio.toDouble(),
                    2
                ) +
                precioStr +
                "00000000000" +
                decimalesStr +  // Decimales
                "0000000000000000000000010000000" +
                imprimirEnvasado +
                "0" +
                BalanzaTransmisionHelper.formateoNumeroKretz(dias.toDouble(), 3) +
                "0000"

    return trama(tipoEquipo, mensaje)
}

/**
 * Arma la trama Chr(2) + checksum de (tipo de equipo + mensaje) + Chr(4).
 */
private fun trama(tipoEquipo: Char, mensaje: String): String =
    "\u0002${BalanzaTransmisionHelper.calcCheckSumKretz(tipoEquipo + mensaje)}\u0004"

/**
 * Espera una respuesta de la balanza
 */
private suspend fun esperarRespuesta(buffer: StringBuilder, timeout: Long): String {
    // Clearing first means the result holds only bytes appended after this call starts, never
    // leftovers from the previous exchange.
    synchronized(buffer) { buffer.clear() }
    val inicio = System.currentTimeMillis()

    // Polls every 10 ms until data appears or the timeout passes; with 2000 ms that is up to about
    // 200 polls.
    while (System.currentTimeMillis() - inicio < timeout) {
        if (synchronized(buffer) { buffer.isNotEmpty() }) {
            // The extra 50 ms lets the rest of a reply split across several read callbacks arrive
            // before the buffer is copied.
            delay(50) // Espera adicional tras recibir los primeros datos
            break
        }
        delay(10)
    }

    // On timeout this returns an empty string, which the callers treat as no reply.
    return synchronized(buffer) { buffer.toString() }
}
