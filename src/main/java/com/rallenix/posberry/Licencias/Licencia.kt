/*
 * Manages the point-of-sale licence: it keeps an encrypted activation record and a device token in
 * SharedPreferences, checks them against the device's hardware ID, and calls a remote API to
 * verify the point of sale, activate a serial or recover one. State is shared through the LocalPOS
 * singleton: cargarSerial and cargarDeviceToken fill its serial, hardwareIDjson and deviceToken
 * fields, and verificarHardID and the request builders then read them. Startup goes through
 * verificarActivacionOSalir or verificarPuntoDeVentaOSalir, and the point-of-sale path starts a
 * coroutine that rechecks every ten minutes and closes the app when the server rejects the
 * licence. The device token lives in its own preferences file, so it survives borrarSerial and can
 * support a later server-side recovery.
 */
package com.rallenix.posberry.Licencias

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Process
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.LocalPOS
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * These four fixed strings wrap the hardware ID on both sides before hashing in verificarHardID.
 * Both hashes use the same wrapping, so the two hashes match when the two IDs are equal.
 */
const val csSale1: String = "Counter sale for $0.00"
const val csCash1: String = "$0.00"
const val csSale2: String = "Counter sale for $1.00"
const val csCash2: String = "$1.00"

/**
 * Handle of the single background verification loop, shared by iniciarVerificacionEnSegundoPlano,
 * which replaces it, and detenerVerificacionEnSegundoPlano, which cancels it and clears it.
 */
private var jobVerificacionLicencia: Job? = null

/**
 * Compares the live hardware ID with hardwareIDjson, the ID that cargarSerial decrypted from the
 * stored activation record, by comparing their wrapped hash strings. It returns true only when
 * every character of the first hash matches the second at the same position.
 */
fun verificarHardID(): Boolean
{
    var s1: String
    var s2: String
    var i: Int
    var iMax: Int

    // A hardware ID of exactly "FA" skips the comparison and counts as a match.
    if (LocalPOS.getLocalPOS().hardwareID == "FA")
        return true

    // String.hashCode gives an Int, so each string is its decimal form, for example "-1234567" or
    // "98765", with a sign only when the value is negative.
    s1 = ("$csCash1$csSale1" + LocalPOS.getLocalPOS().hardwareID + "$csCash2$csSale2").hashCode().toString()
    s2 = ("$csCash1$csSale1" + LocalPOS.getLocalPOS().hardwareIDjson + "$csCash2$csSale2").hashCode().toString()
    iMax = s1.length - 1
    i = 0
    while (i <= iMax)
    {
        // If the second hash is shorter, the index runs past its end and the check fails instead
        // of throwing.
        if (i >= s2.length || s1[i] != s2[i])
            return false

        i++
    }

    return true
}

/**
 * Decides at startup whether the app may keep running. It fills a VerificarActivacionResult whose
 * salir flag tells the caller to exit, and it calls the server only when no serial is stored but
 * one is already held in memory.
 */
