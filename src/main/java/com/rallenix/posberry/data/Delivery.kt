/*
 * Holds one record whose first four strings are required; every later field, including the Int
 * idsucursal, is nullable and defaults to null.
 */
package com.rallenix.posberry.data

/**
 * A plain class rather than a data class, so two instances compare by identity.
 */
class Delivery(
    var id:String,
    var idempresa: String,
    var scoddelivery: String,
    var sapellido: String,
    var snombre: String ?=null,
    var stelefono: String ?=null,
    var semail: String ?=null,
    var slocalidad: String ?=null,
    var bactivo: String ?=null,
    var idsucursal: Int ?=null,
    var soperadorcreacion: String ?=null,
    var fcreacion: String ?=null,
    var soperadormodificacion: String ?=null,
    var fmodificacion: String ?=null,
    var insertedon: String ?=null,
    var updatedon: String ?=null,
    var deletedon: String ?=null
){

}
