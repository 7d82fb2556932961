package com.rallenix.posberry.network

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.login.LoginParams
import com.rallenix.posberry.login.LoginResponse
import com.google.common.base.Stopwatch
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.concurrent.TimeUnit
import org.json.JSONObject

private var consecutiveManualFailures = 0
private var lastManualLoginAttempt = 0L
private var consecutive401Failures = 0
/**
 * This is the number of consecutive 401s, across all origins, before stored credentials are wiped.
 */
private const val MAX_401_RETRIES = 3
private val manualLoginRetryInterval = 30_000 // 30 segundos
private var lastAutoSyncAttempt = 0L
private val autoSyncRetryInterval = 300_000 // 5 minutos
/**
 * These are matched in lowercase, while the next list uses uppercase. Comparisons must match
 * whichever case the caller uses.
 */
val TablasPaginacion = listOf("ventas", "ventasitems", "compras", "comprasitems", "movstock", "movstockitems", "movcaja", "cajas", "productos", "stockenfecha")
val TablasFiltroFechaInicio = listOf("CAJAS", "MOVCAJA", "MOCSTOCK", "MOVSTOCKITEMS", "VENTAS", "VENTASITEMS", "VENTASSTOCK", "COMPRAS", "COMPRASITEMS", "IMPUESTOSXCOMPRA", "STOCKENFECHA")
val TablasSincro = listOf("Billetes",
    "BilletesXMovCaja",
    "Cajas",
    "Clientes",
    "Compras",
    "ComprasItems",
    "Configuracion",
    "ConfiguracionKiosco",
    "CuotasXCondPago",
    "Depositos",
    "DepositoXPtoVta",
    "Empresas",
    "Familias",
    "FPErrores",
    "Impuestos",
    "ImpuestosXCompra",
    "Modelos",
    "MovCaja",
    "MovStock",
    "MovStockItems",
    "Notificaciones",
    "Operadores",
    "Parametros",
    "Pedidos",
    "PedidosItems",
    "Pedidosstock",
    "PermisosXRol",
    "Productos",
    "Productosextendido",
    "Promociones",
    "Proveedores",
    "PuntosVenta",
    "Registro",
    "Renglones",
    "Roles",
    "Secuencias",
    "Stockenfecha",
    "Sucursales",
    "TiposCliente",
    "TiposCondPago",
    "TiposCondVenta",
    "TiposMovCaja",
    "TiposMovStock",
    "Vendedores",
    "Ventas",
    "VentasItems",
    "Ventasstock",
    "WebApps",
    )

/**
 * Loguea en la API de Posberry usando UID de NFC
 * @param uid Identificador único de la tarjeta NFC
 * @param dominio Dominio del local
 * @return Pair<Int, NFCLoginResponse?> - Código HTTP y respuesta
 */
