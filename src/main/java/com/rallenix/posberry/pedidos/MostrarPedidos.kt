/*
 * Plain mutable data holder built with no arguments; every property is nullable, strings start
 * empty, numbers start at 0 or 0.0, and only imesa and itipo start null.
 */
package com.rallenix.posberry.pedidos

class MostrarPedidos() {
    /**
     * PedidosActivity sends this value as the idPedido extra when opening PedidosDetalle.
     */
    var id: String? = ""
    var iorigen: Int? = 0
    var iestado: Int? = 0
    var fecha: String? = ""
    var vendedor: String? = ""
    var cliente: String? = ""
    var direccion: String? = ""
    var telefono: String? = ""
    var total: Double? = 0.0
    var neto: Double? = 0.0
    var descuentos: Double? = 0.0
    var impuestos: Double? = 0.0
    var condPago: String? = ""
    var condVenta: String? = ""
    var origen: String? = ""
    var distancia: Double? = 0.0
    var montoPago: Double? = 0.0
    var tipoPago: String? = ""
    var mail: String? = ""
    var estado: String? = ""
    var imesa: Int? = null
    var itipo: Int? = null
    var sObservacion: String? = ""
}
