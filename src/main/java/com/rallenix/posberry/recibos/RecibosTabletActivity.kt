/*
 * Hosts the receipt list and the receipt detail as two fragments from one layout, and marks both
 * as tablet mode. Taps in the list reach the detail fragment through RecibosFragmentInterface,
 * keyed by receipt id, instead of opening another screen.
 */
package com.rallenix.posberry.recibos

import android.os.Bundle
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityRecibosTabletBinding

class RecibosTabletActivity : BaseActivity() {
    private lateinit var fragment: RecibosFragment
    private lateinit var fragment2: DetalleReciboFragment

    private lateinit var binding: ActivityRecibosTabletBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecibosTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply Material 3 theme with proper contrast
        binding.topAppBarVentas.applyPrimaryThemeWithContrast()

        binding.topAppBarVentas.setNavigationOnClickListener { onBackPressed() }

        // The detail starts with no id and a null detail. The casts throw if the layout's
        // fragments are of another type.
        fragment2 = this.supportFragmentManager.findFragmentById(R.id.fragment2) as DetalleReciboFragment
        fragment2.idVenta = ""
        fragment2.setDetalle(null)
        fragment2.esTablet = true

        fragment = this.supportFragmentManager.findFragmentById(R.id.fragment) as RecibosFragment
        fragment.esTablet = true

        // Configurar modo restringido si viene en el Intent
        val modoRestringido = intent.getBooleanExtra("modoRestringido", false)
        // Restricted mode is false when the Intent lacks the extra.
        fragment.setModoRestringido(modoRestringido)
        fragment.setRecibosFragmentInterface(object : RecibosFragment.RecibosFragmentInterface {
            override fun onClick(recibo: Recibo?) {
                // A null receipt maps to an empty id, and setDetalle(null) clears the previous
                // detail on every tap.
                val idVenta = recibo?.id ?: ""
                fragment2.idVenta = idVenta
                fragment2.setDetalle(null)
            }
        })
    }
}
