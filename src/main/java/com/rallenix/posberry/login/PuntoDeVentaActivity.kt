/*
 * Lets the user pick a point of sale after the initial sync succeeds, saves it as the
 * configuration and finishes with RESULT_OK. It finishes with RESULT_CANCELED when sync fails or
 * Back is pressed. The list is fetched on an IO coroutine and shown on the main thread; a single
 * entry is accepted automatically, and an empty list shows a dialog.
 */
package com.rallenix.posberry.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.network.TodosLosPuntoDeVenta
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuntoDeVentaActivity : BaseActivity() {

    lateinit var spinnerPV : Spinner

    private lateinit var sincro: Sincro;

    /**
     * Starts empty and is replaced after sync; spinner positions index straight into it.
     */
    var pv   = TodosLosPuntoDeVenta()

    lateinit var buttonAceptar: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_punto_de_venta)

        buttonAceptar = findViewById(R.id.buttonAceptar)
        // Kept disabled until the list is known, so a click cannot index into an empty pv.
        buttonAceptar.isEnabled = false

        spinnerPV = findViewById(R.id.spinnerPV)
        sincro = Sincro.getSincro(this)

        // Sync and the fetch run on IO; every view change below is switched back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            if ( sincro.sincroInicial() ) {
                pv = sincro.obtenerTodosLosPuntoDeVenta()

                // Descriptions are added in pv order, so spinner position n corresponds to pv[n].
                val pvList = ArrayList<String>()
                for ( venta in pv ) {
                    pvList.add(venta.sDescripcion)
                }
                withContext(Dispatchers.Main) {
                    val adaptor = ArrayAdapter<String>(this@PuntoDeVentaActivity, R.layout.spinner_tarjetas, pvList)

                    spinnerPV.setAdapter(adaptor)

                    // Si solo tiene un punto de venta se hace click automatico en el boton aceptar
                    if ( pvList.size == 1 ) {
                        actionButtonAceptar()
                    } else if ( pvList.size != 0   ) {
                        buttonAceptar.isEnabled = true
                    }

                    if ( pv.size == 0 ) {
                        dialog()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    cancelar()
                }
            }
        }

        buttonAceptar.setOnClickListener {
            actionButtonAceptar()
        }

    }
    fun dialog() {
        val builder = MaterialAlertDialogBuilder(this)

        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialogo_alerta, null)

        val tvTitulo = dialogLayout.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = dialogLayout.findViewById<TextView>(R.id.tvMessage)
        val btnAceptar = dialogLayout.findViewById<MaterialButtonSound>(R.id.btnAceptar)
        val btnCancelar = dialogLayout.findViewById<MaterialButtonSound>(R.id.btnCancelar)

        btnCancelar.visibility = View.GONE

        tvTitulo.text = getString(R.string.app_name)
        tvMessage.text = getString(R.string.login_no_pos)

        builder.setView(dialogLayout)


        val dialog = builder.create()
        btnAceptar.setOnClickListener {
            // No result is set here, so the caller receives the default RESULT_CANCELED.
            this.finish()
            dialog.dismiss()
        }

        if( LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta ){
            // Shown unfocusable so appearing does not bring the system bars back; the flag is
            // cleared once the bars are hidden so the buttons can take input.
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
            } else {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        }else {
            dialog.show()
        }
    }

    fun actionButtonAceptar() {

        // Read on the main thread before moving to IO; with a single entry it is 0, which is how
        // the automatic accept picks it.
        val venta = pv[spinnerPV.selectedItemPosition]

        lifecycleScope.launch (Dispatchers.IO) {
            // The configuration is saved before aceptar finishes, so RESULT_OK is only reported
            // after the insert returns.
            sincro.insertarConfiguracion(venta)
            aceptar()
        }
    }

    /**
     * Back reports RESULT_CANCELED instead of the default back handling.
     */
    override fun onBackPressed() {
        cancelar()
    }

    fun aceptar(){
        setResult(RESULT_OK, Intent())
        finish()

    }

    fun cancelar(){
        setResult(RESULT_CANCELED, Intent())
        finish()
    }
}
