package com.rallenix.posberry.kiosco

import android.util.Log
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.ventas.GrupoOpcional
import com.rallenix.posberry.ventas.ProductoOpcional

/**
 * Helper para la unión inteligente de sistemas 'Opcionales' y 'Agrupar'.
 *
 * REGLAS:
 * 1. Opcionales CON campo sagruparpor:
 *    → Se agrupan si tienen el mismo valor
 *    → icantminimaopcionales/icantmaximaopcionales SOBREESCRIBEN al producto principal
 *    → Los opcionales del mismo grupo DEBEN tener mismos parámetros
 *
 * 2. Opcionales SIN campo sagruparpor:
 *    → Van al grupo especial legacy "Opcionales"
 *    → Heredan icantminimaopcionales/icantmaximaopcionales del producto principal
 *
 * 3. Producto principal:
 *    → Define límites por defecto para opcionales sin sagruparpor
 *    → Es sobreescrito por opcionales con sagruparpor
 */
object OpcionalesHelper {

    private const val TAG = "OpcionalesHelper"
    private const val GRUPO_LEGACY = "Opcionales"

    /**
     * Agrupa opcionales aplicando prioridades de límites.
     */
    fun agruparOpcionalesConPrioridad(
        opcionales: List<ProductoOpcional>,
        productoPadre: Productos
    ): List<GrupoOpcional> {

        if (opcionales.isEmpty()) {
            Log.d(TAG, "No hay opcionales para agrupar")
            // Empty input returns no groups at all, not even an empty legacy group.
            return emptyList()
        }

        // 1. SEPARAR OPCIONALES CON/SIN AGRUPACIÓN
        val opcionalesConGrupo = opcionales.filter { !it.sagruparpor.isNullOrBlank() }
        // A blank `sagruparpor` counts as having no group, so those options go to the legacy
        // group.
        val opcionalesSinGrupo = opcionales.filter { it.sagruparpor.isNullOrBlank() }

        Log.d(TAG, "Opcionales con grupo: ${opcionalesConGrupo.size}, sin grupo: ${opcionalesSinGrupo.size}")

        val grupos = mutableListOf<GrupoOpcional>()

        // 2. AGRUPAR OPCIONALES CON SAGRUPARPOR
        if (opcionalesConGrupo.isNotEmpty()) {
            // The `!!` cannot fail, because this list holds only non-blank keys. Keys must match
            // exactly, so values that differ in case or spacing form separate groups.
            val mapaGrupos = opcionalesConGrupo.groupBy { it.sagruparpor!! }

            Log.d(TAG, "Grupos encontrados: ${mapaGrupos.keys.joinToString(", ")}")

            mapaGrupos.forEach { (nombreGrupo, opcionalesDelGrupo) ->
                val grupoCreado = crearGrupoConPrioridad(
                    nombreGrupo = nombreGrupo,
                    opcionalesDelGrupo = opcionalesDelGrupo,
                    productoPadre = productoPadre
                )
                grupos.add(grupoCreado)
            }
        }

        // 3. CREAR GRUPO LEGACY "OPCIONALES" PARA OPCIONALES SIN SAGRUPARPOR
        if (opcionalesSinGrupo.isNotEmpty()) {
            Log.d(TAG, "Creando grupo legacy 'Opcionales' con ${opcionalesSinGrupo.size} opcionales")

            // Calcular límites desde el producto padre
            val totalOpcionales = opcionalesSinGrupo.size
            // A parent with no limits gives min 0 (optional) and max 1 (at most one pick).
            val minLimit = productoPadre.icantminimaopcionales ?: 0
            val maxLimit = productoPadre.icantmaximaopcionales ?: 1

            // Ajustar si los límites no tienen sentido con los datos disponibles
            val minAjustado = if (minLimit > totalOpcionales) totalOpcionales else minLimit
            // A max of 0 or less is left untouched, because `validarTodosLosGrupos` applies a cap
            // only when `cantMaxima > 0`. Example: max=5 with 3 options becomes 3, while max=0
            // stays 0 and means no cap.
            val maxAjustado = if (maxLimit > 0 && maxLimit > totalOpcionales) totalOpcionales else maxLimit

            if (minLimit > totalOpcionales || (maxLimit > 0 && maxLimit > totalOpcionales)) {
                Log.w(TAG, "\u26a0\ufe0f Grupo 'Opcionales': ajustando l\u00edmites de min=$minLimit,max=$maxLimit a min=$minAjustado,max=$maxAjustado (disponibles=$totalOpcionales)")
            }

            // The returned list is sorted by `nombre`, so this `orden` does not decide where the
            // legacy group appears in it.
            val opcionalesLegacy = GrupoOpcional(
                nombre = GRUPO_LEGACY,
                cantMinima = minAjustado,
                cantMaxima = maxAjustado,
                opcionales = opcionalesSinGrupo.sortedBy { it.snombre ?: "" },
                orden = 999
            )

            grupos.add(opcionalesLegacy)
        }

        // 4. ORDENAR TODOS LOS GRUPOS POR NOMBRE
        return grupos.sortedBy { it.nombre }
    }

