/*
 * Holds the fixed text of the analytics screen in Spanish, English and Portuguese, and picks one
 * set by kiosk language. The strings are grouped into one small data class per screen section, and
 * Textos bundles all of them so a caller gets every label from a single get call. The three tables
 * are built once as private values of the singleton object and never change afterwards, so get
 * hands back the same instance for a given language each time. No formatting, pluralization or
 * number insertion happens here; callers join these fragments with their own values.
 */
package com.rallenix.posberry.analytics.i18n

import com.rallenix.posberry.kiosco.i18n.KioscoIdioma

/**
 * Textos localizados para la pantalla de Análisis.
 */
object AnalyticsTextos {

    /**
     * Header texts: a main title and a subtitle line, with no placeholders.
     */
    data class TopBar(
        val titulo: String,
        val subtitulo: String
    )

    /**
     * Labels for the preset period choices, plus the words used while picking a custom range:
     * start and end captions, apply and cancel actions, and date and time picker prompts. In all
     * three tables, ultimos7Dias and ultimos30Dias hold only the count and unit, such as "7 days",
     * with no word for "last".
     */
    data class Periods(
        val hoy: String,
        val ayer: String,
        val ultimos7Dias: String,
        val ultimos30Dias: String,
        val esteMes: String,
        val mesPasado: String,
        val personalizado: String,
        val desde: String,
        val hasta: String,
        val aplicar: String,
        val cancelar: String,
        val seleccionarFecha: String,
        val seleccionarHora: String
    )

    /**
     * Captions for four headline figures, plus vsAnterior, a comparison suffix that carries no
     * number of its own, so the caller supplies the delta.
     */
    data class KPIs(
        val ventasTotales: String,
        val cantidadVentas: String,
        val clientes: String,
        val ticketPromedio: String,
        val vsAnterior: String
    )

    /**
     * Serves both the short ranked list and the full listing. codigo, producto, cantidad and total
     * read as column headings. vendidos and productos are lower-case fragments rather than full
     * sentences.
     */
    data class TopProducts(
        val titulo: String,
        val sinDatos: String,
        val vendidos: String,
        val verTodos: String,
        val listadoCompleto: String,
        val codigo: String,
        val producto: String,
        val cantidad: String,
        val total: String,
        val productos: String
    )

    /**
     * Only a title and an empty-state message. RevenueTrend has the same two fields but is a
     * separate type, so either section can gain fields without touching the other.
     */
    data class CategorySales(
        val titulo: String,
        val sinDatos: String
    )

    /**
     * cuota and cuotas are separate singular and plural words, and nothing in this object chooses
     * between them. The caller must pick by its own count; in the English table, 1 gives
     * "installment" and 3 gives "installments".
     */
    data class PaymentMethods(
        val titulo: String,
        val sinDatos: String,
        val transacciones: String,
        val ops: String,
        val cuota: String,
        val cuotas: String,
        val verCuotas: String,
        val total: String
    )

    /**
     * nuevos and recurrentes label the two segments. clientes and delTotal are lower-case
     * fragments for text built around a count and a share.
     */
    data class CustomerSegments(
        val titulo: String,
        val sinDatos: String,
        val clientes: String,
        val delTotal: String,
        val nuevos: String,
        val recurrentes: String
    )

    data class RevenueTrend(
        val titulo: String,
        val sinDatos: String
    )

    /**
     * Texts for the NFC card section. It repeats total, ops and mediosDePago words that other
     * sections also define, so changing the wording in one section does not carry over to this
     * one.
     */
    data class Cashless(
        val titulo: String,
        val sinActividad: String,
        val cargas: String,
        val devoluciones: String,
        val tarjetas: String,
        val activas: String,
        val total: String,
        val ops: String,
        val mediosDePago: String,
        val verDetalle: String,
        val cargasNFC: String
    )

    /**
     * Labels not tied to any single section; only the retry action is defined.
     */
    data class Common(
        val reintentar: String
    )

    /**
     * Root bundle returned by get. No constructor parameter here or in the section classes has a
     * default. Adding a field therefore forces a value in each of the three tables below, or the
     * code will not compile.
     */
    data class Textos(
        val topBar: TopBar,
        val periods: Periods,
        val kpis: KPIs,
        val topProducts: TopProducts,
        val categorySales: CategorySales,
        val paymentMethods: PaymentMethods,
        val customerSegments: CustomerSegments,
        val revenueTrend: RevenueTrend,
        val cashless: Cashless,
        val common: Common
    )

