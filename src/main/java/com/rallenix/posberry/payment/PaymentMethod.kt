package com.rallenix.posberry.payment

import android.app.Activity

/**
 * PaymentLauncher gates a launch on isAvailable and confirmarActivityClass, never on isConfigured.
 */
data class PaymentMethod(
    val id: String,
    val type: PaymentMethodType,
    val name: String,
    val icon: Int,
    val isConfigured: Boolean,      // ¿Está configurado?
    val isAvailable: Boolean,        // ¿Está disponible AHORA?
    val confirmarActivityClass: Class<out Activity>? = null,
    val requiresInternet: Boolean = true,
    val supportsPartialPayments: Boolean = false,
    val metadata: Map<String, Any> = emptyMap()
)
