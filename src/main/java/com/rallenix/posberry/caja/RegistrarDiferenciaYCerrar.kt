/*
 * Records the cash difference found when closing the till, then closes it. The sign of the
 * activity's rDiferencia picks the description string and a movement type looked up through
 * tiposmovcajaDao. A zero difference closes without writing anything. Any other value is first
 * inserted as a Movcaja, and only after that is cerrarCaja run on the UI thread.
 */
package com.rallenix.posberry.caja

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja

import java.util.UUID

internal suspend fun registrarDiferenciaYCerrar(activity: CierreDeCajaActivity) {
    val descMovCaja: String
    var tipoMovCaja = ""
    var idTipoMovCaja = ""
    // Example: an rDiferencia of -12.5 takes the missing branch and looks up type 3. The inserted
    // movement carries -12.5 with a description ending in DE CAJA EN CIERRE.
    if ((activity).rDiferencia > 0) {
        descMovCaja = (activity).getString(R.string.cash_close_surplus)
        idTipoMovCaja = (activity).tiposmovcajaDao.traerIdMinimoPorTipo(4)
        tipoMovCaja =
            (activity).tiposmovcajaDao.traerTipoMovCajaPorId(idTipoMovCaja)
    } else if ((activity).rDiferencia < 0) {
        descMovCaja = (activity).getString(R.string.cash_close_missing)
        idTipoMovCaja = (activity).tiposmovcajaDao.traerIdMinimoPorTipo(3)
        tipoMovCaja =
            (activity).tiposmovcajaDao.traerTipoMovCajaPorId(idTipoMovCaja)
    } else {
        descMovCaja = ""
    }
    // This is an exact double comparison, so only a difference of exactly 0.0 skips the insert.
    if ((activity).rDiferencia == 0.00) {
        (activity).runOnUiThread { (activity).cerrarCaja() }
    } else {


                (activity).movcajaDao.insertarMovcaja(
                    Movcaja(
                        UUID.randomUUID().toString(),
                        LocalPOS.getLocalPOS().idEmpresa,
                        (activity).idcaja,
                        LocalPOS.getLocalPOS().idPV,
                        Globales.nowString(),
                        (activity).rDiferencia,
                        null,
                        "$tipoMovCaja DE CAJA",
                        null,
                        null,
                        "T",
                        "$descMovCaja DE CAJA EN CIERRE",
                        "EFECTIVO",
                        null,
                        "F",
                        idTipoMovCaja,
                        null,
                        null,
                        null,
                        null,
                        LocalPOS.getLocalPOS().usuario,
                        Globales.nowString()
                    )
                )
                (activity).runOnUiThread { (activity).cerrarCaja() }

    }
}
