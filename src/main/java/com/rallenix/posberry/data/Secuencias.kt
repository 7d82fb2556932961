/*
 * Holds one mutable record, and only the four String identifiers are required at construction.
 */
package com.rallenix.posberry.data

/**
 * Not a data class, so equality compares references, not fields.
 */
class Secuencias(
    var id: String,
    var idempresa: String,
    var idtabla: String,
    var idcampo: String,
    var isecuencia: Int? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
