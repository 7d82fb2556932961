/*
 * Mutable holder pairing a nombre with a cantidad and a total, all nullable.
 */
package com.rallenix.posberry.database

class InformeCaja(var nombre: String?, var cantidad: Int?, var total: Double?){
}
