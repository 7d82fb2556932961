/*
 * Copies branches and companies from the DAOs into ventaViewModel, skipping any DAO that is null,
 * which leaves the earlier value in place. It then refreshes the CAEA through the view model, but
 * only when the local POS has iTipo 3 and its country matches "argentina" after Locale.ROOT
 * lowercasing, so "Argentina" also matches. A non-empty message from the refresh is shown in an
 * alert on the UI thread.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.EmpresasDao
import com.rallenix.posberry.database.SucursalesDao
import java.util.Locale

internal fun KioscoCobrarActivity.inicializarLogicaDeNegocios(
    sucursalesDao: SucursalesDao?,
    empresasDao: EmpresasDao?
) {
    // Cargar sucursales y empresas
    if (sucursalesDao != null) {
        ventaViewModel.sucursales = sucursalesDao.traerSucursales()
    }
    if (empresasDao != null) {
        ventaViewModel.empresas = empresasDao.traerEmpresas()
    }

    // Refrescar CAEA si es necesario
    if (LocalPOS.getLocalPOS().iTipo == 3 && LocalPOS.getLocalPOS().pais.lowercase(
            Locale.ROOT
        ) == "argentina"
    ) {
        try {
            if (LocalPOS.getLocalPOS().iTipo == 3) {
                val mensaje: String =
                    ventaViewModel.refrescarCAEA(this@inicializarLogicaDeNegocios)
                // An empty message means the refresh reported nothing. Any other text is shown
                // with an "Error CAEA: " prefix.
                if (mensaje.length > 0) {
                    runOnUiThread(object : Runnable {
                        override fun run() {


                            Globales.showAlertDialog(
                                this@inicializarLogicaDeNegocios,
                                "Error CAEA: " + mensaje
                            )
                        }
                    })
                }
            }
        } catch (e: NoSuchMethodError) {
            // Only NoSuchMethodError is caught; it is logged and no alert is shown. Other
            // exceptions from refrescarCAEA are not caught here.
            Log.e("KioscoCobrarActivity", "Error al refrescar CAEA: ${e.message}")
        }
    }
}
