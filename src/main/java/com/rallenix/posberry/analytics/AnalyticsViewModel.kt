package com.rallenix.posberry.analytics

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.rallenix.posberry.analytics.models.AllProductSales
import com.rallenix.posberry.analytics.models.AnalyticsState
import com.rallenix.posberry.analytics.models.CashlessTransactionDetail
import com.rallenix.posberry.analytics.models.InstallmentBreakdown
import com.rallenix.posberry.analytics.models.TransactionDetail
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel para Analytics - GestiÃ³n de estado y datos
 */
class AnalyticsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AnalyticsRepository(application)

    // Estado global
    private val _state = MutableStateFlow<AnalyticsState>(AnalyticsState.Loading)
    val state: StateFlow<AnalyticsState> = _state.asStateFlow()

    // PerÃ­odo seleccionado
    private val _selectedPeriod = MutableStateFlow(AnalyticsPeriod.HOY)
    val selectedPeriod: StateFlow<AnalyticsPeriod> = _selectedPeriod.asStateFlow()

    // Loading flags
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    // Identifica la carga mÃ¡s reciente; solo esa actualiza el estado
    private var loadGeneration = 0

    init {
        loadData()
    }

    /**
     * Cambia el perÃ­odo y recarga datos
     */
    fun changePeriod(period: AnalyticsPeriod) {
        // The period is stored before loading because loadData reads the selected period when it
        // calls the repository.
        _selectedPeriod.value = period
        loadData()
    }

    /**
     * Refresca los datos
     */
    fun refresh() {
        loadData()
    }

    /**
     * Carga el desglose en cuotas de un medio de pago y tarjeta
     */
    suspend fun loadInstallmentBreakdown(methodName: String, cardName: String): List<InstallmentBreakdown> {
        // These detail loads use the currently selected period, which can differ from the period
        // in the displayed Success state while a reload is pending.
        return repository.loadInstallmentBreakdown(_selectedPeriod.value, methodName, cardName)
    }

    /**
     * Carga transacciones detalladas
     */
    suspend fun loadTransactionDetails(methodName: String, cardName: String): List<TransactionDetail> {
        return repository.loadTransactionDetails(_selectedPeriod.value, methodName, cardName)
    }

    /**
     * Carga transacciones cashless detalladas
     */
    suspend fun loadCashlessTransactionDetails(methodName: String, cardName: String): List<CashlessTransactionDetail> {
        return repository.loadCashlessTransactionDetails(_selectedPeriod.value, methodName, cardName)
    }

    /**
     * Carga todos los productos vendidos con su total de ventas
     */
    suspend fun loadAllProducts(): List<AllProductSales> {
        return repository.loadAllProducts(_selectedPeriod.value)
    }

    private fun loadData() {
        val generation = ++loadGeneration
        viewModelScope.launch {
            try {
                // Once data has been shown, a reload keeps it on screen and only raises the
                // refreshing flag; otherwise the state switches to Loading.
                if (_state.value is AnalyticsState.Success) {
                    _isRefreshing.value = true
                } else {
                    _state.value = AnalyticsState.Loading
                }

                val data = repository.loadAnalytics(_selectedPeriod.value)
                if (generation == loadGeneration) _state.value = data

            } catch (e: Exception) {
                // An exception without a message falls back to a fixed text, so Error always
                // carries a non-null message.
                if (generation == loadGeneration) _state.value = AnalyticsState.Error(
                    e.message ?: "Error desconocido al cargar datos"
                )
            } finally {
                // Runs after both success and failure, so the refreshing flag does not stay set
                // once the latest load ends.
                if (generation == loadGeneration) _isRefreshing.value = false
            }
        }
    }
}
