package com.rallenix.posberry.soporteia.tools.handlers.printer

import android.hardware.usb.UsbDevice

import com.esc.PrinterHelper

/** Conecta a una HPRT USB. Devuelve el estado de la conexión. */
internal fun connectUsbHprtPrinter(device: UsbDevice): Boolean {
    // Status 0 from PortOpen means connected; any other status returns false.
    return PrinterHelper.PortOpen(device) == 0
}
