/*
 * Holds one row of the sales query; every field is nullable and mutable. The CSV export reads only
 * fifteen of these fields and ignores the others.
 */
package com.rallenix.posberry.ivaventas

/**
 * There are no default values, so every field must be passed when constructing, null included.
 */
class IVAVentasResult(
    var id: String?,
    var Fecha: String?,
    var Tipo: String?,
    var Numero: Int?,
    var Comprobante: String?,
    var CUIT: String?,
    var ImpresionCAE: String?,
    var Domicilio: String?,
    var Localidad: String?,
    var CondicionIVA: String?,
    var Anulado: String?,
    var CondVenta: String?,
    var Neto: Double?,
    var Descuentos: Double?,
    var Impuestos: Double?,
    var Total: Double?,
    var FechaAnulacion: String?,
    var OperadorAnulacion: String?,
    var Creacion: String?,
    var OperadorCreacion: String?,
    var Modificacion: String?,
    var OperadorModificacion: String?,
    var IVA: Double?,
    var IIBB: Double?,
    var IInterno: Double?,
    var Vendedor: String?,
    var Provincia: String?,
    var IVA21: Double?,
    var IVA105: Double?,
    var IVA0: Double?,
    var idpvcaea: Int?,
    var fcaeainformado: String?
)
