/*
 * Carries one Permisosxrol record as a mutable class with no behavior. id, idempresa and idrol are
 * required, and the rest default to null.
 */
package com.rallenix.posberry.data

/**
 * Flags like bpermitido and bpuedeeditar are held as nullable Strings rather than Booleans.
 */
class Permisosxrol(
    var id: String,
    var idempresa: String,
    var idrol: String,
    var sdescripcion: String? = null,
    var spermiso: String? = null,
    var bpermitido: String? = null,
    var idtabla: String? = null,
    var bpuedeeditar: String? = null,
    var bpuedeagregar: String? = null,
    var bpuedeeliminar: String? = null,
    var soperadorcreacion: String? = null,
    var fcreacion: String? = null,
    var soperadormodificacion: String? = null,
    var fmodificacion: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
) {}
