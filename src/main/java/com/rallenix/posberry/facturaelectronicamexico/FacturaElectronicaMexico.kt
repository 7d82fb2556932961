/*
 * Sends a JSON body by HTTP POST with Basic authentication, choosing the base URL from the POS
 * production flag. It returns the status code and response body text as a ResultadoEndpoint.
 */
package com.rallenix.posberry.facturaelectronicamexico

import android.util.Base64
import android.util.Log

import com.rallenix.posberry.LocalPOS

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

const val API_URL_PRODUCCION = "https://api.facturama.mx/"
const val API_URL_PRUEBAS = "https://apisandbox.facturama.mx/"

/**
 * Posts jsonStr to the production or sandbox base plus sUrl, as bFEEnProduccion decides. It never
 * throws: failures come back as a ResultadoEndpoint.
 */
fun metodoPOSTFacturama(jsonStr: String, sUrl: String): ResultadoEndpoint {
    LocalPOS.getLocalPOS()

    try {
        // Both bases end in a slash, so sUrl is appended as a relative path: with sUrl "a/b" the
        // request goes to the chosen base followed by a/b.
        val urlStr = if (LocalPOS.getLocalPOS().bFEEnProduccion) {
            API_URL_PRODUCCION + sUrl
        } else {
            API_URL_PRUEBAS + sUrl
        }

        android.util.Log.d("Facturama", urlStr)
        val url = URL(urlStr)

        val conn = url.openConnection() as HttpURLConnection
        // Both timeouts are in milliseconds, 30 seconds each.
        conn.connectTimeout = 30000
        conn.readTimeout = 30000
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept", "application/json")

        // The user:password pair is Base64-encoded with NO_WRAP so that no line break ends up
        // inside the header value.
        val credentials = "${LocalPOS.getLocalPOS().facturamaUser}:${LocalPOS.getLocalPOS().facturamaPassword}"
        val auth = Base64.encodeToString(
            credentials.toByteArray(),
            Base64.NO_WRAP
        )
        conn.setRequestProperty("Authorization", "Basic $auth")

        conn.doOutput = true
        val jsonStr = jsonStr.toByteArray()
        conn.outputStream.write(jsonStr, 0, jsonStr.size)

        val code = conn.responseCode
        val sb = StringBuilder()

        // Status 400 and above is read from errorStream, so error bodies come back to the caller
        // as data with their code instead of as an exception.
        val reader = if (code >= 400) {
            BufferedReader(InputStreamReader(conn.errorStream))
        } else {
            BufferedReader(InputStreamReader(conn.inputStream))
        }

        // forEachLine drops line breaks, so a multi-line body is joined into one line; use closes
        // the reader.
        reader.use { r ->
            r.forEachLine { sb.append(it) }
        }

        val strRet = sb.toString()
        return ResultadoEndpoint(code, strRet)

    } catch (e: Exception) {
        android.util.Log.e("Facturama", "Error en la petición HTTP", e)
        val errorMessage = "Error de conexión: ${e.message}"
        return ResultadoEndpoint(500, errorMessage)
    }
}
