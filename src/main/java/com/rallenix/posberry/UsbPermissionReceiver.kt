/*
 * Handles USB attach broadcasts. It first reloads LocalPOS's printer list for this device's maker
 * and model. Attach events reaching the same receiver instance within 10 seconds of the last
 * handled one are ignored. The device is checked first for a printer interface and then, failing
 * that, for a serial interface through Globales. If the app lacks permission, it asks UsbManager
 * and has the answer sent back as an ACTION_USB_PERMISSION broadcast restricted to this package.
 * Only printers whose product name matches Globales.listaImpresorasUSB are also passed to LocalPOS
 * as the default USB printer.
 */
package com.rallenix.posberry

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build

import androidx.preference.PreferenceManager

class UsbPermissionReceiver : BroadcastReceiver() {
    companion object{
        /**
         * Action of the permission-answer broadcast; setPackage below makes the intent explicit to
         * this app.
         */
        const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"
    }
    /**
     * Time of the last handled attach, in epoch milliseconds; zero lets the first event through.
     */
    private var lastRequestTime: Long = 0
    override fun onReceive(context: Context, intent: Intent) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        LocalPOS.getLocalPOS()
        LocalPOS.getLocalPOS().cargarImpresoras(context, Build.MANUFACTURER, Build.MODEL)
        // Looks up the printer whose id equals the saved "printer" preference; an empty default is
        // used when none is saved.
        val impresora = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == prefs.getString("printer", "") }
        impresora?.sUSB

        // The non-null assertion throws if the intent has no action; actions other than
        // device-attached are ignored.
        when (intent.action!!) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                val currentTimeMillis = System.currentTimeMillis()
                // With the last handled attach at 0 ms, an event at 5000 ms returns here and one
                // at 12000 ms is handled and becomes the new mark.
                if (currentTimeMillis - lastRequestTime < 10000) {
                    return
                }
                lastRequestTime = currentTimeMillis
                val usbDevice: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

                // A null device yields empty names rather than failing here.
                val nombre = usbDevice?.productName ?: ""
                val nombreSistema = usbDevice?.deviceName ?: ""
                var iUSB = Globales.findPrinterInterface(usbDevice)
                if(iUSB != null) {
                    if (!usbManager.hasPermission(usbDevice)) {
                        // Generar un PendingIntent solicitando permiso para este dispositivo USB
                        val flags =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                        val permissionIntent = PendingIntent.getBroadcast(
                            context, 0, Intent(ACTION_USB_PERMISSION).setPackage(context.packageName), flags
                        )
                        usbManager.requestPermission(usbDevice, permissionIntent)
                    }
                    // Substring match: the product name needs to contain any listed entry, not
                    // equal it.
                    if (Globales.listaImpresorasUSB()
                            .any { item -> nombre.contains(item) }
                    ) {
                        // Both name tests ignore case.
                        val iMinPrinter =
                            nombre.contains("iMin", true) || nombre.contains(
                                "iMin_80_Printer",
                                true
                            )
                        // Obtener y configurar la impresora USB predeterminada
                        LocalPOS.getLocalPOS().obtenerImpresoraUSBPredeterminada(
                            context, nombre, nombreSistema, iMinPrinter, true, true, true
                        )
                    }
                }else{
                    // Reached only when no printer interface was found; serial devices get a
                    // permission request but no default-printer setup.
                    iUSB = Globales.findSerialInterface(usbDevice)
                    if(iUSB != null) {
                        if (!usbManager.hasPermission(usbDevice)) {
                            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)  PendingIntent.FLAG_MUTABLE else 0
                            val permissionIntent = PendingIntent.getBroadcast(
                                context, 0, Intent(ACTION_USB_PERMISSION).setPackage(context.packageName), flags
                            )
                            usbManager.requestPermission(usbDevice, permissionIntent)
                        }
                    }
                }
            }
        }
    }

}
