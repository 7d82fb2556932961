/*
 * Answers fiscal questions for the support assistant by reading the local POS configuration and
 * the Room database, and returns formatted Spanish text plus a data map in a ToolResult. handle
 * routes a query name to one of six private methods. Each of them loads LocalPOS, switches to
 * Dispatchers.IO, builds its message with buildString and turns any exception into an
 * INTERNAL_ERROR result. Most branch on the country, which is treated as Argentina when unset.
 * CAEA validity uses the same day-based date rule in getCAEAStatus and getCurrentCAEA.
 * Connectivity is checked by TCP connects made one after another, each with its own timeout.
 */
package com.rallenix.posberry.soporteia.tools.handlers.fiscal

import android.content.Context
import android.util.Log
import com.rallenix.posberry.CAEA
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * QueryHandler para consultas de facturación electrónica.
 * Consulta configuración y estado de servicios fiscales (CAEA, conectividad, etc.).
 */
class FiscalQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        private const val TAG = "FiscalQueryHandler"
    }

    /**
     * Declared before capabilities so its value is already set when the list below reads it for
     * each category; if it were placed after, the list would read it before initialization.
     */
    override val domain = "fiscal"

    /**
     * Opened on first use by getLastInvoices or getPendingInvoices, both running on the IO
     * dispatcher. If it is null, the !! at those call sites throws inside their try, and the
     * caller gets an INTERNAL_ERROR result.
     */
    private val database: POSBerryRoomDatabase? by lazy {
        POSBerryRoomDatabase.getDatabase(appContext)
    }

    /**
     * Six capabilities whose names are the domain prefix plus the query strings that handle
     * accepts. Only fiscal.last_invoices declares a parameter: limit, with a default of 5, which
     * handle also passes as its own fallback.
     */
    override val capabilities = listOf(
        Capability(
            name = "fiscal.status",
            description = "Estado general de facturación electrónica",
            category = domain,
            examples = listOf(
                "¿Está configurada la facturación?",
                "Estado de facturación electrónica",
                "¿Puedo facturar?"
            )
        ),
        Capability(
            name = "fiscal.config",
            description = "Configuración fiscal detallada (CUIT, punto de venta, modo)",
            category = domain,
            examples = listOf(
                "¿Cuál es mi CUIT?",
                "Configuración fiscal",
                "¿Qué punto de venta tengo?"
            )
        ),
        Capability(
            name = "fiscal.caea",
            description = "Estado de CAEA - Código de Autorización Electrónico Anticipado (solo Argentina)",
            category = domain,
            examples = listOf(
                "¿Cuál es mi CAEA?",
                "Estado del CAEA",
                "¿Hasta cuándo tengo CAEA?"
            )
        ),
        Capability(
            name = "fiscal.last_invoices",
            description = "Últimas facturas/comprobantes emitidos",
            category = domain,
            parameters = listOf(
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad de comprobantes a mostrar (default: 5)", 5)
            ),
            examples = listOf(
                "Últimas facturas",
                "¿Qué facturé hoy?",
                "Últimos comprobantes"
            )
        ),
        Capability(
            name = "fiscal.pending",
            description = "Comprobantes pendientes de autorizar o enviar",
            category = domain,
            examples = listOf(
                "¿Hay facturas pendientes?",
                "Comprobantes sin enviar",
                "Pendientes de AFIP"
            )
        ),
        Capability(
            name = "fiscal.connectivity",
            description = "Prueba conectividad a los servicios fiscales (AFIP, SAT, DGI)",
            category = domain,
            examples = listOf(
                "¿Puedo conectar con AFIP?",
                "Probar conexión fiscal",
                "Estado de conexión a AFIP"
            )
        )
    )

    /**
     * Logs the request id with the raw query, then dispatches on the exact query string. Unknown
     * names, including any that still carry the fiscal. prefix, return notFound rather than an
     * error.
     */
    override suspend fun handle(query: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        Log.d(TAG, "[${context.requestId}] FiscalQuery: $query")

        return when (query) {
            "status" -> getStatus()
            "config" -> getConfig()
            "caea" -> getCAEAStatus()
            "last_invoices" -> getLastInvoices(params.getInt("limit", 5))
            "pending" -> getPendingInvoices()
            "connectivity" -> testConnectivity()
            else -> ToolResult.notFound("Query '$query' en dominio fiscal")
        }
    }

    /**
     * Obtiene el estado general de facturación electrónica
     */
    private suspend fun getStatus(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val config = LocalPOS.getLocalPOS(appContext)
            // A null country is treated as Argentina both here and in the data map below.
            val pais = config.pais ?: "Argentina"

            val response = buildString {
                appendLine("📄 Estado de Facturación Electrónica")
                appendLine()
                appendLine("País: $pais")

                // Matches exact strings, so any other spelling or casing of a country falls
                // through to the not-available branch.
                when (pais) {
                    "Argentina" -> {
                        // Configured means both a non-empty CUIT and a point-of-sale id above
                        // zero; an id of 0 or below counts as missing.
                        val hasCuit = !config.cuit.isNullOrEmpty()
                        val hasPV = config.idPV > 0

                        if (hasCuit && hasPV) {
                            appendLine("✅ Facturación configurada")
                            appendLine()
                            appendLine("CUIT: ${config.cuit}")
                            appendLine("Punto de venta: ${config.idPV}")
                            appendLine("Modo: ${if (config.modoCAEA) "CAEA (anticipado)" else "CAE (en línea)"}")
                            appendLine("Ambiente: ${if (config.bFEEnProduccion) "Producción" else "Homologación"}")

                            // The current code is looked up only in CAEA mode. getCurrentCAEA
                            // returns the first fortnight whose vigencia is today or later, or
                            // null, which prints the warning.
                            if (config.modoCAEA) {
                                val caea = getCurrentCAEA(config.caea)
                                if (caea != null) {
                                    appendLine("")
                                    appendLine("CAEA vigente: ${caea.first}")
                                    appendLine("Vigencia: ${caea.second}")
                                } else {
                                    appendLine("")
                                    appendLine("⚠️ No hay CAEA vigente")
                                }
                            }
                        } else {
                            appendLine("❌ Facturación NO configurada")
                            appendLine()
                            if (!hasCuit) appendLine("• Falta configurar CUIT")
                            if (!hasPV) appendLine("• Falta configurar punto de venta")
                        }
                    }
                    "Panama" -> {
                        appendLine("Sistema: Facturación electrónica DGI")
                    }
                    "Mexico" -> {
                        appendLine("Sistema: Facturación CFDI")
                        appendLine("Proveedor: Facturama")
                    }
                    else -> {
                        appendLine("ℹ️ La facturación electrónica no está disponible para $pais")
                    }
                }
            }

            // The configured flag applies the Argentine rule for every country, so for Panama or
            // Mexico it reflects only the CUIT and point-of-sale fields.
            ToolResult.success(response, data = mapOf(
                "country" to (config.pais ?: "Argentina"),
                "configured" to (!config.cuit.isNullOrEmpty() && config.idPV > 0)
            ))
        } catch (e: Exception) {
            // Any failure, including one while loading LocalPOS, becomes an INTERNAL_ERROR result
            // carrying the exception message instead of propagating.
            Log.e(TAG, "Error en getStatus", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo estado: ${e.message}")
        }
    }

    /**
     * Obtiene configuración fiscal detallada
     */
    private suspend fun getConfig(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val config = LocalPOS.getLocalPOS(appContext)
            val pais = config.pais ?: "Argentina"

            val response = buildString {
                appendLine("⚙️ Configuración Fiscal")
                appendLine()
                appendLine("País: $pais")

                when (pais) {
                    "Argentina" -> {
                        appendLine()
                        appendLine("═══ AFIP ═══")
                        appendLine("CUIT: ${config.cuit ?: "No configurado"}")
                        // Falls back to the personal CUIT when no company CUIT is set, and only
                        // after that to the placeholder text.
                        appendLine("CUIT Empresa: ${config.cuitEmpresa ?: config.cuit ?: "No configurado"}")
                        appendLine("Razón Social: ${config.razonSocial ?: "No configurado"}")
                        appendLine("Condición IVA: ${config.condicionIVA ?: "No configurado"}")

                        appendLine()
                        appendLine("═══ Punto de Venta ═══")
                        // Ids of zero or below are shown as unset. For the CAEA point of sale, the
                        // same case is labeled as sharing the regular one.
                        appendLine("ID PV: ${if (config.idPV > 0) config.idPV else "No configurado"}")
                        appendLine("ID PV CAEA: ${if (config.idPVCAEA > 0) config.idPVCAEA else "Mismo que PV"}")
                        // nombrePV is read as a non-null string, so only an empty name maps to the
                        // placeholder.
                        appendLine("Nombre PV: ${config.nombrePV.ifEmpty { "No configurado" }}")

                        appendLine()
                        appendLine("═══ Modo de Operación ═══")
                        appendLine("Modo: ${if (config.modoCAEA) "CAEA (anticipado)" else "CAE (en línea)"}")
                        appendLine("Ambiente: ${if (config.bFEEnProduccion) "PRODUCCIÓN" else "HOMOLOGACIÓN (testing)"}")

                        appendLine()
                        appendLine("═══ Certificados ═══")
                        // Only presence is reported; the key and certificate contents are never
                        // written into the response or the data map.
                        val hasCert = !config.afipKey.isNullOrEmpty()
                        val hasCrt = !config.afipCrt.isNullOrEmpty()
                        appendLine("Clave privada: ${if (hasCert) "✅ Configurada" else "❌ No configurada"}")
                        appendLine("Certificado: ${if (hasCrt) "✅ Configurado" else "❌ No configurado"}")
                    }
                    "Panama" -> {
                        appendLine()
                        appendLine("═══ DGI ═══")
                        val panamaKey = config.panamaKey
                        // orEmpty turns a null field into an empty string, so null and empty both
                        // reach the same placeholder.
                        appendLine("RUC: ${panamaKey.rucEmisor.orEmpty().ifEmpty { "No configurado" }}")
                        appendLine("DV: ${panamaKey.dvRucEmisor.orEmpty().ifEmpty { "No configurado" }}")
                        appendLine("Sucursal: ${panamaKey.sucursalEmision.orEmpty().ifEmpty { "No configurado" }}")
                    }
                    "Mexico" -> {
                        appendLine()
                        appendLine("═══ SAT / Facturama ═══")
                        // Printed as is, with no placeholder, unlike the other countries' fields.
                        appendLine("Usuario: ${config.facturamaUser}")
                    }
                }
            }

            // The data map has the same keys for every country and always carries the Argentine
            // fields, with an empty string for a null CUIT.
            ToolResult.success(response, data = mapOf(
                "country" to pais,
                "cuit" to (config.cuit ?: ""),
                "pv" to config.idPV,
                "modo_caea" to config.modoCAEA,
                "produccion" to config.bFEEnProduccion
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getConfig", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo configuración: ${e.message}")
        }
    }

    /**
     * Obtiene estado detallado del CAEA
     */
    private suspend fun getCAEAStatus(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val config = LocalPOS.getLocalPOS(appContext)

            // The country check runs before the mode check, so a non-Argentine terminal with
            // modoCAEA set still gets the not-applicable answer.
            if ((config.pais ?: "Argentina") != "Argentina") {
                return@withContext ToolResult.success(
                    "ℹ️ CAEA solo está disponible para Argentina.",
                    data = mapOf("applicable" to false)
                )
            }

            // CAE mode returns early without parsing any dates.
            if (!config.modoCAEA) {
                return@withContext ToolResult.success(
                    buildString {
                        appendLine("ℹ️ Modo CAEA no está activo")
                        appendLine()
                        appendLine("El sistema está configurado en modo CAE (autorización en línea).")
                        appendLine("Cada comprobante se autoriza al momento de emisión.")
                    },
                    data = mapOf("modo_caea" to false)
                )
            }

            val caea = config.caea
            // A CAEA is in force through the day its vigencia names: a vigencia (midnight at the
            // start of that day) counts while it is later than this time yesterday.
            val currentDate = Date(System.currentTimeMillis() - 86_400_000L)
            // Parses in the device's default time zone, so a vigencia becomes local midnight at
            // the start of that day. Example for a vigencia of day 15: at 10:00 on day 15 the
            // shifted time is 10:00 on day 14, midnight of day 15 is after it, so the code is
            // Vigente. At 00:30 on day 16 the shifted time is 00:30 on day 15, which is past that
            // midnight, so it is Vencido.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

            val response = buildString {
                appendLine("📋 Estado CAEA")
                appendLine()

                // CAEA 1Q
                if (caea.AFIPCAEA1Q.isNotEmpty()) {
                    appendLine("═══ Primera Quincena ═══")
                    appendLine("CAEA: ${caea.AFIPCAEA1Q}")
                    appendLine("Fecha: ${caea.AFIPCAEA1QFECHA}")
                    appendLine("Vigencia: ${caea.AFIPCAEA1QVIGENCIA}")

                    // An unparseable vigencia just leaves out the Vigente/Vencido line.
                    try {
                        val vigencia = sdf.parse(caea.AFIPCAEA1QVIGENCIA)
                        if (vigencia != null && vigencia.after(currentDate)) {
                            appendLine("✅ Vigente")
                        } else {
                            appendLine("⚠️ Vencido")
                        }
                    } catch (e: Exception) { /* ignore */ }
                    appendLine()
                }

                // CAEA 2Q
                if (caea.AFIPCAEA2Q.isNotEmpty()) {
                    appendLine("═══ Segunda Quincena ═══")
                    appendLine("CAEA: ${caea.AFIPCAEA2Q}")
                    appendLine("Fecha: ${caea.AFIPCAEA2QFECHA}")
                    appendLine("Vigencia: ${caea.AFIPCAEA2QVIGENCIA}")

                    try {
                        val vigencia = sdf.parse(caea.AFIPCAEA2QVIGENCIA)
                        if (vigencia != null && vigencia.after(currentDate)) {
                            appendLine("✅ Vigente")
                        } else {
                            appendLine("⚠️ Vencido")
                        }
                    } catch (e: Exception) { /* ignore */ }
                }

                // Shown only when both codes are empty. A code with an expired vigencia still
                // prints its own section instead.
                if (caea.AFIPCAEA1Q.isEmpty() && caea.AFIPCAEA2Q.isEmpty()) {
                    appendLine("❌ No hay CAEA configurados")
                    appendLine()
                    appendLine("Debe solicitar un nuevo CAEA desde el sistema web.")
                }
            }

            // The data flags come from getCurrentCAEA, not from the per-block labels above. So if
            // the first-fortnight vigencia fails to parse, a second block can print Vigente while
            // has_valid_caea is false.
            val currentCaea = getCurrentCAEA(caea)
            ToolResult.success(response, data = mapOf(
                "modo_caea" to true,
                "has_valid_caea" to (currentCaea != null),
                "current_caea" to (currentCaea?.first ?: "")
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getCAEAStatus", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo CAEA: ${e.message}")
        }
    }

    /**
     * Obtiene las últimas facturas emitidas
     */
    private suspend fun getLastInvoices(limit: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val config = LocalPOS.getLocalPOS(appContext)
            // The currency symbol from the configuration prefixes every total printed below.
            val symbol = config.ssimbolomoneda

            // Consulta las últimas ventas con comprobante
            val query = """
                SELECT
                    v.snumerocomprobante,
                    v.stipocomprobante,
                    v.fcreacion,
                    v.rtotal,
                    v.scae,
                    c.srazonsocial
                FROM Ventas v
                LEFT JOIN Clientes c ON v.idcliente = c.id
                WHERE v.snumerocomprobante IS NOT NULL
                    AND v.snumerocomprobante != ''
                    AND (v.banulado IS NULL OR v.banulado != 'T')
                ORDER BY v.fcreacion DESC
                LIMIT ?
            """

            // Filled in step with the text lines, so count in the data map equals the number of
            // invoices printed.
            val results = mutableListOf<Map<String, Any?>>()
            val response = buildString {
                appendLine("📄 Últimos Comprobantes Fiscales")
                appendLine()

                // The limit is bound as a string argument rather than written into the SQL. The
                // query keeps only sales with a non-empty comprobante number that are not flagged
                // annulled with 'T', newest fcreacion first. use closes the cursor even when
                // reading a row throws.
                database!!.openHelper.readableDatabase.query(query, arrayOf(limit.toString())).use { cursor ->
                    if (!cursor.moveToFirst()) {
                        appendLine("No hay comprobantes fiscales registrados.")
                    } else {
                        do {
                            // Columns are read by position, in the order of the SELECT list.
                            val numero = cursor.getString(0) ?: ""
                            val tipo = cursor.getString(1) ?: "Comprobante"
                            val fecha = cursor.getString(2) ?: ""
                            val total = cursor.getDouble(3)
                            val cae = cursor.getString(4) ?: ""
                            // The LEFT JOIN yields a null razón social when the sale has no
                            // matching client, and that case is shown as Consumidor Final.
                            val cliente = cursor.getString(5) ?: "Consumidor Final"

                            appendLine("$tipo $numero")
                            appendLine("  Fecha: ${formatDate(fecha)}")
                            appendLine("  Cliente: $cliente")
                            // %,.2f follows the default locale: 1234.5 prints as 1,234.50 under an
                            // English locale and 1.234,50 under Argentine Spanish.
                            appendLine("  Total: $symbol ${String.format("%,.2f", total)}")
                            if (cae.isNotEmpty()) appendLine("  CAE: $cae")
                            appendLine()

                            // The data map keeps the raw fecha string, not the formatted one, and
                            // leaves out the client name.
                            results.add(mapOf(
                                "numero" to numero,
                                "tipo" to tipo,
                                "fecha" to fecha,
                                "total" to total,
                                "cae" to cae
                            ))
                        } while (cursor.moveToNext())
                    }
                }
            }

            ToolResult.success(response, data = mapOf(
                "count" to results.size,
                "invoices" to results
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getLastInvoices", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo facturas: ${e.message}")
        }
    }

    /**
     * Obtiene comprobantes pendientes de autorizar
     */
    private suspend fun getPendingInvoices(): ToolResult = withContext(Dispatchers.IO) {
        try {
            LocalPOS.getLocalPOS(appContext)

            // Busca ventas sin comprobante o sin CAE
            val query = """
                SELECT
                    COUNT(*) as total,
                    SUM(CASE WHEN scae IS NULL OR scae = '' THEN 1 ELSE 0 END) as sin_cae,
                    SUM(CASE WHEN snumerocomprobante IS NULL OR snumerocomprobante = '' THEN 1 ELSE 0 END) as sin_numero
                FROM Ventas
                WHERE (banulado IS NULL OR banulado != 'T')
                    AND (insertedon IS NULL OR updatedon IS NULL)
            """

            val response = buildString {
                appendLine("📋 Comprobantes Pendientes")
                appendLine()

                // COUNT(*) without GROUP BY returns exactly one row, so moveToFirst succeeds even
                // when no sale matches.
                database!!.openHelper.readableDatabase.query(query, emptyArray()).use { cursor ->
                    if (cursor.moveToFirst()) {
                        // All three figures count only non-annulled sales with insertedon or
                        // updatedon null, so sinCae and sinNumero are subsets of total.
                        val total = cursor.getInt(0)
                        val sinCae = cursor.getInt(1)
                        val sinNumero = cursor.getInt(2)

                        // Because both sums count rows inside total, any pending row makes total
                        // positive and leads to the warning branch.
                        if (total == 0 && sinCae == 0 && sinNumero == 0) {
                            appendLine("✅ No hay comprobantes pendientes")
                            appendLine()
                            appendLine("Todos los comprobantes están autorizados y sincronizados.")
                        } else {
                            appendLine("⚠️ Hay comprobantes pendientes:")
                            appendLine()
                            if (sinCae > 0) appendLine("• $sinCae comprobantes sin CAE/CAEA")
                            if (sinNumero > 0) appendLine("• $sinNumero comprobantes sin número")
                            // Each bullet appears only for a positive figure; a sale missing both
                            // CAE and number is counted in all three lines.
                            if (total > 0) appendLine("• $total ventas pendientes de sincronizar")
                            appendLine()
                            appendLine("Verifica la conexión a internet e intenta sincronizar.")
                        }
                    }
                }
            }

            // Unlike the other queries, no data map is attached, so the counts exist only in the
            // text.
            ToolResult.success(response)
        } catch (e: Exception) {
            Log.e(TAG, "Error en getPendingInvoices", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Prueba conectividad a servicios fiscales
     */
    private suspend fun testConnectivity(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val config = LocalPOS.getLocalPOS(appContext)
            val pais = config.pais ?: "Argentina"

            // Each entry holds the display name, the reachability result and the host, in the
            // order tested.
            val tests = mutableListOf<Triple<String, Boolean, String>>()

            // Hosts are probed one after another. If every connect times out, Argentina waits
            // about 3 × 5000 ms = 15 s, plus any time spent resolving names. Any other country
            // runs no probes at all.
            when (pais) {
                "Argentina" -> {
                    // Test AFIP producción
                    val afipProd = testReachable("servicios1.afip.gov.ar", 443, 5000)
                    tests.add(Triple("AFIP Producción", afipProd, "servicios1.afip.gov.ar"))

                    // Test AFIP homologación
                    val afipHomo = testReachable("wswhomo.afip.gov.ar", 443, 5000)
                    tests.add(Triple("AFIP Homologación", afipHomo, "wswhomo.afip.gov.ar"))

                    // Test API del sistema
                    val apiPB = testReachable("api.pos-service.example", 443, 5000)
                    tests.add(Triple("API POSBerry", apiPB, "api.pos-service.example"))
                }
                "Panama" -> {
                    val dgi = testReachable("dgi.mef.gob.pa", 443, 5000)
                    tests.add(Triple("DGI Panamá", dgi, "dgi.mef.gob.pa"))
                }
                "Mexico" -> {
                    val facturama = testReachable("api.facturama.mx", 443, 5000)
                    tests.add(Triple("Facturama", facturama, "api.facturama.mx"))

                    val sat = testReachable("www.sat.gob.mx", 443, 5000)
                    tests.add(Triple("SAT", sat, "www.sat.gob.mx"))
                }
            }

            // all on an empty list is true, so a country with no probes reports every service as
            // reachable, with no lines listed.
            val allOk = tests.all { it.second }

            val response = buildString {
                appendLine("🔗 Conectividad a Servicios Fiscales")
                appendLine("País: $pais")
                appendLine()

                // Destructures each Triple into name, result and host.
                tests.forEach { (name, ok, host) ->
                    val status = if (ok) "✅" else "❌"
                    appendLine("$status $name")
                    appendLine("   $host")
                }

                appendLine()
                if (allOk) {
                    appendLine("✅ Todos los servicios están accesibles")
                } else {
                    appendLine("⚠️ Algunos servicios no responden")
                    appendLine()
                    appendLine("Verifica tu conexión a internet.")
                    appendLine("Si el problema persiste, puede haber una falla en el servicio.")
                }
            }

            // The host is left out of the data map; each test returns only its name and success.
            ToolResult.success(response, data = mapOf(
                "all_ok" to allOk,
                "tests" to tests.map { mapOf("name" to it.first, "success" to it.second) }
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error en testConnectivity", e)
            ToolResult.error("INTERNAL_ERROR", "Error en test: ${e.message}")
        }
    }

    /**
     * The first fortnight is checked first and wins when both are current. A vigencia date of
     * today or later counts. A date that fails to parse sends the method to the catch, which
     * returns null for both fortnights.
     */
    private fun getCurrentCAEA(caea: CAEA): Pair<String, String>? {
        // Uses the same one-day shift and day-only parse as getCAEAStatus, so both decide vigencia
        // the same way when the dates parse.
        val currentDate = Date(System.currentTimeMillis() - 86_400_000L)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return try {
            // A vigencia is parsed only when its code is non-empty; an empty first-fortnight code
            // goes straight to the second.
            if (caea.AFIPCAEA1Q.isNotEmpty()) {
                val vigencia = sdf.parse(caea.AFIPCAEA1QVIGENCIA)
                if (vigencia != null && vigencia.after(currentDate)) {
                    // This return leaves getCurrentCAEA itself from inside the try expression,
                    // skipping the second fortnight.
                    return Pair(caea.AFIPCAEA1Q, caea.AFIPCAEA1QVIGENCIA)
                }
            }
            if (caea.AFIPCAEA2Q.isNotEmpty()) {
                val vigencia = sdf.parse(caea.AFIPCAEA2QVIGENCIA)
                if (vigencia != null && vigencia.after(currentDate)) {
                    return Pair(caea.AFIPCAEA2Q, caea.AFIPCAEA2QVIGENCIA)
                }
            }
            null
        } catch (e: Exception) {
            Log.w(TAG, "Error parsing CAEA dates", e)
            null
        }
    }

    /**
     * Reads a stored timestamp as UTC and renders it as dd/MM/yyyy HH:mm in the device time zone.
     * Example: 14:30:00 stored in UTC shows as 11:30 on a device at UTC-3, and the day can shift
     * as well.
     */
    private fun formatDate(isoDate: String): String {
        return try {
            val sdfInput = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            sdfInput.timeZone = TimeZone.getTimeZone("UTC")
            val sdfOutput = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            // parse ignores any text after the seconds, such as fractional digits; a null result
            // returns the input unchanged.
            val date = sdfInput.parse(isoDate)
            if (date != null) sdfOutput.format(date) else isoDate
        } catch (e: Exception) {
            // On a parse failure the first ten characters are kept, which for an ISO-style value
            // is the date part. A shorter string is returned whole.
            isoDate.take(10)
        }
    }

    /**
     * Reports whether a TCP connection to the host and port opens. Nothing is sent over it, and
     * use closes the socket right after connecting.
     */
    private suspend fun testReachable(host: String, port: Int, timeoutMs: Int): Boolean {
        // The coroutine timeout and the socket connect timeout share timeoutMs; a null from the
        // coroutine timeout becomes false.
        return withTimeoutOrNull(timeoutMs.toLong()) {
            // Intenta abrir una conexión TCP al host
            try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), timeoutMs)
                    true
                }
            } catch (e: Exception) {
                // Any exception, including an unknown host, a refused connection or a connect
                // timeout, counts as unreachable.
                false
            }
        } ?: false
    }
}
