/*
 * Hosts a NuevoMotivoEliminacionFragment, passes it the "id" intent extra and titles the toolbar
 * by whether that id is empty. The toolbar's save item checks the "Familias"/"UPDATE" permission
 * for the current LocalPOS user off the main thread. It then returns to the UI thread to either
 * have the fragment save its comment or show a no-permission toast.
 */
package com.rallenix.posberry.motivoseliminacion

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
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

class NuevoMotivoEliminacionActivity : BaseActivity() {
    private lateinit var adapter: MotivosEliminacionListAdapter
    private lateinit var motivosEliminacionViewModel: MotivosEliminacionViewModel
    private lateinit var editText: EditText
    private lateinit var fragment: NuevoMotivoEliminacionFragment

    companion object {
        const val newFamiliaActivityRequestCode = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nuevo_motivo_eliminacion)

        val toolbar = findViewById<MaterialToolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)

        fragment = supportFragmentManager.findFragmentById(R.id.fragmentComentario) as NuevoMotivoEliminacionFragment
        // A missing extra becomes an empty string, so the fragment's id is never null and the
        // length test below has a safe value to check.
        fragment.id = intent.getStringExtra("id") ?: ""
        fragment.setDetalle(null)
        // A non-empty id gets the general list title and an empty one gets the "new reason" title,
        // for example "" leads to nuevo_motivo_eliminacion.
        if (fragment.id.length > 0) {
            toolbar.setTitle(R.string.motivos_de_eliminacion)
        } else {
            toolbar.setTitle(getString(R.string.nuevo_motivo_eliminacion))
        }
        // The navigation icon behaves like the system Back button.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }


        toolbar.applyPrimaryThemeWithContrast()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater =
            menuInflater // getMenuInflater() es equivalente a this.menuInflater
        // This menu supplies the guardarIcono item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.top_app_bar_familias, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.guardarIcono) {
            // The coroutine runs in the activity's lifecycle scope. The method returns true at
            // once, so the tap is consumed before the permission answer arrives.
            lifecycleScope.launch(Dispatchers.IO) {
                // The same check as the fragment's save button, read here on the IO dispatcher.
                val puedeAcceder = Globales.verificarPermiso(this@NuevoMotivoEliminacionActivity, "Familias", "UPDATE", "", LocalPOS.getLocalPOS().usuario)
                // Both the fragment call and the Toast touch views, so they are posted back to the
                // main thread.
                runOnUiThread {
                    if (puedeAcceder) {
                        // The fragment is looked up again from the FragmentManager instead of
                        // reusing the instance cached in onCreate.
                        fragment =
                            supportFragmentManager.findFragmentById(R.id.fragmentComentario) as NuevoMotivoEliminacionFragment
                        fragment.guardarComentario()
                    } else {
                        Toast.makeText(
                            this@NuevoMotivoEliminacionActivity,
                            R.string.no_tiene_permisos_para_realizar_la_accion,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            return true
        }
        // Any item other than guardarIcono goes to the superclass handling.
        return super.onOptionsItemSelected(item)
    }

}
