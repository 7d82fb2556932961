package com.rallenix.posberry.database

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Productos

// Declara la clase ProductosRepository con un constructor que toma un objeto de tipo ProductosDao como parámetro.
class ProductosRepository(private val productosDao: ProductosDao) {

    // Define una variable de tipo LiveData que contiene una lista de objetos de tipo Productos.
    val productosFavoritosKiosco: LiveData<List<Productos>>
    val todosLosProductos: LiveData<List<Productos>>
    val todosLosProductosParaVenta: LiveData<List<Productos>>
    val todosLosRubros: LiveData<List<Productos>>

    // Inicializa las variables LiveData con los resultados de las consultas del objeto 'productosDao'.
    init {
        // These LiveData are created once per repository. Room queries when observed and again
        // when the table changes.
        todosLosProductos         = productosDao.traerTodosLosProductos()
        todosLosProductosParaVenta = productosDao.traerTodosLosProductosParaVenta()
        todosLosRubros            = productosDao.traerTodosLosRubros()
        productosFavoritosKiosco  = productosDao.traerProductosFavoritosKiosco()
    }

    /**
     * Each call returns a new LiveData, so keep the instance rather than calling again on every
     * refresh.
     */
    fun traerProductosFiltrados(idProveedor: String?): LiveData<List<Productos>> =
        productosDao.traerTodosLosProductosFiltrados(idProveedor)

    fun traerProductosParaVentaFiltrados(idProveedor: String?): LiveData<List<Productos>> =
        productosDao.traerProductosParaVentaFiltrados(idProveedor)

    fun traerFavoritosKioscoFiltrados(idProveedor: String?): LiveData<List<Productos>> =
        productosDao.traerFavoritosKioscoFiltrados(idProveedor)

    fun traerRubrosFiltrados(idProveedor: String?): LiveData<List<Productos>> =
        productosDao.traerRubrosFiltrados(idProveedor)

    // La anotación 'suspend' indica que esta función debe ser llamada desde una corrutina.
    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insertarProducto(producto: Productos?) {
        // Room's suspend DAO methods run the insert off the main thread.
        productosDao.insertarProducto(producto)
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun actualizarProducto(producto: Productos?) {
        productosDao.actualizarProducto(producto)
    }

    /**
     * This is a blocking query. Room rejects it on the main thread unless main-thread queries are
     * allowed.
     */
    fun traerProducto(id:String):Productos? {
        return productosDao.traerProducto(id)
    }

    fun traerProductosFavoritosDebug(): List<Productos> =
        productosDao.traerProductosFavoritosDebug()

}
