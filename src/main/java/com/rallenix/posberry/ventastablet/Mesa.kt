/*
 * Holds a Mesa's number, total amount, name, closed flag and Date as mutable fields.
 */
package com.rallenix.posberry.ventastablet

import java.util.Date

class Mesa(
    var numero: Int,
    var montoTotal: Double,
    var nombre: String,
    var cerrada: Boolean,
    var fecha: Date
)
