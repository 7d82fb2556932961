/*
 * Creates RecibosViewModel with the two DAOs for ViewModelProvider, which can't pass constructor
 * arguments itself.
 */
package com.rallenix.posberry.recibos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.VentasDao

/**
 * ViewModelFactory para RecibosViewModel.
 */
class RecibosViewModelFactory(
    private val ventaDao: VentasDao,
    private val clientesDao: ClientesDao
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel. Any other requested class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(RecibosViewModel::class.java)) {
            return RecibosViewModel(ventaDao, clientesDao) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
