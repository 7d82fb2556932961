/*
 * Holds one role for a company, with an optional name, a description and audit fields for
 * creation, changes and deletion.
 */
package com.rallenix.posberry.data

class Roles(
    var id: String,
    var idempresa: String,
    var srol: String? = null,
    var sdescripcion: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
