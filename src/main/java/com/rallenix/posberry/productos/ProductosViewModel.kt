package com.rallenix.posberry.productos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductosViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: ProductosRepository
    /**
     * This throws if getDatabase returns null.
     */
    private val db: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(application)!!
    
    // LiveData filtrado por IDs de proveedores del operador actual
    val todosLosProductos: LiveData<List<Productos>>
    private val _todosLosProductosParaVentaSinFiltrar: LiveData<List<Productos>>
    val todosLosProductosParaVenta: LiveData<List<Productos>>
    val todosLosRubros: LiveData<List<Productos>>
    val productosFavoritosKiosco: LiveData<List<Productos>>

    // LiveData para almacenar los IDs de proveedores válidos
    private val _idsProveedoresOperador = MutableLiveData<List<String>?>(null)
    
    // LiveData para observar cambios en el operador actual
    private val operadorActualLive: LiveData<Operadores?>

    init {
        val productosDao = db.productosDao()
        repository = ProductosRepository(productosDao)

        // Obtenemos el ID del operador de la sesión actual
        val login = com.rallenix.posberry.LocalPOS.getLocalPOS().usuario.split("@")
        // split always returns at least one element, so this is never null. A login with nothing
        // before "@" gives "".
        val idOperador = login.firstOrNull() ?: ""

        // Observamos el LiveData del operador
        operadorActualLive = if (idOperador.isNotEmpty()) {
            db.operadoresDao().traerOperadorLive(idOperador) as LiveData<Operadores?>
        } else {
            // With no operator ID this emits null, so supplier filtering stays off and all
            // products are shown.
            MutableLiveData<Operadores?>(null)
        }

        // Creamos los LiveData base del repositorio
        val todosLosProductosBase = repository.todosLosProductos
        val todosLosProductosParaVentaBase = repository.todosLosProductosParaVenta
        val todosLosRubrosBase = repository.todosLosRubros
        val productosFavoritosKioscoBase = repository.productosFavoritosKiosco

        // Creamos los LiveData filtrados usando MediatorLiveData para reaccionar a cambios
        todosLosProductos = androidx.lifecycle.MediatorLiveData<List<Productos>>().apply {
            // Observamos cambios en el operador
            addSource(operadorActualLive) { operador ->
                actualizarProveedoresDesdeOperador(operador)
                // Cuando cambia el operador, actualizamos los productos filtrados
                value = filtrarPorProveedores(todosLosProductosBase.value)
            }
            // Observamos cambios en los productos base
            addSource(todosLosProductosBase) { productos ->
                value = filtrarPorProveedores(productos)
            }
        }

        _todosLosProductosParaVentaSinFiltrar = androidx.lifecycle.MediatorLiveData<List<Productos>>().apply {
            // Observamos cambios en el operador
            addSource(operadorActualLive) { operador ->
                actualizarProveedoresDesdeOperador(operador)
                // Cuando cambia el operador, actualizamos los productos filtrados
                value = filtrarPorProveedores(todosLosProductosParaVentaBase.value)
            }
            // Observamos cambios en los productos base
            addSource(todosLosProductosParaVentaBase) { productos ->
                value = filtrarPorProveedores(productos)
            }
        }

        todosLosRubros = androidx.lifecycle.MediatorLiveData<List<Productos>>().apply {
            // Observamos cambios en el operador
            addSource(operadorActualLive) { operador ->
                actualizarProveedoresDesdeOperador(operador)
                // Cuando cambia el operador, actualizamos los rubros filtrados
                value = filtrarPorProveedores(todosLosRubrosBase.value)
            }
            // Observamos cambios en los rubros base
            addSource(todosLosRubrosBase) { rubros ->
                value = filtrarPorProveedores(rubros)
            }
        }

        productosFavoritosKiosco = androidx.lifecycle.MediatorLiveData<List<Productos>>().apply {
            // Observamos cambios en el operador
            addSource(operadorActualLive) { operador ->
                actualizarProveedoresDesdeOperador(operador)
                // Cuando cambia el operador, actualizamos los productos favoritos filtrados
                value = filtrarPorProveedores(productosFavoritosKioscoBase.value)
            }
            // Observamos cambios en los productos favoritos base
            addSource(productosFavoritosKioscoBase) { productos ->
                value = filtrarPorProveedores(productos)
            }
        }
        
        // Creamos el LiveData filtrado que combina el filtro por proveedor y por precio
        todosLosProductosParaVenta = androidx.lifecycle.MediatorLiveData<List<Productos>>().apply {
            // Observamos cambios en _todosLosProductosParaVentaSinFiltrar (ya filtrado por proveedor)
            addSource(_todosLosProductosParaVentaSinFiltrar) { productos ->
                value = filtrarProductosPorPrecio(productos)
            }
        }
    }

    /**
     * Actualiza la lista de IDs de proveedores desde el operador actual
     */
    private fun actualizarProveedoresDesdeOperador(operador: Operadores?) {
        // Example: " 12, ,34 " becomes ["12", "34"]. A null or blank string, or one holding only
        // commas, gives null, and null means no supplier restriction.
        val nuevosIds = if (operador != null) {
            val sIdProveedores = operador.sIdProveedores
            if (sIdProveedores != null && !sIdProveedores.isBlank()) {
                // Parsear el string como lista de IDs separados por coma
                sIdProveedores.split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .takeIf { it.isNotEmpty() }
            } else {
                null
            }
        } else {
            null
        }
        
        // Solo actualizar si el valor realmente cambió
        if (nuevosIds != _idsProveedoresOperador.value) {
            _idsProveedoresOperador.value = nuevosIds
        }
    }

    /**
     * Filtra una lista de productos según los IDs de proveedores del operador
     */
    private fun filtrarPorProveedores(productos: List<Productos>?): List<Productos> {
        // A null source value becomes an empty list, so observers never receive null.
        if (productos == null) return emptyList()
        
        val idsProveedores = _idsProveedoresOperador.value

        // Si no hay IDs de proveedores definidos, mostrar todos los productos
        if (idsProveedores.isNullOrEmpty()) {
            // The input list itself is returned, unfiltered.
            return productos
        }

        // Filtrar productos por IDs de proveedores que contienen
        return productos.filter { producto ->
            producto.idproveedor != null && idsProveedores.contains(producto.idproveedor)
        }
    }

    /**
     * Filtra una lista de productos según la configuración bNoVerProductosConPrecioCero y la lista de precios correspondiente
     */
    private fun filtrarProductosPorPrecio(productos: List<Productos>?): List<Productos> {
        if (productos == null) return emptyList()

        // Settings are read at each emission. A settings change alone does not refilter; a new
        // emission from the source is needed.
        val dataLocal = com.rallenix.posberry.LocalPOS.getLocalPOS()

        // Si no está activado el filtro, mostrar todos los productos
        if (!dataLocal.bNoVerProductosConPrecioCero) {
            return productos
        }

        // Filtrar según la lista de precios predeterminada
        return when (dataLocal.listaDePreciosPredeterminada) {
            // Lists 0 and 1 both check rpreciou, and any unknown list number also falls back to
            // it.
            0 -> productos.filter { it.rpreciou != 0.0 }  // Lista General
            1 -> productos.filter { it.rpreciou != 0.0 }
            2 -> productos.filter { it.rpreciou2 != 0.0 }
            3 -> productos.filter { it.rpreciou3 != 0.0 }
            4 -> productos.filter { it.rpreciou4 != 0.0 }
            5 -> productos.filter { it.rpreciou5 != 0.0 }
            6 -> productos.filter { it.rpreciou6 != 0.0 }
            7 -> productos.filter { it.rpreciou7 != 0.0 }
            8 -> productos.filter { it.rpreciou8 != 0.0 }
            9 -> productos.filter { it.rpreciou9 != 0.0 }
            else -> productos.filter { it.rpreciou != 0.0 }  // Por defecto, lista general
        }
    }

    /**
     * The coroutine is cancelled when the ViewModel is cleared. The Job is returned so the caller
     * can wait on it.
     */
    fun insertarProducto(producto: Productos): Job = viewModelScope.launch {
        repository.insertarProducto(producto)
    }

    fun actualizarProducto(producto: Productos): Job = viewModelScope.launch {
        repository.actualizarProducto(producto)
    }

    /**
     * This runs on the caller's thread and is not launched in a coroutine.
     */
    fun traerProducto(id: String): Productos? {
        return repository.traerProducto(id)
    }
}
