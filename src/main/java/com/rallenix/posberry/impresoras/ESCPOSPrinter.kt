/*
 * Drives a network receipt printer by writing raw ESC/POS byte sequences to a TCP socket. connect
 * opens the socket and keeps its output stream. Every printing helper then sends its bytes through
 * print, so connect must succeed first or each helper just returns false. Multi-step helpers such
 * as printBitmap, printQRCode and printNativeQR stop at the first failed write and return false.
 * disconnect closes the stream and socket and clears both fields, so later calls report no
 * connection.
 */
package com.rallenix.posberry.impresoras

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * port defaults to 9100, the usual raw-printing port on networked printers.
 */
class ESCPOSPrinter(private val ipAddress: String, private val port: Int = 9100) {

    /**
     * socket and outputStream are written only by connect and disconnect; isConnected needs both
     * to be set, and print writes through outputStream.
     */
    private var socket: Socket? = null
    private var outputStream: OutputStream? = null

    companion object {
        // Comandos ESC/POS básicos
        val INIT = byteArrayOf(0x1B, 0x40) // Inicializar la impresora
        val CUT_PAPER = byteArrayOf() // Corte total
        val CUT_PAPER_PARTIAL = byteArrayOf() // Corte parcial
        val LINE_FEED = byteArrayOf(0x0A) // Salto de línea
        val OPEN_CASH_DRAWER = byteArrayOf()
        val ALIGN_LEFT = byteArrayOf() // Alinear a la izquierda
        val ALIGN_CENTER = byteArrayOf() // Alinear al centro
        val ALIGN_RIGHT = byteArrayOf() // Alinear a la derecha
        fun TEXT_SIZE(width: Int, height: Int) = byteArrayOf()
        val BOLD_ON = byteArrayOf() // Activar negrita
        val BOLD_OFF = byteArrayOf() // Desactivar negrita
    }

    // Conectar a la impresora
    suspend fun connect(timeout: Long = 2000, maxRetries: Int = 2): Boolean =
        withContext(Dispatchers.IO) {
            Log.d("","Intentando abrir socket a $ipAddress:9100")
        // Each attempt builds a fresh Socket; with maxRetries of 0 no attempt runs and the result
        // is false.
        repeat(maxRetries) { attempt ->
            try {
                // Socket.connect blocks, so its own millisecond timeout is what bounds the
                // attempt; withTimeout only cancels at suspension points.
                withTimeout(timeout) {
                    socket = Socket()
                    socket?.connect(InetSocketAddress(ipAddress, port), timeout.toInt())
                    outputStream = socket?.getOutputStream()
                }

                Log.d("", "Conexión establecida con éxito")
                delay(200) // Breve pausa
                // Returning from withContext leaves repeat early, so the remaining attempts are
                // skipped after the first success.
                return@withContext true
            } catch (e: Exception) {
                Log.e("", "Error al conectar (intento ${attempt + 1}/$maxRetries)", e)
                // The pause only happens between attempts. With the defaults, two failures take
                // one 500 ms wait and then yield false.
                if (attempt < maxRetries - 1) delay(500) // Espera antes del siguiente intento
            }
        }
        false
    }
    // Desconectar de la impresora
    fun disconnect() {
        try {
            // The stream is closed before its socket. The finally block clears both fields even if
            // a close throws, so print then returns false.
            outputStream?.close()
            socket?.close()
            Log.d("","Desconexión exitosa")
        } catch (e: Exception) {
            Log.e("","Error desconectando de la impresora", e)
        } finally {
            outputStream = null
            socket = null
        }
    }
    // Verificar si está conectado
    fun isConnected(): Boolean {
        // Both the socket flag and a stored stream are required, so a socket cleared by disconnect
        // always reads as not connected.
        return socket?.isConnected == true && outputStream != null
    }

    // Enviar datos crudos a la impresora
    suspend fun print(data: ByteArray): Boolean = withContext(Dispatchers.IO) {
        try {
            // With no stream the safe call yields null and the elvis returns false without writing
            // anything.
            outputStream?.write(data) ?: return@withContext false // Enviar directamente; sin conexión, false
            // Flushing after every call pushes each chunk to the printer immediately instead of
            // batching.
            outputStream?.flush() // Vaciar buffer
            Log.d("", "Datos enviados a la impresora: ${data.size} bytes")
            true
        } catch (e: Exception) {
            Log.e("", "Error imprimiendo datos", e)
            false
        }
    }

    // Imprimir texto
    suspend fun printText(text: String, alignment: ByteArray = ALIGN_LEFT, size: ByteArray = TEXT_SIZE(1, 1)): Boolean {
        return try {
            // Bytes go in this order: alignment, size, UTF-8 text, then a line feed. For example,
            // "Hola" adds 4 text bytes followed by 0x0A.
            val data = alignment + size + text.toByteArray(Charsets.UTF_8) + LINE_FEED
            Log.d("", "Imprimiendo texto: $text")
            print(data) // Enviar el texto con formato
        } catch (e: Exception) {
            Log.e("", "Error al imprimir texto", e)
            false
        }
    }

