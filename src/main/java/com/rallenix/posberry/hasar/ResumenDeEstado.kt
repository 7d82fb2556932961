/*
 * Holds printer status flags and turns the ones that are set into a newline-separated text
 * summary.
 */
package com.rallenix.posberry.hasar

class ResumenDeEstado {
    var pocoPapel = false
    var sinPapel = false
    var offline  = false
    var tapaAbierta = false
    var errorMecanico = false
    /**
     * logError never reads this flag, and it starts true while every other flag starts false.
     */
    var sinError = true

    /**
     * For example, pocoPapel and offline set give "Poco Papel\nOffline\n", and no flag set gives
     * an empty string.
     */
    fun logError() : String {
        val sb : StringBuilder = StringBuilder()
        if (pocoPapel)
            sb.append("Poco Papel\n")
        if (sinPapel)
            sb.append("Sin Papel\n")
        if (offline)
            sb.append("Offline\n")
        if (tapaAbierta)
            sb.append("Tapa Abierta\n")
        if (errorMecanico)
            sb.append("Error Mecánico\n")

        return sb.toString()
    }
}
