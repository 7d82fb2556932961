/*
 * Shows a kitchen analytics dashboard built from LiveData exposed by KVSAnalyticsViewModel.
 * onCreate wires the views, toolbar, period spinner, lists and observers in a fixed order, and
 * later steps rely on fields set by earlier ones. Choosing a period in the spinner or tapping
 * refresh calls the view model. Each emission from the view model then flows through one observer
 * into the KPI text views, one of three adapters, or the combined chart. The chart plots order
 * volume as bars against the right axis and average preparation time in minutes as a line against
 * the left axis.
 */
package com.rallenix.posberry.kvsanalytics

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.database.TendenciaHora
import com.rallenix.posberry.kvsanalytics.adapters.MesasAdapter
import com.rallenix.posberry.kvsanalytics.adapters.ProductosRankingAdapter
import com.rallenix.posberry.kvsanalytics.models.AnalyticsKPI
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Activity principal del dashboard de Analytics para KVS.
 * Muestra KPIs, rankings de productos, mesas y el gráfico de tendencia por hora.
 */
class KVSAnalyticsActivity : BaseActivity() {

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes and
     * keeps its LiveData values while the activity is rebuilt.
     */
    private lateinit var viewModel: KVSAnalyticsViewModel
    
    // Views
    private lateinit var topAppBar: MaterialToolbar
    private lateinit var spinnerPeriodo: Spinner
    private lateinit var progressBar: CircularProgressIndicator
    
    // KPI Cards
    private lateinit var tvTiempoPromedio: TextView
    private lateinit var tvCambioTiempo: TextView
    private lateinit var tvTotalPedidos: TextView
    private lateinit var tvCambioPedidos: TextView
    private lateinit var tvPorcentajeATiempo: TextView
    private lateinit var tvCambioPorcentaje: TextView
    
    // Listas
    private lateinit var rvProductosLentos: RecyclerView
    private lateinit var rvProductosRapidos: RecyclerView
    private lateinit var rvMesasUsadas: RecyclerView
    
    // Adaptadores
    private lateinit var productosLentosAdapter: ProductosRankingAdapter
    private lateinit var productosRapidosAdapter: ProductosRankingAdapter
    private lateinit var mesasAdapter: MesasAdapter
    
    // Gráfico
    private lateinit var chartTendenciaHora: CombinedChart

    /**
     * The setup calls must run in this order: views are bound before anything touches the lateinit
     * fields, and adapters exist before the observers that feed them are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Inicializar AndroidThreeTen; si ya estaba inicializado se registra un aviso
        try {
            AndroidThreeTen.init(this)
        } catch (e: Exception) {
            // Ya estaba inicializado, ignorar
            Log.w("KVSAnalytics", "AndroidThreeTen ya estaba inicializado")
        }
        
        // Applied before setContentView so the theme is in place when the layout is inflated.
        Globales.setearTema(this)
        
        setContentView(R.layout.activity_kvs_analytics)

        // Either admin mode or the full-screen setting on the local POS configuration is enough to
        // hide the system UI.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            hideSystemUI()
        }

        // Inicializar ViewModel
        viewModel = ViewModelProvider(this).get(KVSAnalyticsViewModel::class.java)

        // initViews comes first because every later setup step reads the lateinit view fields it
        // assigns.
        initViews()
        setupToolbar()
        setupPeriodSpinner()
        setupRecyclerViews()
        // Registered last, since the observers call the adapters created in setupRecyclerViews and
        // LiveData may deliver a value as soon as observation starts.
        setupObservers()
    }

    /**
     * Inicializa todas las vistas
     */
    private fun initViews() {
        topAppBar = findViewById(R.id.topAppBar)
        spinnerPeriodo = findViewById(R.id.spinnerPeriodo)
        progressBar = findViewById(R.id.progressBar)
        
        // KPI Cards
        tvTiempoPromedio = findViewById(R.id.tvTiempoPromedio)
        tvCambioTiempo = findViewById(R.id.tvCambioTiempo)
        tvTotalPedidos = findViewById(R.id.tvTotalPedidos)
        tvCambioPedidos = findViewById(R.id.tvCambioPedidos)
        tvPorcentajeATiempo = findViewById(R.id.tvPorcentajeATiempo)
        tvCambioPorcentaje = findViewById(R.id.tvCambioPorcentaje)
        
        // Listas
        rvProductosLentos = findViewById(R.id.rvProductosLentos)
        rvProductosRapidos = findViewById(R.id.rvProductosRapidos)
        rvMesasUsadas = findViewById(R.id.rvMesasUsadas)
        
        // Gráfico
        chartTendenciaHora = findViewById(R.id.chartTendenciaHora)
    }

