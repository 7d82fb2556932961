/*
 * Hosts the receipts list fragment and opens the receipt detail screen for a tapped receipt. The
 * restricted-mode flag from the launching intent is passed on to the fragment. Taps come back
 * through RecibosFragmentInterface, and the detail screen is started for a result with the receipt
 * id under "idventa".
 */
package com.rallenix.posberry.recibos

import android.content.Intent
import android.os.Bundle
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityRecibosBinding

class RecibosActivity : BaseActivity()  {
    private lateinit var binding: ActivityRecibosBinding
    private lateinit var fragment: RecibosFragment




    companion object {
        const val verItemDetalle = 1
    }

    /**
     * Reads the "requestCode" extra from the launching intent, giving 0 when the caller did not
     * set it.
     */
    fun requestCode() : Int {
        return intent.getIntExtra("requestCode",0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecibosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val modoRestringido = intent.getBooleanExtra("modoRestringido", false)
        // The fragment comes from the inflated layout, so this must follow setContentView; the
        // cast throws if that container holds another fragment type.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentRecibos) as RecibosFragment
        fragment.setModoRestringido(modoRestringido)

        fragment.setRecibosFragmentInterface(object: RecibosFragment.RecibosFragmentInterface{
            override fun onClick(recibo: Recibo?) {
                val vista = Intent(this@RecibosActivity, DetalleReciboActivity::class.java)
                // A null receipt launches nothing.
                if (recibo != null) {
                    vista.putExtra("idventa", recibo.id)
                    startActivityForResult(vista,RecibosActivity.verItemDetalle)
                }

            }

        })

        // The toolbar's navigation icon acts as the system back action.
        binding.topAppBarVentas.setNavigationOnClickListener {
            onBackPressed()
        }
        val appBar = binding.topAppBarVentas
        appBar.applyPrimaryThemeWithContrast()

    }

}
