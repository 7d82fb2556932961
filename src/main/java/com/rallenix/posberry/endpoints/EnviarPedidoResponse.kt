package com.rallenix.posberry.endpoints

/**
 * All three fields are mutable and non-null. ok and faltante are separate flags.
 */
class EnviarPedidoResponse(
    /** Pedido Ok?  */
    var ok: Boolean,

    /** Mensajes informativos  */
    var mensaje: String,

    /** Faltante  */
    var faltante: Boolean
)
