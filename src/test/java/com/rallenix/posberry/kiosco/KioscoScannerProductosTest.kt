package com.rallenix.posberry.kiosco

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import com.rallenix.posberry.KioscoScannerProductos
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The kiosk's self-scan reads scale labels as the sales screen's search does. */
@RunWith(RobolectricTestRunner::class)
class KioscoScannerProductosTest {

    @Test
    fun aScaleLabelAddsTheProductWithItsWeightAndAWrongCheckDigitIsRefused() {
        val app = RuntimeEnvironment.getApplication() as Application
        // scale labels: prefix 20, 5-digit PLU, weight in grams
        LocalPOS.getLocalPOS(app).apply { dominio = "kiosco"; codeBarInicio = "20"; codeBarFormato = 1; codeBarContiene = 1 }
        runBlocking { usarBaseEnMemoria(app).productosDao().reemplazarItem(Productos(id = "Q1", idempresa = "E1", scodproducto = "123",
            snombre = "Queso", rpreciou = 1000.0, rtopedescuento = 0.0, besfraccionado = "T", bactivo = "T")) }
        val venta = VentaViewModel.getVentaViewModel(app).apply { reset(); productos = null; listaDePrecios = 1 }
        val kiosco = Robolectric.buildActivity(KioscoScannerProductos::class.java).setup().get()
        fun escanear(codigo: String) {
            Thread.sleep(1100)   // the screen drops a code read within a second of the last
            (codigo.map { KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER)
                .forEach { kiosco.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it)) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        escanear("2000123015002")   // PLU 00123, 1.500 kg
        assertEquals(listOf("Queso" to 1.5), venta.renglones.map { it.snombre to it.rcantidad })
        assertEquals(1500.0, venta.totales.total, 0.001)
        escanear("2000123015003")
        assertEquals("Código de barras inválido: 2000123015003", ShadowToast.getTextOfLatestToast())
        assertEquals(1, venta.renglones.size)
    }
}
