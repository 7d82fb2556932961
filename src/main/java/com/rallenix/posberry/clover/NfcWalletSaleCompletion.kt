package com.rallenix.posberry.clover

import android.util.Log

/**
 * Helper para manejar el éxito de venta Cashless en método NFC Wallet.
 *
 * Funcionalidad:
 * - Libera PaymentConnector para que MIFARE pueda usarlo
 * - Si es método NFC Wallet tradicional, llama a onPrepararVenta()
 * - Si es KioscoCashless, solo registra el último pago aprobado que detectará el polling
 *
 * @param isKioscoCashless true si es flujo de KioscoCashless, false si es NFC Wallet tradicional
 * @param nfcWalletInterface Referencia guardada de la interface NFC Wallet (puede ser null)
 */
 internal suspend fun onSaleCompleted(
    isKioscoCashless: Boolean,
    nfcWalletInterface: Clover.CloverInterface?
) {
    // Disconnect errors are swallowed so the completion step below still runs.
    try {
        CloverPaymentRepository.disconnect("nfc-wallet-completed")
        Log.d("CLOVER", "✅ PaymentConnector liberado - Hardware NFC disponible para MIFARE")
    } catch (e: Exception) {
        Log.e("CLOVER", "Error liberando PaymentConnector", e)
    }

    // Solo llamar onPrepararVenta() si es método NFC Wallet tradicional
    // Para KioscoCashless, el polling detectará el pago aprobado
    if (!isKioscoCashless) {
        try {
            Log.d("CLOVER", "🎯 Llamando onPrepararVenta en NFC Wallet interface guardada")
            // A null interface makes this a no-op. Exceptions are logged and never rethrown.
            nfcWalletInterface?.onPrepararVenta()
        } catch (e: Exception) {
            Log.e("CLOVER", "Error en onPrepararVenta (Activity puede haberse destruido): ${e.message}")
            // No propagar la excepción
        }
    } else {
        Log.d("CLOVER", "📱 KioscoCashless: polling detectará lastApprovedPaymentId=${Clover.lastApprovedPaymentId}")
    }
}
