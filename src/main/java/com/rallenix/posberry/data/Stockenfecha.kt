/*
 * Holds one mutable record, and only rstock and the three timestamps may be null.
 */
package com.rallenix.posberry.data

class Stockenfecha(
    var id: String,
    var idempresa: String,
    var iddeposito: Int,
    var fstock: String,
    var idproducto: String,
    var rstock: Double? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
