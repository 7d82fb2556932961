package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.BuildConfig
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Local HTTP server for:
 * - Serving static web apps from assets
 * - Providing API endpoints for the admin panel (device management)
 */
class StaticFileServer(
    private val context: Context,
    private val gson: Gson,
    port: Int
) : NanoHTTPD(port) {

    companion object {
        private const val TAG = "StaticFileServer"
    }

    private val apiHandler = LocalApiHandler(context)

    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri

        return try {
            val strUri = uri.substring(1)
            val path: String
            val params: Map<String?, String>

            if (strUri.contains("?")) {
                val listResults = strUri.split("?")
                path = listResults[0]
                params = getQueryParameters(listResults[1])
            } else {
                path = strUri
                params = emptyMap()
            }

            val traceId = session.headers["x-trace-id"] ?: generateTraceId()
            logHttpRequest(
                IdEquipo = LocalPOS.getLocalPOS().idEquipo,
                Application = "posberry2",
                SerialNumber = PosTerminal.getSerial(context) ?: run { "DESCONOCIDO" },
                AppVer = BuildConfig.VERSION_NAME,
                AppType = "local",
                AppId = LocalPOS.getLocalPOS().appId,
                TraceId = traceId,
                Method = session.method.name.uppercase(),
                Route = path,
                QueryParams = getQueryParameters(params),
                HttpStatusCode = 200,
                Duration = 0L,
                UserId = LocalPOS.getLocalPOS().userId,
                IpAddress = POSBerryApi.getLocalIpAddress(context),
                BodySize = 0L,
                ResponseSize = 0L,
                IsOnline = POSBerryService.amIOnline(context)
            )

            when {
                strUri.startsWith("api/") -> handleRoute(path, session)
                strUri.startsWith("webapps/") -> serveAssetFile(path)
                else -> serveAssetFile("webapps_v2/development/$strUri")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error serving request", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "text/plain",
                "Error processing request: ${e.message}"
            )
        }
    }

    /**
     * Routes requests to appropriate handlers
     */
    private fun handleRoute(route: String, session: IHTTPSession): Response {
        return when (route) {
            Routes.FULL_SYNC -> runBlocking {
                handleFullSync(session)
            }
            Routes.PRODUCTS -> apiHandler.handleGetProductos()
            Routes.CATEGORIES -> apiHandler.handleGetCategorias()
            Routes.OPTION_GROUPS -> apiHandler.handleGetOpcionGrupos()
            Routes.OPTIONS -> apiHandler.handleGetOpciones()
            Routes.PRODUCT_OPTION_GROUPS -> apiHandler.handleGetProductoOpcionGrupos()
            Routes.EMPLOYEES_WORK -> apiHandler.handleGetEmpleadosTrabajos()
            Routes.PAYMENT_TYPES -> apiHandler.handleGetTiposPago()
            Routes.CREATE_ORDER -> runBlocking { apiHandler.handleCreateOrderLocal(session) }
            Routes.UPDATE_ORDER_LINE -> runBlocking { apiHandler.handleUpdateOrderLine(session) }
            Routes.LOCKER_ORDERS_BY_BANK -> com.rallenix.posberry.webapps.getLockerOrdersByBankLocalResponse(session)
            Routes.LOCKER_ORDERS -> com.rallenix.posberry.webapps.getLockerOrdersByLocalResponse(session)
            Routes.CREATE_ORDER_LINE -> com.rallenix.posberry.webapps.handleCreateOrderLineLocal(session)
            Routes.DELETE_ORDER_LINE -> com.rallenix.posberry.webapps.handleDeleteOrderLineLocal(session)
            Routes.PENDING_DEVICES -> runBlocking { handleGetPendingDevices(session) }
            Routes.APPROVED_DEVICES -> runBlocking { handleGetApprovedDevices(session) }
            Routes.REJECTED_DEVICES -> runBlocking { handleGetRejectedDevices(session) }
            Routes.ALL_DEVICES -> runBlocking { handleGetAllDevices(session) }
            Routes.APPROVE_DEVICE -> runBlocking { handleApproveDevice(session) }
            Routes.REJECT_DEVICE -> runBlocking { handleRejectDevice(session) }
            Routes.REVOKE_DEVICE -> runBlocking { handleRevokeDevice(session) }
            Routes.LOGS -> runBlocking { apiHandler.handleGetLogs(session) }
            Routes.LOGS_CLEAR -> runBlocking { apiHandler.handleClearLogs(session) }
            Routes.TIPOS_IDENTIFICACION -> runBlocking { apiHandler.handleGetTiposIdentificacion() }
            Routes.METODOS_PAGO -> runBlocking { apiHandler.handleGetMetodosPago() }
            Routes.TIPOS_PAGO -> runBlocking { apiHandler.handleGetTiposPago() }
            Routes.TIPOS_ENTREGA -> runBlocking { apiHandler.handleGetTiposEntrega() }
            Routes.CREAR_ORDEN_MULTI_PAGO -> runBlocking { apiHandler.handleCrearOrdenMultiPago(session) }
            Routes.ORDERS -> runBlocking { apiHandler.handleGetOrdenes() }
            Routes.CAMBIAR_METODO_PAGO -> runBlocking { apiHandler.handleCambiarMetodoPago(session) }
            Routes.ACTUALIZAR_ORDEN -> runBlocking { apiHandler.handleActualizarOrden(session) }
            Routes.ANULAR_ORDER -> runBlocking {
                // Extract ID from URI: /api/orders/{id}/anular
                val pathParts = session.uri.split("/")
                val orderId = if (pathParts.size >= 4) pathParts[3] else null
                apiHandler.handleAnularOrder(session, orderId)
            }
            Routes.FACTURAS -> runBlocking { apiHandler.handleGetFacturas(session) }
            Routes.FACTURA_DETAIL -> runBlocking { apiHandler.handleGetFactura(session) }
            Routes.FACTURA_IMPRIMIR -> runBlocking { apiHandler.handleGetFacturaParaImprimir(session) }
            Routes.VENTAS_REPORTE -> runBlocking { apiHandler.handleGetReporteVentas(session) }
            Routes.CAJER_CIERRE_RESUMEN -> com.rallenix.posberry.webapps.getCashierCierreResumenLocalResponse(session)
            Routes.CAJER_CIERRE_CERRAR -> com.rallenix.posberry.webapps.getCashierCerrarCierreLocalResponse(session)
            else -> {
                newFixedLengthResponse(
                    Response.Status.NOT_FOUND,
                    "application/json",
                    """{"error":"Not found","route":"$route"}"""
                )
            }
        }
    }
    // Configuración de almacenamiento local
    private fun getStorageDirectory(): File {
        val storageDir = File(context.getExternalFilesDir(null), "posberry1")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        return storageDir
    }

    private suspend fun handleRejectDevice(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        try {
            val body = getRequestBody(session)
            val macAddress = gson.fromJson(body, JsonObject::class.java).get("macAddress").asString
            val database = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = database.whitelistDao()
            val pendingDeviceDao = database.pendingDeviceDao()
            val now = System.currentTimeMillis()

            if (whitelistDao.getDevice(macAddress) != null) {
                whitelistDao.updateDeviceStatus(macAddress, "rejected", now)
            } else {
                // Not yet in the whitelist: register it as rejected from its pending entry
                val device = pendingDeviceDao.getAllPendingDevices().firstOrNull { it.macAddress == macAddress }
                    ?: return@withContext newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        """{"error": true, "mensaje": "Dispositivo no encontrado"}"""
                    )
                val whitelist = Whitelist(
                    macAddress,
                    "${device.manufacturer} ${device.model}",
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    device.appType,
                    device.appVersion,
                    "rejected",
                    now
                )
                whitelistDao.insertDevice(whitelist)
            }
            pendingDeviceDao.deletePendingDevice(macAddress)

            Log.d(TAG, "Device rejected: $macAddress")
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "mensaje": "Dispositivo rechazado"}"""
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error rejecting device", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al rechazar dispositivo"}"""
            )
        }
    }

    private suspend fun handleRevokeDevice(session: IHTTPSession): Response = withContext(Dispatchers.IO) {
        try {
            val body = getRequestBody(session)
            val macAddress = gson.fromJson(body, JsonObject::class.java).get("macAddress").asString
            val database = POSBerryRoomDatabase.getDatabase(context)!!
            database.whitelistDao().deleteDevice(macAddress)

            Log.d(TAG, "Device revoked: $macAddress")
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "mensaje": "Acceso revocado exitosamente"}"""
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error revoking device", e)
            newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error al revocar acceso"}"""
            )
        }
    }

    private fun getNormalizedHeaders(session: IHTTPSession): Map<String, String> {
        return session.headers.mapKeys { it.key.lowercase(Locale.ROOT) }
    }

    private fun getMacAddressFromRequest(session: IHTTPSession): String {
        return getNormalizedHeaders(session)["x-device-mac"] ?: ""
    }

    private fun getTokenFromRequest(session: IHTTPSession): String {
        return getNormalizedHeaders(session)["authorization"] ?: ""
    }

    private suspend fun isDeviceWhitelisted(macAddress: String): Boolean {
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        return database.whitelistDao().isDeviceAuthorized(macAddress)
    }

    private suspend fun isDeviceBlacklisted(macAddress: String): Boolean {
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        return database.whitelistDao().isDeviceRejected(macAddress)
    }

    private suspend fun isTokenValid(token: String): Boolean {
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        return database.webtokenDao().isTokenValid(token)
    }

    // The token is not decoded; the company id comes from the local POS
    private fun validateAndDecodeToken(token: String): TokenData? {
        return try {
            TokenData(null, LocalPOS.getLocalPOS().idEmpresa)
        } catch (e: Exception) {
            null
        }
    }

}
