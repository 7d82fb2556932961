/*
 * Implements PrinterConnection over Bluetooth through PrinterHelper's static port calls.
 * disconnect and isConnected take no address, so they act on whatever port PrinterHelper currently
 * has open.
 */
package com.rallenix.posberry.impresoras

import com.esc.PrinterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BluetoothPrinterConnection (private val address: String) : PrinterConnection {

    override suspend fun connect(): Boolean = withContext(Dispatchers.IO) {

        val pPort = "Bluetooth," + address
        // Opens the port string "Bluetooth,<address>" on the IO dispatcher. A return code of 0
        // gives true, and any other code gives false.
        return@withContext PrinterHelper.PortOpen(pPort) == 0
    }

    override fun disconnect() {
        PrinterHelper.PortClose()
    }

    override fun isConnected(): Boolean {
        return PrinterHelper.IsOpened()
    }
}
