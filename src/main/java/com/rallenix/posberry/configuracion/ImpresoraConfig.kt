/*
 * Plain mutable holder for one printer's settings: text fields for name, paper, connection, key,
 * types and per-transport addresses, plus internal flags and two Int settings reached through
 * explicit get/set methods.
 */
package com.rallenix.posberry.configuracion

class ImpresoraConfig {
    /**
     * Starts empty, and nothing in this class assigns it or checks that it is unique.
     */
    var id: String = "" // ID único para la impresora
    var sNombre: String = ""
    var sPapel: String = ""
    var sConexion: String = ""
    var sClave: String = ""
    var sTipo: String = ""
    /**
     * The only String field with a non-empty default, so new instances start as "ESC/POS" while
     * the others start as "".
     */
    var sTipo2: String = "ESC/POS"
    var sUSB: String = ""
    var sBluetooth: String = ""
    var sWIFI: String = ""
    var sClover: String = ""
    /**
     * These are internal, so code outside the module goes through the get/set methods below, and
     * none of those setters validates its argument.
     */
    internal var bPrintLogo = false
    internal var bUseImageQR = false
    internal var bOmitLineFeed = false //para evitar saltos de lineas innecesarios.
    internal var bAbrirCajonDeDinero = false
    internal var bEspaciosEnBlancoAlFinal = false
    internal var cantidadEspaciosEnBlancoAlFinal = 60
    /**
     * Defaults to 3, and setFontSize stores any Int unchanged, including zero or negatives.
     */
    internal var fontSize = 3
    internal var bUseUSBDirectPrinting = true

    fun getBUseImageQR(): Boolean {
        return bUseImageQR
    }

    fun setBUseImageQR(value: Boolean) {
        bUseImageQR = value
    }

     fun getBPrintLogo(): Boolean {
        return bPrintLogo
    }

     fun setBPrintLogo(value: Boolean) {
        bPrintLogo = value
    }

     fun getBOmitLineFeed(): Boolean {
        return bOmitLineFeed
    }

     fun setBOmitLineFeed(value: Boolean) {
        bOmitLineFeed = value
    }

     fun getBAbrirCajonDeDinero(): Boolean {
        return bAbrirCajonDeDinero
    }

     fun setBAbrirCajonDeDinero(value: Boolean) {
        bAbrirCajonDeDinero = value
    }

     fun getBEspaciosEnBlancoAlFinal(): Boolean {
        return bEspaciosEnBlancoAlFinal
    }

     fun setBEspaciosEnBlancoAlFinal(value: Boolean) {
        bEspaciosEnBlancoAlFinal = value
    }

     fun getCantidadEspaciosEnBlancoAlFinal(): Int {
        return cantidadEspaciosEnBlancoAlFinal
    }

     fun setCantidadEspaciosEnBlancoAlFinal(value: Int) {
        cantidadEspaciosEnBlancoAlFinal = value
    }

     fun getFontSize(): Int {
        return fontSize
    }

     fun setFontSize(value: Int) {
        this.fontSize = value
    }

     fun getBUseUSBDirectPrinting(): Boolean {
        return bUseUSBDirectPrinting
    }

     fun setBUseUSBDirectPrinting(value: Boolean) {
        bUseUSBDirectPrinting = value
    }
}
