/*
 * Drives CargarFacturaActivity against an in-memory Room database. The database is seeded with a
 * supplier plus a tax or a product, all under company E1, the same company set on the LocalPOS
 * singleton. Each test sets field texts and clicks buttons as a user would. It uses esperar to run
 * the main looper until the screen's asynchronous loads or its closing have happened. For the
 * length of each test the default time zone is Buenos Aires, so a date typed on screen, stored and
 * formatted back lands on the same calendar day.
 */
package com.rallenix.posberry.compras

import android.app.AlertDialog
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Impuestos
import com.rallenix.posberry.data.ListaImpuestos
import com.rallenix.posberry.data.ListaProveedores
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.elegirDia15
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** A supplier's type A invoice of two service lines: listed and totalled on the screen, then the purchase saved with its items, the date picked and the IVA typed in its tax row. */
@RunWith(RobolectricTestRunner::class)
class CargarFacturaActivityTest {
    private val zona = TimeZone.getDefault()
    @Before fun zonaDelComercio() = TimeZone.setDefault(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"))
    @After fun restaurarZona() = TimeZone.setDefault(zona)

    /**
     * Polls cond, idling the main looper and sleeping 20 ms between checks so that posted
     * callbacks run. The test fails through assertTrue once 10 seconds pass without cond holding.
     */
    private fun esperar(cond: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10_000
        while (!cond()) { assertTrue(System.currentTimeMillis() < fin); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun twoServiceLinesAreTotalledWithTheirIvaAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        // These LocalPOS values are set before the database is seeded and the activity is built.
        // The seeded rows carry the same idEmpresa E1.
        LocalPOS.getLocalPOS(app).apply { dominio = "compras"; idEmpresa = "E1"; idSucursal = 1; idPV = 1 }
        val db = usarBaseEnMemoria(app)
        runBlocking { db.proveedoresDao().insertarProveedores(ListaProveedores().apply {
            add(Proveedores("PR1", "E1", "001", "Servicios del Sur SA", bdeservicios = "T")) })
            db.impuestosDao().insertarImpuestos(ListaImpuestos().apply { add(Impuestos("1", "E1", "IVA 21%", 21.0, 1, 1)) }) }
        val a = Robolectric.buildActivity(CargarFacturaActivity::class.java).setup().get()
        // Lines are typed only after the screen has loaded the supplier and its one IVA tax.
        esperar { a.proveedor != null && a.impuestosList.size == 1 }
        a.autoCompleteTipoFactura.setText("Factura de Compra A")
        // Each triple is a service name, a quantity and a unit price, all typed as text.
        for ((nombre, cantidad, precio) in listOf(Triple("Flete", "1", "1000"), Triple("Mantenimiento", "3", "500"))) {
            a.binding.etNombreServicio.setText(nombre)
            a.findViewById<EditText>(R.id.etCantidad).setText(cantidad)
            a.findViewById<EditText>(R.id.etPrecio).setText(precio)
            Thread.sleep(550)   // the add button ignores a second press within 500 ms
            a.findViewById<android.view.View>(R.id.btnAgregar).performClick()
        }
        // IVA 21 % on 1,000 + 3 × 500
        assertEquals("2,500.00", a.binding.etSubtotal.text.toString())
        // The IVA is 2,500 × 0.21 = 525, so the total is 2,500 + 525 = 3,025. Both figures are
        // shown with comma grouping and two decimals.
        assertEquals("3,025.00", a.binding.etTotal.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.binding.recyclerViewItems.getChildAt(0).width > 0)   // the lines are listed, not 0 px wide

        // no invoice number: refused
        a.binding.btnGuardarCompra.performClick()
        // Without an invoice number the save only shows this toast. The single() further down
        // confirms that just one purchase ends up stored.
        assertEquals(app.getString(R.string.por_favor_ingrese_factura), ShadowToast.getTextOfLatestToast())
        // The two parts of the number, 0003 and 00001234, are stored as idpv 3 and idnumdoc 1234.
        a.editTextNumeroPrimeros4.setText("0003"); a.editTextNumeroUltimos8.setText("00001234")
        val hoy = SimpleDateFormat("dd/MM/yyyy").format(Date())
        // elegirDia15 picks a day in the date picker and returns its text, which the date field
        // must then show.
        val dia15 = elegirDia15(a, a.editTextFecha)
        assertEquals(dia15, a.editTextFecha.text.toString())
        a.editTextFechaContable.setText(hoy); a.editTextVtoCAI.setText(hoy)
        a.binding.etImpuestos.setText("30")   // other taxes of a type A invoice
        val iva = a.binding.rvImpuestos.getChildAt(0).findViewById<EditText>(R.id.montoEditText)   // the IVA 21 % row
        iva.requestFocus(); iva.setSelection(iva.length())   // tapped right of its text, then 525 typed
        // Each digit character maps to KEYCODE_0 plus its value and is sent as a key down and a
        // key up. Because the cursor was placed at the end, 525 is appended to the row's text.
        for (c in "525") (KeyEvent.KEYCODE_0 + (c - '0')).let { iva.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it)); iva.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it)) }
        Thread.sleep(550)
        a.binding.btnGuardarCompra.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The saved rows are read only after the confirmed save has closed the activity.
        esperar { a.isFinishing }

        val compra = db.comprasDao().traerParaCargarEnApi().single()
        // A type A purchase invoice is stored under document type CCA.
        assertEquals(listOf("CCA", 3, 1234), listOf(compra.idtipodoc, compra.idpv, compra.idnumdoc))
        // The stored date is ISO 8601 in UTC. Formatted back in the Buenos Aires zone, it must
        // give the day picked.
        assertEquals(dia15, SimpleDateFormat("dd/MM/yyyy").format(Globales.fromISO8601UTC(compra.fdocumento!!)!!))
        assertEquals(30.0, compra.rtotimpuestos!!, 0.001)
        assertEquals(2500.0, compra.rtotneto!!, 0.001)
        assertEquals(3025.0, compra.rtotbruto!!, 0.001)
        // Each item's rtotal includes its 21 % IVA: 1,000 × 1.21 = 1,210 and 3 × 500 × 1.21 =
        // 1,815. The items are ordered by their line number.
        assertEquals(listOf("Flete" to 1210.0, "Mantenimiento" to 1815.0),
            db.comprasDao().traerComprasItemsPorID(compra.id).sortedBy { it.idnumlinea }.map { it.sconcepto to it.rtotal })
        // The 525 typed into the IVA row is stored against tax id 1.
        assertEquals(listOf("1" to 525.0), db.impuestosxcompraDao().traerParaCargarEnApi().map { it.idimpuesto to it.rmonto })
    }

    @Test
    fun aTypeALineOfAProductWithDgrAndInternalTaxKeepsItsTypedNetPrice() {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS(app).apply { dominio = "compras"; idEmpresa = "E1"; idSucursal = 1; idPV = 1 }
        val db = usarBaseEnMemoria(app)
        runBlocking {
            db.proveedoresDao().insertarProveedores(ListaProveedores().apply { add(Proveedores("PR1", "E1", "001", "Bodega del Valle SA", bdeproductos = "T")) })
            db.productosDao().insertarProducto(Productos(id = "P1", idempresa = "E1", scodproducto = "1", snombre = "Vino", rpreciou = 200.0,
                rtopedescuento = 0.0, bactivo = "T", rporciva = 21.0, rporcdgr = 3.0, rvalorimpinterno = 5.0))
        }
        val a = Robolectric.buildActivity(CargarFacturaActivity::class.java).setup().get()
        // Waits until the supplier is loaded and mapaObjetos is no longer empty before the product
        // is typed.
        esperar { a.proveedor != null && a.mapaObjetos.isNotEmpty() }
        a.autoCompleteTipoFactura.setText("Factura de Compra A")
        // The product is picked by its code and name text, the form the field is given here.
        a.findViewById<EditText>(R.id.autoCompleteProducto).setText("1 - Vino")
        a.findViewById<EditText>(R.id.etCantidad).setText("2")
        a.findViewById<EditText>(R.id.etPrecio).setText("100")
        Thread.sleep(550)   // the add button ignores a second press within 500 ms
        a.findViewById<android.view.View>(R.id.btnAgregar).performClick()
        // 2 × 100 net; each at 100 + 21 % IVA + 3 % DGR + 5 internal tax = 129
        assertEquals("200.00", a.binding.etSubtotal.text.toString())
        // The typed 100 stands as the net price instead of the product's stored 200. Two units at
        // 129 each make 258.
        assertEquals("258.00", a.binding.etTotal.text.toString())
    }
}
