/*
 * Holds the sale in progress. getVentaViewModel hands out one shared instance, and the sale, kiosk
 * and local-server screens all use it. Rows (RengVentas) are built from the catalog and payments
 * are kept in tarjetas, and Totales is recalculated after each change. prepararVenta picks the
 * document type, numbers it and builds the Ventas header. guardarVenta, movimientoDeCaja and
 * imprimirYObtenerEstado then work on that venta to store it, invoice it with AFIP, post cash
 * movements and print, and each outcome goes into returnCode for onFinishCobrar. The class also
 * mirrors the cart to a customer display over a WebSocket, turns table and delivery orders into
 * sales and back, and keeps the fortnightly CAEA current.
 */
package com.rallenix.posberry.ventas

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.CargaCashlessResumen
import com.rallenix.posberry.data.Cajas
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.EstadisticasKVS
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.data.Promociones
import com.rallenix.posberry.data.Sucursales
import com.rallenix.posberry.data.Vendedores
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.data.Ventasstock
import com.rallenix.posberry.database.InformeCaja
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.facturaelectronica.QRFE
import com.rallenix.posberry.facturaelectronica.Utils
import com.rallenix.posberry.facturaelectronica.wsfeManager
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventastablet.CodigoDeBarras
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.webserver.WebSocketServer

import ar.com.quabedex.afip.wsaa.business.api.Service
import ar.com.quabedex.afip.wsfe.business.impl.WsfeException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Carrito y venta en curso, compartido por las pantallas de venta, cobro, kiosco y el servidor
 * local. Guarda la venta con los DAOs de la base local y avisa el resultado por
 * [VentaViewModelListener].
 */
