package com.rallenix.posberry.configuracion

import android.hardware.usb.UsbDevice
import com.esc.PrinterHelper

class HPRTPrintingConnect constructor(val device: UsbDevice) {
     operator fun invoke(): Boolean {
        // PortOpen returns 0 when the port was opened
        val res=PrinterHelper.PortOpen(device)
        // Any nonzero PortOpen result, whatever its code, maps to false.
        return res==0
    }
}
