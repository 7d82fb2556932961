/*
 * Gives UI code access to the settings row, building its own repository from the shared Room
 * database when the ViewModel is created.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.data.Configuracion
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConfiguracionViewModel (application: Application) : AndroidViewModel(application){

    private val repository : ConfiguracionRepository

    init {
        // The !! throws if getDatabase returns null, so construction fails instead of leaving
        // repository unset.
        val configuracionDao = POSBerryRoomDatabase.getDatabase(application)!!.configuracionDao()
        repository = ConfiguracionRepository(configuracionDao)
    }

    // lanzando en la Coroutina
    fun insertarConfiguracion (configuracion: Configuracion):Job{
        // Callers can join the returned Job before reading the row back, and viewModelScope
        // cancels it when the ViewModel is cleared.
        return viewModelScope.launch {
            repository.insertarConfiguracion(configuracion)
        }
    }

    /**
     * Runs in the caller's coroutine, not in viewModelScope.
     */
    suspend fun traerConfiguracion(): Configuracion?{
        return repository.traerConfiguracion()
    }

}
