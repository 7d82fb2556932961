/*
 * Renders the sales analytics dashboard from the view model's state flows, showing a spinner, an
 * error panel with a retry button, or the dashboard body depending on the current state.
 * AnalyticsScreen keeps every dialog's state in remembered local variables. The detail and
 * all-products loaders call the view model in a coroutine, store the result and then open the
 * matching dialog, using an empty list if the call throws. PortraitContent stacks the cards in one
 * scrolling column and uses KPICardsGrid for a two-by-two KPI block, while LandscapeContent places
 * the same cards side by side in weighted rows. Confirming a custom range stores the dates in
 * AnalyticsPeriod, builds the top-bar label and then switches the period.
 */
package com.rallenix.posberry.analytics.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.rallenix.posberry.analytics.AnalyticsViewModel
import com.rallenix.posberry.analytics.i18n.AnalyticsTranslationManager
import com.rallenix.posberry.analytics.models.AllProductSales
import com.rallenix.posberry.analytics.models.AnalyticsState
import com.rallenix.posberry.analytics.models.CashlessTransactionDetail
import com.rallenix.posberry.analytics.models.SalesKPI
import com.rallenix.posberry.analytics.models.TransactionDetail
import com.rallenix.posberry.analytics.ui.components.AllProductsDialog
import com.rallenix.posberry.analytics.ui.components.AnalyticsTopBar
import com.rallenix.posberry.analytics.ui.components.CashlessCard
import com.rallenix.posberry.analytics.ui.components.CashlessTransactionDetailDialog
import com.rallenix.posberry.analytics.ui.components.CategorySalesCard
import com.rallenix.posberry.analytics.ui.components.CustomDateRangeDialog
import com.rallenix.posberry.analytics.ui.components.CustomerSegmentsCard
import com.rallenix.posberry.analytics.ui.components.KPICard
import com.rallenix.posberry.analytics.ui.components.PaymentMethodsCard
import com.rallenix.posberry.analytics.ui.components.RevenueTrendCard
import com.rallenix.posberry.analytics.ui.components.TopProductsCard
import com.rallenix.posberry.analytics.ui.components.TransactionDetailDialog
import com.rallenix.posberry.analytics.ui.theme.AnalyticsColors
import com.rallenix.posberry.kvsanalytics.models.AnalyticsPeriod
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Pantalla principal de analytics/estadísticas
 */
