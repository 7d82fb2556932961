/*
 * Checks two pieces of core logic on a plain Application under Robolectric. The first is the
 * one-shot recent-login flag kept in the login_state preferences. The second is
 * Globales.ParserCodigoDeBarras splitting scale labels according to the LocalPOS barcode settings.
 */
package com.rallenix.posberry

import android.app.Application
import android.content.Context
import com.rallenix.posberry.ventastablet.CodigoDeBarras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreSessionAndBarcodeTest {

    @Test
    fun aLoginMarkedByMainActivityIsSeenOnceByTheSalesScreen() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The timestamp is set to now so the flag counts as recent, and commit writes
        // synchronously, so the check that follows sees it.
        context.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
            .putBoolean("login_exitoso_reciente", true)
            .putLong("login_exitoso_timestamp", System.currentTimeMillis())
            .commit()

        assertTrue(LauncherActivity.huboLoginExitosoReciente(context))
        // After clearing, the same check must report false, so the flag is seen by only one
        // reader.
        LauncherActivity.limpiarLoginExitosoReciente(context)
        assertFalse(LauncherActivity.huboLoginExitosoReciente(context))
    }

    @Test
    fun aPricedScaleLabelGivesTheProductCodeAndThePrice() {
        val context: Context = RuntimeEnvironment.getApplication()
        val localPOS = LocalPOS.getLocalPOS(context)
        localPOS.codeBarInicio = "20"
        localPOS.codeBarFormato = 1
        localPOS.codeBarContiene = 0
        localPOS.codeBarDecimales = 2

        // With prefix "20" and two decimals, the assertions expect "2000123123455" to give code
        // "00123" and price 12345 / 100 = 123.45.
        val codigo = Globales.ParserCodigoDeBarras(context, CodigoDeBarras().apply { sCodBarra = "2000123123455" })

        assertEquals("00123", codigo.sCodigo)
        assertEquals(123.45, codigo.rPrecio, 0.001)
    }

    @Test
    fun aFormat4LabelHasAFourDigitPluAndSevenDigitsOfWeight() {
        val context: Context = RuntimeEnvironment.getApplication()
        // format 4 as the settings screen names it: 1 prefix digit, 4 PLU, 7 amount/weight
        LocalPOS.getLocalPOS(context).apply { codeBarInicio = "2"; codeBarFormato = 4; codeBarContiene = 1 }

        // The label splits as 2 | 0123 | 0002250 | 5, and the assertions expect 0123 as the code
        // and 2.25 as the quantity.
        val codigo = Globales.ParserCodigoDeBarras(context, CodigoDeBarras().apply { sCodBarra = "2012300022505" })

        assertEquals("0123", codigo.sCodigo)
        assertEquals(2.25, codigo.rCantidad, 0.001)
    }
}
