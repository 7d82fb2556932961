package com.rallenix.posberry.ventas

/**
 * Grupo de productos opcionales
 * Permite maximaopcionales = 0 como "sin límite"
 */
data class GrupoOpcional(
    val nombre: String,                    // "Salsas", "Extras", "Opcionales"
    val cantMinima: Int,                   // mínimo requerido (puede ser 0)
    val cantMaxima: Int,                   // máximo permitido (0 = sin límite)
    val opcionales: List<ProductoOpcional>, // productos disponibles
    val orden: Int = 0,                    // para ordenamiento
    val opcionalesSeleccionados: MutableList<ProductoOpcional> = mutableListOf()
) {

    /**
     * Verifica si cumple con los límites mínimos y máximos
     */
    fun esValido(): Boolean {
        val cantidadSeleccionada = contarCantidadTotal()

        // Verificar mínimo
        if (cantidadSeleccionada < cantMinima) return false

        // Verificar máximo (solo si está definido, 0 = sin límite)
        if (cantMaxima > 0 && cantidadSeleccionada > cantMaxima) return false

        return true
    }

    /**
     * Usa la columna rcantidad para contar cantidad real
     */
    fun contarCantidadTotal(): Int {
        // rcantidad is a Double and toInt truncates, so 1.5 counts as 1 and 0.5 as 0.
        return opcionalesSeleccionados.sumOf { it.rcantidad.toInt() }
    }

    /**
     * Verifica si se puede seleccionar más productos
     */
    fun puedeSeleccionarMas(): Boolean {
        // The comparison is strict: with cantMaxima 3 and 3 already selected this returns false.
        if (cantMaxima == 0) return true // sin límite
        return contarCantidadTotal() < cantMaxima
    }

    /**
     * Obtiene mensaje de validación para mostrar al usuario
     */
    fun getMensajeValidacion(): String {
        val cantidadActual = contarCantidadTotal()

        // An empty string means the group is valid and there is nothing to show.
        return when {
            cantidadActual < cantMinima -> {
                "Debes seleccionar al menos $cantMinima"
            }
            cantMaxima > 0 && cantidadActual > cantMaxima -> {
                "Máximo $cantMaxima permitido${if (cantMaxima > 1) "s" else ""}"
            }
            else -> ""
        }
    }

    /**
     * Descripción para mostrar en la UI
     */
    fun getDescripcionLimites(): String {
        return when {
            // Order matters: both-zero must be tested before min == max, or an unlimited optional
            // group would read "Selecciona 0".
            cantMinima == 0 && cantMaxima == 0 -> "Opcional"
            cantMinima == cantMaxima -> "Selecciona $cantMinima"
            cantMaxima == 0 -> "Selecciona al menos $cantMinima"
            cantMinima == 0 -> "Máximo $cantMaxima"
            else -> "Selecciona entre $cantMinima y $cantMaxima"
        }
    }

    /**
     * Para grupos excluyentes (máximo 1)
     */
    fun esModoExcluyente(): Boolean = cantMaxima == 1

    /**
     * Indica si es el grupo genérico "Opcionales"
     */
    fun esGrupoLegacy(): Boolean = nombre == "Opcionales"

    /**
     * Obtiene el progreso actual del grupo
     */
    fun getProgreso(): Pair<Int, Int> = Pair(contarCantidadTotal(), cantMaxima)

    /**
     * Obtiene mensaje de progreso para mostrar
     */
    fun getMensajeProgreso(): String {
        val actual = contarCantidadTotal()
        val estado = if (esValido()) "✓" else "⚠"

        return if (cantMaxima == 0) {
            "$estado $actual seleccionado${if (actual == 1) "" else "s"} (mínimo $cantMinima)"
        } else if (cantMinima == cantMaxima) {
            "$estado $actual de $cantMaxima"
        } else {
            "$estado $actual de $cantMaxima seleccionado${if (actual == 1) "" else "s"}"
        }
    }

}
