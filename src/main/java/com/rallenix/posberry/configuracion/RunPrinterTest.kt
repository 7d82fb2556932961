/*
 * Routes a printer test to a handler chosen by the config's name, type and connection, checked in
 * a fixed order. Any exception, including one for an unmatched type or connection, is logged and
 * shown as a toast on the main thread. The test button is then reset on the main thread in every
 * case.
 */
package com.rallenix.posberry.configuracion

import android.util.Log
import com.rallenix.posberry.Globales
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Despacha la prueba de impresión a la implementación correcta según tipo/conexión de la impresora.
 */
internal suspend fun ConfiguracionNuevaImpresoraActivity.runPrinterTest(printerConfig: ImpresoraConfig) {
    try {
        when {
            // Checked before the sTipo branches, so a printer named Interna on an MP Point never
            // reaches the USB path below. The name match ignores case.
            printerConfig.sNombre.equals("Interna", ignoreCase = true) && Globales.esMercadoPagoPoint(this) -> {
                Log.d("ConfigNuevaImpresora", "🎯 Detectada impresora Interna en MP Point")
                runTestMPPointPrinter()
            }
            printerConfig.sTipo == "Default Clover Printer" -> {
                Log.d("ConfigNuevaImpresora", "Ejecutando testCloverPrinter")
                testCloverPrinter(printerConfig)
            }
            printerConfig.sTipo == "generica1" -> {
                Log.d("ConfigNuevaImpresora", "Ejecutando test para generica1 con conexión: ${printerConfig.sConexion}")
                // Lowercased so that values such as Bluetooth or WIFI still match; any other value
                // throws and ends in the error toast.
                when (printerConfig.sConexion.lowercase()) {
                    "bluetooth" -> testBluetoothPrinter(printerConfig)
                    "wifi" -> testWifiPrinter(printerConfig)
                    "usb" -> testUSBPrinter(printerConfig)
                    else -> {
                        throw Exception("Tipo de conexión no soportado: ${printerConfig.sConexion}")
                    }
                }
            }
            // Unlike the name check above, this compares sTipo case-sensitively.
            printerConfig.sTipo == "Interna" -> {
                Log.d("ConfigNuevaImpresora", "Impresora Interna no-MP Point, intentando como USB")
                testUSBPrinter(printerConfig)
            }
            else -> {
                throw Exception("Tipo de impresora no soportado: ${printerConfig.sTipo}")
            }
        }
    } catch (e: Exception) {
        Log.e("ConfigNuevaImpresora", "Error en testImpresora", e)
        withContext(Dispatchers.Main) {
            showTestErrorToast(e)
        }
    } finally {
        // Runs after success or failure, so the button is re-enabled even after the error toast.
        withContext(Dispatchers.Main) {
            resetTestButton()
        }
    }
}
