/*
 * Runs a two-pane tablet screen for deletion reasons: a list fragment and a detail fragment, both
 * found by id in the inflated layout. Tapping a list item hands its id to the detail pane, asking
 * first if the open item has unsaved changes. The floating action button clears the selection and
 * blanks the detail pane. The toolbar save item checks the user's "UPDATE" permission before
 * asking the detail fragment to save. Every handler uses both fragments, so onCreate must look
 * them up before any listener fires.
 */
package com.rallenix.posberry.motivoseliminacion

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityMotivosEliminacionTabletBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MotivosEliminacionTabletActivity : BaseActivity(),
    OnFabClickListener
{
    private lateinit var binding: ActivityMotivosEliminacionTabletBinding
    private lateinit var fragment: MotivosEliminacionFragment
    private lateinit var fragment2: NuevoMotivoEliminacionFragment
    // Decides whether the FAB is shown once the coroutine in onCreate sets it.
    var puedeAgregarFamilias=false
    var puedeEditarFamilias=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMotivosEliminacionTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val topAppBar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()
        val primaryColor = Globales.getPrimaryColor(this)
        val contrastTextColor = Globales.getContrastTextColor(primaryColor)

        binding.fab.backgroundTintList = ColorStateList.valueOf(primaryColor)
        binding.fab.imageTintList = ColorStateList.valueOf(contrastTextColor)

        // Both flags are set to true here, so the FAB ends up visible. The visibility change goes
        // through runOnUiThread because views may only be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarFamilias = true
            puedeAgregarFamilias = true

            runOnUiThread {
                binding.fab.visibility = if (puedeAgregarFamilias) View.VISIBLE else View.GONE
            }
        }

        binding.topAppBar.setNavigationOnClickListener {
            // Al pulsar el ícono de "atrás", ejecutamos onBackPressed
            onBackPressed()
        }

        // The cast throws if the layout has no fragment under this id or it has another type.
        fragment2 = supportFragmentManager.findFragmentById(R.id.fragment2) as NuevoMotivoEliminacionFragment
        // Starts the detail pane empty: a blank id means no reason is selected.
        fragment2.esTablet = true
        fragment2.id = ""
        fragment2.setDetalle(null)

        fragment = supportFragmentManager.findFragmentById(R.id.fragment) as MotivosEliminacionFragment
        fragment.esTablet = true
        fragment.setFamiliasFragmentInterface(object:
            MotivosEliminacionFragment.ComentariosFragmentInterface{

            // A non-empty id with huboCambios() true shows a confirmation dialog and returns, so
            // selection then happens only from the dialog's callback. With an empty id, as on a
            // fresh screen, the tap selects at once.
            override fun onClick(familia: com.rallenix.posberry.data.Motivoseliminacion?) {
                if (fragment2.esTablet) {
                    if (!(fragment2.id.length <= 0)) {
                        if (fragment2.huboCambios()) {
                            Globales.showDialog(this@MotivosEliminacionTabletActivity,
                                getString(R.string.desea_salir_perdera_los_cambios),
                                getString(R.string.info_al_usuario),
                                {
                                    seleccionarMotivo(familia)
                                })
                            return
                        }
                    }
                }
                seleccionarMotivo(familia)
            }
        })


        binding.fab.setOnClickListener {
            // Resets both panes before onFabClick, so the hidden layout starts with no selection.
            fragment.adapter.quitarSeleccion()
            fragment2.id = ""
            fragment2.setDetalle(null)
            onFabClick()
            setSupportActionBar(binding.topAppBar)

            binding.topAppBar.setNavigationOnClickListener {
                onBackPressed()
            }


        }

    }

    // A null reason maps to an empty id, the same state as a fresh screen. setDetalle(null) comes
    // after the id change.
    private fun seleccionarMotivo(familia: com.rallenix.posberry.data.Motivoseliminacion?) {
        fragment2.id = familia?.id ?: ""
        fragment2.setDetalle(null)
        setSupportActionBar(binding.topAppBar)
        // Assigned again after setSupportActionBar so the back icon keeps calling onBackPressed.
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu):Boolean {
        menuInflater.inflate(R.menu.top_app_bar_familias, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem):Boolean {
        if(item.itemId == R.id.guardarIcono) {
            // The permission lookup runs off the main thread. The save or the toast is posted back
            // to the UI thread.
            lifecycleScope.launch(Dispatchers.IO) {
                // Checks the "Familias" module for the "UPDATE" action for the current local POS
                // user.
                val resultado = Globales.verificarPermiso(this@MotivosEliminacionTabletActivity, "Familias", "UPDATE", "", LocalPOS.getLocalPOS().usuario)
                runOnUiThread {
                    if (resultado) {
                        // Looked up again before saving, so the call reaches the fragment
                        // currently attached under that id.
                        fragment2 = supportFragmentManager.findFragmentById(R.id.fragment2) as NuevoMotivoEliminacionFragment
                        fragment2.guardarComentario()
                    } else {
                        Toast.makeText(this@MotivosEliminacionTabletActivity,
                            R.string.no_tiene_permisos_para_realizar_la_accion,
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Returns true at once, before the permission check has finished.
            return true
        }
        return super.onOptionsItemSelected(item)
    }



    // Requires fragment2 to have been set in onCreate.
    override fun onFabClick() { // se hizo un click en el botón de agregar
        fragment2.ocultarLayout()
    }

}
