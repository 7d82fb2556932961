/*
 * Holds one mutable record, and rprecio is a nullable Double kept apart from its scurrencycode
 * String.
 */
package com.rallenix.posberry.data

class Serviciospos(
    var id: String,
    var sdescripcion: String? = null,
    var rprecio: Double? = null,
    var scurrencycode: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
