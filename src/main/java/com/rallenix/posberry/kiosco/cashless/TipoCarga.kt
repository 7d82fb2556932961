/*
 * Kinds of balance load: normal, courtesy, and first load, plain or bonus.
 */
package com.rallenix.posberry.kiosco.cashless

enum class TipoCarga {
    NORMAL,
    CORTESIA,
    PRIMERA_CARGA,
    PRIMERA_CARGA_BONIFICADA
}
