/*
 * Runs the tablet screen for families, with the list fragment and the detail/edit fragment side by
 * side, both taken from the layout. At creation it colours the toolbar and FAB and checks INSERT
 * and UPDATE permissions on a background coroutine; the INSERT result decides whether the FAB is
 * visible. Picking a family in the list loads its id into the detail fragment, asking first when
 * an existing family has unsaved changes. The FAB clears the list selection and resets the detail
 * fragment to a blank form, and the save menu item checks permission again before calling
 * guardarFamilia.
 */
package com.rallenix.posberry.familias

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
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.databinding.ActivityFamiliasTabletBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FamiliasTabletActivity : BaseActivity(), OnFabClickListener {

    private lateinit var binding: ActivityFamiliasTabletBinding
    /**
     * List fragment, found by id in onCreate, so it must not be touched before onCreate runs.
     */
    private lateinit var fragment: FamiliasFragment
    /**
     * Detail fragment; an empty id means a blank form for a new family, and a non-empty id is the
     * family being shown or edited.
     */
    private lateinit var fragment2: NuevaFamiliaFragment
    /**
     * Both flags stay false until the background check in onCreate finishes. They are written from
     * the IO coroutine.
     */
    var puedeEditarFamilias = false
    var puedeAgregarFamilias = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFamiliasTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Aplicar color primario al topAppBar
        val topAppBar = binding.topAppBar
        applyPrimaryThemeWithContrast(topAppBar)
        val primaryColor = Globales.getPrimaryColor(this)
        val textColor = Globales.getContrastTextColor(primaryColor)

        // Colorear FAB manualmente
        binding.fab.backgroundTintList = ColorStateList.valueOf(primaryColor)
        binding.fab.imageTintList = ColorStateList.valueOf(textColor)

        // Permissions are checked on the IO dispatcher, and only the FAB update goes back to the
        // UI thread, because views must be changed there. Until the checks finish, the FAB keeps
        // the visibility its layout gives it.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarFamilias = Globales.verificarPermiso(
                this@FamiliasTabletActivity,
                "Familias",
                "UPDATE",
                "",
                LocalPOS.getLocalPOS().usuario
            )
            puedeAgregarFamilias = Globales.verificarPermiso(
                this@FamiliasTabletActivity,
                "Familias",
                "INSERT",
                "",
                LocalPOS.getLocalPOS().usuario
            )
            runOnUiThread {
                binding.fab.visibility = if (puedeAgregarFamilias) View.VISIBLE else View.GONE
            }
        }

        val activity = this
        binding.topAppBar.setNavigationOnClickListener {
            activity.onBackPressed()
        }

        // The lookups cast by fragment id, so the layout must hold these exact fragment types. The
        // detail fragment starts with an empty id, which is the blank form.
        fragment2 =
            supportFragmentManager.findFragmentById(R.id.fragment2) as NuevaFamiliaFragment
        fragment2.esTablet = true
        fragment2.id = ""
        fragment2.setDetalle(null)

        fragment =
            supportFragmentManager.findFragmentById(R.id.fragment) as FamiliasFragment
        fragment.esTablet = true
        fragment.familiasFragmentInterface =
            object : FamiliasFragment.FamiliasFragmentInterface {
                override fun onClick(familia: Familias?) {

                    // The confirm dialog only appears when an existing family is loaded (non-empty
                    // id) and huboCambios reports edits. For example, a changed blank form skips
                    // the dialog and is replaced straight away. In the dialog case, handleClick
                    // only runs through the lambda passed to showDialog.
                    if (fragment2.esTablet) {
                        if (fragment2.id.isNotEmpty()) {
                            if (fragment2.huboCambios()) {
                                Globales.showDialog(
                                    this@FamiliasTabletActivity,
                                    getString(R.string.desea_salir_perdera_los_cambios),
                                    getString(R.string.info_al_usuario),
                                    {
                                        handleClick(this@FamiliasTabletActivity, familia)
                                    }
                                )

                            } else {
                                handleClick(this@FamiliasTabletActivity, familia)
                            }
                        } else {
                            handleClick(this@FamiliasTabletActivity, familia)
                        }
                    } else {
                        handleClick(this@FamiliasTabletActivity, familia)
                    }

                }

                // Loads the selected family's id into the detail fragment (an empty string when
                // familia is null, which gives a blank form). It then sets the toolbar as the
                // action bar again and reattaches the back navigation.
                private fun handleClick(activity: FamiliasTabletActivity, familia: Familias?) {
                    activity.fragment2.id = familia?.id ?: ""
                    activity.fragment2.setDetalle(null)
                    activity.setSupportActionBar(activity.binding.topAppBar)
                    activity.binding.topAppBar.setNavigationOnClickListener {
                        activity.onBackPressed()
                    }
                }
            }

        // Clears the list highlight and empties the detail fragment's id before onFabClick, so
        // that any later save is treated as an INSERT.
        binding.fab.setOnClickListener {
            fragment.adapter.quitarSeleccion()
            fragment2.id = ""
            fragment2.setDetalle(null)
            activity.onFabClick()
            activity.setSupportActionBar(activity.binding.topAppBar)
            activity.binding.topAppBar.setNavigationOnClickListener {
                activity.onBackPressed()
            }
        }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Infla el menú desde el recurso
        menuInflater.inflate(R.menu.top_app_bar_familias, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem):
            Boolean {
        when (item.itemId) {
            R.id.guardarIcono -> {
                // INSERT (blank form) or UPDATE permission is checked again at save time instead
                // of reusing the stored flags.
                val permiso = if (fragment2.id.isEmpty()) "INSERT" else "UPDATE"
                lifecycleScope.launch(Dispatchers.IO) {
                    val puedeEditar = Globales.verificarPermiso(
                        this@FamiliasTabletActivity,
                        "Familias",
                        permiso,
                        "",
                        LocalPOS.getLocalPOS().usuario
                    )
                    runOnUiThread {
                        if (puedeEditar) {
                            // Fetches the detail fragment again from the fragment manager right
                            // before saving, instead of relying on the field.
                            fragment2 =
                                supportFragmentManager.findFragmentById(R.id.fragment2) as NuevaFamiliaFragment
                            fragment2.guardarFamilia()
                        } else {
                            Toast.makeText(
                                this@FamiliasTabletActivity,
                                R.string.family_permission,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                // Returns at once to consume the menu event; the permission check and the save
                // finish later on the coroutine.
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }




    /**
     * Called from the FAB click handler after the detail fragment has been reset; it passes the
     * request to the fragment's ocultarLayout.
     */
    override fun onFabClick() {

        fragment2.ocultarLayout()

    }
}
