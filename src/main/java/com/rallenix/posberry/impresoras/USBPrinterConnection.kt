/*
 * Opens a USB receipt printer through one of two backends, chosen by useUSBDirectPrinting: the
 * ESC/POS library's UsbConnection or PrinterHelper's port API. connect finds the attached device,
 * stores its current name in deviceName, obtains USB permission if needed, then opens the chosen
 * backend. disconnect and isConnected branch on the same flag, so they act on whichever backend
 * connect opened. The permission receiver is registered only when connect has to ask for
 * permission, and disconnect unregisters it. getEscPosPrinterUSB exposes the command object, which
 * is set only on the direct path.
 */
package com.rallenix.posberry.impresoras

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log

import com.dantsu.escposprinter.EscPosPrinterCommands
import com.dantsu.escposprinter.connection.usb.UsbConnection
import com.dantsu.escposprinter.connection.usb.UsbPrintersConnections
import com.esc.PrinterHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class USBPrinterConnection(
    private val context: Context,
    private var deviceName: String,
    private val useUSBDirectPrinting: Boolean
) : PrinterConnection {
    /**
     * Set only by connectDirectPrinting and cleared by disconnect, so it stays null on the
     * PrinterHelper path.
     */
    private var escPosPrinterUSB: EscPosPrinterCommands? = null
    private var usbConnection: UsbConnection? = null
    private var usbDevice: UsbDevice? = null
    /**
     * Looked up on first use; findUsbDevice and retryHPRTConnection fetch their own UsbManager
     * instead of using this one.
     */
    private val usbManager: UsbManager by lazy {
        context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    companion object {
        private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"
    }

    /**
     * Only logs the result, because connect polls hasPermission rather than waiting for this
     * broadcast; the denied branch logs the class's deviceName field, not the device carried by
     * the intent.
     */
    private val usbPermissionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_USB_PERMISSION == action) {
                synchronized(this) {
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        device?.let {
                            Log.d("USBPrinterConnection", "Permiso concedido para dispositivo ${it.deviceName}")
                        }
                    } else {
                        Log.d("USBPrinterConnection", "Permiso denegado para dispositivo $deviceName")
                    }
                }
            }
        }
    }

    /**
     * Searches in three passes: an exact deviceName match, then any device whose productName is
     * TM-T20III (returned at once), then a substring match on deviceName or productName; returns
     * null when all three fail.
     */
    private fun findUsbDevice(deviceIdentifier: String): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList

        Log.d("USBPrinterConnection", "Buscando dispositivo USB: $deviceIdentifier")

        // Intenta encontrar el dispositivo por deviceName
        var device = deviceList.values.find { it.deviceName == deviceIdentifier }

        // Si no se encuentra por deviceName, intenta encontrarlo por ProductName (TM-T20III)
        if (device == null) {
            // Device names can change after a replug, for example from /dev/bus/usb/001/002 to
            // /dev/bus/usb/001/005, so this fixed product name finds that model at its new
            // address.
            device = deviceList.values.find { it.productName == "TM-T20III" }
            if (device != null) {
                Log.d("USBPrinterConnection", "Dispositivo TM-T20III encontrado con nueva dirección: ${device.deviceName}")
                return device
            }
        }

        // Si aún no se encuentra, verifica tanto deviceName como productName
        if (device == null) {
            // contains is a substring test, so a short identifier can match several devices; the
            // result is whichever match the device map yields first.
            device = deviceList.values.find { dev ->
                dev.deviceName.contains(deviceIdentifier) || 
                dev.productName?.contains(deviceIdentifier) == true ||
                dev.productName == "TM-T20III"
            }
        }

        if (device != null) {
            Log.d("USBPrinterConnection", "Dispositivo USB encontrado: DeviceName: ${device.deviceName}, ProductName: ${device.productName}")
        } else {
            // On failure, every attached device is logged so the correct identifier can be read
            // from the log.
            Log.e("USBPrinterConnection", "No se encontró el dispositivo USB: $deviceIdentifier")
            Log.d("USBPrinterConnection", "Dispositivos USB disponibles:")
            deviceList.values.forEach { dev ->
                Log.d("USBPrinterConnection", "DeviceName: ${dev.deviceName}, ProductName: ${dev.productName}")
            }
        }

        return device
    }

    /**
     * Returns the first device whose productName equals the argument exactly, or null, and logs
     * either outcome.
     */
    private fun findUsbDeviceByProductName(productName: String): UsbDevice? {
        val deviceList = usbManager.deviceList

        Log.d("USBPrinterConnection", "Buscando dispositivo USB por nombre de producto: $productName")

        val device = deviceList.values.find { it.productName == productName }

        if (device != null) {
            Log.d("USBPrinterConnection", "Dispositivo USB encontrado por nombre de producto: ${device.deviceName}, ProductName: ${device.productName}")
        } else {
            Log.e("USBPrinterConnection", "No se encontró el dispositivo USB por nombre de producto: $productName")
        }

        return device
    }

    /**
     * Runs on the IO dispatcher. Returns false when no device is found or permission is still
     * missing, and otherwise returns the result of the backend chosen by useUSBDirectPrinting.
     */
    override suspend fun connect(): Boolean = withContext(Dispatchers.IO) {
        usbDevice = findUsbDevice(deviceName)
        if (usbDevice == null) {
            Log.e("USBPrinterConnection", "No se pudo encontrar el dispositivo USB: $deviceName")
            return@withContext false
        }

        // Actualiza el deviceName si ha cambiado
        if (usbDevice!!.deviceName != deviceName) {
            Log.d("USBPrinterConnection", "Actualizando deviceName de $deviceName a ${usbDevice!!.deviceName}")
            deviceName = usbDevice!!.deviceName
        }

        // The request shows a system dialog, so the loop re-checks hasPermission once a second up
        // to 10 times, about 10 seconds, before giving up; delay suspends the coroutine instead of
        // blocking the thread.
        if (!usbManager.hasPermission(usbDevice)) {
            requestUsbPermission(usbDevice!!)
            
            var attempts = 0
            while (!usbManager.hasPermission(usbDevice) && attempts < 10) {
                kotlinx.coroutines.delay(1000)
                attempts++
            }

            if (!usbManager.hasPermission(usbDevice)) {
                Log.e("USBPrinterConnection", "No se pudo obtener permiso para el dispositivo USB: ${usbDevice!!.deviceName}")
                return@withContext false
            }
        }

        return@withContext if (useUSBDirectPrinting) {
            connectDirectPrinting(usbDevice!!)
        } else {
            connectHPRTPrinter(usbDevice!!)
        }
    }

    /**
     * The intent is limited to this app's package, and FLAG_MUTABLE is used on Android 12 and
     * later so the system can add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the broadcast.
     */
    private fun requestUsbPermission(device: UsbDevice) {
        val permissionIntent = PendingIntent.getBroadcast(
            context, 0, Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        context.registerReceiver(usbPermissionReceiver, filter)
        usbManager.requestPermission(device, permissionIntent)
    }

    private fun connectDirectPrinting(usbDevice: UsbDevice): Boolean {
        try {
            Log.d("USBPrinterConnection", "Iniciando impresión USB directa")
            
            // Looks the printer up by the deviceName that connect just refreshed; a null result
            // means no matching printer connection was found.
            usbConnection = UsbPrintersConnections.selectByDeviceIdentifier(context, deviceName)

            return if (usbConnection != null) {
                escPosPrinterUSB = EscPosPrinterCommands(usbConnection!!)
                Log.d("USBPrinterConnection", "escPosPrinterUSB inicializado: $escPosPrinterUSB")
                // Opens the underlying connection; any exception from here on is caught below and
                // turned into false.
                escPosPrinterUSB?.connect()
                Log.d("USBPrinterConnection", "Impresora USB inicializada con impresión directa")
                true
            } else {
                Log.e("USBPrinterConnection", "No se pudo obtener la conexión USB para el dispositivo: $deviceName")
                false
            }
        } catch (e: Exception) {
            Log.e("USBPrinterConnection", "Error al inicializar impresora USB con impresión directa", e)
            return false
        }
    }

    private fun connectHPRTPrinter(usbDevice: UsbDevice): Boolean {
        Log.d("USBPrinterConnection", "Usando HPRTPrinterHelper")
        // A return code of 0 means success; any other code leads to exactly one retry after the
        // interface is claimed directly.
        val returnCode = PrinterHelper.PortOpen(usbDevice)
        Log.d("USBPrinterConnection", "Código de retorno de HPRTPrinterHelper.PortOpen: $returnCode")
        
        return if (returnCode == 0) {
            Log.d("USBPrinterConnection", "Puerto USB abierto exitosamente")
            true
        } else {
            Log.e("USBPrinterConnection", "Error al abrir puerto USB: $returnCode")
            retryHPRTConnection(usbDevice)
        }
    }

    /**
     * Opens the device and force-claims interface 0, which detaches a kernel driver bound to it,
     * then calls PortOpen again and treats only 0 as success. The connection opened here is not
     * kept in a field.
     */
    private fun retryHPRTConnection(usbDevice: UsbDevice): Boolean {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        var result = false
        val usbInterface = usbDevice.getInterface(0)
        val usbDeviceConnection = usbManager.openDevice(usbDevice)

        if (usbDeviceConnection != null) {
            if (usbDeviceConnection.claimInterface(usbInterface, true)) {
                Log.d("USBPrinterConnection", "Interfaz USB reclamada exitosamente")
                val retryReturnCode = PrinterHelper.PortOpen(usbDevice)
                result = (retryReturnCode == 0)
                Log.d("USBPrinterConnection", "Resultado del reintento después de reclamar interfaz: $result")
            } else {
                Log.e("USBPrinterConnection", "No se pudo reclamar la interfaz USB")
            }
        } else {
            Log.e("USBPrinterConnection", "No se pudo abrir el dispositivo USB o obtener la interfaz")
        }

        return result
    }

    /**
     * Closes only the backend selected by useUSBDirectPrinting; on the direct path it also nulls
     * both fields, so isConnected then reports false.
     */
    override fun disconnect() {
        if (useUSBDirectPrinting) {
            escPosPrinterUSB?.disconnect()
            usbConnection?.disconnect()
            escPosPrinterUSB = null
            usbConnection = null
        } else {
            PrinterHelper.PortClose()
        }
        
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, which happens when permission was already granted at connect.
        try {
            context.unregisterReceiver(usbPermissionReceiver)
        } catch (e: IllegalArgumentException) {
            // Receiver no estaba registrado, no es necesario hacer nada
        }
    }

    /**
     * On the direct path this only checks that both objects are set and does not query the
     * printer; on the other path PrinterHelper reports the state of the port.
     */
    override fun isConnected(): Boolean {
        return if (useUSBDirectPrinting) {
            escPosPrinterUSB != null && usbConnection != null
        } else {
            // Check if the HPRT printer is connected
            PrinterHelper.IsOpened()
        }
    }

    /**
     * Returns null unless connectDirectPrinting succeeded and disconnect has not run since.
     */
    fun getEscPosPrinterUSB(): EscPosPrinterCommands? {
        return escPosPrinterUSB
    }
}
