/*
 * Lets the user pick a backup zip through the system document picker and restores the app database
 * from it, then restarts the app. onCreate wires the button to the picker launcher, and a chosen
 * Uri goes to restaurar. The file work runs on the IO dispatcher: the zip is copied into the
 * cache, extracted with zipPassword into a cache folder, and the extracted files are copied next
 * to the database path. The result comes back to the main thread as the database file name, or
 * null on any failure, and that value decides between an error message and a restart.
 */
package com.rallenix.posberry.backup

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityRestoreBackupBinding
import com.rallenix.posberry.restartAppSimple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import java.io.File

/**
 * Restaura una copia de la base hecha por DatabaseBackup: el usuario elige el .zip, se descomprime
 * con la misma clave y sus archivos reemplazan a los de la base; luego la app se reinicia.
 */
class RestoreBackupActivity : BaseActivity() {

    private lateinit var binding: ActivityRestoreBackupBinding

    /**
     * The launcher is registered as a field initializer because the Activity Result API requires
     * registration before the activity is started. A null Uri means the picker was cancelled, and
     * then nothing happens.
     */
    private val elegirBackup = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) restaurar(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestoreBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.topAppBar)
        binding.progressBar.visibility = View.GONE
        binding.selectBackupButton.setOnClickListener {
            // Generic binary is accepted as well as zip, so backups that the provider does not
            // label as zip still appear in the picker.
            elegirBackup.launch(arrayOf("application/zip", "application/octet-stream"))
        }
    }

    private fun restaurar(uri: Uri) {
        // The button stays disabled until the coroutine finishes, so a second restore cannot start
        // while files are being copied.
        binding.progressBar.visibility = View.VISIBLE
        binding.selectBackupButton.isEnabled = false
        binding.statusTextView.text = "Restaurando backup..."
        lifecycleScope.launch {
            val nombreBase = withContext(Dispatchers.IO) {
                try {
                    // The chosen document is first copied to a real file, because ZipFile works on
                    // a File rather than on a content stream.
                    val zip = File(cacheDir, "restore_backup.zip")
                    contentResolver.openInputStream(uri)!!.use { entrada ->
                        zip.outputStream().use { salida -> entrada.copyTo(salida) }
                    }
                    val carpeta = File(cacheDir, "restore_backup")
                    // Leftovers from an earlier extraction are removed, so they cannot be copied
                    // into the database folder along with this backup.
                    carpeta.deleteRecursively()
                    carpeta.mkdirs()
                    ZipFile(zip, zipPassword.toCharArray()).extractAll(carpeta.absolutePath)
                    zip.delete()

                    // A null from listFiles becomes an empty list; then no base file is found and
                    // the restore fails with the generic message.
                    val archivos = carpeta.listFiles()?.toList() ?: emptyList()
                    // The main database file is the first entry that is not an -shm or -wal
                    // companion. For example, with x.db and x.db-wal it is x.db.
                    val base = archivos.firstOrNull { !it.name.endsWith("-shm") && !it.name.endsWith("-wal") }
                        ?: return@withContext null

                    // Room abre la base recién en la primera consulta: así no queda tomada mientras
                    // se copian los archivos.
                    POSBerryRoomDatabase.getDatabase(this@RestoreBackupActivity, true)
                    // getDatabasePath gives the app's database location for that name; its folder
                    // is created in case no database exists yet.
                    val destino = getDatabasePath(base.name)
                    destino.parentFile?.mkdirs()
                    // The current journal files are deleted so SQLite cannot pair them with the
                    // restored file. If the backup carries its own, the loop below copies them
                    // back.
                    File(destino.parent, base.name + "-shm").delete()
                    File(destino.parent, base.name + "-wal").delete()
                    for (archivo in archivos) {
                        // overwrite = true replaces the existing database file. Every extracted
                        // file is copied, including the companions.
                        archivo.copyTo(File(destino.parent, archivo.name), overwrite = true)
                    }
                    carpeta.deleteRecursively()
                    base.name
                } catch (e: Exception) {
                    // Any exception becomes null, so the screen only shows the generic failure
                    // message.
                    e.printStackTrace()
                    null
                }
            }
            // This runs on the main thread again, and the button is re-enabled whatever the
            // outcome.
            binding.progressBar.visibility = View.GONE
            binding.selectBackupButton.isEnabled = true
            if (nombreBase == null) {
                binding.statusTextView.text = "No se pudo restaurar el backup."
            } else {
                binding.statusTextView.text = "Backup restaurado. Reiniciando..."
                restartAppSimple()
            }
        }
    }
}
