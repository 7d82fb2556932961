/*
 * Hosts the family editor fragment for creating or editing a product family, and gates saving
 * behind a permission check. onCreate reads an optional "id" extra into the fragment; an empty id
 * means a new family, which sets the toolbar title and later the INSERT or UPDATE action. Tapping
 * save runs the permission lookup on the IO dispatcher, then returns to the UI thread to either
 * call the fragment's save or show a toast.
 */
package com.rallenix.posberry.familias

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
import com.rallenix.posberry.databinding.ActivityNuevaFamiliaBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class NuevaFamiliaActivity : BaseActivity() {
    private lateinit var binding: ActivityNuevaFamiliaBinding
    private lateinit var fragment: NuevaFamiliaFragment
    companion object {
        const val newFamiliaActivityRequestCode = 1
    }
    private var adapter: FamiliasListAdapter? = null
    private var editText: EditText? = null
    private var familiasViewModel: FamiliasViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNuevaFamiliaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar);
        // Requires the fragmentFamilia container in the layout to hold a NuevaFamiliaFragment, or
        // the cast fails.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentFamilia) as NuevaFamiliaFragment
        val id:String? = intent.getStringExtra("id")
        // A missing extra becomes an empty string, so later checks only test emptiness: no "id"
        // gives the new-family title and an INSERT check.
        fragment.id = id ?: ""
        fragment.setDetalle(null)

        if (fragment.id.length>0) {
            binding.topAppBar.setTitle(R.string.title_activity_edit_family)
        }
        else{
            binding.topAppBar.title = getString(R.string.new_family)
        }
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        applyPrimaryThemeWithContrast(binding.topAppBar)
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.top_app_bar_familias, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId ==R.id.guardarIcono) {
            // Check the user's permission before saving the family
            lifecycleScope.launch(Dispatchers.IO) {
                val pos = LocalPOS.getLocalPOS()
                val usuario = pos.usuario
                // INSERT for a new family (empty id), UPDATE for an existing one.
                val accion = if (fragment.id.isEmpty()) "INSERT" else "UPDATE"
                // Called off the main thread, so its result must be taken back to the UI thread
                // before touching views or the fragment.
                val permitido:Boolean = Globales.verificarPermiso(this@NuevaFamiliaActivity,"Familias",accion,"",usuario)

                runOnUiThread(Runnable {
                    if (permitido) {
                        // Looks the fragment up again from the fragment manager, so the save goes
                        // to the one attached at that moment.
                        fragment = supportFragmentManager.findFragmentById(R.id.fragmentFamilia) as NuevaFamiliaFragment
                        fragment.guardarFamilia()
                    } else{
                        Toast.makeText(this@NuevaFamiliaActivity,R.string.family_permission,Toast.LENGTH_SHORT).show()
                    }

                })


            }
            // Returns at once, before the permission check finishes; saving or the toast happens
            // later.
            return true
        }


        return super.onOptionsItemSelected(item)
    }

}
