/*
 * Holds the ids and description of one PuntoDeVenta plus a private HardID that is readable only
 * through toString, which prints every field in a bracketed key=value form with the strings
 * quoted.
 */
package com.rallenix.posberry.network

class PuntoDeVenta (val idEmpresa: String,
                     val idSucursal:Int,
                     val idPV:Int,
                     val sDescripcion:String,
                     private val HardID:String)
{

    override fun toString(): String {
        return "[idEmpresa=\'"+this.idEmpresa+"\'"+", idSucursal="+this.idSucursal+", idPV="+this.idPV+", sDescripcion="+"\'"+this.sDescripcion+"\'"+", HardID="+this.HardID+"]"
    }

}
