/*
 * Lets the user switch the active point of sale to another one in the same branch. On creation,
 * cargarPuntosVenta reads the database on the IO dispatcher and fills two parallel lists of ids
 * and labels. It then fills the spinner on the main thread and preselects the current point. The
 * change button is enabled only after the exact word CONFIRMO is typed. A click checks that the
 * selection differs from localPOS.idPV and asks for confirmation. cambiarPuntoVenta then writes
 * the new id to localPOS and to the stored configuration row, returns RESULT_OK and closes.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityCambiarPuntoVentaBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for choosing and persisting a different point of sale id within the branch of
 * localPOS.idSucursal.
 */
class CambiarPuntoVentaActivity : BaseActivity() {
    
    private lateinit var binding: ActivityCambiarPuntoVentaBinding
    private lateinit var spinnerPuntoVenta: Spinner
    private lateinit var editTextConfirmacion: TextInputEditText
    private lateinit var buttonCambiar: MaterialButton
    private lateinit var textViewPuntoVentaActual: TextView
    
    /**
     * Parallel to puntosVentaDescripciones: index i in both lists describes the same point of
     * sale, and that index is also the spinner position.
     */
    private val puntosVentaIds = mutableListOf<Int>()
    /**
     * Labels shown in the spinner, in the same order as puntosVentaIds, formatted as description
     * followed by the id in brackets.
     */
    private val puntosVentaDescripciones = mutableListOf<String>()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityCambiarPuntoVentaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Inicializar vistas
        textViewPuntoVentaActual = findViewById(R.id.textViewPuntoVentaActual)
        spinnerPuntoVenta = findViewById(R.id.spinnerPuntoVenta)
        editTextConfirmacion = findViewById(R.id.editTextConfirmacion)
        buttonCambiar = findViewById(R.id.buttonCambiar)
        
        // Configurar toolbar
        binding.topAppBar.setNavigationOnClickListener {
            finish()
        }
        
        // Aplicar tema con colores de contraste
        binding.topAppBar.applyPrimaryThemeWithContrast()
        
        // Aplicar colores de contraste a los elementos de la interfaz
        val primaryColor = Globales.getPrimaryColor(this)
        val contrastTextColor = Globales.getContrastTextColor(primaryColor)
        
        // Aplicar color de contraste al botón
        buttonCambiar.backgroundTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        buttonCambiar.setTextColor(contrastTextColor)
        buttonCambiar.iconTint = android.content.res.ColorStateList.valueOf(contrastTextColor)
        
