package com.rallenix.posberry.database

/**
 * Plain class, so equality is by reference; every field may be null.
 */
class InformeCaja(var Nombre: String?, var Cantidad: Int?, var Total: Double?){
}
