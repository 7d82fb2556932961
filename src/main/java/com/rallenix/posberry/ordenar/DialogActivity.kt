/*
 * Asks the user whether a device described by the launching intent should be trusted, then records
 * the answer. The MAC address, manufacturer and model extras fill the dialog message and build a
 * Whitelist row. A Yes stores the row as authorized. A No either stores it as rejected or only
 * notes the time in DeviceInfoBroadcastReceiver.canceledMacAddresses, a map shared with that
 * receiver. Each answer shows a toast on the UI thread before finishing.
 */
package com.rallenix.posberry.ordenar

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DialogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DialogTheme)

        // Obtener datos del intent
        val macAddress = intent?.getStringExtra("macAddress")
        val manufacturer = intent?.getStringExtra("manufacturer")
        val model = intent?.getStringExtra("model")
        // The receiver stores the MAC with this time before opening the dialog; only a later
        // time, written by a No, counts as an earlier cancellation.
        val shownAt = intent?.getLongExtra("shownAt", 0L)

        // Construir mensaje del diálogo
        val message = getString(R.string.device_info_dialog_message, macAddress, manufacturer, model)

        // Mostrar el diálogo
        Globales.showDialog(this, message) { result ->
            try {
                if (result) {
                    // Botón "Sí" presionado - Insertar en whitelist
                    val whitelistDao = POSBerryRoomDatabase.getDatabase(this)!!.whitelistDao()
                    // The insert runs in a coroutine, so the activity stays open until it
                    // completes, and the log line below is written before the insert finishes.
                    GlobalScope.launch {
                        val nombreCompleto = "$manufacturer $model"
                        val device = Whitelist(macAddress!!,
                            nombreCompleto, System.currentTimeMillis(), System.currentTimeMillis(),
                            status = "authorized")
                        whitelistDao.insertDevice(device)
                        
                        // Toast and finish need the UI thread, and GlobalScope.launch without a
                        // dispatcher runs on a background pool.
                        runOnUiThread {
                            Toast.makeText(
                                this@DialogActivity, 
                                getString(R.string.device_added_to_whitelist), 
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }
                    Log.d("DeviceInfoBroadcast", "Se aceptó la información del dispositivo")
                } else {
                    // Botón "No" presionado
                    if (DeviceInfoBroadcastReceiver.canceledMacAddresses[macAddress].let { it != null && it != shownAt }) {
                        // Insertar en blacklist
                        val whitelistDao = POSBerryRoomDatabase.getDatabase(this)!!.whitelistDao()
                        GlobalScope.launch {
                            val nombreCompleto = "$manufacturer $model"
                            val device = Whitelist(macAddress!!,
                                nombreCompleto, System.currentTimeMillis(), System.currentTimeMillis(),
                                status = "rejected", rejectedAt = System.currentTimeMillis())
                            whitelistDao.insertDevice(device)
                            
                            runOnUiThread {
                                Toast.makeText(
                                    this@DialogActivity,
                                    getString(R.string.device_added_to_blacklist),
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                        }
                        Log.d("DeviceInfoBroadcast", "Se agregó el dispositivo a la lista negra")
                    } else {
                        // Primera cancelación: registrar la hora en la lista de cancelados
                        val canceledMacAddresses = DeviceInfoBroadcastReceiver.canceledMacAddresses
                        // Replaces the receiver's time with now, so a later No compared against
                        // this dialog's shownAt takes the reject branch. If the MAC extra is
                        // missing, the !! throws into the catch below.
                        canceledMacAddresses[macAddress!!] = System.currentTimeMillis()
                        
                        // This branch writes nothing to the database, so the toast and finish
                        // follow at once.
                        runOnUiThread {
                            Toast.makeText(
                                this@DialogActivity, 
                                getString(R.string.device_registration_ignored), 
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                        Log.d("DeviceInfoBroadcast", "Se canceló la información del dispositivo por primera vez")
                    }
                }
            } catch (e: Exception) {
                // Catches only errors thrown synchronously in the callback, such as a null
                // database or a missing MAC in the first-cancellation branch. It closes the dialog
                // without a toast.
                Log.e("DialogActivity", "Error al procesar el diálogo", e)
                finish()
            }
        }
    }
}
