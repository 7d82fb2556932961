package com.rallenix.posberry.data

/**
 * Describes a named web application URL for a company; only id and idempresa are required, and
 * every other field defaults to null.
 */
class Webapps (
    var id: String,
    var idempresa: String,
    var snombre: String? = null,
    var surl: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