        // Aplicar color negro al hint del TextInputLayout del campo de confirmación
        val textInputLayout = findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.textInputLayoutConfirmacion)
        textInputLayout.hintTextColor = android.content.res.ColorStateList.valueOf(android.graphics.Color.BLACK)
        textInputLayout.defaultHintTextColor = android.content.res.ColorStateList.valueOf(android.graphics.Color.BLACK)
        
        // Aplicar color negro a los textos dentro del TextInputEditText
        editTextConfirmacion.setTextColor(android.graphics.Color.BLACK)
        editTextConfirmacion.setHintTextColor(android.graphics.Color.BLACK)
        
        // Aplicar color negro al TextView del punto de venta actual
        textViewPuntoVentaActual.setTextColor(android.graphics.Color.BLACK)
        
        // Cargar punto de venta actual y los puntos de venta de la sucursal
        cargarPuntosVenta()
        
        // Configurar listener para el campo de texto
        editTextConfirmacion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            // The match is exact and case-sensitive, so "confirmo" or "CONFIRMO " with a trailing
            // space keeps the button disabled. This only runs on edits, so before the first
            // keystroke the button keeps the enabled state set by the layout.
            override fun afterTextChanged(s: Editable?) {
                buttonCambiar.isEnabled = s.toString() == "CONFIRMO"
            }
        })
        
        // Configurar botón cambiar
        buttonCambiar.setOnClickListener {
            mostrarDialogoConfirmacion()
        }
    }
    
    private fun cargarPuntosVenta() {
        // The queries run off the main thread, and all view updates are moved back to
        // Dispatchers.Main through withContext.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val db = POSBerryRoomDatabase.getDatabase(this@CambiarPuntoVentaActivity)
                // If the database or DAO is null, every lookup below yields null and the list
                // falls back to empty, which ends in the no-points toast and finish.
                val puntosVentaDao = db?.puntosventaDao()
                
                // Cargar punto de venta actual
                val puntoVentaActual = puntosVentaDao?.puntoDeVentaPorID(localPOS.idPV)
                
                // Cargar todos los puntos de venta de la sucursal
                val puntosVenta = puntosVentaDao?.puntosDeVentaPorSucursal(localPOS.idSucursal) ?: emptyList()
                
                // The lists are cleared before refilling, so a repeated load does not append
                // duplicates and misalign the spinner.
                puntosVentaIds.clear()
                puntosVentaDescripciones.clear()
                
                puntosVenta.forEach { pv ->
                    val puntoVenta = puntosVentaDao?.puntoDeVentaPorID(pv)
                    // Ids whose row lookup returns null are skipped in both lists together, which
                    // keeps the two lists aligned index by index.
                    if (puntoVenta != null) {
                        puntosVentaIds.add(puntoVenta.idpv)
                        // For example, a row with description Caja and idpv 3 becomes the label
                        // "Caja [3]".
                        puntosVentaDescripciones.add("${puntoVenta.sdescripcion} [${puntoVenta.idpv}]")
                    }
                }
                
                withContext(Dispatchers.Main) {
                    // Mostrar punto de venta actual
                    if (puntoVentaActual != null) {
                        textViewPuntoVentaActual.text = "${puntoVentaActual.sdescripcion} [${puntoVentaActual.idpv}]"
                    }
                    
                    // Configurar spinner
                    if (puntosVentaDescripciones.isNotEmpty()) {
                        val adapter = ArrayAdapter(this@CambiarPuntoVentaActivity, R.layout.spinner_tarjetas, puntosVentaDescripciones)
                        spinnerPuntoVenta.adapter = adapter
                        
                        // Seleccionar el punto de venta actual
                        val indexActual = puntosVentaIds.indexOf(localPOS.idPV)
                        if (indexActual >= 0) {
                            spinnerPuntoVenta.setSelection(indexActual)
                        }
                    } else {
                        // Closing here when the list is empty means mostrarDialogoConfirmacion is
                        // never reached with nothing to index.
                        Toast.makeText(this@CambiarPuntoVentaActivity, R.string.no_hay_puntos_venta_disponibles, Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
                
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@CambiarPuntoVentaActivity, 
                        getString(R.string.error_cargar_puntos_venta), Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
    }
    
    private fun mostrarDialogoConfirmacion() {
        // The spinner position is used directly as an index into both parallel lists. This works
        // because the adapter was built from puntosVentaDescripciones in the same order.
        val selectedIndex = spinnerPuntoVenta.selectedItemPosition
        val nuevoIdPV = puntosVentaIds[selectedIndex]
        
        // Choosing the point already in use only shows a short notice and opens no dialog.
        if (nuevoIdPV == localPOS.idPV) {
            Toast.makeText(this, R.string.punto_venta_ya_seleccionado, Toast.LENGTH_SHORT).show()
            return
        }
        
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.cambiar_punto_venta)
            .setMessage(getString(R.string.confirmar_cambio_punto_venta, puntosVentaDescripciones[selectedIndex]))
            .setPositiveButton(R.string.confirmar) { _, _ ->
                cambiarPuntoVenta(nuevoIdPV)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
    
    /**
     * Persists the chosen id and reports success to the caller through the activity result.
     */
    private fun cambiarPuntoVenta(idPVNuevo: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Actualizar localPOS
                localPOS.idPV = idPVNuevo
                
                // Actualizar en la base de datos
                val db = POSBerryRoomDatabase.getDatabase(this@CambiarPuntoVentaActivity)
                val configuracionDao = db?.configuracionDao()
                
                // Obtener configuración existente
                val configuracion = configuracionDao?.traerConfiguracion()
                // Only the idpv field of the existing row is changed, and the rest of the row is
                // written back as it was read. When there is no row, nothing is stored, and the
                // success path below still runs.
                if (configuracion != null) {
                    // Actualizar solo el punto de venta
                    configuracion.idpv = idPVNuevo
                    configuracionDao.actualizarConfiguracion(configuracion)
                }
                
                withContext(Dispatchers.Main) {
                    // Mostrar mensaje de éxito
                    Toast.makeText(this@CambiarPuntoVentaActivity, 
                        R.string.punto_venta_cambiado_exitosamente, Toast.LENGTH_LONG).show()
                    
                    // Devolver resultado exitoso
                    setResult(RESULT_OK)
                    finish()
                }
                
            } catch (e: Exception) {
                // On failure the screen stays open, so the user can try the change again.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@CambiarPuntoVentaActivity, 
                        getString(R.string.error_cambiar_punto_venta), Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
