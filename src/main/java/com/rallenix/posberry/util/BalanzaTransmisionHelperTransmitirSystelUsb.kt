/*
 * Sends a product list to a Systel scale over a USB serial link and returns a TransmisionResult
 * with success and failure counts. ejecutarSystelUSB opens the first USB device that has a serial
 * interface, sets it to 115200 baud, 8N1, with no flow control, and registers a read callback that
 * appends incoming bytes to the shared receivedData buffer. Each command is built with conTexto,
 * passed through Globales.calcCheckSumSystel, and written. esperarRespuesta then clears that same
 * buffer and polls it for the reply, so commands go strictly one at a time. Optional configuration
 * commands run before the product records, and a closing command follows them.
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
 * Transmite productos a balanza Systel vía USB.
 */
suspend fun ejecutarSystelUSB(
    enviarConfiguracion: Boolean,
    context: Context,
    callback: BalanzaTransmisionHelper.ProgresoCallback?,
    productos: List<ProductosBalanza>
): BalanzaTransmisionHelper.TransmisionResult {
    var usbManager: UsbManager? = null
    var usbDevice: android.hardware.usb.UsbDevice? = null
    var connection: UsbDeviceConnection? = null
    var serialPort: UsbSerialDevice? = null
    // exitedos counts products the scale acknowledged and exitados counts products that failed all
    // three attempts.
    var exitedos = 0
    var exitados = 0
    // Holds "codigo - nombre" for each product that failed, returned as productosFallidos.
    val resultList = mutableListOf<String>()
    // Written by the serial read callback and cleared and read by esperarRespuesta for every
    // command.
    val receivedData = StringBuilder()

    // Escribe el comando y luego espera la respuesta en el buffer
    suspend fun sendDataAndGetOutput(
        serialPort: UsbSerialDevice, data: ByteArray,
        output: StringBuilder, timeoutMs: Long = 550
    ): String {
        serialPort.write(data)
        // With the default 550 ms timeout, this returns an empty string if the scale sends nothing
        // back.
        return esperarRespuesta(output, timeoutMs)
    }

    Log.i("BalanzaTransmision", "Enviar configuración Systel USB: $enviarConfiguracion")
    usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    // Takes the first device in deviceList iteration order for which Globales.findSerialInterface
    // returns non-null.
    usbDevice = usbManager.deviceList.values.firstOrNull { device ->
        Globales.findSerialInterface(device) != null
    }

    if (usbDevice == null) {
        return BalanzaTransmisionHelper.TransmisionResult(false,
            mensaje = "No se encontró dispositivo USB serial")
    }

    // No permission is requested here, so a device without granted permission ends the
    // transmission immediately.
    if (!usbManager.hasPermission(usbDevice)) {
        return BalanzaTransmisionHelper.TransmisionResult(false,
            mensaje = "Sin permisos para acceder al dispositivo USB")
    }

    connection = usbManager.openDevice(usbDevice)
    serialPort = UsbSerialDevice.createUsbSerialDevice(usbDevice, connection)

    if (serialPort == null) {
        connection?.close()
        return BalanzaTransmisionHelper.TransmisionResult(false,
            mensaje = "No se pudo crear el dispositivo serial USB")
    }

    try {
        // The connection opened above is closed on this early return because nothing else would
        // release it.
        if (!serialPort.open()) {
            connection?.close()
            return BalanzaTransmisionHelper.TransmisionResult(false,
                mensaje = "No se pudo abrir el puerto serial USB")
        }

        val baudRate = 115200
        callback?.onMensaje("Conectando por USB ($baudRate baud)...")
        serialPort.setBaudRate(baudRate)
        serialPort.setDataBits(8)
        serialPort.setStopBits(1)
        serialPort.setParity(0)
        serialPort.setFlowControl(0)
        // DTR is raised here and lowered again before the port closes on the normal path.
        serialPort.setDTR(true)

        // Configurar callback para leer respuestas
        serialPort.read { arr ->
            val data = String(arr)
            receivedData.append(data)
        }

        // Verificación de conexión con timeout
        callback?.onMensaje("Verificando conexión...")
        var out = sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(byteArrayOf(20.toByte(),23.toByte())), receivedData)
        // An empty reply is replaced with "ACK", so the block below runs whether or not the scale
        // answered the check.
        if(out.isEmpty()){out="ACK"}
        if (out.isNotEmpty()) {

            if(enviarConfiguracion) {
                // Comandos de configuración
                callback?.onMensaje("Enviando configuración...")
                // The fantasy name and address are formatted to widths 18 and 34 and sent together
                // in one command.
                var fanta = BalanzaTransmisionHelper.formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 18)
                var domicilio = BalanzaTransmisionHelper.formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?: "", 34)
                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),17.toByte()).conTexto(fanta,domicilio)), receivedData)
                fanta = BalanzaTransmisionHelper.formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia+" [www.ejemplo.example]",100)
                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),6.toByte()).conTexto(fanta)), receivedData)

                val codigo = LocalPOS.getLocalPOS().codeBarInicio

                var codigoTotal = ""

                when(LocalPOS.getLocalPOS().codeBarContiene){
                    0->{
                        when(LocalPOS.getLocalPOS().codeBarFormato){
                            1->{codigoTotal="PPPPPIIIII"}
                            2->{codigoTotal="PPPPIIIIII"}
                            3->{codigoTotal="PPPPPIIIIII"}
                            4->{codigoTotal="PPPPPIIIIIII"}
                            5->{codigoTotal="PPPIIIIIII"}
                            else->{codigoTotal="PPPPPPIIIII"}
                        }
                    }
                    else->{
                        when(LocalPOS.getLocalPOS().codeBarFormato){
                            1->{codigoTotal="PPPPPCCCCC"}
                            2->{codigoTotal="PPPPCCCCCC"}
                            3->{codigoTotal="PPPPPCCCCCC"}
                            4->{codigoTotal="PPPPPCCCCCCC"}
                            5->{codigoTotal="PPPCCCCCCC"}
                            else->{codigoTotal="PPPPPPCCCCC"}
                        }
                    }
                }

                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),8.toByte(),80.toByte()).conTexto(codigo,codigoTotal)), receivedData)


                // codeBarInicio is formatted to width 2 and reused as the prefix of the next two
                // commands.
                val nuevocodigolongitud = BalanzaTransmisionHelper.formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio,2)

                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),8.toByte(),85.toByte()).conTexto(nuevocodigolongitud,codigoTotal)), receivedData)

                val vNuevoFormato = LocalPOS.getLocalPOS().codeBarCodigoDeSuma
                val cadena = vNuevoFormato.toString()+"I".repeat(10-vNuevoFormato.toString().length)

                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),8.toByte(),83.toByte()).conTexto(nuevocodigolongitud,cadena)), receivedData)

                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),42.toByte()).conTexto(LocalPOS.getLocalPOS().codeBarDecimales.toString())), receivedData)

                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),10.toByte()).conTexto(BalanzaTransmisionHelper.formateoStringKretz("01GENERAL", 20))), receivedData)

                val currentDate = Date()
                // The scale clock is set from the device time and locale, for example 14:05:09
                // starts the string with "140509", followed by day, month and two-digit year.
                val outputDateFormat = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault())
                sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                    byteArrayOf(20.toByte(),16.toByte()).conTexto(outputDateFormat.format(currentDate))), receivedData)
            }else{ Log.d("BalanzaTransmision","--- SALTANDO CONFIGURACIÓN SYSTEL USB ---") }

            val totalProductos = productos.size

            // Only codes that parse to an integer from 0 to 8000 are sent. Other products are
            // skipped with no progress call and are not counted, yet progress still uses their
            // position in the full list.
            productos.forEachIndexed { index, prod ->
                prod.codigo.trim().toIntOrNull()?.takeIf { it in 0..8000 }?.let { codigoInt ->
                    callback?.onProgreso(index + 1, totalProductos, prod.nombre)
                    val codigoUnicoParaExcepcion = prod.codigo
                    var ok = false
                    var i = 0
                    var sPrecio = prod.precio
                    // With 2 decimals a price of 3.13 becomes 313.0 after rounding, while with 1
                    // decimal it is multiplied without rounding.
                    when (LocalPOS.getLocalPOS().codeBarDecimales) {
                        1 -> sPrecio *= 10 // 1 decimal: 313*10 = 3130
                        2 -> sPrecio = Math.round(sPrecio * 100).toDouble() // 2 decimales: 313*100 = 31300
                        // 0 decimales queda igual
                    }
                    val unidad = if (prod.fraccionado) "P" else "U"
                    // Days are clamped to 0..9999, so -5 sends 0 and 12000 sends 9999.
                    val ndias = if (prod.diasVencimiento < 0) 0 else if (prod.diasVencimiento > 9999) 9999 else prod.diasVencimiento

                    // The fixed-width record holds the code (width 4), the name (width 18), the
                    // price twice (width 6 each), the code again (width 5), "01", the days (width
                    // 4), a P or U unit letter, and a constant tail.
                    val strAEnviar = (BalanzaTransmisionHelper.formateoNumeroKretz(codigoInt.toDouble(), 4) +
                            BalanzaTransmisionHelper.formateoStringKretz(prod.nombre, 18) +
                            BalanzaTransmisionHelper.formateoNumeroKretz(sPrecio.toDouble(),6) +
                            BalanzaTransmisionHelper.formateoNumeroKretz(sPrecio.toDouble(),6) +
                            BalanzaTransmisionHelper.formateoNumeroKretz(codigoInt.toDouble(),5) +
                            "01" + BalanzaTransmisionHelper.formateoNumeroKretz(ndias.toDouble(),4) +
                            unidad + "00000000N                              000000000000000000000000000000000000000000000000000000000000000000000N")

                    // Hasta 3 intentos por producto
                    while (!ok && i < 3) {
                        val out = sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                            byteArrayOf(20.toByte(),97.toByte()).conTexto(strAEnviar)), receivedData)
                        // The reply is uppercased first, so any case of "ack" anywhere in it
                        // counts as success.
                        ok = out.uppercase().contains("ACK")
                        // Failed attempts wait 100 ms and then 200 ms before retrying. No wait
                        // follows the third failure.
                        if (!ok && ++i < 3) {
                            delay(i * 100L)
                        }
                    }

                    if (ok) exitedos++
                    else {
                        exitados++
                        resultList.add("$codigoUnicoParaExcepcion - ${prod.nombre}")
                    }

                    // Every 50th list position pauses 300 ms and every other product pauses 50 ms,
                    // pacing the scale.
                    if ((index + 1) % 50 == 0) delay(300) else delay(50)
                }
            }

            // Comando final tras los productos
            sendDataAndGetOutput(serialPort, Globales.calcCheckSumSystel(
                byteArrayOf(20.toByte(),37.toByte())), receivedData)
        }

        serialPort.setDTR(false)
        serialPort.close()
        connection?.close()
        callback?.onMensaje("Transmisión completada")

        // Success requires zero failed products. Skipped products do not affect the result.
        return BalanzaTransmisionHelper.TransmisionResult(
            success = exitados == 0,
            correctos = exitedos,
            fallos = exitados,
            mensaje = if (exitados == 0) "Transmisión exitosa" else "Transmisión con errores",
            productosFallidos = resultList
        )

    } catch (e: Exception) {
        Log.e("BalanzaTransmision", "Error en transmisión Systel USB", e)
        try {
            serialPort?.close()
            connection?.close()

        } catch (ex: Exception) { }

        // Failures are reported as all products not yet acknowledged, including skipped and unsent
        // ones.
        return BalanzaTransmisionHelper.TransmisionResult(false, exitedos,
            productos.size-exitedos,"Error: ${e.message}", resultList)
    }
}

// Función auxiliar para esperar respuesta
private suspend fun esperarRespuesta(output: StringBuilder, timeoutMs: Long): String {
    // Clearing first discards any leftover reply from the previous command so that only data after
    // this point is returned.
    output.setLength(0)
    val startTime = System.currentTimeMillis()
    while (System.currentTimeMillis() - startTime < timeoutMs) {
        if (output.isNotEmpty()) {
            // Once the first bytes arrive, 50 ms more lets the rest of the reply accumulate before
            // returning.
            delay(50) // Espera extra
            break
        }
        delay(10)
    }
    return output.toString()
}

// Función de extensión
private fun ByteArray.conTexto(vararg textos: String): ByteArray {
    // Appends each string's bytes in Kotlin's default UTF-8 encoding, so non-ASCII characters in
    // names take more than one byte.
    return textos.fold(this) { acumulado, texto ->
        acumulado + texto.toByteArray()
    }
}