fun verificarActivacionOSalir(context: Context): VerificarActivacionResult
{
    val vaResVerificar :VerificarActivacionResult
    val bCargoSerial :Boolean

    vaResVerificar = VerificarActivacionResult(true)

    // The timestamp is set before any check, so it is updated even when the check fails.
    LocalPOS.getLocalPOS().ultimaValidacion = Date()

    // Loading the serial here also runs cargarDeviceToken, which fills deviceToken, and sets
    // hardwareIDjson, which the hardware comparison below needs.
    bCargoSerial = existeSerial(context)
    if (bCargoSerial)
        cargarSerial(context)

    // On a device that the rooted check does not flag, a stored serial is accepted without
    // comparing hardware IDs. Only rooted devices go on to the hardware check.
    if (bCargoSerial && !CommonUtils.isRooted())
        return vaResVerificar

    // No stored serial and no serial in memory leaves nothing to send to the server, so this
    // returns a plain failure with no message and no exit flag.
    if (!bCargoSerial && LocalPOS.getLocalPOS().serial!!.isEmpty())
    {
        vaResVerificar.resultado = false
        return vaResVerificar
    }

    if (bCargoSerial && !verificarHardID())
    {
        vaResVerificar.resultado = false
        vaResVerificar.imprimirMensaje = true
        vaResVerificar.mensajeDeError = "El sistema no está activado."
        vaResVerificar.salir = true
        return vaResVerificar
    }

    // This point is reached only on a rooted device whose hardware hashes matched, so the stored
    // serial is accepted.
    if (bCargoSerial && verificarHardID())
        return vaResVerificar

    // From here on no serial is stored, but LocalPOS already holds one. The server validates it,
    // and a success there also saves the returned record.
    val vaResValidar :VerificarActivacionResult = verificarActivacion(context)
    if (!vaResValidar.resultado)
    {
        vaResVerificar.resultado = false
        vaResVerificar.imprimirMensaje = true
        // The server's reason is appended, so the user sees why activation failed before the app
        // exits.
        vaResVerificar.mensajeDeError = "El sistema no está activado: " + vaResValidar.mensajeDeError
        vaResVerificar.salir = true
    }
    else
    {
        vaResVerificar.mensajeDeError = vaResValidar.mensajeDeError
        vaResVerificar.imprimirMensaje = vaResValidar.imprimirMensaje
    }

    return vaResVerificar
}

/**
 * Posts idPV, the hardware ID and any known device token to the point-of-sale verification
 * endpoint, sending the raw access token as the Authorization header. It maps the JSON reply to a
 * result: estado "OK" succeeds, estado "ERROR" fails with the server's message, and any other
 * reply gets the default result.
 */
fun verificarPuntoDeVenta(): VerificarActivacionResult
{
    val jsonBodyObj = JSONObject()
    jsonBodyObj.put("idPV", LocalPOS.getLocalPOS().idPV)
    jsonBodyObj.put("HardID", LocalPOS.getLocalPOS().hardwareID)
    // The token is sent only once one is known. The first successful reply can supply it, as
    // handled below.
    if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
        jsonBodyObj.put("DeviceToken", LocalPOS.getLocalPOS().deviceToken)
    }
    val jsonBody = jsonBodyObj.toString()

    Log.d("VerificarPV", "Enviando: $jsonBody")

    try {
        val url = URL("https://api.pos-service.example/api/PuntosVenta/VerificarPuntoDeVenta")
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept", "application/json")
        conn.setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)
        conn.doOutput = true

        conn.outputStream.write(jsonBody.toByteArray(Charsets.UTF_8), 0, jsonBody.toByteArray(Charsets.UTF_8).size)
        // Reading the status code makes the connection send the request and wait for the reply
        // before the body is read.
        conn.responseCode  // fuerza a ejecutar

        val response = StringBuilder()
        // HttpURLConnection throws from inputStream on error statuses, so a 4xx or 5xx reply lands
        // in the catch block below, not in the estado handling.
        val br = BufferedReader(InputStreamReader(conn.inputStream, "utf-8"))
        while (true) {
            val responseLine = br.readLine() ?: break
            // Each line is trimmed of leading and trailing characters at or below a space and then
            // joined, so line breaks are dropped before parsing.
            response.append(responseLine.trim { it <= ' ' })
        }

        Log.d("VerificarPV", "Respuesta: $response")

        val element: JsonElement = JsonParser().parse(response.toString())
        if (element.isJsonObject) {
            val objResultado = element.asJsonObject
            if (objResultado.has("estado") && objResultado.get("estado").asString == "OK") {
                if (objResultado.has("DeviceToken")) {
                    val deviceToken = objResultado.get("DeviceToken").asString
                    // A token the device already holds is never replaced. Only the first non-empty
                    // token from the server is kept. It is kept in memory here, and cargarSerial
                    // and verificarActivacion write it to disk.
                    if (LocalPOS.getLocalPOS().deviceToken.isEmpty() && deviceToken.isNotEmpty()) {
                        LocalPOS.getLocalPOS().deviceToken = deviceToken
                        Log.d("VerificarPV", "DeviceToken recibido y guardado")
                    }
                }
                return VerificarActivacionResult(true)
            } else if (objResultado.has("estado") && objResultado.get("estado").asString == "ERROR") {
                val msg = if (objResultado.has("mensaje")) {
                    val mensajeError = objResultado.get("mensaje").asString
                    // When the error mentions that the device is "vinculado" (linked), the message
                    // is extended with a pointer to the web configuration for unlinking it.
                    if (mensajeError.contains("vinculado", ignoreCase = true)) {
                        "$mensajeError Puede desvincularlo desde la configuracion web."
                    } else {
                        mensajeError
                    }
                } else {
                    "Error de verificacion"
                }
                return VerificarActivacionResult(false, msg)
            }
        }

        Log.d("VerificarPV", "Respuesta inesperada: $response")
        return VerificarActivacionResult()
    } catch (e: Exception) {
        Log.e("VerificarPV", "Error: ${e.message}")
        e.printStackTrace()
        
        // Both branches return resultado true, so callers take their success path on any
        // exception. The extra message only marks the case where no device token is held.
        if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
            Log.d("VerificarPV", "Error de red pero tiene DeviceToken - permitiendo continuar")
            return VerificarActivacionResult(true)
        } else {
            return VerificarActivacionResult(true, "network error")
        }
    }
}

