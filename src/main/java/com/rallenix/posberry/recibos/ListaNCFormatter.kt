/*
 * Formats a credit-note sale as one bullet line: document type, a 4-digit point of sale, an
 * 8-digit number, the total and the date. For example, point of sale 3, number 1542 and total
 * 250.5 give "0003-00001542 - $250.50". A date that cannot be parsed is shown as stored.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.data.Ventas

import java.text.SimpleDateFormat
import java.util.Locale

object ListaNCFormatter : (Ventas) -> CharSequence {
    override fun invoke(nc: Ventas): CharSequence {
        val formattedDate = try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = inputFormat.parse(nc.fdocumento)
            val outputFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            outputFormat.format(date ?: nc.fdocumento)
        } catch (e: Exception) {
            nc.fdocumento
        }
        val tipo = nc.idtipodoc
        val pv = nc.idpv.toString().padStart(4, '0')
        val num = nc.idnumdoc.toString().padStart(8, '0')
        // %.2f uses the default locale, so the decimal separator can be a comma.
        val total = String.format("%.2f", nc.rtotbruto)
        return "• $tipo $pv-$num - $$total - $formattedDate"
    }
}
