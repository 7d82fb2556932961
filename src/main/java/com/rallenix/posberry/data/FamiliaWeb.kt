/*
 * Gson-mapped record of one family's id, name and optional image URL, compared by value.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

data class FamiliaWeb(
    @SerializedName("id") val id: String,
    @SerializedName("sfamilia") val sfamilia: String,
    @SerializedName("surlimage1") val surlimage1: String?
)
