/*
 * Tests run under Robolectric against the tool map that FrameworkInitializer.initialize builds
 * from the application. Each test calls a tool's execute with an argument map, then checks the
 * success flag and result text it returns. Query topics take a domain.query form, such as
 * business.info or cash.status, and help is a topic of its own. One test seeds an in-memory
 * database and an open register so the cash topics have rows to count. Another drives the
 * framework's pending-call bookkeeping through a session and then reads the Android log.
 */
package com.rallenix.posberry.soporteia

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.usarBaseEnMemoria
import com.rallenix.posberry.soporteia.tools.framework.FrameworkInitializer
import io.elevenlabs.ConversationClient
import io.elevenlabs.ConversationConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The support assistant's tool calls, answered by the handlers FrameworkInitializer registers. */
@RunWith(RobolectricTestRunner::class)
class FrameworkToolsTest {

    @Test
    fun aQueryToolCallIsAnsweredByTheRegisteredBusinessHandler() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The business name is set before the query runs, so the answer has a known Razón Social
        // to look for.
        LocalPOS.getLocalPOS().razonSocial = "Panadería del Sur"
        val tools = FrameworkInitializer.initialize(app).tools
        // These are exactly the four tool names; adding or renaming a tool breaks this equality.
        assertEquals(setOf("query", "action", "ui", "data_query"), tools.keys)

        val respuesta = tools.getValue("query").execute(mapOf("topic" to "business.info"))
        assertTrue(respuesta.success)
        // The result text is the assertion message, so a failure prints what the handler actually
        // answered.
        assertTrue(respuesta.result, respuesta.result.contains("Razón Social: Panadería del Sur"))
    }

    @Test
    fun helpListsTheRegisteredDomainsAndUnknownCallsFail() = runBlocking {
        val tools = FrameworkInitializer.initialize(RuntimeEnvironment.getApplication()).tools
        val ayuda = tools.getValue("query").execute(mapOf("topic" to "help"))
        assertTrue(ayuda.success)
        // Each entry is a fragment of the help text, either a bracketed domain header or the start
        // of a query line; only its presence is checked, not its order.
        listOf("[business]", "query: info(", "[printer]", "query: list(", "[cash]", "[config]", "[system]").forEach {
            assertTrue(it, ayuda.result.contains(it))
        }
        // In each case below, execute returns normally and reports the failure through success
        // false.
        assertFalse(tools.getValue("query").execute(emptyMap()).success)                            // no topic
        assertFalse(tools.getValue("query").execute(mapOf("topic" to "nadie.info")).success)        // no such domain
        assertFalse(tools.getValue("query").execute(mapOf("topic" to "business.nada")).success)     // no such query
        assertFalse(tools.getValue("action").execute(mapOf("action" to "business.cerrar")).success) // business has no actions
    }

    @Test
    fun theCashToolReportsTheMovementsOfTheOpenRegister() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Company E1 and point of sale 1 are the same values the inserted movements carry in
        // idempresa and idpv.
        LocalPOS.getLocalPOS(app).apply { dominio = "soporte"; idEmpresa = "E1"; idPV = 1 }
        // The database is put in place before the register is opened, and db is kept so movements
        // can be inserted directly.
        val db = usarBaseEnMemoria(app)
        val query = FrameworkInitializer.initialize(app).tools.getValue("query")
        // abrirCaja must come before obtenerCajaAbierta, which supplies the idcaja the movements
        // are tied to.
        Globales.abrirCaja(app, 500.0)
        // the opening balance is the register's, not a movement
        assertTrue(query.execute(mapOf("topic" to "cash.status")).result.contains("Movimientos hoy: 0"))

        // two cash sales, recorded as the checkout records them
        val caja = Globales.obtenerCajaAbierta(app)
        // withIndex gives i = 0 and 1, so the rows are M0 and M1 for sales V0 and V1, with amounts
        // 150.0 and 320.0.
        for ((i, importe) in listOf(150.0, 320.0).withIndex())
            db.movcajaDao().insertarMovcaja(Movcaja(id = "M$i", idempresa = "E1", idcaja = caja, idpv = 1, fmovimiento = Globales.nowString(),
                rimporte = importe, stipomovcaja = "VENTA", idventa = "V$i", scondpago = "EFECTIVO", banulado = "F"))
        // The count goes from 0 to 2 with the two inserted rows.
        assertTrue(query.execute(mapOf("topic" to "cash.status")).result.contains("Movimientos hoy: 2"))
        val movimientos = query.execute(mapOf("topic" to "cash.movements")).result
        // Amounts are shown with two decimals, so 150.0 appears as 150.00.
        assertTrue(movimientos, movimientos.contains("150.00") && movimientos.contains("320.00") && movimientos.contains("Mostrando 2 movimientos"))
    }

    @Test
    fun twoCallsToOneToolAreBothAnsweredUnderAnId() {
        val app = RuntimeEnvironment.getApplication()
        val framework = FrameworkInitializer.getFramework(app)
        // A session started on the application is set before any result is sent, and it is cleared
        // with setSession(null) afterwards.
        framework.setSession(ConversationClient.startSession(ConversationConfig("agente"), app))
        // Two pending call ids are registered under the same tool name before any result is sent.
        framework.registerPendingToolCall("query", "llamada-1")
        framework.registerPendingToolCall("query", "llamada-2")
        // Two results for query, one for each pending id.
        framework.sendResultToAgent("query", "uno", false)
        framework.sendResultToAgent("query", "dos", false)
        framework.setSession(null)
        // ShadowLog keeps the Android log lines for the tag AIToolsFramework. None may start with
        // the no-pending-id message, which shows each result found an id of its own.
        assertTrue(ShadowLog.getLogsForTag("AIToolsFramework").none { it.msg.startsWith("No hay tool_call_id pendiente") })
    }
}