    /**
     * Crea un grupo aplicando la prioridad:
     * - Opcionales con sagruparpor DEFINEN los límites del grupo
     * - Los límites del producto padre solo se usan como fallback
     *
     * VALIDACIONES:
     * - Verifica que min y max sean alcanzables con los opcionales disponibles
     * - Advierte si hay inconsistencias en los límites de opcionales de un mismo grupo
     */
    private fun crearGrupoConPrioridad(
        nombreGrupo: String,
        opcionalesDelGrupo: List<ProductoOpcional>,
        productoPadre: Productos
    ): GrupoOpcional {

        // Tomar los límites del primer opcional del grupo
        val primerOpcional = opcionalesDelGrupo.first()

        // Limits come only from the first option of the group. Min and max fall back separately,
        // so an option may set one limit and inherit the other.
        val minLimit = primerOpcional.icantminimaopcionales
            ?: productoPadre.icantminimaopcionales
            ?: 0

        val maxLimit = primerOpcional.icantmaximaopcionales
            ?: productoPadre.icantmaximaopcionales
            ?: 1

        // Indicar la fuente de los límites
        val fuente = when {
            // Only the min field decides this label, so an option that sets just max is still
            // reported as inherited.
            primerOpcional.icantminimaopcionales != null -> "configurado en opcionales"
            else -> "heredado del producto padre"
        }

        // 🔧 VALIDACIÓN: Verificar que min/max sean alcanzables con los opcionales disponibles
        val totalOpcionales = opcionalesDelGrupo.size

        // Ajustar min si es mayor que la cantidad de opcionales disponibles
        val minAjustado = if (minLimit > totalOpcionales) {
            // Example: min=3 with 2 options gives min 2.
            Log.w(TAG, "\u26a0\ufe0f Grupo '$nombreGrupo': min=$minLimit pero solo hay $totalOpcionales opcionales. Ajustando min a $totalOpcionales")
            totalOpcionales
        } else {
            minLimit
        }

        // Ajustar max si es mayor que la cantidad de opcionales disponibles
        val maxAjustado = if (maxLimit > 0 && maxLimit > totalOpcionales) {
            Log.w(TAG, "\u26a0\ufe0f Grupo '$nombreGrupo': max=$maxLimit pero solo hay $totalOpcionales opcionales. Ajustando max a $totalOpcionales")
            totalOpcionales
        } else {
            maxLimit
        }

        Log.d(TAG, "Grupo '$nombreGrupo': min=$minAjustado, max=$maxAjustado ($fuente, disponibles=$totalOpcionales)")

        // Verificar inconsistencias en los límites de los opcionales
        validarConsistenciaLimites(nombreGrupo, opcionalesDelGrupo, minLimit, maxLimit)

        // Orden del grupo: el menor iorden de sus opcionales
        val ordenGrupo = opcionalesDelGrupo.map { it.iorden ?: 999 }.minOrNull() ?: 0

        return GrupoOpcional(
            nombre = nombreGrupo,
            cantMinima = minAjustado,
            cantMaxima = maxAjustado,
            opcionales = opcionalesDelGrupo.sortedBy { it.snombre ?: "" },
            orden = ordenGrupo
        )
    }

