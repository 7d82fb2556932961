/*
 * Sets up the shared Clover state for card payments on the UI thread. If no payment connector
 * exists yet, it creates the barcode scanner when missing. Outside "MX" it also initializes
 * CloverPaymentRepository, builds the connector through Clover.initializePaymentConnector and
 * queues a coroutine that registers that same instance with the repository. Every path ends by
 * clearing isCloverConnectorInitializing.
 */
package com.rallenix.posberry.clover

import android.app.Activity
import android.util.Log
import com.rallenix.posberry.Globales
import com.clover.connector.sdk.v3.PaymentConnector
import com.clover.sdk.v3.scanner.BarcodeScanner
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements a no-argument function type, so the task can be passed wherever a () -> Unit is
 * expected.
 */
internal class InicializarCloverTask(
    private val context: Activity,
    private val pais: String
) : () -> Unit {
    override fun invoke() {
        context.runOnUiThread {
            try {
                // Si ya ocurrió por otro proceso previo, no esperamos
                if (Clover.paymentConnector == null) {
                    if (Clover.mBarcodeScanner == null) Clover.mBarcodeScanner = BarcodeScanner(context)

                    // For "MX" only the scanner is created and paymentConnector stays null, so a
                    // later run goes through this block again.
                    if (pais != "MX") {
                        // Inicializar Repository y registrar connector legacy
                        CloverPaymentRepository.initialize(context.application, "CETPHWCM6T7XG.RAZ08VBPNGE4A")
                        Log.d("CLOVER", "✅ CloverPaymentRepository inicializado para país: $pais")

                        // Legacy: Crear y mantener la instancia existente
                        try {
                            Log.d(
                                "CLOVER",
                                "🔌 Creando PaymentConnector con listener integrado..."
                            )
                            val connector: PaymentConnector = Clover.initializePaymentConnector(context)
                            // Registrar en Repository para compartir la misma instancia (defensivo)
                            GlobalScope.launch(Dispatchers.Main) {
                                try {
                                    CloverPaymentRepository.registerExistingConnector(
                                        connector,
                                        "inicializar-legacy"
                                    )
                                    Log.d(
                                        "CLOVER",
                                        "✅ PaymentConnector creado y registrado en Repository"
                                    )
                                } catch (e: Exception) {
                                    Log.e("CLOVER", "❌ Exception registrando connector: ${e.message}")
                                    Globales.logException("CLOVER", e)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("CLOVER", "❌ Error creando PaymentConnector: ${e.message}")
                            Globales.logException("CLOVER", e)
                        }
                        // This line is reached even when connector creation threw, because the
                        // inner catch swallows that error.
                        Clover.paymentConnectorContext = WeakReference(context)
                        Clover.lastInitializationTimestamp = System.currentTimeMillis()
                    } else {
                        Log.d("CLOVER", "México detectado - NO se inicializa PaymentConnector, se usará SITEF")
                    }
                } else {
                    Log.d("CLOVER", "PaymentConnector ya inicializado durante la espera")
                    Clover.isCloverConnectorInitializing.set(false)
                }
            } catch (e: Exception) {
                Log.e("CLOVER", "Error inicializando PaymentConnector: ${e.message}")
                // Only errors outside the inner try land here, such as repository initialization
                // or scanner creation failing, and they reset the shared connector state.
                Clover.paymentConnector = null
                Clover.isPaymentServiceConnected = false
            } finally {
                Clover.isCloverConnectorInitializing.set(false)
            }
        }
    }

}
