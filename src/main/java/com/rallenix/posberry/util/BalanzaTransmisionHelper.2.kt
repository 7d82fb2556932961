package com.rallenix.posberry.util

import android.annotation.SuppressLint
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.productos.ProductosBalanza
import com.rallenix.posberry.serialPort.SerialPort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BalanzaTransmisionHelper {
    companion object {

        @SuppressLint("DefaultLocale")
        suspend fun transmitirSystelSerial(
            enviarConfiguracion: Boolean,
            callback: ProgresoCallback?,
            puerto: String,
            productos: List<ProductosBalanza>
        ): TransmisionResult = withContext(Dispatchers.IO) {
            Log.i("BalanzaTransmision", "Enviar configuración Systel Serial: $enviarConfiguracion")
            val serialPort = SerialPort()
            var enviados = 0
            var errores = 0
            val preciosErroneos = mutableListOf<String>()
            
            try {
                callback?.onMensaje("Conectando a puerto serial $puerto (115200 baud)...")
                
                val deviceFile = File(puerto)

                if (!deviceFile.exists()) {
                    // Returning here needs no close, because the port was never opened.
                    return@withContext TransmisionResult(false, mensaje = "El puerto serial $puerto no existe")
                }
                
                val opened = serialPort.serialOpen(deviceFile, 115200, 0)
                
                if (!opened) {
                    return@withContext TransmisionResult(false, mensaje = "No se pudo abrir el puerto serial $puerto")
                }
                
                val outputStream = serialPort.outputStream
                val inputStream = serialPort.inputStream
                
                // The port is already open here, so it must be closed before returning.
                if (outputStream == null || inputStream == null) {
                    serialPort.close()
                    return@withContext TransmisionResult(false, mensaje = "Error al obtener streams del puerto serial")
                }
                
                callback?.onMensaje("Verificando conexión...")
                var respuesta1 = ""
                // The reply to configuration frames is read only to consume it and is never
                // checked.
                fun enviarExtracted(datos: ByteArray) {
                    val mensajeATransmitir = Globales.calcCheckSumSystel(datos)
                    outputStream.write(mensajeATransmitir)
                    esperarRespuestaSerial(inputStream, 550)
                }

                var mensaje: ByteArray = byteArrayOf(20, 23)
                var mensajeATransmitir = Globales.calcCheckSumSystel(mensaje)
                outputStream.write(mensajeATransmitir)

                respuesta1 = esperarRespuestaSerial(inputStream, 550)
                Log.d("BalanzaTransmision", "Ping response: $respuesta1")

                // An empty ping reply is replaced with "ACK", so the block below runs whether or
                // not the scale answered.
                if(respuesta1.isEmpty()) {
                    respuesta1 = "ACK"
                }

                if(respuesta1.isNotEmpty()){
                    if(!enviarConfiguracion) {
                        Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN SYSTEL SERIAL ---")
                    } else {

                        callback?.onMensaje("Enviando configuración...")

                        var str : String = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia?:"",18)
                        var str2 : String = formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?:"",34)
                        mensaje = byteArrayOf(
                            20,
                            17
                        ) + str.toByteArray() + str2.toByteArray()
                        enviarExtracted(mensaje)

                        //Propaganda
                        str = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia +" [www.balanza-web.example]",100)
                        mensaje = byteArrayOf(20,6) + str.toByteArray()
                        enviarExtracted(mensaje)

                        //Configuración código de barras
                        val str_CodeBarFormato : String
                        // A nonzero codeBarContiene selects the "C" patterns, zero selects the "I"
                        // patterns. Any format value outside 1 to 5 falls back to the 6-"P"
                        // layout.
                        if(LocalPOS.getLocalPOS().codeBarContiene != 0){

                            str_CodeBarFormato = when (LocalPOS.getLocalPOS().codeBarFormato) {
                                1 -> "PPPPPCCCCC"
                                2 -> "PPPPCCCCCC"
                                3 -> "PPPPPCCCCCC"
                                4 -> "PPPPPCCCCCCC"
                                5 -> "PPPCCCCCCC"
                                else -> "PPPPPPCCCCC"
                            }
                        } else {
                            str_CodeBarFormato = when (LocalPOS.getLocalPOS().codeBarFormato) {
                                1 -> "PPPPPIIIII"
                                2 -> "PPPPIIIIII"
                                3 -> "PPPPPIIIIII"
                                4 -> "PPPPPIIIIIII"
                                5 -> "PPPIIIIIII"
                                else -> "PPPPPPIIIII"
                            }
                        }


                        mensaje = byteArrayOf(20,8,0x50) + LocalPOS.getLocalPOS().codeBarInicio.toByteArray() + str_CodeBarFormato.toByteArray()
                        enviarExtracted(mensaje)
                        // This frame sends the same pattern as the previous one but with the start
                        // code fitted to 2 characters, where the previous frame sends it
                        // unformatted.
                        mensaje = byteArrayOf(20,8,0x55) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + str_CodeBarFormato.toByteArray()
                        enviarExtracted(mensaje)
                        // This pads the sum code with "I" to 10 characters, e.g. 25 gives
                        // "25IIIIIIII". A code longer than 10 digits makes repeat() throw, which
                        // the outer catch reports as an error.
                        val lean = 10 - LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString().length
                        str = LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString() + "I".repeat(lean)
                        mensaje = byteArrayOf(20,8,0x53) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + str.toByteArray()
                        enviarExtracted(mensaje)
                        mensaje = byteArrayOf(20,42) + LocalPOS.getLocalPOS().codeBarDecimales.toString().toByteArray()
                        enviarExtracted(mensaje)

                        //GRUPOS
                        str = formateoStringKretz("01GENERAL",20)
                        mensaje = byteArrayOf(20,10) + str.toByteArray()
                        enviarExtracted(mensaje)

                        //FECHA-HORA 12
                        val dateFormat = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault())
                        val currentDate = Date()
                        str = dateFormat.format(currentDate)
                        mensaje = byteArrayOf(20, 16) + str.toByteArray()
                        enviarExtracted(mensaje)

                    }
                    
                    // --- LOGICA DE ENVÍO MASIVO Y VELOCIDAD ---
                    val totalProductos = productos.size
                    
                    productos.forEachIndexed { index, item ->
                        // FILTRO: Si el código es mayor a 8000 o no es válido, lo omitimos
                        val codNum = item.codigo.trim().toIntOrNull()?:-1
                        // Non-numeric codes become -1, so only codes 0 to 8000 are sent. Skipped
                        // items count as neither sent nor failed, so they never affect the success
                        // flag.
                        if (codNum >= 8001 || codNum < 0) {
                             return@forEachIndexed
                        }
                        
                        // The index counts skipped items too, so progress can jump; the total is
                        // the full list size, not the number actually sent.
                        if (callback != null) { callback.onProgreso(index + 1, totalProductos, item.nombre) }
                        
                        // Calculo de precio según decimales
                        val precio_x100 = when (LocalPOS.getLocalPOS().codeBarDecimales) {
                            1 -> item.precio * 10
                            2 -> item.precio * 100
                            else -> item.precio
                        }

                        val tipo_x = if (item.fraccionado) "P" else "U"
                        // Days are clamped so they fit the 4-digit field; negatives become 0.
                        val vencimiento_dias = item.diasVencimiento.coerceIn(0, 9999)
                        
                        val mensaje = formateoNumeroKretz(codNum.toDouble(),4) +
                                formateoStringKretz(item.nombre, 18) +
                                formateoNumeroKretz(precio_x100,6) +             // precio
                                formateoNumeroKretz(precio_x100,6) +             // precio oferta
                                formateoNumeroKretz(codNum.toDouble(), 5) +
                                "01" +
                                formateoNumeroKretz(vencimiento_dias,4) + tipo_x +   // vencimiento (forzamos a 4 digitos)
                                "00000000" +  // gramaje
                                "N" +
                                "                              " +
                                "000000000000000000000000000000000000000000000000000000000000000000000N"

                        // --- TRANSMISIÓN CON REINTENTOS (3 veces si no responde) ---
                        var envioExito = false
                        var intentos = 0
                        
                        // There are up to three writes per product. After a failure it waits 100
                        // ms, then 200 ms, with no wait after the third. The worst case is about
                        // 3×550 ms plus 300 ms of retry pauses per product.
                        while (intentos < 3) {
                            val dataASU = byteArrayOf(20, 0x61) + mensaje.toByteArray()
                            val msgABufer = Globales.calcCheckSumSystel(dataASU)

                            outputStream.write(msgABufer)
                            
                            // Espera de respuesta: 550ms
                            val fullResponse = esperarRespuestaSerial(inputStream, 550).uppercase()
                            
                            // The reply is uppercased first, so any casing of "ACK" anywhere in
                            // the reply counts as success.
                            if (fullResponse.contains("ACK")) {
                                enviados++
                                envioExito = true
                                break // Éxito, salimos del bucle de reintento
                            } else {
                                intentos++
                                if (intentos < 3) {
                                    delay(100L * intentos) // Pequeña pausa
                                }
                            }
                        }
                        
                        if (!envioExito) {
                            errores++
                            preciosErroneos.add(item.codigo + " - " + item.nombre)
                        }

                        // Pausa entre productos
                        val pausaProducto = if ((index + 1) % 50 == 0) 300L else 50L 
                        delay(pausaProducto)
                    }

                    // End of Data
                    mensaje = byteArrayOf(20, 0x25)
                    mensajeATransmitir = Globales.calcCheckSumSystel(mensaje)

                    outputStream.write(mensajeATransmitir)
                    esperarRespuestaSerial(inputStream, 550)

                }
                
                // The port is closed only on this normal path. The earlier failure returns close
                // it themselves or never opened it.
                serialPort.close()
                callback?.onMensaje("Transmisión completada")
                
                // The result is successful only when no attempted product failed every retry.
                return@withContext TransmisionResult(
                    errores == 0,
                    enviados,
                    errores,
                    if (errores == 0) "Transmisión exitosa" else "Transmisión con errores",
                    preciosErroneos
                )
                
            } catch (e: Exception) {
                Log.e("BalanzaTransmision", "Error en transmisión Systel Serial", e)
                try {
                    serialPort.close()
                } catch (ex: Exception) {}
                // The error count here is the list size minus the items sent, so skipped and
                // not-yet-reached products are included.
                return@withContext TransmisionResult(false, enviados, productos.size - enviados, "Error: ${e.message}", preciosErroneos)
            }
        }
    }
}
