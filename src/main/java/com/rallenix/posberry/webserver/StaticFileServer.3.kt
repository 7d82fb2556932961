package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.mercadopago.EstadoPagoMP
import com.rallenix.posberry.mercadopago.MercadoPago
import com.rallenix.posberry.mercadopago.MercadoPagoTracker
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class StaticFileServer : NanoHTTPD(0) {
    private val gson = Gson()

    companion object

    private suspend fun handleGenerarQRWebJWT(session: IHTTPSession): Response {
        Log.e("StaticFileServer", "=== INICIO handleGenerarQRWebJWT ===")

        val requestBody = getRequestBody(session)
        Log.e("StaticFileServer", "Request body: $requestBody")

        val request = gson.fromJson(requestBody, GenerarQRRequest::class.java)
        Log.e("StaticFileServer", "Request parseado - Mesa: ${request.mesa}, Total: ${request.total}")

        return withContext(Dispatchers.IO) {
            try {
                val macAddress = getMacAddressFromRequest(session)
                val mac = macAddress

                val autorizado = mac.isNotEmpty() && runBlocking { isDeviceAuthorized(mac) }

                Log.e("StaticFileServer", "MAC Address: $macAddress, Autorizado: $autorizado")

                if (!autorizado) {
                    Log.e("StaticFileServer", "Dispositivo no autorizado por MAC")
                    return@withContext newFixedLengthResponse(
                        Response.Status.UNAUTHORIZED,
                        "application/json",
                        """{"error": true, "mensaje": "Dispositivo no autorizado"}"""
                    )
                }

                Log.e("StaticFileServer", "Dispositivo autorizado por MAC")

                // Generar referencia
                val mesa = request.mesa
                val total = request.total
                val referencia =
                    "WEB_${SimpleDateFormat("yyyyMMddHHmmss").format(Date())}_${mesa}_${generateRandomString(6)}"
                Log.e("StaticFileServer", "Referencia generada: $referencia")

                // Generar JWT
                val token = generateJWT(mesa, total, referencia)
                Log.e("StaticFileServer", "JWT generado: ${token.take(50)}...")

                // Generar QR de MercadoPago
                val mpClass = MercadoPago().apply {
                    FAccess_token = LocalPOS.getLocalPOS().mpAccess_token
                    FClient_id = LocalPOS.getLocalPOS().mpClient_id
                    FClient_secret = LocalPOS.getLocalPOS().mpClient_secret
                }

                Log.e(
                    "StaticFileServer",
                    "MercadoPago configurado - Access token: ${if (mpClass.FAccess_token.isNotEmpty()) "Presente" else "Vacío"}"
                )
                Log.e("StaticFileServer", "Client ID: ${mpClass.FClient_id}")

                val access_token: String = mpClass.FAccess_token
                val client_id: String = mpClass.FClient_id

                if (access_token.isEmpty() && client_id.isNotEmpty()) {
                    Log.e("StaticFileServer", "Obteniendo access token de MP...")
                    val getAccessTokenOk = mpClass.getAccess_token()

                    if (getAccessTokenOk) {
                        Log.e("StaticFileServer", "Access token obtenido exitosamente")
                    } else {
                        Log.e("StaticFileServer", "Error al obtener access token")
                        return@withContext newFixedLengthResponse(
                            Response.Status.INTERNAL_ERROR,
                            "application/json",
                            """{"error": true, "mensaje": "Error al obtener token de MP"}"""
                        )
                    }
                }

                Log.e("StaticFileServer", "Limpiando pagos pendientes de mesa $mesa")
                MercadoPagoTracker.limpiarPagosPendientesDeMesa(mesa)
                mpClass.limpiarPagosPendientesQR(mesa)
                Log.e("StaticFileServer", "Obteniendo QR para mesa $mesa")

                val mpQR = mpClass.obtenerQR(mesa)
                Log.e("StaticFileServer", "QR obtenido: ${if (mpQR.isNotEmpty()) mpQR.take(100) else "VACÍO"}")

                Log.e("StaticFileServer", "Enviando pago a QR - Referencia: $referencia, Total: $total, Mesa: $mesa")
                val mpID = mpClass.enviarPagoAQR(referencia, total, mesa)
                Log.e("StaticFileServer", "ID de pago MP: $mpID")

                if (mpID != "-1" && mpQR.isNotEmpty()) {

                    MercadoPagoTracker.agregarPago(mesa, total, referencia, EstadoPagoMP.PENDIENTE)
                    Log.d("MPQR", mpQR);
                    Log.d("MPID", mpID);

                    val response = mapOf(
                        "error" to false,
                        "qr" to mpQR,
                        "token" to token,
                        "referencia" to referencia
                    )
                    Log.d("StaticFileServer", "QR JWT generado - Mesa: $mesa, Total: $total, Ref: $referencia")
                    newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(response))
                } else {
                    newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR,
                        "application/json",
                        """{"error": true, "mensaje": "Error al generar QR en MP"}"""
                    )
                }
            } catch (e: Exception) {
                Log.e("StaticFileServer", "Error en handleGenerarQRWebJWT: ${e.message}")
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    """{"error": true, "mensaje": "Error desconocido"}"""
                )
            }
        }
    }

}
