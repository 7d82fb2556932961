package com.rallenix.posberry.clientes

import java.util.Locale

/**
 * Mexican RFC: 3 letters (persona moral, 12 characters) or 4 letters (persona física, 13), a
 * YYMMDD date and a 3-character homoclave.
 */
object RFC {
    private val PATRON = Regex("^([A-ZÑ&]{3,4})(\\d{2})(\\d{2})(\\d{2})([A-Z0-9]{3})$")

    /**
     * Upper case, without spaces, dashes or dots.
     */
    fun limpiar(rfc: String): String =
        rfc.uppercase(Locale.ROOT).filter { it != ' ' && it != '-' && it != '.' }

    fun validar(rfc: String): Boolean {
        val m = PATRON.matchEntire(limpiar(rfc)) ?: return false
        val mes = m.groupValues[3].toInt()
        val dia = m.groupValues[4].toInt()
        return mes in 1..12 && dia in 1..31
    }

    /**
     * Letters, date and homoclave separated by dashes; an RFC that does not validate is returned
     * cleaned but unformatted.
     */
    fun formatear(rfc: String): String {
        val limpio = limpiar(rfc)
        val m = PATRON.matchEntire(limpio) ?: return limpio
        val g = m.groupValues
        return "${g[1]}-${g[2]}${g[3]}${g[4]}-${g[5]}"
    }
}
