/*
 * Holds one record in a plain class of mutable properties, with no methods and no serialization
 * annotations.
 */
package com.rallenix.posberry.data

/**
 * Only id, idempresa, idcliente, isumaresta and ipuntosfidelizacion must be passed, and every
 * other property defaults to null.
 */
class Movpuntos(
    var id: String,
    var idempresa: String,
    var idcliente: String,
    var idmovimiento: String? = null,
    var stipo: String? = null,
    var isumaresta: Double,
    var ipuntosfidelizacion: Int,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
