/*
 * Holds one status record as mutable properties: identifiers, a code and a message, plus optional
 * host, version and resource readings.
 */
package com.rallenix.posberry.data

/**
 * Only id, idempresa, code and message are required; every other property defaults to null, so
 * callers can set readings later.
 */
class Registro(
    var id: String,
    var idempresa: String,
    var code: Int,
    var message: String,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,
    var shostname: String? = null,
    var sinstancia: String? = null,
    var sversion: String? = null,
    var sos: String? = null,
    var idpv: Int? = null,
    var ssistemaoperativo: String? = null,
    var finicioos: String? = null,
    var finicioapp: String? = null,
    var imemoriatotal: Int? = null,
    var ialmacenamientototal: Int? = null,
    var rtemperaturaactual: Double? = null,
    var rtemperaturapromedio: Double? = null,
    var rcpuloadactual: Double? = null,
    var rcpuloadpromedio: Double? = null,
    var imemorialibre: Int? = null,
    var ialmacenamientolibre: Int? = null
)
