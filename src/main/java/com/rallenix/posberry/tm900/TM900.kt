/*
 * Sends JSON commands by HTTP POST to a device at a settable address and returns the reply text.
 * post does the request and turns any exception into the text "{}". diagnostico builds one fixed
 * command and passes it through post. postResult runs post and parses the reply into a Gson
 * JsonObject.
 */
package com.rallenix.posberry.tm900

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class TM900 {


    /**
     * Both connecting and reading time out after 4000 ms. Any exception, including a timeout or an
     * HTTP error status when the input stream is read, is logged and returned as "{}".
     */
    private fun post(jsonStr: String): String {
        try {
            val url = URL("http://$IP/ext")
            val connection  = url.openConnection() as  HttpURLConnection

            connection.requestMethod = "POST"
            connection.connectTimeout = 4000
            connection.readTimeout=4000

            connection.setRequestProperty("Content-Type", " application/json")
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("Connection", "keep-alive")
            connection.doOutput = true

            val jsonInputString = jsonStr
            val input = jsonInputString.toByteArray()
            connection.outputStream.write(input, 0, input.size)
            Log.d(TAG, connection.responseCode.toString())
            val br = BufferedReader(InputStreamReader(connection.inputStream, "utf-8"))
            val response = StringBuilder()
            var responseLine: String? = null
            // Each line is trimmed of leading and trailing characters up to space, including
            // control characters, and appended with no separator, so a reply of several lines
            // becomes one line.
            while (br.readLine().also { responseLine = it } != null) {
                response.append(responseLine!!.trim { it <= ' ' })
            }
            return response.toString()
        }catch (e: Exception) {
            Log.e(TAG, e.message?:"")
        }
        return "{}"
    }



    private fun postResult(jsonStr: String): JsonObject {
         val responseJson = post(jsonStr)
            Log.d(TAG, responseJson)
            val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
            return gson.fromJson(responseJson, JsonObject::class.java)
    }

    fun diagnostico(): String {
        val json = "{\n\"command\" : \"020A\"\n}"
        Log.d(TAG, json)
        return post(json)
    }



    companion object {
        const val TAG = "TM900"
        /**
         * The URL is built from this value on each post call, so changing it sends later requests
         * to the new address.
         */
        var IP = "192.168.1.1"
    }
}
