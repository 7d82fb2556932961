/*
 * Posts to the UI thread a visibility change that shows only the no-AFIP icon among the three AFIP
 * icons.
 */
package com.rallenix.posberry.acercade

import android.view.View

private suspend fun DiagnosticoFragment.actualizarIconosAfipB() {
    activity!!.runOnUiThread {
        binding.ivIconoAFIP.visibility = View.GONE
        binding.ivIconoNoAFIP.visibility = View.VISIBLE
        binding.ivIconoTestearAFIP.visibility = View.GONE
    }
}
