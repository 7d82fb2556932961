/*
 * Sends a request to the point of sale's API and returns its status code and body text. metodoGET
 * and metodoPOST only pick the verb and whether a JSON body goes out. metodoHTTP prefixes LocalPOS
 * apiURL, allows 30 s to connect and 30 s per read, and reads the stream that matches the status.
 */
package com.rallenix.posberry.endpoints

import com.rallenix.posberry.LocalPOS

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * GET a apiURL + sUrl. No lanza excepciones: los fallos vuelven como ResultadoEndpoint(500, ...).
 */
fun metodoGET(sUrl: String): ResultadoEndpoint {
    return metodoHTTP("GET", null, sUrl)
}

/**
 * POST de jsonStr a apiURL + sUrl. No lanza excepciones: los fallos vuelven como ResultadoEndpoint(500, ...).
 */
fun metodoPOST(jsonStr: String, sUrl: String): ResultadoEndpoint {
    return metodoHTTP("POST", jsonStr, sUrl)
}

private fun metodoHTTP(metodo: String, jsonStr: String?, sUrl: String): ResultadoEndpoint {
    try {
        val conn = URL(LocalPOS.getLocalPOS().apiURL + sUrl).openConnection() as HttpURLConnection
        conn.connectTimeout = 30000
        conn.readTimeout = 30000
        conn.requestMethod = metodo
        conn.setRequestProperty("Accept", "application/json")
        if (jsonStr != null) {
            conn.setRequestProperty("Content-Type", "application/json")
            conn.doOutput = true
            // toByteArray encodes as UTF-8; the body is written before responseCode is read.
            val bytes = jsonStr.toByteArray()
            conn.outputStream.write(bytes, 0, bytes.size)
        }

        val code = conn.responseCode
        val sb = StringBuilder()
        // Codes from 400 up are read from errorStream; if it is null, the reader construction
        // throws and the result becomes 500.
        val reader = if (code >= 400) {
            BufferedReader(InputStreamReader(conn.errorStream))
        } else {
            BufferedReader(InputStreamReader(conn.inputStream))
        }
        // Lines are joined without their line breaks, so "{\n}" comes back as "{}".
        reader.use { r ->
            r.forEachLine { sb.append(it) }
        }
        return ResultadoEndpoint(code, sb.toString())
    } catch (e: Exception) {
        android.util.Log.e("LocalPOS", "Error en la petición HTTP", e)
        // An exception gives 500 with an empty body, which looks the same as a server 500 that
        // sent no body.
        return ResultadoEndpoint(500, "")
    }
}
