/*
 * Loads analytics data for a selected period and exposes it to the UI as LiveData. changePeriod
 * and refresh both go through loadData, which launches a coroutine in viewModelScope, fetches six
 * result sets from the repository one after another, and publishes them only at the end. A
 * generation counter shared by all launched loads lets only the most recent load write results,
 * errors or the loading flag. The init block sets the period to HOY and starts the first load.
 */
package com.rallenix.posberry.kvsanalytics

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.rallenix.posberry.database.MesaEstadistica
import com.rallenix.posberry.database.ProductoRendimiento
import com.rallenix.posberry.database.RendimientoComanda
import com.rallenix.posberry.database.TendenciaHora
import com.rallenix.posberry.kvsanalytics.models.AnalyticsKPI
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod

import kotlinx.coroutines.launch

/**
 * ViewModel para el módulo de Análisis KVS
 */
class KVSAnalyticsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = KVSAnalyticsRepository(application)

    private val _kpisLiveData = MutableLiveData<AnalyticsKPI>()
    val kpisLiveData: LiveData<AnalyticsKPI> = _kpisLiveData

    private val _productosLentosLiveData = MutableLiveData<List<ProductoRendimiento>>()
    val productosLentosLiveData: LiveData<List<ProductoRendimiento>> = _productosLentosLiveData

    private val _productosRapidosLiveData = MutableLiveData<List<ProductoRendimiento>>()
    val productosRapidosLiveData: LiveData<List<ProductoRendimiento>> = _productosRapidosLiveData

    private val _comandasLiveData = MutableLiveData<List<RendimientoComanda>>()
    val comandasLiveData: LiveData<List<RendimientoComanda>> = _comandasLiveData

    private val _tendenciaHoraLiveData = MutableLiveData<List<TendenciaHora>>()
    val tendenciaHoraLiveData: LiveData<List<TendenciaHora>> = _tendenciaHoraLiveData

    private val _mesasLiveData = MutableLiveData<List<MesaEstadistica>>()
    val mesasLiveData: LiveData<List<MesaEstadistica>> = _mesasLiveData

    private val _periodSelected = MutableLiveData<AnalyticsPeriod>()
    val periodSelected: LiveData<AnalyticsPeriod> = _periodSelected

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * Incremented by every loadData call, and each launched load keeps its own value to compare
     * against this field after its suspending calls. For example, load 1 starts, then changePeriod
     * starts load 2, so load 1 sees 1 != 2 and discards its results.
     */
    private var loadGeneration = 0

    init {
        // Por defecto cargar "Hoy"
        _periodSelected.value = AnalyticsPeriod.HOY
        loadData()
    }

    /**
     * Cambia el período seleccionado y recarga los datos
     */
    fun changePeriod(period: AnalyticsPeriod) {
        // The period is set before loadData so that the new load reads it at the start of its
        // coroutine.
        _periodSelected.value = period
        loadData()
    }

    /**
     * Refresca los datos con el período actual
     */
    fun refresh() {
        loadData()
    }

    /**
     * Carga todos los datos del período seleccionado
     */
    private fun loadData() {
        val generation = ++loadGeneration
        viewModelScope.launch {
            try {
                // A superseded load never clears this flag in finally, so it stays true until the
                // newest load ends.
                _isLoading.value = true
                _error.value = null

                // Falls back to HOY if no period is set, though init sets one before the first
                // load.
                val period = _periodSelected.value ?: AnalyticsPeriod.HOY

                // Cargar KPIs
                val kpis = repository.getAnalyticsKPI(period)

                // Cargar productos lentos
                val lentos = repository.getProductosLentos(period, 10)

                // Cargar productos rápidos
                val rapidos = repository.getProductosRapidos(period, 10)

                // Cargar rendimiento por comandas
                val comandas = repository.getRendimientoComandas(period)

                // Cargar tendencia por hora
                val tendencia = repository.getTendenciaPorHora(period)

                // Cargar mesas más usadas
                val mesas = repository.getMesasMasUsadas(period)

                // Publicar los resultados solo cuando todo se cargó
                if (generation != loadGeneration) return@launch
                // These assignments run only after all six fetches return, so an exception in any
                // fetch leaves every previously published value in place.
                _kpisLiveData.value = kpis
                _productosLentosLiveData.value = lentos
                _productosRapidosLiveData.value = rapidos
                _comandasLiveData.value = comandas
                _tendenciaHoraLiveData.value = tendencia
                _mesasLiveData.value = mesas

            } catch (e: Exception) {
                // A null exception message is replaced by a fixed text, so the UI always receives
                // a non-null error string here.
                if (generation == loadGeneration) _error.value = e.message ?: "Error desconocido"
            } finally {
                if (generation == loadGeneration) _isLoading.value = false
            }
        }
    }
}
