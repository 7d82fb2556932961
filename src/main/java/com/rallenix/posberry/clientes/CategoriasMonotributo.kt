/*
 * Holds one monotributo category record whose nullable fields Gson fills from the JSON keys named
 * in the annotations.
 */
package com.rallenix.posberry.clientes

import com.google.gson.annotations.SerializedName

data class CategoriasMonotributo(
    @SerializedName("idCatMonotributo") val idCatMonotributo: Int?,
    @SerializedName("descCatMonotributo") val descCatMonotributo: String?,
    @SerializedName("idImpuesto") val idImpuesto: Int?,
    @SerializedName("idCategoria") val idCategoria: Int?
)