@Composable
fun AnalyticsScreen(
    viewModel: AnalyticsViewModel,
    onNavigateBack: () -> Unit
) {
    // Each collectAsState call subscribes this composable to its flow, so every new emission
    // recomposes the screen and re-runs the when branch below.
    val state by viewModel.state.collectAsState()
    // selectedPeriod only feeds the top bar; the dashboard body reads all of its figures from
    // state.
    val selectedPeriod by viewModel.selectedPeriod.collectAsState()
    // isRefreshing is separate from state: while it is true during Success, a translucent overlay
    // with a spinner is drawn over the existing content instead of switching to the Loading
    // branch.
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val configuration = LocalConfiguration.current
    // Recomputed on every recomposition from the current configuration; only the Success branch
    // reads it, to choose LandscapeContent or PortraitContent.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Estado para el diálogo de detalles de métodos de pago
    var selectedCardForDetails by remember { mutableStateOf<TransactionDialogData?>(null) }
    // Holds the rows for TransactionDetailDialog; the dialog is opened by selectedCardForDetails
    // becoming non-null, not by this list.
    var cardTransactionDetails by remember { mutableStateOf<List<TransactionDetail>>(emptyList()) }

    // Estado para el diálogo de detalles de pagos sin efectivo
    var selectedCashlessCardForDetails by remember { mutableStateOf<TransactionDialogData?>(null) }
    // Pairs with selectedCashlessCardForDetails the same way: the list feeds
    // CashlessTransactionDetailDialog, and the nullable selection decides whether that dialog is
    // shown.
    var cashlessTransactionDetails by remember { mutableStateOf<List<CashlessTransactionDetail>>(emptyList()) }

    // Estado para el diálogo de todos los productos
    var showAllProductsDialog by remember { mutableStateOf(false) }
    // Filled by loadAllProducts just before showAllProductsDialog is set, and emptied again when
    // that dialog is dismissed.
    var allProductsData by remember { mutableStateOf<List<AllProductSales>>(emptyList()) }

    // Estado para el selector de rango de fechas personalizado
    var showCustomDateDialog by remember { mutableStateOf(false) }
    // Stays null until a custom range is confirmed; nothing in this screen resets it afterwards,
    // so the last chosen range label is still passed to the top bar after another period is
    // picked.
    var customDateRangeLabel by remember { mutableStateOf<String?>(null) }

    // The scope is tied to this composable's place in the composition, so the loaders' coroutines
    // are cancelled when the screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // Formateador de moneda
    val currencyFormat = remember { NumberFormat.getCurrencyInstance(Locale("es", "AR")) }

    // Función para cargar detalles de transacciones de un método de pago
    fun loadCardDetails(methodName: String, cardName: String) {
        // The suspend lookup runs outside the click handler, and the dialog opens only after it
        // returns, so there is no separate loading indicator for the details.
        coroutineScope.launch {
            // runCatching turns any exception from the view model into a failure result, so a
            // failed lookup does not escape the coroutine.
            val result = runCatching { viewModel.loadTransactionDetails(methodName, cardName) }
            // Both branches open the dialog with the same card and method names; on failure the
            // list is just empty, so the user sees the dialog with no rows rather than an error
            // message.
            result.fold(
                onSuccess = { details ->
                    cardTransactionDetails = details
                    selectedCardForDetails = TransactionDialogData(cardName, methodName)
                },
                onFailure = {
                    cardTransactionDetails = emptyList()
                    selectedCardForDetails = TransactionDialogData(cardName, methodName)
                }
            )
        }
    }

    // Función para cargar detalles de transacciones sin efectivo
    fun loadCashlessCardDetails(methodName: String, cardName: String) {
        // Same flow as loadCardDetails, but it uses the cashless detail call and the cashless
        // dialog fields; the two dialogs keep separate state, so opening one leaves the other's
        // data untouched.
        coroutineScope.launch {
            val result = runCatching { viewModel.loadCashlessTransactionDetails(methodName, cardName) }
            result.fold(
                onSuccess = { details ->
                    cashlessTransactionDetails = details
                    selectedCashlessCardForDetails = TransactionDialogData(cardName, methodName)
                },
                onFailure = {
                    cashlessTransactionDetails = emptyList()
                    selectedCashlessCardForDetails = TransactionDialogData(cardName, methodName)
                }
            )
        }
    }

    // Función para cargar todos los productos vendidos
    fun loadAllProducts() {
        coroutineScope.launch {
            // Whether the call succeeds or throws, a list is stored (the fetched one, or an empty
            // one) before showAllProductsDialog is set to true.
            val result = runCatching { viewModel.loadAllProducts() }
            result.fold(
                onSuccess = { products ->
                    allProductsData = products
                    showAllProductsDialog = true
                },
                onFailure = {
                    allProductsData = emptyList()
                    showAllProductsDialog = true
                }
            )
        }
    }

    // The top bar shows selectedPeriod and customDateRangeLabel. Its callbacks either call the
    // view model directly or set showCustomDateDialog, whose dialog is composed after the
    // Scaffold.
    Scaffold(
        topBar = {
            AnalyticsTopBar(
                selectedPeriod = selectedPeriod,
                onPeriodChange = { viewModel.changePeriod(it) },
                onNavigateBack = onNavigateBack,
                onRefresh = { viewModel.refresh() },
                onCustomDateRequest = { showCustomDateDialog = true },
                customDateLabel = customDateRangeLabel
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        when (val currentState = state) {
            is AnalyticsState.Loading -> {
                // Loading replaces the whole content area with a centred spinner, unlike the
                // isRefreshing overlay, which keeps the previous Success content visible
                // underneath.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is AnalyticsState.Error -> {
                // The error panel is inset by paddingValues so it sits below the top bar; the text
                // shown is the message carried by the Error state.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Warning,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = MaterialTheme.colorScheme.error
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = currentState.message,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Retry calls viewModel.refresh(), the same call the top bar's refresh
                        // action makes.
                        Button(onClick = { viewModel.refresh() }) {
                            RetryButtonLabel()
                        }
                    }
                }
            }

            is AnalyticsState.Success -> {
                // This outer Box has no padding, while the content inside receives paddingValues
                // through its modifier; the overlay declared below therefore covers the whole
                // unpadded area of the Box.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // Orientation changes only the layout: both branches receive the same state,
                    // formatter and the same three loader functions as callbacks.
                    if (isLandscape) {
                        // Layout horizontal con todo visible
                        LandscapeContent(
                            success = currentState,
                            currencyFormat = currencyFormat,
                            onPaymentCardDetailClick = ::loadCardDetails,
                            onCashlessCardDetailClick = ::loadCashlessCardDetails,
                            onViewAllProductsClick = ::loadAllProducts,
                            modifier = Modifier.padding(paddingValues)
                        )
                    } else {
                        // Layout vertical (default)
                        PortraitContent(
                            success = currentState,
                            currencyFormat = currencyFormat,
                            onPaymentCardDetailClick = ::loadCardDetails,
                            onCashlessCardDetailClick = ::loadCashlessCardDetails,
                            onViewAllProductsClick = ::loadAllProducts,
                            modifier = Modifier.padding(paddingValues)
                        )
                    }

                    // Indicador de refresco sobre el contenido
                    if (isRefreshing) {
                        // Declared after the content inside the same Box, so it is drawn on top;
                        // the surface colour at 70 percent alpha dims the dashboard behind the
                        // centred spinner.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    MaterialTheme.colorScheme.surface.copy(alpha = 0.7f)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }

            else -> {}
        }
    }

    // Diálogo de detalle de transacciones del método de pago
    selectedCardForDetails?.let { data ->
        TransactionDetailDialog(
            cardName = data.cardName,
            methodName = data.methodName,
            transactions = cardTransactionDetails,
            currencyFormat = currencyFormat,
            onDismiss = {
                selectedCardForDetails = null
                cardTransactionDetails = emptyList()
            }
        )
    }

    // Diálogo de detalle de transacciones sin efectivo
    selectedCashlessCardForDetails?.let { data ->
        CashlessTransactionDetailDialog(
            cardName = data.cardName,
            methodName = data.methodName,
            transactions = cashlessTransactionDetails,
            currencyFormat = currencyFormat,
            onDismiss = {
                selectedCashlessCardForDetails = null
                cashlessTransactionDetails = emptyList()
            }
        )
    }

    // Diálogo de todos los productos
    if (showAllProductsDialog) {
        // Like the two detail dialogs above, this one is composed outside the Scaffold content, so
        // it stays open whichever state branch is showing; dismissing it clears both the flag and
        // the list.
        AllProductsDialog(
            products = allProductsData,
            currencyFormat = currencyFormat,
            onDismiss = {
                showAllProductsDialog = false
                allProductsData = emptyList()
            }
        )
    }

    // Diálogo de selección de rango de fechas personalizado
    if (showCustomDateDialog) {
        // Confirming closes the dialog first and stores the range in AnalyticsPeriod before
        // changePeriod runs, so the dates are already set when the view model switches to
        // PERSONALIZADO. The label keeps only the first ten characters of each string; take
        // returns the whole string when it is shorter.
        CustomDateRangeDialog(
            onDismiss = { showCustomDateDialog = false },
            onDateRangeSelected = { fechaDesde, fechaHasta ->
                showCustomDateDialog = false
                // Configurar las fechas personalizadas en AnalyticsPeriod
                AnalyticsPeriod.setCustomDates(fechaDesde, fechaHasta)
                // Mostrar las fechas formateadas en el TopBar
                val desdeLabel = fechaDesde.take(10) // Tomar solo la fecha (sin hora)
                val hastaLabel = fechaHasta.take(10)
                customDateRangeLabel = "$desdeLabel - $hastaLabel"
                // Cambiar al período personalizado
                viewModel.changePeriod(AnalyticsPeriod.PERSONALIZADO)
            }
        )
    }
}

/**
 * Layout para modo portrait (vertical) - contenido scrolleable
 */
@Composable
private fun PortraitContent(
    success: AnalyticsState.Success,
    currencyFormat: NumberFormat,
    onPaymentCardDetailClick: (String, String) -> Unit,
    onCashlessCardDetailClick: (String, String) -> Unit,
    onViewAllProductsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier, which carries the Scaffold padding, is applied before verticalScroll,
    // so that inset stays fixed while the 16dp padding added after it scrolls with the cards.
    // Cards appear in a fixed order, and CashlessCard is left out when there is no cashless
    // summary.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // KPIs principales
        KPICardsGrid(
            kpi = success.kpi,
            currencyFormat = currencyFormat
        )

        // Top productos
        TopProductsCard(
            products = success.topProducts,
            onViewAllClick = onViewAllProductsClick
        )

        // Ventas por categoría
        CategorySalesCard(
            categories = success.categorySales,
            currencyFormat = currencyFormat
        )

        // Métodos de pago
        PaymentMethodsCard(
            paymentMethods = success.paymentMethods,
            currencyFormat = currencyFormat,
            onCardDetailClick = onPaymentCardDetailClick
        )

        // Resumen de pagos sin efectivo (si existe)
        success.cashlessSummary?.let { cashlessSummary ->
            CashlessCard(
                summary = cashlessSummary,
                currencyFormat = currencyFormat,
                onCardDetailClick = onCashlessCardDetailClick
            )
        }

        // Segmentos de clientes
        CustomerSegmentsCard(
            segments = success.customerSegments,
            currencyFormat = currencyFormat
        )

        // Tendencia de ingresos
        RevenueTrendCard(
            trend = success.revenueTrend,
            currencyFormat = currencyFormat
        )

        // Espacio al final
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Layout para modo landscape (horizontal) - todo el contenido en pantalla con scroll
 */
@Composable
private fun LandscapeContent(
    success: AnalyticsState.Success,
    currencyFormat: NumberFormat,
    onPaymentCardDetailClick: (String, String) -> Unit,
    onCashlessCardDetailClick: (String, String) -> Unit,
    onViewAllProductsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read on each composition of this layout; the four KPI titles in the first row come from this
    // object.
    val kpis = AnalyticsTranslationManager.kpis

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Fila 1: KPIs en una sola fila
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each of the four cards has weight 1f, so the row width minus the three 12dp gaps is
            // split evenly: an 800dp row leaves (800 - 36) / 4 = 191dp per card. Revenue and
            // average ticket go through the currency formatter, while order and customer counts
            // use toString.
            KPICard(
                title = kpis.ventasTotales,
                value = currencyFormat.format(success.kpi.totalRevenue),
                change = success.kpi.totalRevenueChange,
                icon = Icons.Default.AttachMoney,
                iconTint = AnalyticsColors.KPIRevenue,
                modifier = Modifier.weight(1f)
            )
            KPICard(
                title = kpis.cantidadVentas,
                value = success.kpi.totalOrders.toString(),
                change = success.kpi.totalOrdersChange,
                icon = Icons.Default.ShoppingCart,
                iconTint = AnalyticsColors.KPIOrders,
                modifier = Modifier.weight(1f)
            )
            KPICard(
                title = kpis.clientes,
                value = success.kpi.totalCustomers.toString(),
                change = success.kpi.totalCustomersChange,
                icon = Icons.Default.People,
                iconTint = AnalyticsColors.KPICustomers,
                modifier = Modifier.weight(1f)
            )
            KPICard(
                title = kpis.ticketPromedio,
                value = currencyFormat.format(success.kpi.avgOrderValue),
                change = success.kpi.avgOrderValueChange,
                icon = Icons.Default.Receipt,
                iconTint = AnalyticsColors.KPIAvgOrder,
                modifier = Modifier.weight(1f)
            )
        }

        // Fila 2: Top Productos y Ventas por Categoría
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 280.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The two cards split the width equally, and heightIn stops the row from growing
            // taller than 280dp however much content they hold.
            TopProductsCard(
                products = success.topProducts,
                onViewAllClick = onViewAllProductsClick,
                modifier = Modifier.weight(1f)
            )
            CategorySalesCard(
                categories = success.categorySales,
                currencyFormat = currencyFormat,
                modifier = Modifier.weight(1f)
            )
        }

        // Fila 3: Métodos de Pago y Revenue Trend
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 280.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Same even split and 280dp height cap as the row above; the payment card's detail
            // callback is the loadCardDetails reference passed down from AnalyticsScreen.
            PaymentMethodsCard(
                paymentMethods = success.paymentMethods,
                currencyFormat = currencyFormat,
                onCardDetailClick = onPaymentCardDetailClick,
                modifier = Modifier.weight(1f)
            )
            RevenueTrendCard(
                trend = success.revenueTrend,
                currencyFormat = currencyFormat,
                modifier = Modifier.weight(1f)
            )
        }

        // Fila 4: Segmentos de Clientes y pagos sin efectivo (si existe)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 200.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CustomerSegmentsCard(
                segments = success.customerSegments,
                currencyFormat = currencyFormat,
                modifier = Modifier.weight(1f)
            )
            // CashlessCard returns Unit, so let yields a non-null value whenever a summary exists,
            // and the elvis branch runs only when cashlessSummary is null. The weighted Spacer
            // then fills the second half, keeping CustomerSegmentsCard at half width in a row
            // capped at 200dp.
            success.cashlessSummary?.let { cashlessSummary ->
                CashlessCard(
                    summary = cashlessSummary,
                    currencyFormat = currencyFormat,
                    onCardDetailClick = onCashlessCardDetailClick,
                    modifier = Modifier.weight(1f)
                )
            } ?: Spacer(modifier = Modifier.weight(1f)) // Placeholder si no hay resumen
        }
    }
}

