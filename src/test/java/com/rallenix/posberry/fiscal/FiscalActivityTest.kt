/*
 * Drives the fiscal closing screen against an in-process HTTP server that records each request
 * body sent to fiscal.json and answers from a queue of scripted replies. The cierre helper points
 * the shared printer list at that server and selects it through the "printer" preference. It then
 * presses the X or Z button, confirms the dialog and waits for the expected number of requests.
 * Uncaught exceptions from background threads are gathered by a temporary default handler and must
 * stay empty. The static printer IP and the handler are restored after each test.
 */
package com.rallenix.posberry.fiscal

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.gson.JsonParser
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.configuracion.ListaImpresoraConfig
import com.rallenix.posberry.endpoints.Conexion
import com.rallenix.posberry.hasar.ImpresoraFiscal
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

/** X/Z closings of a networked fiscal printer (a local stand-in of its fiscal.json endpoint). */
@RunWith(RobolectricTestRunner::class)
class FiscalActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * ImpresoraFiscal.IP is static, so its value is saved here and put back in stop for the next
     * test.
     */
    private val ipOriginal = ImpresoraFiscal.IP
    private val recibidos = ConcurrentLinkedQueue<String>()
    private val respuestas = ConcurrentLinkedQueue<String>()
    private val fallos = Collections.synchronizedList(mutableListOf<Throwable>())
    private val handlerOriginal = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Port 0 lets the system choose a free port, read later through server.address.port. A backlog
     * of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/fiscal.json") { ex ->
            recibidos += ex.requestBody.readBytes().decodeToString()
            // Replies are consumed in the order they were queued. Once the queue is empty, every
            // request gets {}.
            val r = (respuestas.poll() ?: "{}").toByteArray()
            ex.sendResponseHeaders(200, r.size.toLong())
            ex.responseBody.use { it.write(r) }
        }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
        ImpresoraFiscal.IP = ipOriginal
        Thread.setDefaultUncaughtExceptionHandler(handlerOriginal)
    }

    private fun cierre(letra: String, enviados: Int) {
        // Exceptions on threads other than the test's would otherwise be lost. Collecting them
        // lets the final assertion fail the test.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> fallos += e }
        LocalPOS.getLocalPOS().impresoras = ListaImpresoraConfig().apply {
            add(ImpresoraConfig().apply { id = "IF"; sTipo = "hasar2dagen"; sWIFI = "127.0.0.1:${server.address.port}" })
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("printer", "IF").commit()
        ShadowToast.reset()
        Robolectric.buildActivity(FiscalActivity::class.java).setup().use { c ->
            c.get().findViewById<android.view.View>(if (letra == "X") R.id.btnCierreX else R.id.btnCierreZ)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val fin = System.currentTimeMillis() + 10_000
            // The wait stops as soon as the expected requests have arrived, a background failure
            // has occurred, or 10 s have passed.
            while (recibidos.size < enviados && fallos.isEmpty() && System.currentTimeMillis() < fin) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            }
            Thread.sleep(if (enviados == 0) 500 else 200)   // the reply is read and checked on the IO thread
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(emptyList<Throwable>(), fallos.toList())
    }

    /**
     * Builds a CerrarJornadaFiscal reply. The fiscal text goes inside the Fiscal state array:
     * empty for a clean closing, or a quoted code such as ErrorEjecucion.
     */
    private fun jornada(fiscal: String) = """{"CerrarJornadaFiscal":{"Estado":{"Impresora":[],"Fiscal":[$fiscal]},"Numero":12}}"""

    @Test
    fun anXClosingIsSentToThePrinterAndAFailureShown() {
        respuestas += jornada("")
        cierre("X", 1)
        assertEquals("ReporteX", JsonParser.parseString(recibidos.poll()).asJsonObject["CerrarJornadaFiscal"].asJsonObject["Reporte"].asString)
        assertNull(ShadowToast.getTextOfLatestToast())

        respuestas += jornada("\"ErrorEjecucion\"")
        cierre("Z", 1)
        assertTrue(recibidos.poll()!!.contains("ReporteZ"))
        assertEquals("Error de Cierre Z", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aClosingWhileTheControllerIsBusyWaitsForItAndShowsItsResult() {
        // Trace of the exchange. The ReporteZ request gets ControladorOcupado. The client then
        // sends ConsultarEstadoEspera, gets the same back, sends it again and receives the closing
        // with ErrorEjecucion, which raises the toast. That makes three requests in all.
        respuestas += """{"ControladorOcupado":{}}"""
        respuestas += """{"ConsultarEstadoEspera":{}}"""
        respuestas += jornada("\"ErrorEjecucion\"")
        cierre("Z", 3)
        assertTrue(recibidos.poll()!!.contains("ReporteZ"))
        // After the first request has been polled, both remaining bodies must be the waiting
        // query.
        assertEquals(listOf("{\"ConsultarEstadoEspera\":{}}", "{\"ConsultarEstadoEspera\":{}}"), recibidos.toList())
        assertEquals("Error de Cierre Z", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedTableRangeRequestReturnsNoRange() {
        val apiURL = LocalPOS.getLocalPOS().apiURL
        LocalPOS.getLocalPOS().apiURL = "http://127.0.0.1:${server.address.port}/"
        // Stopping the server before the call makes the connection fail. The apiURL is restored in
        // finally, so a failing assertion does not leave the loopback URL behind.
        server.stop(0)
        try { assertNull(Conexion().getRangoDeMesas()) } finally { LocalPOS.getLocalPOS().apiURL = apiURL }
    }

    @Test
    fun anUnreachablePrinterDoesNotCrashTheClosing() {
        server.stop(0)
        // With zero expected requests the wait loop is skipped. Only the 500 ms sleep runs before
        // the check that no thread crashed.
        cierre("X", 0)
    }
}
