/*
 * Builds and caches the list of payment methods this device can offer, and holds the one
 * integrated payment waiting to be confirmed. Each private detect function checks hardware,
 * LocalPOS settings and shared preferences, and returns either a PaymentMethod or null.
 * refreshAvailablePaymentMethods gathers the non-null results in a fixed order and publishes them
 * through LiveData. The public getters read that published list. The companion object keeps a
 * process-wide singleton and a static pendingPayment. That pending payment is set directly, or
 * rebuilt from an unconfirmed integrated card in a VentaViewModel.
 */
package com.rallenix.posberry.payment

import android.content.Context
import android.content.SharedPreferences
import android.nfc.NfcAdapter
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.CloverCloudConnector
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.clover.ConfirmarCloverActivity
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.nfc.ConfirmarStandardCashlessActivity
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Gestor centralizado de medios de pago
 * Detecta automáticamente qué medios están disponibles y configurados
 * basado en hardware, capacidades y preferencias del usuario
 */
class PaymentMethodManager private constructor(private val context: Context) {
    /**
     * Fallback store named "AppPreferences". Detectors read it only when the matching LocalPOS
     * field is empty. Cashless uses the default preferences instead.
     */
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
    /**
     * Read once at construction. Every refresh then reads this object's fields, and non-empty
     * values win over sharedPrefs.
     */
    private val localPOS = LocalPOS.getLocalPOS()

    companion object {
        private const val TAG = "PaymentMethodManager"

        // Volatile, so the double-checked read in getInstance sees a fully published instance
        // without taking the lock.
        @Volatile
        private var instance: PaymentMethodManager? = null

        // Shared by every caller in the process. The private setter means it changes only through
        // setPendingPayment, clearPendingPayment or the fallback in getPendingPaymentOrFallback.
        @Volatile
        var pendingPayment: PendingIntegratedPayment? = null
            private set

        // The first call builds the manager from applicationContext, so the singleton never holds
        // an Activity. Construction runs a full detection pass through init. Later calls ignore
        // their context argument.
        fun getInstance(context: Context): PaymentMethodManager {
            return instance ?: synchronized(this) {
                instance ?: PaymentMethodManager(context.applicationContext).also {
                    instance = it
                }
            }
        }

        // Overwrites any earlier pending payment without checking it.
        fun setPendingPayment(payment: PendingIntegratedPayment) {
            Log.d(TAG, "✅ Pago pendiente configurado: type=${payment.type}, total=${payment.total}, cuotas=${payment.cuotas}")
            pendingPayment = payment
        }

        fun clearPendingPayment() {
            Log.d(TAG, "🗑️ Pago pendiente limpiado")
            pendingPayment = null
        }

        /**
         * Obtiene el pendingPayment o lo crea desde los datos del ViewModel (fallback)
         */
        fun getPendingPaymentOrFallback(viewModel: VentaViewModel): PendingIntegratedPayment? {
            // Primero intentar usar el pendingPayment si existe
            if (pendingPayment != null) {
                // An existing pending payment always wins, and the ViewModel is not touched.
                return pendingPayment
            }

            // Fallback: Buscar si hay alguna tarjeta integrada pendiente en el ViewModel
            val tarjetasIntegradas = listOf("clover", "mppoint", "mercadopago", "bind", "yappy", "cashless", "fiservqr")
            // Takes the first card whose tipo exactly matches one of the seven strings and whose
            // confirmado is false. The match is case-sensitive, because tipo is used as is.
            val tarjetaPendiente = viewModel.tarjetas.find { tarjeta ->
                val tipoLower = tarjeta.tipo
                tarjetasIntegradas.contains(tipoLower) && !tarjeta.confirmado
            }

            if (tarjetaPendiente != null) {
                Log.w(TAG, "⚠️ FALLBACK: Creando pendingPayment desde tarjeta del ViewModel")
                Log.d(TAG, "- Tipo: ${tarjetaPendiente.tipo}, Total: ${tarjetaPendiente.total}, Cuotas: ${tarjetaPendiente.cuotas}")

                // For example, tipo "mppoint" maps to MP_POINT. The list above rules out any other
                // string, so the else branch is never reached from here.
                val tipo = when (tarjetaPendiente.tipo) {
                    "clover" -> IntegratedPaymentType.CLOVER
                    "mppoint" -> IntegratedPaymentType.MP_POINT
                    "mercadopago" -> IntegratedPaymentType.MP_QR
                    "bind" -> IntegratedPaymentType.BIND
                    "yappy" -> IntegratedPaymentType.YAPPY
                    "cashless" -> IntegratedPaymentType.CASHLESS
                    "fiservqr" -> IntegratedPaymentType.FISERV_QR
                    else -> IntegratedPaymentType.CLOVER
                }

                // A null cuotas becomes 1. All other fields are copied from the card unchanged.
                val fallbackPago = PendingIntegratedPayment(
                    type = tipo,
                    total = tarjetaPendiente.total,
                    totalConCoeficiente = tarjetaPendiente.totalConCoeficiente,
                    coeficiente = tarjetaPendiente.coeficiente,
                    cuotas = tarjetaPendiente.cuotas ?: 1,
                    nombreTarjeta = tarjetaPendiente.nombre,
                    codigoTarjeta = tarjetaPendiente.codigo,
                    merchantIdTarjeta = tarjetaPendiente.merchantid,
                    referencia = tarjetaPendiente.referencia
                )

                // Limpiar la tarjeta del ViewModel para que no se procese dos veces
                viewModel.tarjetas.remove(tarjetaPendiente)
                // Storing the result means the next call returns this same object from the early
                // return. The card was just removed, so a later call cannot rebuild a second
                // payment from it.
                pendingPayment = fallbackPago

                return fallbackPago
            }

            // Null when no pending payment exists and no unconfirmed integrated card is found.
            return null
        }
    }

