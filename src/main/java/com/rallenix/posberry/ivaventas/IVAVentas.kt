/*
 * Runs a three-step flow: a date-range picker, a background query of sales for that range, and a
 * system create-document request whose result is written as semicolon-separated rows. The range,
 * the suggested file name and a flag for an already launched document request are kept in saved
 * instance state. This lets a recreated activity skip the picker and either rerun the query or
 * wait for the pending result. Cancelling the picker, an empty query, a declined document request
 * and the end of the write each finish the activity.
 */
package com.rallenix.posberry.ivaventas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val CREATE_FILE = 1001

/**
 * Libro IVA Ventas: pide un rango de fechas, trae las ventas del rango (VentasDao.ivaVentas) y las
 * guarda como CSV en el archivo que elige el usuario (request CREATE_FILE).
 */
class IVAVentas : BaseActivity() {
    /**
     * Not saved in instance state, so after recreation it is empty and onActivityResult has to
     * query again.
     */
    private var resultados: List<IVAVentasResult?> = emptyList()
    private var nombreArchivo = "iva_ventas.csv"
    private var rangoDesde: String? = null
    private var rangoHasta: String? = null
    /**
     * Set just before the document request is launched. After recreation it stops onCreate from
     * querying again and opening a second document request.
     */
    private var archivoPedido = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            nombreArchivo = savedInstanceState.getString("nombreArchivo", nombreArchivo)
            rangoDesde = savedInstanceState.getString("rangoDesde")
            rangoHasta = savedInstanceState.getString("rangoHasta")
            archivoPedido = savedInstanceState.getBoolean("archivoPedido")
        }
        val rDesde = rangoDesde
        val rHasta = rangoHasta
        // Both values are non-null only when state was restored after buscar had started, so the
        // picker is not shown again.
        if (rDesde != null && rHasta != null) {
            if (!archivoPedido) buscar(rDesde, rHasta)
            return
        }
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("IVA Ventas")
            .build()
        picker.addOnPositiveButtonClickListener { seleccion ->
            val desde = Date(seleccion.first)
            // El rango incluye el último día completo
            val hasta = Date(seleccion.second + 24L * 60 * 60 * 1000 - 1)
            val formato = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            // The name uses the selected end day rather than the extended hasta. A range from the
            // 1st to the 5th of a month gives "…_<1st>_<5th>.csv".
            nombreArchivo = "iva_ventas_${formato.format(desde)}_${formato.format(Date(seleccion.second))}.csv"
            buscar(Globales.toISOString(desde), Globales.toISOString(hasta))
        }
        picker.addOnNegativeButtonClickListener { finish() }
        picker.addOnCancelListener { finish() }
        picker.show(supportFragmentManager, "IVAVentas")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("nombreArchivo", nombreArchivo)
        outState.putString("rangoDesde", rangoDesde)
        outState.putString("rangoHasta", rangoHasta)
        outState.putBoolean("archivoPedido", archivoPedido)
    }

    private fun buscar(fDesde: String, fHasta: String) {
        rangoDesde = fDesde
        rangoHasta = fHasta
        lifecycleScope.launch {
            resultados = withContext(Dispatchers.IO) {
                // A null result from the DAO becomes an empty list, so the check below treats
                // "null" and "no rows" the same way.
                POSBerryRoomDatabase.getDatabase(this@IVAVentas)!!.ventasDao().ivaVentas(fDesde, fHasta) ?: emptyList()
            }
            if (resultados.isEmpty()) {
                Toast.makeText(this@IVAVentas, "No hay ventas en el período.", Toast.LENGTH_LONG).show()
                finish()
                return@launch
            }
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/csv"
                putExtra(Intent.EXTRA_TITLE, nombreArchivo)
            }
            archivoPedido = true
            startActivityForResult(intent, CREATE_FILE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Any other request code, a cancelled save or a missing URI ends the activity without
        // writing anything.
        if (requestCode != CREATE_FILE || resultCode != RESULT_OK || uri == null) {
            finish()
            return
        }
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val d = rangoDesde
                    val h = rangoHasta
                    // Fills resultados again from the saved range when the activity was recreated
                    // while the document request was open.
                    if (resultados.isEmpty() && d != null && h != null) {
                        resultados = POSBerryRoomDatabase.getDatabase(this@IVAVentas)!!.ventasDao().ivaVentas(d, h) ?: emptyList()
                    }
                    // use closes the writer even when a write throws, and the exception then
                    // reaches the catch below.
                    contentResolver.openOutputStream(uri)?.bufferedWriter()?.use { out ->
                        out.write("Fecha;Tipo;Numero;Comprobante;CUIT;CondicionIVA;Neto;IVA21;IVA105;IVA0;IVA;IIBB;IInterno;Impuestos;Total\n")
                        // Null rows are skipped, and each null field becomes an empty cell. The
                        // column order matches the header, so a row with Neto 1000.0 and IVA21
                        // 210.0 writes "1000.0;210.0" in those positions.
                        resultados.filterNotNull().forEach { r ->
                            out.write(listOf(r.Fecha, r.Tipo, r.Numero, r.Comprobante, r.CUIT, r.CondicionIVA, r.Neto,
                                r.IVA21, r.IVA105, r.IVA0, r.IVA, r.IIBB, r.IInterno, r.Impuestos, r.Total)
                                .joinToString(";") { it?.toString() ?: "" } + "\n")
                        }
                    }
                }
                // withContext has returned to the main dispatcher by now, so the Toast is shown
                // from the UI thread.
                Toast.makeText(this@IVAVentas, "Archivo guardado.", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e("IVAVentas", "Error guardando el archivo", e)
                Toast.makeText(this@IVAVentas, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
            // Runs after both a successful write and a caught exception.
            finish()
        }
    }
}
