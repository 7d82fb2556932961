package com.rallenix.posberry.configuracion

import com.rallenix.posberry.impresoras.ESCPOSPrinter

/**
 * Intenta abrir la conexión con la impresora Wi-Fi configurada.
 */
internal class TestWifiPrinterConnected(
    private val printer: ESCPOSPrinter
) {
    /**
     * Returns printer.connect()'s Boolean as is, with no retry or exception handling.
     */
    suspend operator fun invoke(): Boolean = printer.connect()
}
