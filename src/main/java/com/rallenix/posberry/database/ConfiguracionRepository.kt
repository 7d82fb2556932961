/*
 * Forwards a replacing insert and the single-row read of configuracion to ConfiguracionDao, adding
 * no logic.
 */
package com.rallenix.posberry.database

import com.rallenix.posberry.data.Configuracion

class ConfiguracionRepository (private val configuracionDao: ConfiguracionDao){
    suspend fun insertarConfiguracion (configuracion:Configuracion){
        configuracionDao.insertarConfiguracion(configuracion)
    }
    suspend fun traerConfiguracion (): Configuracion? {
        return configuracionDao.traerConfiguracion()
    }
}
