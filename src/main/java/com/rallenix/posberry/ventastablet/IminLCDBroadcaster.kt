/*
 * Sends implicit broadcasts that ask any receiver listening for these actions to update, clear or
 * initialise a two-line display. Each send adds FLAG_INCLUDE_STOPPED_PACKAGES so receivers in
 * stopped apps still get it, and catches and logs any exception, so callers never learn of a
 * failure. sendTotal and sendThankYou are fixed-text wrappers over sendLCDUpdate.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.Intent
import android.util.Log

object IminLCDBroadcaster {
    private const val TAG = "IminLCDBroadcaster"

    // Nombres de las acciones de broadcast para la integración con iMin
    const val ACTION_LCD_UPDATE = "com.posberry.LCD_UPDATE"
    const val ACTION_LCD_CLEAR = "com.posberry.LCD_CLEAR"
    const val ACTION_LCD_INIT = "com.posberry.LCD_INIT"

    // Nombres de las keys para los extras del intent
    const val EXTRA_LINE1 = "line1"
    const val EXTRA_LINE2 = "line2"
    const val EXTRA_TEXT = "text"

    fun sendLCDUpdate(context: Context, line1: String, line2: String) {
        try {
            // The receiving side must read the texts under the line1 and line2 keys; no other
            // extras are sent.
            val intent = Intent(ACTION_LCD_UPDATE).apply {
                putExtra(EXTRA_LINE1, line1)
                putExtra(EXTRA_LINE2, line2)
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
            context.sendBroadcast(intent)
            Log.d(TAG, "Broadcast enviado - Line1: $line1, Line2: $line2")
        } catch (e: Exception) {
            Log.e(TAG, "Error enviando broadcast: ${e.message}", e)
        }
    }

    fun sendLCDClear(context: Context) {
        try {
            val intent = Intent(ACTION_LCD_CLEAR).apply {
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
            context.sendBroadcast(intent)
            Log.d(TAG, "Broadcast de limpieza enviado")
        } catch (e: Exception) {
            Log.e(TAG, "Error enviando broadcast de limpieza: ${e.message}", e)
        }
    }

    fun sendLCDInit(context: Context) {
        try {
            val intent = Intent(ACTION_LCD_INIT).apply {
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
            context.sendBroadcast(intent)
            Log.d(TAG, "Broadcast de inicialización enviado")
        } catch (e: Exception) {
            Log.e(TAG, "Error enviando broadcast de inicialización: ${e.message}", e)
        }
    }

    // Método específico para mostrar total y agradecimiento
    fun sendTotal(context: Context, total: Double) {
        // Uses the default locale: 12.5 gives "$12.50", though locales with a decimal comma give
        // "$12,50"; the dollar sign is literal because no identifier follows it.
        val totalText = "$%.2f".format(total)
        sendLCDUpdate(context, "Total:", totalText)
    }

    fun sendThankYou(context: Context) {
        sendLCDUpdate(context, "GRACIAS POR", "SU COMPRA")
    }
}
