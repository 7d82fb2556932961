/*
 * Suspend block that opens a Bluetooth port through PrinterHelper and treats only a 0 return from
 * PortOpen as connected.
 */
package com.rallenix.posberry.configuracion

import com.esc.PrinterHelper

import kotlinx.coroutines.CoroutineScope

class ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterConnected(private val printerConfig: ImpresoraConfig) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Boolean {
        // The port string is "Bluetooth," followed by the configured sBluetooth value.
        return PrinterHelper.PortOpen("Bluetooth,${printerConfig.sBluetooth}") == 0
    }
}
