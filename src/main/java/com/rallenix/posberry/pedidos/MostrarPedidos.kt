package com.rallenix.posberry.pedidos

/**
 * Every field is nullable, but only imesa and itipo start as null; the rest default to empty or
 * zero.
 */
class MostrarPedidos() {
    var id: String? = ""
    var iorigen: Int? = 0
    var iestado: Int? = 0
    var Fecha: String? = ""
    var Vendedor: String? = ""
    var Cliente: String? = ""
    var Direccion: String? = ""
    var Telefono: String? = ""
    var Total: Double? = 0.0
    var Neto: Double? = 0.0
    var Descuentos: Double? = 0.0
    var Impuestos: Double? = 0.0
    var CondPago: String? = ""
    var CondVenta: String? = ""
    var Origen: String? = ""
    var Distancia: Double? = 0.0
    var MontoPago: Double? = 0.0
    var TipoPago: String? = ""
    var Mail: String? = ""
    var Estado: String? = ""
    var imesa: Int? = null
    var itipo: Int? = null
    var sObservacion: String? = ""
}
