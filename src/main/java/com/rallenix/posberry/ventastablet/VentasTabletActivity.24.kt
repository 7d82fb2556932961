package com.rallenix.posberry.ventastablet

import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import com.rallenix.posberry.BaseActivity
import kotlin.text.Charsets

/**
 * VentasTabletActivity - Pantalla de POS para Tablet
 */
class VentasTabletActivity : BaseActivity() {

    fun printLogo(connection: UsbDeviceConnection, endpoint: UsbEndpoint, bitmap: Bitmap) {

        val imageWidth = bitmap.width
        val imageHeight = bitmap.height

        val commands = mutableListOf<Byte>()

        // Inicializar impresora
        commands.add(0x1B) // ESC
        commands.add(0x40) // @

        // Comando para imprimir imagen raster
        commands.add(0x1D) // GS
        commands.add(0x76) // v
        commands.add(0x30) // Modo
        commands.add(0x00) // m
        commands.add((imageWidth / 8).toByte()) // xL
        commands.add(0x00) // xH
        commands.add((imageHeight % 256).toByte()) // yL
        commands.add((imageHeight / 256).toByte()) // yH

        // Convertir imagen a monocromo ESC/POS
        for (y in 0 until imageHeight) {
            var byteData = 0
            var bitIndex = 0
            for (x in 0 until imageWidth) {
                val pixel = bitmap.getPixel(x, y)
                val red = Color.red(pixel)
                if (red == 0) { // Si el pixel es negro
                    byteData = byteData or (0x80 shr bitIndex)
                }
                bitIndex++
                if (bitIndex == 8) {
                    commands.add(byteData.toByte())
                    bitIndex = 0
                    byteData = 0
                }
            }
        }

        val commandArray = commands.toByteArray()
        connection.bulkTransfer(endpoint, commandArray, commandArray.size, 0)

    }

    fun cutPaper(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {

        val cutCommand = byteArrayOf()
        connection.bulkTransfer(endpoint, cutCommand, 5, 0)

    }

    fun abrirCajon(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {

        val openCashDrawerCommand = byteArrayOf()
        connection.bulkTransfer(endpoint, openCashDrawerCommand, 5, 0)


    }

    fun generatePrintCommands(
        connection: UsbDeviceConnection, endpoint: UsbEndpoint, text: String, isBold: Boolean = false,
        alignment: Int = 0, // 0: Left, 1: Center, 2: Right
        doubleHeight: Boolean = false
    ) {

        val commands = mutableListOf<Byte>()

        // Inicialización básica
        commands.add(0x1B)
        commands.add(0x40) // Reset
        setCodepage(connection, endpoint) // Configurar code page

        // Modo negrita (si se solicita)
        if (isBold) {
            commands.add(0x1B) // ESC
            commands.add(0x45) // E
            commands.add(0x01) // Enable
        } else {
            commands.add(0x1B) // ESC
            commands.add(0x45) // E
            commands.add(0x00) // Disable
        }

        // Altura doble (si se solicita)
        if (doubleHeight) {
            commands.add(0x1B) // ESC
            commands.add(0x21) // !
            commands.add(0x10) // Double height + Normal width
        } else {
            commands.add(0x1B) // ESC
            commands.add(0x21) // !
            commands.add(0x00) // Normal size
        }

        // Alineación de texto
        if (alignment in 0..2) {
            commands.add(0x1B) // ESC
            commands.add(0x61) // a
            commands.add(alignment.toByte()) // 0: Left, 1: Center, 2: Right
        }

        // Texto a imprimir
        commands.addAll(text.toByteArray(Charsets.UTF_8).asIterable())
        commands.add(0x0A) // Salto de línea

        // Enviar los comandos a la impresora
        val data = commands.toByteArray()
        connection.bulkTransfer(endpoint, data, data.size, 0)


    }

    fun splitByteArray(data: ByteArray, chunkSize: Int): List<ByteArray> {
        val chunks = mutableListOf<ByteArray>()
        val length = data.size
        var offset = 0
        while (offset < length) {
            val end = minOf(offset + chunkSize, length)
            val chunk = data.copyOfRange(offset, end)
            chunks.add(chunk)
            offset = end
        }
        return chunks
    }

    //Codigo QR
    fun getQRSizeBasedOnTextLength(text: String): Byte {
        return when {
            text.length <= 50 -> 1 // Tamaño pequeño para textos cortos
            text.length <= 100 -> 2
            text.length <= 200 -> 3
            text.length <= 300 -> 4
            text.length <= 400 -> 5
            text.length <= 500 -> 6
            text.length <= 600 -> 7
            else -> 8  // Tamaño grande para textos largos
        }
    }


    private fun generatePrintCommandsQR(connection: UsbDeviceConnection, endpoint: UsbEndpoint, qrData: String) {

        // Comandos de inicialización de impresión QR
        val alimentacionyActivar = byteArrayOf() // Feed y activación
        val setQRCodeSize = byteArrayOf() // Tamaño del código QR
        val startQRPrint = byteArrayOf() // Inicio de impresión QR

        // Convertir los datos del código QR a bytes
        val qrBytes = qrData.toByteArray(Charsets.UTF_8)

        // Agregar los datos del código QR después del comando de inicio de impresión
        val qrCommand = startQRPrint + qrBytes


        // Enviar el comando QR al dispositivo USB
        connection.bulkTransfer(endpoint, alimentacionyActivar, 8, 0)
        connection.bulkTransfer(endpoint, setQRCodeSize, 9, 0)

        val chunks = splitByteArray(qrCommand + byteArrayOf(), 127)
        chunks.forEach {
            connection.bulkTransfer(endpoint, it, it.size, 0)
            Thread.sleep(50)
        }

    }

}
