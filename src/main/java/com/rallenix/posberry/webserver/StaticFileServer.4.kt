package com.rallenix.posberry.webserver

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.mercadopago.EstadoPagoMP
import com.rallenix.posberry.mercadopago.MercadoPago
import com.rallenix.posberry.mercadopago.MercadoPagoTracker
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class StaticFileServer(port: Int) : NanoHTTPD(port) {
  private val gson = Gson()

  companion object

  // Valida un pago web a partir de un JWT: verifica el dispositivo, el token y el estado del pago
  private suspend fun handleValidarPagoWebJWT(session: IHTTPSession): Response {
    val requestBody = getRequestBody(session)
    android.util.Log.e("StaticFileServer", "Request body validarPagoWebJWT: $requestBody")

    val request = gson.fromJson(requestBody, ValidarPagoRequest::class.java)

    if(!request.token.contains("_polled")) {
      android.util.Log.e("StaticFileServer", "=== VALIDANDO PAGO JWT ===")
      android.util.Log.e("StaticFileServer", "Token completo: ${request.token}")
      android.util.Log.e("StaticFileServer", "Token length: ${request.token.length}")
    }

    return withContext(Dispatchers.IO) {
      try {
        // 1. VERIFICAR AUTORIZACIÓN POR MAC
        val macAddress = getMacAddressFromRequest(session)
        val autorizado = if (macAddress.isNotEmpty()) {
          runBlocking { isDeviceAuthorized(macAddress) }
        } else {
          false
        }

        android.util.Log.e("StaticFileServer", "MAC Address: $macAddress, Autorizado: $autorizado")

        if (!autorizado) {
          android.util.Log.e("StaticFileServer", "Dispositivo no autorizado por MAC")
          return@withContext newFixedLengthResponse(
            Response.Status.UNAUTHORIZED,
            "application/json",
            """{"error": true, "estado": "dispositivo_no_autorizado"}"""
          )
        }

        android.util.Log.e("StaticFileServer", "Dispositivo autorizado por MAC")
        val token = request.token

        if (tokenYaUsado(token)) {
          android.util.Log.e("StaticFileServer", "Token ya fue usado anteriormente")
          return@withContext newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            """{"error": true, "estado": "token_ya_usado", "mensaje": "Este token ya fue procesado anteriormente"}"""
          )
        }

        // 3. DECODIFICAR Y VERIFICAR JWT
        val jwtPayload = verifyJWT(token)
        if (jwtPayload == null) {
          android.util.Log.e("StaticFileServer", "Token JWT inválido")
          return@withContext newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            """{"error": true, "estado": "token_invalido"}"""
          )
        }

        val (mesa, totalEsperado, referencia) = jwtPayload
        android.util.Log.e("StaticFileServer", "JWT decodificado - Mesa: $mesa, Total: $totalEsperado, Referencia: $referencia")

        // 4. BUSCAR PAGO EN TRACKER LOCAL
        val pago = MercadoPagoTracker.obtenerPago(referencia)
        val estado = pago?.estado ?: "No encontrado"

        android.util.Log.e("StaticFileServer", "Estado en tracker: ${estado}")

        // 5. Verificar si ya fue procesado (para evitar duplicados)
        var yaProcesado = false

        if (pago != null) {
          yaProcesado = pago.estado == EstadoPagoMP.APROBADO || pago.estado == EstadoPagoMP.VISTO
        }

        if (yaProcesado) {
          // Si el pago ya fue procesado, retornar respuesta exitosa
          if (pago?.estado == EstadoPagoMP.APROBADO) {
            MercadoPagoTracker.marcarComoVisto(referencia)
            agregarTokenUsado(token, mesa, totalEsperado, referencia)
            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": false, "estado": "approved", "payment_id": "${pago?.paymentId}"}"""
            )
          } else {
            // Si ya fue marcado como visto, retornar aprobado
            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": false, "estado": "approved", "mensaje": "Pago ya procesado anteriormente"}"""
            )
          }
        }

        val mp = MercadoPago()
        mp.fAccess_token = LocalPOS.getLocalPOS().mpAccess_token
        mp.fClient_id = LocalPOS.getLocalPOS().mpClient_id
        mp.fClient_secret = LocalPOS.getLocalPOS().mpClient_secret

        if (mp.fAccess_token.isEmpty() && mp.fClient_id.isNotEmpty() && !mp.getAccess_token()) {
          return@withContext newFixedLengthResponse(
            Response.Status.INTERNAL_ERROR,
            "application/json",
            """{"error": true, "estado": "error_mp_token"}"""
          )
        }

        // 6. VERIFICAR EL ESTADO EN MERCADO PAGO
        android.util.Log.e("StaticFileServer", "Verificando estado del pago con MP...")
        val estadoVerificado = mp.elPagoEstaAprobado(referencia)

        android.util.Log.e("StaticFileServer", "Estado del pago: ${estadoVerificado.status}, Detalle: ${estadoVerificado.statusDetail}")
        android.util.Log.e("StaticFileServer", "Payment ID: ${mp.fPayment_id}, Total pago: ${mp.rTotalPago}")

        when (estadoVerificado.status) {
          "approved" -> {
            android.util.Log.e("StaticFileServer", "=== PAGO APROBADO EN MP ===")

            // Validar que el monto coincida
            if (Math.abs(mp.rTotalPago - totalEsperado) < 0.01) {
              android.util.Log.e("StaticFileServer", "Monto coincide. Actualizando tracker...")

              MercadoPagoTracker.actualizarEstado(referencia, EstadoPagoMP.APROBADO, mp.fPayment_id)
              MercadoPagoTracker.marcarComoVisto(referencia)

              // 7. MARCAR TOKEN COMO USADO
              agregarTokenUsado(token, mesa, totalEsperado, referencia)

              // 8. RETORNAR ÉXITO
              android.util.Log.e("StaticFileServer", "Pago procesado exitosamente. Payment ID: ${mp.fPayment_id}")
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "estado": "approved", "payment_id": "${mp.fPayment_id}"}"""
              )
            } else {
              android.util.Log.e("StaticFileServer", "ERROR: Monto no coincide. Esperado: $totalEsperado, Recibido: ${mp.rTotalPago}")
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": true, "estado": "monto_no_coincide", "esperado": $totalEsperado, "recibido": ${mp.rTotalPago}}"""
              )
            }
          }
          "pending", "in_process" -> {
            val existePago = pago != null

            if (!existePago || pago.estado != EstadoPagoMP.PENDIENTE) {
              if (!existePago) {
                MercadoPagoTracker.agregarPago(mesa, totalEsperado, referencia, EstadoPagoMP.PENDIENTE)
              } else {
                MercadoPagoTracker.actualizarEstado(referencia, EstadoPagoMP.PENDIENTE)
              }
            }

            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": false, "estado": "pending"}"""
            )
          }
          "rejected" -> {
            MercadoPagoTracker.actualizarEstado(referencia, EstadoPagoMP.RECHAZADO)
            return@withContext newFixedLengthResponse(
              Response.Status.OK,
              "application/json",
              """{"error": true, "estado": "rejected", "detalle": "${estadoVerificado.statusDetail}"}"""
            )
          }

          else -> {
            val existePago = pago != null

            if (existePago) {
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "estado": "pending"}"""
              )
            } else {
              return@withContext newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": true, "estado": "referencia_no_encontrada", "referencia": "$referencia"}"""
              )
            }
          }
        }

      } catch (e: Exception) {
        android.util.Log.e("StaticFileServer", "Error en handleValidarPagoWebJWT: ${e.message}")
        return@withContext newFixedLengthResponse(
          Response.Status.INTERNAL_ERROR,
          "application/json",
          """{"error": true, "estado": "error_interno"}"""
        )
      }
    }
  }

}
