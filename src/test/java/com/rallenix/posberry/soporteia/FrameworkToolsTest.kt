package com.rallenix.posberry.soporteia

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.FrameworkInitializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The support assistant's tool calls, answered by the handlers FrameworkInitializer registers. */
@RunWith(RobolectricTestRunner::class)
class FrameworkToolsTest {

    @Test
    fun aQueryToolCallIsAnsweredByTheRegisteredBusinessHandler() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        LocalPOS.getLocalPOS().razonSocial = "Panadería del Sur"
        val tools = FrameworkInitializer.initialize(app).tools
        assertEquals(setOf("query", "action", "ui", "data_query"), tools.keys)

        val respuesta = tools.getValue("query").execute(mapOf("topic" to "business.info"))
        assertTrue(respuesta.success)
        assertTrue(respuesta.result, respuesta.result.contains("Razón Social: Panadería del Sur"))
    }

    @Test
    fun helpListsTheRegisteredDomainsAndUnknownCallsFail() = runBlocking {
        val tools = FrameworkInitializer.initialize(RuntimeEnvironment.getApplication()).tools
        val ayuda = tools.getValue("query").execute(mapOf("topic" to "help"))
        assertTrue(ayuda.success)
        listOf("[business]", "query: info(", "[printer]", "query: list(", "[cash]", "[config]", "[system]").forEach {
            assertTrue(it, ayuda.result.contains(it))
        }
        assertFalse(tools.getValue("query").execute(emptyMap()).success)                            // no topic
        assertFalse(tools.getValue("query").execute(mapOf("topic" to "nadie.info")).success)        // no such domain
        assertFalse(tools.getValue("query").execute(mapOf("topic" to "business.nada")).success)     // no such query
        assertFalse(tools.getValue("action").execute(mapOf("action" to "business.cerrar")).success) // business has no actions
    }
}
