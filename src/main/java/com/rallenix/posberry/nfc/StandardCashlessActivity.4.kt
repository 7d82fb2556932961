package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.payment.PaymentLauncher
import com.rallenix.posberry.payment.PaymentMethod
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PaymentMethodType
import com.rallenix.posberry.payment.PaymentMethodsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StandardCashlessActivity : BaseActivity() {
    
    // Helpers NFC
    private lateinit var nfcHelper: NFCHelper
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null
    
    // Protocolo NFC configurado
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    private fun inicializarNFC() {
        try {
            Log.d("Cashless", "Inicializando NFC...")
            
            // Cargar protocolo configurado desde preferencias
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // A missing preference falls back to "m1", so an unset device reads M1 Classic. Any
            // stored value other than "m1", including unknown ones, selects Ultralight.
            val protocolStr = prefs.getString("cashless_protocol", "m1") ?: "m1"
            Log.d("Cashless", "🔧 Preferencia cashless_protocol='${protocolStr}'")
            nfcProtocol = if (protocolStr == "m1") NFCHelper.NFCProtocol.M1_CLASSIC else NFCHelper.NFCProtocol.M0_ULTRALIGHT
            Log.d("Cashless", "Protocolo NFC configurado: $nfcProtocol")
            
            // Inicializar el helper NFC apropiado según el dispositivo
            if (Globales.esClover()) {
                Log.d("Cashless", "🔧 Usando Clover SDK para NFC")
                try {
                    nfcHelper = CloverNFCHelper(this)
                    usingNewlandSDK = false // No necesitamos Android NFC en Clover
                    Log.d("Cashless", "✅ Clover SDK inicializado correctamente")
                } catch (e: Exception) {
                    // If the Clover helper cannot be built, the Android helper is used instead, so
                    // a Clover device can still read tags through the platform API.
                    Log.e("Cashless", "❌ Error inicializando Clover SDK, fallback a Android NFC API", e)
                    nfcHelper = AndroidNFCHelper(this)
                    usingNewlandSDK = false
                }
            } else {
                Log.d("Cashless", "🔧 Usando Android NFC API nativo")
                nfcHelper = AndroidNFCHelper(this)
                usingNewlandSDK = false
            }
            
            // The helper is initialized before the support and enabled checks below query it.
            nfcHelper.initialize()
            
            // Verificar disponibilidad de NFC
            if (!nfcHelper.hasNFCSupport()) {
                Toast.makeText(this, "Este dispositivo no tiene NFC", Toast.LENGTH_LONG).show()
                // Without NFC hardware the screen closes, and no adapter or pending intent is
                // prepared.
                finish()
                return
            }
            
            // NFC being disabled only shows a warning. Setup continues, so reading works once the
            // user turns NFC on.
            if (!nfcHelper.isNFCEnabled()) {
                Toast.makeText(this, "Por favor habilita NFC en configuración", Toast.LENGTH_LONG).show()
            }
            
            // Configurar NFC Foreground Dispatch
            if (!usingNewlandSDK) {
                // Solo necesitamos el Android NFC Adapter si no estamos usando Newland SDK
                // Y si no estamos usando Clover (que tiene su propia gestión)
                if (nfcHelper !is CloverNFCHelper) {
                // On the Clover path nfcAdapter and pendingIntent stay null. usingNewlandSDK is
                // false on every branch above, so only the helper type decides this.
                nfcAdapter = NfcAdapter.getDefaultAdapter(this)

                // SINGLE_TOP delivers tag intents to the running instance instead of stacking a
                // new one. FLAG_MUTABLE lets the system add the tag extras to the intent.
                val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_MUTABLE)
                }
            }
            
            Log.d("Cashless", "✅ NFC inicializado correctamente (${when {
                nfcHelper is CloverNFCHelper -> "Clover SDK"
                usingNewlandSDK -> "Newland SDK"
                else -> "Android NFC API"
            }})")
        } catch (e: Exception) {
            // Any exception thrown before a helper is assigned leaves nfcHelper uninitialized, and
            // later use then throws UninitializedPropertyAccessException. The activity stays open
            // after the toast.
            Log.e("Cashless", "Error inicializando NFC", e)
            Toast.makeText(this, "Error inicializando NFC: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
    
    // Variables para el sistema de pagos
    private lateinit var paymentMethodManager: PaymentMethodManager
    private lateinit var paymentLauncher: PaymentLauncher
    private lateinit var rvPaymentMethods: RecyclerView
    private lateinit var layoutPaymentMethods: View
    internal lateinit var paymentMethodsAdapter: PaymentMethodsAdapter
    
    // Variables para detectar uso de Newland SDK
    private var usingNewlandSDK: Boolean = false

    /**
     * Inicializa el sistema de medios de pago
     */
    private fun inicializarPaymentSystem() {
        Log.d("Cashless", "Inicializando sistema de medios de pago...")
        
        // Inicializar PaymentMethodManager y PaymentLauncher
        paymentMethodManager = PaymentMethodManager.getInstance(this)
        paymentLauncher = PaymentLauncher(this) { result ->
            handlePaymentResult(result)
        }
        
        // Configurar RecyclerView
        paymentMethodsAdapter = PaymentMethodsAdapter { paymentMethod ->
            onPaymentMethodClicked(paymentMethod.id)
        }
        // rvPaymentMethods must already be bound before this method runs, or this lateinit access
        // throws.
        rvPaymentMethods.layoutManager = GridLayoutManager(this, 2)
        rvPaymentMethods.adapter = paymentMethodsAdapter
        
        // Observar medios de pago disponibles
        paymentMethodManager.availablePaymentMethods.observe(this) { availablePaymentMethods ->
            // Filtrar solo medios de pago INTEGRATED
            val integratedMethods = availablePaymentMethods.filter {
                // Only INTEGRATED methods from the manager are kept. Cash is added separately
                // below as a MANUAL entry.
                it.type == PaymentMethodType.INTEGRATED
            }
            
            Log.d("Cashless", "Medios de pago integrados detectados: ${integratedMethods.size}")
            
            // Obtener preferencias para determinar qué medios mostrar
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // Read on every emission, so a changed setting applies the next time the list is
            // rebuilt.
            val soloMediosIntegrados = prefs.getBoolean("solo_permitir_ventas_en_medios_integrados", false)
            
            // Crear lista de medios de pago a mostrar
            val methodsToShow = mutableListOf<PaymentMethod>()
            
            // Agregar EFECTIVO solo si no estamos en modo solo medios integrados
                if (!soloMediosIntegrados) {
                // Agregar la opción de saldo interno (efectivo)
                methodsToShow.add(
                    PaymentMethod(
                        id = "cash",
                        type = PaymentMethodType.MANUAL,
                        displayName = "EFECTIVO",
                        iconResource = R.drawable.ic_attach_money_black_24dp,
                        supportsRefund = true,
                        supportsVoid = true
                    )
                )
                Log.d("Cashless", "✓ Medio de pago EFECTIVO agregado")
            } else {
                // Solo medios integrados: EFECTIVO no se muestra
                Log.d("Cashless", "✗ Medio de pago EFECTIVO ocultado (solo medios integrados)")
            }

            // This launches again on every emission of the list, not once per activity.
            CoroutineScope(Dispatchers.Main).launch {
                cashlessSetupBlock(this@StandardCashlessActivity)
            }

            // Agregar medios de pago integrados según el país
            
            // Si es Clover, generar medios de pago según el país (Sitef para MX)
            if (Globales.esClover(this)) {
                val pais = Globales.obtenerPaisDelDispositivo(this)
                
                // On Clover, Mexico gets the SITEF entry instead of the built-in Clover one, never
                // both.
                if (pais == "MX") {
                    // México: Usar SITEF en lugar de Clover interno
                    methodsToShow.add(
                        PaymentMethod(
                            id = "sitef_internal",
                            type = PaymentMethodType.INTEGRATED,
                            displayName = "TARJETA / QR",
                            iconResource = R.drawable.ic_credit_card_black_24dp,
                            supportsRefund = true,
                            supportsVoid = true
                        )
                    )
                    Log.d("Cashless", "✓ Medio de pago SITEF (México) agregado")
                } else {
                    // Otros países: Usar Clover interno
                    val clover = PaymentMethod(
                        id = "clover_internal",
                        type = PaymentMethodType.INTEGRATED,
                        displayName = if (pais == "AR") "TARJETA / QR" else "TARJETA",
                        iconResource = R.drawable.ic_credit_card_black_24dp,
                        supportsRefund = true,
                        supportsVoid = true
                    )
                    methodsToShow.add(clover)
                    Log.d("Cashless", "✓ Medio de pago Clover interno agregado")
                }
                
                // Agregar los medios integrados, excluyendo clover_integrated
                val filteredIntegratedMethods = integratedMethods.filter { it.id != "clover_integrated" }
                methodsToShow.addAll(filteredIntegratedMethods)
                Log.d("Cashless", "Medios integrados agregados (excluido clover_integrated): ${filteredIntegratedMethods.size}")
            } else {
                // Si no es Clover, agregar los medios integrados normalmente
                methodsToShow.addAll(integratedMethods)
            }

            // The order is cash first (if shown), then the device card entry, then the remaining
            // integrated methods. In a two-column grid, cash and the card entry share the first
            // row.
            val totalMethods = methodsToShow.toList()
            
            Log.d("Cashless", "Total medios de pago: ${totalMethods.size} (Efectivo + ${integratedMethods.size} integrados)")
            
            // Mostrar la sección y actualizar la lista
            layoutPaymentMethods.visibility = View.VISIBLE
            // A fresh list is submitted on each emission, replacing the previous contents
            // entirely.
            paymentMethodsAdapter.submitList(totalMethods)
        }
        
        Log.d("Cashless", "Sistema de medios de pago inicializado")
    }

    companion object {
    }
}
