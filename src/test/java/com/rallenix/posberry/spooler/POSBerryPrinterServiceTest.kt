/*
 * Drives POSBerryPrinterService under Robolectric against job files written to the app's files
 * directory and a printer config for Caja at 127.0.0.1. On the first start nothing listens, so
 * delivery fails and the jobs' retry count and their paused and failed flags change. A
 * ServerSocket is then bound to loopback port 9100, and it receives what the second start sends.
 * Assertions poll with esperar, since the job files change after startCommand returns.
 */
package com.rallenix.posberry.spooler

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.configuracion.ListaImpresoraConfig
import com.rallenix.posberry.impresoras.ArchivoImpresorasJSON
import com.rallenix.posberry.impresoras.ImpresionJSON
import com.rallenix.posberry.impresoras.Impresoras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The print spooler service: queued job files, their retry/pause states, and delivery to the printer. */
@RunWith(RobolectricTestRunner::class)
class POSBerryPrinterServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Impresoras, given the app context, writes and reads the job JSON in filesDir.
     */
    private val impr = Impresoras().apply { setContext(app) }

    /**
     * Writes a job file whose name is also its id, for printer Caja, holding one imprimirLinea
     * call with texto and 0.0. reintentos and pausado preset its retry state.
     */
    private fun job(nombre: String, texto: String, reintentos: Int = 0, pausado: Boolean = false) =
        File(app.filesDir, nombre).apply {
            writeText(impr.writeJSONToText(ArchivoImpresorasJSON().apply {
                id = nombre; impresora = "Caja"; retryCount = reintentos; paused = pausado
                impresion += ImpresionJSON("imprimirLinea", listOf(texto, 0.0))
            }))
        }

    private fun esperar(cond: () -> Boolean) {
        // Polls every 50 ms for up to 20 seconds, then checks cond once more so that a timeout
        // fails with "timed out".
        val fin = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < fin) Thread.sleep(50)
        assertTrue("timed out", cond())
    }

    @Test
    fun jobsAreRetriedPausedAfterTheLimitAndPrintedOnceThePrinterAnswers() {
        LocalPOS.getLocalPOS().impresoras = ListaImpresoraConfig().apply {
            // The name Caja matches the impresora field the jobs carry; the printer is generica1
            // over wifi at 127.0.0.1.
            add(ImpresoraConfig().apply { sNombre = "Caja"; sTipo = "generica1"; sConexion = "wifi"; sWIFI = "127.0.0.1"; sPapel = "58mm" })
        }
        // The printer list is saved before the service is built.
        LocalPOS.getLocalPOS().guardarImpresoras(app)
        // The retry count starts at 99, so one more failed attempt brings it to 100, which is the
        // count expected below together with paused.
        val ultimo = job("impresion_1", "uno", reintentos = 99)
        // This job is already paused at 5 retries. Its count must still be 5 afterwards, showing
        // paused jobs are not attempted.
        val pausado = job("impresion_2", "dos", reintentos = 5, pausado = true)

        // create, then startCommand with flags 0 and startId 1, begins the first pass.
        val servicio = Robolectric.buildService(POSBerryPrinterService::class.java).create().startCommand(0, 1)
        try {
            // the printer does not answer: the job reaching the retry limit is marked failed and paused
            esperar { impr.readJSONFromFile(ultimo.name)?.failed == true }
            assertEquals(true to 100, impr.readJSONFromFile(ultimo.name)!!.let { it.paused to it.retryCount })
            // An entry in problematicPrinters begins with the printer's name and a colon.
            assertTrue(POSBerryPrinterService.problematicPrinters.any { it.startsWith("Caja: ") })
            assertEquals(5, impr.readJSONFromFile(pausado.name)!!.retryCount)

            // once the printer answers, a new job is printed and removed; paused ones are not sent
            val server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 9100)) }
            val recibido = ByteArrayOutputStream()
            // Accepts one connection and copies its bytes until the sender closes; use closes both
            // the socket and the server.
            val lector = thread { server.use { s -> s.accept().use { it.getInputStream().copyTo(recibido) } } }
            val nuevo = job("impresion_3", "tres")
            // startId 2 starts another pass, which picks up impresion_3.
            servicio.startCommand(0, 2)
            // A printed job's file is deleted, so its absence marks delivery.
            esperar { !nuevo.exists() }
            // Waits up to 10 seconds for the reader to finish copying before the bytes are read.
            lector.join(10_000)
            val texto = recibido.toString()
            assertTrue(texto, texto.contains("tres\n"))
            // Neither the failed job's text nor the paused job's text reached the socket, and both
            // files remain.
            assertFalse(texto.contains("uno") || texto.contains("dos"))
            assertTrue(ultimo.exists() && pausado.exists())
        } finally {
            // The service is destroyed in finally so it stops even when an assertion fails.
            servicio.destroy()
        }
    }
}
