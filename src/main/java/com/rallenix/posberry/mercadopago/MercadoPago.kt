/*
 * Talks to the MercadoPago REST API, plus one backend endpoint, for a point of sale: obtaining
 * tokens, registering stores and POS terminals, pushing QR orders, polling payment status,
 * refunding, building receipts and spotting incoming transfers. Credentials come from
 * getAccess_token, which fills the instance fields fAccess_token and fUser_id, or from
 * obtenerMPAccessToken, which fills the shared LocalPOS record, and later calls read one source or
 * the other. So the matching token call has to run first. Each network call opens its own
 * HttpURLConnection, joins the trimmed response lines and parses them with Gson into a JsonObject.
 * Failures mostly turn into sentinel returns (false, "", "-1", "---") rather than exceptions.
 * Payment-status polling also feeds a companion-level five-slot window that yields a reliability
 * percentage.
 */
package com.rallenix.posberry.mercadopago

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.round
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale

/**
 * Holds per-instance credentials and the result of the last status poll, so one instance is meant
 * to be reused across a token call and the calls that follow it.
 */
class MercadoPago {
    /**
     * Set by elPagoEstaAprobado to the transaction_amount of the last result it examined. It is
     * reset to 0.0 at the start of every poll.
     */
    var rTotalPago = 0.0
    /**
     * Read only by getAccess_token's client_credentials request, together with fClient_secret, so
     * both must be filled before that call when the company has a client id.
     */
    var fClient_id = ""
    var fClient_secret = ""
    /**
     * Token sent as a bearer header or access_token query parameter by refunds,
     * getCompanyBrandName, elPagoEstaAprobado, limpiarPagosPendientesQR, the store/POS methods and
     * reciboDePago. It stays "" until getAccess_token succeeds.
     */
    var fAccess_token = ""
    /**
     * Account id placed in the path of the store and QR-cleanup URLs; getAccess_token fills it
     * alongside fAccess_token.
     */
    var fUser_id = ""
    /**
     * Cleared by each elPagoEstaAprobado call and set only when an approved result is found, so ""
     * after a poll means no approved payment was seen.
     */
    var fPayment_id = ""

    /**
     * Posts the company id to the backend and writes the returned token into the shared LocalPOS
     * record, not into fAccess_token. It returns true only on HTTP 200 with an mpAccess_token
     * field that can be read as a string.
     */
    fun obtenerMPAccessToken(): Boolean {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        LocalPOS.getLocalPOS()
        // The JSON is built by concatenation, with idEmpresa placed inside quotes as a string
        // value.
        val jsonInputString = "{\"idempresa\":\"" + LocalPOS.getLocalPOS().idEmpresa + "\"}"
        Log.d("MERCADOPAGO", jsonInputString)

        try{
            val url = URL("https://api.vendor-backend.example/api/Empresas/ObtenermpAccessToken")
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "POST"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            // doOutput must be set before outputStream is requested, otherwise writing the POST
            // body throws.
            con.doOutput = true

            val input = jsonInputString.toByteArray(charset("utf-8"))
            // The body is only buffered here; reading responseCode below is what sends the request
            // and waits for the reply.
            con.outputStream.write(input, 0, input.size)

            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    // Each line is stripped of leading and trailing characters up to space,
                    // including control characters, and appended with no separator. Raw newlines
                    // cannot occur inside JSON strings, so the parsed values are unchanged.
                    sbResContent.append(strCurrentLine!!.trim { it <= ' ' })
                }

                try {
                    val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                    // A missing field makes get return null, so asString throws; the inner catch
                    // turns that into false.
                    LocalPOS.getLocalPOS().mpAccess_token = jObj.get("mpAccess_token").asString
                    return true
                }catch (ex: Exception){
                    ex.printStackTrace()
                    Log.d("MERCADOPAGO", ex.message ?: "exception")
                    return false
                }
            } else {
                // Non-200 bodies come from errorStream and are only logged; an exception while
                // reading it is caught by the outer handler, which returns false.
                val br = BufferedReader(InputStreamReader(con.errorStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                Log.d("MERCADOPAGO", sbResContent.toString())
                Log.d("MERCADOPAGO", con.responseCode.toString())
                return false
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.d("MERCADOPAGO", ex.message ?: "exception")
            return false
        }
    }

    /**
     * Asks for a partial or full refund of payment_id with fAccess_token as the bearer. It returns
     * true only when the response JSON has status "approved", so getAccess_token has to run first.
     */
    fun refunds(payment_id: String, amount: Double): Boolean {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        // The amount is written with Double.toString after rounding, so a rounded value of 100.5
        // is sent as {"amount":100.5}.
        val jsonInputString = "{\"amount\":" + round(amount, 2).toString() + "}"
        Log.d("MERCADOPAGO refunds", jsonInputString)
        Log.d("MERCADOPAGO refunds", payment_id)
        try{
            val url = URL("https://api.mercadopago.com/v1/payments/" + payment_id + "/refunds")
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "POST"
            con.setRequestProperty("Authorization", "Bearer " + fAccess_token)
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            con.doOutput = true

            val input = jsonInputString.toByteArray(charset("utf-8"))
            con.outputStream.write(input, 0, input.size)
            val status = con.responseCode
            // The success stream is read whatever the status; for error codes HttpURLConnection
            // throws an IOException here, which the outer catch turns into false.
            val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
            var strCurrentLine: String?
            val sbResContent = StringBuilder()
            while (br.readLine().also { strCurrentLine = it } != null) {
                sbResContent.append(strCurrentLine!!.trim { it <= ' ' })
            }
            Log.d("MERCADOPAGO refunds", sbResContent.toString())

            try {
                val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                // A body without a status field throws on asString and ends in the false return
                // below.
                return (jObj.get("status").asString == "approved")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Log.d("MERCADOPAGO refunds", ex.message ?: "exception")
                }
            return false
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.d("MERCADOPAGO refunds", ex.message ?: "exception")
        }
        return false
    }

    /**
     * Chooses between two token sources. When the company has no stored client id but does have a
     * stored token, that token and user id are copied from LocalPOS with no network traffic.
     * Otherwise a client_credentials grant is requested. It returns true only when both
     * access_token and user_id are read.
     */
    fun getAccess_token(): Boolean {

        LocalPOS.getLocalPOS()
        //Si hay access token definido en la empresa, lo obtengo de ahi
        if (LocalPOS.getLocalPOS().mpClient_id.length == 0 && LocalPOS.getLocalPOS().mpAccess_token.length > 0) {
            fAccess_token = LocalPOS.getLocalPOS().mpAccess_token
            fUser_id = LocalPOS.getLocalPOS().mpUser_id
            return true
        }

        //Sino, lo obtengo de mercadopago con el client id y secret
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        // The grant uses the instance fields fClient_id and fClient_secret, not the LocalPOS
        // values tested above.
        val data = "grant_type=client_credentials&client_id=$fClient_id&client_secret=$fClient_secret"
        try {
            val url = URL("https://api.mercadopago.com/oauth/token")
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "POST"
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            con.setRequestProperty("Accept", "application/json")
            con.doOutput = true

            val input = data.toByteArray(charset("utf-8"))
            con.outputStream.write(input, 0, input.size)
            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                try {
                    val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                    fAccess_token = jObj.get("access_token").asString
                    // user_id may arrive as a JSON number; JsonPrimitive.asString returns its text
                    // form, so fUser_id is always a String.
                    fUser_id = jObj.get("user_id").asString
                    return true
                }catch (ex: Exception){
                    Log.e("MERCADOPAGO token", ex.message ?: "")
                    return false
                }
            }
        } catch (_: Exception) {
        }
        // Non-200 replies and connection exceptions both end here silently with false, leaving the
        // fields as they were.
        return false
    }