/**
 * Decrypts an activation field with a key made from the first 16 characters of the hardware ID
 * plus a fixed suffix. Any exception, including a hardware ID shorter than 10 characters (which
 * makes substring(0, 16) throw), returns "".
 */
fun decryptActivation(text: String): String
{
    val rc: RijndaelCrypt

    try
    {
        val psKey = LocalPOS.getLocalPOS().hardwareID + "AZ793G"
        rc = RijndaelCrypt(psKey.substring(0, 16))

        // The key depends on the current hardware ID, so a record saved on different hardware
        // decrypts to text that cargarSerial's length and first-character checks are likely to
        // reject.
        return rc.decrypt(text).toString()
    }
    catch (ex: Exception)
    {
        ex.printStackTrace()
    }

    return ""
}

/**
 * Mirrors decryptActivation with the same derived key. It returns "" when key setup or encryption
 * throws.
 */
fun encryptActivation(text: String): String
{
    val rc: RijndaelCrypt

    try
    {
        val psKey = LocalPOS.getLocalPOS().hardwareID + "AZ793G"
        rc = RijndaelCrypt(psKey.substring(0, 16))
        // padEnd fills short text with NUL characters up to 16; for example "ABC" becomes 3
        // characters plus 13 NULs. Text that is already 16 characters or longer is left unchanged.
        val input = text.padEnd(16, '\u0000').toByteArray(Charsets.UTF_8)
        return rc.encrypt(input).toString()
    }
    catch (ex: Exception)
    {
        ex.printStackTrace()
    }

    return ""
}

/**
 * Gives both the preferences file name and the key inside it. For example, realm "acme" gives
 * "serial_acme". With no realm it uses dominio, and a null dominio gives "serial_null".
 */
fun nombreSerial(realm: String = ""): String
{
    return if (realm.isNotEmpty()) "serial_$realm" else "serial_${LocalPOS.getLocalPOS().dominio}"
}

fun guardarSerial(context: Context, serial: String)
{
    val nombre = nombreSerial()
    val prefs = context.getSharedPreferences(nombre, Context.MODE_PRIVATE)
    // commit writes synchronously, so cargarSerial, which callers run right after this, reads the
    // new record. The returned success flag is ignored.
    prefs.edit().putString(nombre, serial).commit()
}

/**
 * Only checks that the key is present, so a stored empty string still counts as an existing
 * serial.
 */