    // Imprimir imágenes o logos
    suspend fun printBitmap(bitmap: Bitmap, isLogo: Boolean = false): Boolean {
        try {
            // Configuración específica para logos
            val printerWidth = if (isLogo) 380 else bitmap.width // Ancho ideal para logos
            val scaleFactor = printerWidth.toFloat() / bitmap.width
            val adjustedBitmap = Bitmap.createScaledBitmap(
                bitmap,
                printerWidth,
                (bitmap.height * scaleFactor).toInt(),
                true
            )

            val width = adjustedBitmap.width
            val height = adjustedBitmap.height

            if (!print(byteArrayOf())) return false

            // Imprimir líneas de 24 píxeles
            for (y in 0 until height step 24) {
                // ESC * with mode 0x21 takes the column count as low byte then high byte; for a
                // width of 380 that is 0x7C, 0x01.
                val header = byteArrayOf(
                    0x1B, 0x2A, 0x21, // Configuración modo de imagen
                    (width and 0xFF).toByte(),
                    (width shr 8 and 0xFF).toByte() // Ancho en formato little-endian
                )
                if (!print(header)) return false

                // Imprimir datos de imagen
                for (x in 0 until width) {
                    // Each column of the band becomes three bytes of 8 vertical dots each, with
                    // the top pixel in the most significant bit.
                    val bytes = ByteArray(3) // Bloques de 24 píxeles
                    for (i in 0 until 3) {
                        for (bit in 0 until 8) {
                            val pixelY = y + i * 8 + bit
                            if (pixelY < height) {
                                val pixel = adjustedBitmap.getPixel(x, pixelY)
                                // The standard luminance weights turn the pixel gray; below 128
                                // the dot is printed. Pure red gives about 76, so it prints.
                                val gray = (0.299 * Color.red(pixel) +
                                        0.587 * Color.green(pixel) +
                                        0.114 * Color.blue(pixel)).toInt()
                                if (gray < 128) bytes[i] = (bytes[i].toInt() or (1 shl (7 - bit))).toByte()
                            }
                        }
                    }
                    // Each column is written and flushed on its own, so a 380-wide band takes 380
                    // writes.
                    if (!print(bytes)) return false
                }

                // Salto de línea después de cada bloque
                if (!print(byteArrayOf(0x0A))) return false
            }

            return print(byteArrayOf())
        } catch (e: Exception) {
            Log.e("", "Error al imprimir bitmap", e)
            return false
        }
    }

    // Imprimir un código QR
    suspend fun printQRCode(content: String, size: Int = 6): Boolean {
        return try {
            val qrSizeCommand = byteArrayOf()
            val dataLength = content.length + 3
            val qrDataCommand = byteArrayOf() + content.toByteArray(Charsets.UTF_8) // Enviar datos
            val qrPrintCommand = byteArrayOf()
            val qrEndCommand = byteArrayOf()
            // && short-circuits, so the first failed write skips every later command.
            print(byteArrayOf()) && print(qrSizeCommand) && print(qrDataCommand) &&
                    print(qrPrintCommand) && print(qrEndCommand)
        } catch (e: Exception) {
            Log.e("", "Error al imprimir código QR", e)
            false
        }
    }

    // Imprimir código QR nativo de ESC/POS
    suspend fun printNativeQR(content: String, moduleSize: Byte = 0x04): Boolean {
        return try {
            // Empty content is rejected before any byte is sent.
            if (content.isEmpty()) {
                return false
            }

            if (!print(byteArrayOf())) {
                return false
            }

            // Length comes from the encoded bytes, not characters, so "ñ" counts as 2. With 300
            // bytes, n+3 = 303 gives pL 47 and pH 1, where the 3 covers the 0x31 0x50 0x30 bytes.
            val contentBytes = content.toByteArray(Charsets.UTF_8)

            // Configurar QR en partes separadas
            val qrCommands = listOf(
                byteArrayOf(),
                byteArrayOf(),
                byteArrayOf(),
                // Definir datos del QR (longitud + 3 en little-endian)
                byteArrayOf(
                    0x1D, 0x28, 0x6b,
                    ((contentBytes.size + 3) % 256).toByte(),
                    ((contentBytes.size + 3) / 256).toByte(),
                    0x31, 0x50, 0x30
                ) + contentBytes,
                byteArrayOf()
            )

            // Enviar comandos QR paso a paso
            for (command in qrCommands) {
                // Commands go out in list order, so the QR data is stored before the command that
                // follows it.
                if (!print(command)) {
                    return false
                }
            }

            if (!print(byteArrayOf())) {
                return false
            }

            true
        } catch (e: Exception) {
            Log.e("", "Error al imprimir QR nativo", e)
            false
        }
    }

    // Cortar papel
    suspend fun cutPaper(): Boolean {
        return try {
            Log.d("", "Cortando papel")
            delay(200) // Pausa para asegurarse de que lo último se imprima
            // The result is just the outcome of the write, false when there is no connection.
            print(CUT_PAPER_PARTIAL) // Corte parcial
        } catch (e: Exception) {
            Log.e("", "Error al cortar papel", e)
            false
        }
    }

    // Abrir cajón de dinero
    suspend fun openCashDrawer():Boolean{
        return try {
            Log.d("","Abriendo Cajón de Dinero")
            // Returns print's result, so the call fails quietly when no connection is open.
            print(OPEN_CASH_DRAWER)
        }catch (e:Exception){
            Log.e("","Error al abrir el cajón de dinero", e)
            false
        }

    }
}
