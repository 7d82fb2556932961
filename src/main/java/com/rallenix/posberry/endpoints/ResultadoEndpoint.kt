package com.rallenix.posberry.endpoints

/**
 * responseData is read in light of responseCode, and both are mutable.
 */
class ResultadoEndpoint(
    /** Código de respuesta del servidor  */
    var responseCode: Int,
    /** Información teniendo en cuenta el código de respuesta  */
    var responseData: String
)