fun existeSerial(context: Context, realm: String = ""): Boolean
{
    val nombre = nombreSerial(realm)
    val prefs = context.getSharedPreferences(nombre, Context.MODE_PRIVATE)
    return prefs.getString(nombre, null) != null
}

/**
 * Reads the stored activation JSON and decrypts its Serial, HardID and DeviceToken fields into
 * LocalPOS. It returns true only when the record parses as an object and, if the record has a
 * Serial, that Serial decrypts to a usable value.
 */
fun cargarSerial(context: Context): Boolean
{
    val serial: String?
    val parser: JsonParser
    val objDatos: JsonObject
    val element: JsonElement
    val nombre: String
    val prefs: SharedPreferences

    // The token file is read first. Its backup serial may set LocalPOS.serial, and the decrypted
    // serial below then overwrites it.
    cargarDeviceToken(context)
    
    nombre = nombreSerial()
    prefs = context.getSharedPreferences(nombre, Context.MODE_PRIVATE)
    serial = prefs.getString(nombre, null)

    if (serial != null)
    {
        parser = JsonParser()
        try {
            element = parser.parse(serial)
            if (element.isJsonObject) 
            {
                objDatos = element.asJsonObject
                if (objDatos.has("Serial")) 
                {
                    val valorEncriptado = objDatos.get("Serial").asString.toString()
                    // Underscores are removed before the checks. For example, "AB12CD3___" becomes
                    // "AB12CD3": it has 7 characters and starts with a letter, so the first seven
                    // characters become the serial.
                    val serialDesencriptado = decryptActivation(valorEncriptado).replace("_", "")
                    
                    if (serialDesencriptado.length >= 7 && serialDesencriptado[0].isLetterOrDigit()) {
                        LocalPOS.getLocalPOS().serial = serialDesencriptado.substring(0, 7)
                    } else {
                        // A serial that fails to decrypt usually means the hardware ID changed.
                        // With a device token the record is deleted, so a later server call can
                        // rebuild it. Either way the load fails.
                        if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
                           Log.d("Licencia", "HardwareID cambio, pero tenemos DeviceToken para recuperar")
                           borrarSerial(context)
                           return false
                        }
                        Log.e("Licencia", "No se pudo desencriptar el Serial y no hay DeviceToken")
                        return false
                    }
                }
                if (objDatos.has("HardID")) 
                {
                    val rawHardID = objDatos.get("HardID").asString.toString()
                    // The decrypted HardID becomes the reference value that verificarHardID
                    // compares against the live hardware ID.
                    LocalPOS.getLocalPOS().hardwareIDjson = decryptActivation(rawHardID).replace("_", "")
                }
                
                // A token from the record is used only when none was loaded from the token file.
                // It is then also copied into that file, so it survives a later borrarSerial.
                if (LocalPOS.getLocalPOS().deviceToken.isEmpty() && objDatos.has("DeviceToken"))
                {
                    val encryptedToken = objDatos.get("DeviceToken").asString.toString()
                    val decryptedToken = decryptActivation(encryptedToken).replace("_", "")
                    if (decryptedToken.isNotEmpty()) {
                        LocalPOS.getLocalPOS().deviceToken = decryptedToken
                        guardarDeviceToken(context, decryptedToken)
                    }
                }
                
                return true
            }
        } catch (e: Exception) {
            Log.e("Licencia", "Error parseando serial: ${e.message}")
            // Unparseable JSON is deleted only when a device token makes recovery possible.
            // Otherwise the record stays and the load returns false.
            if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
                Log.d("Licencia", "Tenemos DeviceToken, se intentara recuperar con la API")
                borrarSerial(context)
            }
        }
    }

    return false
}

/**
 * The token file is per domain, for example "devicetoken_acme". Unlike nombreSerial, it takes no
 * realm override.
 */
fun nombreDeviceToken(): String
{
    return "devicetoken_${LocalPOS.getLocalPOS().dominio}"
}

