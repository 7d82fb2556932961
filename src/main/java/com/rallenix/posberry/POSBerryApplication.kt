/*
 * Starts the app process: on creation it loads kiosk configuration and the image-loading singleton
 * on the main thread. It then launches one background coroutine that assigns a hardware ID and
 * checks whether an MP Point payment package is installed. Only on such devices does it start the
 * MP SDK, persist a launcher flag and set up the terminal's printer. The companion flags are
 * shared state written by that coroutine, so code reading them before it finishes sees false.
 * Steps run in a fixed order, and a failure in ID setup or detection stops the rest.
 */
package com.rallenix.posberry

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.mercadopago.MPPointPrinterHelper
import com.rallenix.posberry.storage.StorageManager
import com.quanerex.android.point_integration_sdk.nativesdk.MPManager
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfig
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfigBuilder
import com.squareup.picasso.Picasso
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class POSBerryApplication : MultiDexApplication() {

    companion object {
        private const val TAG = "POSBerryApp"

        /**
         * True only after detectMPPointDevice finds one of its listed packages; reset to false if
         * detection throws.
         */
        var isMPPointDevice = false

        /**
         * Set true only when MPManager.initialize returns without throwing; stays false on non-MP
         * devices because initialization is never attempted there.
         */
        var isMPSDKInitialized = false
    }

    // Application-level coroutine scope with exception handler
    private val applicationScope by lazy {
        // SupervisorJob keeps the scope usable after a child fails; the handler only sees
        // exceptions that escape onCreate's coroutine, which already catches Exception itself.
        CoroutineScope(
            SupervisorJob() +
            Dispatchers.Default +
            CoroutineExceptionHandler { _, exception ->
                Log.e(TAG, "❌ Uncaught exception in application coroutine", exception)
                Log.e(TAG, "Exception type: ${exception::class.java.simpleName}")
                Log.e(TAG, "Exception message: ${exception.message}")
                exception.printStackTrace()
            }
        )
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "🚀 POSBerryApplication.onCreate() iniciando...")

        // 1. Synchronous critical initializations
        val context = this
        Log.d(TAG, "Dispositivo desbloqueado: ${StorageManager.isUserUnlocked(context)}")

        // Runs synchronously before onCreate returns, so screens started afterwards can rely on
        // kiosk configuration being loaded.
        KioscoConfigManager.init(context)
        Log.d(TAG, "✅ KioscoConfigManager inicializado")

        try {
            // Picasso's setSingletonInstance throws IllegalStateException when a singleton already
            // exists, which the catch treats as already initialized rather than as a failure.
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
            Log.d(TAG, "✅ Picasso singleton inicializado")
        } catch (exception: IllegalStateException) {
            Log.d(TAG, "ℹ️ Picasso singleton ya estaba inicializado")
        }

        // 2. Asynchronous background initializations
        applicationScope.launch {
            // initializeHardwareID and detectMPPointDevice rethrow as RuntimeException, so a
            // failure in either jumps to the outer catch and skips every later step;
            // initializeMPPointSDK swallows its own errors, so launcher and printer setup still
            // run after a failed SDK start.
            try {
                Log.d(TAG, "🔄 Iniciando background initialization...")

                // Initialize HardwareID
                initializeHardwareID()

                // Detect MP Point devices and initialize MP SDK
                detectMPPointDevice()
                // Read only after detectMPPointDevice has assigned it earlier in this same
                // coroutine, so the check sees this launch's result.
                if (isMPPointDevice) {
                    initializeMPPointSDK()
                    configureLauncherMode()

                    // Configurar impresora MP Point automáticamente
                    try {
                        Log.d(TAG, "🖨️ Verificando impresora MP Point en POSBerryApplication...")
                        // Wrapped in its own try so a printer error is logged without being
                        // reported as a failure of the whole background initialization.
                        val configured = MPPointPrinterHelper.verificarYAgregarImpresoraMPPoint(this@POSBerryApplication)
                        if (configured) {
                            Log.d(TAG, "✅ Impresora MP Point configurada exitosamente en Application")
                        } else {
                            Log.d(TAG, "ℹ️ Impresora MP Point ya existe o no es dispositivo MP Point")
                        }
                    } catch (exception: Exception) {
                        Log.e(TAG, "❌ Error configurando impresora MP Point: ${exception.message}", exception)
                    }
                }

                Log.d(TAG, "✅ POSBerryApplication inicialización en background completada")
            } catch (exception: Exception) {
                Log.e(TAG, "❌ Error crítico en inicialización background", exception)
                Log.e(TAG, "Stack trace: ${exception.stackTraceToString()}")
            }
        }

        // Logged while the coroutine may still be running, so the hardware ID and MP flags may not
        // be set yet.
        Log.d(TAG, "✅ POSBerryApplication.onCreate() completado (inicialización continúa en background)")
    }

    private fun initializeHardwareID() {
        try {
            Log.d(TAG, "🔑 Inicializando HardwareID...")

            val oldUUIDKey = "PREF_UNIQUE_ID"
            val newUUIDKey = "PREF_UNIQUE_ID"
            // Reads the stored ID with null as default; a null result takes the generation branch
            // below, while a stored value is reused so the ID stays the same across launches.
            var uniqueID: String? = StorageManager.migrateStringToDeviceStorage(this, oldUUIDKey, newUUIDKey, null)

            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString()
                // Strips dashes from the 36-character UUID, keeps the first 9 hex characters,
                // uppercases them and appends A: 1b4e28ba-2fa1-11d2-883f-0016d3cca427 becomes
                // 1B4E28BA2A, always 10 characters.
                uniqueID = uniqueID.replace("-", "").substring(0, 9).uppercase() + "A"
                // Persisted before being handed to LocalPOS so the next launch takes the recovery
                // branch.
                StorageManager.putStringInDeviceStorage(this, newUUIDKey, uniqueID)
                Log.d(TAG, "✨ Nuevo HardwareID generado: $uniqueID")
            } else {
                Log.d(TAG, "✅ HardwareID recuperado: $uniqueID")
            }

            // Set the HardwareID (from background thread)
            LocalPOS.getLocalPOS(this).hardwareID = uniqueID
            Log.d(TAG, "✅ HardwareID configurado en LocalPOS: $uniqueID")

        } catch (exception: Exception) {
            Log.e(TAG, "❌ Error crítico inicializando HardwareID", exception)
            Log.e(TAG, "Exception details: ${exception::class.java.simpleName}: ${exception.message}")
            // Rethrown so the background coroutine stops before device detection.
            throw RuntimeException("HardwareID initialization failed", exception)
        }
    }

    private fun detectMPPointDevice() {
        try {
            Log.d(TAG, "🔍 Detectando dispositivo MP Point...")

            // Verificar paquetes de MercadoPago instalados
            val mpPackages = listOf(
                "com.mercadopago.smartpos",
                "com.mercadopago.point.ptm",
                "com.mercadopago.point.ptm.agent",
                "com.quanerex.android.point_mainapp_demo"
            )

            var hasMPPackage = false
            var foundPackage = ""

            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // first installed one in list order is recorded and the loop stops.
            for (packageName in mpPackages) {
                try {
                    packageManager.getPackageInfo(packageName, 0)
                    hasMPPackage = true
                    foundPackage = packageName
                    break
                } catch (e: PackageManager.NameNotFoundException) {
                    // Package not found, continue checking
                }
            }

            isMPPointDevice = hasMPPackage

            // Información adicional del dispositivo
            val manufacturer = Build.MANUFACTURER.lowercase()
            val model = Build.MODEL.lowercase()
            // The model match only goes into the log and does not change isMPPointDevice, which
            // depends solely on the installed packages.
            val isMPPointModel = (manufacturer == "newland" && model == "n950") ||
                                 (manufacturer == "newland" && model == "n910")

            Log.d(TAG, "=== DETECCIÓN DE DISPOSITIVO MP POINT ===")
            Log.d(TAG, "Fabricante: $manufacturer")
            Log.d(TAG, "Modelo: $model")
            Log.d(TAG, "Detectado por modelo: $isMPPointModel")

            if (hasMPPackage) {
                Log.d(TAG, "Paquete MP Point encontrado: $foundPackage")
            } else {
                Log.d(TAG, "No se encontró ningún paquete de MP Point")
            }

            Log.d(TAG, "ES DISPOSITIVO MP POINT: $isMPPointDevice")

        } catch (exception: Exception) {
            Log.e(TAG, "❌ Error detectando dispositivo MP Point", exception)
            // Reset before rethrowing so a failed detection never leaves the device marked as MP
            // Point.
            isMPPointDevice = false
            throw RuntimeException("MP Point device detection failed", exception)
        }
    }

    private fun initializeMPPointSDK() {
        try {
            Log.d(TAG, "🚀 ==================================")
            Log.d(TAG, "🚀 INICIALIZANDO MP POINT SDK...")
            Log.d(TAG, "🚀 ==================================")

            val applicationId = "YOUR_MP_APPLICATION_ID"
            Log.d(TAG, "Application ID: $applicationId")

            // Enables Bluetooth, bitmap printing and camera scanning in the configuration passed
            // to MPManager.initialize.
            val config: MPConfig = MPConfigBuilder(this, applicationId)
                .withBluetoothConfig()
                .withBitmapPrinterConfig()
                .withCameraScanner()
                .build()

            Log.d(TAG, "Configuración creada, inicializando MPManager...")
            MPManager.initialize(this, config)

            isMPSDKInitialized = true
            Log.d(TAG, "✅✅✅ MP POINT SDK INICIALIZADO CORRECTAMENTE ✅✅✅")
            Log.d(TAG, "==================================")

        } catch (exception: Exception) {
            Log.e(TAG, "❌❌❌ ERROR CRITICO INICIALIZANDO MP POINT SDK: ${exception.message}")
            exception.printStackTrace()
            // Errors are not rethrown, so callers must check isMPSDKInitialized rather than assume
            // the SDK is ready.
            isMPSDKInitialized = false
        }
    }

    /**
     * Only stores is_mp_point_device as true in device storage; nothing here writes it false, so a
     * value saved on an MP device persists.
     */
    private fun configureLauncherMode() {
        try {
            // Configurar para que funcione como launcher/main activity en dispositivos MP Point
            Log.d(TAG, "✅ POSBerry configurado para funcionar como launcher en MP Point")

            // Guardar configuración específica para MP Point
            StorageManager.putBooleanInDeviceStorage(this, "is_mp_point_device", true)

        } catch (exception: Exception) {
            Log.e(TAG, "❌ Error en configuración MP Point: ${exception.message}")
        }
    }
}
