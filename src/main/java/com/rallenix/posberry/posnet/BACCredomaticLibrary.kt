/*
 * Runs a card sale against a USB serial payment terminal. connect finds the terminal by vendor and
 * product ID and asks the system for permission. When the permission broadcast reaches
 * usbReceiver, openSerialPort opens the port and streams incoming bytes into readBuffer.
 * processPayment then writes a sale request and waits for readBuffer to fill. It cuts out the
 * jsonCSPRequest field and passes it to sendToAuthorizer, and for some entry modes runs
 * finishTransaction before closing.
 */
package com.rallenix.posberry.posnet

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.widget.Toast
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class BACCredomaticLibrary(private val context: Context) {

    /**
     * Set by connect when a matching device is found, and set again by the receiver with the
     * device the system granted access to.
     */
    private var usbDevice: UsbDevice? = null
    /**
     * Null until permission is granted and openSerialPort runs; while it is null, sendMessage
     * writes nothing.
     */
    private var usbSerialDevice: UsbSerialDevice? = null
    /**
     * Shared between the read callback, which appends to it, and readResponse, which takes all of
     * it and resets it to empty.
     */
    private var readBuffer: String = ""

    companion object {
        const val ACTION_USB_PERMISSION = "com.example.USB_PERMISSION"
    }

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_USB_PERMISSION == action) {
                synchronized(this) {
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    // If permission is denied or the extra is missing, the port stays closed and
                    // nothing else happens.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        device?.let {
                            usbDevice = it
                            openSerialPort()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each chunk from the serial driver is decoded on its own and appended, so readBuffer grows
     * until readResponse drains it.
     */
    private val usbReadCallback = UsbSerialInterface.UsbReadCallback { bytes ->
        val data = String(bytes)
        readBuffer += data
    }

    /**
     * Only the first matching device in the manager's map is used; the port itself opens later,
     * asynchronously, from the permission broadcast.
     */
    fun connect() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        for (entry in deviceList) {
            val device = entry.value
            if (isECRPOSDevice(device)) {
                usbDevice = device
                requestPermission()
                Toast.makeText(context, "Conectando al dispositivo ECR POS...", Toast.LENGTH_SHORT).show()
                return
            }
        }
        Toast.makeText(context, "No se encontró un dispositivo ECR POS compatible", Toast.LENGTH_SHORT).show()
    }

    fun disconnect() {
        usbSerialDevice?.close()
        Toast.makeText(context, "Desconectado del dispositivo ECR POS", Toast.LENGTH_SHORT).show()
    }

    /**
     * Blocks the calling thread until the whole flow ends. If no serial port is open at the check
     * below, it returns an EMVStreamResponse whose fields are all empty strings.
     */
    fun processPayment(amount: Double, taxAmount: Double? = null): EMVStreamResponse = runBlocking {
        connect()
        if (usbSerialDevice == null) {
            Toast.makeText(context, "Puerto del dispositivo ECR POS no disponible", Toast.LENGTH_SHORT).show()
            return@runBlocking EMVStreamResponse()
        }
        val message = createSaleRequestMessage(amount, taxAmount)
        sendMessage(message)
        Toast.makeText(context, "Enviando solicitud de pago por $amount...", Toast.LENGTH_SHORT).show()

        val response = withContext(Dispatchers.IO) {
            readResponse()
        }
        val jsonCSPRequest = parseResponse(response)
        val wcfResponse = sendToAuthorizer(jsonCSPRequest)
        // finishTransaction can overwrite responseCode and its description, so it must run before
        // the approval check below.
        if (wcfResponse.entryMode == "CHP" || wcfResponse.entryMode == "CLC") {
            finishTransaction(wcfResponse)
        }
        // Only "00" counts as approval; any other code, including an empty one, shows the denial
        // toast.
        if (wcfResponse.responseCode == "00") {
            Toast.makeText(context, "Pago aprobado", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Pago denegado: ${wcfResponse.responseCodeDescription}", Toast.LENGTH_SHORT).show()
        }
        disconnect()
        wcfResponse
    }

    /**
     * Amounts go through Double.toString, so amount 12.5 with no tax gives
     * "transactionType:SALE;totalAmount:12.5;taxAmount:0.00".
     */
    private fun createSaleRequestMessage(amount: Double, taxAmount: Double?): String {
        val total = amount.toString()
        val tax = taxAmount?.toString() ?: "0.00"
        return "transactionType:SALE;totalAmount:$total;taxAmount:$tax"
    }

    private fun sendMessage(message: String) {
        usbSerialDevice?.let { device ->
            device.write(message.toByteArray())
        }
    }

    // Polls the serial read buffer until data arrives, then hands it over and clears it
    private suspend fun readResponse(): String {
        return withContext(Dispatchers.IO) {
            // Checks every 100 ms for as long as the buffer stays empty.
            while (readBuffer.isEmpty()) {
                delay(100)
            }
            val response = readBuffer
            readBuffer = ""
            response
        }
    }

    /**
     * Takes the text between "jsonCSPRequest:" and the next ";", so
     * "code:00;jsonCSPRequest:{x};end" gives "{x}". Without the marker, substringAfter keeps the
     * whole string, and the result is everything before its first ";".
     */
    private fun parseResponse(responseMessage: String): String {
        return responseMessage.substringAfter("jsonCSPRequest:").substringBefore(";")
    }

    private fun sendToAuthorizer(jsonCSPRequest: String): EMVStreamResponse {
        val httpResponse = sendHttpRequest(jsonCSPRequest)
        return parseWcfResponse(httpResponse)
    }

    /**
     * Copies the authorizer's result into a request and runs finishTrx on it. A non-"00" code from
     * that step is written back into wcfResponse, which processPayment then reports.
     */
    private fun finishTransaction(wcfResponse: EMVStreamResponse) {
        val finishRequest = EMVStreamRequest().apply {
            authorizationNumber = wcfResponse.authorizationNumber
            responseCode = wcfResponse.responseCode
            responseCodeDescription = wcfResponse.responseCodeDescription
            finishTrx()
        }
        if (finishRequest.responseCode != "00") {
            wcfResponse.responseCode = finishRequest.responseCode
            wcfResponse.responseCodeDescription = finishRequest.responseCodeDescription
        }
    }

    private fun sendHttpRequest(jsonCSPRequest: String): String {
        return "..." // Respuesta simulada
    }

    private fun parseWcfResponse(wcfResponse: String): EMVStreamResponse {
        return EMVStreamResponse()
    }

    private fun openSerialPort() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbConnection = usbManager.openDevice(usbDevice)
        usbSerialDevice = UsbSerialDevice.createUsbSerialDevice(usbDevice, usbConnection)
        usbSerialDevice?.apply {
            // Port settings are applied only if open succeeds: 9600 baud, 8 data bits, 1 stop bit
            // and no parity. After that, reads go to usbReadCallback.
            if (open()) {
                setBaudRate(9600)
                setDataBits(UsbSerialInterface.DATA_BITS_8)
                setStopBits(UsbSerialInterface.STOP_BITS_1)
                setParity(UsbSerialInterface.PARITY_NONE)
                read(usbReadCallback)
            }
        }
    }

    private fun requestPermission() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // From Android 12 on, a PendingIntent must declare mutability; a mutable one lets the
        // system add the device and grant extras that usbReceiver reads.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val permissionIntent = PendingIntent.getBroadcast(
            context, 0, Intent(ACTION_USB_PERMISSION).setPackage(context.packageName), flags
        )
        usbManager.requestPermission(usbDevice, permissionIntent)
    }

    private fun isECRPOSDevice(device: UsbDevice): Boolean {
        return device.vendorId == 0x0B00 && device.productId == 0x0060
    }

    /**
     * Returns the same receiver instance on every call, so one reference serves to register it and
     * to unregister it.
     */
    fun getUsbReceiver(): BroadcastReceiver {
        return usbReceiver
    }

    /**
     * The fields are mutable so that finishTransaction can change the result in place.
     */
    data class EMVStreamResponse(
        var responseCode: String = "",
        var responseCodeDescription: String = "",
        var authorizationNumber: String = "",
        var entryMode: String = ""
    )

    class EMVStreamRequest {
        var authorizationNumber: String = ""
        var responseCode: String = ""
        var responseCodeDescription: String = ""

        fun finishTrx() {
        }
    }
}