fun obtenerTokenNFC(uid: String, dominio: String): Pair<Int, NFCLoginResponse?> {
    Log.d("NFCLogin", "obtenerTokenNFC() - uid: $uid, dominio: $dominio")

    var attempts = 0
    var connectionEstablished = false

    // 1. Verificar conectividad con reintentos (máximo 2 intentos)
    while (attempts < 2) {
        try {
            val socket = Socket()
            val socketAddr = InetSocketAddress("api.posberry.com", 443)
            // A TCP connect on port 443 only shows the host is reachable. The HTTP call below can
            // still fail.
            socket.connect(socketAddr, 3000)
            socket.close()
            connectionEstablished = true
            break
        } catch (e: Exception) {
            attempts++
            Log.w("NFCLogin", "Intento $attempts de 2 falló: ${e.message}")
        }
    }

    if (!connectionEstablished) {
        Log.w("NFCLogin", "Sin conectividad")
        // This 500 is produced locally. Callers cannot tell it apart from a server 500 or from the
        // exception path.
        return Pair(500, null)
    }

    // 2. Construir el JSON del request

    val jsonInputString = JSONObject()
    jsonInputString.put("uid", uid)
    jsonInputString.put("dominio", dominio)
    // This matches TOKEN_TTL_SECONDS, which isTokenExpired uses for NFC tokens too.
    jsonInputString.put("ttl", 7200)  // 2 horas en segundos

    var url: URL
    var conn: HttpURLConnection? = null
    try {
        // 3. Hacer la llamada HTTP
        url = URL("https://api.posberry.com/api/Operadores/loginNFC")
        conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept", "application/json")
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        conn.doOutput = true

        conn.outputStream.use { os ->
            val input = jsonInputString.toString().toByteArray(charset("utf-8"))
            os.write(input, 0, input.size)
            os.flush()
        }

        // Reading responseCode sends the request. The body must already be written and its stream
        // closed by use.
        val responseCode = conn.responseCode
        Log.d("NFCLogin", "Response code: $responseCode")

        val gson = GsonBuilder().create()

        // 4. Manejar respuestas
        return when (responseCode) {
            200 -> {
                // ÉXITO: Leer y deserializar respuesta
                val sb = StringBuilder()
                conn.inputStream.use { responseStream ->
                    BufferedReader(
                        InputStreamReader(responseStream, "utf-8")
                    ).use { br ->
                        var responseLine: String?
                        while ((br.readLine().also { responseLine = it }) != null) {
                            sb.append(responseLine!!.trim())
                        }
                    }
                }

                val authResponse = gson.fromJson(sb.toString(), NFCLoginResponse::class.java)

                Log.d("NFCLogin", "Login exitoso: ${authResponse.sOperador}@${authResponse.realm}")

                // Guardar en LocalPOS (misma lógica que login tradicional)
                LocalPOS.getLocalPOS().access_token = authResponse.id
                LocalPOS.getLocalPOS().tokenObtainedAt = System.currentTimeMillis()
                LocalPOS.getLocalPOS().userId = authResponse.userId
                LocalPOS.getLocalPOS().sincronizar = true

                Pair(200, authResponse)
            }

            401 -> {
                // Tarjeta NFC no encontrada en el dominio
                Log.w("NFCLogin", "Tarjeta NFC no encontrada")
                Pair(401, null)
            }

            402 -> {
                // Cuenta suspendida por deuda
                var errorBody = StringBuilder()
                // errorStream can be null. The body is then logged as empty.
                conn.errorStream?.use { it ->
                    BufferedReader(
                        InputStreamReader(it, "utf-8")
                    ).use { br ->
                        var line: String?
                        while ((br.readLine().also { line = it }) != null) {
                            errorBody.append(line!!.trim())
                        }
                    }
                }
                Log.w("NFCLogin", "Error 402: $errorBody")
                // Unlike obtenerToken, a 402 here leaves sincronizar unchanged.
                Pair(402, null)
            }

            else -> {
                Log.e("NFCLogin", "Error inesperado: $responseCode")
                Pair(responseCode, null)
            }
        }
    } catch (e: Exception) {
        Log.e("NFCLogin", "Error en obtenerTokenNFC: ${e.message}", e)
        return Pair(500, null)
    } finally {
        // The finally block runs after the when result is computed, so the returned pair is
        // already built when the connection closes.
        conn?.disconnect()
    }
}