    /**
     * Valida que todos los opcionales de un grupo tengan los mismos límites.
     * Emite warning si hay inconsistencias.
     */
    private fun validarConsistenciaLimites(
        nombreGrupo: String,
        opcionales: List<ProductoOpcional>,
        minEsperado: Int,
        maxEsperado: Int
    ) {
        // An option with a null limit counts as matching. Only explicit values that differ from
        // the first option's trigger the warning. The raw limits are compared here, not the
        // clamped ones.
        val inconsistentes = opcionales.filter {
            val min = it.icantminimaopcionales ?: minEsperado
            val max = it.icantmaximaopcionales ?: maxEsperado
            min != minEsperado || max != maxEsperado
        }

        if (inconsistentes.isNotEmpty()) {
            Log.w(TAG, "\u26a0\ufe0f Grupo '$nombreGrupo' tiene opcionales con l\u00edmites inconsistentes:")
            inconsistentes.forEach { op ->
                Log.w(TAG, "  - ${op.snombre}: min=${op.icantminimaopcionales}, max=${op.icantmaximaopcionales}")
            }
            Log.w(TAG, "  Se usar\u00e1n los l\u00edmites del primero: min=$minEsperado, max=$maxEsperado")
        }
    }

    /**
     * Valida todos los grupos y devuelve si todos son válidos, junto con el mensaje de error.
     */
    fun validarTodosLosGrupos(grupos: List<GrupoOpcional>): Pair<Boolean, String> {

        val gruposInvalidos = grupos.filter { !it.esValido() }

        if (gruposInvalidos.isEmpty()) {
            return Pair(true, "")
        }

        val t = KioscoTranslationManager.getTextos()
        val mensaje = gruposInvalidos.joinToString("\n") { grupo ->
            val totalSeleccionado = grupo.contarCantidadTotal()
            // This value can be zero or negative. It is only read in the "below minimum" branch.
            val faltantes = grupo.cantMinima - totalSeleccionado

            // A group that fails `esValido()` without breaking either limit gets an empty detail
            // after its name.
            val detalle = when {
                // Caso 1: No alcanza el mínimo
                totalSeleccionado < grupo.cantMinima -> {
                    // Each translated text is formatted with a single integer argument.
                    val infoSeleccion = String.format(t.dialogos.tienes, totalSeleccionado)
                    val infoFaltantes = String.format(t.dialogos.faltan, faltantes)
                    val mensaje = String.format(t.dialogos.debesSeleccionarAlMenos, grupo.cantMinima)
                    "$mensaje ($infoSeleccion, $infoFaltantes)"
                }

                // Caso 2: Supera el máximo
                grupo.cantMaxima > 0 && totalSeleccionado > grupo.cantMaxima -> {
                    val exceso = totalSeleccionado - grupo.cantMaxima
                    val infoSeleccion = String.format(t.dialogos.tienes, totalSeleccionado)
                    val infoExceso = String.format(t.dialogos.sobran, exceso)
                    val mensaje = String.format(t.dialogos.maximoPermitidos, grupo.cantMaxima)
                    "$mensaje ($infoSeleccion, $infoExceso)"
                }

                else -> ""
            }

            "\u2022 ${grupo.nombre}: $detalle"
        }

        return Pair(false, mensaje)
    }

    /**
     * Obtiene todos los opcionales seleccionados de todos los grupos.
     */
    fun obtenerTodosLosOpcionalesSeleccionados(grupos: List<GrupoOpcional>): List<ProductoOpcional> {
        // Results follow group order, then each group's selection order.
        return grupos.flatMap { it.opcionalesSeleccionados }
    }

    /**
     * Verifica si hay al menos un opcional seleccionado en cualquier grupo.
     */
    fun tieneOpcionalesSeleccionados(grupos: List<GrupoOpcional>): Boolean {
        return grupos.any { it.contarCantidadTotal() > 0 }
    }

    /**
     * Limpia todas las selecciones de todos los grupos.
     */
    fun limpiarSelecciones(grupos: List<GrupoOpcional>) {
        // The selection lists are cleared in place, so every holder of these `GrupoOpcional`
        // instances sees them empty.
        grupos.forEach { it.opcionalesSeleccionados.clear() }
    }
}
