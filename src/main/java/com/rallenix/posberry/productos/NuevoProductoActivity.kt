/*
 * Hosts NuevoProductoFragment for creating or editing a product. An "id" extra in the launching
 * intent selects edit mode and the toolbar title. The save action checks the current user's UPDATE
 * permission on "Productos" off the main thread. Back on the UI thread, it either asks the
 * fragment to save or shows a toast. The fragment reports its focused EditText through
 * ProductosFragmentInterface. On Clover devices, a receiver registered in onResume and
 * unregistered in onPause writes each scanned barcode into that field.
 */
package com.rallenix.posberry.productos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.ProductoOpcional
import com.clover.sdk.v3.scanner.BarcodeResult
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch

class NuevoProductoActivity : BaseActivity() {

    interface NuevoProductoListener {
        fun onChangeOpcionalAdicional(item: ProductoOpcional)
    }

    companion object {
        const val newProductoActivityRequestCode = 99
        const val getProductoOpcionalActivityRequestCode = 1
        const val getProductoAdicionalActivityRequestCode = 2
    }

    private lateinit var fragment: NuevoProductoFragment
    /**
     * This is the last field the fragment reported through onFocus. It stays null until a field
     * gains focus, and scans arriving before then are dropped.
     */
    var editFocus: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nuevo_producto)

        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)

        // The cast throws if the layout does not hold a NuevoProductoFragment under this id.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentProductos) as NuevoProductoFragment
        // A missing extra becomes an empty string, which means a new product. It must be set
        // before the title check below reads it.
        fragment.id = intent.getStringExtra("id") ?: ""
        fragment.setDetalle(null)

        if(fragment.id.isNotEmpty())
            toolbar.setTitle(R.string.title_activity_edit_product)
        else
            toolbar.setTitle(getString(R.string.new_product))

        fragment.productosFragmentInterface = object : ProductosFragment.ProductosFragmentInterface {

            override fun onFocus(editText: EditText) {
                this@NuevoProductoActivity.editFocus = editText
            }

            // Product clicks are ignored on this screen.
            override fun onClick(producto: Productos?) {
                // No hacemos nada
            }
        }

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        toolbar.applyPrimaryThemeWithContrast()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.top_app_bar_clientes, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.guardarIcono -> {

                // The coroutine runs on Dispatchers.IO within lifecycleScope, so it is cancelled
                // if the activity is destroyed before it finishes.
                lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {

                    val local = LocalPOS.getLocalPOS()

                    val usuario = local.usuario

                    val permiso = Globales.verificarPermiso(this@NuevoProductoActivity, "Productos", "UPDATE", "", usuario)

                    // Touching the fragment and showing a Toast must happen on the main thread, so
                    // the result is handed back here.
                    runOnUiThread {

                        if (permiso) {

                            // The fragment is fetched again from the manager at save time and
                            // stored back into the field before saving.
                            this@NuevoProductoActivity.fragment =
                                supportFragmentManager.findFragmentById(R.id.fragmentProductos)
                                        as NuevoProductoFragment

                            this@NuevoProductoActivity.fragment.guardarProducto()
                        } else
                            Toast.makeText(this@NuevoProductoActivity, R.string.products_permission, Toast.LENGTH_SHORT).show()

                    }

                }
                // true is returned at once; the permission check and the save finish later.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // The same Clover check as in onResume, so unregisterReceiver is only called where the
        // receiver was registered.
        if (Globales.esClover(this)) {
            unregisterBarcodeScanner()
        }

    }

    fun getBarcodeReceiver() = barcodeReceiver

    private val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = BarcodeResult(intent)
            // Broadcasts that are not barcode actions are ignored.
            if (result.isBarcodeAction) {
                // Obtener el código escaneado
                val barcode = result.barcode
                // Colocar el código escaneado en el campo con foco
                editFocus?.setText(barcode)
            }
        }
    }

    /**
     * Returns 0 when the launcher put no "requestCode" extra in the intent.
     */
    fun requestCode() = intent.getIntExtra("requestCode", 0)

    private fun registerBarcodeScanner() {
        val filter = IntentFilter("com.clover.BarcodeBroadcast")
        // Registering here and unregistering in onPause means scans arrive only while the activity
        // is in the foreground.
        registerReceiver(barcodeReceiver, filter)
    }

    private fun unregisterBarcodeScanner() {
        unregisterReceiver(barcodeReceiver)
    }

    override fun onResume() {
        super.onResume()
        if (Globales.esClover(this)) {
            registerBarcodeScanner()
        }
    }

}
