package com.rallenix.posberry.endpoints

/**
 * Pairs the download flag with the DML it refers to.
 */
@Suppress("SpellCheckingInspection")
class NecesitaDescargar(
    /** Sí o no  */
    var necesita: Boolean,
    /** DML desde donde descargar  */
    var dml: String
)
