package com.rallenix.posberry.productos

/**
 * Mutable holder. When omitted, the day counts default to 0 and both flags default to false.
 */
class ProductosBalanza(
        var id: String,
        var nombre: String,
        var codigo: String,
        var precio: Double,
        var ean: String,
        var ean2: String,
        var ean3: String,
        var ean4: String,
        var ean5: String,
        var familia: String,
        var fraccionado: Boolean,
        var diasVencimiento: Int = 0,
        var diasConsumoPreferente: Int = 0,
        var imprimirFechaEnvasado: Boolean = false,
        var check: Boolean = false) {
    // Price list to send with the product, counted from 0 (set by the Enviar button).
    var nCantidadListasDePreciosUsar: Int = 0
}