    // Cache de medios de pago disponibles
    private val _availablePaymentMethods = MutableLiveData<List<PaymentMethod>>()
    /**
     * Read-only view for observers. Only refreshAvailablePaymentMethods writes to the backing
     * field.
     */
    val availablePaymentMethods: LiveData<List<PaymentMethod>> = _availablePaymentMethods

    /**
     * Detection runs once when the singleton is created, so the first getInstance caller pays for
     * the NFC, package and Clover checks.
     */
    init {
        refreshAvailablePaymentMethods()
    }

    /**
     * Detecta y devuelve todos los medios de pago disponibles
     */
    fun refreshAvailablePaymentMethods(): List<PaymentMethod> {
        Log.d(TAG, "Refrescando medios de pago disponibles...")

        // Insertion order below is the order observers and getters see.
        val methods = mutableListOf<PaymentMethod>()

        // 1. Clover (tarjetas integradas)
        detectCloverIntegrated()?.let { methods.add(it) }
        detectCloverSNPD()?.let { methods.add(it) }
        detectCloverCloud()?.let { methods.add(it) }

        // 2. Mercado Pago (QR y Point+)
        detectMercadoPagoQR()?.let { methods.add(it) }
        detectMercadoPagoPoint()?.let { methods.add(it) }
        detectMercadoPagoTransferencia()?.let { methods.add(it) }

        // 3. BIND (Smart POS)
        detectBind()?.let { methods.add(it) }

        // 4. QR BIND
        detectQRBind()?.let { methods.add(it) }

        // 5. Yappy
        detectYappy()?.let { methods.add(it) }

        // 6. Cashless (NFC)
        detectCashless()?.let { methods.add(it) }

        // 7. Fiserv QR
        detectFiservQR()?.let { methods.add(it) }

        // Logs the ids of the detected methods, such as clover_integrated or mp_qr.
        Log.d(TAG, "Detectados ${methods.size} medios de pago: ${methods.map { it.id }}")

        // postValue applies the list later on the main thread, so value can still be null or stale
        // right after this returns. The caller gets the fresh list through the return value.
        _availablePaymentMethods.postValue(methods)
        // Returns the freshly built list directly, so callers need not wait for the posted
        // LiveData value.
        return methods
    }

