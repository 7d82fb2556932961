/*
 * Builds and sends product price records to scales over a serial port or a TCP socket, with entry
 * points for USB as well, all from static companion functions with no instance state. Each public
 * transmitir* suspend function moves to Dispatchers.IO and hands its arguments to an ejecutar*
 * routine. The serial and TCP ejecutar* routines open the link, send a ping frame, optionally send
 * store and barcode configuration read from LocalPOS, then write one frame per product with up to
 * three attempts and a short pause, and finish with closing frames. The ejecutarKretz* frames are
 * text sent as 0x02 + payload + two-character checksum + 0x04; the ejecutarSystel* frames are byte
 * arrays passed through Globales.calcCheckSumSystel. Replies are read by polling available() with
 * short sleeps, and outcomes are gathered into a TransmisionResult while ProgresoCallback reports
 * progress.
 */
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
import android.annotation.SuppressLint
import com.rallenix.posberry.Globales
import java.net.Socket
import android.content.Context
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.SocketTimeoutException

/**
 * Helper unificado para transmisión de productos a balanzas Kretz y Systel.
 */
class BalanzaTransmisionHelper {
    /**
     * Every helper lives in this companion, so callers use BalanzaTransmisionHelper.function()
     * without an instance. The only shared values are the constants below; each transmission keeps
     * its counters and streams in locals, so concurrent calls share no mutable data held by this
     * class.
     */
    companion object {
        /**
         * Several log calls further down pass the literal "BalanzaTransmision" instead of this
         * value; both produce the same tag text.
         */
        private val TAG = "BalanzaTransmision"
        private val STX = '\u0002'
        /**
         * Byte 0x04 ends every letter-prefixed frame built below, and esperarRespuestaTCP watches
         * for it to stop reading early.
         */
        private val ETX = '\u0004'
        // Nota: El tipo de equipo se calcula desde el modelo, no es una constante
        
        const val KRETZ_MODELO_ETIQUETA = 1
        
        // Configuración TCP
        private val PUERTO_KRETZ = 1001
        /**
         * Port used by ejecutarSystelTCP; its status message writes the number 10001 as plain
         * text, so changing the port here leaves that message showing the old number.
         */
        private val PUERTO_SYSTEL = 10001
        /**
         * Connect timeout in milliseconds for the socket in ejecutarKretzTCP; ejecutarSystelTCP
         * opens its socket with the Socket(host, port) constructor, which takes no connect
         * timeout.
         */
        private val TIMEOUT_TCP = 4000L
        /**
         * Used in two ways: as the socket read timeout (soTimeout) on both TCP paths, and as the
         * whole reading window of esperarRespuestaTCP, measured from its start and so including
         * its initial sleep.
         */
        private val TIMEOUT_RESPUESTA = 1000 // 1000ms (1 segundo) para esperar respuesta
        
        // Configuración Serial
        private val TIMEOUT_SERIAL = 2000L
        
        // Configuración general
        private val MAX_REINTENTOS = 3
        /**
         * Base step for retry backoff: after failed attempt n the code waits DELAY_BASE_MS * n, so
         * with three attempts a product waits 100 ms, then 200 ms, and nothing after the last try.
         */
        private val DELAY_BASE_MS = 100L
        
        /**
         * Formatea un número con padding de ceros a la izquierda.
         */
        fun formateoNumeroKretz(iNro: Int, iLen: Int): String = formateoNumeroKretz(iNro.toDouble(), iLen)

        /**
         * Pads with leading zeros to iLen digits and, when the value has more digits, keeps only
         * the rightmost iLen; the Int overload above only widens to Double and lands here.
         */
        fun formateoNumeroKretz(rNro: Double, iLen: Int): String {
            // toLong() drops the fraction toward zero, so 12.99 becomes 12; with iLen 6 the number
            // 42 formats as "000042".
            val resultado = String.format("%0${iLen}d", rNro.toLong())
            return if (resultado.length > iLen) {
                // Overflow is cut on the left: 1234567 with iLen 6 gives "234567", so the high
                // digits are lost and the field width stays fixed.
                resultado.takeLast(iLen)
            } else {
                resultado
            }
        }
        
        /**
         * Quita acentos y completa con espacios hasta la longitud exacta.
         */
        fun formateoStringKretz(sTexto: String, iLen: Int): String {
            // Scale text fields are fixed width. The text is upper-cased first and then passed
            // through the accent map, so "Jamón" becomes "JAMÓN" and then "JAMON".
            var s = quitarAcentos(sTexto.uppercase())
            // Short text is padded with trailing spaces: "Pollo" with iLen 8 becomes "POLLO"
            // followed by three spaces.
            if (s.length < iLen) {
                s = s.padEnd(iLen, ' ')
            }
            // Long text is cut to its first iLen characters; lengths are counted in chars, not in
            // encoded bytes.
            if (s.length > iLen) {
                s = s.substring(0, iLen)
            }
            return s
        }
        
        /**
         * Maps only the listed accented vowels, ñ and ü to plain letters; any other character
         * passes through unchanged and reaches the scale in whatever charset the caller encodes
         * with.
         */
        fun quitarAcentos(s: String): String {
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
            // Starting value of the sum. Only the last two hex digits of the total are kept, so
            // this offset shifts the checksum value but never its length.
            var i = 2
            
            // Obtener el tipo de equipo (primera letra del comando)
            if (sValor.isNotEmpty()) {
                // The first character is the equipment letter. The loop below skips it, but when
                // it is one of A to N its code is added here instead.
                val tipoEquipo = sValor[0]
                // indexOfFirst gives 0 for 'A' up to 13 for 'N', so 65 + position equals the
                // letter's own character code; for example 'C' adds 67.
                val posicionEquipo = sTipoEquipoKretz.indexOfFirst { it == tipoEquipo }
                // A first character outside A..N (such as the '0' that starts the
                // calcCheckSumKretz3600 payload) adds nothing, so it drops out of the sum
                // entirely.
                if (posicionEquipo >= 0) {
                    // Se suma el valor base del tipo de equipo a los 2 iniciales
                    i += 65 + posicionEquipo
                    Log.d(TAG, "Checksum: tipo equipo '$tipoEquipo' -> sumando ${65 + posicionEquipo}")
                }
            }
            
            // Sumar el código ASCII de cada carácter del comando (a partir del índice 1, saltando el primer carácter)
            for (idx in 1 until sValor.length) {
                // From index 1 onward every character code is added, including digits, spaces and
                // the padded product name.
                i += sValor[idx].code
            }
            
            // Convertir a hexadecimal de 2 dígitos
            val sValorHex = String.format("%02X", i)
            
            // Tomar los últimos 2 caracteres
            val sSubstr = sValorHex.takeLast(2)
            
            // Convertir cada carácter hex a su codificación 3x
            val sCaracter2 = "3${sSubstr[0]}"  // Agregar 3 hex al primer carácter
            // Worked example for "C010001": 2 + 67 + (48+49+48+48+48+49 = 290) = 359 = 0x167,
            // whose last two hex digits "67" become bytes 0x36 and 0x37, so the text "67" is
            // appended and the frame payload reads "C01000167".
            val sCaracter4 = "3${sSubstr[1]}"  // Agregar 3 hex al segundo carácter
            
            // Convertir los caracteres codificados a string
            val sCaracter2Str = hexToStr(sCaracter2)
            // Prefixing 3 turns each hex digit into one byte: 0-9 map to the characters '0'-'9'
            // and A-F map to 0x3A-0x3F (':' to '?'), so the checksum is always two printable ASCII
            // characters.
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
            // Both checksum functions pass a "3" plus one hex digit, so the parsed value lies
            // between 0x30 and 0x3F and fits in one US-ASCII byte.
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
            // Same reduction as calcCheckSumKretz, but every character from index 0 is summed and
            // no equipment letter is looked up; the 'F' product frame uses it because its payload
            // starts with "0110" rather than a letter.
            var i = 2 // Valor inicial
            
            // Sumar el código ASCII de cada carácter del comando
            for (idx in 0 until sValor.length) {
                // Example for the payload "0110": 2 + 48 + 49 + 49 + 48 = 196 = 0xC4, giving bytes
                // 0x3C and 0x34, that is the characters '<' and '4'.
                i += sValor[idx].code
            }
            
            // Convertir a hexadecimal de 2 dígitos
            val sValorHex = String.format("%02X", i)
            
            // Tomar los últimos 2 caracteres
            val sSubstr = sValorHex.takeLast(2)
            
            // Convertir cada carácter hex a su codificación 3x
            val sCaracter2 = "3${sSubstr[0]}"  // Agregar 3 hex al primer carácter
            // Sums above 0xFF produce three or more hex digits, of which only the last two are
            // kept, so in effect the checksum is the sum modulo 256.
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
            // Substrings are checked in order, case-insensitively, and the first match wins. Every
            // "Report NX" variant, including "(Alternativa)" and "(Modelo 8)", gets 'C', and an
            // unrecognised model string also falls back to 'C'.
            return when {
                modelo.contains("Aura Eco", ignoreCase = true) -> 'H'
                modelo.contains("Novel Eco 2", ignoreCase = true) -> 'J'
                // 'F' is the letter for which the product loops switch to the
                // calcCheckSumKretz3600 layout.
                modelo.contains("Report Estandar", ignoreCase = true) -> 'F'
                modelo.contains("Report NX", ignoreCase = true) -> 'C'
                // 'D' has neither its own product branch nor a header-text branch in the routines
                // below, so these models take the generic product layout in the else branch.
                modelo.contains("Report TV", ignoreCase = true) -> 'D'
                else -> 'C' // Default
            }
        }
        
        /**
         * Mapea el modelo Kretz a su índice de modelo.
         */
        fun obtenerIndiceModeloKretz(modelo: String): Int {
            // The returned index feeds obtenerBaudrateKretz, where 3 to 6 select 115200 baud and
            // everything else selects 9600.
            return when {
                modelo.contains("Aura Eco", ignoreCase = true) -> 0
                modelo.contains("Novel Eco 2", ignoreCase = true) -> 1
                modelo.contains("Report Estandar", ignoreCase = true) -> 2
                // The two specific "Report NX" variants must stay above the plain "Report NX"
                // check, because contains() would otherwise match them first and return 3.
                modelo.contains("Report NX (Alternativa)", ignoreCase = true) -> 4
                modelo.contains("Report NX (Modelo 8)", ignoreCase = true) -> 5
                // Example: "Report NX (Modelo 8)" returns 5 on the line above, while "Report NX"
                // alone lands here with 3; both run at 115200 baud.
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
            // Switches to the IO dispatcher and reorders the arguments into ejecutarKretzTCP's
            // (modelo, host, productos, enviarConfiguracion, callback) order; that routine also
            // wraps its own body in withContext(Dispatchers.IO).
            return@withContext ejecutarKretzTCP(modelo, host, productos, enviarConfiguracion, callback)
        }
        
        /**
         * ejecutarSystelTCP does not switch dispatcher itself, so this wrapper is what keeps its
         * blocking socket calls and Thread.sleep waits off the caller's thread.
         */
        suspend fun transmitirSystelTCP(
            host: String,
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            // Note the argument order expected by ejecutarSystelTCP: the configuration flag and
            // callback come before host and products.
            return@withContext ejecutarSystelTCP(enviarConfiguracion, callback, host, productos)
        }
        
        /**
         * Espera la respuesta de la balanza por TCP (hasta 1000ms o hasta recibir ETX).
         */
        private fun esperarRespuestaTCP(input: InputStream, minWaitMs: Long = 50): String {
            // Everything read is collected here, with each chunk decoded as UTF-8. An empty result
            // means nothing arrived in the window, and the callers then either treat it as no
            // acknowledgement or replace it with "ACK".
            val respuesta = StringBuilder()
            val buffer = ByteArray(1024)
            // The window starts here, so the initial sleep counts against the 1000 ms total.
            val startTime = System.currentTimeMillis()
            val maxWaitTime = TIMEOUT_RESPUESTA.toLong()
            
            try {
                // Minimum wait for balance to process
                Thread.sleep(minWaitMs)
                
                // Continue reading until we get ETX (4) character or timeout
                while (System.currentTimeMillis() - startTime < maxWaitTime) {
                    // available() is polled instead of calling read() directly, so the loop rarely
                    // blocks and soTimeout seldom fires; the elapsed-time check is what ends a
                    // silent wait.
                    if (input.available() > 0) {
                        val bytesRead = input.read(buffer)
                        // -1 means the peer closed the stream; whatever has been read so far is
                        // returned.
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
                            // After some data has arrived, a 20 ms gap with nothing pending ends
                            // the read, so a reply without 0x04 finishes about 20 ms after its
                            // last byte.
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
                // Other I/O errors are logged and swallowed, and the caller receives whatever text
                // was read before the error, possibly an empty string.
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
            // Switches to the IO dispatcher and passes the arguments in ejecutarKretzSerial's
            // order, with modelo and the configuration flag ahead of the port path.
            return@withContext ejecutarKretzSerial(modelo, enviarConfiguracion, callback, puerto, productos)
        }
        
        /**
         * The serial routine below opens the port at a fixed 115200 baud, so this entry point
         * takes no model or speed.
         */
        suspend fun transmitirSystelSerial(
            puerto: String,
            productos: List<ProductosBalanza>,
            callback: ProgresoCallback? = null,
            enviarConfiguracion: Boolean = true
        ): TransmisionResult = withContext(Dispatchers.IO) {
            // The configuration flag and callback go first, matching ejecutarSystelSerial's
            // parameter order.
            return@withContext ejecutarSystelSerial(enviarConfiguracion, callback, puerto, productos)
        }
        
        /**
         * Espera la respuesta de la balanza por serial hasta el timeout indicado.
         */
        private fun esperarRespuestaSerial(input: InputStream, timeoutMs: Long): String {
            // Unlike the TCP reader, this one looks for no end-of-frame byte. It returns after the
            // first pause in which nothing more is pending, or when timeoutMs has elapsed.
            val respuesta = StringBuilder()
            val buffer = ByteArray(1024)
            val startTime = System.currentTimeMillis()
            
            try {
                while (System.currentTimeMillis() - startTime < timeoutMs) {
                    if (input.available() > 0) {
                        val bytesRead = input.read(buffer)
                        if (bytesRead > 0) {
                            // Bytes are decoded as UTF-8 per read; the reply markers that callers
                            // look for ("ACK" and the letter plus "0105") are plain ASCII, so a
                            // split read does not corrupt them.
                            respuesta.append(String(buffer, 0, bytesRead, Charsets.UTF_8))
                        }
                    }
                    if (respuesta.isNotEmpty()) {
                        // Pequeña pausa para ver si hay más datos
                        Thread.sleep(50)
                        // Example: with timeoutMs 2000 and a reply arriving after 300 ms, the loop
                        // returns about 50 ms after the last byte. With no reply at all it keeps
                        // sleeping in 10 ms steps for the full 2000 ms.
                        if (input.available() == 0) break
                    } else {
                        Thread.sleep(10)
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and the partial text is returned, so callers see a read
                // failure the same way as a short or missing reply.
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
            // Moves to the IO dispatcher and passes the Android Context along with the other
            // arguments, reordered for ejecutarKretzUSB.
            return@withContext ejecutarKretzUSB(modelo, enviarConfiguracion, context, callback, productos)
        }
        
        /**
         * Same pattern as the other entry points: an IO-dispatcher switch and a reordered
         * delegation to ejecutarSystelUSB.
         */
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
            // The index comes from obtenerIndiceModeloKretz. Indexes 3 to 6 (the "Report NX"
            // variants and "Report TV") run at 115200 baud; 0 to 2 and any other value run at
            // 9600.
            return when (indiceModelo) {
                3, 4, 5, 6 -> 115200
                else -> 9600
            }
        }

        /**
         * Transmite productos a balanza Kretz Serial
         */
        suspend fun ejecutarKretzSerial(
            modelo: String,
            enviarConfiguracion: Boolean,
            callback: ProgresoCallback?,
            puerto: String,
            productos: List<ProductosBalanza>
        ): TransmisionResult = withContext(Dispatchers.IO) {
            // The counters cover only products that were actually sent. Products skipped for an
            // invalid code raise neither, so on success correctos + fallos can be smaller than
            // productos.size.
            var balanzaOK = 0
            var balanzaERROR = 0
            val errores = mutableListOf<String>()

            // The model text decides three things used below: the equipment letter that prefixes
            // every command, the model index, and from that index the baud rate.
            val balanzaTipo = obtenerTipoEquipoKretz(modelo)
            val modeloIndex = obtenerIndiceModeloKretz(modelo)
            val baudrate = obtenerBaudrateKretz(modeloIndex)

            Log.i("BalanzaTransmision", "Enviar configuración Kretz Serial: $enviarConfiguracion")

            // Abrir puerto serial
            val serialPort = SerialPort()

            try {
                callback?.onMensaje("Conectando a puerto serial $puerto ($baudrate baud)...")

                val device = File(puerto)

                // The device path is checked before opening. This return and the next one happen
                // before the port is usable, so there is nothing to close yet.
                if (!device.exists()) {
                    return@withContext TransmisionResult(
                        success = false,
                        mensaje = "El puerto serial $puerto no existe"
                    )
                }

                // The port is opened with the device, the model's baud rate and 0 as third
                // argument; a false result ends the call with a failure result before any frame is
                // sent.
                val result = serialPort.serialOpen(device, baudrate, 0)
                if (!result) {
                    return@withContext TransmisionResult(
                        success = false,
                        mensaje = "No se pudo abrir el puerto serial $puerto"
                    )
                }

                val output = serialPort.outputStream
                val input = serialPort.inputStream

                // The streams can still be null after a successful open, so the port is closed
                // here before returning.
                if (output == null || input == null) {
                    serialPort.close()
                    return@withContext TransmisionResult(
                        success = false,
                        mensaje = "Error al obtener streams del puerto serial"
                    )
                }

                callback?.onMensaje("Verificando conexión...")

                // PING
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "010001") + ETX).toByteArray())
                // The ping frame is 0x02 + letter + "010001" + checksum + 0x04. Its reply is only
                // logged, so the transfer continues even when the scale stays silent for the full
                // TIMEOUT_SERIAL.
                var fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                Log.d("BalanzaTransmision", "Ping response: $fromServer")

                // Configuration frames go out in this fixed order, each followed by a wait. The
                // reply is stored in fromServer and then overwritten without being checked; only
                // product frames look at the answer.
                if (enviarConfiguracion) {
                    callback?.onMensaje("Enviando configuración...")

                    // Configuración Serial
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01102400001") + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01109199999") + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "0110300010") + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01105") + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)

                    // The barcode "contains" flag is "1" only when codeBarContiene equals 1; any
                    // other value sends "0".
                    val contiene = if (LocalPOS.getLocalPOS().codeBarContiene == 1) "1" else "0"
                    // codeBarInicio is forced to exactly two characters: "2" becomes "2 " and
                    // "205" becomes "20".
                    val inicio = formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2)
                    val formato = LocalPOS.getLocalPOS().codeBarFormato.toString()
                    // After "011070" the payload repeats prefix and flag twice and ends with the
                    // format number, so prefix "20", flag "1" and format 3 give "2012013".
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011070" + inicio + contiene + inicio + contiene + formato) + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                    // The current date and time as ddMMyyHHmm give ten digits, followed in the
                    // frame by the fixed "086".
                    val fechaensobre = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault()).format(Date())
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011040" + fechaensobre + "086") + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                    // codeBarCodigoDeSuma is appended as text with no padding, so this frame's
                    // length varies with the value.
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011090" + LocalPOS.getLocalPOS().codeBarCodigoDeSuma) + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                    val msg: String
                    // The header text frame depends on the letter: 'C' sends 34 characters of
                    // store name plus 46 of fixed web text, framed by "01201501" and "00000101",
                    // while 'H', 'J' and 'F' send 25 + 25 after "012015".
                    if (balanzaTipo == 'C') {
                        // A null nombreFantasia becomes an empty string, which formateoStringKretz
                        // then turns into 34 spaces.
                        val negocio = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 34)
                        val web = formateoStringKretz("www.empresa.example", 46)
                        msg = "\u0002" + calcCheckSumKretz("" + balanzaTipo + "01201501" + negocio + web + "00000101") + ETX
                        output.write(msg.toByteArray())
                    } else if (balanzaTipo == 'H' || balanzaTipo == 'J' || balanzaTipo == 'F') {
                        val negocio = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 25)
                        val web = formateoStringKretz("www.empresa.example", 25)
                        msg = "\u0002" + calcCheckSumKretz("" + balanzaTipo + "012015" + negocio + web) + ETX
                        output.write(msg.toByteArray())
                    }
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                    // The last configuration frame carries the fixed text "001Depto. 1".
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "012003001Depto. 1") + ETX).toByteArray())
                    fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                } else {
                    // With the flag false, only the ping precedes the product frames.
                    Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN KRETZ SERIAL ---")
                }

                // Enviar productos
                val decimalesProductos = (2 - LocalPOS.getLocalPOS().codeBarDecimales).toString()
                // decimalesProductos, computed on the line above, is 2 minus the POS decimal
                // setting, so codeBarDecimales 2 sends "0" and 0 sends "2". totalProductos counts
                // skipped products too.
                val totalProductos = productos.size

                // Products are processed in list order on one stream; each frame is written and
                // either acknowledged or given up on before the next one is built.
                productos.forEachIndexed { index, balanza ->
                    val codigoInt = balanza.codigo.trim().toIntOrNull() ?: -1
                    // A code must parse as an integer after trimming and lie in 0..999999 to fit
                    // the six-digit field. Anything else, such as "12A" or "1000000", is skipped
                    // with no progress call and no error entry.
                    if (codigoInt < 0 || codigoInt >= 1000000) return@forEachIndexed

                    // Progress reports index + 1 of the full list, so after a skipped item the
                    // reported position jumps by two.
                    callback?.onProgreso(index + 1, totalProductos, balanza.nombre)

                    // Example: code "42" gives codigo "000042".
                    val codigo = formateoNumeroKretz(codigoInt.toDouble(), 6)
                    // The price is sent in hundredths: 12.5 becomes 1250, sent as "001250". A
                    // price of 10000.00 gives 1000000, which the six-digit cut sends as "000000".
                    val precio = formateoNumeroKretz(Math.round(100 * balanza.precio).toDouble(), 6)
                    // Items flagged fraccionado are sent as "P", all others as "N".
                    val tipoUnit = if (balanza.fraccionado) "P" else "N"
                    // Days are clamped to the widths they are printed in: at most 999 for expiry
                    // (three digits) and 99 for best-before (two digits); negative values become
                    // 0.
                    val diasVencimiento = balanza.diasVencimiento.coerceIn(0, 999)
                    val diasConsumoPreferente = balanza.diasConsumoPreferente.coerceIn(0, 99)
                    // The mapping is inverted: true sends "0" and false sends "1".
                    val imprimirFechaEnvasado = if (balanza.imprimirFechaEnvasado) "0" else "1"
                    val validarExtra = "000"

                    // Branch order matters. 'H' and 'J' come first, then the two 'C' variants
                    // ahead of plain 'C' because all three share the letter, then 'F'. The else
                    // branch, reached by 'D', repeats the plain 'C' layout.
                    val mensaje = when {
                        // Layout: six-digit code, 16-character name, the code again, unit type,
                        // six-digit price and "000".
                        balanzaTipo == 'H' -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        codigo +
                                        formateoStringKretz(balanza.nombre, 16) +
                                        codigo +
                                        tipoUnit +
                                        precio +
                                        validarExtra
                            ) + ETX
                        }

                        // Same fields as the 'H' layout but without the repeated code;
                        // formateoNumeroKretz(codigoInt, 6) gives the same text as codigo through
                        // the Int overload.
                        balanzaTipo == 'J' -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        formateoNumeroKretz(codigoInt, 6) +
                                        formateoStringKretz(balanza.nombre, 16) +
                                        tipoUnit +
                                        precio +
                                        validarExtra
                            ) + ETX
                        }

                        // This variant has no best-before, decimals or expiry fields, only fixed
                        // filler, and its frame ends with 0x04 followed by CR LF instead of 0x04
                        // alone.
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

                        // Field sequence, shared with the plain 'C' and else branches: code,
                        // "001000", the name twice at 26 characters, a five-digit copy of the
                        // code, unit type, two-digit best-before days, price, the decimals digit,
                        // the packing-date flag and three-digit expiry days.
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
                            ) + ETX
                        }

                        // Any other 'C' model, including the default for unrecognised model
                        // strings, uses the same layout as the "Modelo 8" branch.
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
                            ) + ETX
                        }

                        // This payload carries no equipment letter, so it goes through
                        // calcCheckSumKretz3600, which sums from the first character. The price is
                        // sent twice and the name appears at both ends of the record.
                        balanzaTipo == 'F' -> {
                            // Weighed items get "0" here and unit items "1".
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
                            ) + ETX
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
                            ) + ETX
                        }
                    }

                    // The same frame is written up to MAX_REINTENTOS times. An attempt succeeds
                    // when the reply contains the letter plus "0105" ("C0105" for a 'C' scale) or
                    // the text "ACK" anywhere in it.
                    val maxIntentos = MAX_REINTENTOS
                    var intentoExitoso = false

                    for (intento in 1..maxIntentos) {
                        output.write(mensaje.toByteArray())

                        fromServer = esperarRespuestaSerial(input, TIMEOUT_SERIAL)

                        // contains() accepts the marker anywhere in the reply, so extra bytes
                        // before or after it do not matter.
                        if (fromServer.contains("" + balanzaTipo + "0105") || fromServer.contains("ACK")) {
                            balanzaOK++
                            intentoExitoso = true
                            break
                        } else {
                            if (intento < maxIntentos) {
                                // Backoff before the next try is 100 ms after the first failure
                                // and 200 ms after the second. Each attempt also waits up to
                                // TIMEOUT_SERIAL, so a silent scale costs about 3 × 2000 + 300 =
                                // 6300 ms per product, plus the pause below.
                                delay(DELAY_BASE_MS * intento)
                            }
                        }
                    }

                    // A failed product is recorded as "code - name", using the untrimmed code
                    // text.
                    if (!intentoExitoso) {
                        balanzaERROR++
                        errores.add("${balanza.codigo} - ${balanza.nombre}")
                    }

                    // Pacing between products: 300 ms after every 50th list position (index 49,
                    // 99, ...) and 50 ms otherwise. Positions count skipped items, although
                    // skipped items never reach this pause themselves.
                    if ((index + 1) % 50 == 0) {
                        delay(300)
                    } else {
                        delay(50)
                    }
                }

                // Finalizar transmisión
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "010001") + ETX).toByteArray())
                // The ping frame written just above and the "01102001" frame that follows close
                // the session; both replies are read and discarded.
                esperarRespuestaSerial(input, TIMEOUT_SERIAL)
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01102001") + ETX).toByteArray())
                esperarRespuestaSerial(input, TIMEOUT_SERIAL)

                // On the normal path the port is closed here. The earlier failure returns either
                // never opened it or closed it themselves, and the catch block below closes it on
                // errors.
                serialPort.close()

                callback?.onMensaje("Transmisión completada")
                // success is true only when no sent product failed; skipped products do not affect
                // it.
                TransmisionResult(
                    success = balanzaERROR == 0,
                    correctos = balanzaOK,
                    fallos = balanzaERROR,
                    mensaje = if (balanzaERROR == 0) "Transmisión exitosa" else "Transmisión con errores",
                    productosFallidos = errores
                )
            } catch (e: Exception) {
                // Any exception, including one thrown while writing a product, ends the whole
                // transfer here.
                Log.e("BalanzaTransmision", "Error en transmisión Kretz Serial", e)
                try { serialPort.close() } catch (_: Exception) {}
                // On the error path fallos is productos.size minus the successes, so skipped,
                // unsent and failed products are all counted as failures, unlike in the normal
                // result.
                TransmisionResult(
                    success = false,
                    correctos = balanzaOK,
                    fallos = productos.size - balanzaOK,
                    mensaje = "Error: ${e.message}",
                    productosFallidos = errores
                )
            }
        }

        /**
         * Transmite productos a balanza Kretz por TCP: el mismo protocolo que por puerto serie,
         * sobre una conexión al puerto PUERTO_KRETZ de la balanza.
         */
        suspend fun ejecutarKretzTCP(
            modelo: String,
            host: String,
            productos: List<ProductosBalanza>,
            enviarConfiguracion: Boolean,
            callback: ProgresoCallback?
        ): TransmisionResult = withContext(Dispatchers.IO) {
            // Same protocol, command sequence, product layouts and retry rules as
            // ejecutarKretzSerial; only the transport and the reply reader differ.
            var balanzaOK = 0
            var balanzaERROR = 0
            val errores = mutableListOf<String>()

            val balanzaTipo = obtenerTipoEquipoKretz(modelo)
            val modeloIndex = obtenerIndiceModeloKretz(modelo)

            Log.i("BalanzaTransmision", "Enviar configuración Kretz TCP: $enviarConfiguracion")

            // The socket is created before the try so the catch block can close it when connect or
            // any later step throws.
            val socket = Socket()

            try {
                callback?.onMensaje("Conectando a $host:$PUERTO_KRETZ...")
                // Connecting waits at most TIMEOUT_TCP (4000 ms); the read timeout is then set to
                // TIMEOUT_RESPUESTA (1000 ms).
                socket.connect(InetSocketAddress(host, PUERTO_KRETZ), TIMEOUT_TCP.toInt())
                socket.soTimeout = TIMEOUT_RESPUESTA

                val output = socket.getOutputStream()
                val input = socket.getInputStream()

                callback?.onMensaje("Verificando conexión...")

                // PING
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "010001") + ETX).toByteArray())
                // esperarRespuestaTCP waits at most about 1000 ms and can return early on 0x04, so
                // each unanswered command costs about one second here instead of the two seconds
                // of the serial path.
                var fromServer = esperarRespuestaTCP(input)
                Log.d("BalanzaTransmision", "Ping response: $fromServer")

                // As on the serial path, every configuration reply is read into fromServer and
                // never inspected.
                if (enviarConfiguracion) {
                    callback?.onMensaje("Enviando configuración...")

                    // Configuración Serial
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01102400001") + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01109199999") + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "0110300010") + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01105") + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)

                    val contiene = if (LocalPOS.getLocalPOS().codeBarContiene == 1) "1" else "0"
                    val inicio = formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2)
                    val formato = LocalPOS.getLocalPOS().codeBarFormato.toString()
                    // Same barcode frame as the serial path: prefix "20", flag "1" and format 3
                    // give the payload "0110702012013" after the letter.
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011070" + inicio + contiene + inicio + contiene + formato) + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)
                    val fechaensobre = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault()).format(Date())
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011040" + fechaensobre + "086") + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "011090" + LocalPOS.getLocalPOS().codeBarCodigoDeSuma) + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)
                    val msg: String
                    if (balanzaTipo == 'C') {
                        val negocio = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 34)
                        val web = formateoStringKretz("www.empresa.example", 46)
                        msg = "\u0002" + calcCheckSumKretz("" + balanzaTipo + "01201501" + negocio + web + "00000101") + ETX
                        output.write(msg.toByteArray())
                    } else if (balanzaTipo == 'H' || balanzaTipo == 'J' || balanzaTipo == 'F') {
                        val negocio = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 25)
                        val web = formateoStringKretz("www.empresa.example", 25)
                        msg = "\u0002" + calcCheckSumKretz("" + balanzaTipo + "012015" + negocio + web) + ETX
                        output.write(msg.toByteArray())
                    }
                    fromServer = esperarRespuestaTCP(input)
                    output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "012003001Depto. 1") + ETX).toByteArray())
                    fromServer = esperarRespuestaTCP(input)
                } else {
                    Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN KRETZ SERIAL ---")
                }

                // Enviar productos
                val decimalesProductos = (2 - LocalPOS.getLocalPOS().codeBarDecimales).toString()
                val totalProductos = productos.size

                productos.forEachIndexed { index, balanza ->
                    val codigoInt = balanza.codigo.trim().toIntOrNull() ?: -1
                    // Codes outside 0..999999, or codes that do not parse, are skipped silently
                    // and counted neither as sent nor as failed.
                    if (codigoInt < 0 || codigoInt >= 1000000) return@forEachIndexed

                    callback?.onProgreso(index + 1, totalProductos, balanza.nombre)

                    val codigo = formateoNumeroKretz(codigoInt.toDouble(), 6)
                    // Price in hundredths truncated to six digits: 3.99 becomes 399, sent as
                    // "000399".
                    val precio = formateoNumeroKretz(Math.round(100 * balanza.precio).toDouble(), 6)
                    val tipoUnit = if (balanza.fraccionado) "P" else "N"
                    val diasVencimiento = balanza.diasVencimiento.coerceIn(0, 999)
                    val diasConsumoPreferente = balanza.diasConsumoPreferente.coerceIn(0, 99)
                    val imprimirFechaEnvasado = if (balanza.imprimirFechaEnvasado) "0" else "1"
                    val validarExtra = "000"

                    // Same branch order as the serial routine: the specific 'C' variants must stay
                    // ahead of plain 'C', and 'D' falls to the else layout.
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
                            ) + ETX
                        }

                        balanzaTipo == 'J' -> {
                            "\u0002" + calcCheckSumKretz(
                                "" + balanzaTipo + "012005" +
                                        formateoNumeroKretz(codigoInt, 6) +
                                        formateoStringKretz(balanza.nombre, 16) +
                                        tipoUnit +
                                        precio +
                                        validarExtra
                            ) + ETX
                        }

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
                            ) + ETX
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
                            ) + ETX
                        }

                        // The 'F' record uses calcCheckSumKretz3600 because its payload begins
                        // with "0110" and not with the equipment letter.
                        balanzaTipo == 'F' -> {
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
                            ) + ETX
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
                            ) + ETX
                        }
                    }

                    val maxIntentos = MAX_REINTENTOS
                    var intentoExitoso = false

                    // With three attempts, a silent scale costs about 3 × 1000 + 100 + 200 = 3300
                    // ms per product before the pacing delay.
                    for (intento in 1..maxIntentos) {
                        output.write(mensaje.toByteArray())

                        fromServer = esperarRespuestaTCP(input)

                        // The acknowledgement test matches the serial path: the letter plus
                        // "0105", or "ACK" anywhere in the reply.
                        if (fromServer.contains("" + balanzaTipo + "0105") || fromServer.contains("ACK")) {
                            balanzaOK++
                            intentoExitoso = true
                            break
                        } else {
                            if (intento < maxIntentos) {
                                delay(DELAY_BASE_MS * intento)
                            }
                        }
                    }

                    if (!intentoExitoso) {
                        balanzaERROR++
                        errores.add("${balanza.codigo} - ${balanza.nombre}")
                    }

                    if ((index + 1) % 50 == 0) {
                        delay(300)
                    } else {
                        delay(50)
                    }
                }

                // Finalizar transmisión
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "010001") + ETX).toByteArray())
                // Closing sequence: the ping frame, then "01102001", with both replies discarded.
                esperarRespuestaTCP(input)
                output.write(("\u0002" + calcCheckSumKretz("" + balanzaTipo + "01102001") + ETX).toByteArray())
                esperarRespuestaTCP(input)

                // Closed on the normal path; the catch block also closes it and ignores any error
                // from that close.
                socket.close()

                callback?.onMensaje("Transmisión completada")
                TransmisionResult(
                    success = balanzaERROR == 0,
                    correctos = balanzaOK,
                    fallos = balanzaERROR,
                    mensaje = if (balanzaERROR == 0) "Transmisión exitosa" else "Transmisión con errores",
                    productosFallidos = errores
                )
            } catch (e: Exception) {
                Log.e("BalanzaTransmision", "Error en transmisión Kretz TCP", e)
                try { socket.close() } catch (_: Exception) {}
                // Failure accounting matches the serial routine: every product not acknowledged,
                // skipped ones included, is reported in fallos.
                TransmisionResult(
                    success = false,
                    correctos = balanzaOK,
                    fallos = productos.size - balanzaOK,
                    mensaje = "Error: ${e.message}",
                    productosFallidos = errores
                )
            }
        }


        /**
         * Runs over serial at a fixed 115200 baud: open the port, ping, optionally configure, send
         * one 0x14 0x61 frame per product with up to three attempts, then an end-of-data frame.
         * Every frame passes through Globales.calcCheckSumSystel before it is written.
         */
        @SuppressLint("DefaultLocale")
        suspend fun ejecutarSystelSerial(
            enviarConfiguracion: Boolean,
            callback: ProgresoCallback?,
            puerto: String,
            productos: List<ProductosBalanza>
        ): TransmisionResult = withContext(Dispatchers.IO) {
            Log.i("BalanzaTransmision", "Enviar configuración Systel Serial: $enviarConfiguracion")
            val serialPort = SerialPort()
            // enviados and errores count only products whose code passed the 0..8000 filter.
            var enviados = 0
            var errores = 0
            val preciosErroneos = mutableListOf<String>()
            
            try {
                callback?.onMensaje("Conectando a puerto serial $puerto (115200 baud)...")
                
                val deviceFile = File(puerto)

                if (!deviceFile.exists()) {
                    // Result built positionally: false for success plus a message, with the counts
                    // left at their default 0.
                    return@withContext TransmisionResult(false, mensaje = "El puerto serial $puerto no existe")
                }
                
                // Unlike ejecutarKretzSerial, the speed here does not depend on any model setting.
                val opened = serialPort.serialOpen(deviceFile, 115200, 0)
                
                if (!opened) {
                    return@withContext TransmisionResult(false, mensaje = "No se pudo abrir el puerto serial $puerto")
                }
                
                val outputStream = serialPort.outputStream
                val inputStream = serialPort.inputStream
                
                // The streams can be null after a successful open, so the port is closed before
                // returning.
                if (outputStream == null || inputStream == null) {
                    serialPort.close()
                    return@withContext TransmisionResult(false, mensaje = "Error al obtener streams del puerto serial")
                }
                
                callback?.onMensaje("Verificando conexión...")
                var respuesta1 = ""
                // Local helper for configuration frames: it frames the bytes with
                // Globales.calcCheckSumSystel, writes them and waits up to 550 ms, discarding the
                // reply, so no configuration reply is ever inspected.
                fun enviarExtracted(datos: ByteArray) {
                    val mensajeATransmitir = Globales.calcCheckSumSystel(datos)
                    outputStream.write(mensajeATransmitir)
                    esperarRespuestaSerial(inputStream, 550)
                }

                // The ping frame is the bytes 20 (0x14) and 23; 0x14 leads every frame this
                // routine builds.
                var mensaje: ByteArray = byteArrayOf(20, 23)
                var mensajeATransmitir = Globales.calcCheckSumSystel(mensaje)
                outputStream.write(mensajeATransmitir)

                respuesta1 = esperarRespuestaSerial(inputStream, 550)
                Log.d("BalanzaTransmision", "Ping response: $respuesta1")

                // An empty ping reply is replaced with "ACK", so the isNotEmpty check below is
                // always true and the transfer goes ahead whether or not the scale answered.
                if(respuesta1.isEmpty()) {
                    respuesta1 = "ACK"
                }

                if(respuesta1.isNotEmpty()){
                    if(!enviarConfiguracion) {
                        Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN SYSTEL SERIAL ---")
                    } else {

                        callback?.onMensaje("Enviando configuración...")

                        // The store name is padded or cut to 18 characters and the address to 34,
                        // after upper-casing and accent removal; null values become all spaces.
                        var str : String = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia?:"",18)
                        var str2 : String = formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?:"",34)
                        mensaje = byteArrayOf(
                            20,
                            17
                        ) + str.toByteArray() + str2.toByteArray()
                        enviarExtracted(mensaje)

                        //Propaganda
                        str = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia +" [www.balanza-web.example]",100)
                        // The promotional frame is the store name plus a fixed web text, padded or
                        // cut to 100 characters, after the command bytes 20 and 6.
                        mensaje = byteArrayOf(20,6) + str.toByteArray()
                        enviarExtracted(mensaje)

                        //Configuración código de barras
                        val str_CodeBarFormato : String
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


                        // Three table frames follow, selected by the third byte 'P' (0x50), 'U'
                        // (0x55) and 'S' (0x53). The 'P' frame appends codeBarInicio as stored,
                        // while the other two force it to two characters.
                        mensaje = byteArrayOf(20,8,0x50) + LocalPOS.getLocalPOS().codeBarInicio.toByteArray() + str_CodeBarFormato.toByteArray()
                        enviarExtracted(mensaje)
                        mensaje = byteArrayOf(20,8,0x55) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + str_CodeBarFormato.toByteArray()
                        enviarExtracted(mensaje)
                        // The sum code is padded on the right with 'I' to ten characters, so 12
                        // becomes "12IIIIIIII". A value longer than ten characters gives repeat()
                        // a negative count, which throws and ends the transfer in the catch block.
                        val lean = 10 - LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString().length
                        str = LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString() + "I".repeat(lean)
                        mensaje = byteArrayOf(20,8,0x53) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + str.toByteArray()
                        enviarExtracted(mensaje)
                        // The decimal setting is sent as its text digit after the bytes 20 and 42.
                        mensaje = byteArrayOf(20,42) + LocalPOS.getLocalPOS().codeBarDecimales.toString().toByteArray()
                        enviarExtracted(mensaje)

                        //GRUPOS
                        str = formateoStringKretz("01GENERAL",20)
                        // The group frame carries "01GENERAL" padded to 20 characters.
                        mensaje = byteArrayOf(20,10) + str.toByteArray()
                        enviarExtracted(mensaje)

                        //FECHA-HORA 12
                        val dateFormat = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault())
                        val currentDate = Date()
                        // Time comes before date here: HHmmssddMMyy yields twelve digits, the
                        // reverse of the ddMMyyHHmm order used by the ejecutarKretz* routines.
                        str = dateFormat.format(currentDate)
                        mensaje = byteArrayOf(20, 16) + str.toByteArray()
                        enviarExtracted(mensaje)

                    }
                    
                    // --- LOGICA DE ENVÍO MASIVO Y VELOCIDAD ---
                    val totalProductos = productos.size
                    
                    // Products are sent one at a time in list order, each acknowledged or
                    // abandoned before the next record is built.
                    productos.forEachIndexed { index, item ->
                        // FILTRO: Si el código es mayor a 8000 o no es válido, lo omitimos
                        val codNum = item.codigo.trim().toIntOrNull()?:-1
                        // Valid PLU codes are 0..8000; non-numeric, negative or larger codes are
                        // skipped with no progress call and no error entry.
                        if (codNum >= 8001 || codNum < 0) {
                             return@forEachIndexed
                        }
                        
                        // The position reported is index + 1 of the full list, so skipped products
                        // leave gaps in the sequence.
                        if (callback != null) { callback.onProgreso(index + 1, totalProductos, item.nombre) }
                        
                        // Calculo de precio según decimales
                        val precio_x100 = when (LocalPOS.getLocalPOS().codeBarDecimales) {
                            // Price scaling follows codeBarDecimales. A price of 12.34 is sent as
                            // "001234" with 2 decimals, "000123" with 1 (123.4 truncated), and
                            // "000012" with any other setting.
                            1 -> item.precio * 10
                            2 -> Math.round(item.precio * 100).toDouble()
                            else -> item.precio
                        }

                        // Weighed items are sent as "P", unit items as "U".
                        val tipo_x = if (item.fraccionado) "P" else "U"
                        // Expiry days are clamped to 0..9999 to fit the four-digit field.
                        val vencimiento_dias = item.diasVencimiento.coerceIn(0, 9999)
                        
                        // Fixed-width PLU record: four-digit code, 18-character name, price and
                        // offer price (the same value twice), a five-digit copy of the code, "01",
                        // four-digit expiry, unit type, then fixed filler ending in "N".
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
                        // intentos counts failed tries only; the loop ends on the first reply
                        // containing "ACK" or after MAX_REINTENTOS failures.
                        var intentos = 0
                        
                        while (intentos < MAX_REINTENTOS) {
                            // The product record is encoded as ISO-8859-1, one byte per character,
                            // so its byte length equals its character length; the configuration
                            // frames above use Kotlin's default UTF-8 instead.
                            val dataASU = byteArrayOf(20, 0x61) + mensaje.toByteArray(Charsets.ISO_8859_1)
                            val msgABufer = Globales.calcCheckSumSystel(dataASU)

                            outputStream.write(msgABufer)
                            
                            // Espera de respuesta: 550ms
                            val fullResponse = esperarRespuestaSerial(inputStream, 550).uppercase()
                            
                            // The reply is upper-cased first, so "ack" also counts, and any reply
                            // containing ACK anywhere is accepted.
                            if (fullResponse.contains("ACK")) {
                                enviados++
                                envioExito = true
                                break // Éxito, salimos del bucle de reintento
                            } else {
                                intentos++
                                if (intentos < MAX_REINTENTOS) {
                                    // Worst case per product: 3 × 550 ms of waiting plus 100 and
                                    // 200 ms of backoff plus the 50 ms pause, about 2 seconds.
                                    delay(DELAY_BASE_MS * intentos) // Pequeña pausa
                                }
                            }
                        }
                        
                        // A product that never got ACK is listed as "code - name", using the code
                        // text as received.
                        if (!envioExito) {
                            errores++
                            preciosErroneos.add(item.codigo + " - " + item.nombre)
                        }

                        // Pausa entre productos
                        val pausaProducto = if ((index + 1) % 50 == 0) 300L else 50L 
                        // Every 50th list position gets a 300 ms pause, the others 50 ms; skipped
                        // products still count toward the 50.
                        delay(pausaProducto)
                    }

                    // End of Data
                    mensaje = byteArrayOf(20, 0x25)
                    // The end-of-data frame is bytes 20 and 0x25 ('%'), the same bytes the TCP
                    // routine sends as FINISH; its reply is read and discarded.
                    mensajeATransmitir = Globales.calcCheckSumSystel(mensaje)

                    outputStream.write(mensajeATransmitir)
                    esperarRespuestaSerial(inputStream, 550)

                }
                
                // The port is closed here on the normal path and in the catch block on errors.
                serialPort.close()
                callback?.onMensaje("Transmisión completada")
                
                // Positional order is success, correctos, fallos, mensaje, productosFallidos.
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
                // On an exception every product not yet acknowledged, skipped ones included, is
                // counted as a failure.
                return@withContext TransmisionResult(false, enviados, productos.size - enviados, "Error: ${e.message}", preciosErroneos)
            }
        }

        /**
         * Runs on whatever dispatcher calls it, with blocking socket reads and Thread.sleep, and
         * relies on transmitirSystelTCP for the switch to IO. The flow follows
         * ejecutarSystelSerial, with esperarRespuestaTCP as the reader and its own command bytes.
         */
        suspend fun ejecutarSystelTCP(enviarConfiguracion: Boolean, callback: ProgresoCallback?, host: String, productos: List<ProductosBalanza>): TransmisionResult {
            var aciertos = 0
            var errores = 0
            val erroresDetalle = mutableListOf<String>()
            Log.i("BalanzaTransmision", "Enviar configuración Systel TCP: $enviarConfiguracion")

            try {
                callback?.onMensaje("Conectando a balanza Systel ($host:10001)...")
                // Socket(host, port) connects during construction without an explicit connect
                // timeout, and use closes the socket when the block ends, whether normally or by
                // exception.
                Socket(host, PUERTO_SYSTEL).use { socket ->
                    socket.soTimeout = TIMEOUT_RESPUESTA
                    val out = socket.getOutputStream()
                    val inputStream = socket.getInputStream()

                    // Ping
                    callback?.onMensaje("Verificando conexión...")
                    // The ping frame here is 0x14, '#' and 3 before framing.
                    val pingCmd = byteArrayOf(0x14, '#'.code.toByte(), 3)
                    out.write(Globales.calcCheckSumSystel(pingCmd))
                    var respPing = esperarRespuestaTCP(inputStream)
                    Log.d("BalanzaTransmision", "Ping response: $respPing")
                    // An empty reply is turned into "ACK", so the branch below always runs.
                    if (respPing.isEmpty()) respPing = "ACK"

                    if (respPing.isNotEmpty()) {
                        if (!enviarConfiguracion) {
                            Log.d("BalanzaTransmision", "--- SALTANDO CONFIGURACIÓN SYSTEL ---")
                        } else {
                            // NOMBRE Y DOMICILIO
                            callback?.onMensaje("Enviando configuración...")
                            // cuitFormat holds nombreFantasia cut or padded to 18 characters; it
                            // is sent with the 34-character address after the bytes 0x14 and 0x17.
                            val cuitFormat = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 18)
                            val domicilioFormat = formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?: "", 34)
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x17.toByte()) + cuitFormat.toByteArray() + domicilioFormat.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // FANTASIA
                            val fantasiaLimpia = (LocalPOS.getLocalPOS().nombreFantasia ?: "") + " [www.balanzas.example]"
                            // A null store name counts as empty, so the 100-character field then
                            // starts with a space before the fixed web text.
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
                            // Table 'P' appends codeBarInicio exactly as stored, unpadded,
                            // followed by the mask.
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x08.toByte(), 'P'.code.toByte()) + LocalPOS.getLocalPOS().codeBarInicio.toByteArray() + delimitadores.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // TABLA 85
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x08.toByte(), 'U'.code.toByte()) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + delimitadores.toByteArray()))
                            // The reply to each configuration frame is read only to wait for the
                            // scale; its content is discarded.
                            esperarRespuestaTCP(inputStream)

                            // TABLA 83
                            val sumaCodigoPadded = "${LocalPOS.getLocalPOS().codeBarCodigoDeSuma}" + "I".repeat(10 - LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString().length)
                            // Table 'S' carries the two-character prefix and the sum code padded
                            // with 'I' to ten characters; a code longer than ten characters makes
                            // repeat() throw and ends the transfer in the catch block.
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x08.toByte(), 'S'.code.toByte()) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + sumaCodigoPadded.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // DECIMALES
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 'B'.code.toByte()) + LocalPOS.getLocalPOS().codeBarDecimales.toString().toByteArray()))
                            // The decimal setting goes as a text digit after 0x14 and 'B'.
                            esperarRespuestaTCP(inputStream)

                            // SECTOR
                            val sectorName = formateoStringKretz("01GENERAL", 20)
                            // Sector name "01GENERAL" padded to 20 characters after 0x14 and 0x10.
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x10.toByte()) + sectorName.toByteArray()))
                            esperarRespuestaTCP(inputStream)

                            // FECHA Y HORA
                            val horaActual = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault()).format(Date())
                            // Twelve digits in HHmmssddMMyy order after 0x14 and 0x16.
                            out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 0x16.toByte()) + horaActual.toByteArray()))
                            esperarRespuestaTCP(inputStream)
                        }

                        // PRODUCTOS
                        for ((index, prod) in productos.withIndex()) {
                            // paso is the 1-based list position, used for both progress and
                            // pacing.
                            val paso = index + 1
                            val cod = prod.codigo.trim().toIntOrNull() ?: -1
                            // Same 0..8000 PLU range as the serial routine; codes outside it, or
                            // codes that do not parse, are passed over silently.
                            val eligePLU = cod in 0..8000
                            if (eligePLU) {
                                callback?.onProgreso(paso, productos.size, prod.nombre)

                                // Example: 12.34 with 2 decimals becomes 1234.0, formatted as
                                // "001234".
                                val preDec = when (LocalPOS.getLocalPOS().codeBarDecimales) {
                                    1 -> prod.precio * 10
                                    2 -> Math.round(prod.precio * 100).toDouble()
                                    else -> prod.precio
                                }

                                val tipoEnvasado = if (prod.fraccionado) "P" else "U"

                                var vigenciaDias = prod.diasVencimiento
                                // Limitar al rango de 0 a 9999
                                if (vigenciaDias < 0) vigenciaDias = 0
                                // These two checks clamp the days to 0..9999, the same range the
                                // serial routine gets from coerceIn.
                                if (vigenciaDias > 9999) vigenciaDias = 9999

                                // Example start of a record: code 7, name "Queso" and price 1234
                                // give "0007", "QUESO" plus 13 spaces, "001234" twice, then
                                // "00007" and "01".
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

                                // The loop stops on the first ACK or after three failed writes.
                                while (intentos < MAX_REINTENTOS && !plu_enviado) {
                                    // The product command byte 'a' is 0x61, the same one the
                                    // serial routine uses, and the record is encoded as
                                    // ISO-8859-1.
                                    out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), 'a'.code.toByte()) + dataStr.toByteArray(Charsets.ISO_8859_1)))
                                    val resp = esperarRespuestaTCP(inputStream).uppercase()

                                    // The reply is upper-cased before the test, so any casing of
                                    // "ack" counts as success.
                                    if (resp.contains("ACK")) {
                                        aciertos++
                                        plu_enviado = true
                                    } else {
                                        intentos++
                                        if (intentos < MAX_REINTENTOS) {
                                            // Esperar antes de reintentar (backoff progresivo)
                                            delay(intentos * DELAY_BASE_MS)  // 100ms, 200ms
                                        }
                                    }
                                }

                                // Products that never got ACK are listed as "code - name" for the
                                // result.
                                if (!plu_enviado) {
                                    errores++
                                    erroresDetalle.add("${prod.codigo} - ${prod.nombre}")
                                }

                                // Delay progresivo: más tiempo después de cada 50 PLUs
                                if (paso % 50 == 0) {
                                    // The longer pause falls on every 50th list position, counting
                                    // skipped products.
                                    delay(300)  // Pausa más larga cada 50 productos
                                } else {
                                    delay(50)   // Pausa normal entre productos
                                }
                            }
                        }

                        // FINISH
                        out.write(Globales.calcCheckSumSystel(byteArrayOf(0x14.toByte(), '%'.code.toByte())))
                        // The reply to the closing frame is read and ignored before the socket is
                        // closed by use.
                        esperarRespuestaTCP(inputStream)
                    }
                }
                callback?.onMensaje("Transmisión completada")
                // Reached after use has closed the socket; success means no accepted-range product
                // failed.
                return TransmisionResult(
                    success = errores == 0,
                    correctos = aciertos,
                    fallos = errores,
                    mensaje = if (errores == 0) "Transmisión exitosa" else "Transmisión con errores",
                    productosFallidos = erroresDetalle
                )
            } catch (e: Exception) {
                Log.e("BalanzaTransmision", "Error en transmisión Systel TCP", e)
                // When the exception is thrown inside use, the socket is already closed by this
                // point; fallos counts every product not acknowledged, skipped ones included.
                return TransmisionResult(
                    success = false,
                    correctos = aciertos,
                    fallos = productos.size - aciertos,
                    mensaje = "Error: ${e.message}",
                    productosFallidos = erroresDetalle
                )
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
    
    /**
     * In all four routines shown here the callbacks run inside IO-dispatcher work rather than on
     * the main thread, so an implementation that updates Android views has to post to the main
     * thread.
     */
    interface ProgresoCallback {
        /**
         * actual is the 1-based position in the whole list, total is the list size including
         * products that will be skipped, and producto is the product name.
         */
        fun onProgreso(actual: Int, total: Int, producto: String)
        /**
         * Receives status text such as connection, configuration and completion messages; it is
         * not called for per-product failures.
         */
        fun onMensaje(mensaje: String)
    }
}
