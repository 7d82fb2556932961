package com.rallenix.posberry.webserver

import android.content.Context
import android.content.Intent
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.PendingDevice
import com.rallenix.posberry.data.Webtoken
import com.rallenix.posberry.database.POSBerryRoomDatabase
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.HashMap
import java.util.UUID

class StaticFileServer(private val context: Context) : NanoHTTPD(8000) {
    companion object {
        /**
         * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
         */
        private const val TOKEN_EXPIRY_TIME = 60 * 60 * 1000
    }

    private suspend fun generateToken(): String {
        val token = UUID.randomUUID().toString()
        // Expiry is an absolute epoch time in milliseconds, now plus one hour.
        val exp = System.currentTimeMillis() + TOKEN_EXPIRY_TIME

        POSBerryRoomDatabase.getDatabase(context)!!.webtokenDao().insertToken(Webtoken(token, exp))
        return token
    }

    private suspend fun addValidToken(token: String) {
        val exp = System.currentTimeMillis() + TOKEN_EXPIRY_TIME

        POSBerryRoomDatabase.getDatabase(context)!!.webtokenDao().insertToken(Webtoken(token, exp))
    }

    private suspend fun addPendingDevice(device: PendingDevice) {
        POSBerryRoomDatabase.getDatabase(context)!!.pendingDeviceDao().insertPendingDevice(device)
    }

    private fun sendDeviceApprovalNotification(device: PendingDevice) {
        val intent = Intent("com.rallenix.posberry.DEVICE_APPROVAL").apply {
            putExtra("macAddress", device.macAddress)
            putExtra("manufacturer", device.manufacturer)
            putExtra("model", device.model)

            // Null optional fields fall back to fixed defaults so every extra is non-null.
            putExtra("deviceName", device.deviceName ?: "${device.manufacturer} ${device.model}")
            putExtra("appType", device.appType ?: "OrdenAr")
            putExtra("appVersion", device.appVersion ?: "Desconocida")
        }
        context.sendBroadcast(intent)
    }

    fun handleStaticFile(uri: String): Response {
        val path = getStaticFilePath(uri)
        val mimeType = getMimeType(path)
        return try {
            val stream: InputStream = when {
                path == "htdocs/app.js" ||
                    path == "htdocs/ventas/appventas.js" ||
                    path == "htdocs/vp/app.js" -> {
                    // The whole file is read into memory so its text can be rewritten; a missing
                    // asset throws IOException and ends as a 404.
                    val content = context.assets.open(path).bufferedReader().use { it.readText() }
                    // Point the hardcoded local server URLs at this device's LAN address
                    ByteArrayInputStream(
                        content
                            .replace("ws://127.0.0.1:8080/", "ws://${getLocalIpAddress()}:8080/")
                            .replace("http://localhost:8000/", "http://${getLocalIpAddress()}:8000/")
                            .toByteArray()
                    )
                }
                path == "htdocs/kvs/index.html" -> {
                    enableKVSStats()
                    val content = context.assets.open(path).bufferedReader().use { it.readText() }
                    // Load the angular locale matching the POS language
                    ByteArrayInputStream(
                        content
                            .replace("angular-locale_es.js", "angular-locale_${LocalPOS.getLocalPOS().idioma}.js")
                            .toByteArray()
                    )
                }
                path == "htdocs/index.html" ||
                    path == "htdocs/vp/index.html" ||
                    path == "htdocs/ventas/index.html" -> {
                    // With idioma "pt", for example, the page loads angular-locale_pt.js instead
                    // of angular-locale_es.js.
                    val content = context.assets.open(path).bufferedReader().use { it.readText() }
                    ByteArrayInputStream(
                        content
                            .replace("angular-locale_es.js", "angular-locale_${LocalPOS.getLocalPOS().idioma}.js")
                            .toByteArray()
                    )
                }
                path.startsWith("htdocs/") -> context.assets.open(path)
                else -> context.assets.open(path)
            }
            // Chunked transfer is used because asset streams have no known length up front.
            val response = newChunkedResponse(Response.Status.OK, mimeType, stream)
            // No-cache headers make clients refetch each time, so the rewritten LAN address and
            // locale are never served stale from a cache.
            response.addHeader("Cache-Control", "no-cache, no-store, must-revalidate")
            response.addHeader("Pragma", "no-cache")
            response.addHeader("Expires", "0")
            response
        } catch (e: IOException) {
            newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "File not found")
        }
    }

    fun getLocalIpAddress(): String? {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    // The first non-loopback IPv4 address in interface enumeration order wins;
                    // IPv6 addresses are skipped, and null is returned if none is found or
                    // enumeration throws.
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getRequestBody(session: IHTTPSession): String {
        val files = HashMap<String, String>()
        session.parseBody(files)
        // NanoHTTPD keeps a non-form request body under "postData"; without one, an empty string
        // is returned.
        return files["postData"] ?: ""
    }

}
