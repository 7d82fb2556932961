package com.rallenix.posberry.delivery

/**
 * Every field is nullable but starts non-null: empty strings, zeros, and itipo set to 2.
 */
class MostrarDelivery {
    var id:String?=""
    var iorigen:Int?=0
    var iestado:Int?=0
    var itipo:Int?=2
    var Fecha:String?=""
    var Direccion:String?=""
    var Telefono:String?=""
    var Cliente:String?=""
    var Total:Double?=0.0
    var sobservacion:String?=""
    var Estado:String?=""
    var Origen:String?=""
    var Distancia:Double?=0.0
    var MontoPago:Double?=0.0
    var TipoPago:String?=""
    var Mail:String?=""
}
