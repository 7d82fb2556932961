/*
 * Runs the purchases list screen. onCreate inflates the layout and checks the local user's
 * permission on a background coroutine. It shows the add button only if that check passes, and the
 * button opens CargarFacturaActivity. It also connects the hosted ComprasFragment so that tapping
 * a purchase starts ComprasDetalleActivity with that purchase's id.
 */
package com.rallenix.posberry.compras

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityComprasBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComprasActivity : BaseActivity() {
    private lateinit var binding: ActivityComprasBinding
    private lateinit var fragment: ComprasFragment
    companion object{
        /**
         * Request code passed to startActivityForResult when opening a purchase's detail screen.
         */
        const val verItemDetalle : Int = 1
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComprasBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // The permission lookup runs on the IO dispatcher. The result comes back through
        // runOnUiThread because views may only be changed on the main thread. Until then the add
        // button keeps the visibility set in the layout.
        lifecycleScope.launch(Dispatchers.IO){
            val local = LocalPOS.getLocalPOS()
            // Asks whether the current local user may perform "INSERT" on "Compras". The third
            // argument is an empty string.
            val accesoCompras = Globales.verificarPermiso(this@ComprasActivity,"Compras","INSERT","",local.usuario)
            runOnUiThread{
                binding.fab.visibility = if(accesoCompras)View.VISIBLE else View.GONE
            }
        }

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
        applyPrimaryThemeWithContrast(binding.topAppBar)

        binding.fab.setOnClickListener {
            startActivity(Intent(this, CargarFacturaActivity::class.java))
        }

        // The layout must host a ComprasFragment with id fragmentCompras, otherwise this cast
        // throws during onCreate.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentCompras) as ComprasFragment
        fragment.setComprasFragmentInterface(object :ComprasFragment.ComprasFragmentInterface{
            override fun onClick(itemSel: Compra?) {
                // A null selection is ignored, so no screen is opened.
                if(itemSel!=null){
                    val intent = Intent(this@ComprasActivity, ComprasDetalleActivity::class.java)
                    intent.putExtra("idcompra",itemSel.id)
                    startActivityForResult(intent, verItemDetalle)
                }
            }
        })
    }
}
