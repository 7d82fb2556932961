/*
 * Accumulates tax and net amounts per tax rate in two maps sorted by ascending rate. Index access
 * therefore walks the rates from lowest to highest. While only sumar writes them, both maps hold
 * the same keys.
 */
package com.rallenix.posberry.ventas

import java.util.SortedMap

class SumaIVA {
    var mapIVA: SortedMap<Double, Double?> = sortedMapOf()
    var mapNeto: SortedMap<Double, Double?> = sortedMapOf()

    val count: Int
        get() = mapIVA.size

    fun sumar(alicuota: Double, iva: Double, neto: Double) {
        if(!mapIVA.containsKey(alicuota))
            mapIVA[alicuota] = iva
        else
            mapIVA[alicuota] = mapIVA[alicuota]?.plus(iva)

        if(!mapNeto.containsKey(alicuota))
            mapNeto[alicuota] = neto
        else
            mapNeto[alicuota] = mapNeto[alicuota]?.plus(neto)

    }

    fun obtener(alicuota: Double): ResultIVA {
        val IVA = mapIVA[alicuota] ?: 0.0
        val neto = mapNeto[alicuota] ?: 0.0
        return ResultIVA(alicuota, IVA, neto)
    }

    fun obtenerPorIndice(index: Int) : ResultIVA {
        return obtener(keys(index))
    }

    /**
     * elementAt walks the key set, so each lookup is linear; index must be below count.
     */
    fun keys(index: Int): Double = mapIVA.keys.elementAt(index)

    fun NetoGravado(): Double {
        var sum = 0.0
        for(i in 0..<count)
            sum += obtenerPorIndice(i).neto
        return sum
    }

    fun sumarIVA(): Double {
        var sum = 0.0
        for(i in 0..<count)
            // Rates of zero or below are left out of the tax total, while NetoGravado sums the net
            // amount of every rate.
            if(obtenerPorIndice(i).alicuota > 0)
                sum += obtenerPorIndice(i).IVA
        return sum
    }
}