fun obtenerToken(origen: OrigenLogin = OrigenLogin.AUTO_SYNC): Int {
    Log.d("POSBerry-Debug", "obtenerToken() called - origen: $origen")
    
    // Check if operation is allowed based on current state
    if (!LocalPOS.getLocalPOS().sincronizar) {
        Log.d("POSBerry-Debug", "obtenerToken() returning 402 - sincronizar is false (deuda)")
        return 402 // Account debt
    }
    
    val now = System.currentTimeMillis()
    
    // Apply rate limiting based on operation origin
    when (origen) {
        OrigenLogin.AUTO_SYNC -> {
            // The first auto-sync call is never limited because of the > 0 check. A successful
            // auto-sync also stamps lastAutoSyncAttempt, so the next AUTO_SYNC within 300 s
            // returns 429 even after success.
            if (now - lastAutoSyncAttempt < autoSyncRetryInterval && lastAutoSyncAttempt > 0) {
                val remainingSeconds = (autoSyncRetryInterval - (now - lastAutoSyncAttempt)) / 1000
                Log.d("POSBerry-Debug", "Auto-sync rate limited: ${remainingSeconds}s remaining")
                return 429 // Rate limited
            }
        }
        OrigenLogin.MANUAL, OrigenLogin.AUTO_LOGIN -> {
            // Apply limited rate limiting for manual logins (only after multiple failures)
            if (consecutiveManualFailures >= 3 &&
                now - lastManualLoginAttempt < manualLoginRetryInterval &&
                lastManualLoginAttempt > 0) {
                val remainingSeconds = (manualLoginRetryInterval - (now - lastManualLoginAttempt)) / 1000
                Log.d("POSBerry-Debug", "Manual login rate limited after $consecutiveManualFailures failures: ${remainingSeconds}s remaining")
                return 429 // Rate limited
            }
        }
    }
    
    Log.d("POSBerry-Debug", "Starting actual token request to API")
    
    val timer = Stopwatch.createStarted()
    // The non-null assertion runs before the try, so a null dominio throws out of this function
    // instead of returning 500.
    var params: LoginParams = LoginParams(LocalPOS.getLocalPOS().usuario, LocalPOS.getLocalPOS().password, LocalPOS.getLocalPOS().dominio!!, 7200)
    var gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
    var jsonInputString =  gson.toJson(params)
    Log.d("obtenerToken", LocalPOS.getLocalPOS().usuario)
    var url: URL
    var conn: HttpURLConnection? = null
    try {
        var attempts = 0
        var connectionEstablished = false
        
        // Check connectivity with retries
        while (attempts < 3) {
            try {
                val socket = Socket()
                val socketAddr = InetSocketAddress("api.posberry.com", 443)
                socket.connect(socketAddr, 3000)
                socket.close()
                Log.d("POSBerry-Debug", "✅ Conectividad verificada en intento ${attempts + 1}")
                connectionEstablished = true
                break
            } catch (e: Exception) {
                attempts++
                Log.w("POSBerry-Debug", "⚠️ Intento $attempts de 3 falló: ${e.message}")
                if (attempts < 3) {
                    Thread.sleep(500)
                }
            }
        }
        
        if (!connectionEstablished) {
            Log.w("POSBerry-Debug", "❌ Sin conectividad después de 3 intentos, retornando 500")
            // This counts for every origin, including AUTO_SYNC, but leaves lastManualLoginAttempt
            // unchanged.
            consecutiveManualFailures++
            return 500
        }
        System.gc()
        url = URL("https://api.posberry.com/api/Users/login")
        conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept", "application/json")
        conn.connectTimeout = 10000
        conn.readTimeout = 15000
        conn.doOutput = true
        
        conn.outputStream.use { os ->
            val input = jsonInputString.toByteArray(charset("utf-8"))
            os.write(input, 0, input.size)
            os.flush()
        }

        val responseCode = conn.responseCode
        Log.d("POSBerry-Debug", "API Response Code: $responseCode")
        
        when (responseCode) {
            HttpURLConnection.HTTP_OK -> {
                // Success case - continue with normal flow
                var loginResponse: LoginResponse
                val sb = StringBuilder()
                conn.inputStream.use { it ->
                    BufferedReader(
                        InputStreamReader(it, "utf-8")
                    ).use { br ->
                        var responseLine: String?
                        while (br.readLine().also { responseLine = it } != null) {
                            sb.append(responseLine!!.trim { it <= ' ' })
                        }
                        // Parsing and storing happen inside use, before the stream closes. A parse
                        // failure leaves the stored token untouched and ends in the catch with
                        // 500.
                        loginResponse = gson.fromJson(sb.toString(), LoginResponse::class.java)
                        LocalPOS.getLocalPOS().access_token = loginResponse.id
                        LocalPOS.getLocalPOS().tokenObtainedAt = System.currentTimeMillis()
                        LocalPOS.getLocalPOS().userId = loginResponse.userId
                        LocalPOS.getLocalPOS().sincronizar = true
                    }
                }
                timer.stop()
                Log.d("TIEMPOS", "OBTENERTOKEN: " + timer.elapsed(TimeUnit.MILLISECONDS).toString())
                // Any success clears both failure counters, whatever the origin.
                consecutiveManualFailures = 0
                consecutive401Failures = 0
                
                // Update operation-specific timestamp
                when (origen) {
                    OrigenLogin.AUTO_SYNC -> lastAutoSyncAttempt = now
                    OrigenLogin.MANUAL, OrigenLogin.AUTO_LOGIN -> {
                        lastManualLoginAttempt = now
                    }
                }
                
                return 200 // Success
            }
            
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_PAYMENT_REQUIRED -> {
                // Handle specific auth error cases
                Log.d("POSBerry-Debug", "Handling error response: $responseCode")
                var errorMessage = ""
                val sb = StringBuilder()
                conn.errorStream?.use { errorStream ->
                    BufferedReader(
                        InputStreamReader(errorStream, "utf-8")
                    ).use { br ->
                        var responseLine: String?
                        while (br.readLine().also { responseLine = it } != null) {
                            sb.append(responseLine!!.trim { it <= ' ' })
                        }
                    }
                }
                errorMessage = sb.toString()
                Log.d("TOKEN", errorMessage)
                Log.d("POSBerry-Debug", "Error response body: $errorMessage")
                
                // Handle specific error messages that need app state changes
                when {
                    // The marker checks come before the 401 branch, so a body containing either
                    // marker never advances consecutive401Failures. DEUDA wins if both markers
                    // appear.
                    errorMessage.indexOf("LOGIN_FAILED_DEUDA") > -1 -> {
                        Log.d("obtenerToken", "LOGIN_FAILED_DEUDA")
                        Log.d("POSBerry-Debug", "Detected LOGIN_FAILED_DEUDA in response, returning 402")
                        LocalPOS.getLocalPOS().sincronizar = false
                        consecutiveManualFailures = 0
                        return 402
                    }
                    errorMessage.indexOf("LOGIN_FAILED_EMAIL_NOT_VERIFIED") > -1 -> {
                        Log.d("POSBerry-Debug", "Detected LOGIN_FAILED_EMAIL_NOT_VERIFIED, returning 999")
                        consecutiveManualFailures = 0
                        // 999 is a local code for an unverified email, not an HTTP status.
                        return 999
                    }
                    // A 402 without a known marker matches no branch. It returns 402 and leaves
                    // sincronizar as it was.
                    responseCode == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        // Track consecutive 401 failures
                        consecutive401Failures++
                        Log.w("obtenerToken", "Error 401 recibido (intento $consecutive401Failures de $MAX_401_RETRIES)")

                        // Only clear credentials after MAX_401_RETRIES consecutive failures
                        if (consecutive401Failures >= MAX_401_RETRIES) {
                            Log.w("obtenerToken", "Máximo de reintentos 401 alcanzado - Limpiando credenciales persistidas")
                            LocalPOS.getLocalPOS().usuario = ""
                            LocalPOS.getLocalPOS().password = ""
                            LocalPOS.getLocalPOS().access_token = ""
                            LocalPOS.getLocalPOS().tokenObtainedAt = 0L
                            // With sincronizar false, later calls return 402 at the top before the
                            // now-empty credentials are ever sent.
                            LocalPOS.getLocalPOS().sincronizar = false

                            // Also clear MainActivity SharedPreferences
                            try {
                                val context = LocalPOS.getApplicationContext()
                                // Without a context, LocalPOS is still cleared but the stored
                                // "user" and "pass" values stay.
                                if (context != null) {
                                    val prefs: SharedPreferences = context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                                    prefs.edit()
                                        .putString("user", "")
                                        .putString("pass", "")
                                        .apply()
                                    Log.d("obtenerToken", "También limpiadas credenciales de MainActivity SharedPreferences")
                                }
                            } catch (e: Exception) {
                                Log.e("obtenerToken", "Error limpiando MainActivity SharedPreferences: ${e.message}")
                            }
                            consecutive401Failures = 0 // Reset counter after clearing
                        } else {
                            Log.d("obtenerToken", "401 temporal - No se limpian credenciales aún (quedan ${MAX_401_RETRIES - consecutive401Failures} intentos)")
                        }
                        // Track consecutive manual failures for rate limiting
                        if (origen == OrigenLogin.MANUAL || origen == OrigenLogin.AUTO_LOGIN) {
                            consecutiveManualFailures++
                            lastManualLoginAttempt = now
                            Log.d("POSBerry-Debug", "Consecutive manual failures: $consecutiveManualFailures")
                        }
                    }
                }

                Log.d("POSBerry-Debug", "Returning original response code: $responseCode")
                return responseCode // Return original code for other auth errors
            }
            
            else -> {
                // Handle unexpected response codes
                Log.d("POSBerry-Debug", "Unexpected response code: $responseCode")
                // Unexpected codes stamp the attempt time but increment no failure counter. Three
                // such manual failures therefore never trigger the manual limit.
                when (origen) {
                    OrigenLogin.AUTO_SYNC -> lastAutoSyncAttempt = now
                    OrigenLogin.MANUAL, OrigenLogin.AUTO_LOGIN -> {
                        lastManualLoginAttempt = now
                    }
                }
                return responseCode
            }
        }
    } catch (oom: OutOfMemoryError) {
        Log.e("obtenerToken", "OutOfMemoryError al obtener token - liberando memoria", oom)
        Log.e("POSBerry-Debug", "OutOfMemoryError in obtenerToken(), returning 500")
        System.gc() // Intentar liberar memoria
        return 500
    } catch (e: Exception) {
        Log.e("obtenerToken", "Error al obtener token: ${e.message}", e)
        Log.e("POSBerry-Debug", "Exception in obtenerToken(): ${e.message}, returning 500")
        return 500
    } finally {
        conn?.disconnect()
    }
}

