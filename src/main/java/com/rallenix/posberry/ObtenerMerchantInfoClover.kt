/*
 * Connects to Clover's merchant service to read the merchant's id and name, stores them on
 * LocalPOS and reports them through an optional callback.
 */
package com.rallenix.posberry

import android.content.Context
import android.util.Log
import com.clover.sdk.v1.merchant.MerchantConnector

/**
 * Obtiene información del merchant de Clover
 * Guarda el merchantId y merchantName en el objeto LocalPOS
 */
private fun LocalPOS.obtenerMerchantInfoClover(
    context: Context,
    onResult: ((merchantId: String?, merchantName: String?) -> Unit)?
) {
    val merchantConnector = MerchantConnector(context, this.cloverAccount, null)
    try {
        merchantConnector.connect()
        val merchant = merchantConnector.merchant

        if (merchant != null) {
            // A missing id or name becomes an empty string, so whenever a merchant is returned the
            // callback gets non-null values.
            val merchantId = merchant.id ?: ""
            val merchantName = merchant.name ?: ""

            this.cloverNativeMerchantId = merchantId
            this.cloverNativeMerchantName = merchantName

            Log.d("CloverMerchant", "Merchant ID: $cloverNativeMerchantId")
            Log.d("CloverMerchant", "Merchant Name: $cloverNativeMerchantName")

            onResult?.invoke(cloverNativeMerchantId, cloverNativeMerchantName)
        } else {
            // The callback gets null for both values when no merchant is returned or any exception
            // is thrown, and the stored LocalPOS fields are left unchanged.
            Log.w("CloverMerchant", "No se pudo obtener información del merchant")
            onResult?.invoke(null, null)
        }
    } catch (e: Exception) {
        Log.e("CloverMerchant", "Error al obtener info del merchant: ${e.javaClass.simpleName}: ${e.message}", e)
        onResult?.invoke(null, null)
    } finally {
        // Disconnect runs in every case, and its own exceptions are swallowed so they cannot
        // replace the result already reported.
        try {
            merchantConnector.disconnect()
        } catch (_: Exception) {}
    }
}
