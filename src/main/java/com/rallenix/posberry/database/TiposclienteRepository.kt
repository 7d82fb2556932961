/*
 * Thin pass-through from TiposclienteViewModel to the DAO's id-ordered full read.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Tiposcliente

class TiposclienteRepository(private val tiposclienteDao: TiposclienteDao) {

    fun traerTiposcliente(): List<Tiposcliente> {
        return tiposclienteDao.traerTiposcliente()
    }
}