private const val TOKEN_TTL_SECONDS = 7200
/**
 * The effective lifetime is 7200 − 300 = 6900 s, so a token counts as expired 5 minutes before the
 * server TTL.
 */
private const val TOKEN_EXPIRY_MARGIN_SECONDS = 300 // 5 minutos antes de expirar

private fun isTokenExpired(): Boolean {
    val pos = LocalPOS.getLocalPOS()
    val access_token = pos.access_token
    if (access_token.isNullOrEmpty()) {
        Log.d("SINCRO", "Token vacío, considerado expirado")
        return true
    }
    
    val tokenObtainedAt = pos.tokenObtainedAt
    // 0L is the value written when credentials are cleared after repeated 401s.
    if (tokenObtainedAt == 0L) {
        Log.d("SINCRO", "No hay timestamp de token, considerado expirado")
        return true
    }
    
    val ahora = System.currentTimeMillis()
    // Integer division truncates. A token 6899.9 s old is still valid.
    val tokenEdadSegundos = (ahora - tokenObtainedAt) / 1000
    val ttlEfectivo = TOKEN_TTL_SECONDS - TOKEN_EXPIRY_MARGIN_SECONDS
    
    val expirado = tokenEdadSegundos >= ttlEfectivo
    if (expirado) {
        Log.d("SINCRO", "Token expirado por tiempo: ${tokenEdadSegundos}s >= ${ttlEfectivo}s")
    } else {
        Log.d("SINCRO", "Token válido: ${tokenEdadSegundos}s de ${ttlEfectivo}s")
    }
    
    return expirado
}

suspend fun refreshTokenIfNeeded() {
    if (isTokenExpired()) {
        Log.d("SINCRO", "Token expirado o vacío, intentando refrescar...")

        // Intentar refrescar el token
        val response = obtenerToken(OrigenLogin.AUTO_SYNC)
        Log.d("SINCRO", "Resultado de obtenerToken: $response")

        // Verificar si el token fue obtenido correctamente
        if (response != 200) {
            val errorMsg = when(response) {
                401 -> "Credenciales inválidas"
                402 -> "Cuenta con deuda"
                429 -> "Rate limited - demasiados intentos"
                999 -> "Email no verificado"
                else -> "Error HTTP $response"
            }
            throw Exception("No se pudo refrescar el token: $errorMsg")
        }
    }
}
