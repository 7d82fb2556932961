/*
 * Mutable row holder keyed by a non-null imesa, with its other five fields nullable.
 */
package com.rallenix.posberry.database

class MesasOcupadas(
    var imesa: Int,
    var rtotneto: Double?,
    var rtotbruto: Double?,
    var snombre: String?,
    var iestado: Int?,
    var fcarga: String?) {

}