    /**
     * Obtiene solo los medios de pago integrados (con APIs)
     */
    fun getIntegratedPaymentMethods(): List<PaymentMethod> {
        // Reads only the cached value and never refreshes. It returns an empty list until a posted
        // value has landed.
        return _availablePaymentMethods.value?.filter { it.type == PaymentMethodType.INTEGRATED } ?: emptyList()
    }

    /**
     * Obtiene solo los medios de pago tipo wallet
     */
    fun getWalletPaymentMethods(): List<PaymentMethod> {
        // Same cache-only rule. With the shown detectors, only cashless is WALLET.
        return _availablePaymentMethods.value?.filter { it.type == PaymentMethodType.WALLET } ?: emptyList()
    }

    /**
     * Verifica si hay medios de pago automáticos (que no requieren confirmación manual)
     */
    fun hasAutomaticPaymentMethods(): Boolean {
        // Unlike the getters above, it runs a synchronous refresh when nothing has been posted
        // yet.
        val methods = _availablePaymentMethods.value ?: refreshAvailablePaymentMethods()
        // Example: a list holding only clover_snpd with isAvailable false, plus mp_transferencia,
        // gives false. mp_transferencia is not in the id list, and the Clover entry is
        // unavailable.
        return methods.any { method ->
            method.isAvailable && when (method.id) {
                "clover_integrated", "mp_qr", "mp_point", "clover_snpd", "clover_cloud", "fiserv_qr" -> true
                else -> false
            }
        }
    }

    /**
     * Obtiene la lista de medios de pago automáticos disponibles
     */
    fun getAutomaticPaymentMethods(): List<PaymentMethod> {
        // Same id set and availability rule as hasAutomaticPaymentMethods, but it returns the
        // matching methods.
        val methods = _availablePaymentMethods.value ?: refreshAvailablePaymentMethods()
        return methods.filter { method ->
            method.isAvailable && when (method.id) {
                "clover_integrated", "mp_qr", "mp_point", "clover_snpd", "clover_cloud", "fiserv_qr" -> true
                else -> false
            }
        }
    }

    /**
     * Verifica si un medio de pago específico está disponible
     */
    fun isPaymentMethodAvailable(id: String): Boolean {
        // Checks both that the id is present and that it is available. It gives false if the cache
        // is still empty.
        return _availablePaymentMethods.value?.any { it.id == id && it.isAvailable } ?: false
    }

    /**
     * Obtiene un medio de pago por su ID
     */
    fun getPaymentMethodById(id: String): PaymentMethod? {
        // Returns the method even when isAvailable is false. It gives null if the id is absent or
        // the cache is empty.
        return _availablePaymentMethods.value?.find { it.id == id }
    }

    /**
     * Detecta Clover integrado (tarjeta dentro de dispositivo Clover)
     */
    private fun detectCloverIntegrated(): PaymentMethod? {
        // Only a Clover device offers this method. The SNPD and Cloud detectors reject the same
        // condition, so the three are never offered together on one device.
        if (!Globales.esClover(context)) return null

        // En Argentina Clover soporta QR y tarjeta, en otros países solo tarjeta
        val labelTarjeta = if (localPOS.pais?.equals("Argentina", ignoreCase = true) == true) {
            // Used only when pais equals "Argentina" ignoring case. A null pais falls to the plain
            // card label.
            context.getString(R.string.payment_clover_card_qr)
        } else {
            context.getString(R.string.payment_clover_card)
        }

        // metadata "hardware" true separates this from the SNPD and Cloud entries, which carry
        // false.
        return PaymentMethod(
            id = "clover_integrated",
            type = PaymentMethodType.INTEGRATED,
            displayName = labelTarjeta,
            iconRes = R.drawable.ic_credit_card_black_24dp,
            isConfigured = true,
            isAvailable = true,
            activityClass = ConfirmarCloverActivity::class.java,
            isAutomatic = true,
            false,
            metadata = mapOf(
                "hardware" to true
            )
        )
    }