    /**
     * Spanish table. It is also the result for any language value that get does not match
     * explicitly.
     */
    private val ES = Textos(
        topBar = TopBar(
            titulo = "Analitica",
            subtitulo = "Vision general del negocio"
        ),
        periods = Periods(
            hoy = "Hoy",
            ayer = "Ayer",
            ultimos7Dias = "7 dias",
            ultimos30Dias = "30 dias",
            esteMes = "Este mes",
            mesPasado = "Mes pasado",
            personalizado = "Personalizado",
            desde = "Desde",
            hasta = "Hasta",
            aplicar = "Aplicar",
            cancelar = "Cancelar",
            seleccionarFecha = "Seleccionar fecha",
            seleccionarHora = "Seleccionar hora"
        ),
        kpis = KPIs(
            ventasTotales = "Ventas Totales",
            cantidadVentas = "Cantidad Ventas",
            clientes = "Clientes",
            ticketPromedio = "Ticket Promedio",
            vsAnterior = "vs anterior"
        ),
        topProducts = TopProducts(
            titulo = "Productos Mas Vendidos",
            sinDatos = "Sin datos para este periodo",
            vendidos = "vendidos",
            verTodos = "Ver todos",
            listadoCompleto = "Listado Completo de Productos",
            codigo = "Codigo",
            producto = "Producto",
            cantidad = "Cant.",
            total = "Total",
            productos = "productos"
        ),
        categorySales = CategorySales(
            titulo = "Ventas por Categoria",
            sinDatos = "Sin datos para este periodo"
        ),
        paymentMethods = PaymentMethods(
            titulo = "Medios de Pago",
            sinDatos = "Sin datos para este periodo",
            transacciones = "transacciones",
            ops = "ops",
            cuota = "cuota",
            cuotas = "cuotas",
            verCuotas = "Ver cuotas",
            total = "Total"
        ),
        customerSegments = CustomerSegments(
            titulo = "Segmentos de Clientes",
            sinDatos = "Sin datos para este periodo",
            clientes = "clientes",
            delTotal = "del total",
            nuevos = "Nuevos",
            recurrentes = "Recurrentes"
        ),
        revenueTrend = RevenueTrend(
            titulo = "Tendencia de Ingresos",
            sinDatos = "Sin datos para este periodo"
        ),
        cashless = Cashless(
            titulo = "Cashless (Tarjetas NFC)",
            sinActividad = "Sin actividad en este periodo",
            cargas = "Cargas",
            devoluciones = "Devoluciones",
            tarjetas = "Tarjetas",
            activas = "activas",
            total = "Total",
            ops = "ops",
            mediosDePago = "Medios de Pago",
            verDetalle = "Ver detalle",
            cargasNFC = "Cargas NFC"
        ),
        common = Common(
            reintentar = "Reintentar"
        )
    )

    /**
     * English table. Field names stay in Spanish; only the values are translated.
     */
    private val EN = Textos(
        topBar = TopBar(
            titulo = "Analytics",
            subtitulo = "Business overview"
        ),
        periods = Periods(
            hoy = "Today",
            ayer = "Yesterday",
            ultimos7Dias = "7 days",
            ultimos30Dias = "30 days",
            esteMes = "This month",
            mesPasado = "Last month",
            personalizado = "Custom",
            desde = "From",
            hasta = "To",
            aplicar = "Apply",
            cancelar = "Cancel",
            seleccionarFecha = "Select date",
            seleccionarHora = "Select time"
        ),
        kpis = KPIs(
            ventasTotales = "Total Sales",
            cantidadVentas = "Sales Count",
            clientes = "Customers",
            ticketPromedio = "Average Ticket",
            vsAnterior = "vs previous"
        ),
        topProducts = TopProducts(
            titulo = "Top Selling Products",
            sinDatos = "No data for this period",
            vendidos = "sold",
            verTodos = "View all",
            listadoCompleto = "Complete Product List",
            codigo = "Code",
            producto = "Product",
            cantidad = "Qty.",
            total = "Total",
            productos = "products"
        ),
        categorySales = CategorySales(
            titulo = "Sales by Category",
            sinDatos = "No data for this period"
        ),
        paymentMethods = PaymentMethods(
            titulo = "Payment Methods",
            sinDatos = "No data for this period",
            transacciones = "transactions",
            ops = "ops",
            cuota = "installment",
            cuotas = "installments",
            verCuotas = "View installments",
            total = "Total"
        ),
        customerSegments = CustomerSegments(
            titulo = "Customer Segments",
            sinDatos = "No data for this period",
            clientes = "customers",
            delTotal = "of total",
            nuevos = "New",
            recurrentes = "Recurring"
        ),
        revenueTrend = RevenueTrend(
            titulo = "Revenue Trend",
            sinDatos = "No data for this period"
        ),
        cashless = Cashless(
            titulo = "Cashless (NFC Cards)",
            sinActividad = "No activity in this period",
            cargas = "Top-ups",
            devoluciones = "Refunds",
            tarjetas = "Cards",
            activas = "active",
            total = "Total",
            ops = "ops",
            mediosDePago = "Payment Methods",
            verDetalle = "View details",
            cargasNFC = "NFC Top-ups"
        ),
        common = Common(
            reintentar = "Retry"
        )
    )

