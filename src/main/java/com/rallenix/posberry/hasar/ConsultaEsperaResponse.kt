/*
 * Plain mutable holder pairing an ok flag with a res string.
 */
package com.rallenix.posberry.hasar

class ConsultaEsperaResponse(
    var ok: Boolean,
    var res: String
)
