package com.rallenix.posberry.util

import android.content.Context
import android.util.Log

import com.rallenix.posberry.productos.ProductosBalanza

import java.io.InputStream
import java.net.SocketTimeoutException
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper unificado para transmisión de productos a balanzas Kretz y Systel.
 */
class BalanzaTransmisionHelper {
    companion object {
        private val TAG = "BalanzaTransmision"
        private val STX = '\u0002'
        private val ETX = '\u0004'
        // Nota: El tipo de equipo se calcula desde el modelo, no es una constante
        
        const val KRETZ_MODELO_ETIQUETA = 1
        
        // Configuración TCP
        private val PUERTO_KRETZ = 1001
        private val PUERTO_SYSTEL = 10001
        private val TIMEOUT_TCP = 4000L
        private val TIMEOUT_RESPUESTA = 1000 // 1000ms (1 segundo) para esperar respuesta
        
        // Configuración Serial
        private val TIMEOUT_SERIAL = 2000L
        
        // Configuración general
        private val MAX_REINTENTOS = 3
        private val DELAY_BASE_MS = 100L
        
        /**
         * Formatea un número con padding de ceros a la izquierda.
         */
        fun formateoNumeroKretz(rNro: Double, iLen: Int): String {
            // toLong() truncates toward zero, so decimals are dropped: 12.99 becomes 12, which
            // gives "0012" for iLen 4.
            val resultado = String.format("%0${iLen}d", rNro.toLong())
            return if (resultado.length > iLen) {
                // An overflowing value keeps its low-order digits: 12345 with iLen 4 gives "2345".
                resultado.takeLast(iLen)
            } else {
                resultado
            }
        }
        
        /**
         * Quita acentos y completa con espacios hasta la longitud exacta.
         */
        fun formateoStringKretz(sTexto: String, iLen: Int): String {
            // Uppercasing first means only the uppercase replacements in quitarAcentos take effect
            // here. The result is always exactly iLen characters: padded with spaces or cut.
            var s = quitarAcentos(sTexto.uppercase())
            if (s.length < iLen) {
                s = s.padEnd(iLen, ' ')
            }
            // Truncation also covers uppercase expansions, such as "ß" becoming "SS", that push
            // the length past iLen.
            if (s.length > iLen) {
                s = s.substring(0, iLen)
            }
            return s
        }
        
        fun quitarAcentos(s: String): String {
            // Only these precomposed letters are replaced. Any other non-ASCII character passes
            // through unchanged.
            return s.replace("á", "a")
                .replace("Á", "A")
                .replace("é", "e")
                .replace("É", "E")
                .replace("í", "i")
                .replace("Í", "I")
                .replace("ó", "o")
                .replace("Ó", "O")
                .replace("ú", "u")
                .replace("Ú", "U")
                .replace("ñ", "n")
                .replace("Ñ", "N")
                .replace("ü", "u")
                .replace("Ü", "U")
        }
        
        /**
         * Calcula el checksum de Kretz.
         * Parte de 2; si la primera letra es un tipo de equipo conocido, suma además su valor base (A=65 ... N=78).
         * Suma el código ASCII de cada carácter a partir del índice 1.
         * Convierte la suma a hexadecimal de 2 dígitos, toma los últimos 2 caracteres,
         * convierte cada uno a codificación 3x, y agrega el resultado al final del comando.
         * 
         * @param sValor El comando sin checksum (la primera letra indica el tipo de equipo)
         * @return El comando completo con checksum añadido
         */
        fun calcCheckSumKretz(sValor: String): String {
            // Tipos de equipo válidos; el valor base es el ASCII de la letra (A=65 ... N=78)
            val sTipoEquipoKretz = "ABCDEFGHIJKLMN"
            // Starts at 2; when the first letter is A–N it adds that letter's ASCII code (65 +
            // position), so the sum covers every character of the command. Example for "CAB": 2 +
            // 67 + 65 + 66 = 200 = 0xC8, which gives "3C" and "38", so the checksum is "<8". For
            // any other first letter, that letter adds nothing.
            var i = 2
            
            // Obtener el tipo de equipo (primera letra del comando)
            if (sValor.isNotEmpty()) {
                val tipoEquipo = sValor[0]
                val posicionEquipo = sTipoEquipoKretz.indexOfFirst { it == tipoEquipo }
                if (posicionEquipo >= 0) {
                    // Se suma el valor base del tipo de equipo a los 2 iniciales
                    i += 65 + posicionEquipo
                    Log.d(TAG, "Checksum: tipo equipo '$tipoEquipo' -> sumando ${65 + posicionEquipo}")
                }
            }
            
            // Sumar el código ASCII de cada carácter del comando (a partir del índice 1, saltando el primer carácter)
            for (idx in 1 until sValor.length) {
                // Index 0 is skipped here because, for A–N, its code was already added above.
                i += sValor[idx].code
            }
            
            // Convertir a hexadecimal de 2 dígitos
            val sValorHex = String.format("%02X", i)
            
            // Tomar los últimos 2 caracteres
            val sSubstr = sValorHex.takeLast(2)
            
            // Convertir cada carácter hex a su codificación 3x
            val sCaracter2 = "3${sSubstr[0]}"  // Agregar 3 hex al primer carácter
            // Each hex digit d becomes the byte 0x30 + d, so 0–9 give '0'–'9' and A–F give ':'
            // through '?'. A sum above 0xFF keeps only its low byte because of takeLast(2).
            val sCaracter4 = "3${sSubstr[1]}"  // Agregar 3 hex al segundo carácter
            
            // Convertir los caracteres codificados a string
            val sCaracter2Str = hexToStr(sCaracter2)
            val sCaracter4Str = hexToStr(sCaracter4)
            
            // Combinar
            val sCheckSum = "$sCaracter2Str$sCaracter4Str"
            
            Log.d(TAG, "Checksum calculado: suma=$i, hex=$sSubstr, checksum='$sCheckSum'")
            
            // Retornar el comando completo con checksum
            return "$sValor$sCheckSum"
        }
        
        /**
         * Convierte un string hexadecimal a su representación ASCII.
         * Ejemplo: "33" → "3" (0x33 = carácter ASCII 51)
         */
        private fun hexToStr(sHex: String): String {
            // Only "30".."3F" reach this from the checksum code. Each one is a single ASCII byte,
            // so the result is always one character.
            val iValor = sHex.toInt(16)
            return String(byteArrayOf(iValor.toByte()), Charsets.US_ASCII)
        }
        
        /**
         * Calcula el checksum para comandos de borrado de Kretz 3600.
         * Suma el código ASCII de cada carácter con 2 iniciales.
         * Convierte la suma a hexadecimal, toma los últimos 2 caracteres,
         * convierte cada uno a codificación 3x, y agrega el resultado al final del comando.
         * 
         * @param sValor El comando sin checksum
         * @return El comando completo con checksum añadido
         */
        fun calcCheckSumKretz3600(sValor: String): String {
            // Same result as calcCheckSumKretz when the first letter is A–N, except that any first
            // character is counted here. Example for "AB": 2 + 65 + 66 = 133 = 0x85, so the
            // checksum is "85".
            var i = 2 // Valor inicial
            
            // Sumar el código ASCII de cada carácter del comando
            for (idx in 0 until sValor.length) {
                i += sValor[idx].code
            }
            
            // Convertir a hexadecimal de 2 dígitos
            val sValorHex = String.format("%02X", i)
            
            // Tomar los últimos 2 caracteres
            val sSubstr = sValorHex.takeLast(2)
            
            // Convertir cada carácter hex a su codificación 3x
            val sCaracter2 = "3${sSubstr[0]}"  // Agregar 3 hex al primer carácter
            val sCaracter4 = "3${sSubstr[1]}"  // Agregar 3 hex al segundo carácter
            
            // Convertir los caracteres codificados a string
            val sCaracter2Str = hexToStr(sCaracter2)
            val sCaracter4Str = hexToStr(sCaracter4)
            
            // Combinar
            val sCheckSum = "$sCaracter2Str$sCaracter4Str"
            
            Log.d(TAG, "Checksum 3600 calculado: suma=$i, hex=$sSubstr, checksum='$sCheckSum'")
            
            // Retornar el comando completo con checksum
            return "$sValor$sCheckSum"
        }
        
        /**
         * Mapea el modelo Kretz a su letra de tipo de equipo.
         */
        fun obtenerTipoEquipoKretz(modelo: String): Char {
            // Every "Report NX" variant maps to 'C', and so does any unrecognized model.
            return when {
                modelo.contains("Aura Eco", ignoreCase = true) -> 'H'
                modelo.contains("Novel Eco 2", ignoreCase = true) -> 'J'
                modelo.contains("Report Estandar", ignoreCase = true) -> 'F'
                modelo.contains("Report NX", ignoreCase = true) -> 'C'
                modelo.contains("Report TV", ignoreCase = true) -> 'D'
                else -> 'C' // Default
            }
        }
        
        /**
         * Mapea el modelo Kretz a su índice de modelo.
         */
        fun obtenerIndiceModeloKretz(modelo: String): Int {
            return when {
                modelo.contains("Aura Eco", ignoreCase = true) -> 0
                modelo.contains("Novel Eco 2", ignoreCase = true) -> 1
                modelo.contains("Report Estandar", ignoreCase = true) -> 2
                // The two suffixed NX variants must be tested before plain "Report NX", because
                // contains() would also match them and return 3.
                modelo.contains("Report NX (Alternativa)", ignoreCase = true) -> 4
                modelo.contains("Report NX (Modelo 8)", ignoreCase = true) -> 5
                modelo.contains("Report NX", ignoreCase = true) -> 3
                modelo.contains("Report TV", ignoreCase = true) -> 6
                else -> 3 // Default: Report NX
            }
        }
        
        /**
         * Formatea bytes en formato hexadecimal para logging.
         */
        private fun bytesToHex(bytes: ByteArray): String {
            return bytes.joinToString(" ") { "%02X".format(it) }
        }
        
        /**
         * Loggea el comando que se va a enviar a la balanza.
         */
        private fun logComando(descripcion: String, comando: String) {
            Log.d(TAG, "=== ENVIANDO: $descripcion ===")
            Log.d(TAG, "Comando (texto): $comando")
            val bytes = comando.toByteArray(Charsets.UTF_8)
            Log.d(TAG, "Comando (hex): ${bytesToHex(bytes)}")
            Log.d(TAG, "Longitud: ${comando.length} bytes")
        }
        
        /**
         * Loggea la respuesta recibida de la balanza.
         */
        private fun logRespuesta(descripcion: String, respuesta: String) {
            Log.d(TAG, "=== RESPUESTA: $descripcion ===")
            Log.d(TAG, "Respuesta (texto): $respuesta")
            if (respuesta.isNotEmpty()) {
                val bytes = respuesta.toByteArray(Charsets.UTF_8)
                Log.d(TAG, "Respuesta (hex): ${bytesToHex(bytes)}")
            }
            Log.d(TAG, "Longitud: ${respuesta.length} bytes")
        }
        
        // ===== TRANSMISIÓN TCP =====
        
        suspend fun transmitirKretzTCP(
            host: String,
            modelo: String, // Modelo de la balanza (ej: "Report NX", "Aura Eco", etc.)
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            // The transports block with Thread.sleep while waiting for replies, so the work is
            // moved onto Dispatchers.IO and kept off the caller's thread.
            return@withContext ejecutarKretzTCP(modelo, host, productos, enviarConfiguracion, callback)
        }
        
        suspend fun transmitirSystelTCP(
            host: String,
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            return@withContext ejecutarSystelTCP(enviarConfiguracion, callback, host, productos)
        }
        
        /**
         * Espera la respuesta de la balanza por TCP (hasta 1000ms o hasta recibir ETX).
         */
        private fun esperarRespuestaTCP(input: InputStream, minWaitMs: Long = 50): String {
            val respuesta = StringBuilder()
            val buffer = ByteArray(1024)
            // startTime is taken before the minimum sleep, so minWaitMs counts against the
            // TIMEOUT_RESPUESTA budget. The total wait stays about 1000 ms, not 1000 + minWaitMs.
            val startTime = System.currentTimeMillis()
            val maxWaitTime = TIMEOUT_RESPUESTA.toLong()
            
            try {
                // Minimum wait for balance to process
                Thread.sleep(minWaitMs)
                
                // Continue reading until we get ETX (4) character or timeout
                while (System.currentTimeMillis() - startTime < maxWaitTime) {
                    // Polling available() means a silent device never blocks read(). The loop
                    // therefore ends by the clock rather than by a socket timeout.
                    if (input.available() > 0) {
                        val bytesRead = input.read(buffer)
                        if (bytesRead == -1) {
                            // EOF
                            break
                        }
                        if (bytesRead > 0) {
                            val chunk = String(buffer, 0, bytesRead, Charsets.UTF_8)
                            respuesta.append(chunk)
                            
                            // Check if we got the complete response (has ETX character)
                            if (chunk.contains(ETX.toString())) {
                                break
                            }
                        }
                    } else {
                        // No data available, check if we have response
                        if (respuesta.isNotEmpty()) {
                            // Small delay to see if more data comes
                            Thread.sleep(20)
                            // Once some data has arrived, a 20 ms gap with nothing pending counts
                            // as the end of the reply, even without ETX.
                            if (input.available() == 0) {
                                // No more data, response complete
                                break
                            }
                        } else {
                            // No data yet, wait a bit more
                            Thread.sleep(10)
                        }
                    }
                }
            } catch (e: SocketTimeoutException) {
                // Timeout es esperado si no hay más datos
            } catch (e: Exception) {
                // Errors are only logged. The caller gets whatever was read so far, possibly "",
                // and must treat an empty reply as no answer.
                Log.e(TAG, "Error leyendo respuesta TCP", e)
            }
            
            return respuesta.toString()
        }
        
        // ===== TRANSMISIÓN SERIAL =====
        
        suspend fun transmitirKretzSerial(
            puerto: String,
            modelo: String, // Modelo de la balanza (ej: "Report NX", "Aura Eco", etc.)
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            return@withContext ejecutarKretzSerial(modelo, enviarConfiguracion, callback, puerto, productos)
        }
        
        suspend fun transmitirSystelSerial(
            puerto: String,
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            return@withContext ejecutarSystelSerial(enviarConfiguracion, callback, puerto, productos)
        }
        
        /**
         * Espera la respuesta de la balanza por serial hasta el timeout indicado.
         */
        private fun esperarRespuestaSerial(input: InputStream, timeoutMs: Long): String {
            val respuesta = StringBuilder()
            val buffer = ByteArray(1024)
            val startTime = System.currentTimeMillis()
            
            try {
                // There is no terminator check here. The reply ends on timeout or after a 50 ms
                // quiet gap following the first data.
                while (System.currentTimeMillis() - startTime < timeoutMs) {
                    if (input.available() > 0) {
                        val bytesRead = input.read(buffer)
                        if (bytesRead > 0) {
                            respuesta.append(String(buffer, 0, bytesRead, Charsets.UTF_8))
                        }
                    }
                    if (respuesta.isNotEmpty()) {
                        // Pequeña pausa para ver si hay más datos
                        Thread.sleep(50)
                        // If more bytes are pending after the pause, the loop keeps reading until
                        // the next quiet gap or the timeout.
                        if (input.available() == 0) break
                    } else {
                        Thread.sleep(10)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error leyendo respuesta serial", e)
            }
            
            return respuesta.toString()
        }
        
        // ===== TRANSMISIÓN USB =====
        
        suspend fun transmitirKretzUSB(
            context: Context,
            modelo: String, // Modelo de la balanza (ej: "Report NX", "Aura Eco", etc.)
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            return@withContext ejecutarKretzUSB(modelo, enviarConfiguracion, context, callback, productos)
        }
        
        suspend fun transmitirSystelUSB(
            context: Context,
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            return@withContext ejecutarSystelUSB(enviarConfiguracion, context, callback, productos)
        }
        
        // ===== FUNCIONES INTERNAS =====
        
        fun obtenerBaudrateKretz(indiceModelo: Int): Int {
            // Indices 3–6 (the NX variants and TV) use 115200. Every other index, including an
            // unknown model's 0–2 range, uses 9600.
            return when (indiceModelo) {
                3, 4, 5, 6 -> 115200
                else -> 9600
            }
        }
    }
    
    // Data class para resultados
    data class TransmisionResult(
        val success: Boolean,
        val correctos: Int = 0,
        val fallos: Int = 0,
        val mensaje: String = "",
        val productosFallidos: List<String> = emptyList()
    )
    
    interface ProgresoCallback {
        fun onProgreso(actual: Int, total: Int, producto: String)
        fun onMensaje(mensaje: String)
    }
}
