/*
 * Holds one record linking an Int iddeposito to an Int idpv under idempresa; bactivo and the audit
 * strings default to null.
 */
package com.rallenix.posberry.data

class Depositoxptovta(
    var id:String,
    var idempresa: String,
    var iddeposito: Int,
    var idpv: Int,
    var bactivo: String ?=null,
    var soperadorcreacion: String ?=null,
    var fcreacion: String ?=null,
    var soperadormodificacion: String ?=null,
    var fmodificacion: String ?=null,
    var insertedon: String ?=null,
    var updatedon: String ?=null,
    var deletedon: String ?=null
)
