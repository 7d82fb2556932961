/*
 * Turns the login token request into one of several outcomes, keyed on the HTTP code that
 * obtenerToken returns. On 200 it saves the user, and the Base64 password if remember-login is
 * checked, to the activity's preferences. It then sets up Sincro and takes one of three paths:
 * point-of-sale selection, an on-demand first sync, or a regular start. Error codes fall back to
 * verificarOffline when a serial or a local database exists, and otherwise show a message and
 * re-enable the UI. Every UI change is posted through runOnUiThread.
 */
package com.rallenix.posberry

import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Licencias.existeSerial
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.network.OrigenLogin
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.network.obtenerToken
import com.google.common.base.Stopwatch
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * Precondition: LocalPOS.getLocalPOS() must already hold the user and password, since the 200
 * branch reads both. For example, a 401 with a stored serial goes to verificarOffline rather than
 * showing the invalid-credentials toast.
 */
suspend fun MainActivity.verificarConTokenSuspend(origen: OrigenLogin) {
    // obtenerToken retorna el código HTTP directamente
    val codigoHttp: Int = obtenerToken(origen)
    Log.d("POSBerry-Debug", "obtenerToken() retornó código: $codigoHttp")
    Log.d("POSBerry-Debug", "Resultado de obtenerToken(): $codigoHttp")

    // when takes the first matching branch, so codes listed in an explicit branch never reach
    // else; any unlisted code, such as 502, ends up there.
    when (codigoHttp) {
        200 -> {
            Log.d("POSBerry-Debug", "Token obtenido correctamente (200)")
            // Times only the 200 branch, from here to the stop call at its end, and logs it under
            // the TIEMPOS tag.
            val stopwatch = Stopwatch.createStarted()
            val editor: SharedPreferences.Editor = sharedPref.edit()
            editor.putString("user", LocalPOS.getLocalPOS().usuario)
            // When remember-login is unchecked, an empty string is written, so a password saved by
            // an earlier login is overwritten. Base64 is a reversible encoding.
            val encodedPass = if (binding.checkBoxRememberLogin.isChecked) {
                Base64.encodeToString(LocalPOS.getLocalPOS().password.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
            } else {
                ""
            }
            editor.putString("pass", encodedPass)
            editor.apply()
            runOnUiThread {
                // Cancelar toast anterior si existe
                currentToast?.cancel()
                currentToast = Toast.makeText(this, getString(R.string.login_connected), Toast.LENGTH_SHORT)
                currentToast?.show()
            }
            POSBerryRoomDatabase.getDatabase(this, false)!!.empresasDao()
            try {
                Log.d("POSBerry-Debug", "Creando objeto Sincro")
                // Setup errors are only logged and the flow carries on to sincroInicial with
                // whatever sincro now holds.
                sincro = Sincro.getSincro(this)
                sincro!!.createSyncAccount(this)
                sincro!!.resetPeriodicSyncIfStuck()
                sincro!!.stopSincro()
            } catch (e: Exception) {
                Log.e("POSBerry-Debug", "Error al crear sincro: ${e.message}")
            }
            // sincroInicial picks the path. True leads to admin selection or a first sync, and
            // false to a regular start.
            val export = sincro!!.sincroInicial()
            Log.d("POSBerry-Debug", "¿Es sincronización inicial? $export")
            if (export) {
                Log.d("POSBerry-Debug", "Es sincronización inicial")
                // Users whose name starts with admin@ choose a point of sale instead of starting a
                // sync directly.
                if (LocalPOS.getLocalPOS().usuario.startsWith("admin@")) {
                    Log.d("POSBerry-Debug", "Usuario admin, verificando activación")
                    // Llamar a verificarActivacionOSalirMain para determinar el estado de la cuenta
                    if (verificarActivacionOSalirMain()) {
                        Log.d("POSBerry-Debug", "Activación verificada, seleccionando punto de venta")
                        runOnUiThread { seleccionarPV() }
                    } else {
                        Log.e("POSBerry-Debug", "Fallo en verificarActivacionOSalirMain()")
                    }
                } else {
                    Log.d("POSBerry-Debug", "Usuario no admin, iniciando sincronización inicial")
                    // Llamar a verificarActivacionOSalirMain para determinar el estado de la cuenta
                    if (verificarActivacionOSalirMain()) {
                        Log.d("POSBerry-Debug", "Activación verificada, mostrando progressBar y ejecutando sincronización")
                        runOnUiThread {
                            // Mostrar mensaje y ProgressBar mientras se sincroniza localmente
                            binding.textViewSyncMessage?.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.VISIBLE
                            // The sync is only started here, and nothing in this function hides
                            // the progress bar again. Per the log text, completion waits for the
                            // ACTION_FINISHED_SYNC broadcast.
                            sincro!!.runSyncAdapterOnDemand()
                            Log.d("POSBerry-Debug", "Sincronización inicial iniciada, esperando broadcast ACTION_FINISHED_SYNC")
                        }
                        // La ocultación de ProgressBar y la lógica post-sincronización se maneja en el BroadcastReceiver
                    } else {
                        Log.e("POSBerry-Debug", "Fallo en verificarActivacionOSalirMain() para usuario no admin")
                        // In this branch a failed activation check hands the login controls back
                        // to the user.
                        runOnUiThread { activarUI(true) }
                    }
                }
            } else {
                Log.d("POSBerry-Debug", "No es sincronización inicial, configurando LocalPOS")
                // LocalPOS is set before the sync parameters and before iniciar, which runs only
                // if the activation check passes.
                Globales.setearLocalPOS(this)
                sincro!!.setearParametros()
                // Llamar a verificarActivacionOSalirMain para determinar el estado de la cuenta
                if (verificarActivacionOSalirMain()) {
                    Log.d("POSBerry-Debug", "Activación verificada, iniciando aplicación")
                    runOnUiThread { iniciar() }
                } else {
                    Log.e("POSBerry-Debug", "Fallo en verificarActivacionOSalirMain()")
                }
            }

            stopwatch.stop()
            Log.d("TIEMPOS", "VERIFICARCONTOKEN(200): " + stopwatch.elapsed(TimeUnit.MILLISECONDS))
        }



        999 -> {
            Log.e("POSBerry-Debug", "Error 999: Cuenta no verificada")
            runOnUiThread {
                Toast.makeText(this@verificarConTokenSuspend, getString(R.string.error_account_not_verified), Toast.LENGTH_SHORT).show()
                activarUI(true)
            }
        }
        402 -> {
            Log.e("POSBerry-Debug", "Error 402: Pago pendiente")
            // Verificar si existe serial antes de mostrar error de pago
            if (existeSerial(this)) {
                Log.d("POSBerry-Debug", "Existe serial, intentando verificar offline")
                verificarOffline()
            } else {
                Log.e("POSBerry-Debug", "No existe serial, mostrando error de deuda")
                LocalPOS.getLocalPOS().deuda = true
                runOnUiThread {
                    Globales.showDialogAbono(this@verificarConTokenSuspend, getString(R.string.company_with_late_payment), false) {
                        verificarActivacionOSalirMain()
                    }
                }
            }
        }

        401, 403, 404 -> {
            Log.e("POSBerry-Debug", "Error de autenticación: $codigoHttp")
            // Verificar si existe serial antes de intentar offline
            if (existeSerial(this)) {
                Log.d("POSBerry-Debug", "Existe serial, intentando verificar offline")
                verificarOffline()
            } else {
                Log.e("POSBerry-Debug", "No existe serial, mostrando error de credenciales")
                runOnUiThread {
                    Toast.makeText(this@verificarConTokenSuspend, getString(R.string.error_invalid_credentials), Toast.LENGTH_SHORT)
                        .show()
                    activarUI(true)
                }
            }
        }


        503, 500 -> {
            Log.d("POSBerry-Debug", "Error de servidor ($codigoHttp), intentando login offline")
            runOnUiThread {
                Toast.makeText(this@verificarConTokenSuspend, "Sin conexión al servidor. Verificando credenciales locales...", Toast.LENGTH_SHORT).show()
            }
            // This local sharedPref is the default preferences file. It shadows the activity's
            // sharedPref used in the 200 branch.
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            // Marks a temporary offline mode and records when it began, before the offline check
            // runs. Each value is written with its own edit and apply.
            sharedPref.edit().putBoolean("modo_offline_temp", true).apply()
            sharedPref.edit().putLong("offline_login_time", System.currentTimeMillis()).apply()
            verificarOffline()
        }

        429 -> {
            // Rate limit excedido - manejar según origen del login
            when (origen) {
                OrigenLogin.AUTO_LOGIN -> {
                    Log.d("POSBerry-Debug", "Auto-login rate limited, usando modo offline silenciosamente")
                    val dominio = localPOS.dominio
                    // A null domain is passed to existeSerial as an empty string.
                    val tieneSerial = existeSerial(this, dominio ?: "")

                    // Evidence of a local session is either a serial for this domain or an
                    // existing database named by realm. Either one allows the silent offline path.
                    if (tieneSerial || doesDatabaseExist(this, this.realm)) {
                        // Hay sesión local, usar modo offline silenciosamente
                        verificarOffline()
                    } else {
                        // No hay sesión local, pedir que se intente nuevamente
                        runOnUiThread {
                            Toast.makeText(this@verificarConTokenSuspend, "No se pudo conectar. Por favor intente nuevamente.", Toast.LENGTH_SHORT).show()
                            activarUI(false)
                        }
                    }
                }
                OrigenLogin.MANUAL -> {
                    // Login manual con rate limit, ofrecer alternativas
                    val dominio = localPOS.dominio
                    val tieneSerial = existeSerial(this, dominio ?: "")

                    // Manual logins get the same evidence check, but show a toast before going
                    // offline.
                    if (tieneSerial || doesDatabaseExist(this, this.realm)) {
                        Log.d("POSBerry-Debug", "Manual login rate limited, usando modo offline")
                        runOnUiThread {
                            Toast.makeText(this@verificarConTokenSuspend, "Demasiados intentos. Verificando credenciales locales...", Toast.LENGTH_SHORT).show()
                        }
                        verificarOffline()
                    } else {
                        Log.e("POSBerry-Debug", "Manual login rate limited sin BD local")
                        runOnUiThread {
                            Toast.makeText(this@verificarConTokenSuspend, "Demasiados intentos. Por favor espere 30 segundos.", Toast.LENGTH_LONG).show()
                            activarUI(true)
                        }
                    }
                }
                OrigenLogin.AUTO_SYNC -> {
                    // Auto-sync periódico (no debería llegar aquí en MainActivity)
                    Log.d("POSBerry-Debug", "Auto-sync rate limited (no debería ocurrir en MainActivity)")
                }
            }
        }

        else -> {
            // For example, a 502 with an existing realm database sets the offline flags and calls
            // verificarOffline. Without a serial or a database, it shows "Error de conexión
            // (código 502)" instead.
            Log.e("POSBerry-Debug", "Error $codigoHttp: intentando verificar offline")

            // Verificar si hay evidencia de cliente previo antes de intentar offline
            val dominio = localPOS.dominio
            val tieneSerial = existeSerial(this, dominio ?: "")

            // Si existe serial o base de datos, activar modo offline temporal
            if (tieneSerial || doesDatabaseExist(this, this.realm)) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
                sharedPref.edit().putBoolean("modo_offline_temp", true).apply()
                sharedPref.edit().putLong("offline_login_time", System.currentTimeMillis()).apply()
                verificarOffline()
            } else {
                // No existe evidencia de cliente previo, mostrar mensaje fijo
                val mensajeError = when (codigoHttp) {
                    403 -> "Acceso denegado. Verifique permisos de usuario."
                    404 -> "Dominio no encontrado. Verifique el usuario@dominio."
                    else -> "Error de conexión (código $codigoHttp). Verifique su conexión a internet."
                }

                runOnUiThread {
                    Toast.makeText(
                        this@verificarConTokenSuspend,
                        mensajeError,
                        Toast.LENGTH_LONG
                    ).show()
                    activarUI(true)
                }
            }
        }
    }
}

// Muestra el error de credenciales y reactiva la UI
private fun mostrarErrorCredenciales(activity: MainActivity) {
    // Uses a fixed literal message instead of a string resource, then re-enables the UI through
    // the activity.
    Toast.makeText(activity, "Usuario o contraseña incorrectos", Toast.LENGTH_SHORT).show()
    activity.activarUI(true)
}
