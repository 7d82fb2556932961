package com.rallenix.posberry.hasar

/**
 * Forma de pago sent by name as "CodigoFormaPago" in imprimirPago.
 */
enum class TiposPago {
    Efectivo
}
