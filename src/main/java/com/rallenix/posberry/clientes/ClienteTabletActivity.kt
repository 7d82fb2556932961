/*
 * Runs the two-pane client screen for tablets: a ClientesFragment list and a NuevoClienteFragment
 * detail pane share one activity. Picking a client copies its id into the detail pane's idCliente,
 * but asks for confirmation first if the pane holds unsaved changes to a different client. The FAB
 * clears the list selection and empties idCliente to start a new client. The save menu item checks
 * permission again on an IO coroutine before calling guardarDatos on the UI thread. An empty
 * idCliente is the shared marker for "new client", and it decides both what a click replaces and
 * whether saving counts as INSERT or UPDATE.
 */
package com.rallenix.posberry.clientes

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
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.databinding.ActivityClienteTabletBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClienteTabletActivity : BaseActivity(), OnFabClickListener {
    // Agregamos la variable de vinculación
    private lateinit var binding: ActivityClienteTabletBinding

    private lateinit var fragment2: NuevoClienteFragment

    /**
     * These flags are written from the IO coroutine started in onCreate, so they stay false until
     * both permission checks return.
     */
    var puedeEditarClientes = false
    var puedeAgregarClientes = false

    private lateinit var fragment: ClientesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Usamos ViewBinding para inflar el layout
        binding = ActivityClienteTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyPrimaryThemeWithContrast(binding.topAppBar)

        val primaryColor = Globales.getPrimaryColor(this)
        val contrastTextColor = Globales.getContrastTextColor(primaryColor)

        binding.fab.backgroundTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        binding.fab.imageTintList = android.content.res.ColorStateList.valueOf(contrastTextColor)

        // Permission checks run off the main thread, and the FAB visibility change is posted back
        // with runOnUiThread because views may only be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarClientes = Globales.verificarPermiso(
                this@ClienteTabletActivity, "Clientes", "UPDATE",
                "", LocalPOS.getLocalPOS().usuario)
            puedeAgregarClientes = Globales.verificarPermiso(
                this@ClienteTabletActivity, "Clientes", "INSERT",
                "", LocalPOS.getLocalPOS().usuario)
            runOnUiThread {
                binding.fab.visibility = if (puedeAgregarClientes) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // The layout must contain fragments with ids fragment2 and fragment of these exact types,
        // or the cast throws while onCreate is running.
        fragment2 = supportFragmentManager
            .findFragmentById(R.id.fragment2) as NuevoClienteFragment
        fragment2.esTablet = true
        // Starting with an empty id puts the detail pane in the new-client state, which the save
        // handler treats as INSERT.
        fragment2.idCliente = ""
        fragment2.setDetalle(null)

        fragment = supportFragmentManager
            .findFragmentById(R.id.fragment) as ClientesFragment

        fragment.esTablet = true
        // The dialog appears only when four things hold together: tablet mode, a client is loaded,
        // the pane has unsaved changes, and the clicked id differs. Example: with client A edited
        // and unsaved, tapping B shows the dialog, and B loads only on confirm. Tapping A again
        // reloads it at once. A null client has a null id, which also differs and so also shows
        // the dialog.
        fragment.clientesFragmentInterface = object : ClientesFragment.ClientesFragmentInterface {
            override fun onClick(clientes: Clientes?) {
                if (fragment2.esTablet) {
                    if (fragment2.idCliente.isNotEmpty()) {
                        if (fragment2.huboCambios()) {
                            if (fragment2.idCliente != clientes?.id) {
                                Globales.showDialog(
                                    this@ClienteTabletActivity,
                                    getString(R.string.desea_salir_perdera_los_cambios),
                                    getString(R.string.info_al_usuario)
                                ) { clickCliente(clientes) }
                                // The early return stops clickCliente from running now; it runs
                                // only from the dialog's confirm callback.
                                return
                            }
                        }
                    }
                }
                clickCliente(clientes)
            }
        }

        binding.fab.setOnClickListener {
            // The list highlight is cleared so no row looks selected while a new client is being
            // entered.
            fragment.adapter.quitarSeleccion()

            fragment2.idCliente = ""
            fragment2.setDetalle(null)

            // Ahora ejecuta la lógica específica de ClienteTabletActivity
            onFabClick()
            // The action bar and its back navigation are set again after each pane change, the
            // same as in clickCliente.
            setSupportActionBar(binding.topAppBar)
            binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

        }

        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun clickCliente(clientes: Clientes?) {
        // A null client becomes an empty id, which is the new-client state.
        fragment2.idCliente = clientes?.id ?: ""
        fragment2.setDetalle(null)
        setSupportActionBar(binding.topAppBar)
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Infla el menú superior
        menuInflater.inflate(R.menu.top_app_bar_clientes, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.id.guardarIcono) {
            // UPDATE permission, or INSERT for a new client, is checked again at save time rather
            // than read from the flags cached in onCreate.
            val accion = if (fragment2.idCliente.isEmpty()) "INSERT" else "UPDATE"
            // Example: with idCliente "" the check is for INSERT, and with a loaded id it is for
            // UPDATE. The toast appears when that permission is missing.
            lifecycleScope.launch(Dispatchers.IO) {
                val tienePermiso = Globales.verificarPermiso(
                    this@ClienteTabletActivity, "Clientes", accion,
                    "", LocalPOS.getLocalPOS().usuario)
                runOnUiThread {
                    if (tienePermiso) {
                        // The detail fragment is looked up again by id so that guardarDatos is
                        // called on the instance attached at save time.
                        fragment2 =
                            supportFragmentManager
                                .findFragmentById(R.id.fragment2) as NuevoClienteFragment
                        fragment2.guardarDatos()
                    } else {
                        Toast.makeText(
                            this@ClienteTabletActivity,
                            R.string.customer_permission,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // True is returned at once to consume the click, while the save itself happens later,
            // after the asynchronous permission check.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Called from the FAB click after the detail pane has been reset to an empty id.
     */
    override fun onFabClick() {
        fragment2.ocultarLayout()
    }
}
