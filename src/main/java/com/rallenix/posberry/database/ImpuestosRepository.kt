/*
 * Passes reads straight to ImpuestosDao.traerImpuestos with no caching.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Impuestos

class ImpuestosRepository(private val impuestosDao: ImpuestosDao) {

    fun traerImpuestos(): List<Impuestos> {
        return impuestosDao.traerImpuestos()
    }

}
