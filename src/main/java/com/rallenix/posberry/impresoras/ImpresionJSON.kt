/*
 * Records one printer method name together with its argument list.
 */
package com.rallenix.posberry.impresoras

class ImpresionJSON (val metodo: String, val parametros : List<Any>) {
    /**
     * The list itself is new, but the argument objects inside it are shared with the original.
     */
    fun copy(): ImpresionJSON {
        return ImpresionJSON(
            metodo = this.metodo,
            parametros = this.parametros.toMutableList()  // Neue Liste!
        )
    }
}