    /**
     * Reads the account profile with fAccess_token and returns company.brand_name, or "---"
     * whenever the request, the status or the field is not usable.
     */
    fun getCompanyBrandName(): String {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        try {
            val url = URL("https://api.mercadopago.com/users/me?access_token=$fAccess_token")
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "GET"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                try {
                    val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                    // The safe calls make a missing company or brand_name fall back to "---"; a
                    // company present but not an object throws, which the catch also maps to
                    // "---".
                    return (jObj.get("company")?.asJsonObject?.get("brand_name"))?.asString ?: "---"
                }catch (ex: Exception){
                    Log.e("MERCADOPAGO brand", ex.message ?: "")
                    return "---"
                }
            }
        } catch (_: Exception) {
        }
        return "---"
    }

    /**
     * The default mesa is evaluated at each call, so it follows the current idPV. This method
     * reads the token from LocalPOS rather than fAccess_token and returns the qr.image string of
     * the first matching POS, or "" otherwise.
     */
    fun obtenerQR(mesa: Int = LocalPOS.getLocalPOS().idPV): String {
        LocalPOS.getLocalPOS()
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        try {
            // POS are looked up by the external id "pv" plus the number, the same form crearPOS
            // uses; mesa 3 queries external_id=pv3.
            val url = URL("https://api.mercadopago.com/pos?external_id=pv" + mesa + "&access_token=" + LocalPOS.getLocalPOS().mpAccess_token)
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "GET"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                try {
                    val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)

                    // An error object or an empty results array both give "". A result without
                    // qr.image throws and is logged, also returning "".
                    if (jObj.has("error")) {
                        return ""
                    } else {
                        if (jObj.has("results")) {
                            val jResults = jObj.getAsJsonArray("results")
                            if (jResults!!.count() > 0) {
                                return jResults[0].asJsonObject.getAsJsonObject("qr").getAsJsonPrimitive("image").asString
                            }
                        }
                    }
                    return ""
                }catch (ex: Exception){
                    Log.e("MERCADOPAGO QR", ex.message ?: "")
                    return ""
                }
            }
        } catch (_: Exception) {
        }
        return ""
    }

    /**
     * Creates or replaces the pending QR order for POS pv{idPV} in store suc{idSucursal}, using
     * the collector id and token stored in LocalPOS. It returns the order id from the response, or
     * the external reference when the call succeeded without a readable id, and "-1" on failure.
     * Up to three attempts are made: 5xx answers and network-lookup or timeout exceptions are
     * retried, other failures end at once.
     */
    fun enviarPagoAQR(
        sExternal_reference: String,
        rTotal: Double,
        idPV: Int = LocalPOS.getLocalPOS().idPV,
        rCashOut: Double = 0.0
    ): String {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        val empresa = LocalPOS.getLocalPOS()

        val jsonBuilder = StringBuilder()
        jsonBuilder.append("{")
        jsonBuilder.append("\"external_reference\":\"$sExternal_reference\",")
        // Formatear con punto decimal
        var total_amount = String.format(java.util.Locale.US, "%.2f", rTotal + rCashOut)
        jsonBuilder.append("\"total_amount\":$total_amount,")
        jsonBuilder.append("\"title\":\"COMPRA EN ${empresa.razonSocial}\",")
        jsonBuilder.append("\"description\":\"COMPRA EN ${empresa.razonSocial}\",")
        jsonBuilder.append("\"items\":[{")
        jsonBuilder.append("\"title\":\"COMPRA EN ${empresa.razonSocial}\",")
        // Currency and unit are fixed, and quantity is 1 below, so the item total always equals
        // unit_price.
        jsonBuilder.append("\"currency_id\":\"ARS\",\"unit_measure\":\"unit\",")
        // Formatear con punto decimal
        var unit_price = String.format(java.util.Locale.US, "%.2f", rTotal)
        jsonBuilder.append("\"unit_price\":$unit_price,")
        jsonBuilder.append("\"quantity\":1,")
        // Formatear con punto decimal
        var total_amountItem = String.format(java.util.Locale.US, "%.2f", rTotal)
        jsonBuilder.append("\"total_amount\":$total_amountItem")
        jsonBuilder.append("}]")
        // The cash_out object is added only for a positive amount, but rCashOut was already added
        // to total_amount above whatever its sign.
        if (rCashOut > 0) {
            jsonBuilder.append(",\"cash_out\":{")
            // Formatear con punto decimal
            var cashOut = String.format(java.util.Locale.US, "%.2f", rCashOut)
            jsonBuilder.append("\"amount\":$cashOut")
            jsonBuilder.append("}")
        }
        jsonBuilder.append("}")

        val jsonInputString = jsonBuilder.toString()
        Log.d("MERCADOPAGO", "JSON a enviar: $jsonInputString")

        // Intentar hasta 3 veces
        var lastException: Exception? = null

        // Three attempts, i = 0, 1, 2; i is used below to decide whether another attempt remains.
        for (i in 0..2) {
            try {
                val url = URL("https://api.mercadopago.com/instore/qr/seller/collectors/${empresa.mpUser_id}/stores/suc${empresa.idSucursal}/pos/pv${idPV}/orders")
                Log.d("MERCADOPAGO", "URL: $url")

                val con = (url.openConnection() as HttpURLConnection)
                con.requestMethod = "PUT"
                con.setRequestProperty("Content-Type", "application/json")
                con.setRequestProperty("Accept", "application/json")
                con.setRequestProperty("Authorization", "Bearer ${empresa.mpAccess_token}")
                con.doOutput = true
                // Ten-second connect and read limits bound each attempt, so three attempts plus
                // sleeps stay within a known worst case.
                con.connectTimeout = 10000
                con.readTimeout = 10000

                // use closes the output stream after writing, which completes the request body
                // before responseCode is read.
                con.outputStream.use { os ->
                    val input = jsonInputString.toByteArray(charset("utf-8"))
                    os.write(input, 0, input.size)
                }

                val responseCode = con.responseCode
                Log.d("MERCADOPAGO", "Response Code: $responseCode")

                // 200, 201 and 204 are treated as success; any other code goes to the error
                // branch.
                if (responseCode == HttpURLConnection.HTTP_NO_CONTENT ||
                    responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_CREATED) {

                    val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                    var strCurrentLine: String?
                    val sbResContent = StringBuilder()
                    while (br.readLine().also { strCurrentLine = it } != null) {
                        sbResContent.append(strCurrentLine!!.trim())
                    }
                    br.close()
                    Log.d("MERCADOPAGO enviar pago", "Response: " + sbResContent.toString())

                    // An empty body with 200 or 204 means the order was accepted with nothing to
                    // parse, so the caller's own reference is returned.
                    if (sbResContent.isEmpty() && (responseCode == HttpURLConnection.HTTP_NO_CONTENT ||
                                responseCode == HttpURLConnection.HTTP_OK)) {
                        return sExternal_reference
                    }

                    // An empty 201 body parses to null and throws on has, so it also ends in the
                    // catch, which returns the reference. Every success status therefore yields
                    // either an id or sExternal_reference.
                    try {
                        val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                        return if (jObj.has("id")) jObj.get("id").asString else sExternal_reference
                    } catch (ex: Exception) {
                        Log.e("MERCADOPAGO enviar pago", "Error parsing JSON: " + ex.message)
                        if (responseCode == HttpURLConnection.HTTP_OK ||
                            responseCode == HttpURLConnection.HTTP_CREATED ||
                            responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                            return sExternal_reference
                        }
                        return sExternal_reference
                    }
                } else {
                    // The error body is only logged; errorStream can be null, hence the check.
                    val errorStream = con.errorStream
                    if (errorStream != null) {
                        val br = BufferedReader(InputStreamReader(errorStream, "utf-8"))
                        var strCurrentLine: String?
                        val sbResContent = StringBuilder()
                        while (br.readLine().also { strCurrentLine = it } != null) {
                            sbResContent.append(strCurrentLine!!.trim())
                        }
                        br.close()
                        Log.e("MERCADOPAGO", "Error Response: " + sbResContent.toString())
                    }

                    // On server errors the thread sleeps one second and retries; after the third
                    // attempt the loop ends and the final log line runs.
                    if (responseCode >= 500) {
                        lastException = Exception("Server error: $responseCode")
                        Thread.sleep(1000)
                        continue
                    }
                    // Client errors and any other non-success codes return "-1" without retrying,
                    // since resending the same order would fail the same way.
                    return "-1"
                }
            } catch (ex: Exception) {
                lastException = ex
                Log.e("MERCADOPAGO", "Exception en intento ${i+1}: ${ex.message}")

                // Only exceptions whose message names a host-resolution, unknown-host or
                // socket-timeout problem are retried; the match ignores case.
                if (ex.message?.contains("HOST NAME RESOLUTION", ignoreCase = true) == true ||
                    ex.message?.contains("UnknownHostException", ignoreCase = true) == true ||
                    ex.message?.contains("SocketTimeoutException", ignoreCase = true) == true) {

                    // On the last attempt there is no sleep or continue, so the exception path
                    // returns "-1" directly.
                    if (i < 2) {
                        Thread.sleep(2000)
                        continue
                    }
                }
                return "-1"
            }
        }

        // Reached only when the third attempt ended through the server-error continue; every other
        // path has returned already.
        Log.e("MERCADOPAGO", "Todos los reintentos fallaron. Último error: ${lastException?.message}")
        return "-1"
    }

    /**
     * Deletes the pending QR order of pv{mesa} under fUser_id, using fAccess_token, so
     * getAccess_token has to run first. It returns the status string from the response, or "-1"
     * when the status is missing, the reply is not 200 or the request throws.
     */
    fun limpiarPagosPendientesQR(mesa: Int = LocalPOS.getLocalPOS().idPV): String {
        LocalPOS.getLocalPOS()

        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        try {
            val url = URL("https://api.mercadopago.com/mpmobile/instore/qr/" + fUser_id + "/pv" + mesa + "?access_token=" + fAccess_token)

            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "DELETE"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent.append(strCurrentLine!!.trim { it <= ' ' })
                }
                Log.d("MERCADOPAGO limpiar", sbResContent.toString())
                try {
                    val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                    return (jObj.get("status")?.asString) ?: "-1"
                }catch (ex: Exception){
                    Log.e("MERCADOPAGO limpiar", ex.message ?: "")
                    return "-1"
                }
            }
            else {
                Log.e("MERCADOPAGO limpiar", con.responseMessage)
            }
        }
        catch (ex: Exception) {
        }
        return "-1"
    }

    /**
     * Shared by all instances: a rolling window of the last five status polls drives a reliability
     * percentage that elPagoEstaAprobado updates.
     */
    companion object {
        /**
         * A whole-number percentage from 0 to 100, stored as a Double; it reads 0.0 until the
         * first update.
         */
        var reliabilityIndex = 0.0
        /**
         * Counts recorded polls; totalRequests % 5 picks the slot that the next result overwrites.
         */
        var totalRequests = 0
        /**
         * Five slots that start as 1, so the index begins optimistic; the code here writes 1 for a
         * success and 0 for a failure.
         */
        var lastRequests = IntArray(5) { 1 }

        /**
         * Divides the slots holding 1 by the slots that are non-negative, times 100, with the
         * fraction truncated. For [1,0,1,1,1] this gives 4 / 5 * 100 = 80.0. While the slots hold
         * only the 0 and 1 written here, the divisor is 5.
         */
        fun updateReliabilityIndex() {
            val successfulRequests = lastRequests.count { it == 1 }
            val totalValidRequests = lastRequests.count { it >= 0 }
            reliabilityIndex = if (totalValidRequests > 0) (
                    successfulRequests.toDouble() / totalValidRequests * 100
                    ).toInt().toDouble() else 100.0
            Log.d("MercadoPago", "lastRequests: ${lastRequests.contentToString()}")
            Log.d("MercadoPago", "reliabilityIndex: $reliabilityIndex")
        }

        /**
         * Writes to logcat under the MP_POINT tag only.
         */
        private fun writeToDebugFile(message: String) {
            Log.d("MP_POINT", message)
        }
    }

    /**
     * Searches payments by external reference with fAccess_token and scans the results in order,
     * stopping at the first approved one. That result's id goes to fPayment_id. rTotalPago ends as
     * the amount of the approved result, or of the last result checked. The returned PaymentStatus
     * carries that result's status and status_detail, or two empty strings when nothing usable
     * came back. Every outcome except HTTP 429 also updates the reliability window.
     */
    fun elPagoEstaAprobado(sExternal_reference: String): PaymentStatus {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()

        rTotalPago = 0.0

        // Asegurarse de que el external_reference no tenga caracteres especiales
        val processedExternalRef = sExternal_reference.replace("-", "").uppercase(Locale.ROOT)
        // The raw reference is URL-encoded so that reserved characters cannot break the query
        // string.
        val baseUrl = "https://api.mercadopago.com/v1/payments/search?external_reference=${URLEncoder.encode(sExternal_reference, "UTF-8")}"
        val url = URL(baseUrl)
        Log.d("MERCADOPAGO aprobado", baseUrl)
        var encoding = ""
        var statusDetail = ""
        fPayment_id = ""
        try {
            // elapsedTime runs until responseCode is available, so it covers connecting and
            // waiting for headers, not reading the body.
            val startTime = System.currentTimeMillis()
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "GET"
            con.setRequestProperty("Authorization", "Bearer $fAccess_token")
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")

            val responseCode = con.responseCode
            val elapsedTime = System.currentTimeMillis() - startTime

            // A 2xx reply counts as success unless it took more than 5000 ms, in which case the
            // same slot is overwritten with 0. With totalRequests at 7, slot 2 is written.
            if (responseCode in 200..299) {
                lastRequests[totalRequests % 5] = 1
                if (elapsedTime > 5000) {
                    lastRequests[totalRequests % 5] = 0
                }
                totalRequests++
                updateReliabilityIndex()

                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                Log.d("MERCADOPAGO aprobado", sbResContent.toString())

                try {
                    val responseJson = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                    // A missing or zero paging.total skips the loop; encoding and statusDetail are
                    // still "", so the final return gives an empty status.
                    val total = responseJson.get("paging")?.asJsonObject?.get("total")?.asInt

                    if (total != null && total > 0) {

                        var resultsIndex = 0
                        val results = responseJson.get("results").asJsonArray

                        while (resultsIndex < results.count()) {

                            encoding = if (results[resultsIndex].asJsonObject.get("status") != null) results[resultsIndex].asJsonObject.get("status").asString else ""
                            rTotalPago = if (results[resultsIndex].asJsonObject.get("transaction_amount") != null) results[resultsIndex].asJsonObject.get("transaction_amount").asDouble else 0.0
                            statusDetail = if (results[resultsIndex].asJsonObject.get("status_detail") != null) results[resultsIndex].asJsonObject.get("status_detail").asString else ""
                            // Example: for results [rejected, approved], the first pass records
                            // rejected, the second records approved, sets fPayment_id and breaks.
                            // For [pending, rejected], no break happens and the rejected values of
                            // the last result are returned with fPayment_id "".
                            if (encoding == "approved") {
                                fPayment_id = results[resultsIndex].asJsonObject.get("id").asString
                                break
                            }

                            resultsIndex++
                        }

                        return PaymentStatus(encoding, statusDetail)

                    }
                } catch (ex: Exception) {
                    Log.e("MERCADOPAGO aprobado", ex.message ?: "")
                }
            } else {
                // An HTTP 429 leaves the window unchanged, and 4xx/5xx replies count as failures.
                // Other non-2xx codes count as failures only when they took 4800 ms or more.
                if (responseCode == 429) {
                    // No incrementamos los contadores
                } else if (responseCode >= 400) {
                    lastRequests[totalRequests % 5] = 0
                    totalRequests++
                    updateReliabilityIndex()
                    writeToDebugFile("Error de conexión. Código de estado: $responseCode")
                } else if (elapsedTime >= 4800) {
                    lastRequests[totalRequests % 5] = 0
                    totalRequests++
                    updateReliabilityIndex()
                    writeToDebugFile("Tiempo de espera agotado. Tiempo transcurrido: $elapsedTime ms")
                }
            }
        } catch (ex: Exception) {
            // The message is uppercased so that the marker checks below match regardless of case.
            val message = ex.message?.uppercase() ?: ""
            if (message.contains("HOST NAME RESOLUTION")) {
                lastRequests[totalRequests % 5] = 0
                // A host-name resolution failure zeroes all five slots, so the reliability index
                // drops straight to 0.
                lastRequests.fill(0)
                totalRequests++
                updateReliabilityIndex()
                writeToDebugFile("Error de conexión a Internet: ${ex.message}")
                return PaymentStatus("", "")
            } else if (message.contains("STATUS CODE: 429")) {
                lastRequests[totalRequests % 5] = 0
                totalRequests++
                updateReliabilityIndex()
                writeToDebugFile("Error de conexión. Código de estado 429")
            } else {
                lastRequests[totalRequests % 5] = 0
                totalRequests++
                updateReliabilityIndex()
                writeToDebugFile("Error de conexión: ${ex.message}")
            }
            return PaymentStatus("", "")
        }
        // Reached after non-2xx replies or a parse failure, returning whatever status values had
        // been collected by then, possibly empty.
        return PaymentStatus(encoding, statusDetail)
    }

    /**
     * Finds the store whose external id is suc{idSucursal} under fUser_id and returns its id, or
     * "-1" for an error object, no results, a non-200 reply or an exception.
     */
    fun obtenerStore(): String {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        LocalPOS.getLocalPOS()
        val urlString = "https://api.mercadopago.com/users/${fUser_id}/stores/search?access_token=${fAccess_token}&external_id=suc${LocalPOS.getLocalPOS().idSucursal}"
        val url = URL(urlString)
        // The regex replaces the token value up to the next & before logging, so the logged URL
        // carries no credential.
        Log.d("MERCADOPAGO store", urlString.replace(Regex("access_token=[^&]*"), "access_token=***"))
        try {
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "GET"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                Log.d("MERCADOPAGO store", sbResContent.toString())
                try {
                    val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                    if (jObj.has("error"))
                        return "-1"
                    else if (jObj.has("results") && jObj.get("results").asJsonArray.size() > 0) {
                        return jObj.get("results").asJsonArray[0].asJsonObject.get("id").asString
                    } else
                        return "-1"
                } catch (ex: Exception) {
                    Log.e("MERCADOPAGO store", ex.message ?: "")
                    return "-1"
                }
            }
        } catch (ex: Exception) {
        }
        return "-1"
    }

    /**
     * Registers a store named after the branch with external id suc{idSucursal}, the id that
     * obtenerStore searches for and crearPOS and enviarPagoAQR reference. It returns true only on
     * HTTP 200, so any other success code also yields false.
     */
    fun crearStore(): Boolean {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        LocalPOS.getLocalPOS()
        val urlString = "https://api.mercadopago.com/users/${fUser_id}/stores?access_token=${fAccess_token}"
        // The location block is a fixed literal; only the name and external_id change between
        // branches.
        val jsonString = """{
                "name" : "Sucursal ${LocalPOS.getLocalPOS().idSucursal}",
                "location":{
                    "street_number":"3039",
                    "street_name":"Caseros",
                    "city_name":"Belgrano",
                    "state_name":"Capital Federal",
                    "latitude":-32.8897322,
                    "longitude":-68.8443275,
                    "reference":"3er Piso"
                },
                "external_id":"suc${LocalPOS.getLocalPOS().idSucursal}"
                } """.trimIndent()
        try {
            val url = URL(urlString)
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "POST"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            con.doOutput = true

            val input = jsonString.toByteArray(charset("utf-8"))
            con.outputStream.write(input, 0, input.size)

            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                Log.d("MERCADOPAGO crear store", sbResContent.toString())

                return true
            }
        } catch (ex: Exception) {
        }
        return false
    }

    /**
     * Returns the external_id of the first POS matching pv{idPV}, or "-1" for an error object, no
     * results, a non-200 reply or an exception.
     */
    fun obtenerPOS(idPV: Int): String { //NOTA: un pos corresponde a un punto de venta
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        LocalPOS.getLocalPOS()
        val urlString = "https://api.mercadopago.com/pos?access_token=${fAccess_token}&external_id=pv${idPV}"
        val url = URL(urlString)
        Log.d("MERCADOPAGO pos", urlString.replace(Regex("access_token=[^&]*"), "access_token=***"))
        try {
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "GET"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                Log.d("MERCADOPAGO pos", sbResContent.toString())
                try {
                    val jObj = gson.fromJson(sbResContent.toString(), JsonObject::class.java)
                    if (jObj.has("error"))
                        return "-1"
                    else if (jObj.has("results") && jObj.get("results").asJsonArray.size() > 0) {
                        return jObj.get("results").asJsonArray[0].asJsonObject.get("external_id").asString
                    } else
                        return "-1"
                } catch (ex: Exception) {
                    Log.e("MERCADOPAGO pos", ex.message ?: "")
                    return "-1"
                }
            }
        } catch (ex: Exception) {
        }
        return "-1"
    }

    fun crearPOS(idPV: Int): Boolean {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        LocalPOS.getLocalPOS()
        val urlString = "https://api.mercadopago.com/pos?access_token=${fAccess_token}"
        // The POS takes the same pv{idPV} form as its name and external id, and is tied to its
        // store by the suc{idSucursal} external id that crearStore creates.
        val jsonString = """{
                "name" : "pv$idPV",
                "fixed_amount": true,
                "category": 621102,
                "external_store_id": "suc${LocalPOS.getLocalPOS().idSucursal}",
                "external_id": "pv$idPV"
                } """.trimIndent()
        try {
            val url = URL(urlString)
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "POST"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")
            con.doOutput = true
            val input = jsonString.toByteArray(charset("utf-8"))
            con.outputStream.write(input, 0, input.size)
            // Only HTTP 200 counts as created; the body is logged, not parsed.
            if (con.responseCode == HttpURLConnection.HTTP_OK) { //success
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()
                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                }
                Log.d("MERCADOPAGO crear pos", sbResContent.toString())

                return true
            }
        } catch (ex: Exception) {
        }
        return false
    }

    /**
     * Builds a printable receipt for a payment id. Card payments give a text with the card ending,
     * holder identification, authorization code and statement descriptor. Otherwise a payer
     * identification gives a shorter text with the payer's email. It returns "" for a blank id, a
     * failed request, a response without collector_id, or any required field missing.
     */
    fun reciboDePago(sPaymentID: String): String {
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var responsePayment = ""
        if (sPaymentID.trim().length>0) {
            try {
                val url = URL("https://api.mercadopago.com/v1/payments/$sPaymentID?&access_token=$fAccess_token")
                val con = (url.openConnection() as HttpURLConnection)
                con.requestMethod = "GET"
                con.setRequestProperty("Content-Type", "application/json")
                con.setRequestProperty("Accept", "application/json")
                if (con.responseCode == HttpURLConnection.HTTP_OK) {
                    val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                    var strCurrentLine: String?
                    val sbResContent = StringBuilder()
                    while (br.readLine().also { strCurrentLine = it } != null)
                        sbResContent!!.append(strCurrentLine!!.trim { it <= ' ' })
                    responsePayment = sbResContent.toString()
                    Log.d("MERCADOPAGO recibo", responsePayment)
                }
                else
                    return ""
            } catch (ex: Exception) {
                return ""
            }

            try {
                val jPayment = gson.fromJson(responsePayment, JsonObject::class.java)
                // A missing collector_id is treated as "not a payment record" and stops before the
                // field reads below.
                if (jPayment.get("collector_id")==null)
                    return ""

                // Each get(...).as... throws when the field is absent or JSON null; the catch at
                // the end turns that into "".
                var collector_id = jPayment.get("collector_id").asInt
                var external_reference = jPayment.get("external_reference").asString
                var transaction_amount = jPayment.get("transaction_amount").asDouble
                var payment_method_id = jPayment.get("payment_method_id").asString
                var payment_type_id = jPayment.get("payment_type_id").asString
                var date_approved = jPayment.get("date_approved").asString
                var last_four_digits: String?

                last_four_digits=jPayment.get("card")?.asJsonObject?.get("last_four_digits")?.asString
                if (last_four_digits!=null) {
                    last_four_digits = jPayment.get("card").asJsonObject.get("last_four_digits").asString
                    var cardholder = jPayment.get("card").asJsonObject.get("cardholder").asJsonObject.get("identification").asJsonObject.get("type").asString
                    var cardholder_number = jPayment.get("card").asJsonObject.get("cardholder").asJsonObject.get("identification").asJsonObject.get("number").asString
                    var cod_autorizacion = jPayment.get("authorization_code").asString
                    var statement_descriptor = jPayment.get("statement_descriptor").asString

                    // Globales.fromMP parses the API date and toFechaTicket formats it for the
                    // ticket; a null from fromMP throws at !!, which the catch turns into "".
                    val dateWithHoursApproved = Globales.fromMP(date_approved)
                    val dateApprovedFechaTicket = Globales.toFechaTicket(dateWithHoursApproved!!)

                    // "$$transaction_amount" prints a literal $ before the amount's Double text,
                    // so 1500.0 appears as "Monto: $1500.0".
                    return "COMPRA A: $statement_descriptor\n" +
                            "Ref.: $external_reference\n\n" +
                            "Monto: $$transaction_amount\n" +
                            "Fecha: $dateApprovedFechaTicket\n\n" +
                            "Tipo: $payment_type_id / $payment_method_id\n" +
                            "Terminada en: $last_four_digits\n" +
                            "$cardholder: $cardholder_number\n" +
                            "COD.AUTORIZACION: $cod_autorizacion\n\n" +
                            "EN EL RESUMEN DE TU TARJETA VERAS LA COMPRA\n" +
                            "A NOMBRE \"$statement_descriptor\"\n\n" +
                            "NUMERO DE OPERACION: $sPaymentID"
                }

                // Reached only for non-card payments; without payer.identification the method
                // falls through and returns "".
                val cliente = jPayment.get("payer")?.asJsonObject?.get("identification")?.asJsonObject
                if (cliente!=null) {
                    var cliente_tipo = jPayment.get("payer").asJsonObject.get("identification").asJsonObject.get("type").asString
                    var cliente_numero = jPayment.get("payer").asJsonObject.get("identification").asJsonObject.get("number").asString
                    var cliente_email = jPayment.get("payer").asJsonObject.get("email").asString

                    val dateWithHoursApproved = Globales.fromMP(date_approved)
                    val dateApprovedFechaHoraVenta = Globales.toFechaTicket(dateWithHoursApproved!!)

                    return "Ref.: $external_reference\n\n" +
                            "Monto: $$transaction_amount\n" +
                            "Fecha: $dateApprovedFechaHoraVenta\n\n" +
                            "Tipo: $payment_type_id / $payment_method_id\n" +
                            "$cliente_tipo: $cliente_numero\n" +
                            "eMail: $cliente_email\n\n" +
                            "NUMERO DE OPERACION: $sPaymentID"
                }

            } catch (ex: Exception) {
                Log.e("MERCADOPAGO recibo", ex.message ?: "")
            }
        }
        return ""
    }

    /**
     * Searches transfer and account-fund payments created in the last three minutes and counts
     * those whose amount is within 1% of grTotal and whose id is not yet stored locally. When at
     * least one exists it returns the whole raw response, unmatched results included, so callers
     * must filter again; otherwise it returns "-1". The method suspends because each candidate id
     * is checked against the local database.
     */
    suspend fun obtenerPagosTransferencia(context: Context, grTotal: Double): String {
        val gson = GsonBuilder().create()

        try {
            // Obtener fecha actual menos 3 minutos
            val calendar = Calendar.getInstance()
            // The window is three minutes back from now.
            calendar.add(Calendar.MINUTE, -3)
            val fiveMinutesAgo = calendar.time

            // Formatear la fecha en formato ISO para la API de MercadoPago
            val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
            // Formatting in UTC makes the literal 'Z' suffix correct: a local time is converted
            // before printing.
            dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
            val formattedDate = dateFormat.format(fiveMinutesAgo)

            // Construir la URL con los parámetros necesarios
            val url = URL("https://api.mercadopago.com/v1/payments/search?sort=date_created&criteria=desc&range=date_created&begin_date=$formattedDate&end_date=NOW&access_token=${LocalPOS.getLocalPOS().mpAccess_token}&operation_type=money_transfer,account_fund")

            // Abrir conexión HTTP
            val con = (url.openConnection() as HttpURLConnection)
            con.requestMethod = "GET"
            con.setRequestProperty("Content-Type", "application/json")
            con.setRequestProperty("Accept", "application/json")

            if (con.responseCode == HttpURLConnection.HTTP_OK) {
                // Leer respuesta
                val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
                var strCurrentLine: String?
                val sbResContent = StringBuilder()

                while (br.readLine().also { strCurrentLine = it } != null) {
                    sbResContent.append(strCurrentLine!!.trim())
                }

                val response = sbResContent.toString()
                Log.d("MERCADOPAGO", "Response: $response")

                val jsonObject: JsonObject = gson.fromJson(response, JsonObject::class.java)

                // Without a results array nothing can match, so "-1" is returned.
                if (!jsonObject.has("results")) {
                    Log.e("MERCADOPAGO", "No se encontró el campo 'results' en la respuesta")
                    return "-1"
                }

                val results = jsonObject.getAsJsonArray("results")
                Log.d("MERCADOPAGO", "Cantidad de resultados: ${results.size()}")

                // Contar transferencias dentro del margen cuyo id no está registrado localmente
                var existePago = 0
                for (i in 0 until results.size()) {
                    try {
                        val transferenciaMP = results[i].asJsonObject

                        // Verificar que transaction_amount existe
                        val amountElement = transferenciaMP.get("transaction_amount")
                        // Results with a missing or JSON-null amount are skipped instead of
                        // aborting the scan.
                        if (amountElement == null || amountElement.isJsonNull) {
                            Log.w("MERCADOPAGO", "transaction_amount es null en el índice $i")
                            continue
                        }

                        val amount = amountElement.asDouble

                        if (estaDentroDelMargenTransferenciaMP(amount, grTotal)) {
                            // Verificar que id existe
                            val idElement = transferenciaMP.get("id")
                            if (idElement == null || idElement.isJsonNull) {
                                Log.w("MERCADOPAGO", "ID es null en el índice $i")
                                continue
                            }

                            // Reading the id as a Long gives plain digits such as "1234567890",
                            // the text form compared with the stored payment references.
                            val id = idElement.asLong.toString()
                            Log.d("MERCADOPAGO", "Payment ID: '$id' para monto: $amount")
                            val existeReferenciaEnTabla = obtenerValorTabla(context, id)
                            // A null or empty lookup result means the transfer has not been
                            // recorded locally yet, so it counts as a new match.
                            if (existeReferenciaEnTabla.isNullOrEmpty()) {
                                // La transferencia no se encuentra registrada
                                existePago++
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("MERCADOPAGO", "Error procesando elemento en índice $i: ${e.message}")
                        continue
                    }
                }
                Log.d("MERCADOPAGO", "Transferencias coincidentes: $existePago")
                return if(existePago > 0) {
                    response
                } else {
                    // No se encontraron transferencias recientes
                    "-1"
                }

            } else {
                // Non-200 replies only log the status and error body, then fall through to "-1".
                Log.e("MERCADOPAGO", "Error: ${con.responseCode} ${con.responseMessage}")

                // Intentar leer el error stream
                try {
                    val errorStream = con.errorStream
                    if (errorStream != null) {
                        val errorBr = BufferedReader(InputStreamReader(errorStream, "utf-8"))
                        val errorBuilder = StringBuilder()
                        var line: String?
                        while (errorBr.readLine().also { line = it } != null) {
                            errorBuilder.append(line!!.trim())
                        }
                        Log.e("MERCADOPAGO", "Error body: $errorBuilder")
                    }
                } catch (e: Exception) {
                    Log.e("MERCADOPAGO", "Error leyendo el cuerpo del error: ${e.message}")
                }
            }

        } catch (e: Exception) {
            Log.e("MERCADOPAGO", "Exception: ${e.message}")
            e.printStackTrace()
        }

        return "-1"
    }

    /**
     * Compares with an inclusive tolerance of 1% of total. For total 1000 the margin is 10, so 990
     * to 1010 match and 1010.01 does not. A total of 0 matches only exactly 0, and a negative
     * total gives a negative margin that never matches.
     */
    fun estaDentroDelMargenTransferenciaMP(amount: Double, total: Double): Boolean {
        val margenError = total * 0.01 // 1% en decimal
        return Math.abs(amount - total) <= margenError
    }

    suspend fun obtenerValorTabla(
        context: Context,
        referencia: String
    ): String? {
        // Verificar si el ID de la transferencia existe en la base local
        if (referencia == "") return ""

        // An empty reference returns "" before the database is opened. Otherwise the DAO's
        // traerRefPago result is returned, and the caller treats null or empty as "not
        // registered".
        val db = POSBerryRoomDatabase.getDatabase(context)
        return db!!.movcajaDao().traerRefPago(referencia)
    }

}
