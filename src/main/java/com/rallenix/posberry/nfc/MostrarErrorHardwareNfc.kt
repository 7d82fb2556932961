package com.rallenix.posberry.nfc

import android.widget.Toast

/**
 * Muestra error cuando no se puede preparar el hardware NFC
 */
private fun StandardCashlessActivity.mostrarErrorHardwareNfc() {
    // Only informs the user; state and reader are left as they are.
    Toast.makeText(this, "Error preparando hardware NFC", Toast.LENGTH_SHORT).show()
}