/**
 * Grid de tarjetas KPI
 */
@Composable
private fun KPICardsGrid(
    kpi: SalesKPI,
    currencyFormat: NumberFormat
) {
    // Only the portrait layout calls KPICardsGrid; it shows the same four KPIs as the landscape
    // row, arranged as two rows of two.
    val kpis = AnalyticsTranslationManager.kpis

    // Each inner Row fills the width and gives its two cards weight 1f, so each card gets half the
    // width left after the 12dp gap: a 328dp width gives (328 - 12) / 2 = 158dp per card.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Primera fila
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Titles, formatting, icons and tints match LandscapeContent card for card, so both
            // orientations show identical values; only the arrangement differs.
            KPICard(
                title = kpis.ventasTotales,
                value = currencyFormat.format(kpi.totalRevenue),
                change = kpi.totalRevenueChange,
                icon = Icons.Default.AttachMoney,
                iconTint = AnalyticsColors.KPIRevenue,
                modifier = Modifier.weight(1f)
            )
            KPICard(
                title = kpis.cantidadVentas,
                value = kpi.totalOrders.toString(),
                change = kpi.totalOrdersChange,
                icon = Icons.Default.ShoppingCart,
                iconTint = AnalyticsColors.KPIOrders,
                modifier = Modifier.weight(1f)
            )
        }

        // Segunda fila
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            KPICard(
                title = kpis.clientes,
                value = kpi.totalCustomers.toString(),
                change = kpi.totalCustomersChange,
                icon = Icons.Default.People,
                iconTint = AnalyticsColors.KPICustomers,
                modifier = Modifier.weight(1f)
            )
            KPICard(
                title = kpis.ticketPromedio,
                value = currencyFormat.format(kpi.avgOrderValue),
                change = kpi.avgOrderValueChange,
                icon = Icons.Default.Receipt,
                iconTint = AnalyticsColors.KPIAvgOrder,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
