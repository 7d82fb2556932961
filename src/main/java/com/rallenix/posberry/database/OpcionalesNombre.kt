/*
 * Wraps a mutable name whose toString returns it unchanged.
 */
package com.rallenix.posberry.database

class OpcionalesNombre (var Nombre: String)
{
    override fun toString(): String
    {
            return this.Nombre
    }

}
