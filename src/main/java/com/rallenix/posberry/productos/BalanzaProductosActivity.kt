/*
 * Shows a screen that hosts a BalanzaProductosFragment under a themed top app bar. onCreate
 * inflates the layout, styles the toolbar, finds the fragment and registers a click callback on
 * it.
 */
package com.rallenix.posberry.productos

import android.os.Bundle
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityBalanzaProductosBinding

class BalanzaProductosActivity : BaseActivity() {
    private lateinit var binding: ActivityBalanzaProductosBinding
    private lateinit var fragment: BalanzaProductosFragment

    /**
     * Returns the caller's "requestCode" extra, or 0 when the intent does not carry one.
     */
    fun requestCode(): Int {
        return intent.getIntExtra("requestCode", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBalanzaProductosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val topAppBar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()

        // This must come after setContentView so the layout's fragment exists. The cast throws if
        // that id holds another fragment type.
        fragment = supportFragmentManager.findFragmentById(R.id.fragmentProductos) as BalanzaProductosFragment

        // The toolbar's navigation icon acts like the system back action.
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        fragment.setBalanzaProductosFragmentInterface(object: BalanzaProductosFragment.BalanzaProductosFragmentInterface {
            override fun onClick(producto: ProductosBalanza) {

            }
        })
    }

    companion object {
        const val newProductoActivityRequestCode = 1
    }
}
