/*
 * Mutable holder for an error entry with its id, printer, language and error text, plus an
 * optional description and audit fields that default to null.
 */
package com.rallenix.posberry.data

class Fperrores (
    var id: String,
    var simpresora: String,
    var slang: String,
    var serror: String,
    var sdescripcion: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,



    )
