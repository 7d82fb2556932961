package com.rallenix.posberry.facturaelectronica

// ─────────────────────────────────────────────────────────────────────────────
// data classes
// ─────────────────────────────────────────────────────────────────────────────

/** Ítem individual del comprobante */
data class FEItem(
    val unidadesMtx: Int,
    val codigoMtx: String,
    val codigo: String,
    val descripcion: String,
    val cantidad: Double,
    /** Código de unidad de medida AFIP */
    val codigoUnidadMedida: Int,
    /** Precio unitario */
    val precioUnitario: Double,
    /** Importe de bonificación del ítem */
    val importeBonificacion: Double,
    /** Código condición IVA AFIP del ítem */
    val codigoCondicionIVA: Int,
    /** Importe de IVA del ítem */
    val importeIVA: Double,
    /** Importe total del ítem */
    val importeItem: Double
)