    /**
     * Detecta Clover SNPD (pago remoto por red local)
     */
    private fun detectCloverSNPD(): PaymentMethod? {
        // Si estamos EN un Clover, no mostrar SNPD
        if (Globales.esClover(context)) {
            // On Clover hardware the integrated method covers card payment, so SNPD is skipped.
            Log.d(TAG, "❌ Clover SNPD excluido - ya estamos EN un Clover integrado")
            return null
        }

        // Verificar el modo de conexión configurado
        val localMode = localPOS.cloverConnectionMode
        // Missing preference and a null read both become "SNPD".
        val prefsMode = sharedPrefs.getString("clover_connection_mode", "SNPD") ?: "SNPD"
        // A non-empty LocalPOS mode wins. For example, an empty localMode and no stored preference
        // give "SNPD".
        val connectionMode = if (localMode.isNotEmpty()) localMode else prefsMode

        // Si está en modo CLOUD, NO mostrar SNPD
        if (connectionMode == "CLOUD") {
            // Only the exact string "CLOUD" excludes SNPD. Any other mode value lets SNPD through.
            Log.d(TAG, "❌ Clover SNPD excluido - modo Cloud configurado")
            return null
        }

        val cloverEnabledLocalPOS = localPOS.cloverEnabled
        val cloverIpLocalPOS = localPOS.cloverIpAddress ?: ""
        val cloverEnabledPrefs = sharedPrefs.getBoolean("clover_enabled", false)
        val cloverIpPrefs = sharedPrefs.getString("clover_ip_address", "") ?: ""

        Log.d(TAG, "🔍 Detectando Clover SNPD:")
        Log.d(TAG, "  LocalPOS.cloverEnabled: $cloverEnabledLocalPOS")
        Log.d(TAG, "  LocalPOS.cloverIpAddress: '$cloverIpLocalPOS'")
        Log.d(TAG, "  SharedPrefs.clover_enabled: $cloverEnabledPrefs")
        Log.d(TAG, "  SharedPrefs.clover_ip_address: '$cloverIpPrefs'")

        // Either source can enable SNPD. For example, LocalPOS false and prefs true gives enabled.
        val isEnabled = cloverEnabledLocalPOS || cloverEnabledPrefs
        // The IP comes from one source only. A non-empty LocalPOS IP hides the prefs IP entirely.
        val ip = if (cloverIpLocalPOS.isNotEmpty()) cloverIpLocalPOS else cloverIpPrefs

        Log.d(TAG, "  → Usando: enabled=$isEnabled, ip='$ip'")

        // Both an enabled flag and a non-empty IP are required. Otherwise the method is not listed
        // at all.
        if (!isEnabled || ip.isEmpty()) {
            Log.d(TAG, "❌ Clover SNPD no configurado (enabled=$isEnabled, ip='$ip')")
            return null
        }

        return PaymentMethod(
            id = "clover_snpd",
            type = PaymentMethodType.INTEGRATED,
            displayName = "TARJETA (Clover)",
            iconRes = R.drawable.ic_credit_card_black_24dp,
            isConfigured = true,
            isAvailable = try {
                // Readiness is checked live on each refresh. The method is listed even when it is
                // not ready, so callers must look at isAvailable.
                val ready = CloverConnector.isCloverReady()
                Log.d(TAG, "  CloverConnector.isCloverReady(): $ready")
                ready
            } catch (e: Exception) {
                Log.w(TAG, "❌ Error verificando Clover SNPD: ${e.message}")
                e.printStackTrace()
                // A failing check is turned into unavailable, so detection never throws from here.
                false
            },
            activityClass = ConfirmarCloverActivity::class.java,
            isAutomatic = true,
            false,
            metadata = mapOf(
                "ip" to ip,
                "hardware" to false,
                "mode" to "SNPD"
            )
        ).also { method ->
            Log.d(TAG, "✅ Clover SNPD detectado - isConfigured=${method.isConfigured}, isAvailable=${method.isAvailable}")
        }
    }

