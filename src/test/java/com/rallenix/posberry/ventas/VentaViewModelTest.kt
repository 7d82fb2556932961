/*
 * Unit tests of VentaViewModel's totals, discounts, promotions, payment splits and saving, on a
 * plain Application with an in-memory database. setUp configures LocalPOS for company E1, point of
 * sale 1 and iTipo 0. It also gives the model a Consumidor Final customer and a listener that
 * records each onFinishCobrar return code in codigos. Tests therefore check a save's outcome
 * through that list. tearDown destroys the database instance after every test.
 */
package com.rallenix.posberry.ventas

import android.app.Application
import android.content.Context
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Promociones
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.database.usarBaseEnMemoria
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Config replaces the manifest's application class with plain android.app.Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VentaViewModelTest {
    private lateinit var app: Application
    private lateinit var db: POSBerryRoomDatabase
    private lateinit var vm: VentaViewModel
    /**
     * Return codes from onFinishCobrar, in call order; every successful save in these tests
     * reports 0.
     */
    private val codigos = mutableListOf<Int>()

    /**
     * A company E1 product in family F1, whose id is also its code, with stock 100 and
     * rtopedescuento 100.0.
     */
    private fun producto(id: String, precio: Double, iva: Double) = Productos(
        id = id, idempresa = "E1", scodproducto = id, snombre = "Producto $id", rpreciou = precio,
        rtopedescuento = 100.0, rporciva = iva, rstock = 100.0, idfamilia = "F1"
    )

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).apply {
            dominio = "demo"; usuario = "caja1@demo"; idPV = 1; idEmpresa = "E1"; iTipo = 0
            // With usarPrecioNeto false, rpreciou includes iva, as the totals test shows: 121 at
            // 21 % is 100 net plus 21 iva.
            usarPrecioNeto = false; gbGrabarPSP = false; manejarCuotas = false
        }
        // The app's own database, kept in memory: getDatabase() hands this instance to every caller.
        db = usarBaseEnMemoria(app)
        vm = VentaViewModel(app, false)
        vm.cliente = Clientes(id = "C1", idempresa = "E1", scodcliente = "1", srazonsocial = "Consumidor Final",
            scondicioniva = "Consumidor Final", rtopedescuento = 0.0)
        vm.ventasViewModelListener = object : VentaViewModel.VentaViewModelListener {
            override fun onFinishCobrar(returnCode: Int) { codigos.add(returnCode) }
            override fun onFinishComprobante() {}
            override fun onCancelarPSP() {}
            override fun onAceptarPSP() {}
        }
        vm.imprimirFE = false   // the "don't print" choice of the print dialog
    }

    /** The stored row. */
    private fun guardada(id: String?) = db.ventasDao().traerVenta(id)

    @After
    fun tearDown() {
        // Releases the database instance built for this test.
        POSBerryRoomDatabase.destroyInstance()
    }

    @Test
    fun aSaleOfTwoItemsTotalsPricesWithTheirIva() {
        // grCantProd = 2 applies only to the next agregarItem, so A gets 2 units and B gets 1.
        vm.grCantProd = 2.0
        vm.agregarItem(producto("A", 121.0, 21.0))
        vm.agregarItem(producto("B", 50.0, 0.0))

        assertEquals(2, vm.renglones.size)
        // 2 × 121 + 50 = 292. The net is 2 × 100 + 50 = 250, and the iva is 2 × 21 = 42.
        assertEquals(292.0, vm.totales.total, 0.001)
        assertEquals(250.0, vm.totales.totalNeto, 0.001)
        assertEquals(42.0, vm.totales.totalImpuestos, 0.001)
        assertEquals(1.0, vm.renglones[1].rcantidad, 0.0)   // the chosen quantity applies to one item only
    }

    @Test
    fun aCashSaleIsSavedNumberedAndEntersTheOpenCashRegister() = runBlocking {
        // The register opens with 1000, and traerCajaAbierta(1) returns the open register of point
        // of sale 1.
        Globales.abrirCaja(app, 1000.0)
        val idcaja = db.cajasDao().traerCajaAbierta(1)!!
        vm.agregarItem(producto("A", 121.0, 21.0))
        // One cash tender that covers the full 121.
        vm.tarjetas.add(Tarjetas().apply { tipo = "efectivo"; nombre = "Efectivo"; codigo = "EFE"; total = 121.0; totalConCoeficiente = 121.0; coeficiente = 1.0 })

        // The outcome arrives through onFinishCobrar, which is why codigos is checked first.
        vm.prepararVenta("CDO", app, false)

        // mensjeDeErrorAPI is the assertion message, so a failed save shows the model's error
        // text.
        assertEquals(vm.mensjeDeErrorAPI, listOf(0), codigos)
        val venta = guardada(vm.idventa)
        // With iTipo 0, the sale is stored as PSP with the first number, 1.
        assertEquals("PSP", venta.idtipodoc)
        assertEquals(1, venta.idnumdoc)
        assertEquals(121.0, venta.rtotbruto, 0.001)
        // The sale produces one cash movement on the open register, for its full amount.
        val movs = db.movcajaDao().traerMovcajaDeVenta(vm.idventa!!)
        assertEquals(1, movs.size)
        assertEquals(idcaja, movs[0].idcaja)
        assertEquals(121.0, movs[0].rimporte, 0.001)

        // the next sale takes the next number
        vm.reset(); vm.agregarItem(producto("B", 10.0, 0.0)); vm.prepararVenta("CDO", app, false)
        assertEquals(2, guardada(vm.idventa).idnumdoc)
    }

    @Test
    fun aCreditNoteReturnsTheMoneyOutOfTheCashRegisterAndPointsAtTheSale() = runBlocking {
        // The register opens with a balance of 0.
        Globales.abrirCaja(app, 0.0)
        vm.agregarItem(producto("A", 100.0, 0.0))
        vm.prepararVenta("CDO", app, false)
        val original = vm.venta!!

        vm.reset(); vm.agregarItem(producto("A", 100.0, 0.0))
        // Passing the original's idpv, idnumdoc, idtipodoc and cash movements, with the two true
        // flags, yields an NCP document linked to that sale, as the assertions below show.
        vm.prepararVenta("CDO", app, true, true, original.idpv, original.idnumdoc, original.idtipodoc,
            db.movcajaDao().traerMovcajaDeVenta(original.id))

        val nc = guardada(vm.idventa)
        assertEquals("NCP", nc.idtipodoc)
        // NCP has its own sequence and starts at 1, even though PSP has already used 1.
        assertEquals(1, nc.idnumdoc)
        assertEquals("PSP", nc.idnctipodoc)
        assertEquals(original.idnumdoc, nc.idncnumdoc)
        assertEquals(1, nc.iaplicstock)
        // The credit note's single movement is -100, which takes the refunded amount out of the
        // register.
        assertEquals(-100.0, db.movcajaDao().traerMovcajaDeVenta(vm.idventa!!).single().rimporte, 0.001)
        // One 0 for the sale and one for the credit note.
        assertEquals(listOf(0, 0), codigos)
    }

    @Test
    fun discountsAreTakenOffTheNetAndTheIva() {
        // agregarItem returns the line it added, so a and b are read again after each change.
        val a = vm.agregarItem(producto("A", 121.0, 21.0))
        val b = vm.agregarItem(producto("B", 100.0, 0.0))

        vm.seteaDescuentoPorcentual(a.idrenglon, 10.0)          // 10% of the net 100
        assertEquals(10.0, a.rdescuentos, 0.001)
        assertEquals(108.9, a.rtotal, 0.001)                     // (100 - 10) * 1.21
        vm.seteaDescuentoValor(b.idrenglon, 25.0)                // an amount becomes its percentage
        assertEquals(25.0, b.discount, 0.001)
        // 25 off B's 100 leaves 75, so the sale totals 108.9 + 75 = 183.9.
        assertEquals(183.9, vm.totales.total, 0.001)
        vm.seteaDescuentoPorcentual(b.idrenglon, 100.0)          // a free line
        assertEquals(0.0, b.rtotal, 0.0)
        // With B free, only A's 108.9 remains.
        assertEquals(108.9, vm.totales.total, 0.001)

        // A global 50 % replaces each line's own discount: A becomes 121 × 0.5 = 60.50 and B
        // becomes 100 × 0.5 = 50.
        vm.seteaDescuentoGlobal(50.0)
        assertEquals(50.0, a.discount, 0.0)
        assertEquals(110.5, vm.totales.total, 0.001)             // 60.50 + 50
    }

    @Test
    fun promotionsApplyOnlyWhenInForceAndTheConditionIsMet() {
        // Each promotion gives a 20 % bonus on product A once a minimum quantity is reached;
        // bactivo is T or F.
        fun promo(id: String, activo: String, minimo: Double) = Promociones(id = id, idempresa = "E1",
            sdescripcion = "Promo $id", sleyendaticket = "", bactivo = activo, cond1idref = "A",
            cond1rcantidad = minimo, bonif1rporcentaje = 20.0)
        // P1 is active and needs 3 units. P2 is inactive and needs only 1, so it must not apply
        // even though A meets its minimum.
        vm.promociones = listOf(promo("P1", "T", 3.0), promo("P2", "F", 1.0))
        val a = vm.agregarItem(producto("A", 100.0, 0.0))
        vm.agregarItem(producto("B", 100.0, 0.0))

        // Promotions are recomputed by this explicit call after each change in the test.
        vm.actualizarPromociones()
        assertEquals(200.0, vm.totales.total, 0.001)             // 1 of 3 units: no promotion

        vm.seteaCantidad(a.idrenglon, 3.0)
        vm.actualizarPromociones()
        assertEquals("P1", a.idpromocion)
        // 20 % of 3 × 100 is 60.
        assertEquals(60.0, a.rpromociones, 0.001)
        assertEquals(340.0, vm.totales.total, 0.001)             // 300 - 20% + 100

        vm.seteaCantidad(a.idrenglon, 1.0)
        vm.actualizarPromociones()
        // Going below 3 units clears the promotion: idpromocion returns to empty and the total to
        // 200.
        assertEquals("", a.idpromocion)
        assertEquals(200.0, vm.totales.total, 0.001)
    }

    @Test
    fun cashBonusCardInstalmentsAndWhatIsLeftToPay() {
        vm.agregarItem(producto("A", 1000.0, 0.0))
        val t = vm.totales

        // A 10 % cash bonus: 1000 selected with the flag true comes to 900, and with false the
        // bonus and its legend go away.
        t.rBonifEfectivo = 10.0
        t.seleccionarEfectivo(1000.0, true)
        assertEquals(900.0, t.totalEfectivo, 0.001)
        assertEquals("EFE", t.scondpago)
        t.seleccionarEfectivo(1000.0, false)
        assertEquals(1000.0, t.totalEfectivo, 0.001)
        assertEquals("", t.leyenda)

        // manejarCuotas decides whether the card coefficient applies: 1000 × 1.2 = 1200 when true,
        // and 1000 when false.
        LocalPOS.getLocalPOS().manejarCuotas = true
        t.seleccionarCredito(1000.0, 1.2, "VISA", 3, "TAR")
        assertEquals(1200.0, t.totalCredito, 0.001)
        assertEquals("TAR", t.scondpago)
        LocalPOS.getLocalPOS().manejarCuotas = false
        t.seleccionarCredito(1000.0, 1.2, "VISA", 3, "TAR")
        assertEquals(1000.0, t.totalCredito, 0.001)

        // saldoRestante uses the tenders' totals without coefficient: 1000 − (400 + 100) = 500.
        // The cash sum counts only the efectivo tender, 400. The final sum uses the coefficient:
        // 400 + 120 = 520.
        vm.tarjetas.add(Tarjetas().apply { tipo = "efectivo"; total = 400.0; totalConCoeficiente = 400.0 })
        vm.tarjetas.add(Tarjetas().apply { tipo = "credito"; total = 100.0; totalConCoeficiente = 120.0 })
        assertEquals(500.0, vm.saldoRestante, 0.001)
        assertEquals(400.0, vm.sumarTotalesTarjetaEnEfectivo(), 0.001)
        assertEquals(520.0, vm.sumarTotalFinal(), 0.001)
    }

    @Test
    fun aFiscalPointOfSaleIssuesTheInvoiceLetterOfTheCustomer() = runBlocking {
        // iTipo 2 and the point of sale's own IVA condition decide the invoice letter. Both are
        // restored at the end, because LocalPOS is shared between tests.
        val local = LocalPOS.getLocalPOS()
        local.iTipo = 2; local.condicionIVA = "Responsable Inscripto"
        // Saves one sale to a customer with the given condition and returns the stored document
        // type.
        fun venta(condicion: String): String {
            vm.reset(); vm.agregarItem(producto("A", 121.0, 21.0))
            vm.cliente.scondicioniva = condicion
            runBlocking { vm.prepararVenta("CDO", app, false) }
            return guardada(vm.idventa).idtipodoc
        }
        // A Responsable Inscripto seller issues FCA to a Responsable Inscripto and FCB to a
        // Consumidor Final. A Monotributista seller issues FCC whoever the buyer is.
        assertEquals("FCA", venta("Responsable Inscripto"))
        assertEquals("FCB", venta("Consumidor Final"))
        local.condicionIVA = "Monotributista"
        assertEquals("FCC", venta("Responsable Inscripto"))
        assertEquals(listOf(0, 0, 0), codigos)
        local.iTipo = 0; local.condicionIVA = ""
    }
}
