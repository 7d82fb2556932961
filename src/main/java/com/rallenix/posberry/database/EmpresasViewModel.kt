/*
 * Hands the UI the Empresas LiveData: construction gets the Room database, builds the repository
 * over its DAO and republishes the repository's LiveData.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Empresas

class EmpresasViewModel (application: Application) : AndroidViewModel(application) {

    private val repository: EmpresasRepository
    val empresas: LiveData<Empresas>

    init {
        // Throws NullPointerException here if getDatabase returns null.
        val posDatabase = POSBerryRoomDatabase.getDatabase(application)!!
        val empresasDao = posDatabase.empresasDao()
        repository = EmpresasRepository(empresasDao)
        empresas = repository.empresas
    }
}
