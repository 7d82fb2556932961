/*
 * Makes timestamped, AES-256-encrypted zip backups of the app's database file and its WAL side
 * files in a Backups folder under a chosen location. performBackup runs the flow: backupDatabase
 * writes the archive, and only on success deleteOldBackups trims the folder and the completion
 * time goes to shared preferences. isBackupNeededToday reads that time back. getStorageLocations
 * and showStorageSelectionDialog supply the base path the other methods take.
 */
package com.rallenix.posberry.backup

import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatabaseBackup(private val context: Context, private val dbName: String) {

    /**
     * Pruning and recording the date depend on a successful write, so a failed backup neither
     * removes existing archives nor marks the day as done.
     */
    suspend fun performBackup(selectedLocation: String, cantidadBackupAMantener: Int): Boolean {
        val result = backupDatabase(selectedLocation)
        if (result) {
            deleteOldBackups(selectedLocation, cantidadBackupAMantener)
            saveLastBackupDate()
        }
        return result
    }

    private fun saveLastBackupDate() {
        val sharedPreferences = context.getSharedPreferences("BackupPrefs", Context.MODE_PRIVATE)
        sharedPreferences.edit().putLong("lastBackupDate", System.currentTimeMillis()).apply()
    }

    fun isBackupNeededToday(): Boolean {
        val sharedPreferences = context.getSharedPreferences("BackupPrefs", Context.MODE_PRIVATE)
        // A default of 0 is the epoch, so when no backup has been recorded the year differs from
        // the current one and the method returns true.
        val lastBackupDate = sharedPreferences.getLong("lastBackupDate", 0)

        val lastBackupCalendar = Calendar.getInstance().apply {
            timeInMillis = lastBackupDate
        }

        val currentCalendar = Calendar.getInstance()

        // Both day-of-year and year are compared, so the same day number in a different year still
        // counts as needing a backup.
        return lastBackupCalendar.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR) ||
                lastBackupCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)
    }

    suspend fun deleteOldBackups(backupLocation: String, cantidadBackupAMantener: Int) {
        withContext(Dispatchers.IO) {
            try {
                val backupDirectory = File(backupLocation, "Backups")

                if (!backupDirectory.exists() || !backupDirectory.isDirectory) return@withContext

                // The filter matches only this database's archives, using the name pattern that
                // backupDatabase produces, and leaves other files in the folder alone.
                val backupFiles = backupDirectory.listFiles { file ->
                    file.isFile && file.name.startsWith("${dbName}_") && file.name.endsWith(".zip")
                }

                if (backupFiles != null && backupFiles.size > cantidadBackupAMantener) {
                    // Sorting newest first by modification time means dropping the first N keeps
                    // the N most recent. With 7 archives and N = 5, the two oldest are deleted.
                    backupFiles.sortedByDescending { it.lastModified() }
                        .drop(cantidadBackupAMantener)
                        .forEach { it.delete() }
                }
            } catch (e: Exception) {
                // Errors are only logged, and the coroutine completes normally either way.
                e.printStackTrace()
            }
        }
    }

    suspend fun backupDatabase(selectedLocation: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val backupDirectory = File(selectedLocation, "Backups")
                if (!backupDirectory.exists()) backupDirectory.mkdirs()

                // The timestamp has one-second resolution, so backups taken in different seconds
                // get distinct names.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val backupFileName = "${dbName}_$timeStamp.zip"
                val backupFile = File(backupDirectory, backupFileName)

                val dbPath = context.getDatabasePath(dbName)
                val shmFile = File(dbPath.parent, dbName + "-shm")
                val walFile = File(dbPath.parent, dbName + "-wal")

                val db = POSBerryRoomDatabase.getDatabase(context)
                db?.runInTransaction { }

                // A full WAL checkpoint copies committed pages into the main database file before
                // it is zipped, so the archived file reflects recent writes.
                val cursor: Cursor? = db?.query("PRAGMA wal_checkpoint(FULL)", null)
                cursor?.close()

                val zipParameters = ZipParameters().apply {
                    encryptionMethod = EncryptionMethod.AES
                    aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                    isEncryptFiles = true
                }

                // This uses the shared password constant, and the same password is needed to open
                // the archive.
                val zipFile = ZipFile(backupFile, zipPassword.toCharArray())

                // Add the database file to the zip file
                zipFile.addFile(dbPath, zipParameters)

                // Add SHM file if it exists
                if (shmFile.exists()) {
                    zipFile.addFile(shmFile, zipParameters)
                }

                // Add WAL file if it exists
                if (walFile.exists()) {
                    zipFile.addFile(walFile, zipParameters)
                }

                // The result is true only after every present file has been added, and any
                // exception leads to false instead.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    fun getStorageLocations(): List<String> {
        val storageLocations = mutableListOf<String>()

        // Obtener el directorio de almacenamiento interno
        val internalStorage = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).absolutePath
        // The Downloads folder is always the first entry.
        storageLocations.add(internalStorage)

        val externalDirs = ContextCompat.getExternalFilesDirs(context, null)
        for (dir in externalDirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                storageLocations.add(dir.absolutePath)
                // The loop stops at the first removable volume, so at most one is added.
                break
            }
        }

        return storageLocations
    }

    suspend fun showStorageSelectionDialog(locations: List<String>): String {
        return withContext(Dispatchers.Main) {
            var selectedLocation = ""
            var cancelled = false
            val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, locations)
            val builder = AlertDialog.Builder(context)
                .setTitle(R.string.selecciona_la_ubicacion_de_almacenamiento)
                .setAdapter(adapter) { _, which ->
                    selectedLocation = locations[which]
                }
                .setOnCancelListener { cancelled = true }
            val alert = builder.create()

            Globales.showImmersiveAlertDialog(alert)

            // Esperar hasta que se seleccione una ubicación o se cancele el diálogo (devuelve "")
            while (selectedLocation.isEmpty() && !cancelled) {
                // delay suspends rather than blocks, so the main thread stays free to run the
                // dialog's click and cancel callbacks while this loop polls every 100 ms.
                delay(100)
            }

            selectedLocation
        }
    }
}
