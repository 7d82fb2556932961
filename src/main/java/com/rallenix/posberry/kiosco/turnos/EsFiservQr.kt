package com.rallenix.posberry.kiosco.turnos

import com.rallenix.posberry.ventastablet.Tarjetas

/** Identifica las tarjetas de tipo Fiserv QR. */
private object EsFiservQr : (Tarjetas) -> Boolean {
    /**
     * Matches only the exact, case-sensitive type string "fiserv_qr".
     */
    override fun invoke(tarjeta: Tarjetas): Boolean = tarjeta.tipo == "fiserv_qr"
}
