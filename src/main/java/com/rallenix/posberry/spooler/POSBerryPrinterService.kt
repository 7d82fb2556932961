/*
 * A foreground Android service that polls the app's files directory for JSON print jobs, groups
 * them into in-memory queues per printer, and sends them over Bluetooth, WiFi, USB or an MP Point
 * SDK connection. onStartCommand starts one coroutine loop that, every PROCESS_INTERVAL, first
 * queues newly found "impresion_" files (processNewPrintJobs) and then drains each queue
 * (processPrinterQueues). Each printer's queue is handled under its own Mutex, with a connection
 * opened before its jobs and closed in a finally block. Failures raise the job's retryCount, which
 * is written back into the job file. At MAX_RETRIES the job is marked failed and paused, and the
 * printer is recorded in the shared problematicPrinters set.
 */
package com.rallenix.posberry.spooler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.ArchivoImpresorasJSON
import com.rallenix.posberry.impresoras.ESCPOSPrinterConnection
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.impresoras.MPPointPrinterConnection
import com.rallenix.posberry.impresoras.PrinterConnection
import com.rallenix.posberry.impresoras.USBPrinterConnection
import com.esc.PrinterHelper

import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class POSBerryPrinterService : Service() {

    private var localPOS: LocalPOS? = null

    private val channelId = "POSBerryPrinterServiceChannel"
    /**
     * The same id is passed to both startForeground calls, so each start request replaces the
     * existing notification instead of adding one.
     */
    private val notificationId = 1

    /**
     * Queues keyed by the impresora field of each job. A file enters a queue once, matched by
     * name, and leaves it when printed, unreadable or no longer on disk.
     */
    private val jobQueues = ConcurrentHashMap<String, MutableList<File>>()

    private val inProcessJobs = ConcurrentHashMap<String, Set<String>>()
    private val printedJobs = mutableSetOf<String>()
    private val printedJobsLock = Mutex()


    /**
     * One Mutex per printer name, created lazily with getOrPut, so the same printer's queue is
     * never drained by two coroutines at once.
     */
    private val printerLocks = ConcurrentHashMap<String, Mutex>()

    private val jobCleanupExecutor: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

    /**
     * A SupervisorJob keeps a failure in one child from cancelling the scope. onDestroy cancels
     * it, which ends the polling loop at its next suspension point.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)
    private var pollingJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * startForeground is called right away so the service runs as a foreground service with its
     * ongoing notification.
     */
    override fun onCreate() {
        super.onCreate()
        localPOS = LocalPOS.getLocalPOS()
        createNotificationChannel()
        val notification = createNotification()
        startForeground(notificationId, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand llamado")
        createNotificationChannel()
        val notification = createNotification()
        startForeground(notificationId, notification)

        // A start request launches a polling loop only if none is running. An exception that escapes
        // processAllJobs ends that loop, because the catch sits outside the while.
        if (pollingJob?.isActive == true) {
            return START_STICKY
        }
        pollingJob = serviceScope.launch {
            try {
                // One Impresoras instance is created per loop and reused for every pass, both to
                // parse jobs and to print them.
                val impr = Impresoras()
                impr.setContext(this@POSBerryPrinterService)

                while (isActive) {
                    processAllJobs(impr)
                    // A pass also includes 500 ms per printer and 1 s per job, so the real period
                    // between scans is longer than PROCESS_INTERVAL.
                    delay(PROCESS_INTERVAL)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error en el bucle principal del servicio", e)
            }
        }

        return START_STICKY
    }

    private suspend fun processAllJobs(impr: Impresoras) {
        val jobsDir = filesDir
        Log.d(TAG, "Directorio de trabajos: ${jobsDir.absolutePath}")
        // filesDir is normally present, but it is created if missing so that listFiles does not
        // return null for a missing directory.
        if (!jobsDir.exists()) {
            Log.d(TAG, "Creando directorio de trabajos")
            jobsDir.mkdirs()
        }

        processNewPrintJobs(impr, jobsDir)
        processPrinterQueues(impr)
    }


    private fun processNewPrintJobs(impr: Impresoras, jobsDir: File) {
        Log.d(TAG, "Procesando nuevos trabajos de impresión")
        // listFiles returns null if the directory cannot be read; the null-safe chain below then
        // queues nothing.
        val files = jobsDir.listFiles()
        Log.d(TAG, "Total de archivos encontrados: ${files?.size ?: 0}")
        val newPrintJobs = files
            ?.filter { it.isFile && it.name.startsWith("impresion_") }
        Log.d(TAG, "Archivos de impresión encontrados: ${newPrintJobs?.size ?: 0}")

        newPrintJobs?.forEach { impresoraFile ->
            try {
                Log.d(TAG, "Leyendo archivo: ${impresoraFile.name}")
                // If a file cannot be parsed, it is logged and left on disk, so it is read and
                // rejected again on every pass.
                val impresion = impr.readJSONFromText(impresoraFile.readText())
                if (impresion != null) {
                    val printerName = impresion.impresora
                    Log.d(TAG, "Trabajo leído para impresora: $printerName")
                    val jobQueue = jobQueues.getOrPut(printerName) { mutableListOf() }

                    // Every pass lists the same files again until they are deleted, so this name
                    // check is what keeps a job from being queued twice.
                    if (!jobQueue.any { it.name == impresoraFile.name }) {
                        jobQueue.add(impresoraFile)
                        Log.d(TAG, "Nuevo trabajo añadido a la cola: ${impresoraFile.name} para impresora: $printerName")
                    } else {
                        Log.d(TAG, "El trabajo ya existe en la cola: ${impresoraFile.name}")
                    }
                } else {
                    Log.e(TAG, "No se pudo leer el trabajo del archivo: ${impresoraFile.name}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al procesar nuevo trabajo de impresión: ${impresoraFile.name}", e)
            }
        }

        Log.d(TAG, "Colas de impresión actuales: ${jobQueues.map { "${it.key}: ${it.value.size} trabajos" }}")
    }

    private suspend fun processPrinterQueues(impr: Impresoras) {
        for ((printerName, jobQueue) in jobQueues) {
            // A queue is worth a connection only if at least one of its jobs can be read and is
            // not paused. readJSONFromFile is given just the file name.
            val validJobs = jobQueue.any { file ->
                val form = impr.readJSONFromFile(file.name)
                form != null && !form.paused
            }

            // Example: a queue holding two paused jobs, or an empty queue, is skipped after 500 ms
            // without opening any connection.
            if (!validJobs) {
                Log.d(TAG, "No hay trabajos activos para la impresora: $printerName")
                delay(500)
                continue
            }


            val printerLock = printerLocks.getOrPut(printerName) { Mutex() }
            printerLock.withLock {
                Log.d(TAG, "Procesando cola para impresora: $printerName")

                // Printer configurations are loaded before the lookup, which matches sNombre
                // exactly and case-sensitively against the job's printer name.
                LocalPOS.getLocalPOS().asegurarImpresorasCargadas(this)
                val printer = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.sNombre == printerName }

                // A job whose printer has no configuration keeps its place in the queue with no
                // retry counted, and is tried again on the next pass.
                if (printer == null) {
                    Log.e(TAG, "No se encontró configuración para la impresora: $printerName")
                    return@withLock
                }

                var connection: PrinterConnection? = null
                try {
                    connection = setupPrinterConnection(printer)
                    // A null connection (an unsupported connection type) takes the else branch, so
                    // it counts as a connection failure and raises retry counts.
                    if (connection?.connect() == true) {
                        Log.d(TAG, "Conexión establecida con la impresora: $printerName")
                        processJobQueue(impr, printerName, jobQueue, connection, printer)
                    } else {
                        Log.e(TAG, "No se pudo establecer conexión con la impresora: $printerName")

                        handleConnectionFailure(impr, printerName, jobQueue)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error procesando cola para impresora $printerName", e)

                    handleConnectionFailure(impr, printerName, jobQueue, e.message)
                } finally {
                    // The connection is closed whether sending succeeded, failed or threw, before
                    // the printer's lock is released.
                    closePrinterConnection(connection, printer)
                }
            }
            delay(500)
        }
    }


    /**
     * Each readable, non-paused job gets one more retry, saved through updateJobStatus, which can
     * mark the job failed and paused at MAX_RETRIES. The first loop notifies on the in-memory
     * count. The second block reads the jobs again, now with the count written by updateJobStatus.
     */
    private fun handleConnectionFailure(impr: Impresoras, printerName: String, jobQueue: List<File>, errorMessage: String? = null) {
        for (job in jobQueue) {
            val form = impr.readJSONFromFile(job.name)
            if (form != null && !form.paused) {
                form.retryCount++
                updateJobStatus(job, form)

                // Example: a job going from 1 to 2 retries triggers this notice and the one below,
                // so two broadcasts are sent. At 10 only the "Persistencia" notice is sent; at 20,
                // both.
                if (form.retryCount == 2) {
                    notifyError(
                        printerName,
                        "Problemas de conexión con la impresora"
                    )
                } else if (form.retryCount % 10 == 0) {
                    notifyError(
                        printerName,
                        "Persistencia de problemas de conexión"
                    )
                }
            }
        }


        if (jobQueue.isNotEmpty()) {
            // At MAX_RETRIES (100) the first loop still notifies, since 100 % 10 == 0. Here,
            // though, the job has been rewritten as paused, so it adds no second notice.
            val shouldNotifyError = jobQueue.any { job ->
                val form = impr.readJSONFromFile(job.name)
                form != null && !form.paused && (form.retryCount == 2 || form.retryCount % 20 == 0)
            }
            if (shouldNotifyError) {
                notifyError(printerName, errorMessage ?: "No se pudo establecer conexión")
            }
        }
    }

    /**
     * Entries have the form "name: message" and are matched by prefix. Clearing "Caja" therefore
     * also removes an entry for "Caja2".
     */
    private fun removeProblematicPrinter(printerName: String) {

        val iterator = problematicPrinters.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.startsWith(printerName)) {
                iterator.remove()
            }
        }


    }

    private suspend fun processJobQueue(
        impr: Impresoras,
        printerName: String,
        jobQueue: MutableList<File>,
        connection: PrinterConnection,
        printer: ImpresoraConfig
    ) {
        // An explicit iterator is used so that jobs can be removed from the queue while it is
        // being walked.
        val jobIterator = jobQueue.iterator()
        while (jobIterator.hasNext()) {
            val job = jobIterator.next()
            // A file deleted from outside the service is simply dropped from the queue.
            if (!job.exists()) {
                Log.d(TAG, "El archivo ya no existe: ${job.name}")
                jobIterator.remove()
                continue
            }

            try {
                Log.d(TAG, "Procesando archivo: ${job.name} para impresora: $printerName")


                val form = impr.readJSONFromFile(job.name)
                // An unreadable file is deleted here. processNewPrintJobs, by contrast, leaves an
                // unreadable file on disk.
                if (form == null) {
                    Log.e(TAG, "No se pudo leer el archivo JSON: ${job.name}")
                    job.delete()
                    jobIterator.remove()
                    continue
                }

                // A paused job stays both in the queue and on disk; it is neither printed nor
                // counted as a retry.
                if (form.paused) {
                    Log.d(TAG, "Trabajo en pausa: ${job.name}")
                    continue
                }


                // A job already sent successfully is only cleaned up, never printed again
                val jobId = "${job.name}_${form.id}"
                val alreadyPrinted = printedJobsLock.withLock {
                    printedJobs.contains(jobId)
                }
                // This case arises when a job printed successfully but its file survived; the file
                // is then removed without printing it again.
                if (alreadyPrinted) {
                    Log.d(TAG, "Trabajo ya impreso, saltando: ${job.name}")
                    job.delete()
                    jobIterator.remove()
                    continue
                }


                // A timeout gives null, and the == true check turns both null and false into a
                // failure. The 30-second limit can only interrupt the send at a suspension point.
                val success = withTimeoutOrNull(30.seconds) {
                    when (connection) {
                        is MPPointPrinterConnection -> {

                            Log.d(TAG, "Usando impresión especial para MP Point")
                            connection.printContent(form)
                        }
                        else -> {

                            // The printer configuration and connection are bound to impr again for
                            // each job before imprimirJSON, because impr is shared across all
                            // printers.
                            impr.setupPrinterConfig(printer, connection)
                            impr.imprimirJSON(form)
                        }
                    }
                } == true

                // A failed job stays in the queue for the next pass. updateJobStatus pauses it
                // once retryCount reaches MAX_RETRIES.
                if (!success) {
                    Log.e(TAG, "Fallo al enviar trabajo a $printerName: ${job.name}")
                    form.retryCount++
                    updateJobStatus(job, form)
                } else {
                    Log.d(TAG, "Trabajo enviado exitosamente a $printerName: ${job.name}")


                    // The id is recorded before the delete, so that if the delete fails the
                    // alreadyPrinted branch cleans the file up later instead of printing it again.
                    printedJobsLock.withLock {
                        printedJobs.add(jobId)
                    }

                    job.delete()
                    jobIterator.remove()


                    // A successful print clears any problematicPrinters entry whose text starts
                    // with this printer's name.
                    removeProblematicPrinter(printerName)

                    Log.d(TAG, "Archivo eliminado después de impresión exitosa: ${job.name}")
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error procesando el archivo ${job.name}", e)
            }
            delay(1_000)
        }
    }


    private fun setupPrinterConnection(printer: ImpresoraConfig): PrinterConnection? {
        Log.d(TAG, "setupPrinterConnection - Impresora: ${printer.sNombre}, Conexión: ${printer.sConexion}")
        Log.d(TAG, "Es MP Point: ${com.rallenix.posberry.Globales.esMercadoPagoPoint(this)}")


        // An MP Point device whose printer is named "Interna" (in any letter case) goes to the MP
        // Point SDK, whatever its sConexion says.
        if (com.rallenix.posberry.Globales.esMercadoPagoPoint(this) &&
            printer.sNombre.equals("Interna", ignoreCase = true)) {


            Log.d(TAG, "✅ DETECTADO MP POINT con impresora Interna - usando SDK de MP Point")
            return MPPointPrinterConnection(this)
        }

        Log.d(TAG, "Usando conexión estándar: ${printer.sConexion}")

        // The connection type is matched case-insensitively. An unknown type returns null, which
        // callers treat as a failed connection.
        return when (printer.sConexion.lowercase()) {
            "bluetooth" -> setupBluetoothConnection(printer)
            "wifi" -> setupWiFiConnection(printer)
            "usb" -> setupUSBConnection(printer)
            else -> {
                Log.e(TAG, "Tipo de conexión no soportada: ${printer.sConexion}")
                null
            }
        }
    }

    private fun setupWiFiConnection(printer: ImpresoraConfig): PrinterConnection? {
        return try {
            // Only the connection object is built here; the network connection itself is made when
            // the caller calls connect().
            ESCPOSPrinterConnection(printer.sWIFI)
        } catch (e: Exception) {
            Log.e(TAG, "Error al establecer conexión WiFi con ${printer.sWIFI}", e)
            null
        }
    }

    private fun setupBluetoothConnection(printer: ImpresoraConfig): PrinterConnection? {
        return try {
            // This wraps PrinterHelper's static port calls; connect opens "Bluetooth,<address>"
            // and succeeds only when PortOpen returns 0.
            object : PrinterConnection {
                override suspend fun connect(): Boolean {
                    val connString = "Bluetooth," + printer.sBluetooth
                    return PrinterHelper.PortOpen(connString) == 0
                }
                override fun disconnect() {
                    PrinterHelper.PortClose()
                }
                override fun isConnected() = PrinterHelper.IsOpened()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al establecer conexión Bluetooth con ${printer.sBluetooth}", e)
            null
        }
    }

    private fun setupUSBConnection(printer: ImpresoraConfig): PrinterConnection? {
        return try {
            USBPrinterConnection(this, printer.sUSB, printer.bUseUSBDirectPrinting)
        } catch (e: Exception) {
            Log.e(TAG, "Error al establecer conexión USB con ${printer.sUSB}", e)
            null
        }
    }

    private fun closePrinterConnection(connection: PrinterConnection?, printer: ImpresoraConfig) {
        connection?.let {
            try {
                // Errors from disconnect are logged here so they cannot escape the caller's
                // finally block and replace the original exception.
                it.disconnect()
            } catch (e: Exception) {
                Log.e(TAG, "Error al cerrar la conexión de la impresora", e)
            }
        }
    }

    private fun updateJobStatus(job: File, form: ArchivoImpresorasJSON) {
        try {
            val impr = Impresoras()
            impr.setContext(this)


            // lastAttempt is stamped with the current time and the whole job is written back to
            // its file, replacing the previous content.
            form.lastAttempt = System.currentTimeMillis()
            job.writeText(impr.writeJSONToText(form))

            Log.d(TAG,
                "Estado del trabajo actualizado: ${job.name}, " +
                        "retryCount: ${form.retryCount}, " +
                        "paused: ${form.paused}, " +
                        "failed: ${form.failed}"
            )


            // A job that has already failed only refreshes its problematicPrinters entry, with the
            // current retry count.
            if (form.failed) {
                addProblematicPrinter(form.impresora, "Falló después de ${form.retryCount} intentos")
            }

            else if (form.retryCount >= MAX_RETRIES) {
                form.failed = true
                form.paused = true
                job.writeText(impr.writeJSONToText(form))

                addProblematicPrinter(form.impresora, "Falló después de ${form.retryCount} intentos")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error actualizando estado del trabajo", e)
        }
    }

    enum class ErrorSeverity {
        LOW,
        MEDIUM,
        HIGH
    }


    private fun addProblematicPrinter(printerName: String, errorMessage: String) {

        // Earlier entries for this printer, matched by prefix, are removed first, so the set keeps
        // only the newest message for that name.
        val iterator = problematicPrinters.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.startsWith(printerName)) {
                iterator.remove()
            }
        }


        problematicPrinters.add("$printerName: $errorMessage")


    }

    private fun notifyError(printerName: String, errorMessage: String) {
        // Example: printer "Caja" with "Persistencia de problemas de conexión" broadcasts "Error
        // en impresora Caja: Persistencia de problemas de conexión".
        val fullMessage = "Error en impresora $printerName: $errorMessage"
        Log.e(TAG, fullMessage)
        sendErrorBroadcast(fullMessage)
    }

    private fun sendErrorBroadcast(message: String) {
        val intent = Intent(ACTION_PRINTER_ERROR).apply {
            putExtra(EXTRA_ERROR_MESSAGE, message)
        }
        // The broadcast carries only the action and the message extra, so any receiver registered
        // for ACTION_PRINTER_ERROR can receive it.
        sendBroadcast(intent)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // does not add a second channel, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "POSBerry Printer Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    private fun createNotification(): Notification {
        val notificationIntent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("POSBerry Printer Service")
            .setContentText("Servicio de impresión en ejecución")
            .setSmallIcon(R.drawable.spooler)
            .setContentIntent(null)
            .setOngoing(true)
            .build()
    }

    private suspend fun isWifiPortOpen(host: String, port: Int, timeout: Int): Boolean {
        // The same timeout value, in milliseconds, limits both the coroutine and the socket
        // connect. The socket timeout is what bounds the blocking connect call itself.
        return withTimeoutOrNull(timeout.toLong()) {
            try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), timeout)
                }
                // true means only that a TCP connection to host:port succeeded; the socket is
                // closed right away by use.
                true
            } catch (e: Exception) {
                when (e) {
                    is ConnectException -> Log.e(TAG, "Error de conexión: ${e.message}")
                    is SocketTimeoutException -> Log.e(TAG, "Tiempo de espera agotado: ${e.message}")
                    else -> Log.e(TAG, "Error desconocido: ${e.message}")
                }
                false
            }
        } ?: false
    }

    private suspend fun isBluetoothAvailable(deviceAddress: String, timeout: Int): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            return false
        }

        val device = bluetoothAdapter.getRemoteDevice(deviceAddress)
        if (device == null) {
            return false
        }

        // Serial Port Profile (SPP) service UUID
        val uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        // The RFCOMM socket is opened only to test that the device can be reached, and it is
        // closed in finally whether or not connect succeeded. Only an IOException is turned into
        // false.
        return withTimeoutOrNull(timeout.toLong()) {
            var socket: BluetoothSocket? = null
            try {
                socket = device.createRfcommSocketToServiceRecord(uuid)
                socket.connect()
                true
            } catch (e: IOException) {
                false
            } finally {
                socket?.close()
            }
        } ?: false
    }

    private fun checkUsbPermission(usbDevice: UsbDevice): Boolean {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        // The result is true only if the app already holds USB permission for this device; no
        // permission is requested here.
        return usbManager.hasPermission(usbDevice)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling serviceJob stops the polling loop and any print in progress at their next
        // suspension point.
        serviceJob.cancel()
        jobCleanupExecutor.shutdown()
    }

    companion object {

        /**
         * Holds entries of the form "printer: message". It is public and mutable, so other code
         * can read it.
         */
        var problematicPrinters = mutableSetOf<String>()
        private const val TAG = "POSBerryPrinterService"

        const val ACTION_PRINTER_STATUS = "com.rallenix.posberry.ACTION_PRINTER_STATUS"

        const val ACTION_PRINTER_ERROR = "com.rallenix.posberry.ACTION_PRINTER_ERROR"

        const val EXTRA_ERROR_MESSAGE = "error_message"

        const val EXTRA_HAS_RETRYING_JOBS = "has_retrying_jobs"
        const val ACTION_CLEAR_ALL_JOBS = "com.rallenix.posberry.CLEAR_ALL_JOBS"

        /**
         * Pause, in milliseconds, between the end of one processing pass and the start of the
         * next.
         */
        private const val PROCESS_INTERVAL = 5000L
        private const val MAX_RETRY_DELAY = 30000L
        private const val INITIAL_RETRY_DELAY = 5000L
        /**
         * Number of failed attempts after which updateJobStatus marks a job failed and paused.
         */
        private const val MAX_RETRIES = 100
        const val ALLOW_DUPLICATE_PRINT_JOBS = false
    }
}
