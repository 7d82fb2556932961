/*
 * Reads one weight as text from the scale marked active in LocalPOS, choosing a reader by its
 * connection type: USB serial, an RS232 device file, or WiFi, which yields null. Both serial
 * readers open the port at 9600 baud, throw away data already waiting, then scan the incoming
 * characters. Digits and dots collect into a token, and any other character that is not whitespace
 * closes it off. A token is accepted only if it parses as a Double and contains a dot. The first
 * accepted token is returned, and null covers every failure or a timeout, after which the port is
 * closed.
 */
package com.rallenix.posberry.util

import android.content.Context
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.serialPort.SerialPort
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds only companion functions and no instance state, so callers use BalanzaHelper.readWeight
 * directly and can call the single readers for a given BalanzaConfig.
 */
class BalanzaHelper {
    companion object {
        private const val TAG = "BalanzaHelper"

        /**
         * Función principal para leer el peso de una balanza configurada como activa.
         * Soporta conexiones WiFi, USB y Serial RS232.
         * @param context El Context de Android necesario para obtener servicios del sistema
         * @param timeoutMillis Tiempo máximo de espera para la lectura (por defecto 5 segundos)
         * @return String con el peso leído o null si no se puede leer
         */
        suspend fun readWeight(context: Context, timeoutMillis: Long = 5000): String? {
            Log.d(TAG, "=== readWeight INICIADO ===")
            // The active scale is stored as an id string, and a null or empty id ends the call
            // with null before any port is touched.
            val balanzaId = LocalPOS.getLocalPOS().getBalanzaActiva(context)
            Log.d(TAG, "ID de balanza activa: '$balanzaId'")
            
            if (balanzaId.isNullOrEmpty()) {
                Log.e(TAG, "No hay balanza activa configurada")
                return null
            }

            // An id that is no longer in the balanzas list logs the ids that are there and returns
            // null.
            val balanza = LocalPOS.getLocalPOS().balanzas.find { it.id == balanzaId }
                ?: run {
                    Log.e(TAG, "No se encontró balanza con ID: $balanzaId")
                    Log.d(TAG, "Balanzas disponibles: ${LocalPOS.getLocalPOS().balanzas.map { it.id }}")
                    return null
                }

            Log.d(TAG, "Balanza encontrada: ${balanza.nombre}")
            Log.d(TAG, "Tipo de conexión: ${balanza.conexion}")
            Log.d(TAG, "Puerto serial: ${balanza.puertoSerial}")
            Log.d(TAG, "USB: ${balanza.usb}")

            // Normalizar el tipo de conexión para evitar problemas de case sensitivity
            val conexionNormalizada = balanza.conexion?.lowercase() ?: ""

            // Matching is exact after lowercasing, so "USB" and "Usb" both reach the USB reader,
            // while a null conexion becomes "" and falls into the else branch like any unknown
            // value.
            return when (conexionNormalizada) {
                "wifi" -> {
                    Log.d(TAG, "Usando conexión WiFi")
                    readFromWifi(balanza, timeoutMillis)
                }
                "usb" -> {
                    Log.d(TAG, "Usando conexión USB")
                    readFromUsbSerialPort(context, balanza, timeoutMillis)
                }
                "serial" -> {
                    Log.d(TAG, "Usando conexión Serial RS232")
                    readFromRS232SerialPort(balanza, timeoutMillis)
                }
                else -> {
                    Log.e(TAG, "Tipo de conexión no soportado: ${balanza.conexion} (normalizado: $conexionNormalizada)")
                    null
                }
            }
        }

        /**
         * Función para leer desde una balanza WiFi.
         * La lectura WiFi no está implementada; siempre devuelve null.
         */
        suspend fun readFromWifi(balanza: com.rallenix.posberry.configuracion.BalanzaConfig, timeoutMillis: Long): String? {
            return null
        }

        /**
         * Función para leer desde una balanza USB
         */
        suspend fun readFromUsbSerialPort(context: Context, balanza: com.rallenix.posberry.configuracion.BalanzaConfig, timeoutMillis: Long): String? {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val deviceList = usbManager.deviceList
            var usbDevice = null as android.hardware.usb.UsbDevice?

            // Buscar el dispositivo que coincide con la configuración, si está especificado
            if (balanza.usb.isNotEmpty()) {
                for (device in deviceList.values) {
                    // A device with no product name is matched on its deviceName, and one with
                    // neither is skipped. The match is a case-insensitive substring test, so a
                    // configured usb value of "scale" selects a device whose product name is "USB
                    // Scale 3000".
                    val tempName = device.productName ?: device.deviceName ?: continue
                    if (tempName.lowercase().contains(balanza.usb.lowercase())) {
                        usbDevice = device
                        break
                    }
                }
            }
            // Runs when no name was configured or none matched, and takes the first device in
            // deviceList iteration order for which Globales.findSerialInterface returns non-null.
            if (usbDevice == null) {
                // Si no hay coincidencia, seleccionar el primero con interfaz serial
                for (device in deviceList.values) {
                    if (Globales.findSerialInterface(device) != null) {
                        usbDevice = device
                        break
                    }
                }
            }
            if (usbDevice == null) return null
            // Verificar permisos
            if (!usbManager.hasPermission(usbDevice)) {
                // No permission request is made here, so permission must already have been granted
                // elsewhere or the read returns null.
                return null
            }

            val connection: UsbDeviceConnection? = usbManager.openDevice(usbDevice)
            // createUsbSerialDevice picks a driver for the device and returns null when none fits.
            // Both failure paths below close the opened connection so the handle is not kept.
            val serial: com.felhr.usbserial.UsbSerialDevice? = com.felhr.usbserial.UsbSerialDevice.createUsbSerialDevice(usbDevice, connection)
            if (serial == null) {
                connection?.close()
                return null
            }
            if (!serial.open()) {
                connection?.close()
                return null
            }
            // Configuración 9600 baudios, 8N1, sin control de flujo
            serial.setBaudRate(9600)
            serial.setDataBits(com.felhr.usbserial.UsbSerialInterface.DATA_BITS_8)
            serial.setStopBits(com.felhr.usbserial.UsbSerialInterface.STOP_BITS_1)
            serial.setParity(com.felhr.usbserial.UsbSerialInterface.PARITY_NONE)
            serial.setFlowControl(com.felhr.usbserial.UsbSerialInterface.FLOW_CONTROL_OFF)

            // Abrir canal
            val channel = kotlinx.coroutines.channels.Channel<String>()
            // Filled by the read callback on the serial library's thread and cleared by this
            // coroutine at the reset below. StringBuffer is used because its methods are
            // synchronized.
            var buffer = StringBuffer()

            // Each received chunk is turned into characters one byte per character, so only plain
            // ASCII digits and '.' can build a token.
            serial.read { bytes ->
                val str = bytes.map { it.toInt().toChar() }
                for (c in str) {
                    // Trace for "ST,GS,+  12.345kg": 'S', 'T', ',' and '+' close an empty buffer
                    // and do nothing, the spaces are skipped, and "12.345" builds up. 'k' closes
                    // it, the token parses and is offered to the channel, and 'g' then meets an
                    // empty buffer.
                    if (c.isDigit() || c == '.') {
                        buffer.append(c)
                    } else if (!c.isWhitespace() && buffer.isNotEmpty()) {
                        val peso = buffer.toString()
                        // Tokens such as "1.2.3" or "." fail to parse and are dropped. An integer
                        // such as "125" passes here and is filtered by the receiver.
                        if (peso.toDoubleOrNull() != null) {
                            // trySend is used because the callback is not a coroutine and cannot
                            // suspend.
                            channel.trySend(peso)
                        }
                        buffer.setLength(0)
                    }
                }
            }

            // Pausa breve antes de descartar lo acumulado
            val resultDeferred = try {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                Thread.sleep(100)
            }
            // Drops any partly collected digits so that the next token starts after the pause.
            buffer.setLength(0)
            // Evaluates to null when timeoutMillis passes without an accepted token. The timeout
            // cancels the pending receive.
            kotlinx.coroutines.withTimeoutOrNull(timeoutMillis) {
                while (true) {
                    val peso = channel.receive()
                    Log.d(TAG, "Peso recibido del canal USB: $peso")
                    // Requires a dot, so an integer reading such as "125" is logged and skipped,
                    // and the loop waits for the next token.
                    if (peso.isNotEmpty() && peso.contains(".")) {
                        return@withTimeoutOrNull peso
                    }
                }
                null
            }
            } finally {
            // Both handles are closed whether a weight arrived, the wait timed out or the caller was cancelled.
            serial.close()
            connection?.close()
            }
            // Holds either the accepted weight string or null from the timeout. The handles are
            // already closed at this point.
            return resultDeferred
        }

