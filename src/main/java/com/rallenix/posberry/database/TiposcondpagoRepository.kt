/*
 * Forwards the full, id-ordered tiposcondpago read to the DAO with no extra logic.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Tiposcondpago

class TiposcondpagoRepository(private val tiposcondpagoDao: TiposcondpagoDao) {

    fun traerTodosLosTiposcondpago(): List<Tiposcondpago> {
        return tiposcondpagoDao.traerTodosLosTiposcondpago()
    }
}
