package com.rallenix.posberry.endpoints

/**
 * All three fields are Strings, including bpromocionconimpuestos.
 */
@Suppress("SpellCheckingInspection")
class VentasDetalle(
    /** Nombre del producto  */
    var snombre: String,
    /** Leyenda para mostrar en el ticket  */
    var sleyendaticket: String,
    /** Promoción con impuestos  */
    var bpromocionconimpuestos: String
)
