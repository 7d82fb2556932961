/*
 * Exposes the Empresas LiveData, obtained once from the DAO at construction.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Empresas

class EmpresasRepository (private val empresasDao: EmpresasDao) {
    val empresas: LiveData<Empresas> = empresasDao.traerEmpresa()
}
