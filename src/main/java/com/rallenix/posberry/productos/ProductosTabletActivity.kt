/*
 * Runs a two-pane product screen: a list fragment and an editor fragment are wired so that a tap
 * in the list loads that product into the editor. A background permission lookup decides whether
 * the add button is shown. The save menu item checks the update permission again before asking the
 * editor to save. Both fragments report their focused EditText to the activity. On Clover devices,
 * a barcode receiver registered between onResume and onPause writes scanned codes into that field.
 * The editor's id is shared state: the add button and null selections set it to an empty string,
 * and only a non-empty id triggers the unsaved-changes prompt.
 */
package com.rallenix.posberry.productos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.databinding.ActivityProductosTabletBinding
import com.clover.sdk.v3.scanner.BarcodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductosTabletActivity : BaseActivity(), OnFabClickListener {
    private lateinit var binding: ActivityProductosTabletBinding
    private lateinit var fragment2: NuevoProductoFragment
    /**
     * Last field reported by either fragment's onFocus; scans are written here and are dropped
     * while it is still null.
     */
    var editFocus: EditText? = null
    override fun onPause() {
        super.onPause()
        // Mirrors the Clover-only registration in onResume so register and unregister stay paired;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if (Globales.esClover(this))
            unregisterBarcodeScanner()
    }

    private lateinit var fragment: ProductosFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductosTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.applyPrimaryThemeWithContrast()
        val surfaceColor = Globales.getPrimaryColor(this)
        val contrastTextColor = Globales.getContrastTextColor(surfaceColor)
        binding.fab.backgroundTintList = ColorStateList.valueOf(surfaceColor)
        binding.fab.imageTintList = ColorStateList.valueOf(contrastTextColor)
        // Permission lookups run on the IO dispatcher, and the add-button visibility is applied
        // only on the UI thread once both have returned.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarProductos = Globales.verificarPermiso(
                this@ProductosTabletActivity,
                "Productos",
                "UPDATE",
                "",
                LocalPOS.getLocalPOS().usuario
            )

            puedeAgregarProductos = Globales.verificarPermiso(
                this@ProductosTabletActivity,
                "Productos",
                "INSERT",
                "",
                LocalPOS.getLocalPOS().usuario
            )
            runOnUiThread {
                if (puedeAgregarProductos)
                    binding.fab.visibility = View.VISIBLE
                else
                    binding.fab.visibility = View.GONE
            }
        }
        // The cast requires the layout to hold a NuevoProductoFragment under this id; a missing or
        // different fragment makes it throw.
        fragment2 = supportFragmentManager.findFragmentById(R.id.fragment2) as NuevoProductoFragment
        fragment2.esTablet = true
        // An empty id with a null detail leaves the editor blank on start, the same state the add
        // button produces.
        fragment2.id = ""
        fragment2.setDetalle(null)
        fragment2.productosFragmentInterface = object : ProductosFragment.ProductosFragmentInterface {
            override fun onFocus(editText: EditText) {
                editFocus = editText
            }

            override fun onClick(producto: Productos?) {
                // Nada que hacer
            }
        }

        fragment = supportFragmentManager.findFragmentById(R.id.fragment) as ProductosFragment
        fragment.esTablet  = true
        fragment.productosFragmentInterface = object : ProductosFragment.ProductosFragmentInterface {
            override fun onClick(producto: Productos?) {
                // A prompt appears only in tablet mode, when the editor holds a non-empty id and
                // reports changes. For example, editing product A with unsaved edits and tapping B
                // shows the dialog; B is loaded only if the user confirms.
                if (fragment2.esTablet) {
                    // Verificar si esta editando algo, antes de salir
                    if (fragment2.id.isNotEmpty()) {
                        if (fragment2.huboCambios()) {
                            Globales.showDialog(
                                this@ProductosTabletActivity,
                                this@ProductosTabletActivity.getString(R.string.desea_salir_perdera_los_cambios),
                                this@ProductosTabletActivity.getString(R.string.info_al_usuario)
                            ) { confirmado ->
                                if (confirmado) {
                                    prepareEditor(this@ProductosTabletActivity, producto)
                                }
                            }
                            // Returning here keeps the unconditional prepareEditor below from
                            // running before the user answers the dialog.
                            return
                        }
                    }
                }

                prepareEditor(this@ProductosTabletActivity, producto)
            }

            override fun onFocus(editText: EditText) {
                editFocus = editText
            }


        }
        val activity = this@ProductosTabletActivity
        binding.fab.setOnClickListener {
            // Clears the list highlight and blanks the editor before onFabClick hides the editor
            // layout through ocultarLayout.
            fragment.adapter.quitarSeleccion()
            fragment2.id = ""
            fragment2.setDetalle(null)
            activity.onFabClick()
            // Installs the toolbar as the action bar, which lets the save menu appear; the
            // navigation listener is attached again right after.
            activity.setSupportActionBar(binding.topAppBar)
            binding.topAppBar.setNavigationOnClickListener {
                activity.onBackPressed()
            }
        }

        binding.topAppBar.setNavigationOnClickListener {
            activity.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu : Menu) : Boolean{
        menuInflater.inflate(R.menu.top_app_bar_clientes, menu)
        return true
    }
    override fun onOptionsItemSelected(item : MenuItem) : Boolean{
        if (item.itemId == R.id.guardarIcono){
            // Update permission is queried again at save time into a local value that shadows the
            // field, so the stored flag from onCreate is not used here.
            lifecycleScope.launch(Dispatchers.IO) {
                val puedeEditarProductos = Globales.verificarPermiso(
                    this@ProductosTabletActivity,
                    "Productos",
                    "UPDATE",
                    "",
                    LocalPOS.getLocalPOS().usuario
                )
                runOnUiThread {
                    if (puedeEditarProductos) {
                        // The editor fragment is looked up again by id before saving instead of
                        // reusing the existing reference.
                        fragment2 = supportFragmentManager.findFragmentById(R.id.fragment2) as NuevoProductoFragment
                        fragment2.guardarProducto()
                    } else {
                        Toast.makeText(
                            this@ProductosTabletActivity,
                            R.string.products_permission,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
            // Consumes the click immediately; the permission check and the save finish later on
            // the coroutine.
            return true
        }

        return super.onOptionsItemSelected(item)
    }
    val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Parses the Clover scanner broadcast; only intents recognised as barcode actions
            // change the focused field.
            val result = BarcodeResult(intent)
            if (result.isBarcodeAction) {
                val barcode = result.barcode
                editFocus?.setText(barcode)
            }
        }
    }

    override fun onFabClick() {
        fragment2.ocultarLayout()
    }

    var puedeAgregarProductos = false
    var puedeEditarProductos = false

    private fun prepareEditor(
        activity: ProductosTabletActivity,
        producto: Productos?
    ) {

        // A null product or null id falls back to an empty string, which leaves the editor in its
        // blank state.
        val id: String = producto?.id ?: ""
        activity.fragment2.id = id
        activity.fragment2.setDetalle(null)
        activity.setSupportActionBar(activity.binding.topAppBar)
        activity.binding.topAppBar.setNavigationOnClickListener {
            activity.onBackPressed()
        }


    }

    private fun registerBarcodeScanner() {
        // Listens only for this broadcast action; the receiver is registered and unregistered by
        // onResume and onPause on Clover devices.
        registerReceiver(barcodeReceiver, IntentFilter("com.clover.BarcodeBroadcast"))
    }

    private fun unregisterBarcodeScanner() {
        unregisterReceiver(barcodeReceiver)
    }

    //-------------------------------------
// Overrides
//-------------------------------------
    override fun onResume() {
        super.onResume()

        if (Globales.esClover(this)) {
            registerBarcodeScanner()
        }//endif
    }
}
