/*
 * Mutable holder for one delivery order's display data: numeric origin, state and type codes next
 * to their text forms, customer contact details, amounts and payment.
 */
package com.rallenix.posberry.delivery

class MostrarDelivery {
    var id:String?=""
    var iorigen:Int?=0
    var iestado:Int?=0
    var itipo:Int?=2
    var fecha:String?=""
    var direccion:String?=""
    var telefono:String?=""
    var cliente:String?=""
    var total:Double?=0.0
    var sobservacion:String?=""
    var estado:String?=""
    var origen:String?=""
    var distancia:Double?=0.0
    var montoPago:Double?=0.0
    var tipoPago:String?=""
    var mail:String?=""
}
