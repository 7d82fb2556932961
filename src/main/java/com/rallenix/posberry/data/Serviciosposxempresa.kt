/*
 * Holds one mutable record whose required idempresa and idserviciopos carry a nullable rcantidad.
 */
package com.rallenix.posberry.data

class Serviciosposxempresa(
    var idempresa: String,
    var idserviciopos: String,
    var rcantidad: Double? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