    /**
     * Detecta Clover Cloud (pago remoto a través de la nube)
     */
    private fun detectCloverCloud(): PaymentMethod? {
        // Si estamos EN un Clover, no mostrar Cloud
        if (Globales.esClover(context)) {
            Log.d(TAG, "❌ Clover Cloud excluido - ya estamos EN un Clover integrado")
            return null
        }

        // Verificar el modo de conexión configurado
        val localMode = localPOS.cloverConnectionMode
        val prefsMode = sharedPrefs.getString("clover_connection_mode", "SNPD") ?: "SNPD"
        // Same mode resolution as SNPD, so for any given mode at most one of SNPD and Cloud is
        // returned.
        val connectionMode = if (localMode.isNotEmpty()) localMode else prefsMode

        // Si está en modo SNPD, NO mostrar Cloud
        if (connectionMode != "CLOUD") {
            // Every mode other than exactly "CLOUD" reaches this branch, not only "SNPD".
            Log.d(TAG, "❌ Clover Cloud excluido - modo SNPD configurado")
            return null
        }

        // Either source can enable it, as with SNPD.
        val cloverEnabled = localPOS.cloverEnabled || sharedPrefs.getBoolean("clover_enabled", false)
        // Each credential falls back to prefs on its own. A token from LocalPOS can be paired with
        // a merchant id from prefs.
        val accessToken = localPOS.cloverCloudAccessToken.ifEmpty { sharedPrefs.getString("clover_cloud_access_token", "") ?: "" }
        val merchantId = localPOS.cloverCloudMerchantId.ifEmpty { sharedPrefs.getString("clover_cloud_merchant_id", "") ?: "" }
        val deviceId = localPOS.cloverCloudDeviceId.ifEmpty { sharedPrefs.getString("clover_cloud_device_id", "") ?: "" }

        Log.d(TAG, "🔍 Detectando Clover Cloud:")
        Log.d(TAG, "  cloverEnabled: $cloverEnabled")
        Log.d(TAG, "  accessToken presente: ${accessToken.isNotEmpty()}")
        Log.d(TAG, "  merchantId presente: ${merchantId.isNotEmpty()}")
        Log.d(TAG, "  deviceId presente: ${deviceId.isNotEmpty()}")

        // All four values must be present. Any single empty one drops the method.
        if (!cloverEnabled || accessToken.isEmpty() || merchantId.isEmpty() || deviceId.isEmpty()) {
            Log.d(TAG, "❌ Clover Cloud no configurado completamente")
            return null
        }

        // Configuration comes from the checks above, while isAvailable comes from
        // CloverCloudConnector's own check.
        return PaymentMethod(
            id = "clover_cloud",
            type = PaymentMethodType.INTEGRATED,
            displayName = "TARJETA (Clover Cloud)",
            iconRes = R.drawable.ic_credit_card_black_24dp,
            isConfigured = true,
            isAvailable = CloverCloudConnector.isCloudConfigured(),
            activityClass = ConfirmarCloverActivity::class.java,
            isAutomatic = true,
            false,
            metadata = mapOf(
                "merchantId" to merchantId,
                "hardware" to false,
                "mode" to "CLOUD"
            )
        ).also { method ->
            Log.d(TAG, "✅ Clover Cloud detectado - isConfigured=${method.isConfigured}, isAvailable=${method.isAvailable}")
        }
    }

    /**
     * Detecta Mercado Pago QR
     */
    private fun detectMercadoPagoQR(): PaymentMethod? {
        // QR, Point and Transferencia all share this credential gate.
        if (!hasValidMercadoPagoCredentials()) return null

        return PaymentMethod(
            id = "mp_qr",
            type = PaymentMethodType.INTEGRATED,
            displayName = "CÓDIGO QR",
            iconRes = R.drawable.ic_mercadopago,
            isConfigured = true,
            isAvailable = true,
            activityClass = ConfirmarMercadoPagoActivity::class.java,
            isAutomatic = true,
            false
        )
    }

