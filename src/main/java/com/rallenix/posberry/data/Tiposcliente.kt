/*
 * Holds one record as mutable strings with no logic of its own, so nothing here checks or converts
 * the values.
 */
package com.rallenix.posberry.data

/**
 * A plain class, not a data class, so equality compares identity; id, idempresa and stipocliente
 * are required, and the other eight properties default to null.
 */
class Tiposcliente (var id: String,
                    var idempresa: String,
                    var stipocliente: String,
                    var bactivo: String? = null,
                    var soperadorcreacion: String?= null,
                    var fcreacion: String?= null,
                    var soperadormodificacion: String?= null,
                    var fmodificacion: String?= null,
                    var insertedon: String?= null,
                    var updatedon: String?= null,
                    var deletedon: String?= null)