class VentaViewModel(application: Application, private val observarPedidos: Boolean = true) :
    AndroidViewModel(application) {

    /** Avisos del proceso de la venta a la pantalla que la inició. */
    interface VentaViewModelListener {
        /**
         * Called by mostrarResultado with returnCode, which is OK (0) on success or 100, 200 or
         * 300 as set by preparation, electronic invoicing or printing.
         */
        fun onFinishCobrar(returnCode: Int)
        fun onFinishComprobante()
        fun onCancelarPSP()
        fun onAceptarPSP()
    }

    /** Resultado de una venta procesada sin pantalla (servidor local, cobro silencioso). */
    data class ResultadoVenta(
        val exitoso: Boolean,
        val idVenta: String = "",
        val numeroDocumento: Int = 0,
        val total: Double = 0.0,
        val mensaje: String = ""
    )

    /** Respuesta de caeaRegInformativo. */
    class ResultadoCAEA(
        var ok: Boolean = false,
        var sErrMsg: String = "",
        var iNumDoc: Int = 0,
        var sTipoDoc: String = "",
        var CAE: String? = null,
        var CAEFchVto: String? = null
    )

    /** Datos del ticket que el cobro consulta. */
    class DatosTicket(var ventaDefaultSinFactura: Boolean = false)

    companion object {
        /**
         * Result codes in returnCode are OK, 100 when prepararVenta throws, 200 when electronic
         * invoicing fails and 300 when printing fails. Preparation and printing set their code
         * only while it is still OK, so an earlier failure's code is kept; invoicing always writes
         * 200.
         */
        const val OK = 0

        @Volatile
        private var instancia: VentaViewModel? = null

        /**
         * Una sola venta en curso para toda la aplicación. La primera llamada necesita la
         * aplicación; las siguientes pueden pasar null.
         */
        @JvmStatic
        fun getVentaViewModel(application: Application?): VentaViewModel {
            // Double-checked locking: the @Volatile field is read without the lock first and
            // checked again inside synchronized, so threads racing on the first call still create
            // one instance. The first call must pass a non-null application or the !! throws
            // NullPointerException; later calls ignore the argument.
            return instancia ?: synchronized(this) {
                instancia ?: VentaViewModel(application!!).also { instancia = it }
            }
        }
    }

    private val app: Application = application
    /**
     * Refunds, order-change notifications, debounced display broadcasts, obtenerDatosYCargarVenta
     * and the QR clean-up after printing are launched here on Dispatchers.IO, off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    // --- Renglones, pagos y totales
    var renglones: MutableList<RengVentas> = ArrayList()
    /**
     * Filled by reimprimirVenta with the rows that were in the cart before a reprint replaced
     * them.
     */
    var renglonesBackup: MutableList<RengVentas> = ArrayList()
    var tarjetas: MutableList<Tarjetas> = ArrayList()
    /**
     * Built over the same list object as renglones; methods that add or reload rows assign
     * totales.renglones again before calcularTotales so the totals read the current list.
     */
    var totales: Totales = Totales(renglones, application)
    var mapIVA: SumaIVA = SumaIVA()
    var rIIBB: Double = 0.0
    var rImpInterno: Double = 0.0
    var descuentoPorc: Double = 0.0
    /**
     * Next line number: crearRenglon takes the current value and post-increments it, so a sale's
     * first row gets 1; reset and configurarVentaDesdePedido put it back to 1.
     */
    var giNumLinea: Int = 1
    /**
     * One-shot quantity for the next agregarItem, which reads it through crearRenglon and then
     * resets it to 1.0; agregarItemBarcode sets it from scale labels.
     */
    var grCantProd: Double = 1.0
    /**
     * One-shot price override: any non-zero value replaces the list price in crearRenglon, and
     * agregarItem resets it to 0.0.
     */
    var rPrecioTemp: Double = 0.0
    /**
     * Values 2 to 9 select rpreciou2..rpreciou9 in precioSegunLista; 1 or any other value uses
     * rpreciou.
     */
    var listaDePrecios: Int = 1

    // --- Cliente, vendedor y catálogo
    var cliente: Clientes = Clientes("", "", "", "", rtopedescuento = 0.0)
    var saldoCliente: Double? = null
    /**
     * May stay uninitialised; each read here checks isInitialized and stores a null seller code in
     * that case.
     */
    lateinit var vendedor: Vendedores
    var empresas: Empresas? = null
    var sucursales: Sucursales? = null
    var productos: List<Productos>? = null
    var familias: List<Familias>? = null
    var productosextendido: List<Productosextendido>? = null
    var promociones: List<Promociones>? = null
    var cachedEstadisticasKVS: List<EstadisticasKVS>? = null

    // --- Venta en curso
    var venta: Ventas? = null
    var idventa: String? = null
    /**
     * "CRE" keeps the whole total as rtotsaldo in prepararVenta, and with no payments loaded it
     * produces no cash movement. Any other value with no payments is booked as one cash payment.
     */
    var idCondVenta: String = "CDO"
    var sTipoCondPago: String = ""
    var idDelivery: String = ""
    var idPedido: String = ""
    var mesa: Int = 0
    var nc: Boolean = false
    /**
     * Credit-note target number used by prepararVenta when it is called with idnumdoc = 0.
     */
    var nCDocNro: Int = 0
    var devolucionVenta: Boolean = false
    var datosTicket = DatosTicket()

    // --- Medios de pago integrados
    var mercadoPago: Boolean = false
    var cloverPayment: Boolean = false
    var yappy: Boolean = false
    var bacCredomaticPayment: Boolean = false
    var externalReferenceMP: String = ""
    var externalReferenceYappy: String = ""
    var yappyQr: String = ""
    var mpqr: String = ""
    var sPaymentId: String = ""
    var animacionMostradaMercadoPagoQR: Boolean = false

    // --- Comprobante
    var sTipoDoc: String = "PSP"
    /**
     * Written only when the point of sale type yields a lettered invoice, or on reprint as the
     * document type's last character; otherwise it keeps its previous value.
     */
    var sLetra: String = ""
    var sTipoDeComprobante: String = ""
    var bDuplicado: Boolean = false
    var CUFE: String = ""
    var urlCUFE: String = ""
    var urlCUFEAlternative: String = ""
    var qrfe: QRFE? = null
    var dProtAut: String = ""
    var dFechaProc: String = ""
    var sBarCodeCAE: String = ""
    var sErrAfip: String = ""
    var mensjeDeErrorAPI: String = ""
    var errorImpresora: String = ""

    // --- Salida: impresión, mail, QR
    var mandarMail: Boolean = false
    var mandarQR: Boolean = false
    var imprimirFE: Boolean = true
    /**
     * Set together with faltaImprimirImpresora when imprimirYObtenerEstado leaves printing to the
     * screen because that printer type is handled there.
     */
    var faltaImprimir: Boolean = false
    var faltaImprimirImpresora: String = ""
    /**
     * 1 once the receipt was printed or handed to the screen, 0 after a printing exception.
     */
    var estadoImpresion: Int = 0
    var returnCode: Int = OK
    var silent: Boolean = false
    var viewWidth: Int = 0
    var testView: LinearLayout? = null

    // --- Cierre de caja
    var cajas: Cajas? = null
    var rTotBilletes: Double = 0.0
    var rSaldoDeCaja: Double = 0.0
    var cargasCashless: List<CargaCashlessResumen> = emptyList()

    var ventasViewModelListener: VentaViewModelListener? = null

    private var webSocketServer: WebSocketServer? = null
    /**
     * The cash movements of the document being credited, kept by prepararVenta so movimientoDeCaja
     * can copy the payment reference of the matching condition.
     */
    private var movcajaOriginal: List<Movcaja>? = null
    /**
     * The pending debounced broadcast; it is cancelled when a newer one is scheduled or when the
     * order observers are removed.
     */
    private var ultimoBroadcast: Job? = null

    /** Lo que falta cubrir con pagos. */
    val saldoRestante: Double
        get() = (totales.total - sumarTotalesTarjeta()).roundToTwoDecimals()

    // Observadores de pedidos (mesas, KVS, mostrador): cada cambio se avisa al display del cliente.
    private val observadoresPedidos = mutableListOf<Pair<LiveData<List<Pedidos>>, Observer<List<Pedidos>>>>()

    init {
        // LiveData.observeForever must run on the main thread, so registration is posted to the
        // main looper, and a missing database registers nothing. Each pair is kept in
        // observadoresPedidos for removerObservadorPedidos, and every change launches its notify
        // function on the IO scope.
        if (observarPedidos) {
            Handler(Looper.getMainLooper()).post {
                val dao = POSBerryRoomDatabase.getDatabase(application)?.pedidosDao() ?: return@post
                val avisos: List<Pair<LiveData<List<Pedidos>>, suspend (VentaViewModel) -> Unit>> = listOf(
                    dao.traerPedidosLivedata() to ::notificarCambioPedidos,
                    dao.traerPedidosKVSLivedata() to ::notificarCambioPedidosKVS,
                    dao.traerPedidosConMostradorLivedata() to ::notificarCambioPedidosMostrador
                )
                avisos.forEach { (datos, aviso) ->
                    val observador = Observer<List<Pedidos>> { scope.launch { aviso(this@VentaViewModel) } }
                    datos.observeForever(observador)
                    observadoresPedidos.add(datos to observador)
                }
            }
        }
    }

    /**
     * The JVM name is changed because the public ventasViewModelListener property already
     * generates a setter with this exact signature.
     */
    @JvmName("asignarVentasViewModelListener")
    fun setVentasViewModelListener(listener: VentaViewModelListener?) {
        ventasViewModelListener = listener
    }

    // =====================================================================
    // Renglones
    // =====================================================================

    private fun precioSegunLista(producto: Productos): Double = when (listaDePrecios) {
        // A missing alternate price counts as 0.0 and does not fall back to rpreciou.
        2 -> producto.rpreciou2 ?: 0.0
        3 -> producto.rpreciou3 ?: 0.0
        4 -> producto.rpreciou4 ?: 0.0
        5 -> producto.rpreciou5 ?: 0.0
        6 -> producto.rpreciou6 ?: 0.0
        7 -> producto.rpreciou7 ?: 0.0
        8 -> producto.rpreciou8 ?: 0.0
        9 -> producto.rpreciou9 ?: 0.0
        else -> producto.rpreciou
    }

    /** Arma un renglón para el producto sin agregarlo a la venta. */
    fun crearRenglon(producto: Productos, cantidad: Number): RengVentas {
        // The override wins only when it is non-zero, so a price of 0 cannot be forced through
        // rPrecioTemp. The chosen price is also stored as preciosincoeficiente, which
        // resetearCoeficiente restores.
        val precio = if (rPrecioTemp != 0.0) rPrecioTemp else precioSegunLista(producto)
        val renglon = RengVentas(
            UUID.randomUUID().toString(),
            producto.id,
            producto.idfamilia ?: "",
            producto.snombre,
            producto.scodproducto,
            cantidad.toDouble(),
            precio,
            producto.rcostou ?: 0.0,
            producto.rporciva ?: 0.0,
            producto.rporcdgr ?: 0.0,
            producto.rvalorimpinterno ?: 0.0,
            producto.stipoproducto ?: "",
            producto.rstock ?: 0.0,
            producto.rtopedescuento,
            producto.besfraccionado == "T",
            producto.rcantunidadesporbulto ?: 1.0,
            producto.rtopedescuento,
            0.0,
            precio,
            giNumLinea++,
            false,
            producto.sean ?: "",
            producto.spromocion ?: ""
        )
        renglon.imagen = producto.surlimage1
        renglon.itag = producto.itag ?: 0
        // A product tag of 0 or null falls back to its family's tag from the cached familias, and
        // stays 0 when the family is not loaded.
        if (renglon.itag == 0) {
            renglon.itag = familias?.find { it.id == producto.idfamilia }?.itag ?: 0
        }
        renglon.itag2 = producto.itag2 ?: 0
        renglon.preciosincoeficiente = precio
        renglon.calcularIniciales()
        // A global discount set by seteaDescuentoGlobal also reaches rows created afterwards;
        // onChangeData then recomputes the row amounts.
        if (descuentoPorc != 0.0) renglon.discount = descuentoPorc
        renglon.onChangeData()
        return renglon
    }

    /**
     * Renglón para un adicional elegido en el kiosco: el producto del catálogo al que apunta; si no
     * está en el catálogo cargado, un renglón con el nombre del adicional y su valor (rcantidad,
     * que el kiosco muestra como precio).
     */
    fun crearRenglon(adicional: ProductoOpcional, cantidad: Number): RengVentas {
        // When the referenced product is in the loaded catalog, the full catalog row is built
        // instead, with its list price and taxes.
        productos?.firstOrNull { it.id == adicional.idproducto }?.let { return crearRenglon(it, cantidad) }
        val renglon = RengVentas(
            UUID.randomUUID().toString(), adicional.idproducto, "", adicional.snombre, "",
            cantidad.toDouble(), adicional.rcantidad, 0.0, 0.0, 0.0, 0.0, adicional.stipoproducto,
            0.0, 0.0, adicional.besfraccionable, 1.0, 0.0, 0.0, adicional.rcantidad,
            giNumLinea++, false, ""
        )
        renglon.imagen = adicional.surlimage1
        renglon.calcularIniciales()
        renglon.onChangeData()
        return renglon
    }

    /** Agrega el producto con la cantidad y el precio elegidos (grCantProd, rPrecioTemp). */
    fun agregarItem(producto: Productos): RengVentas {
        // grCantProd and rPrecioTemp are used up here. After a quantity label of 0.75 the row gets
        // 0.75, and the next manual add starts again at quantity 1 and list price.
        val renglon = crearRenglon(producto, grCantProd)
        renglones.add(renglon)
        grCantProd = 1.0
        rPrecioTemp = 0.0
        totales.renglones = renglones
        totales.calcularTotales()
        return renglon
    }

    /**
     * Busca el producto por código de barras o código y lo agrega; null si no existe. Una etiqueta
     * de balanza (Globales.ParserCodigoDeBarras) se busca por su código de producto y da la
     * cantidad o el precio, como en el buscador de la pantalla de ventas.
     */
    fun agregarItemBarcode(barcode: String, context: Context): RengVentas? {
        // The parser yields the product code part and, for scale labels, a quantity or a price.
        val cb = Globales.ParserCodigoDeBarras(context, CodigoDeBarras().apply { sCodBarra = barcode })
        val codigo = cb.sCodigo
        // For a plain barcode largo is 0, so padStart changes nothing and the code must match as
        // it is. For a scale label the product code is zero-padded to the label's code length for
        // the format (5 for 1 and 3, 4 for 2 and 4, 3 for 5, 6 for 6), so "42" with format 1 is
        // compared as "00042". padStart never shortens a longer code.
        val largo = if (cb.rCantidad <= 0.0 && cb.rPrecio <= 0.0) 0
            else when (LocalPOS.getLocalPOS().codeBarFormato) { 1, 3 -> 5; 2, 4 -> 4; 5 -> 3; 6 -> 6; else -> 0 }
        // The catalog is read from the database only when it is not cached, and the loaded list is
        // kept in productos for later scans.
        val lista = productos ?: POSBerryRoomDatabase.getDatabase(context)?.productosDao()
            ?.traerTodosLosProductosActivos()?.also { productos = it }
        val producto = lista?.firstOrNull {
            it.sean == codigo || it.sean2 == codigo || it.sean3 == codigo ||
                it.sean4 == codigo || it.sean5 == codigo || it.scodproducto.padStart(largo, '0') == codigo
        } ?: return null
        val precioLista = precioSegunLista(producto)
        // A price label on a fractional product becomes a quantity at list price, so a label of
        // 150 for a product listed at 300 adds 0.5 units at 300. If that list price is 0, nothing
        // is set and the add uses the values already held. Other price labels add one unit at the
        // label price, and quantity labels use the label quantity at list price.
        when {
            cb.rPrecio > 0.0 && producto.besfraccionado == "T" ->
                if (precioLista > 0.0) { grCantProd = cb.rPrecio / precioLista; rPrecioTemp = precioLista }
            cb.rPrecio > 0.0 -> { rPrecioTemp = cb.rPrecio; grCantProd = 1.0 }
            cb.rCantidad > 0.0 -> { grCantProd = cb.rCantidad; rPrecioTemp = precioLista }
        }
        return agregarItem(producto)
    }

    private fun renglonPorId(id: String): RengVentas? = renglones.firstOrNull { it.idrenglon == id }

    /**
     * An unknown id changes nothing, but totals are still recalculated; seteaPrecio and the
     * discount setters below behave the same way.
     */
    fun seteaCantidad(id: String, cantidad: Double) {
        renglonPorId(id)?.let {
            it.rcantidad = cantidad
            it.onChangeData()
        }
        totales.calcularTotales()
    }

    fun seteaPrecio(id: String, precio: Double) {
        renglonPorId(id)?.let {
            it.seteaPrecio(precio)
            it.onChangeData()
        }
        totales.calcularTotales()
    }

    fun seteaComentario(id: String, comentario: String) {
        renglonPorId(id)?.comentario = comentario
    }

    fun seteaDescuentoPorcentual(id: String, porcentaje: Double) {
        renglonPorId(id)?.let {
            it.discount = porcentaje
            it.onChangeData()
        }
        totales.calcularTotales()
    }

    /** Descuento en importe, pasado a porcentaje del renglón. */
    fun seteaDescuentoValor(id: String, valor: Double) {
        renglonPorId(id)?.let {
            // For example, 2 units at 50 give a base of 100, so a discount of 15 becomes 15.0 %. A
            // zero base gives 0 % instead of dividing by zero.
            val base = it.rcantidad * it.rpreciou
            it.discount = if (base == 0.0) 0.0 else (valor * 100 / base).roundToTwoDecimals()
            it.onChangeData()
        }
        totales.calcularTotales()
    }

    /** Descuento general: se aplica a todos los renglones. */
    fun seteaDescuentoGlobal(porcentaje: Double) {
        // Overwrites every row's own discount, including one set by seteaDescuentoPorcentual, and
        // is kept for rows added later.
        descuentoPorc = porcentaje
        renglones.forEach {
            it.discount = porcentaje
            it.onChangeData()
        }
        totales.calcularTotales()
    }

    /** Quita los renglones de recargo por coeficiente y vuelve los precios a su valor base. */
    fun resetearCoeficiente() {
        renglones.removeAll(resetearCoeficiente)
        renglones.forEach {
            // Only rows with a recorded base price that differs from the current one are reverted;
            // rows whose preciosincoeficiente is 0.0 keep their price.
            if (it.preciosincoeficiente != 0.0 && it.rpreciou != it.preciosincoeficiente) {
                it.rpreciou = it.preciosincoeficiente
                it.onChangeData()
            }
        }
        totales.renglones = renglones
        totales.calcularTotales()
    }

    /** Vacía la venta en curso. */
    fun reset() {
        // The row and payment lists are cleared in place, so holders of the same list objects see
        // them empty. Client, table, delivery, order id and document type are not touched here.
        renglones.clear()
        tarjetas.clear()
        limpiarPromociones()
        idventa = null
        venta = null
        giNumLinea = 1
        descuentoPorc = 0.0
        nc = false
        totales.calcularTotales()
    }

    // =====================================================================
    // Promociones
    // =====================================================================

    private fun promocionVigente(promo: Promociones): Boolean {
        // A null flag counts as active; otherwise only "T" or "S" does.
        if (promo.bactivo != null && promo.bactivo != "T" && promo.bactivo != "S") return false
        val ahora = Globales.nowString()
        // Validity bounds are compared as strings with Globales.nowString(), so both must share
        // the same sortable layout; a null or empty bound is open.
        if (!promo.fvigenciadesde.isNullOrEmpty() && ahora < promo.fvigenciadesde!!) return false
        if (!promo.fvigenciahasta.isNullOrEmpty() && ahora > promo.fvigenciahasta!!) return false
        // Sunday falls into the else branch. As with the active flag, a null weekday flag allows
        // the promotion.
        val dia = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> promo.blunes
            Calendar.TUESDAY -> promo.bmartes
            Calendar.WEDNESDAY -> promo.bmiercoles
            Calendar.THURSDAY -> promo.bjueves
            Calendar.FRIDAY -> promo.bviernes
            Calendar.SATURDAY -> promo.bsabado
            else -> promo.bdomingo
        }
        return dia == null || dia == "T" || dia == "S"
    }

    private fun aplicaA(promo: Promociones, renglon: RengVentas): Boolean {
        // A promotion without cond1idref applies to every row; otherwise the reference may match a
        // product id or a family id.
        val ref = promo.cond1idref ?: return true
        return ref == renglon.id || ref == renglon.idfamilia
    }

    /** Vuelve a aplicar las promociones vigentes y recalcula los totales. */
    fun actualizarPromociones() {
        // Clearing first makes the call repeatable, so re-running it after rows change never
        // stacks a promotion twice.
        limpiarPromociones()
        promociones?.filter { promocionVigente(it) }?.forEach { promo ->
            val alcanzados = renglones.filter { !it.esRenglonRecargo && aplicaA(promo, it) }
            // The thresholds use the summed quantity and the pre-discount amount (quantity × unit
            // price) of the rows in scope, with surcharge rows left out.
            val cantidad = alcanzados.sumOf { it.rcantidad }
            val monto = alcanzados.sumOf { it.rcantidad * it.rpreciou }
            if (cantidad < (promo.cond1rcantidad ?: 0.0)) return@forEach
            // The upper quantity limit applies only when it is greater than 0.
            if (promo.cond1rcantidadhasta != null && promo.cond1rcantidadhasta!! > 0 && cantidad > promo.cond1rcantidadhasta!!) return@forEach
            if (monto < (promo.cond1rmonto ?: 0.0)) return@forEach
            // A percentage bonus takes priority over a fixed amount. A fixed amount is split by
            // each row's share of the amount, so 30 over rows of 100 and 200 gives 10 and 20. A
            // later matching promotion overwrites an earlier one's values on the same row.
            alcanzados.forEach { renglon ->
                when {
                    (promo.bonif1rporcentaje ?: 0.0) != 0.0 -> renglon.setPromotionPorc(promo.bonif1rporcentaje!!)
                    (promo.bonif1rmonto ?: 0.0) != 0.0 && monto > 0 ->
                        renglon.setPromotionValue((promo.bonif1rmonto!! * renglon.rcantidad * renglon.rpreciou / monto).roundToTwoDecimals())
                }
                renglon.idpromocion = promo.id
                renglon.setDescPromocion(promo.sdescripcion)
                renglon.setLeyendaTicket(promo.sleyendaticket)
            }
        }
        // Every row is recomputed, not just the promoted ones, before the totals are recalculated.
        renglones.forEach { it.onChangeData() }
        totales.renglones = renglones
        totales.calcularTotales()
    }

    /** Quita las promociones aplicadas a los renglones. */
    fun limpiarPromociones() {
        renglones.forEach {
            // Only rows that carry a promotion are reset, so onChangeData runs just where
            // something changes.
            if (it.idpromocion.isNotEmpty() || it.promotionporc != 0.0 || it.promotionvalue != 0.0) {
                it.setPromotionPorc(0.0)
                it.setPromotionValue(0.0)
                it.idpromocion = ""
                it.setDescPromocion("")
                it.setLeyendaTicket("")
                it.onChangeData()
            }
        }
    }

    // =====================================================================
    // Impuestos
    // =====================================================================

    fun inicializarImpuestos() {
        mapIVA = SumaIVA()
        rIIBB = 0.0
        rImpInterno = 0.0
    }

    fun sumarImpuestos(renglon: RengVentas) {
        // The IVA base is the row's net after promotions and discounts; IIBB and internal taxes
        // are summed separately for the invoice.
        mapIVA.sumar(renglon.rporciva, renglon.riva, renglon.rneto - renglon.rpromociones - renglon.rdescuentos)
        rIIBB += renglon.riibb
        rImpInterno += renglon.rimpinternos
    }

    // =====================================================================
    // Pagos
    // =====================================================================

    fun sumarTotalesTarjeta(): Double = tarjetas.sumOf { it.total }

    /**
     * Unlike sumarTotalesTarjeta, this sum and the ones below use totalConCoeficiente, each
     * payment's amount with its coefficient applied.
     */
    fun sumarTotalFinal(): Double = tarjetas.sumOf { it.totalConCoeficiente }

    fun sumarTotalesTarjetaEnEfectivo(): Double =
        tarjetas.filter { it.tipo == "efectivo" }.sumOf { it.totalConCoeficiente }

    /**
     * Every payment type other than "efectivo" counts here, including "clover" and the other
     * integrated types.
     */
    fun sumarTotalesTarjetaEnTarjeta(): Double =
        tarjetas.filter { it.tipo != "efectivo" }.sumOf { it.totalConCoeficiente }

    fun sumarTotalesTarjetaEnClover(): Double =
        tarjetas.filter { it.tipo == "clover" }.sumOf { it.totalConCoeficiente }

    /**
     * Un pago integrado ya confirmado, con referencia, se puede anular desde la venta: Mercado Pago
     * (QR) y QR Fiserv, que se devuelven por su API. Los demás se anulan con el reembolso del
     * comprobante.
     */
    fun canCancelPayment(payment: Tarjetas): Boolean =
        payment.confirmado && payment.referencia.isNotEmpty() &&
            payment.tipo in listOf("mercadopago", "fiserv_qr", "fiservqr")

    /**
     * Devuelve el pago en su medio y, si se aprobó, lo quita de la venta. El resultado se informa en
     * el hilo principal.
     */
    fun cancelIntegratedPayment(payment: Tarjetas, context: Context, callback: (Boolean, String) -> Unit) {
        // An ineligible payment is rejected at once, on the caller's thread.
        if (!canCancelPayment(payment)) {
            callback(false, "El pago no se puede cancelar")
            return
        }
        scope.launch {
            val local = LocalPOS.getLocalPOS()
            // Any exception from the provider calls becomes a failure carrying its message. The
            // refunded amount is payment.total, not totalConCoeficiente.
            val (ok, mensaje) = try {
                when (payment.tipo) {
                    "mercadopago" -> {
                        val mp = com.rallenix.posberry.mercadopago.MercadoPago()
                        mp.fClient_id = local.mpClient_id ?: ""
                        mp.fClient_secret = local.mpClient_secret ?: ""
                        // The access token is requested first, and no refund is tried without it.
                        if (!mp.getAccess_token()) false to "No se pudo autenticar con Mercado Pago"
                        else if (mp.refunds(payment.referencia, payment.total)) true to ""
                        else false to "Mercado Pago no aprobó la devolución"
                    }
                    else -> {
                        // The other accepted types, "fiserv_qr" and "fiservqr", both go to the
                        // Fiserv QR refund.
                        val fiserv = com.rallenix.posberry.fiservqr.FiservQR(local.fiservApiKey, local.fiservUsarProduccion)
                        if (fiserv.devolverPago(uuid = payment.referencia, monto = payment.total, reason = "Pago cancelado"))
                            true to ""
                        else false to "Fiserv no aprobó la devolución"
                    }
                }
            } catch (e: Exception) {
                false to (e.message ?: "Error al cancelar el pago")
            }
            // The payment is removed and the callback runs on the main thread. Only the
            // payment-side totals are recomputed, and the sale total stays as it was.
            Handler(Looper.getMainLooper()).post {
                if (ok) {
                    tarjetas.remove(payment)
                    totales.totalEfectivo = sumarTotalesTarjetaEnEfectivo()
                    totales.totalCredito = sumarTotalesTarjetaEnTarjeta()
                    totales.totalFinal = sumarTotalFinal()
                    Log.d("PAYMENT_CANCEL", "Pago devuelto y quitado: ${payment.tipo} ${payment.referencia}")
                }
                callback(ok, mensaje)
            }
        }
    }

    /** El ticket supera el monto máximo permitido para el cliente: avisa y devuelve true. */
    fun superaMontoMaximoTicket(context: Context): Boolean {
        val local = LocalPOS.getLocalPOS()
        // A client counts as a final consumer when none is chosen (empty id) or by condition. With
        // a consumer limit of 0, a general limit of 1000 and a total of 1200, the 1000 applies and
        // the alert shows; a limit of 0 means no limit.
        val consumidorFinal = cliente.id.isEmpty() || cliente.scondicioniva.equals("consumidor final", ignoreCase = true)
        val maximo = if (consumidorFinal && local.montoMaximoTicketConsumidorFinal > 0)
            local.montoMaximoTicketConsumidorFinal else local.montoMaximoTicket
        if (maximo > 0 && totales.total > maximo) {
            Globales.showAlertDialog(context, "El total supera el monto máximo por ticket (${Globales.formatearMonedaDecimales(maximo)})")
            return true
        }
        return false
    }

    /** Se imprime el comprobante cuando se eligió imprimir y no se manda por mail ni por QR. */
    fun vaAImprimir(): Boolean = imprimirFE && !mandarMail && !mandarQR

    /** Punto de venta del comprobante: el CAEA cuando está asignado. */
    fun obtenerPV(): Int {
        // Without a venta the configured point of sale is used. A positive CAEA point of sale
        // stored on the sale wins over idpv.
        val v = venta ?: return LocalPOS.getLocalPOS().idPV
        val idpvcaea = v.idpvcaea
        if (idpvcaea != null && idpvcaea > 0) return idpvcaea
        return v.idpv
    }

    // =====================================================================
    // Comprobante
    // =====================================================================

    /** Tipo de comprobante según el tipo de punto de venta, la condición de IVA y si es NC. */
    private fun tipoDeComprobante(): String {
        val local = LocalPOS.getLocalPOS()
        // Point of sale types other than 2 and 3 issue PSP, or NCP for credit notes, and leave
        // sLetra unchanged.
        if (local.iTipo != 3 && local.iTipo != 2) {
            return if (nc) "NCP" else "PSP"
        }
        // A monotributista issuer always gets C. Otherwise a responsable inscripto client gets A
        // and anyone else B, so such a client on a credit note yields NCA.
        val letra = when {
            local.condicionIVA.equals("monotributista", ignoreCase = true) -> "C"
            cliente.scondicioniva.equals("responsable inscripto", ignoreCase = true) -> "A"
            else -> "B"
        }
        sLetra = letra
        return (if (nc) "NC" else "FC") + letra
    }

    /**
     * Prepara, guarda e imprime la venta. Con nc = true se emite una nota de crédito sobre el
     * comprobante (idpv, idnumdoc, idtipodoc) y sus movimientos de caja.
     */
    suspend fun prepararVenta(
        idCondVenta: String,
        context: Context,
        nc: Boolean,
        reembolso: Boolean = false,
        idpv: Int = 0,
        idnumdoc: Int = 0,
        idtipodoc: String = "",
        movcaja: List<Movcaja>? = null,
        esKiosco: Boolean = false
    ) {
        this.idCondVenta = idCondVenta
        this.nc = nc
        // The result state is reset so a previous sale's code, error message and credited
        // movements don't carry over.
        returnCode = OK
        mensjeDeErrorAPI = ""
        movcajaOriginal = movcaja
        try {
            sTipoDoc = tipoDeComprobante()
            sTipoDeComprobante = sTipoDoc
            inicializarImpuestos()
            // Taxes are rebuilt from the current rows before the header copies the totals.
            renglones.forEach { sumarImpuestos(it) }
            totales.calcularTotales()
            if (reembolso) {
                // Un reembolso no pasa por el cobro (siguiente()): el comprobante imprime su total y lo devuelto
                // en efectivo, que sin pagos cargados es el total, como lo asienta movimientoDeCaja.
                totales.totalFinal = totales.total
                totales.totalEfectivo = if (tarjetas.isEmpty()) totales.total else sumarTotalesTarjetaEnEfectivo()
            }
            val db = POSBerryRoomDatabase.getDatabase(context) ?: throw Exception("Sin base de datos")
            val local = LocalPOS.getLocalPOS()
            // En modo CAEA el número no lo da AFIP al autorizar: sigue al último comprobante del tipo en su punto de venta
            val numero = withContext(Dispatchers.IO) {
                // With 41 as the highest stored number, the sale gets 42. A CAEA point of sale of
                // 0 or less falls back to idPV for the lookup.
                if (local.modoCAEA) db.ventasDao().numeroDeDocumentoMasAltoPorTipoCAEA(local.idPVCAEA.takeIf { it > 0 } ?: local.idPV, sTipoDoc)
                else db.ventasDao().numeroDeDocumentoMasAltoPorTipo(local.idPV, sTipoDoc)
            } + 1
            val ahora = Globales.nowString()
            // Un idventa ya asignado (p. ej. la referencia externa de Mercado Pago) es el id de la venta.
            val id = idventa?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
            // The CUIT is preferred over the document, and only digits are kept, so a dashed CUIT
            // becomes a number; if no digits are left, docnro is null.
            val documentoCliente = (cliente.scuit ?: cliente.sdocumento ?: "").filter { it.isDigit() }
            // Stock sign is 1 for credit notes and -1 for sales. A credit note's referenced number
            // falls back to nCDocNro when idnumdoc is 0. "CRE" keeps the whole total as balance,
            // and the payment condition is the first payment's name, or the totals' condition when
            // there are none.
            venta = Ventas(
                id = id,
                idempresa = local.idEmpresa,
                idtipodoc = sTipoDoc,
                idpv = local.idPV,
                idpvcaea = if (local.modoCAEA) local.idPVCAEA else null,
                idnumdoc = numero,
                idcliente = cliente.id,
                docnro = documentoCliente.toLongOrNull(),
                fdocumento = ahora,
                fcarga = ahora,
                rtotneto = totales.totalNeto,
                rtotdescuento = totales.totalDescuentosSegunCondicion(sTipoDoc),
                rtotpromociones = totales.totalPromociones,
                rtotimpuestos = totales.totalImpuestos,
                rtotbruto = totales.total,
                rtotsaldo = if (idCondVenta == "CRE") totales.total else 0.0,
                scodvendedor = if (this::vendedor.isInitialized) vendedor.scodvendedor else null,
                scondventa = idCondVenta,
                scondpago = tarjetas.firstOrNull()?.nombre ?: totales.scondpago,
                banulado = "F",
                idsucursal = local.idSucursal,
                iddeposito = local.idDeposito,
                idnctipodoc = if (nc) idtipodoc else null,
                idncpv = if (nc) idpv else null,
                idncnumdoc = if (nc) (if (idnumdoc != 0) idnumdoc else nCDocNro) else null,
                iaplicstock = if (nc) 1 else -1,
                soperadorcreacion = local.usuario,
                fcreacion = ahora,
                iddelivery = idDelivery.ifEmpty { null },
                imesa = if (mesa > 0) mesa else null
            )
            // Set before finalizarVenta so the following steps see the id of the header just
            // built.
            idventa = id
            finalizarVenta(this)
        } catch (e: Exception) {
            Log.e("VentaViewModel", "Error preparando la venta", e)
            mensjeDeErrorAPI = e.message ?: ""
            // A code already set by an earlier step is kept; otherwise the code is 100. The
            // listener is told at once, since the rest of the flow did not run.
            if (returnCode == OK) returnCode = 100
            mostrarResultado()
        }
    }

    /** Guarda cabecera, renglones y opcionales de la venta. */
    suspend fun guardarVenta(): Boolean {
        val v = venta ?: return false
        return try {
            // A missing database throws here and ends in the catch, which returns false.
            val db = POSBerryRoomDatabase.getDatabase(app)!!
            db.ventasDao().insertarVenta(v)
            val itemsDao = db.ventasitemsDao()
            val stockDao = db.ventasstockDao()
            // Each row becomes one item whose concept is its comment when present, else its name.
            // Each active optional or extra also writes a stock row with its per-unit quantity
            // times the row's quantity, so 2 per unit on a row of 3 gives 6.
            renglones.forEach { r ->
                itemsDao.insertarVentasitems(
                    Ventasitems(
                        id = UUID.randomUUID().toString(),
                        idventa = v.id,
                        idempresa = v.idempresa,
                        idnumlinea = r.idnumlinea,
                        idtipodoc = v.idtipodoc,
                        idpv = v.idpv,
                        idnumdoc = v.idnumdoc,
                        idproducto = r.id,
                        rcantidad = r.rcantidad,
                        rpreciou = r.rpreciou,
                        rneto = r.rneto,
                        rdescuentos = r.rdescuentos,
                        rpromociones = r.rpromociones,
                        rimpuestos = r.rimpuestos,
                        rporciva = r.rporciva,
                        rporcdgr = r.rporcdgr,
                        rvalorimpinterno = r.rvalorimpinterno,
                        rtotal = r.rtotal,
                        sconcepto = r.comentario.ifEmpty { r.snombre },
                        rcostou = r.rcostou,
                        idpromocion = r.idpromocion.ifEmpty { null },
                        soperadorcreacion = v.soperadorcreacion,
                        fcreacion = v.fcreacion,
                        rvalorpercepiva = r.rpercepcioniva,
                        rvalordgr = r.riibb,
                        rvaloriva = r.riva
                    )
                )
                (r.opcionales + r.adicionales).filter { it.activo }.forEach { o ->
                    stockDao.insertarVentasStock(
                        Ventasstock(
                            id = UUID.randomUUID().toString(),
                            idventa = v.id,
                            idempresa = v.idempresa,
                            idnumlinea = r.idnumlinea,
                            idproducto = o.id,
                            rcantidad = o.rcantidad * r.rcantidad,
                            soperadorcreacion = v.soperadorcreacion,
                            fcreacion = v.fcreacion
                        )
                    )
                }
            }
            // Runs after every row is written. Its own failures set returnCode 200 and do not make
            // this method return false.
            facturarSiCorresponde(v)
            true
        } catch (e: Exception) {
            Log.e("VentaViewModel", "Error al guardar la venta", e)
            mensjeDeErrorAPI = e.message ?: ""
            false
        }
    }

    /**
     * Comprobante electrónico de AFIP (Argentina): lo autoriza el circuito de facturación de
     * Globales y se relee. En modo CAEA lleva el CAEA de la quincena y se informa después
     * (InformarPendientes).
     */
    private suspend fun facturarSiCorresponde(v: Ventas) {
        // Non-fiscal documents, point of sale types other than 3 and countries other than
        // Argentina (compared trimmed and lower-case) return before the QR and CAE fields are
        // cleared.
        if (v.idtipodoc == "PSP" || v.idtipodoc == "NCP" || LocalPOS.getLocalPOS().iTipo != 3) return
        if (LocalPOS.getLocalPOS().pais.trim().lowercase() != "argentina") return
        qrfe = null
        sBarCodeCAE = ""
        sErrAfip = ""
        try {
            // El QR y el CAE (o CAEA) de AFIP que se imprimen en el comprobante
            qrfe = if (LocalPOS.getLocalPOS().modoCAEA) {
                // Without a code for the current fortnight the step fails with returnCode 200. The
                // code and its validity end, with dashes removed (yyyy-MM-dd to yyyyMMdd), are
                // written on the sale before the QR is built.
                val (caea, vigencia) = caeaVigente() ?: throw Exception("No hay CAEA vigente para la quincena")
                withContext(Dispatchers.IO) {
                    POSBerryRoomDatabase.getDatabase(app)?.ventasDao()?.actualizarVentaCAE(v.id, v.idnumdoc, v.idtipodoc, caea, vigencia.replace("-", ""))
                }
                qrDelComprobante(v, true, caea)
            } else Globales.facturarVenta(v.id, app)
            // The sale is read back so venta carries the CAE that invoicing stored; if it is not
            // found, the in-memory venta stays.
            withContext(Dispatchers.IO) { POSBerryRoomDatabase.getDatabase(app)?.ventasDao()?.traerVenta(v.id) }?.let { venta = it }
            sBarCodeCAE = venta?.cae ?: ""
        } catch (e: Exception) {
            Log.e("VentaViewModel", "Error de facturación electrónica", e)
            sErrAfip = e.message ?: ""
            mensjeDeErrorAPI = sErrAfip
            // Always 200, replacing any earlier code.
            returnCode = 200
        }
    }

    /** El QR de AFIP del comprobante guardado [v], con su CAE o CAEA [codAut]. */
    private fun qrDelComprobante(v: Ventas, caea: Boolean, codAut: String) = QRFE(caea).apply {
        // An unparsable fdocumento falls back to the current date. codAut must be numeric, since
        // toLong throws NumberFormatException otherwise.
        fecha = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Globales.fromISO8601UTC(v.fdocumento) ?: Date())
        setComprobante(v.idtipodoc)
        nroCmp = v.idnumdoc
        importe = v.rtotbruto
        setDocumentoReceptor((cliente.scuit ?: "").filter { it.isDigit() }, cliente.sdocumento ?: "")
        this.codAut = codAut.toLong()
    }

    /** Registra en la caja abierta un movimiento por cada pago de la venta. */
    suspend fun movimientoDeCaja() {
        val v = venta ?: return
        val db = POSBerryRoomDatabase.getDatabase(app) ?: return
        val local = LocalPOS.getLocalPOS()
        // Without an open cash register for this point of sale, movements are stored with an empty
        // idcaja.
        val idcaja = withContext(Dispatchers.IO) { db.cajasDao().traerCajaAbierta(local.idPV) } ?: ""
        val movDao = db.movcajaDao()
        val signo = if (nc) -1 else 1
        // A non-credit sale without payments is booked as one cash payment of the total, with
        // totalFinal as the amount when it is non-zero. A credit sale without payments records no
        // movement.
        val pagos: List<Tarjetas> = if (tarjetas.isEmpty() && idCondVenta != "CRE") {
            listOf(Tarjetas().apply {
                tipo = "efectivo"; nombre = "EFECTIVO"; total = totales.total
                totalConCoeficiente = totales.totalFinal.takeIf { it != 0.0 } ?: totales.total
                confirmado = true
            })
        } else tarjetas
        pagos.forEach { t ->
            // Cash is stored as EFECTIVO, the condition the cash register queries (CajasDao) sum.
            val condPago = if (t.tipo == "efectivo") "EFECTIVO" else t.nombre.ifEmpty { t.tipo.uppercase() }
            // On a credit note, the original movement with the same condition supplies the
            // reference when this payment has none.
            val original = movcajaOriginal?.firstOrNull { it.scondpago == condPago }
            // The amount is totalConCoeficiente when non-zero, else total, times the sign, so a
            // 500 cash refund on a credit note is stored as -500 with type NC.
            movDao.insertarMovcaja(
                Movcaja(
                    id = UUID.randomUUID().toString(),
                    idempresa = v.idempresa,
                    idcaja = idcaja,
                    idpv = v.idpv,
                    fmovimiento = v.fdocumento,
                    rimporte = (t.totalConCoeficiente.takeIf { it != 0.0 } ?: t.total) * signo,
                    stipomovcaja = if (nc) "NC" else "VENTA",
                    idventa = v.id,
                    bmovimientoauto = "T",
                    scondpago = condPago,
                    banulado = "F",
                    srefpago = t.referencia.ifEmpty { original?.srefpago },
                    idcliente = v.idcliente,
                    soperadorcreacion = local.usuario,
                    fcreacion = Globales.nowString(),
                    icuotas = t.cuotas,
                    starjeta = t.starjeta,
                    sestado = t.sestado,
                    slast4digits = t.slast4digits,
                    slote = t.slote,
                    scupon = t.scupon,
                    sterminal = t.sterminal
                )
            )
        }
    }

    /** Impresora elegida en la preferencia "printer" (LocalPOS.impresoras), si hay una. */
    private fun configImpresora(context: Context): ImpresoraConfig? {
        val id = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("printer", "")
        // No stored preference, or an id missing from LocalPOS.impresoras, gives null.
        return LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == id }
    }

    private fun impresoraPredeterminada(context: Context): Impresoras {
        val impresora = Impresoras()
        impresora.context = context
        configImpresora(context)?.let { cfg ->
            impresora.sImpresora = cfg.sTipo
            impresora.sConexionImpresora = cfg.sConexion
            impresora.sAnchoImpresion = cfg.sPapel
            // 80mm paper gets 42 characters per line, and any other width uses
            // Globales.impresora58mm(). Without a configuration the Impresoras defaults stay.
            impresora.numeroCaracteres = if (cfg.sPapel == "80mm") 42 else Globales.impresora58mm()
            impresora.imageQR = cfg.bUseImageQR
            impresora.printLogo = cfg.bPrintLogo
            impresora.abrirCajonDeDinero = cfg.bAbrirCajonDeDinero
        }
        return impresora
    }

    /**
     * Imprime el comprobante de la venta. Las impresoras que atiende la pantalla (generica1 USB,
     * jalvelia, iposprinter, posprinterdriver) quedan en faltaImprimir / faltaImprimirImpresora
     * para que la pantalla imprima al limpiar la venta; las demás imprimen aquí.
     */
    fun imprimirYObtenerEstado() {
        val v = venta ?: return
        // Nothing happens without a sale, or when the output is mail or QR.
        if (!vaAImprimir()) return
        val context: Context = app
        errorImpresora = ""
        val config = configImpresora(context)
        val tipo = config?.sTipo ?: ""
        // These types, and generica1 over USB, return before printing with estadoImpresion already
        // 1 and returnCode untouched.
        if (tipo in listOf("jalvelia", "iposprinter", "posprinterdriver") || (tipo == "generica1" && config?.sConexion == "usb")) {
            faltaImprimir = true
            faltaImprimirImpresora = tipo
            estadoImpresion = 1
            return
        }
        try {
            val prn = impresoraPredeterminada(context)
            // Non-fiscal documents print as a plain receipt, and every other type prints as an
            // invoice with CAE, QR and the tax breakdown.
            if (v.idtipodoc == "PSP" || v.idtipodoc == "NCP") {
                prn.imprimirComprobantePSP(cliente, renglones, totales, v)
            } else {
                prn.imprimirFactura(CUFE, urlCUFE, urlCUFEAlternative, qrfe, dProtAut, dFechaProc, sBarCodeCAE,
                    v, sLetra, bDuplicado, sTipoDeComprobante, cliente, renglones, totales, sTipoDoc,
                    rIIBB, rImpInterno, tarjetas, mapIVA)
            }
            // Red y Bluetooth: el comprobante va al spooler, que lo envía a la impresora
            if (tipo == "generica1") {
                // Only non-USB generica1 reaches this point. The job name is the type, then the PV
                // padded to 4, then the number padded to 8, so FCB at PV 3 with number 42 gives
                // FCB-0003-00000042.
                prn.saveJSONToFile("impresion_" + Globales.nowString(), context.getString(com.rallenix.posberry.R.string.comprobante),
                    config?.sNombre ?: "", "${v.idtipodoc}-${obtenerPV().toString().padStart(4, '0')}-${v.idnumdoc.toString().padStart(8, '0')}")
                Globales.checkAndStartSpoolerService(context)
            }
            estadoImpresion = 1
            scope.launch { limpiarQrTrasImpresion() }
        } catch (e: Exception) {
            Log.e("VentaViewModel", "Error al imprimir", e)
            errorImpresora = e.message ?: "Error al imprimir"
            estadoImpresion = 0
            // An earlier preparation or invoicing code is kept; otherwise the code is 300.
            if (returnCode == OK) returnCode = 300
        }
    }

    /** Avisa el resultado final de la venta a la pantalla. */
    fun mostrarResultado() {
        // Without a listener the result is not reported anywhere.
        ventasViewModelListener?.onFinishCobrar(returnCode)
    }

    /** Reimprime un comprobante guardado cargándolo como venta en curso. */
    suspend fun reimprimirVenta(idCondVenta: String, context: Context, venta: Ventas, items: List<Ventasitems>) {
        this.idCondVenta = idCondVenta
        this.venta = venta
        idventa = venta.id
        // True only while this reprint prints; it is reset before the result is reported.
        bDuplicado = true
        sTipoDoc = venta.idtipodoc
        sTipoDeComprobante = venta.idtipodoc
        // The last character of the document type, so FCB gives B and PSP gives P.
        sLetra = venta.idtipodoc.takeLast(1)
        val db = POSBerryRoomDatabase.getDatabase(context)
        db?.clientesDao()?.traerCliente(venta.idcliente)?.let { cliente = it }
        // The current cart is saved in renglonesBackup, and the saved items become the rows.
        renglonesBackup.clear()
        renglonesBackup.addAll(renglones)
        renglones.clear()
        items.forEach { item ->
            val producto = item.idproducto?.let { db?.productosDao()?.traerProducto(it) }
            // Quantities are made absolute. Name, family and code come from the product when it
            // still exists, else from the stored concept, and stock, discount and promotion fields
            // start at 0.
            val r = RengVentas(
                UUID.randomUUID().toString(), item.idproducto ?: "", producto?.idfamilia ?: "",
                producto?.snombre ?: (item.sconcepto ?: ""), producto?.scodproducto ?: "",
                Math.abs(item.rcantidad), item.rpreciou, item.rcostou ?: 0.0, item.rporciva ?: 0.0,
                item.rporcdgr ?: 0.0, item.rvalorimpinterno ?: 0.0, producto?.stipoproducto ?: "",
                0.0, 0.0, false, 1.0, 0.0, 0.0, item.rpreciou, item.idnumlinea, false, ""
            )
            r.onChangeData()
            renglones.add(r)
        }
        totales.renglones = renglones
        totales.calcularTotales()
        // Taxes are rebuilt from the saved items for the invoice breakdown.
        inicializarImpuestos()
        renglones.forEach { sumarImpuestos(it) }
        // Su total, ningún efectivo de otro comprobante y el QR de su CAE, si lo tiene
        totales.totalFinal = venta.rtotbruto
        totales.totalEfectivo = 0.0
        sBarCodeCAE = venta.cae ?: ""
        // A QR is rebuilt only for a non-empty CAE, and a non-null idpvcaea marks it as CAEA.
        qrfe = venta.cae?.takeIf { it.isNotEmpty() }?.let { qrDelComprobante(venta, venta.idpvcaea != null, it) }
        returnCode = OK
        imprimirYObtenerEstado()
        bDuplicado = false
        mostrarResultado()
    }

    fun imprimirPOSPrinterDriver(context: Context) {
        val v = venta ?: return
        val prn = impresoraPredeterminada(context)
        // Always uses the plain receipt layout, whatever the document type.
        prn.imprimirComprobantePSP(cliente, renglones, totales, v)
    }

    fun imprimirPedidosClover(activity: Activity, titulo: String) {
        impresoraPredeterminada(activity).imprimirPedidos(titulo, this)
    }

    fun imprimirInformeFinancieroClover(context: Context, titulo: String, informeItems: List<InformeCaja>?) {
        impresoraPredeterminada(context).imprimirInformeFinanciero(titulo, informeItems)
    }

    /** Imprime la pre-cuenta de la mesa cargada. */
    fun imprimirPreCuenta(context: Context) {
        impresoraPredeterminada(context).imprimirCierreDeMesa(this, false)
    }

    /** Hands the text built for a posprinterdriver printer to the driver app, as InformesActivity does. */
    fun sendDataToDefaultPrinter(data: String, context: Context) {
        // The intent names the driver package explicitly, so startActivity throws
        // ActivityNotFoundException when that package is not installed.
        context.startActivity(Intent("android.intent.action.SEND").putExtra(Intent.EXTRA_TEXT, data)
            .setType("text/plain").setPackage("com.fidelier.posprinterdriver"))
    }

    fun generateLayout(viewWidth: Int, context: Context): LinearLayout =
        com.rallenix.posberry.impresoras.generateLayout(viewWidth, context)

    /** Elige la salida de la venta según la preferencia del punto de venta y la prepara. */
    fun obtenerDatosYCargarVenta(context: Context, isPosOnline: Boolean) {
        // "email" selects mail. "qr" selects QR only when online, and an offline QR choice prints
        // instead. Any other value prints.
        val pref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("print", "normal")
        mandarMail = pref == "email"
        mandarQR = pref == "qr" && isPosOnline
        imprimirFE = !mandarMail && !mandarQR
        // Always a cash ("CDO") sale and never a credit note. It is launched on the IO scope, so
        // this method returns before the sale is prepared.
        scope.launch { prepararVenta("CDO", context, false) }
    }

    /** Servidor local: venta pagada con un medio, sin pantalla. */
    suspend fun procesarVentaSilenciosa(
        context: Context,
        metodoPago: String,
        additionalData: MutableMap<String, String> = mutableMapOf()
    ): ResultadoVenta = procesarVentaSilenciosaCobro(metodoPago, additionalData, context)

    // =====================================================================
    // Pedidos, mesas, delivery
    // =====================================================================

    /** Carga como venta el pedido de la mesa. */
    suspend fun configurarVentaDesdePedido(context: Context, mesa: Int): Boolean {
        return try {
            val db = POSBerryRoomDatabase.getDatabase(context) ?: throw Exception("Sin base de datos")
            val pedido: Pedidos? = db.pedidosDao().getPedidoByMesa(mesa)
            if (pedido == null) {
                mensjeDeErrorAPI = "No hay pedido para la mesa $mesa"
                return false
            }
            // From here the cart is replaced: rows and payments are cleared and line numbers
            // restart at 1.
            this.mesa = mesa
            idPedido = pedido.id
            renglones.clear()
            tarjetas.clear()
            giNumLinea = 1
            pedido.idcliente?.let { id -> db.clientesDao().traerCliente(id)?.let { cliente = it } }
            val productosDao = db.productosDao()
            traerItemsPedido(db.pedidositemsDao(), pedido)?.forEach { item ->
                val producto = productosDao.traerProducto(item.idproducto) ?: return@forEach
                val r = crearRenglon(producto, item.rcantidad ?: 1.0)
                // A stored unit price overrides the list price that crearRenglon chose.
                item.rpreciou?.let { r.seteaPrecio(it) }
                r.comentario = item.sconcepto ?: ""
                r.onChangeData()
                renglones.add(r)
            }
            totales.renglones = renglones
            // Promotions are reapplied to the loaded rows, which also recalculates totals.
            actualizarPromociones()
            // Returns true only if at least one row was loaded; an exception returns false with
            // its message.
            renglones.isNotEmpty().also { if (!it) mensjeDeErrorAPI = "El pedido de la mesa $mesa no tiene items" }
        } catch (e: Exception) {
            mensjeDeErrorAPI = e.message ?: "Error al cargar el pedido"
            false
        }
    }

    /** Guarda la venta en curso como pedido de la mesa seleccionada. */
    suspend fun guardarPedido(context: Context) {
        val db = POSBerryRoomDatabase.getDatabase(context) ?: return
        val local = LocalPOS.getLocalPOS()
        // The table comes from LocalPOS.mesaSeleccionada, not from this.mesa.
        val mesaActual = local.mesaSeleccionada
        val pedidosDao = db.pedidosDao()
        var pedido: Pedidos? = pedidosDao.traerPedido(mesaActual)
        if (pedido == null) {
            pedido = Pedidos(
                UUID.randomUUID().toString(), local.idEmpresa, cliente.id, mesaActual,
                fcarga = Globales.nowString(),
                rtotneto = totales.totalNeto, rtotdescuento = totales.totalDescuentosSegunCondicion(sTipoDoc),
                rtotimpuestos = totales.totalImpuestos, rtotbruto = totales.total,
                scodvendedor = if (this::vendedor.isInitialized) vendedor.scodvendedor else null,
                iestado = local.estadoMesaSeleccionada, snombre = cliente.srazonsocial
            )
        } else {
            pedido.fcarga = Globales.nowString()
            pedido.rtotneto = totales.totalNeto
            pedido.rtotdescuento = totales.totalDescuentosSegunCondicion(sTipoDoc)
            pedido.rtotimpuestos = totales.totalImpuestos
            pedido.rtotbruto = totales.total
            pedido.idcliente = cliente.id
            pedido.snombre = cliente.srazonsocial
        }
        // Items are keyed by the row id, so saving the same cart again replaces the same items
        // instead of adding new ones.
        pedidosDao.reemplazarItem(pedido)
        val itemsDao = db.pedidositemsDao()
        renglones.forEach { r ->
            itemsDao.reemplazarItem(
                Pedidositems(
                    id = r.idrenglon, idpedido = pedido.id, idempresa = local.idEmpresa,
                    idnumlinea = r.idnumlinea, idproducto = r.id, scodproducto = r.scodproducto,
                    stipoproducto = r.stipoproducto, snombre = r.snombre, rcantidad = r.rcantidad,
                    rpreciou = r.rpreciou, rneto = r.rneto, rdescuentos = r.rdescuentos,
                    rimpuestos = r.rimpuestos, rporciva = r.rporciva, rtotal = r.rtotal,
                    sconcepto = r.comentario, rcostou = r.rcostou
                )
            )
        }
    }

    /** Actualiza el pedido de delivery con la venta en curso. */
    suspend fun actualizarDelivery(context: Context) {
        // Works only while idDelivery names an existing order.
        if (idDelivery.isEmpty()) return
        val db = POSBerryRoomDatabase.getDatabase(context) ?: return
        val pedido = db.pedidosDao().traerPedidoPorId(idDelivery) ?: return
        pedido.rtotneto = totales.totalNeto
        pedido.rtotdescuento = totales.totalDescuentosSegunCondicion(sTipoDoc)
        pedido.rtotimpuestos = totales.totalImpuestos
        pedido.rtotbruto = totales.total
        pedido.idcliente = cliente.id
        pedido.snombre = cliente.srazonsocial
        db.pedidosDao().reemplazarItem(pedido)
        val itemsDao = db.pedidositemsDao()
        renglones.forEach { r ->
            itemsDao.reemplazarItem(
                Pedidositems(
                    id = r.idrenglon, idpedido = pedido.id, idempresa = pedido.idempresa,
                    idnumlinea = r.idnumlinea, idproducto = r.id, scodproducto = r.scodproducto,
                    stipoproducto = r.stipoproducto, snombre = r.snombre, rcantidad = r.rcantidad,
                    rpreciou = r.rpreciou, rneto = r.rneto, rdescuentos = r.rdescuentos,
                    rimpuestos = r.rimpuestos, rporciva = r.rporciva, rtotal = r.rtotal,
                    sconcepto = r.comentario, rcostou = r.rcostou
                )
            )
        }
    }

    /** Crea un pedido de delivery con la venta en curso. */
    suspend fun hacerDelivery(context: Context, observacion: String) {
        val db = POSBerryRoomDatabase.getDatabase(context) ?: return
        val local = LocalPOS.getLocalPOS()
        // The new delivery order has table 0, type 2 and state 1.
        val pedido = Pedidos(
            UUID.randomUUID().toString(), local.idEmpresa, cliente.id, 0,
            fcarga = Globales.nowString(),
            rtotneto = totales.totalNeto, rtotdescuento = totales.totalDescuentosSegunCondicion(sTipoDoc),
            rtotimpuestos = totales.totalImpuestos, rtotbruto = totales.total,
            scodvendedor = if (this::vendedor.isInitialized) vendedor.scodvendedor else null,
            itipo = 2, iestado = 1, fpreparacion = Globales.nowString(), snombre = cliente.srazonsocial, iorigen = 0
        )
        // idDelivery is set only for the call to actualizarDelivery, which writes the rows as
        // items, and is cleared afterwards.
        idDelivery = pedido.id
        db.pedidosDao().reemplazarItem(pedido)
        actualizarDelivery(context)
        if (observacion.isNotEmpty()) Log.d("VentaViewModel", "Delivery ${pedido.id}: $observacion")
        idDelivery = ""
    }

    /** Envía la preventa como pedido; devuelve el código HTTP de la respuesta. */
    suspend fun preventaEnviarPedido(): Int {
        // Gives 200 on success and 500 when saving or notifying throws.
        return try {
            guardarPedido(app)
            notificarCambioPedidos(this)
            200
        } catch (e: Exception) {
            Log.e("VentaViewModel", "Error al enviar la preventa", e)
            500
        }
    }

    /** Deja de observar los pedidos de mesas. */
    fun removerObservadorPedidos() {
        // Cancels a pending debounced broadcast. Observer removal is posted to the main thread,
        // where LiveData requires it.
        ultimoBroadcast?.cancel()
        Handler(Looper.getMainLooper()).post {
            observadoresPedidos.forEach { (datos, observador) -> datos.removeObserver(observador) }
            observadoresPedidos.clear()
        }
    }

    /** Recarga las estadísticas de cocina y avisa a los displays. */
    suspend fun actualizarKvs() {
        cachedEstadisticasKVS = null
        // 30 is passed as the age limit for old statistics before the displays are refreshed.
        limpiarEstadisticasAntiguas(app, 30)
        broadcastCustomerDisplay()
    }

    // =====================================================================
    // Display del cliente
    // =====================================================================

    fun inicializarWebSocketServer(context: Context, application: Application) {
        // Only the first call creates and starts the server; later calls keep it.
        if (webSocketServer == null) {
            webSocketServer = WebSocketServer(context, application).also { it.start() }
        }
    }

    /** Envía al display del cliente el estado de la venta. */
    fun broadcastCustomerDisplay() {
        // Nothing is sent while no server has been started.
        val server = webSocketServer ?: return
        val json = JSONObject()
        val items = JSONArray()
        renglones.forEach { r ->
            items.put(JSONObject().apply {
                put("nombre", r.snombre)
                put("cantidad", r.rcantidad)
                put("precio", r.rpreciou)
                put("total", r.rtotal)
            })
        }
        json.put("items", items)
        json.put("total", totales.total)
        json.put("descuentos", totales.totalDescuentos)
        json.put("pagado", sumarTotalesTarjeta())
        // The Mercado Pago QR wins, and the Yappy QR is sent only when it is empty.
        json.put("qr", mpqr.ifEmpty { yappyQr })
        json.put("cliente", cliente.srazonsocial)
        server.sendJsonMessage(json)
    }

    /** Igual que broadcastCustomerDisplay, agrupando los cambios seguidos. */
    fun broadcastCustomerDisplayWithDebounce() {
        // Each call cancels the pending one, so several changes within 300 ms produce one message,
        // sent 300 ms after the last change.
        ultimoBroadcast?.cancel()
        ultimoBroadcast = scope.launch {
            delay(300)
            broadcastCustomerDisplay()
        }
    }

    // =====================================================================
    // CAEA
    // =====================================================================

    /**
     * Renueva el CAEA del período si el punto de venta trabaja en modo CAEA: el de la quincena en
     * curso se consulta en AFIP (WSFE), o se solicita si aún no lo tiene, y queda en LocalPOS.caea
     * con sus fechas. Devuelve el texto del error de AFIP, o "" si no hay nada que renovar.
     */
    fun refrescarCAEA(context: Context): String {
        val local = LocalPOS.getLocalPOS()
        // Nothing is done outside CAEA mode or while the stored code still covers today.
        if (!local.modoCAEA || caeaVigente() != null) return ""
        Log.d("VentaViewModel", "Refrescando CAEA")
        return try {
            val hoy = Calendar.getInstance()
            // Calendar months start at 0, hence the +1, and the period is year × 100 + month. Days
            // 1 to 15 are fortnight 1 and the rest fortnight 2.
            val periodo = hoy.get(Calendar.YEAR) * 100 + hoy.get(Calendar.MONTH) + 1
            val orden: Short = if (hoy.get(Calendar.DAY_OF_MONTH) <= 15) 1 else 2
            Utils.initWsfe(Service.WSFE, local.bFEEnProduccion)
            val wsfe = wsfeManager()
            // The calls block this thread while AFIP answers. An existing CAEA is queried first,
            // and a WsfeException from the query leads to requesting one; a failed request goes to
            // the outer catch.
            val otorgado = try { wsfe.fecaeaConsultar(periodo, orden) } catch (e: WsfeException) { wsfe.fecaeaSolicitar(periodo, orden) }
            // Turns AFIP's yyyyMMdd into yyyy-MM-dd, the form that caeaVigente compares.
            val dia = { f: String -> "${f.substring(0, 4)}-${f.substring(4, 6)}-${f.substring(6, 8)}" }
            local.caea.apply {
                if (orden.toInt() == 1) {
                    AFIPCAEA1Q = otorgado.caea; AFIPCAEA1QFECHA = dia(otorgado.fchVigDesde); AFIPCAEA1QVIGENCIA = dia(otorgado.fchVigHasta)
                } else {
                    AFIPCAEA2Q = otorgado.caea; AFIPCAEA2QFECHA = dia(otorgado.fchVigDesde); AFIPCAEA2QVIGENCIA = dia(otorgado.fchVigHasta)
                }
            }
            // Saved through LocalPOS.guardarCAEA once the three fields of the fortnight are set.
            local.guardarCAEA(context)
            ""
        } catch (e: Exception) {
            Log.e("VentaViewModel", "Error al refrescar el CAEA", e)
            e.message ?: "Sin conexión con el servicio de CAEA"
        }
    }

    /** El CAEA de la quincena en curso guardado en LocalPOS.caea, con su vigencia (yyyy-MM-dd); null si no hay. */
    private fun caeaVigente(): Pair<String, String>? {
        val caea = LocalPOS.getLocalPOS().caea
        val hoy = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Days 1 to 15 of today's date pick the first fortnight's fields, and later days pick the
        // second.
        val (codigo, desde, hasta) = if (hoy.takeLast(2).toInt() <= 15) Triple(caea.AFIPCAEA1Q, caea.AFIPCAEA1QFECHA, caea.AFIPCAEA1QVIGENCIA)
            else Triple(caea.AFIPCAEA2Q, caea.AFIPCAEA2QFECHA, caea.AFIPCAEA2QVIGENCIA)
        // yyyy-MM-dd strings sort like dates, so string comparison checks the window; an empty
        // code gives null.
        return if (codigo.isNotEmpty() && desde <= hoy && hoy <= hasta) codigo to hasta else null
    }

    /**
     * Informa a AFIP un comprobante emitido con CAEA (la venta [id], con su número y su tipo). Si
     * AFIP no lo acepta o no hay conexión, el resultado queda con ok = false y el error, para que
     * se vuelva a informar.
     */
    fun caeaRegInformativo(
        id: String, tipo: String, caea: String, fcaea: String, cliente: Clientes, items: List<Ventasitems?>,
        idPV: Int, numero: Int, cuit: Long, ncTipoDoc: String?, venta: Ventas?, context: Context,
        reintentar: Boolean = false
    ): ResultadoCAEA {
        // Number and type come from the sale when one is given, else from the arguments. CAE and
        // due date are always the arguments.
        val resultado = ResultadoCAEA(iNumDoc = venta?.idnumdoc ?: numero, sTipoDoc = venta?.idtipodoc ?: tipo, CAE = caea, CAEFchVto = fcaea)
        try {
            // runBlocking holds the calling thread until informing ends, and any exception leaves
            // ok false with its message.
            runBlocking { Globales.informarVentaCAEA(id, caea, context) }
            resultado.ok = true
        } catch (e: Exception) {
            resultado.sErrMsg = e.message ?: ""
        }
        return resultado
    }
}

/** Forma de llamada `round(valor, decimales)` del redondeo de [Double.round]. */
fun round(valor: Double, decimales: Int): Double = valor.round(decimales)
