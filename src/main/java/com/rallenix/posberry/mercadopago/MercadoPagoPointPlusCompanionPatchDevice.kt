package com.rallenix.posberry.mercadopago

import android.util.Log

// Función pública para patch de dispositivos
suspend fun MercadoPagoPointPlus.Companion.patchDevice(device: String, mode: String): Pair<Boolean, String> {
    // Limpiar el device_id antes de usarlo
    val cleanDeviceId = extractDeviceId(device)
    
    // Logs both forms so that a device id changed by extractDeviceId can be traced.
    Log.d("MP_POINT", "Device original: '$device', Device limpio: '$cleanDeviceId'")
    
    // Matching is exact and case-sensitive; any other value fails without a network call.
    return when (mode) {
        // Si se solicita STANDALONE, usar la API legacy
        "STANDALONE", "PDV" -> patchDeviceLegacy(cleanDeviceId, mode)
        // Para SELF_SERVICE, mantener la API de Terminals original
        "SELF_SERVICE" -> patchDeviceTerminals(cleanDeviceId, mode)
        else -> Pair(false, "Modo no soportado: $mode. Use PDV, SELF_SERVICE o STANDALONE")
    }
}
