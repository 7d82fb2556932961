/*
 * Groups nullable lists of Actividad, Impuesto and Regimen with an optional Categoria.
 */
package com.rallenix.posberry.padron

data class DatosRegimenGeneral(
    val actividad: List<Actividad>?,
    val categoriaAutonomo: Categoria?,
    val impuesto: List<Impuesto>?,
    val regimen: List<Regimen>?
)
