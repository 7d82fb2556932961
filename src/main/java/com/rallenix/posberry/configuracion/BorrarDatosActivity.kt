/*
 * Shows a screen that wipes this point of sale's local data only after two confirmations: the
 * button works only while the field holds exactly "CONFIRMO", and then a final dialog must be
 * accepted. The wipe runs in one coroutine on the IO dispatcher. It removes sync accounts, closes
 * the Room database, deletes the database file and its side files, and checks that the file is
 * gone. Only if the file is gone does it delete the config files and shared preferences, reset the
 * in-memory LocalPOS fields and restart MainActivity in a fresh task. Every UI step is switched
 * back to the main thread.
 */
package com.rallenix.posberry.configuracion

import com.rallenix.posberry.LocalPOS
import android.accounts.AccountManager
import android.content.res.ColorStateList
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityBorrarDatosBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity para borrar todos los datos del punto de venta
 * Requiere confirmación de doble paso: escribir CONFIRMO y aceptar un diálogo final
 */
class BorrarDatosActivity : BaseActivity() {

    /**
     * View binding for the layout; its root becomes the content view, so the views fetched by id
     * below come from this same tree.
     */
    private lateinit var binding: ActivityBorrarDatosBinding
    /**
     * Confirmation field; its text watcher alone decides whether the delete button is enabled.
     */
    private lateinit var editTextConfirmacion: TextInputEditText
    /**
     * Delete button; clicking it only opens the final dialog, never deletes directly.
     */
    private lateinit var buttonBorrarDatos: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBorrarDatosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These lookups work only after setContentView, because findViewById searches the view
        // tree already set as content.
        editTextConfirmacion = findViewById(R.id.editTextConfirmacion)
        buttonBorrarDatos = findViewById(R.id.buttonBorrarDatos)

        // Back arrow closes the screen without deleting anything.
        binding.topAppBar.setNavigationOnClickListener {
            finish()
        }

        // Aplicar tema a la barra superior
        val topAppBar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()

        // The button background uses this color, and the text and icon use a contrast color
        // derived from it, so the label stays readable on any theme color.
        val primaryColor = Globales.getPrimaryColor(this)
        val textColor = Globales.getContrastTextColor(primaryColor)

        // Configurar botones con contraste
        buttonBorrarDatos.backgroundTintList = ColorStateList.valueOf(primaryColor)
        buttonBorrarDatos.setTextColor(textColor)
        buttonBorrarDatos.iconTint = ColorStateList.valueOf(textColor)

