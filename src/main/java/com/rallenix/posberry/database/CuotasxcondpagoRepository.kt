/*
 * Exposes only the ordered cuotasxcondpago read, which blocks the calling thread just as the DAO
 * call does.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Cuotasxcondpago

class CuotasxcondpagoRepository (private val cuotasxcondpagoDao: CuotasxcondpagoDao){

    fun traerTodasLasCuotasxcondpago( ): List<Cuotasxcondpago>{
        return cuotasxcondpagoDao.traerTodasLasCuotasxcondpago()
    }

}
