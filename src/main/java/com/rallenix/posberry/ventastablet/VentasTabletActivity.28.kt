package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.ventas.VentaViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class VentasTabletActivity : BaseActivity() {

    private lateinit var ventaViewModel: VentaViewModel

    /**
     * Verifica si hay una balanza configurada en el sistema.
     */
    private fun balanzaConfigurada(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val balanzaUuid = prefs.getString("balanza", "")

        Log.d("VentasBalanza", "Verificando configuración de balanza, UUID: '$balanzaUuid'")

        // A missing preference and an empty one both mean no scale.
        if (balanzaUuid.isNullOrEmpty()) {
            Log.d("VentasBalanza", "✗ No hay balanza configurada (UUID vacío)")
            return false
        }

        // Buscar la balanza en LocalPOS
        val balanza = LocalPOS.getLocalPOS().balanzas.find { it.id == balanzaUuid }

        if (balanza != null) {
            Log.d("VentasBalanza", "Balanza encontrada: ${balanza.nombre}")
            Log.d("VentasBalanza", "Tipo conexión: ${balanza.conexion}")
            Log.d("VentasBalanza", "Tipo peso: ${balanza.peso}")

            // Lowercasing makes the match case-insensitive. A null field becomes "" and never
            // matches.
            val conexion = balanza.conexion?.lowercase() ?: ""
            val peso = balanza.peso?.lowercase() ?: ""

            // Verificar si la balanza es de tipo "continuo" y conexión "usb" o "serial"
            val esPesoHabilitado = conexion in listOf("usb", "serial") &&
                    peso == "continuo"

            if (esPesoHabilitado) {
                Log.d("VentasBalanza", "✓ Balanza configurada correctamente")
            } else {
                Log.d("VentasBalanza", "✗ Balanza no es de tipo continuo o conexión no soportada (conexion: $conexion, peso: $peso)")
            }

            // An existing scale that isn't continuous over usb or serial returns false, the same
            // as a missing one.
            return esPesoHabilitado
        }

        Log.d("VentasBalanza", "✗ No se encontró balanza con UUID: $balanzaUuid")
        return false
    }

    // Función auxiliar para convertir un String a Double de forma segura
    private fun parseWeight(weightString: String): Double? {
        // The locale is fixed so a device locale that uses a comma decimal separator doesn't
        // change how '.' is read.
        val symbols = DecimalFormatSymbols(Locale.US).apply {
            decimalSeparator = '.'
        }
        // The pattern only fixes the separators. Parsing reads the leading number and ignores
        // trailing text, so "12.345 kg" gives 12.345. Input with no leading number throws, and
        // that becomes null.
        val df = DecimalFormat("#.#", symbols)

        return try {
            df.parse(weightString)?.toDouble()
        } catch (e: Exception) {
            null
        }
    }

    // Función para verificar si un producto tiene opcionales o adicionales
    private fun productoTieneOpcionalesOAdicionales(producto: Productos): Boolean {
        Log.d("POPUP_DEBUG", "Verificando opcionales/adicionales para producto: ${producto.snombre} (ID: ${producto.id})")
        val productosextendidoList = ventaViewModel.productosextendido
        // Only rows with bactivo exactly "T" count. Reading ventaViewModel before it is assigned
        // throws.
        val opcionalesYAdicionales = productosextendidoList?.filter {
            it.idproductoextendido == producto.id && it.bactivo == "T"
        }

        Log.d("POPUP_DEBUG", "productosextendido total: ${productosextendidoList?.size ?: 0}")
        Log.d("POPUP_DEBUG", "Opcionales/adicionales encontrados para producto ${producto.id}: ${opcionalesYAdicionales?.size ?: 0}")
        opcionalesYAdicionales?.forEach { item: Productosextendido ->
            Log.d("POPUP_DEBUG", "  - Tipo: ${item.stipoextendido}, ID producto: ${item.idproducto}, Activo: ${item.bactivo}")
        }

        // A null list or no active matches both give false.
        val resultado = opcionalesYAdicionales != null && opcionalesYAdicionales.isNotEmpty()
        Log.d("POPUP_DEBUG", "Producto tiene opcionales/adicionales: $resultado")
        return resultado
    }
}
