/*
 * Hosts the PedidosFragment from its layout and opens PedidosDetalle for a tapped item. onCreate
 * inflates the binding and finds the fragment. It then registers a click callback that starts the
 * detail screen with the item's id under request code verItemDetalle. Finally it wires the
 * toolbar's navigation button to back handling.
 */
package com.rallenix.posberry.pedidos

import android.content.Intent
import android.os.Bundle
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityPedidosBinding

class PedidosActivity : BaseActivity() {
    private lateinit var binding: ActivityPedidosBinding
    private lateinit var fragment: PedidosFragment

    companion object {
        const val verItemDetalle = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPedidosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast requires the layout to hold a PedidosFragment under R.id.fragment; otherwise
        // onCreate throws.
        fragment =
            supportFragmentManager.findFragmentById(R.id.fragment) as PedidosFragment
        fragment.setPedidosFragmentInterface(object : PedidosFragment.PedidosFragmentInterface {
            override fun onClick(item: MostrarPedidos?) {
                // A null item opens nothing.
                if (item != null) {
                    val i: Intent = Intent(
                        this@PedidosActivity,
                        PedidosDetalle::class.java
                    )
                    i.putExtra("idPedido", item.id)
                    startActivityForResult(i, verItemDetalle)
                }

            }
        })

        binding.also {
            it.topAppBar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
        binding.topAppBar.apply {
            applyPrimaryThemeWithContrast(this) // Aplica tema + color de fuente
        }
    }


}
