/*
 * Hosts the family list screen. On a background coroutine it checks whether the current user may
 * insert families, and it shows the add button only if so. It opens NuevaFamiliaActivity in two
 * ways: empty from that button, or with the chosen family's id when the embedded FamiliasFragment
 * reports a row click. Both launches use the same request code.
 */
package com.rallenix.posberry.familias

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.databinding.ActivityFamiliasBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FamiliasActivity : BaseActivity() {
    private lateinit var binding: ActivityFamiliasBinding
    private var familiasViewModel: FamiliasViewModel? = null
    private var editText: EditText? = null
    private var adapter: FamiliasListAdapter? = null
    private lateinit var fragment:FamiliasFragment
    var puedeAgregarFamilias: Boolean = false
    var puedeEditarFamilias: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFamiliasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Permission lookups run on the IO dispatcher, off the main thread. Their result reaches
        // the button only through the runOnUiThread block below, because views must be changed on
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            puedeEditarFamilias = Globales.verificarPermiso(this@FamiliasActivity, "Familias", "UPDATE", "",LocalPOS.getLocalPOS().usuario)
            puedeAgregarFamilias = Globales.verificarPermiso(this@FamiliasActivity, "Familias", "INSERT", "",LocalPOS.getLocalPOS().usuario)
            runOnUiThread {
                binding.fab.visibility = if (puedeAgregarFamilias) View.VISIBLE else View.GONE
            }
        }
        // The layout must hold a FamiliasFragment in fragmentFamilia; otherwise this cast throws
        // and the screen fails to start.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentFamilia) as FamiliasFragment
        binding.fab.setOnClickListener {
            val intent = Intent(this@FamiliasActivity, NuevaFamiliaActivity::class.java)
            startActivityForResult(intent, newFamiliaActivityRequestCode)
        }
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }
        binding.topAppBar.applyPrimaryThemeWithContrast()
        // Selections made in the fragment's list arrive here. A null familia is ignored, and a
        // non-null one opens the same activity as the add button, with the family's id passed
        // under the "id" extra.
        fragment.setFamiliasFragmentInterface(object : FamiliasFragment.FamiliasFragmentInterface{
        override fun onClick(familia: Familias?) {
            if (familia != null) {
                val intent = Intent(this@FamiliasActivity, NuevaFamiliaActivity::class.java)
                intent.putExtra("id",familia.id)
                startActivityForResult(intent, newFamiliaActivityRequestCode)
            }
        }
    })
    }

    companion object {
        const val newFamiliaActivityRequestCode = 1
    }
}
