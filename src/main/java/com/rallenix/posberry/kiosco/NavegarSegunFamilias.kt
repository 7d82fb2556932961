/*
 * Picks the next kiosk screen from the loaded family list. An empty list only shows a long toast,
 * exactly one family opens its products directly, and two or more open the families list.
 */
package com.rallenix.posberry.kiosco

import android.content.Intent
import android.widget.Toast
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Familias

class NavegarSegunFamilias(
        private val familias: List<Familias>,
        private val activity: KioscoBienvenidaActivity
) {
    fun invoke() {
        if (familias.isEmpty()) {
            Toast.makeText(
                            activity,
                            activity.getString(R.string.no_families_available),
                            Toast.LENGTH_LONG
                    )
                    .show()
        } else if (familias.size == 1) {
            // With a single family the families screen is skipped, and the products screen
            // receives that family's id and name under the keys "id" and "nombre".
            val intent = Intent(activity, KioscoProductosActivity::class.java)
            intent.putExtra("id", familias[0].id)
            intent.putExtra("nombre", familias[0].sfamilia)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, KioscoFamiliasActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
