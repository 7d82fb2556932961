/*
 * Hosts a NuevoClienteFragment that either creates a customer or edits one, depending on whether
 * the intent carries an "id" extra. onCreate passes that id to the fragment and sets the toolbar
 * title. The save menu item checks the INSERT or UPDATE permission off the main thread. Then, on
 * the UI thread, it either asks the fragment to save or shows a denial toast.
 */
package com.rallenix.posberry.clientes

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NuevoClienteActivity : BaseActivity() {

    companion object {
        const val newClienteActivityRequestCode = 1
    }

    private lateinit var fragment: NuevoClienteFragment

    /**
     * Reads the "requestCode" extra and falls back to 0 when it is absent.
     */
    fun requestCode() = intent.getIntExtra("requestCode", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nuevo_cliente)
        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)

        // The fragment comes from the inflated layout, so it exists only after setContentView, and
        // the cast throws if that id holds another type.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentCliente) as NuevoClienteFragment
        // A missing id becomes an empty string, which the title choice and the permission action
        // both treat as a new customer.
        fragment.idCliente = intent.getStringExtra("id") ?: ""
        if(fragment.idCliente.isNotEmpty()){
            toolbar.title = getString(R.string.title_activity_edit_customer)
        }
        else{
            toolbar.title = getString(R.string.nuevo_cliente)
        }
        fragment.setDetalle(null)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
	
		applyPrimaryThemeWithContrast(toolbar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.top_app_bar_clientes, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.guardarIcono) {
            // The permission check runs on the IO dispatcher, and touching the fragment or showing
            // a toast needs the main thread, hence runOnUiThread.
            lifecycleScope.launch(Dispatchers.IO) {
                val usuario = LocalPOS.getLocalPOS().usuario
                // INSERT for a new customer (empty id), UPDATE for an existing one.
                val accion = if (fragment.idCliente.isEmpty()) "INSERT" else "UPDATE"
                val editAllowed = Globales.verificarPermiso(this@NuevoClienteActivity, "Clientes", accion, "", usuario)
                runOnUiThread {
                    if (editAllowed) {
                        fragment = supportFragmentManager.findFragmentById(R.id.fragmentCliente) as NuevoClienteFragment
                        fragment.guardarDatos()
                    } else {
                        Toast.makeText(this@NuevoClienteActivity, R.string.customer_permission, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Returns true at once, because the permission check and the save finish later in the
            // coroutine.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
