/*
 * Hosts the delivery order list fragment under a top app bar and opens the detail screen for a
 * tapped order. The fragment reports taps through its callback, and a non-null order starts
 * DetalleDelivery with the order id under the "idPedido" extra.
 */
package com.rallenix.posberry.delivery

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityDeliveryBinding

class DeliveryActivity : BaseActivity() {

    private lateinit var binding: ActivityDeliveryBinding
    private lateinit var fragment: DeliveryFragment

    companion object {
        const val verItemDetalle = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(Bundle.EMPTY)
        // Keeps the keyboard hidden when the screen opens, even though the fragment holds a search
        // box.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        binding = ActivityDeliveryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The layout must hold a DeliveryFragment with this id, or the cast throws.
        fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentDelivery) as DeliveryFragment
        fragment.setDeliveryFragmentInterface(object : DeliveryFragment.DeliveryFragmentInterface {
            override fun onClick(pedido: MostrarDelivery?) {
                if (pedido != null) {
                    val iDetalleDelivery = Intent(this@DeliveryActivity, DetalleDelivery::class.java)
                    iDetalleDelivery.putExtra("idPedido", pedido.id)
                    // verItemDetalle is passed as the request code for the result that the detail
                    // screen returns.
                    startActivityForResult(iDetalleDelivery, verItemDetalle)
                }
            }
        })

        binding.topAppBarDel.setNavigationOnClickListener {
            onBackPressed()
        }
        applyPrimaryThemeWithContrast(binding.topAppBarDel)
    }

}