        // Forzar colores negros para TextInputLayout usando findViewById
        val textInputLayout = findViewById<TextInputLayout>(R.id.textInputLayoutBorrarDatos)
        // The input's hint, helper text and typed text are forced to black, whatever the theme
        // color.
        val blackColor = android.graphics.Color.BLACK
        textInputLayout.setHintTextColor(ColorStateList.valueOf(blackColor))
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(blackColor))
        textInputLayout.setHelperTextColor(ColorStateList.valueOf(blackColor))
        editTextConfirmacion.setTextColor(blackColor)
        editTextConfirmacion.setHintTextColor(blackColor)

        // Habilitar/deshabilitar botón según el texto ingresado
        editTextConfirmacion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit with an exact, case-sensitive match, so "confirmo" or
                // "CONFIRMO " (trailing space) disables the button again.
                buttonBorrarDatos.isEnabled = s.toString() == "CONFIRMO"
            }
        })

        // Configurar el botón de borrar datos
        buttonBorrarDatos.setOnClickListener {
            // The click opens only the second confirmation step; the wipe starts from that
            // dialog's positive button.
            mostrarDialogoConfirmacionFinal()
        }

    }

    /**
     * Muestra el diálogo final de confirmación antes de borrar los datos
     */
    private fun mostrarDialogoConfirmacionFinal() {
        Log.d("BorrarDatos", "Mostrando diálogo de confirmación final")
        // Cancelling only logs a message, so the field keeps "CONFIRMO" and the button stays
        // enabled for another try.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.ultima_advertencia)
            .setMessage(R.string.confirmar_borrado_final)
            .setPositiveButton(R.string.si_borrar_todo) { _, _ ->
                Log.d("BorrarDatos", "Usuario confirmó el borrado")
                // Only the positive button starts the wipe.
                borrarDatosYCerrarSesion()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                Log.d("BorrarDatos", "Usuario canceló el borrado")
            }
            .setIcon(R.drawable.ic_baseline_warning_24)
            .show()
    }

    /**
     * Borra TODOS los datos: información de la aplicación y base de datos,
     * luego cierra la sesión regresando al MainActivity
     */
    private fun borrarDatosYCerrarSesion() {
        // The coroutine is tied to this activity's lifecycle and is cancelled if the activity is
        // destroyed; the delays below are points where that cancellation can take effect.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A null domain becomes an empty string, so the empty check below handles both
                // cases and stops before anything is deleted.
                val dominio = LocalPOS.getLocalPOS().dominio ?: ""

                Log.d("BorrarDatos", "=== INICIO BORRADO DE DATOS ===")
                Log.d("BorrarDatos", "Dominio: $dominio")

                if (dominio.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            this@BorrarDatosActivity,
                            "Error: No se pudo obtener el dominio de la base de datos",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return@launch
                }

                // PASO 1: Obtener la ruta exacta de la BD usando getDatabasePath
                val dbFile = getDatabasePath(dominio)
                // The file handle is taken before closing and deleting, so the same path can be
                // checked after each step.
                Log.d("BorrarDatos", "Ruta BD: ${dbFile.absolutePath}")
                Log.d("BorrarDatos", "¿Existe BD antes de borrar? ${dbFile.exists()}")

                // PASO 1.5: Eliminar cuenta de sincronización
                Log.d("BorrarDatos", "Eliminando cuenta de sincronización...")
                try {
                    // Failures here are caught and logged so the database wipe still goes ahead.
                    val accountManager = getSystemService(ACCOUNT_SERVICE) as AccountManager
                    // Every account of this type is removed, not only the first one; the result of
                    // each removal is logged and does not stop the loop.
                    val accounts = accountManager.getAccountsByType("posberry.com")
                    for (account in accounts) {
                        val removed = accountManager.removeAccountExplicitly(account)
                        Log.d("BorrarDatos", "Cuenta de sincronización eliminada: ${account.name}, resultado: $removed")
                    }
                    if (accounts.isEmpty()) {
                        Log.d("BorrarDatos", "No se encontraron cuentas de sincronización")
                    }
                } catch (e: Exception) {
                    Log.e("BorrarDatos", "Error al eliminar cuenta de sincronización: ${e.message}")
                    // Continuar con el borrado aunque falle
                }

                // PASO 2: Cerrar la base de datos
                Log.d("BorrarDatos", "Cerrando base de datos...")
                try {
                    // Closing comes before deletion so the open connection lets go of the file; a
                    // failure is logged and the wipe continues.
                    POSBerryRoomDatabase.getDatabase(this@BorrarDatosActivity)?.close()
                    Log.d("BorrarDatos", "Base de datos cerrada")
                } catch (e: Exception) {
                    Log.e("BorrarDatos", "Error al cerrar BD: ${e.message}")
                }

                // This call sits outside the close try block, so it runs even when close throws.
                POSBerryRoomDatabase.destroyInstance()
                Log.d("BorrarDatos", "Instancia de BD destruida")

                // PASO 3: Esperar para asegurar que todo se cerró
                delay(500)

                // PASO 4: Borrar la base de datos
                Log.d("BorrarDatos", "Intentando borrar base de datos...")
                // Context.deleteDatabase deletes the named database together with its journal,
                // -wal and -shm files, and returns false if it could not delete it.
                val deleted = deleteDatabase(dominio)
                Log.d("BorrarDatos", "deleteDatabase() retornó: $deleted")

                delay(200)

                // PASO 5: Verificar si existe
                val existsAfterDelete = dbFile.exists()
                Log.d("BorrarDatos", "¿Existe BD después de deleteDatabase()? $existsAfterDelete")

                // PASO 6: Si todavía existe, intentar borrar manualmente
                if (existsAfterDelete) {
                    // Fallback: a plain file delete on the same path, with any exception logged
                    // instead of stopping the wipe.
                    Log.d("BorrarDatos", "deleteDatabase() no funcionó, intentando borrado manual...")
                    try {
                        val manualDelete = dbFile.delete()
                        Log.d("BorrarDatos", "Borrado manual de BD: $manualDelete")
                    } catch (e: Exception) {
                        Log.e("BorrarDatos", "Error en borrado manual: ${e.message}")
                    }
                }

                // PASO 7: Borrar archivos relacionados
                Log.d("BorrarDatos", "Borrando archivos relacionados...")
                // The side files are checked on their own, because the manual fallback above
                // removes only the main file and could leave them behind.
                val walFile = File("${dbFile.absolutePath}-wal")
                val shmFile = File("${dbFile.absolutePath}-shm")
                val journalFile = File("${dbFile.absolutePath}-journal")

                if (walFile.exists()) {
                    val del = walFile.delete()
                    Log.d("BorrarDatos", "Borrado WAL: $del")
                }
                if (shmFile.exists()) {
                    val del = shmFile.delete()
                    Log.d("BorrarDatos", "Borrado SHM: $del")
                }
                if (journalFile.exists()) {
                    val del = journalFile.delete()
                    Log.d("BorrarDatos", "Borrado JOURNAL: $del")
                }

                // The final check below is the only one that decides success, so all earlier
                // delete results are just logged.
                delay(200)

                // PASO 8: Verificación final
                val existsFinal = dbFile.exists()
                Log.d("BorrarDatos", "=== VERIFICACIÓN FINAL ===")
                Log.d("BorrarDatos", "¿Existe BD después de todo? $existsFinal")

                // On failure, accounts are already gone and the database is closed, but config
                // files, preferences and LocalPOS stay as they were and the user only sees an
                // error dialog.
                if (!existsFinal) {
                    Log.d("BorrarDatos", "✓ Base de datos borrada exitosamente")

                    // Borrar archivos de configuración
                    Log.d("BorrarDatos", "Borrando archivos de configuración...")
                    // deleteFile works on the app's private files directory and returns false when
                    // the file does not exist, so a missing file is not an error.
                    deleteFile("impresoras.json")
                    deleteFile("balanzas.json")
                    // The CAEA file name depends on the domain, e.g. a domain "tienda" gives
                    // "tienda_caea.json"; that is why the domain is cleared only after this step.
                    deleteFile("${dominio}_caea.json")

                    // Borrar todas las preferencias compartidas (SharedPreferences)
                    Log.d("BorrarDatos", "Borrando SharedPreferences...")
                    // Shared preferences live as XML files in this directory under the app's data
                    // directory; each file is handled on its own.
                    val sharedPrefsDir = File(applicationInfo.dataDir, "shared_prefs")
                    Log.d("BorrarDatos", "Directorio SharedPreferences: ${sharedPrefsDir.absolutePath}")

                    if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory) {
                        // listFiles can return null, and the safe call then skips the loop without
                        // an error.
                        val files = sharedPrefsDir.listFiles()
                        files?.forEach { file ->
                            try {
                                // Emptied through SharedPreferences first, so a copy already loaded
                                // in this process neither keeps nor writes back the old values.
                                if (file.extension == "xml") getSharedPreferences(file.nameWithoutExtension, MODE_PRIVATE).edit().clear().commit()
                                // A failed delete for one file is only logged, and the remaining
                                // files are still processed.
                                val deleted = file.delete()
                                Log.d("BorrarDatos", "Borrado archivo: ${file.name}, resultado: $deleted")
                            } catch (e: Exception) {
                                Log.e("BorrarDatos", "Error borrando ${file.name}: ${e.message}")
                            }
                        }
                    } else {
                        Log.w("BorrarDatos", "Directorio shared_prefs no existe o no es directorio")
                    }

                    // Limpiar el objeto LocalPOS en memoria
                    Log.d("BorrarDatos", "Limpiando LocalPOS...")
                    // These fields are reset in the in-memory object, which is separate from the
                    // files and preferences deleted above.
                    LocalPOS.getLocalPOS().usuario = ""
                    LocalPOS.getLocalPOS().password = ""
                    // Forzar Dominio a null usando reflexión
                    try {
                        // getDeclaredField looks only at the runtime class itself, not its
                        // superclasses; if the field is not found the exception is logged and the
                        // reset goes on.
                        val dominioField = LocalPOS.getLocalPOS().javaClass.getDeclaredField("Dominio")
                        dominioField.isAccessible = true
                        dominioField.set(LocalPOS.getLocalPOS(), null)
                        Log.d("BorrarDatos", "Dominio forzado a null mediante reflexión")
                    } catch (e: Exception) {
                        Log.e("BorrarDatos", "Error al limpiar Dominio: ${e.message}")
                    }
                    // After the reset, idPV is 0 and idSucursal is 1.
                    LocalPOS.getLocalPOS().idPV = 0
                    LocalPOS.getLocalPOS().idSucursal = 1

                    // Verificar que realmente se borró
                    Log.d("BorrarDatos", "Dominio después de limpiar: ${LocalPOS.getLocalPOS().dominio}")

                    Log.d("BorrarDatos", "=== BORRADO COMPLETADO EXITOSAMENTE ===")

                    // Mostrar mensaje de éxito y volver al MainActivity
                    withContext(Dispatchers.Main) {
                        // Code running inside withContext(Main) may touch views and start
                        // activities, which must not be done from the IO thread.
                        Toast.makeText(
                            this@BorrarDatosActivity,
                            R.string.datos_borrados_exitosamente,
                            Toast.LENGTH_SHORT
                        ).show()

                        // Volver al MainActivity con SKIP_AUTO_LOGIN
                        Log.d("BorrarDatos", "Volviendo a MainActivity...")
                        // The extras are passed to MainActivity; how they are used is decided
                        // there.
                        val intent = Intent(this@BorrarDatosActivity, MainActivity::class.java).apply {
                            // NEW_TASK combined with CLEAR_TASK clears the current task so
                            // MainActivity becomes its only activity and Back cannot return to
                            // screens from before the wipe.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            putExtra("SKIP_AUTO_LOGIN", true)
                            putExtra("DATA_DELETED", true)
                        }
                        startActivity(intent)
                        // finishAffinity also finishes this activity and the ones below it with
                        // the same affinity.
                        finishAffinity()
                    }
                } else {
                    // Reached only when the file still exists after both deletion attempts and the
                    // side file cleanup.
                    Log.e("BorrarDatos", "ERROR: No se pudo borrar la base de datos")
                    withContext(Dispatchers.Main) {
                        MaterialAlertDialogBuilder(this@BorrarDatosActivity)
                            .setTitle("Error al Borrar Datos")
                            .setMessage("No se pudo borrar la base de datos. Es posible que la aplicación esté siendo utilizada por otro proceso.\n\nRuta: ${dbFile.absolutePath}\n\nPor favor cierre completamente la aplicación e intente nuevamente.")
                            .setPositiveButton("Entendido", null)
                            .setIcon(R.drawable.ic_baseline_warning_24)
                            .show()
                    }
                }

            } catch (e: Exception) {
                // Catches anything not handled by the inner try blocks, such as a failure to get
                // LocalPOS; the message passed to the string can be null.
                Log.e("BorrarDatos", "EXCEPCIÓN: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@BorrarDatosActivity,
                        getString(R.string.error_borrar_datos, e.message),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
