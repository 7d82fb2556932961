/*
 * Holds one record in mutable fields. Only id, idempresa and idtabla are required; every other
 * field defaults to null, and the timestamps are kept as unparsed strings.
 */
package com.rallenix.posberry.data

class Modelos(
    var id: String,
    var idempresa:  String,
    var idtabla: String,
    var idpv: Int? = null,
    var itiposincro: Int?= null,
    var iordersincro: Int? = null,
    var sdescripcion: String? = null,
    var bvisible: String? = null,
    var ultimamodificaciondml: String? = null,
    var ultimamodificacionddl: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null ,
    var deletedon: String? = null){
}