    /**
     * Detecta Mercado Pago Point+
     */
    private fun detectMercadoPagoPoint(): PaymentMethod? {
        if (!hasValidMercadoPagoCredentials()) return null

        val deviceLocalPOS = localPOS.mpPointPlusDevice ?: ""
        val devicePrefs = sharedPrefs.getString("mpPointPlusDevice", "") ?: ""

        Log.d(TAG, "🔍 Detectando Mercado Pago Point:")
        Log.d(TAG, "  LocalPOS.mpPointPlusDevice: '$deviceLocalPOS'")
        Log.d(TAG, "  SharedPrefs.mpPointPlusDevice: '$devicePrefs'")

        // A non-empty LocalPOS device wins over the prefs device.
        val device = if (deviceLocalPOS.isNotEmpty()) deviceLocalPOS else devicePrefs

        Log.d(TAG, "  → Usando: device='$device'")

        // An empty device and the value "rsNinguna" are both treated as unconfigured.
        if (device.isEmpty() || device == "rsNinguna") {
            Log.d(TAG, "❌ Mercado Pago Point no configurado (device='$device')")
            return null
        }

        // The positional flag after isAutomatic is true here, unlike the QR and Clover entries.
        return PaymentMethod(
            id = "mp_point",
            type = PaymentMethodType.INTEGRATED,
            displayName = "MERCADO PAGO POINT",
            iconRes = R.drawable.ic_mercadopago,
            isConfigured = true,
            isAvailable = true,
            activityClass = ConfirmarMercadoPagoPointPlusActivity::class.java,
            isAutomatic = true,
            true,
            metadata = mapOf(
                "device" to device
            )
        ).also { method ->
            Log.d(TAG, "✅ Mercado Pago Point detectado - isConfigured=${method.isConfigured}, isAvailable=${method.isAvailable}")
        }
    }

    /**
     * Detecta Mercado Pago Transferencia
     */
    private fun detectMercadoPagoTransferencia(): PaymentMethod? {
        if (!hasValidMercadoPagoCredentials()) return null
        // Besides credentials, it needs mostrarTransferenciaMP to be set. It opens the same
        // Activity as mp_qr but keeps its own id.
        if (!localPOS.mostrarTransferenciaMP) return null

        return PaymentMethod(
            id = "mp_transferencia",  // Separado de mp_qr
            type = PaymentMethodType.INTEGRATED,
            displayName = "TRANSFERENCIA MP",  // Diferenciado por nombre
            iconRes = R.drawable.mp,
            isConfigured = true,
            isAvailable = true,
            activityClass = ConfirmarMercadoPagoActivity::class.java,
            isAutomatic = true
        )
    }

    /**
     * Detecta Cashless (NFC)
     */
    private fun detectCashless(): PaymentMethod? {
        // A missing NFC capability ends detection before preferences are read.
        if (!hasNFCCapability()) return null

        // Default shared preferences, not the "AppPreferences" store that the other detectors use.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Absent key means disabled.
        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)

        if (!cashlessEnabled) {
            Log.d(TAG, "❌ Cashless deshabilitado en preferencias")
            return null
        }

        Log.d(TAG, "✅ Cashless habilitado y hardware disponible")

