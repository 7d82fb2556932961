/*
 * Builds the spooler list from the files themselves. Every impresion_* file in filesDir is read
 * through Impresoras.readJSONFromFile on the IO dispatcher. The list goes to
 * SpoolerListAdapterJobs on the main thread, together with the printers POSBerryPrinterService has
 * flagged. resumeJob, deleteJob and the Remover button each change the files on IO and then
 * reload, so the screen shows what is on disk rather than an in-memory list.
 */
package com.rallenix.posberry.spooler

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivitySpoolerBinding
import com.rallenix.posberry.impresoras.ArchivoImpresorasJSON
import com.rallenix.posberry.impresoras.Impresoras
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the print jobs waiting in the spooler (the "impresion_*" files in filesDir that
 * POSBerryPrinterService sends), lets a paused job be resumed and a job be deleted.
 */
class SpoolerActivity : BaseActivity() {
    private lateinit var binding: ActivitySpoolerBinding
    private lateinit var adapter: SpoolerListAdapterJobs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpoolerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.applyPrimaryThemeWithContrast()
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        adapter = SpoolerListAdapterJobs(this)
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter

        // Remover borra todos los trabajos pendientes, previa confirmación
        binding.Remover.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.print_jobs))
                .setMessage(getString(R.string.sales_item_delete))
                .setPositiveButton(getString(R.string.yes)) { _, _ -> borrarTodos() }
                .setNegativeButton(getString(R.string.no), null)
                .show()
        }
    }

    /**
     * Reloading on each resume picks up jobs added or sent while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        cargarTrabajos()
    }

    /**
     * Vuelve a poner en cola un trabajo pausado: el servicio lo envía otra vez desde cero.
     */
    fun resumeJob(impresion: ArchivoImpresorasJSON) {
        // Clearing paused, failed and retryCount together, before saving, makes the stored job
        // look like one never tried.
        impresion.paused = false
        impresion.failed = false
        impresion.retryCount = 0
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The job is saved over its own file before checkAndStartSpoolerService is called,
                // so the service finds the resumed state on disk.
                Impresoras().apply { setContext(this@SpoolerActivity) }
                    .saveUpdatedJSON(impresion.archivo, impresion)
                Globales.checkAndStartSpoolerService(this@SpoolerActivity)
            } catch (e: Exception) {
                Log.e(TAG, "Error reanudando trabajo ${impresion.archivo}", e)
            }
            // The reload runs even when the save failed, so the row shows what is actually stored.
            withContext(Dispatchers.Main) { cargarTrabajos() }
        }
    }

    /**
     * Borra el archivo del trabajo; el servicio deja de enviarlo.
     */
    fun deleteJob(impresion: ArchivoImpresorasJSON) {
        lifecycleScope.launch(Dispatchers.IO) {
            // A missing file counts as already deleted; only a failed delete of an existing file
            // is logged.
            val file = File(filesDir, impresion.archivo)
            if (file.exists() && !file.delete()) {
                Log.e(TAG, "No se pudo borrar ${file.name}")
            }
            withContext(Dispatchers.Main) { cargarTrabajos() }
        }
    }

    private fun borrarTodos() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Delete results are ignored here, unlike in deleteJob, so any file that survives
            // simply reappears on reload.
            archivosDeTrabajos().forEach { it.delete() }
            // Clearing problematicPrinters also empties the warning text that cargarTrabajos
            // shows.
            POSBerryPrinterService.problematicPrinters.clear()
            withContext(Dispatchers.Main) { cargarTrabajos() }
        }
    }

    /**
     * listFiles returns null when the directory cannot be read, and that becomes an empty list.
     * Sorting is lexical: impresion_10 comes before impresion_2.
     */
    private fun archivosDeTrabajos(): List<File> =
        filesDir.listFiles()
            ?.filter { it.isFile && it.name.startsWith("impresion_") }
            ?.sortedBy { it.name }
            ?: emptyList()

    private fun cargarTrabajos() {
        lifecycleScope.launch(Dispatchers.IO) {
            val impresoras = Impresoras().apply { setContext(this@SpoolerActivity) }
            // mapNotNull drops files for which readJSONFromFile returns null; those files stay on
            // disk but are not listed.
            val trabajos = archivosDeTrabajos().mapNotNull { impresoras.readJSONFromFile(it.name) }
            // Each flagged printer goes on its own line, and an empty set hides the warning view.
            val problemas = POSBerryPrinterService.problematicPrinters.joinToString("\n")
            withContext(Dispatchers.Main) {
                adapter.setImpresiones(trabajos)
                binding.warningTextView.text = problemas
                binding.warningTextView.visibility = if (problemas.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        private const val TAG = "SpoolerActivity"
    }
}