fun existeDeviceToken(context: Context): Boolean
{
    val nombre = nombreDeviceToken()
    val prefs = context.getSharedPreferences(nombre, Context.MODE_PRIVATE)
    // Inside this file the token is stored under the fixed key "token", not under the file name.
    return prefs.getString("token", null) != null
}

/**
 * Loads the token and the backup serial that guardarDeviceToken saved. It returns true whenever
 * the token key exists, even if its value is empty and so was not applied.
 */
fun cargarDeviceToken(context: Context): Boolean
{
    val nombre = nombreDeviceToken()
    val prefs = context.getSharedPreferences(nombre, Context.MODE_PRIVATE)
    
    val deviceToken = prefs.getString("token", null)
    val serial = prefs.getString("serial", null)
    
    if (!deviceToken.isNullOrEmpty()) {
        LocalPOS.getLocalPOS().deviceToken = deviceToken
        Log.d("Licencia", "DeviceToken cargado del archivo separado")
    }
    
    if (!serial.isNullOrEmpty()) {
        LocalPOS.getLocalPOS().serial = serial
        Log.d("Licencia", "Serial cargado del archivo DeviceToken (para recuperacion)")
    }
    
    return deviceToken != null
}

fun guardarDeviceToken(context: Context, token: String)
{
    // An empty token is never written, so existeDeviceToken stays false until a real token
    // arrives.
    if (token.isEmpty()) return
    
    val nombre = nombreDeviceToken()
    val prefs = context.getSharedPreferences(nombre, Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putString("token", token)
    
    // The current serial is saved next to the token as a plain backup, which cargarDeviceToken
    // restores when the encrypted record is missing.
    if (LocalPOS.getLocalPOS().serial != null && LocalPOS.getLocalPOS().serial!!.isNotEmpty()) {
        editor.putString("serial", LocalPOS.getLocalPOS().serial)
    }
    
    // apply writes in the background. The values are already in LocalPOS, so nothing here waits
    // for the disk write.
    editor.apply()
    Log.d("Licencia", "DeviceToken guardado en archivo separado")
}

fun borrarSerial(context: Context)
{
    val nombre = nombreSerial()
    // Only the serial file is cleared. The device token file, with its backup serial, is kept for
    // recovery.
    context.getSharedPreferences(nombre, Context.MODE_PRIVATE).edit().clear().apply()
    Log.d("Licencia", "Serial corrupto borrado")
}

/**
 * Gate for the point-of-sale check: development mode and a stored serial pass at once, a missing
 * access token fails, and otherwise the server decides. Every passing path except development mode
 * starts the background recheck.
 */
fun verificarPuntoDeVentaOSalir(context: Context): Boolean
{
    // ✅ Verificar si estamos en modo desarrollo - saltar verificación
    if (LocalPOS.getLocalPOS().bModoDesarrollo) {
        // Modo desarrollo activo - no verificar con servidor
        return true
    }
    
    // An empty dominio makes existeSerial fall back to LocalPOS.dominio when building the serial
    // name.
    val dominio = LocalPOS.getLocalPOS().dominio ?: ""
    
    // OEM: si existe serial encriptado, permitir activación optimista
    if (existeSerial(context, dominio)) {
        Log.d("Licencia", "✅ Serial OEM encontrado - Permitiendo acceso offline")
        iniciarVerificacionEnSegundoPlano(context)
        return true
    }
    
    // Si no existe serial OEM, verificar token del usuario
    if (LocalPOS.getLocalPOS().access_token.isEmpty()) {
        Log.e("Licencia", "❌ Sin serial OEM y sin access_token - Requiere autenticación")
        Log.d("Licencia", "  → Usuario: ${if (LocalPOS.getLocalPOS().usuario.isEmpty()) "vacío" else LocalPOS.getLocalPOS().usuario}")
        Log.d("Licencia", "  → Dominio: ${if (LocalPOS.getLocalPOS().dominio.isNullOrEmpty()) "vacío" else LocalPOS.getLocalPOS().dominio}")
        Log.d("Licencia", "  → idPV: ${LocalPOS.getLocalPOS().idPV}")
        return false
    }

    // Usar token para verificación en servidor
    Log.d("Licencia", "Token disponible - Verificando con servidor...")
    
    try {
        // verificarPuntoDeVenta catches its own exceptions and reports them as success, so the
        // catch below only sees exceptions thrown outside that call.
        val verificacion = verificarPuntoDeVenta()
        if (verificacion.resultado) {
            Log.d("Licencia", "✅ Verificación exitosa con servidor")
            iniciarVerificacionEnSegundoPlano(context)
            return true
        } else {
            // Solo los errores de conexión permiten continuar con el token.
            val errorMsg = verificacion.mensajeDeError.orEmpty()
            // The failure text is scanned for connection-related words. Any match counts as a
            // temporary problem and access is allowed; any other message counts as a real
            // rejection.
            val esErrorConexion = errorMsg.contains("network", ignoreCase = true)
                    || errorMsg.contains("timeout", ignoreCase = true)
                    || errorMsg.contains("UnknownHost", ignoreCase = true)
                    || errorMsg.contains("Unable to resolve", ignoreCase = true)
            
            if (esErrorConexion) {
                Log.w("Licencia", "⚠️ Error de red - Permitiendo acceso temporal con token")
                iniciarVerificacionEnSegundoPlano(context)
                return true
            } else {
                Log.e("Licencia", "❌ Servidor rechazó la verificación: ${verificacion.mensajeDeError}")
                return false
            }
        }
    } catch (e: Exception) {
        // Error de conexión - permitir continuar con token y verificar en segundo plano
        Log.w("Licencia", "⚠️ Excepción verificando con token: ${e.message}. Permitiendo acceso temporal.", e)
        iniciarVerificacionEnSegundoPlano(context)
        return true
    }
}

/**
 * Posts serial, hardware ID, realm and user to the activation endpoint, with no Authorization
 * header. A reply with both HardID and Serial is an activation record to save. A reply with only
 * estado reports an existing activation or an error.
 */
fun verificarActivacion(context: Context): VerificarActivacionResult
{
    val jsonBodyObj = JSONObject()
    jsonBodyObj.put("Serial", LocalPOS.getLocalPOS().serial)
    jsonBodyObj.put("HardID", LocalPOS.getLocalPOS().hardwareID)
    jsonBodyObj.put("Realm", LocalPOS.getLocalPOS().dominio)
    jsonBodyObj.put("User", LocalPOS.getLocalPOS().usuario)
    
    if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
        jsonBodyObj.put("DeviceToken", LocalPOS.getLocalPOS().deviceToken)
    }
    
    val jsonBody = jsonBodyObj.toString()
    Log.d("verificarActivacion", jsonBody)
    try
    {
        val url = URL("https://api.pos-service.example/api/PuntosVenta/VerificarActivacion")
        val con = url.openConnection() as HttpURLConnection
        con.requestMethod = "POST"
        con.setRequestProperty("Content-Type", "application/json")
        con.setRequestProperty("Accept", "application/json")
        con.doOutput = true
        con.outputStream.write(jsonBody.toByteArray(Charsets.UTF_8), 0, jsonBody.toByteArray(Charsets.UTF_8).size)

        con.responseCode

        val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
        val response = StringBuilder()
        var responseLine: String?
        while (br.readLine().also { responseLine = it } != null)
        {
            response.append(responseLine!!.trim { it <= ' ' })
        }

        Log.d("verificarActivacion", response.toString())
        val element: JsonElement = JsonParser().parse(response.toString())
        if (element.isJsonObject) 
        {
            val objResultado = element.asJsonObject
            val bTieneToken = objResultado.has("DeviceToken")
            
            if (objResultado.has("HardID") && objResultado.has("Serial")) 
            {
                // With a serial already stored, the reply is not saved again. That happens when
                // the reply has no token, or when a token and a serial are both held locally.
                if (existeSerial(context) && (!bTieneToken || LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) && (!bTieneToken || !LocalPOS.getLocalPOS().serial.isNullOrEmpty())) 
                {
                    // When the server sends a token that exists only in memory, it is written to
                    // the token file so a later serial wipe cannot lose it.
                    if (bTieneToken && LocalPOS.getLocalPOS().deviceToken.isNotEmpty() && !existeDeviceToken(context)) {
                         guardarDeviceToken(context, LocalPOS.getLocalPOS().deviceToken)
                    }
                    return VerificarActivacionResult(true, "Serial OEM Activado.", false)
                }
                
                val json = response.toString()
                // The whole reply is stored as the encrypted record and then decrypted into
                // LocalPOS. The reply's DeviceToken is taken from it only when no local token
                // exists yet.
                guardarSerial(context, json)
                cargarSerial(context)
                
                if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
                    guardarDeviceToken(context, LocalPOS.getLocalPOS().deviceToken)
                    return VerificarActivacionResult(true, "Serial OEM Activado (Dispositivo vinculado).", true)
                } else {
                    return VerificarActivacionResult(true, "Serial OEM Activado.", true)
                }
            }
            else if (objResultado.has("estado")) {
                if (objResultado.get("estado").asString == "OK") {
                    return VerificarActivacionResult(true, "Serial OEM ya Activado.", false)
                } else if (objResultado.get("estado").asString == "ERROR") {
                    val msg = if (objResultado.has("mensaje")) {
                        val mensajeError: String = objResultado.get("mensaje").asString
                        if (mensajeError.contains("vinculado", ignoreCase = true)) {
                            "$mensajeError Puede desvincularlo desde la configuracion web."
                        } else {
                            mensajeError
                        }
                    } else {
                        "Error de Activacion"
                    }
                    return VerificarActivacionResult(false, msg, true)
                }
            }
        }
    }
    catch (ex: Exception)
    {
        ex.printStackTrace()
        
        // Offline, any stored serial is enough to continue. Both branches return the same success,
        // and the first one only adds a log line.
        if (existeSerial(context) && LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
            Log.d("Licencia", "Error de red pero tiene DeviceToken - permitiendo acceso offline")
            return VerificarActivacionResult(true, "", false)
        } else if (existeSerial(context)) {
            return VerificarActivacionResult(true, "", false)
        } else {
            // Without a stored serial there is nothing to fall back on, so activation needs a
            // server reply.
            return VerificarActivacionResult(false, "Se requiere conexion a internet para validar la licencia.", true)
        }
    }

    // Reached when the reply has none of the handled shapes, for example estado with any value
    // other than OK or ERROR.
    return VerificarActivacionResult()
}

