/*
 * Checks how Impresoras turns a spooled JSON ticket into output for a generic network printer,
 * with a loopback ServerSocket capturing every byte in place of the device. The printer helper
 * builds an Impresoras with a given type and connection, plus an ESC/POS connection to 127.0.0.1.
 * Other tests cover refused jobs, a drawer command with no connection, and a job saved to and read
 * back from the files directory. The last test passes a dashed line to PrinterHelper through a
 * Detector that records the buffers.
 */
package com.rallenix.posberry.impresoras

import android.view.Gravity
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.rallenix.posberry.configuracion.ImpresoraConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** A spooled ticket as Impresoras sends it to a generic ESC/POS network printer (a local socket here). */
@RunWith(RobolectricTestRunner::class)
class ImpresorasTicketTest {

    private fun ticket() = ArchivoImpresorasJSON().apply {
        impresora = "Caja"
        numeroCaracteres = 32
        impresion += ImpresionJSON("imprimirTitulo", listOf("TICKET", Gravity.CENTER.toDouble()))
        impresion += ImpresionJSON("imprimirTextoIzquierdaDerecha", listOf("Coca", "$ 1.500,00", 10.0))
        impresion += ImpresionJSON("metodoQueNoExiste", listOf("x"))
        impresion += ImpresionJSON("imprimirLinea", listOf("Gracias", Gravity.START))
    }

    private fun printer(conexion: String, tipo: String = "generica1") = Impresoras().apply {
        setContext(RuntimeEnvironment.getApplication())
        val config = ImpresoraConfig().apply { sTipo = tipo; sConexion = conexion; sWIFI = "127.0.0.1"; sPapel = "80mm" }
        setupPrinterConfig(config, ESCPOSPrinterConnection(config.sWIFI))
    }

    @Test
    fun aSpooledTicketReachesTheNetworkPrinterAsEscPosBytes() {
        // reuseAddress lets the fixed port be bound again soon after a previous run has closed it.
        val server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 9100)) }
        val recibido = ByteArrayOutputStream()
        // The reader accepts one connection and copies until the printer side closes it, so
        // recibido ends up holding the whole job.
        val lector = thread { server.use { s -> s.accept().use { it.getInputStream().copyTo(recibido) } } }

        // the job comes back from the JSON text the spooler reads from disk
        val impr = printer("WiFi")
        // Round-tripping through writeJSONToText and readJSONFromText puts the job through the
        // same text parsing the spooler uses.
        val job = impr.readJSONFromText(impr.writeJSONToText(ticket()))!!
        assertTrue(runBlocking { impr.imprimirJSON(job) })
        // The join is capped at 10 s, so a job that never closes the socket cannot hang the test.
        lector.join(10_000)

        val esperado = byteArrayOf(0x1B, 0x40) +
            ("TICKET\n" + "Coca" + " ".repeat(32 - 10 - 4) + "$ 1.500,00\n" + "Gracias\n" + "\n\n\n\n\n").toByteArray()
        assertArrayEquals(esperado, recibido.toByteArray())
    }

    @Test
    fun aJobTheConfiguredPrinterCannotTakeIsNotReportedPrinted() = runBlocking {
        assertFalse(printer("wifi", tipo = "").imprimirJSON(ticket()))
        assertFalse(printer("serie").imprimirJSON(ticket()))
        assertFalse(printer("wifi", tipo = "otra").imprimirJSON(ticket()))
        // nothing listens on the printer's port: the job is not reported printed
        assertFalse(printer("wifi").imprimirJSON(ticket()))
        // Text that is not JSON yields null rather than a job.
        assertNull(Impresoras().readJSONFromText("{ no es json"))
    }

    @Test
    fun aDrawerOpenOnAPrinterThatIsNotConnectedIsNotReportedDone() = runBlocking {
        assertFalse(ESCPOSPrinter("127.0.0.1").openCashDrawer())
    }

    @Test
    fun aSavedJobIsReadBackFromTheSpoolerDirectory() {
        val impr = printer("wifi").apply { setNumeroCaracteres(42) }
        impr.saveJSONToFile("ignorado", "Vale", "Caja", "B-0001-00000012")
        // single fails if the save wrote no matching impresion_ file, or more than one.
        val archivo = RuntimeEnvironment.getApplication().filesDir.listFiles()!!.single { it.name.startsWith("impresion_") }
        val leido = impr.readJSONFromFile(archivo.name)!!
        // The second, third and fourth arguments come back as titulo, impresora and tag. The
        // archivo field is the file's own name.
        assertEquals(listOf("Caja", "Vale", "B-0001-00000012", archivo.name), listOf(leido.impresora, leido.titulo, leido.tag, leido.archivo))
        assertEquals(42, leido.numeroCaracteres)
        assertNull(impr.readJSONFromFile("impresion_no_existe"))
    }

    @Test
    fun aShortTextBetweenDashesReachesThePeripheralPrinter() {
        val enviado = mutableListOf<ByteArray>()
        val helper = PrinterHelper(object : Detector(UIHandler()) {
            override fun addPrintBuffers(buffers: List<ByteArray>) { enviado += buffers }
        }, 32)
        helper.addDashMiddle("TOTAL".toByteArray())
        helper.print()
        // With a width of 32, the 5 characters of TOTAL leave 27 dashes. They are expected as 12
        // before and 15 after, all in a single buffer.
        assertEquals(listOf("-".repeat(12) + "TOTAL" + "-".repeat(15)), enviado.map { String(it) })
    }
}
