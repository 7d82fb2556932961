/*
 * Lists the payment methods, each with a stable id and a Spanish display label, and maps free-text
 * aliases onto them.
 */
package com.rallenix.posberry.kiosco.asistente.payment

import java.util.Locale

enum class PaymentType(val id: String, val displayName: String) {
    CASH("cash", "Efectivo"),
    QR("qr", "Código QR"),
    CARD("card", "Tarjeta"),
    NFC("nfc", "NFC/Contactless");

    companion object {
        /**
         * Matching ignores case through Locale.ROOT, so "MP" gives QR and unrecognised text gives
         * null.
         */
        fun fromString(value: String): PaymentType? {
            return when (value.lowercase(Locale.ROOT)) {
                "cash", "efectivo" -> CASH
                "qr", "mercadopago", "mp" -> QR
                "card", "tarjeta", "debito", "credito" -> CARD
                "nfc", "wallet", "contactless" -> NFC
                else -> null
            }
        }
    }
}
