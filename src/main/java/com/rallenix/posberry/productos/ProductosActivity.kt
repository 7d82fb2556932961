/*
 * Shows a product list fragment and decides what a tap on a product does: when launched with
 * request code 20 it returns the product id to the caller and closes, otherwise it opens
 * NuevoProductoActivity to edit that product. The add button's visibility depends on an insert
 * permission checked in the background. On Clover devices a barcode broadcast receiver is
 * registered in onResume and unregistered in onPause. Scanned text goes into whichever EditText
 * the fragment last reported as focused.
 */
package com.rallenix.posberry.productos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.databinding.ActivityProductosBinding
import com.clover.sdk.v3.scanner.BarcodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductosActivity : BaseActivity() {

    /**
     * Writes each scanned barcode into the last focused field; while editFocus is still null, a
     * scan is ignored.
     */
    val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val barcodeResult = BarcodeResult(intent)
            if (barcodeResult.isBarcodeAction) {
                val textoLeido = barcodeResult.barcode
                editFocus?.setText(textoLeido)
            }
        }
    }

    private lateinit var fragment: ProductosFragment

    private lateinit var binding: ActivityProductosBinding

    var editFocus: EditText? = null;

    /**
     * Reads the launching intent's extra and falls back to 0 when it is absent, so only a caller
     * passing 20 gets selection mode.
     */
    fun requestCode(): Int {
        return intent.getIntExtra("requestCode", 0);
    }

    /**
     * Both flags stay false until the IO coroutine below finishes, so the add button stays in its
     * layout default state until then.
     */
    var puedeEditarProductos = false
    var puedeAgregarProductos = false

    companion object {
        const val newProductoActivityRequestCode = 99
    }

    override fun onPause() {
        super.onPause()
        if (Globales.esClover(this)) unregisterBarcodeScanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProductosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Permission checks run on the IO dispatcher, and the result is applied to the view back
        // on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarProductos = Globales.verificarPermiso(
                this@ProductosActivity,
                "Productos",
                "UPDATE",
                "",
                LocalPOS.getLocalPOS().usuario
            )
            puedeAgregarProductos = Globales.verificarPermiso(
                this@ProductosActivity,
                "Productos",
                "INSERT",
                "",
                LocalPOS.getLocalPOS().usuario
            )
            runOnUiThread {
                binding.fab.visibility = if (puedeAgregarProductos) View.VISIBLE else View.GONE
            }
        }

        // The fragment comes from the inflated layout, so this lookup must follow setContentView.
        fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentProductos) as ProductosFragment

        binding.fab.setOnClickListener {
            val intent = Intent(
                this, NuevoProductoActivity::class.java
            )
            startActivityForResult(intent, newProductoActivityRequestCode)
        }

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.topAppBar.applyPrimaryThemeWithContrast()

        // A null product is ignored. With request code 20 the activity returns the id with
        // RESULT_OK. Any other code (for example 0) opens the editor with the id under request
        // code 99.
        fragment.setProductosFragmentInterface(object : ProductosFragment.ProductosFragmentInterface {
            override fun onClick(producto: Productos?) {
                if (producto != null) {
                    if (requestCode() == 20) {
                        val intent = Intent()
                        intent.putExtra("id", producto.id)
                        setResult(RESULT_OK, intent);
                        finish()
                    } else {
                        val intent = Intent(
                            this@ProductosActivity, NuevoProductoActivity::class.java
                        )
                        intent.putExtra("id", producto.id)

                        startActivityForResult(intent, newProductoActivityRequestCode)
                    }
                }
            }

            override fun onFocus(editText: EditText) {
                editFocus = editText;
            }
        })
    }

    /**
     * Registration and unregistration share the same esClover guard and are paired by onResume and
     * onPause, so the receiver is never unregistered without having been registered.
     */
    private fun registerBarcodeScanner() {
        val intent =
            IntentFilter("com.clover.BarcodeBroadcast");
        this.registerReceiver(this.barcodeReceiver, intent);
    }

    private fun unregisterBarcodeScanner() {
        this.unregisterReceiver(this.barcodeReceiver);
    }

    override fun onResume() {
        super.onResume()
        if (Globales.esClover(this)) registerBarcodeScanner()
    }
}
