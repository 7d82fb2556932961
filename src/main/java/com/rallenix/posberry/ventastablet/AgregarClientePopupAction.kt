/*
 * Sets up the add-client button in a popup by checking the user's INSERT permission on Clientes,
 * showing or hiding the button, and wiring it to open NuevoClienteActivity.
 */
package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.view.View
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.NuevoClienteActivity

class AgregarClientePopupAction(
    private val ventasSw600dpLand: ConstraintLayout?,
    private val ventasSw840dpLand: ConstraintLayout?,
    private val activity: VentasTabletActivity,
    private val popupView: View,
    private val popupWindow: PopupWindow
) {
    suspend fun run() {
        // When both layout references are null, the popup is left untouched.
        if (ventasSw600dpLand != null || ventasSw840dpLand != null) {
            val usuario = LocalPOS.getLocalPOS().usuario
            val tienePermiso = Globales.verificarPermiso(activity, "Clientes", "INSERT", "", usuario)
            // The permission check may run off the main thread, so visibility changes are posted
            // to the UI thread.
            activity.runOnUiThread {
                if (!tienePermiso) {
                    popupView.findViewById<View>(R.id.agregarCliente).visibility = View.GONE
                } else {
                    popupView.findViewById<View>(R.id.agregarCliente).visibility = View.VISIBLE
                }
            }
            popupView.findViewById<View>(R.id.agregarCliente).setOnClickListener(View.OnClickListener {
                val intent = Intent(activity, NuevoClienteActivity::class.java)
                // The result comes back to the activity's onActivityResult with request code 102,
                // and then the popup closes.
                activity.startActivityForResult(intent, 102)
                popupWindow.dismiss()
            })
        }
    }
}
