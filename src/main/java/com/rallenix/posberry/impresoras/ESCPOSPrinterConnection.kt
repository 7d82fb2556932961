/*
 * Adapts ESCPOSPrinter to PrinterConnection by forwarding connect, disconnect and isConnected to
 * one printer built per connection object, with port 9100 as the default.
 */
package com.rallenix.posberry.impresoras

class ESCPOSPrinterConnection(val ipAddress: String, val port: Int = 9100): PrinterConnection {

    val printer = ESCPOSPrinter(ipAddress, port)

    override suspend fun connect() : Boolean {
        return printer.connect()
    }

    override fun disconnect() {
        printer.disconnect()
    }

    override fun isConnected() : Boolean {
        return printer.isConnected()
    }
}
