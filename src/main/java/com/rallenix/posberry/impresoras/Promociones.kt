/*
 * Holds one promotion's ticket legend, amount, identifier and description as mutable fields.
 */
package com.rallenix.posberry.impresoras

class Promociones (var leyendaTicket: String,var monto: Double, var id: String, var descripcion: String)
