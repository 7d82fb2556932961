/*
 * Data classes with the shape of ArchivoImpresoras.json: one print job with its printer, user,
 * table, article lines, closing message, order flag and QR, plus an optional top bar, font sizes
 * and sales note. They only hold values. Prices, quantities and totals are kept as text, so their
 * format is whatever the JSON carried.
 */
package com.rallenix.posberry.impresoras

/**
 * - Struct de ArchivoImpresoras.json
 */
data class ArchivoImpresorasStructJSON(
    val impresora: String, // "Interna", "Externa", "Generica", "ESCPOS"
    val usuario: String,
    val mesa: String,
    val articulos: List<String>, // ( Existe un formato especial para articulos en listas de comandas )
    val mensaje_final: String,
    val imprimir_pedido: Boolean,
    val QR: String,
    val textoQR: String,
    val datos_topBar: DatosTopBarJSON? = null,
    val configuracion_fonts: ConfiguracionFontsJSON? = null,
    val nota_venta: NotaVentaJSON? = null // ( Existe un formato especial para billete de cuenta )
)

/**
 * Three size groups, MAIN, SUBHEADER and MINI, each given as a height, a width and a character
 * width.
 */
data class ConfiguracionFontsJSON(
    val fontHeightMAIN: Int,
    val fontWidthMAIN: Int,
    val fontCharWidthMAIN: Int,
    val fontHeightSUBHEADER: Int,
    val fontWidthSUBHEADER: Int,
    val fontCharWidthSUBHEADER: Int,
    val fontHeightMINI: Int,
    val fontWidthMINI: Int,
    val fontCharWidthMINI: Int
)

data class DatosTopBarJSON(
    val empleado: String,
    val fecha: String,
    val hora: String,
    val mesa: String
)

/**
 * items and mostrar_precio_neto may be null; articulos and the four total texts are always
 * required.
 */
data class NotaVentaJSON(
    val articulos: List<NotaVentaArticulo>,
    val items: List<NotaVentaItem>? = null,
    val mostrar_precio_neto: Boolean? = null,
    val precio_sin_iva: String,
    val totalincluyeIVA: String,
    val importe_iva: String,
    val total: String
)

/**
 * Each price appears both without and with IVA, for the line and per unit.
 */
data class NotaVentaArticulo(
    val cantidad: String,
    val nombre: String,
    val precioSinIva: String,
    val precioConIva: String,
    val precio_unit_sin_iva: String,
    val precio_unit_con_iva: String,
    val total: String
)

/**
 * isArticulo separates article lines from other lines in the same list; listaUsuario may be
 * absent.
 */
data class NotaVentaItem(
    val cantidad: String,
    val nombre: String,
    val precioUnit: String,
    val total: String,
    val isArticulo: Boolean,
    val listaUsuario: String? = null
)
