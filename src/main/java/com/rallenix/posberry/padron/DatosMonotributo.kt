/*
 * Nullable aggregate; Actividad appears both as a list and as a single property.
 */
package com.rallenix.posberry.padron

data class DatosMonotributo(
    val actividad: List<Actividad>?,
    val actividadMonotributista: Actividad?,
    val categoriaMonotributo: Categoria?,
    val componenteDeSociedad: List<Relacion>?,
    val impuesto: List<Impuesto>?
)
