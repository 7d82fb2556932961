/*
 * Hosts a fragment for creating or editing a comment under a top app bar. onCreate hands the
 * fragment the "id" intent extra and picks the edit or new title from it. The save menu item first
 * runs a permission check off the main thread. Only if the check passes does it call the
 * fragment's guardarComentario on the UI thread; otherwise it shows a toast.
 */
package com.rallenix.posberry.comentarios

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
import com.rallenix.posberry.databinding.ActivityNuevoComentarioBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NuevoComentarioActivity : BaseActivity() {
    private lateinit var binding: ActivityNuevoComentarioBinding
    private var comentariosViewModel: ComentariosViewModel? = null
    private var adapter: ComentariosListAdapter? = null
    private var editText: EditText? = null
    private lateinit var fragment: NuevoComentarioFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNuevoComentarioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentComentario) as NuevoComentarioFragment
        // A missing extra becomes an empty string, so there is no null case later. A launch
        // without "id" means a new comment, and an extra such as "7" means an edit.
        fragment.id = intent.getStringExtra("id") ?: ""
        fragment.setDetalle(null)
        // A non-empty id selects the edit title and an empty one selects the new-comment title.
        if(fragment.id?.length!! > 0)
            binding.topAppBar.setTitle(R.string.edit_comment_title)
        else
            binding.topAppBar.setTitle(getString(R.string.new_comment_title))

        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

        binding.topAppBar.applyPrimaryThemeWithContrast()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true lets the inflated menu be shown, which is where the guardarIcono item
        // handled below comes from.
        menuInflater.inflate(R.menu.top_app_bar_familias, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.guardarIcono) {
            // The check runs on the IO dispatcher. Its result is acted on inside runOnUiThread,
            // because the fragment call and the Toast both touch the UI.
            lifecycleScope.launch(Dispatchers.IO) {
                // The same check as the fragment's save button, read here on the IO dispatcher.
                val permisoEscritura: Boolean = Globales.verificarPermiso(this@NuevoComentarioActivity, "Familias", "UPDATE", "", LocalPOS.getLocalPOS().usuario)
                runOnUiThread {
                    if (permisoEscritura) {
                        // The fragment is looked up again before saving, so the save goes to
                        // whichever fragment is attached at that id now.
                        fragment =
                            supportFragmentManager.findFragmentById(R.id.fragmentComentario) as NuevoComentarioFragment
                        fragment.guardarComentario()
                    } else {
                        Toast.makeText(
                            this@NuevoComentarioActivity,
                            R.string.no_tiene_permisos_para_realizar_la_accion,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // This returns true at once, before the permission result arrives, so the click counts
            // as handled whether or not the save happens.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val newFamiliaActivityRequestCode: Int = 1
    }
}
