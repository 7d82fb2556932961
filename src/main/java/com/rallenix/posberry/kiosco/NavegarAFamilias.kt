/*
 * Starts the families screen from the welcome activity, with no extras, each time it is invoked.
 */
package com.rallenix.posberry.kiosco

import android.content.Intent

class NavegarAFamilias(private val activity: KioscoBienvenidaActivity) {
    fun invoke() {
        val intent = Intent(activity, KioscoFamiliasActivity::class.java)
        activity.startActivity(intent)
    }
}
