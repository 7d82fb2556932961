/*
 * Answers connectivity diagnostic requests by opening TCP connections and turning each outcome
 * into a ToolResult with a readable message and a data map. The handler advertises three
 * capabilities, and handle routes each bare action name to the printer check, the server check or
 * a probe of a caller-given host and port. Every check runs on Dispatchers.IO and goes through
 * testReachable, which counts a socket connect that completes within the timeout as reachable and
 * anything else as unreachable. The printer check reads the configured printer list and the shared
 * preference that picks the default printer, and it only probes printers set up for WiFi.
 */
package com.rallenix.posberry.soporteia.tools.handlers.connectivity

import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Handler para diagnóstico de conectividad.
 */
class ConnectivityActionHandler(context: Context) : BaseActionHandler(context) {

    companion object {
        private const val TAG = "ConnectivityActionHandler"
    }

    /**
     * Also used as the category of each capability declared below.
     */
    override val domain = "connectivity"

    /**
     * Capability names carry the domain prefix, while handle matches only the part after it
     * (test_printer, test_api, ping). Only ping declares parameters; the two test actions ignore
     * params.
     */
    override val capabilities = listOf(
        Capability(
            name = "connectivity.test_printer",
            description = "Prueba la conectividad a la impresora predeterminada (si es WiFi)",
            category = domain,
            examples = listOf(
                "¿La impresora está accesible?",
                "Probar conexión a impresora",
                "¿Puedo conectar a la impresora?"
            )
        ),
        Capability(
            name = "connectivity.test_api",
            description = "Prueba la conectividad a la API de POSBerry para sincronización",
            category = domain,
            examples = listOf(
                "¿Puedo sincronizar?",
                "Probar conexión al servidor",
                "¿Está el servidor disponible?"
            )
        ),
        Capability(
            name = "connectivity.ping",
            description = "Prueba conectividad a un host y puerto específico",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "host",
                    type = ParamType.STRING,
                    required = true,
                    description = "IP o dominio a probar"
                ),
                ParameterDef(
                    name = "port",
                    type = ParamType.INTEGER,
                    required = false,
                    default = 80,
                    description = "Puerto a probar (default: 80)"
                ),
                ParameterDef(
                    name = "timeout",
                    type = ParamType.INTEGER,
                    required = false,
                    default = 5000,
                    description = "Timeout en milisegundos (default: 5000)"
                )
            ),
            examples = listOf(
                "Ping a 192.168.1.100",
                "Probar conexión a 10.0.0.1 puerto 9100"
            )
        )
    )

    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        Log.d(TAG, "[${context.requestId}] ConnectivityAction: $action")

        // Any action outside the three known names yields notFound, and no helper is called.
        return when (action) {
            "test_printer" -> testPrinterConnectivity()
            "test_api" -> testApiConnectivity()
            "ping" -> {
                // pingHost rejects an empty host with invalidParams, so the required parameter is
                // validated there rather than here.
                val host = getString(params, "host")
                // The defaults repeat the default entries in the "ping" ParameterDef, so
                // change both together.
                val port = getInt(params, "port", 80)
                val timeout = getInt(params, "timeout", 5000)
                pingHost(host, port, timeout)
            }
            else -> ToolResult.notFound("Acción '$action' en dominio connectivity")
        }
    }

    /**
     * Prueba conectividad a la impresora predeterminada.
     * Solo funciona para impresoras WiFi.
     */
    private suspend fun testPrinterConnectivity(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // The printer list comes from the local POS configuration; an empty list stops with
            // notConfigured before preferences are read.
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val impresoras = localPOS.impresoras

            if (impresoras.isEmpty()) {
                return@withContext ToolResult.notConfigured("impresora")
            }

            // Obtener impresora predeterminada
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            // The preference key "printer" holds the id of the chosen default printer; a missing
            // value is read as the empty string.
            val printerEnabled = prefs.getString("printer", "") ?: ""

            // With an id saved, only an exact id match counts: if the saved id is "7" and no
            // printer has id "7", printer is null and the result is notConfigured, even when other
            // printers exist. With nothing saved, the first printer in the list is used.
            val printer: ImpresoraConfig? = if (printerEnabled.isNotEmpty()) {
                impresoras.firstOrNull { it.id == printerEnabled }
            } else {
                impresoras.firstOrNull()
            }

            if (printer == null) {
                return@withContext ToolResult.notConfigured("impresora predeterminada")
            }

            // Verificar si es WiFi
            if (printer.sConexion.lowercase() != "wifi" || printer.sWIFI.isEmpty()) {
                // A non-WiFi printer, or a WiFi printer without an address, returns success with
                // an explanatory message rather than an error. The connection type is lowercased
                // before the comparison, so "WiFi" and "WIFI" both pass.
                return@withContext ToolResult.success(
                    message = buildString {
                        appendLine("ℹ️ Impresora: ${printer.sNombre}")
                        appendLine("Conexión: ${printer.sConexion}")
                        appendLine()
                        appendLine("El test de conectividad solo aplica para impresoras WiFi.")
                        appendLine("Para impresoras Bluetooth o USB, usa la acción printer.test para imprimir una prueba.")
                    },
                    data = mapOf("connection_type" to printer.sConexion)
                )
            }

            // Probar conexión WiFi
            val ipAddress = printer.sWIFI
            // The timing wraps the whole probe, so a failed attempt can take up to the 5000 ms
            // limit, and that full time is still reported in response_time_ms.
            val startTime = System.currentTimeMillis()
            // Only a TCP connect to port 9100 is tried; success means the port accepted a
            // connection, not that anything was printed.
            val reachable = testReachable(ipAddress, 9100, 5000) // Puerto típico de impresora térmica
            val elapsed = System.currentTimeMillis() - startTime

            val message = if (reachable) {
                buildString {
                    appendLine("✅ Impresora accesible")
                    appendLine()
                    appendLine("Impresora: ${printer.sNombre}")
                    appendLine("IP: $ipAddress")
                    appendLine("Puerto: 9100")
                    appendLine("Tiempo de respuesta: ${elapsed}ms")
                    appendLine()
                    appendLine("La impresora está lista para recibir trabajos de impresión.")
                }
            } else {
                buildString {
                    appendLine("❌ Impresora no accesible")
                    appendLine()
                    appendLine("Impresora: ${printer.sNombre}")
                    appendLine("IP: $ipAddress")
                    appendLine()
                    appendLine("Posibles soluciones:")
                    appendLine("1. Verifica que la impresora esté encendida")
                    appendLine("2. Verifica que esté conectada a la misma red WiFi")
                    appendLine("3. Reinicia la impresora")
                    appendLine("4. Verifica que la IP sea correcta en la configuración")
                }
            }

            // The data map has the same keys for both outcomes, so callers read reachable to tell
            // them apart; an unreachable printer still yields success.
            return@withContext ToolResult.success(
                message = message,
                data = mapOf(
                    "reachable" to reachable,
                    "printer_name" to printer.sNombre,
                    "ip" to ipAddress,
                    "response_time_ms" to elapsed
                )
            )

        } catch (e: Exception) {
            // Exceptions from loading the configuration or preferences land here; connection
            // failures do not, since testReachable returns false instead of throwing.
            Log.e(TAG, "Error en testPrinterConnectivity", e)
            return@withContext ToolResult.error("INTERNAL_ERROR", "Error en test: ${e.message}")
        }
    }

    /**
     * Prueba conectividad a la API de POSBerry.
     */
    private suspend fun testApiConnectivity(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Each entry holds a label, whether the probe connected, and the milliseconds it took;
            // list order sets the order of lines in the message.
            val results = mutableListOf<Triple<String, Boolean, Long>>()

            // Test 1: API POSBerry
            var startTime = System.currentTimeMillis()
            // Port 443 is probed with a plain TCP connect; no TLS handshake or HTTP request is
            // made.
            val apiReachable = testReachable("api.sync-server.example", 443, 5000)
            results.add(Triple("API POSBerry (api.sync-server.example)", apiReachable, System.currentTimeMillis() - startTime))

            // Test 2: Google DNS (verificar internet)
            startTime = System.currentTimeMillis()
            val dnsReachable = testReachable("8.8.8.8", 53, 3000)
            results.add(Triple("DNS Google", dnsReachable, System.currentTimeMillis() - startTime))

            // Determinar estado general
            val canSync = apiReachable
            val hasInternet = dnsReachable

            val message = buildString {
                appendLine("🔗 Test de Conectividad API")
                appendLine()

                // Times are printed only for reachable targets; a failed probe shows just its
                // status mark.
                results.forEach { (name, reachable, time) ->
                    val status = if (reachable) "✅" else "❌"
                    appendLine("$status $name")
                    if (reachable) {
                        appendLine("   Tiempo: ${time}ms")
                    }
                }

                appendLine()

                // There are three outcomes. API up gives the sync-ready text, API down with DNS up
                // gives the server warning, and both down gives the no-internet text. For example,
                // api=false and dns=true lands in the middle branch.
                if (canSync) {
                    appendLine("✅ Sincronización disponible")
                    appendLine("El servidor está accesible y listo para sincronizar.")
                } else if (hasInternet && !canSync) {
                    appendLine("⚠️ Internet OK, pero API no responde")
                    appendLine()
                    appendLine("Posibles causas:")
                    appendLine("• El servidor puede estar en mantenimiento")
                    appendLine("• Problema temporal de conectividad")
                    appendLine("• Intenta de nuevo en unos minutos")
                } else {
                    appendLine("❌ Sin conexión a internet")
                    appendLine()
                    appendLine("Verifica tu conexión WiFi o datos móviles.")
                }
            }

            // The per-probe times are not in the data map; only the two reachability flags and
            // can_sync are returned.
            return@withContext ToolResult.success(
                message = message,
                data = mapOf(
                    "api_reachable" to apiReachable,
                    "dns_reachable" to dnsReachable,
                    "can_sync" to canSync
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en testApiConnectivity", e)
            return@withContext ToolResult.error("INTERNAL_ERROR", "Error en test: ${e.message}")
        }
    }

    /**
     * Ping a un host y puerto específico.
     */
    private suspend fun pingHost(host: String, port: Int, timeout: Int): ToolResult = withContext(Dispatchers.IO) {
        // An empty host returns invalidParams before any socket is opened; port and timeout are
        // passed through unchecked.
        if (host.isEmpty()) {
            return@withContext ToolResult.invalidParams("Se requiere el parámetro 'host'")
        }

        try {
            val startTime = System.currentTimeMillis()
            val reachable = testReachable(host, port, timeout)
            // As in the printer check, a failed attempt is timed as well, so with the default 5000
            // ms an unreachable host can report a time near that limit.
            val elapsed = System.currentTimeMillis() - startTime

            // On failure the message shows the configured timeout rather than the measured time,
            // while response_time_ms in the data still carries the measured value.
            val message = if (reachable) {
                buildString {
                    appendLine("✅ PING exitoso")
                    appendLine()
                    appendLine("Host: $host")
                    appendLine("Puerto: $port")
                    appendLine("Tiempo: ${elapsed}ms")
                }
            } else {
                buildString {
                    appendLine("❌ PING fallido")
                    appendLine()
                    appendLine("Host: $host")
                    appendLine("Puerto: $port")
                    appendLine("Timeout: ${timeout}ms")
                    appendLine()
                    appendLine("El host no responde o no está accesible.")
                }
            }

            return@withContext ToolResult.success(
                message = message,
                data = mapOf(
                    "reachable" to reachable,
                    "host" to host,
                    "port" to port,
                    "response_time_ms" to elapsed
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en pingHost", e)
            return@withContext ToolResult.error("INTERNAL_ERROR", "Error en ping: ${e.message}")
        }
    }

    /**
     * Verifica si un host:puerto es alcanzable.
     */
    suspend fun testReachable(host: String, port: Int, timeoutMs: Int): Boolean {
        // Two limits apply: withTimeoutOrNull gives up after timeoutMs and yields null, which the
        // elvis maps to false, and the socket connect has the same limit of its own. A timeoutMs
        // of zero or less makes withTimeoutOrNull return null at once, so the result is false
        // without any connect.
        return withTimeoutOrNull(timeoutMs.toLong()) {
            try {
                // use closes the socket after the connect, so the probe only checks that a TCP
                // handshake completes and sends no data.
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), timeoutMs)
                    true
                }
            } catch (e: Exception) {
                // Any failure, such as an unresolvable host, a refused connection, a socket
                // timeout, or port 70000 making InetSocketAddress throw, is reported as false
                // rather than thrown, so callers only see a Boolean.
                false
            }
        } ?: false
    }
}
