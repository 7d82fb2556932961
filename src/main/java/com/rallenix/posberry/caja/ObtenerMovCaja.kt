/*
 * Gson model of one cash-movement type with its balance, keyed in JSON as "Saldo".
 */
package com.rallenix.posberry.caja

import com.google.gson.annotations.SerializedName

class ObtenerMovCaja(
    @SerializedName("sTipoMovCaja") var sTipoMovCaja : String?,
    @SerializedName("Saldo") var saldo : Double?
)
