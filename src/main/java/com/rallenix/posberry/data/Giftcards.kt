/*
 * Mutable holder for a gift card row, with its company and client, code, validity window, optional
 * product and value, and audit fields.
 */
package com.rallenix.posberry.data

/**
 * Five fields are required and the rest default to null. Every date, including both validity
 * bounds, is kept as an unparsed String.
 */
class Giftcards (
    var id: String,
    var idempresa: String,
    var idcliente: String,
    var scodigo: String,
    var fvigenciadesde: String,
    var fvigenciahasta: String? = null,
    var stipo: String? = null,
    var idproducto: String? = null,
    var rvalor: Double? = null,
    var bactivo: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var soperadoraplicacion: String? = null,
    var faplicacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,
)
