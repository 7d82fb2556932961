/*
 * Runs a two-pane comment screen that shows a list fragment and an editor fragment side by side,
 * both taken from the layout and marked with esTablet. Tapping a comment in the list loads it into
 * the editor. If the editor already holds a comment with unsaved changes, a confirmation dialog
 * comes first. The FAB clears the list selection and blanks the editor. The save menu item checks
 * write permission on the IO dispatcher, then calls guardarComentario on the UI thread. The
 * editor's id is the shared state: an empty id means no existing comment is open.
 */
package com.rallenix.posberry.comentarios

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
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.databinding.ActivityComentariosTabletBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComentariosTabletActivity : BaseActivity(), OnFabClickListener {
    private lateinit var binding: ActivityComentariosTabletBinding
    /**
     * Both flags are set to true in the coroutine started in onCreate, and puedeAgregarComentarios
     * decides whether the FAB is shown.
     */
    var puedeAgregarComentarios = false
    var puedeEditarComentarios = false
    private lateinit var fragment: ComentariosFragment
    private lateinit var fragment2: NuevoComentarioFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComentariosTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Aplicar color primario al top app bar
        applyPrimaryThemeWithContrast(binding.topAppBar)

        val globales = Globales
        val primaryColor = globales.getPrimaryColor(this)
        val contrastColor = globales.getContrastTextColor(primaryColor)

        // Aplicar colores al FAB
        binding.fab.backgroundTintList = ColorStateList.valueOf(primaryColor)
        binding.fab.imageTintList = ColorStateList.valueOf(contrastColor)


        // The flags are written on the IO dispatcher, and the FAB change goes through
        // runOnUiThread because views may only be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarComentarios = true
            puedeAgregarComentarios = true

            this@ComentariosTabletActivity.runOnUiThread {
                binding.fab.visibility =
                    if (puedeAgregarComentarios) View.VISIBLE else View.GONE
            }

        }
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }


        // Both fragments must be declared in the layout under these ids; the casts throw if an id
        // is missing or holds another fragment type.
        val frg= supportFragmentManager.findFragmentById(R.id.fragment2)
        fragment2 = frg as NuevoComentarioFragment
        fragment2.esTablet = true
        // Starting with an empty id and a null detail opens the editor blank.
        fragment2.id = ""
        fragment2.setDetalle(null)
        val frg1= supportFragmentManager.findFragmentById(R.id.fragment)
        fragment = frg1 as ComentariosFragment
        fragment.esTablet = true



            fragment.setFamiliasFragmentInterface(object  : ComentariosFragment.ComentariosFragmentInterface {
                override fun onClick(comentario: Comentarios?) {
                    // The confirmation only happens when an existing comment is open and
                    // huboCambios reports edits. With an id of "" or no changes, click runs
                    // directly. Otherwise click is the callback handed to the dialog.
                    if (fragment2.esTablet && fragment2.id.isNotEmpty()) {
                        if (fragment2.huboCambios())
                            Globales
                                .showDialog(
                                    this@ComentariosTabletActivity,
                                    getString(R.string.desea_salir_perdera_los_cambios),
                                    getString(R.string.info_al_usuario)
                                ) {
                                    click(this@ComentariosTabletActivity, comentario)
                                }
                        else
                            click(this@ComentariosTabletActivity,comentario)
                    } else {
                        click(this@ComentariosTabletActivity,comentario)
                    }

                }
            })

        // The selection is removed and the editor is reset the same way as in onCreate, then
        // onFabClick hides the editor layout.
        binding.fab.setOnClickListener {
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

    /**
     * Sets the editor id from the tapped comment, using "" for a null comment, then calls
     * setDetalle(null), the same order the FAB handler uses.
     */
    private fun click(
        activity: ComentariosTabletActivity,
        comentarios: Comentarios?
    ) {
        activity.fragment2.id = comentarios?.id ?:""
        activity.fragment2.setDetalle(null)
        // The support action bar and its back navigation are set again on each selection, as the
        // FAB handler also does.
        activity.setSupportActionBar(activity.binding.topAppBar)
        activity.binding.topAppBar.setNavigationOnClickListener {
            activity.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // This menu supplies the guardarIcono item handled below.
        menuInflater.inflate(R.menu.top_app_bar_familias, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.guardarIcono -> {
                // The permission lookup runs off the main thread. The editor is fetched from the
                // fragment manager again right before saving.
                lifecycleScope.launch(Dispatchers.IO) {
                    val permisoEscritura = Globales.verificarPermiso(this@ComentariosTabletActivity, "Familias", "UPDATE", "", LocalPOS.getLocalPOS().usuario)
                    this@ComentariosTabletActivity.runOnUiThread {
                    if (permisoEscritura) {
                        fragment2 =
                            (supportFragmentManager.findFragmentById(R.id.fragment2) as NuevoComentarioFragment)
                        fragment2.guardarComentario()
                    } else {
                        Toast.makeText(
                            this@ComentariosTabletActivity,
                            R.string.no_tiene_permisos_para_realizar_la_accion,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                }
                // This returns true at once, before the permission check finishes, so the save
                // happens later on the UI thread.
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Called from the FAB handler after the editor has been reset.
     */
    override fun onFabClick() {
        fragment2.ocultarLayout()

    }
}