/**
 * Asks the server to rebuild the activation record for the given hardware ID and realm, sending
 * the device token when one is held. A reply with Serial is saved and loaded; every other outcome
 * returns the same not-found failure.
 */
fun recuperarHardId(context: Context, hardId: String, realm: String): VerificarActivacionResult {
    val jsonBodyObj = JSONObject()
    jsonBodyObj.put("HardID", hardId)
    jsonBodyObj.put("Realm", realm)
    
    if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
        jsonBodyObj.put("DeviceToken", LocalPOS.getLocalPOS().deviceToken)
    }
    
    val jsonBody = jsonBodyObj.toString()
    Log.d("recuperarHardId", jsonBody)
    
    try {
        val url = URL("https://api.pos-service.example/api/PuntosVenta/RecuperarHardId")
        val con = url.openConnection() as HttpURLConnection
        con.requestMethod = "POST"
        con.setRequestProperty("Content-Type", "application/json")
        con.setRequestProperty("Accept", "application/json")
        con.doOutput = true
        con.outputStream.write(jsonBody.toByteArray(Charsets.UTF_8), 0, jsonBody.toByteArray(Charsets.UTF_8).size)
        
        con.responseCode
        
        val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
        val response = StringBuilder()
        var responseLine: String?
        while (br.readLine().also { responseLine = it } != null) {
            response.append(responseLine!!.trim())
        }
        
        Log.d("recuperarHardId", response.toString())
        val element: JsonElement = JsonParser().parse(response.toString())
        
        if (element.isJsonObject) {
            val objResultado = element.asJsonObject
            
            if (objResultado.has("Serial")) {
                val json = response.toString()
                // The record is saved under the current dominio's name, not the realm argument,
                // and is then decrypted with the live hardware ID.
                guardarSerial(context, json)
                cargarSerial(context)
                
                if (LocalPOS.getLocalPOS().deviceToken.isNotEmpty()) {
                    guardarDeviceToken(context, LocalPOS.getLocalPOS().deviceToken)
                }
                
                return VerificarActivacionResult(true, "Serial OEM Activado.", true)
            } else if (objResultado.has("estado")) {
                if (objResultado.get("estado").asString == "ERROR") {
                    return VerificarActivacionResult(false, "No se encontro el OEM", true)
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        return VerificarActivacionResult(false, "No se encontro el OEM", true)
    }
    
    return VerificarActivacionResult(false, "No se encontro el OEM", true)
}
/*
 * Programar verificación periódica en segundo plano
 */
fun iniciarVerificacionEnSegundoPlano(context: Context) {
    // Cancelling any earlier job first keeps a single loop running, even when several startup
    // paths call this.
    jobVerificacionLicencia?.cancel()
    
    // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the blocking HTTP call
    // inside the loop does not block the main thread.
    jobVerificacionLicencia = GlobalScope.launch {
        while (isActive) {
            // The wait comes before the check, so the first background check runs ten minutes
            // after the start, not right away.
            delay(600000) // 10 minutos = 600,000 milisegundos
            
            try {
                Log.d("Licencia", "Verificando licencia en segundo plano...")
                val verificacion = verificarPuntoDeVenta()
                
                if (!verificacion.resultado) {
                    val errorMsg = verificacion.mensajeDeError.orEmpty()
                    val esErrorConexion = errorMsg.contains("network", ignoreCase = true)
                            || errorMsg.contains("timeout", ignoreCase = true)
                            || errorMsg.contains("UnknownHost", ignoreCase = true)
                            || errorMsg.contains("Unable to resolve", ignoreCase = true)
                    
                    // The same connection-word test as the startup gate, so network trouble is
                    // only logged and the loop keeps going.
                    if (!esErrorConexion) {
                        Log.e("Licencia", "Licencia inválida detectada en verificación de segundo plano: ${verificacion.mensajeDeError}")
                        
                        // Notificar y cerrar la aplicación en el hilo principal
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                "Licencia inválida. La aplicación se cerrará.",
                                Toast.LENGTH_LONG
                            ).show()
                            
                            // The three-second pause leaves the long toast on screen briefly
                            // before the app closes.
                            delay(3000)
                            if (context is Activity) {
                                // finishAffinity closes the task's activities. A non-Activity
                                // context has no task to finish, so the process is killed instead.
                                context.finishAffinity()
                            } else {
                                Process.killProcess(Process.myPid())
                            }
                        }
                        
                        // This ends the loop after a shutdown has been started, so no further
                        // checks run.
                        return@launch
                    } else {
                        Log.w("Licencia", "No se pudo verificar licencia en segundo plano (problema de red): ${verificacion.mensajeDeError}")
                    }
                } else {
                    Log.d("Licencia", "Licencia verificada correctamente en segundo plano")
                }
            } catch (e: Exception) {
                // A cancellation thrown while inside this try is also caught and logged here. The
                // loop then exits because isActive is false.
                Log.e("Licencia", "Error en verificación de segundo plano: ${e.message}", e)
            }
        }
    }
}

/*
 * Detener verificación periódica en segundo plano
 */
fun detenerVerificacionEnSegundoPlano() {
    // The reference is cleared after cancelling, so a later iniciarVerificacionEnSegundoPlano
    // starts a new loop.
    jobVerificacionLicencia?.cancel()
    jobVerificacionLicencia = null
}
