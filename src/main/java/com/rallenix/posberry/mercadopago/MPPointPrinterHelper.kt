package com.rallenix.posberry.mercadopago

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig

/**
 * Helper para manejar la impresora MP Point (Mercado Pago Point Pro)
 */
object MPPointPrinterHelper {
    
    private const val TAG = "MPPointPrinterHelper"
    
    /**
     * Verifica si el dispositivo es MP Point y si ya existe una impresora "Interna"
     * Si es MP Point y no existe, la agrega automáticamente
     * 
     * @param context Contexto de la aplicación
     * @return true si la impresora ya existía o fue agregada, false si no es MP Point o hubo un error
     */
    fun verificarYAgregarImpresoraMPPoint(context: Context): Boolean {
        // Any exception in the detection, loading or name check makes this return false. Failures
        // while saving or setting preferences are caught below and still lead to true.
        try {
            Log.d(TAG, "=== INICIANDO VERIFICACIÓN DE IMPRESORA MP POINT ===")
            
            // Verificar si es dispositivo MP Point
            val esMPPoint = Globales.esMercadoPagoPoint(context)
            Log.d(TAG, "¿Es dispositivo MP Point? $esMPPoint")
            
            if (!esMPPoint) {
                Log.d(TAG, "No es dispositivo MP Point, no se agrega impresora")
                return false
            }
            
            Log.d(TAG, "✅ Dispositivo MP Point detectado")
            
            // IMPORTANTE: Cargar las impresoras existentes ANTES de agregar la nueva
            // Obtener instancia de LocalPOS
            val localPosInstancia = LocalPOS.getLocalPOS()
            
            // Cargar impresoras filtradas por marca y modelo actuales del archivo
            Log.d(TAG, "🔄 Cargando impresoras existentes del archivo antes de agregar MP Point...")
            val marcaActual = Build.MANUFACTURER
            val modeloActual = Build.MODEL
            // Printers are loaded first so that the name check and the later save both use the
            // list stored for this manufacturer and model.
            localPosInstancia.cargarImpresoras(context, marcaActual, modeloActual)
            Log.d(TAG, "📋 Impresoras cargadas: ${localPosInstancia.impresoras.size}")
            
            // Verificar si ya existe una impresora llamada "Interna"
            Log.d(TAG, "Revisando ${localPosInstancia.impresoras.size} impresoras existentes")
            
            // Listar todas las impresoras para debug
            for (impresora in localPosInstancia.impresoras) {
                Log.d(TAG, "  - Impresora existente: '${impresora.sNombre}' (tipo: ${impresora.sTipo})")
            }
            
            var existeImpresoraInterna = false
            for (impresora in localPosInstancia.impresoras) {
                // Printers are matched by name only, ignoring case. An existing "interna" of any
                // type counts, and it is left unchanged.
                if (impresora.sNombre.equals("Interna", ignoreCase = true)) {
                    existeImpresoraInterna = true
                    break
                }
            }
            
            if (existeImpresoraInterna) {
                Log.d(TAG, "⚠️ Impresora 'Interna' ya existe, no se crea nueva")
                return true // Ya existe
            }
            
            // No existe, crear nueva impresora "Interna"
            Log.d(TAG, "📋 Creando nueva impresora 'Interna' para MP Point")
            
            // Fixed defaults for the built-in 58mm ESC/POS printer, addressed as the USB device
            // "Interna".
            val nuevaImpresora = ImpresoraConfig()
            nuevaImpresora.sNombre = "Interna"
            nuevaImpresora.sConexion = "USB"
            nuevaImpresora.sWIFI = ""
            nuevaImpresora.sBluetooth = ""
            nuevaImpresora.sUSB = "Interna"
            nuevaImpresora.sPapel = "58mm"
            nuevaImpresora.sTipo = "generica1"
            nuevaImpresora.sTipo2 = "ESC/POS"
            nuevaImpresora.bUseImageQR = true
            nuevaImpresora.bPrintLogo = true
            nuevaImpresora.bAbrirCajonDeDinero = false
            nuevaImpresora.bEspaciosEnBlancoAlFinal = true
            nuevaImpresora.cantidadEspaciosEnBlancoAlFinal = 60
            nuevaImpresora.fontSize = 3
            nuevaImpresora.bUseUSBDirectPrinting = false

            localPosInstancia.impresoras.add(nuevaImpresora)
            Log.d(TAG, "✅ Impresora 'Interna' agregada a la lista (ahora hay ${localPosInstancia.impresoras.size} impresoras)")
            
            // Guardar la lista de impresoras
            try {
                // If saving fails, the printer stays only in the in-memory list, and the
                // preferences below are still written.
                localPosInstancia.guardarImpresoras(context)
                Log.d(TAG, "✅ Configuración de impresoras guardada exitosamente")
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error guardando configuración de impresoras: ${e.message}", e)
            }
            
            // IMPORTANTE: Configurar SharedPreferences
            try {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                val spe = sharedPref.edit()
                // Whatever id the new ImpresoraConfig holds becomes the default printer.
                spe.putString("printer", nuevaImpresora.id)
                Log.d(TAG, "📌 Configurando impresora predeterminada: ID = ${nuevaImpresora.id}")
                
                // IMPORTANTE: Poner el modo de impresión en "normal"
                spe.putString("print", "normal")
                Log.d(TAG, "📌 Configurando modo de impresión: normal")
                
                // apply() writes asynchronously. An error here is only logged, and the method
                // still returns true.
                spe.apply()
                Log.d(TAG, "✅ SharedPreferences configuradas exitosamente")
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error configurando SharedPreferences: ${e.message}", e)
            }
            
            Log.d(TAG, "=== FINALIZADA VERIFICACIÓN DE IMPRESORA MP POINT ===")
            return true
            
        } catch (e: Exception) {
            Log.e(TAG, "Error verificando/agregando impresora MP Point: ${e.message}", e)
            return false
        }
    }
    
    /**
     * Indica si el dispositivo es MP Point
     * 
     * @param context Contexto de la aplicación
     * @return true si el dispositivo es MP Point, false en caso contrario
     */
    fun inicializarSDKSiEsNecesario(context: Context): Boolean {
        // Nothing is initialized here. This only reports whether the device is MP Point.
        if (!Globales.esMercadoPagoPoint(context)) {
            return false
        }
        
        return true
    }
}
