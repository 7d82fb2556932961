/*
 * The screen loads the company row on the IO dispatcher, then fills the fields on the main thread.
 * The logo picker and the clear button only change the in-memory logo string. guardar copies the
 * fields back onto that same Empresas object, replaces it through the DAO and calls
 * Globales.setearLocalPOS. It then finishes with RESULT_OK. The phone number is the exception: it
 * is read from and written to LocalPOS, not Empresas.
 */
package com.rallenix.posberry.configuracion

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityEditarTicketBinding
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Edita los datos que encabezan y cierran el ticket (nombre de fantasía, domicilio, localidad,
 * teléfono, encabezados, pies y logo) sobre la empresa guardada, y vuelve a cargar LocalPOS.
 */
class EditarTicketActivity : BaseActivity() {
    private lateinit var binding: ActivityEditarTicketBinding
    /**
     * This stays null until the load finishes, or for good when no row exists. Until then guardar
     * does nothing.
     */
    private var empresa: Empresas? = null

    // Logo como data URI base64, el formato que LocalPOS.logoBitmap() decodifica
    private var logo: String? = null

    /**
     * A null uri means the user cancelled the picker, so the current logo is kept.
     */
    private val elegirLogo = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        try {
            // If the stream cannot be opened, or its content cannot be decoded as an image, the
            // callback returns quietly and nothing changes.
            val original = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: return@registerForActivityResult
            // El ancho de impresión de un ticket de 58mm es de 384 puntos
            val bitmap = if (original.width > ANCHO_LOGO) {
                // Height is scaled to keep the aspect ratio, multiplying before dividing. For
                // example, 1000x500 gives 500*384/1000 = 192, so the result is 384x192. Images 384
                // wide or narrower are kept as they are.
                Bitmap.createScaledBitmap(original, ANCHO_LOGO, original.height * ANCHO_LOGO / original.width, true)
            } else original
            val salida = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida)
            // NO_WRAP keeps the base64 on one line, with no line breaks inside the stored string.
            logo = "data:image/png;base64," + Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP)
            binding.ivLogo.setImageBitmap(bitmap)
        } catch (e: Exception) {
            // On any exception the previous logo and preview stay as they were.
            Log.e(TAG, "Error cargando el logo", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditarTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBarTicket.applyPrimaryThemeWithContrast()
        binding.topAppBarTicket.setNavigationOnClickListener { onBackPressed() }

        binding.cardLogo.setOnClickListener { elegirLogo.launch("image/*") }
        // Clearing only affects memory. The stored logo becomes null only when guardar runs.
        binding.btnBorrar.setOnClickListener {
            logo = null
            binding.ivLogo.setImageBitmap(null)
        }
        binding.btnSaveChanges.setOnClickListener { guardar() }

        // If getDatabase returns null, or the table has no row, mostrar gets null and the save
        // button is disabled.
        lifecycleScope.launch(Dispatchers.IO) {
            val actual = POSBerryRoomDatabase.getDatabase(this@EditarTicketActivity)?.empresasDao()?.traerEmpresas()
            withContext(Dispatchers.Main) { mostrar(actual) }
        }
    }

    private fun mostrar(actual: Empresas?) {
        empresa = actual
        if (actual == null) {
            binding.btnSaveChanges.isEnabled = false
            return
        }
        binding.etFantasia.setText(actual.snombrefantasia ?: "")
        binding.etDireccion.setText(actual.sdomicilio ?: "")
        binding.etCiudad.setText(actual.slocalidad ?: "")
        // The phone number comes from LocalPOS rather than from the company row.
        binding.etTelefono.setText(LocalPOS.getLocalPOS().telefono ?: "")
        binding.etEncabezado1.setText(actual.sencabezado1 ?: "")
        binding.etEncabezado2.setText(actual.sencabezado2 ?: "")
        binding.etPie1.setText(actual.spie ?: "")
        binding.etPie2.setText(actual.spie2 ?: "")
        binding.etPie3.setText(actual.spie3 ?: "")
        logo = actual.slogo
        // The preview is drawn from LocalPOS.logoBitmap(), not by decoding actual.slogo. So it
        // shows whatever logo LocalPOS currently holds.
        binding.ivLogo.setImageBitmap(LocalPOS.getLocalPOS().logoBitmap())
    }

    private fun guardar() {
        // This returns early if the row was never loaded.
        val actual = empresa ?: return
        actual.snombrefantasia = binding.etFantasia.text.toString()
        actual.sdomicilio = binding.etDireccion.text.toString()
        actual.slocalidad = binding.etCiudad.text.toString()
        actual.sencabezado1 = binding.etEncabezado1.text.toString()
        actual.sencabezado2 = binding.etEncabezado2.text.toString()
        actual.spie = binding.etPie1.text.toString()
        actual.spie2 = binding.etPie2.text.toString()
        actual.spie3 = binding.etPie3.text.toString()
        actual.slogo = logo
        actual.fmodificacion = Globales.nowString()
        // This runs on the main thread before the database write, so the phone number changes even
        // if the save below fails.
        LocalPOS.getLocalPOS().telefono = binding.etTelefono.text.toString()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The edited object replaces the stored row. Then Globales.setearLocalPOS runs
                // with this activity as context.
                POSBerryRoomDatabase.getDatabase(this@EditarTicketActivity)?.empresasDao()?.reemplazarItem(actual)
                Globales.setearLocalPOS(this@EditarTicketActivity)
                withContext(Dispatchers.Main) {
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error guardando los datos del ticket", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@EditarTicketActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        private const val TAG = "EditarTicketActivity"
        private const val ANCHO_LOGO = 384
    }
}
