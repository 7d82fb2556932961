package com.rallenix.posberry.payment

import android.app.Activity

/**
 * PaymentLauncher gates a launch on isAvailable and activityClass, never on isConfigured.
 */
data class PaymentMethod(
    val id: String,
    val type: PaymentMethodType,
    val displayName: String,
    val iconRes: Int,
    val isConfigured: Boolean = true,      // ¿Está configurado?
    val isAvailable: Boolean = true,        // ¿Está disponible AHORA?
    val activityClass: Class<out Activity>? = null,
    val isAutomatic: Boolean = false,
    val supportsPartialPayments: Boolean = false,
    val metadata: Map<String, Any> = emptyMap(),
    val requiresInternet: Boolean = true
)