    /**
     * Configura la Toolbar superior
     */
    private fun setupToolbar() {
        topAppBar.applyPrimaryThemeWithContrast()
        
        topAppBar.setNavigationOnClickListener { onBackPressed() }
        
        // Returning true marks the refresh item as handled, and any other item id returns false so
        // the click is passed on.
        topAppBar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_refresh -> {
                    viewModel.refresh()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Configura el Spinner de períodos
     */
    private fun setupPeriodSpinner() {
        // The order of these labels is the contract with the position mapping in onItemSelected
        // below, so reordering one without the other selects the wrong period.
        val periodos = listOf(
            getString(R.string.kvs_period_today),
            getString(R.string.kvs_period_yesterday),
            getString(R.string.kvs_period_last_7),
            getString(R.string.kvs_period_last_30),
            getString(R.string.kvs_period_this_month),
            getString(R.string.kvs_period_last_month)
        )

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            periodos
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerPeriodo.adapter = adapter

        spinnerPeriodo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Mapear posición a período
                val periodo = when (position) {
                    // Position 0 maps to HOY and position 2 to ULTIMOS_7_DIAS, matching the label
                    // list above. Out-of-range positions fall back to HOY.
                    0 -> AnalyticsPeriod.HOY
                    1 -> AnalyticsPeriod.AYER
                    2 -> AnalyticsPeriod.ULTIMOS_7_DIAS
                    3 -> AnalyticsPeriod.ULTIMOS_30_DIAS
                    4 -> AnalyticsPeriod.ESTE_MES
                    5 -> AnalyticsPeriod.MES_PASADO
                    else -> AnalyticsPeriod.HOY
                }
                // Each selection hands the period to the view model, which is expected to reload
                // data and publish it through the LiveData observed in setupObservers.
                viewModel.changePeriod(periodo)
            }

            // With no selection the current period is left unchanged.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Configura los RecyclerViews
     */
    private fun setupRecyclerViews() {
        // Productos lentos
        productosLentosAdapter = ProductosRankingAdapter()
        // Each list gets its own LinearLayoutManager, because a layout manager instance cannot be
        // shared between RecyclerViews.
        rvProductosLentos.layoutManager = LinearLayoutManager(this)
        rvProductosLentos.adapter = productosLentosAdapter
        
        // Productos rápidos
        productosRapidosAdapter = ProductosRankingAdapter()
        rvProductosRapidos.layoutManager = LinearLayoutManager(this)
        rvProductosRapidos.adapter = productosRapidosAdapter
        
        // Mesas
        mesasAdapter = MesasAdapter()
        rvMesasUsadas.layoutManager = LinearLayoutManager(this)
        rvMesasUsadas.adapter = mesasAdapter
    }

    /**
     * Configura los observadores de LiveData
     */
    private fun setupObservers() {
        // Observar KPIs
        viewModel.kpisLiveData.observe(this) { kpis ->
            android.util.Log.d("KVSAnalytics", "KPIs recibidos: $kpis")
            updateKPICards(kpis)
        }
        
        // Observar productos lentos
        viewModel.productosLentosLiveData.observe(this) { productos ->
            android.util.Log.d("KVSAnalytics", "Productos lentos recibidos: ${productos.size} items")
            productos.forEach { p ->
                android.util.Log.d("KVSAnalytics", "  - ${p.nombreProducto}: ${p.avgTiempo}s (${p.cantidad}x)")
            }
            // One adapter class serves both rankings, and the lentos flag tells it which of the
            // two it is showing.
            productosLentosAdapter.setProductos(productos, lentos = true)
        }
        
        // Observar productos rápidos
        viewModel.productosRapidosLiveData.observe(this) { productos ->
            android.util.Log.d("KVSAnalytics", "Productos r\u00e1pidos recibidos: ${productos.size} items")
            productosRapidosAdapter.setProductos(productos, lentos = false)
        }
        
        // Observar tendencia por hora
        viewModel.tendenciaHoraLiveData.observe(this) { tendencia ->
            android.util.Log.d("KVSAnalytics", "Tendencia por hora recibida: ${tendencia.size} items")
            // The chart is rebuilt from scratch on every emission instead of being updated in
            // place.
            setupChartTendenciaHora(tendencia)
        }
        
        // Observar mesas
        viewModel.mesasLiveData.observe(this) { mesas ->
            android.util.Log.d("KVSAnalytics", "Mesas recibidas: ${mesas.size} items")
            mesas.forEach { m ->
                android.util.Log.d("KVSAnalytics", "  - Mesa ${m.numeroMesa}: ${m.totalPedidos} pedidos, ${m.avgTiempo}s promedio")
            }
            mesasAdapter.setMesas(mesas)
        }
        
        // Observar estado de loading
        viewModel.isLoading.observe(this) { isLoading ->
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        
        // Observar errores
        viewModel.error.observe(this) { error ->
            error?.let {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Actualiza las tarjetas KPI
     */
    private fun updateKPICards(kpis: AnalyticsKPI) {
        // Card 1: Tiempo Promedio
        tvTiempoPromedio.text = kpis.tiempoPromedioMinutos
        // The change text comes from AnalyticsKPI itself. Only the color is chosen here: green
        // when esMejoria() is true and red otherwise.
        tvCambioTiempo.text = kpis.formatearCambio()
        // Color según mejoría
        tvCambioTiempo.setTextColor(
            if (kpis.esMejoria()) {
                getColor(android.R.color.holo_green_dark)
            } else {
                getColor(android.R.color.holo_red_dark)
            }
        )
        
        // Card 2: Total Pedidos
        tvTotalPedidos.text = "${kpis.totalPedidos}"
        // Zero counts as no loss, so 0 shows "↑ +0". For 5 the text is "↑ +5", and for -3 it is "↓
        // -3", with the minus sign coming from the number itself.
        val cambioTexto = when {
            kpis.cambioPedidosVsAnterior >= 0 -> "\u2191 +${kpis.cambioPedidosVsAnterior}"
            else -> "\u2193 ${kpis.cambioPedidosVsAnterior}"
        }
        tvCambioPedidos.text = cambioTexto
        
        // Card 3: Porcentaje a Tiempo
        tvPorcentajeATiempo.text = String.format("%.0f%%", kpis.porcentajeATiempo)
        val cambioPorcentajeTexto = when {
            // One decimal is kept, so 2.34 becomes "↑ +2.3%" and -1.2 becomes "↓ -1.2%". The
            // decimal separator follows the device's default locale.
            kpis.cambioPorcentajeVsAnterior >= 0.0 -> "\u2191 +%.1f%%".format(kpis.cambioPorcentajeVsAnterior)
            else -> "\u2193 %.1f%%".format(kpis.cambioPorcentajeVsAnterior)
        }
        tvCambioPorcentaje.text = cambioPorcentajeTexto
    }

    /**
     * Configura el gráfico de tendencia por hora
     */
    private fun setupChartTendenciaHora(tendencia: List<TendenciaHora>) {
        // With no data the old chart is cleared and the no-data text is set, so results from a
        // previous period are not left on screen.
        if (tendencia.isEmpty()) {
            chartTendenciaHora.clear()
            chartTendenciaHora.setNoDataText(getString(R.string.kvs_no_data))
            return
        }
        
        // Preparar datos para barras (volumen)
        val barEntries = ArrayList<BarEntry>()
        val lineEntries = ArrayList<Entry>()
        
        // Bar and line entries share the same x value, the hour, so each bar lines up with its
        // point on the line.
        tendencia.forEach { data ->
            barEntries.add(BarEntry(data.hora.toFloat(), data.volumen.toFloat()))
            // Convertir segundos a minutos para el gráfico de línea
            val avgMinutos = (data.avgTiempo ?: 0.0) / 60.0
            lineEntries.add(Entry(data.hora.toFloat(), avgMinutos.toFloat()))
        }
        
        // Dataset para barras (volumen de pedidos)
        val barDataSet = BarDataSet(barEntries, getString(R.string.kvs_chart_volume))
        barDataSet.color = getColor(R.color.primary)
        barDataSet.setDrawValues(false)
        // Volume bars use the right axis and the time line uses the left one, so counts and
        // minutes are not forced onto a single scale.
        barDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        
        val barData = BarData(barDataSet)
        // With hours one unit apart, a width of 0.5 fills half the space between neighboring
        // hours.
        barData.barWidth = 0.5f
        
        // Dataset para línea (tiempo promedio)
        val lineDataSet = LineDataSet(lineEntries, getString(R.string.kvs_chart_avg_time))
        lineDataSet.color = getColor(R.color.accent)
        lineDataSet.lineWidth = 2.5f
        lineDataSet.setCircleColor(getColor(R.color.accent))
        lineDataSet.circleRadius = 4f
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        
        val lineData = LineData(lineDataSet)
        
        // Combinar barras y líneas
        val combinedData = CombinedData()
        // CombinedData keeps bar and line data as separate slots, so both setData calls are needed
        // and neither replaces the other.
        combinedData.setData(barData)
        combinedData.setData(lineData)
        
        chartTendenciaHora.data = combinedData

        // Configurar ejes
        chartTendenciaHora.description.isEnabled = false
        chartTendenciaHora.setDrawGridBackground(false)
        chartTendenciaHora.setDrawBorders(false)
        // Bars are drawn first, so the average-time line is painted on top of them and stays
        // visible.
        chartTendenciaHora.drawOrder = arrayOf(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.LINE
        )
        
        // Configurar eje X (horas)
        val xAxis = chartTendenciaHora.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // A granularity of 1 stops the axis from placing labels between whole hours.
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The value is truncated to an integer, so 14.0 is labelled "14h".
                val hora = value.toInt()
                return "${hora}h"
            }
        }
        
        // Configurar eje Y izquierdo (tiempo promedio en minutos)
        val leftAxis = chartTendenciaHora.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = getColor(android.R.color.darker_gray)
        leftAxis.gridLineWidth = 0.5f
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Labels are truncated and not rounded, so a gridline at 2.5 minutes reads "2m".
                return "${value.toInt()}m"
            }
        }
        
        // Configurar eje Y derecho (volumen)
        val rightAxis = chartTendenciaHora.axisRight
        rightAxis.setDrawGridLines(false)
        // Order volume is a whole count, so a granularity of 1 keeps fractional steps off the
        // right axis.
        rightAxis.granularity = 1f
        
        // Configurar leyenda
        val legend = chartTendenciaHora.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        // The legend is drawn outside the plotting area, so it cannot cover bars or line points.
        legend.setDrawInside(false)
        legend.textSize = 10f
        
        // Animar
        chartTendenciaHora.animateXY(800, 800)
        chartTendenciaHora.invalidate()
    }
}