        /**
         * Función para leer desde una balanza Serial RS232
         */
        suspend fun readFromRS232SerialPort(balanza: com.rallenix.posberry.configuracion.BalanzaConfig, timeoutMillis: Long): String? {
            Log.d(TAG, "=== INICIANDO LECTURA DE BALANZA SERIAL RS232 ===")
            Log.d(TAG, "Configuración balanza: ${balanza.nombre}, Puerto: ${balanza.puertoSerial}")
            
            // Created outside withContext so that the outer catch and the cancellation handler
            // close this same instance.
            val serialPort = SerialPort()
            
            // Runs on the IO dispatcher because the existence check, the open call and the stream
            // setup block.
            return withContext(Dispatchers.IO) {
                try {
                    // 9600 baudios, sin flags
                    val baudRate = 9600
                    val flags = 0
                    
                    // Puerto configurado en la balanza
                    val devicePath = balanza.puertoSerial
                    Log.d(TAG, "Intentando abrir puerto: $devicePath")
                    
                    // Verificar si el puerto existe
                    val deviceFile = File(devicePath)
                    // A missing device path returns null before anything is opened, so no close is
                    // needed on this path.
                    if (!deviceFile.exists()) {
                        Log.e(TAG, "ERROR: El puerto $devicePath no existe")
                        return@withContext null
                    }
                    
                    Log.d(TAG, "Puerto existe, intentando abrir con 9600 baudios...")
                    
                    // Abrir puerto serial
                    if (!serialPort.serialOpen(deviceFile, baudRate, flags)) {
                        Log.e(TAG, "ERROR: No se pudo abrir el puerto $devicePath")
                        return@withContext null
                    }
                    
                    Log.d(TAG, "Puerto serial abierto exitosamente")
                    
                    val inputStream = serialPort.getInputStream()
                    if (inputStream == null) {
                        Log.e(TAG, "ERROR: No se pudo obtener InputStream del puerto serial")
                        // The port is already open here, so it is closed before returning null.
                        serialPort.close()
                        return@withContext null
                    }
                    
                    Log.d(TAG, "InputStream obtenido correctamente")
                    
                    // Leer datos con timeout
                    suspendCancellableCoroutine<String?> { continuation ->
                        continuation.invokeOnCancellation {
                            try {
                                serialPort.close()
                            } catch (e: Exception) {
                                Log.e(TAG, "Error al cerrar el puerto: ${e.message}")
                            }
                        }
                        
                        // A dedicated thread does the blocking polling, and its finally closes the
                        // port once reading ends.
                        Thread {
                            try {
                                Log.d(TAG, "Hilo de lectura iniciado, timeout: ${timeoutMillis}ms")
                                var buffer = ByteArray(1024)
                                var dataBuffer = StringBuilder()
                                var startTime = System.currentTimeMillis()
                                var received = false
                                var totalBytesRead = 0
                                
                                // Limpiar buffer inicial
                                Log.d(TAG, "Limpiando buffer inicial...")
                                var discardedBytes = 0
                                // Drains bytes the scale sent before this call, so that an older
                                // reading is not returned as the current one.
                                while (inputStream.available() > 0) {
                                    val discarded = inputStream.read(buffer)
                                    discardedBytes += discarded
                                }
                                Log.d(TAG, "Buffer inicial limpiado, bytes descartados: $discardedBytes")
                                
                                // The clock restarts after the drain, so the full timeoutMillis
                                // applies to new data only.
                                startTime = System.currentTimeMillis()
                                Log.d(TAG, "Esperando datos de la balanza...")
                                
                                // Leer datos mientras haya bytes disponibles y no haya timeout
                                while (System.currentTimeMillis() - startTime < timeoutMillis && !received) {
                                    if (inputStream.available() > 0) {
                                        val bytesRead = inputStream.read(buffer)
                                        totalBytesRead += bytesRead
                                        // dataBuffer lives outside this loop, so a number split
                                        // across two chunks, such as "12." then "345kg", is still
                                        // joined before its delimiter.
                                        val data = String(buffer, 0, bytesRead)
                                        
                                        // Log el contenido recibido
                                        val hexString = buffer.take(bytesRead).joinToString(" ") { "%02X".format(it) }
                                        Log.d(TAG, "Datos recibidos (${bytesRead} bytes): HEX[$hexString] ASCII[$data]")
                                        
                                        // Procesar cada carácter para detectar delimitador
                                        for (char in data) {
                                            Log.d(TAG, "Procesando carácter: '$char' (código: ${char.code})")
                                            when {
                                                char.isDigit() || char == '.' -> {
                                                    dataBuffer.append(char)
                                                    Log.d(TAG, "Buffer acumulado: '${dataBuffer}'")
                                                }
                                                char.isWhitespace() -> {
                                                    Log.d(TAG, "Espacio en blanco ignorado")
                                                    // Ignorar espacios en blanco
                                                }
                                                else -> {
                                                    // Delimitador encontrado
                                                    Log.d(TAG, "Delimitador encontrado: '$char' (código: ${char.code})")
                                                    if (dataBuffer.isNotEmpty()) {
                                                        val peso = dataBuffer.toString()
                                                        Log.d(TAG, "Intentando parsear peso: '$peso'")
                                                        // The dot test is part of acceptance here: "125" is
                                                        // cleared and waiting continues, while "12.345"
                                                        // resumes the coroutine.
                                                        if (peso.toDoubleOrNull() != null && peso.contains(".")) {
                                                            Log.d(TAG, "✓ PESO VÁLIDO ENCONTRADO: $peso")
                                                            received = true
                                                            continuation.resume(peso)
                                                            // break only leaves the character loop. The received
                                                            // flag is what stops the outer while loop.
                                                            break
                                                        } else {
                                                            Log.d(TAG, "Peso inválido o sin punto decimal, limpiando buffer")
                                                            dataBuffer.clear()
                                                        }
                                                    } else {
                                                        Log.d(TAG, "Buffer vacío, ignorando delimitador")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Thread.sleep(50)
                                }
                                
                                if (!received) {
                                    Log.w(TAG, "TIMEOUT: No se recibió peso válido en ${timeoutMillis}ms")
                                    Log.w(TAG, "Total de bytes leídos: $totalBytesRead")
                                    // The timeout path resumes with null, so readWeight reports it
                                    // the same way as a failed open.
                                    continuation.resume(null)
                                } else {
                                    Log.d(TAG, "Lectura exitosa completada")
                                }
                                
                            } catch (e: Exception) {
                                Log.e(TAG, "Error leyendo del puerto serial: ${e.message}")
                                continuation.resume(null)
                            } finally {
                                try {
                                    // Runs after success, timeout or error, so the thread always
                                    // releases the port it read from.
                                    serialPort.close()
                                } catch (e: Exception) {
                                    Log.e(TAG, "Error al cerrar el puerto: ${e.message}")
                                }
                            }
                        }.start()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error general en lectura serial: ${e.message}")
                    try {
                        serialPort.close()
                    } catch (closeException: Exception) {
                        // Ignorar error al cerrar
                    }
                    null
                }
            }
        }
    }
}
