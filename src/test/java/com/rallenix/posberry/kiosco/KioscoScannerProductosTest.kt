/*
 * Feeds a scale label to KioscoScannerProductos as key events, digits then Enter, and checks the
 * line and total in the shared VentaViewModel. The scale settings are written to preferences and
 * the product to an in-memory database before the screen is built.
 */
package com.rallenix.posberry.kiosco

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import androidx.preference.PreferenceManager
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

/** The kiosk's self-scan reads scale labels with the stored scale settings, as the sales screen's search does. */
@RunWith(RobolectricTestRunner::class)
class KioscoScannerProductosTest {

    @Test
    fun aScaleLabelAddsTheProductWithItsWeightAndAWrongCheckDigitIsRefused() {
        val app = RuntimeEnvironment.getApplication() as Application
        LocalPOS.getLocalPOS(app).dominio = "kiosco"
        // scale labels as the settings screen stores them (the sales screen never opened): prefix 21, 5-digit PLU, weight
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("inicio_cod_barras", "21")
            .putString("codigo_formato", "1").putString("codigo_contiene", "1").commit()
        // Code "123" and besfraccionado = "T" let the weighed label match this product at 1000 per
        // unit.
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

        // 9 is the EAN-13 check digit. The odd-position digits give 2+0+1+3+1+0 = 7, and the even
        // ones 1+0+2+0+5+0 = 8, times 3 = 24. The sum is 31, so the check is 9. The total is 1.5 ×
        // 1000 = 1500.
        escanear("2100123015009")   // PLU 00123, 1.500 kg
        assertEquals(listOf("Queso" to 1.5), venta.renglones.map { it.snombre to it.rcantidad })
        assertEquals(1500.0, venta.totales.total, 0.001)
        // This is the same label with check digit 8 instead of 9: a toast names the code, and no
        // line is added.
        escanear("2100123015008")
        assertEquals("Código de barras inválido: 2100123015008", ShadowToast.getTextOfLatestToast())
        assertEquals(1, venta.renglones.size)
    }
}