        return PaymentMethod(
            id = "cashless",
            type = PaymentMethodType.WALLET,
            displayName = "CASHLESS",
            iconRes = R.drawable.ic_nfc,
            isConfigured = true,
            isAvailable = true,
            activityClass = ConfirmarStandardCashlessActivity::class.java,
            isAutomatic = false,
            true
        )
    }

    /**
     * Detecta BIND
     */
    private fun detectBind(): PaymentMethod? {
        // Verificar si la app BIND está instalada
        val bindInstalled = Globales.isAppInstalled(context, "com.tecfinanciera.bind.qa")
        // Only installation of that package is checked, with no configuration values.
        if (!bindInstalled) return null

        // No confirmation Activity is attached, so callers must handle this id without
        // activityClass.
        return PaymentMethod(
            id = "bind",
            type = PaymentMethodType.INTEGRATED,
            displayName = "BIND",
            iconRes = R.drawable.bind,
            isConfigured = true,
            isAvailable = true,
            activityClass = null,
            isAutomatic = true
        )
    }

    /**
     * Detecta QR BIND
     */
    private fun detectQRBind(): PaymentMethod? {
        val codigoCaja = localPOS.sqrbindcodigocaja

        // Null, empty and the literal string "undefined" all mean not configured.
        if (codigoCaja.isNullOrEmpty() || codigoCaja == "undefined") return null

        return PaymentMethod(
            id = "qr_bind",
            type = PaymentMethodType.INTEGRATED,
            displayName = "QR BIND",
            iconRes = R.drawable.bind,
            isConfigured = true,
            isAvailable = true,
            activityClass = null,
            isAutomatic = true,
            metadata = mapOf(
                "codigo_caja" to codigoCaja
            )
        )
    }

    /**
     * Detecta Yappy
     */
    private fun detectYappy(): PaymentMethod? {
        // The elvis defaults make the isNullOrEmpty checks below plain emptiness checks.
        val apiKey = localPOS.yappyApiKey ?: ""
        val secretKey = localPOS.yappySecretKey ?: ""
        val deviceId = localPOS.yappyDeviceId ?: ""
        val groupId = localPOS.yappyGroupId ?: ""

        // All four values are required. The secret key gates detection but is not copied into
        // metadata.
        if (apiKey.isNullOrEmpty() || secretKey.isNullOrEmpty() || deviceId.isNullOrEmpty() || groupId.isNullOrEmpty()) return null

        return PaymentMethod(
            id = "yappy",
            type = PaymentMethodType.INTEGRATED,
            displayName = "YAPPY",
            iconRes = R.drawable.yappy,
            isConfigured = true,
            isAvailable = true,
            activityClass = null,
            isAutomatic = true,
            metadata = mapOf(
                "api_key" to apiKey,
                "device_id" to deviceId,
                "group_id" to groupId
            )
        )
    }

    /**
     * Detecta Fiserv QR
     */
    private fun detectFiservQR(): PaymentMethod? {
        val fiservApiKey = localPOS.fiservApiKey

        // Verificar si hay al menos un apiKey configurado
        if (fiservApiKey.isEmpty()) {
            // Only the presence of an API key is checked here, not whether it is valid.
            return null
        }

        Log.d(TAG, "✅ Fiserv QR detectado - apiKey presente")

        return PaymentMethod(
            id = "fiserv_qr",
            type = PaymentMethodType.INTEGRATED,
            displayName = "QR FISERV",
            iconRes = R.drawable.ic_fiserv_qr,
            isConfigured = true,
            isAvailable = true,
            activityClass = ConfirmarFiservQRActivity::class.java,
            isAutomatic = true,
            false
        )
    }

    /**
     * Métodos auxiliares de verificación
     */
    private fun hasValidMercadoPagoCredentials(): Boolean {
        val clientId = localPOS.mpClient_id ?: ""
        val clientSecret = localPOS.mpClient_secret ?: ""
        val accessToken = localPOS.mpAccess_token ?: ""

        // Either a client id plus secret pair, or an access token alone, is enough. For example,
        // id "a" with an empty secret and an empty token gives false.
        return (clientId.length > 0 && clientSecret.length > 0) || accessToken.length > 0
    }

    private fun hasNFCCapability(): Boolean {
        // Verificar si es Clover con SDK
        if (Globales.esClover(context)) {
            Log.d(TAG, "✅ NFC disponible: Clover SDK")
            // Clover devices count as NFC-capable without querying NfcAdapter.
            return true
        }

        // Verificar NFC nativo de Android
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        // The adapter is null on devices without NFC hardware. An adapter that is present but
        // switched off also counts as unavailable.
        val hasNFC = nfcAdapter != null && nfcAdapter.isEnabled

        if (hasNFC) {
            Log.d(TAG, "✅ NFC disponible: Android nativo")
        } else {
            Log.d(TAG, "❌ NFC no disponible")
        }

        return hasNFC
    }
}
