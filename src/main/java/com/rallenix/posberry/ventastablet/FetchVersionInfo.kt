/*
 * Fetches version information with a synchronous HTTP GET and parses the JSON body into a
 * VersionInfo with Gson. Because it does blocking network I/O, call it off the main thread.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.VersionInfo
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

// Función para obtener información de versión
fun fetchVersionInfo(): VersionInfo {
    val url = URL("https://updates.example/app/version.json")
    // The connection is wrapped for Firebase Performance monitoring, and the cast expects the
    // wrapped result to still be an HttpURLConnection.
    val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
    connection.requestMethod = "GET"
    try {
        connection.connect()
        return if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream = connection.inputStream
            val reader = InputStreamReader(inputStream)
            Gson().fromJson(reader, VersionInfo::class.java)
        } else {
            // Any status other than 200 throws, so callers must handle the exception; the finally
            // block still disconnects.
            throw Exception("Failed to fetch version info")
        }
    } finally {
        connection.disconnect()
    }
}