    /**
     * Portuguese table. activas is given as "ativos" to agree with the masculine "Cartões", so its
     * gender differs from the Spanish table.
     */
    private val PT = Textos(
        topBar = TopBar(
            titulo = "Analítica",
            subtitulo = "Visão geral do negócio"
        ),
        periods = Periods(
            hoy = "Hoje",
            ayer = "Ontem",
            ultimos7Dias = "7 dias",
            ultimos30Dias = "30 dias",
            esteMes = "Este mês",
            mesPasado = "Mês passado",
            personalizado = "Personalizado",
            desde = "De",
            hasta = "Até",
            aplicar = "Aplicar",
            cancelar = "Cancelar",
            seleccionarFecha = "Selecionar data",
            seleccionarHora = "Selecionar hora"
        ),
        kpis = KPIs(
            ventasTotales = "Vendas Totais",
            cantidadVentas = "Qtd. Vendas",
            clientes = "Clientes",
            ticketPromedio = "Ticket Médio",
            vsAnterior = "vs anterior"
        ),
        topProducts = TopProducts(
            titulo = "Produtos Mais Vendidos",
            sinDatos = "Sem dados para este período",
            vendidos = "vendidos",
            verTodos = "Ver todos",
            listadoCompleto = "Lista Completa de Produtos",
            codigo = "Código",
            producto = "Produto",
            cantidad = "Qtd.",
            total = "Total",
            productos = "produtos"
        ),
        categorySales = CategorySales(
            titulo = "Vendas por Categoria",
            sinDatos = "Sem dados para este período"
        ),
        paymentMethods = PaymentMethods(
            titulo = "Meios de Pagamento",
            sinDatos = "Sem dados para este período",
            transacciones = "transações",
            ops = "ops",
            cuota = "parcela",
            cuotas = "parcelas",
            verCuotas = "Ver parcelas",
            total = "Total"
        ),
        customerSegments = CustomerSegments(
            titulo = "Segmentos de Clientes",
            sinDatos = "Sem dados para este período",
            clientes = "clientes",
            delTotal = "do total",
            nuevos = "Novos",
            recurrentes = "Recorrentes"
        ),
        revenueTrend = RevenueTrend(
            titulo = "Tendência de Receita",
            sinDatos = "Sem dados para este período"
        ),
        cashless = Cashless(
            titulo = "Cashless (Cartões NFC)",
            sinActividad = "Sem atividade neste período",
            cargas = "Recargas",
            devoluciones = "Devoluções",
            tarjetas = "Cartões",
            activas = "ativos",
            total = "Total",
            ops = "ops",
            mediosDePago = "Meios de Pagamento",
            verDetalle = "Ver detalhes",
            cargasNFC = "Recargas NFC"
        ),
        common = Common(
            reintentar = "Tentar novamente"
        )
    )

    /**
     * Maps a kiosk language to its table with a plain when and makes no copy, so two calls with
     * the same language return the identical object. For example,
     * get(KioscoIdioma.INGLES).kpis.ventasTotales gives "Total Sales". The else branch sends every
     * value not listed to the Spanish table, so an unlisted language shows Spanish text instead of
     * failing.
     */
    fun get(idioma: KioscoIdioma): Textos = when (idioma) {
        // Spanish is matched explicitly even though else would also return ES, so the mapping
        // stays visible if the fallback changes.
        KioscoIdioma.ESPANOL -> ES
        KioscoIdioma.INGLES -> EN
        // Portuguese is the last explicit match; anything after it falls through to else.
        KioscoIdioma.PORTUGUES -> PT
        else -> ES
    }
}
