/*
 * Record pairing an id with smotivo; timestamps are optional strings that default to null.
 */
package com.rallenix.posberry.data

class Motivoseliminacion(
    var id: String,
    var smotivo: String,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null)
{
}
