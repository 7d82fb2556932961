package com.rallenix.posberry.endpoints

/**
 * estado is free text, and this class imposes no fixed values.
 */
class PagoMPQRResponse(
    /** Sí o No  */
    var ok: Boolean,
    /** Estado del pago  */
    var estado: String
)
