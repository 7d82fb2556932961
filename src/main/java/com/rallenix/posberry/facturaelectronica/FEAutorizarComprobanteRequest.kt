package com.rallenix.posberry.facturaelectronica

import java.util.Date

/**
 * Each list defaults to a fresh empty list per instance and counts in equals and hashCode.
 * Changing a list after the request is used as a map key changes its hash. copy() is shallow, so
 * the copy shares the same lists.
 */
data class FEAutorizarComprobanteRequest(
    /**
     * Request en el cual están las credenciales de la sesión
     * de autorización
     */
    val authRequest: FEAuthRequest,

    /**
     * Código de concepto
     */
    val codigoConcepto: Int,

    /**
     * Código de tipo de comproabnte
     */
    val codigoTipoComprobante: Int,

    /**
     * Número de punto de venta
     */
    val numeroPuntoVenta: Int,

    /**
     * Código de tipo de documento
     */
    val codigoTipoDocumento: Int,

    /**
     * Número de documento
     */
    val numeroDocumento: Long,

    /**
     * Fecha de emisión
     */
    val fechaEmision: Date,

    /**
     * Número de comprobante
     */
    val numeroComprobante: Long,

    /**
     * Condición de iva del receptor
     */
    val condicionIVAReceptor: Int,

    /**
     * El importe total de la venta
     */
    val importeTotal: Double,

    /**
     * El importe no gravado de la venta
     */
    val importeNoGravado: Double,

    /**
     * El importe subtotal de la venta
     */
    val importeSubtotal: Double,

    /**
     * El importe excento de la venta
     */
    val importeExento: Double,


    var comprobantesAsociados: MutableList<FEComprobanteAsociado> = mutableListOf(),
    var items: MutableList<FEItem> = mutableListOf(),
    var subtotalesIVA: MutableList<FESubtotalIVA> = mutableListOf(),
    var otrosTributos: MutableList<FEOtroTributo> = mutableListOf()
)
