package com.rallenix.posberry.compras

import com.rallenix.posberry.data.Proveedores

/*
   Comparador para ordenar Proveedores por razon social
*/
class ProveedoresPorRazonSocial : Comparator<Proveedores> {
    /**
     * A null razon social sorts first; non-null names compare case-sensitively.
     */
    override fun compare(o1: Proveedores, o2: Proveedores): Int = compareValues(o1.srazonsocial, o2.srazonsocial)
}
