package com.rallenix.posberry.hasar

/**
 * Unidad de medida sent by name as "UnidadMedida" in imprimirItem.
 */
enum class UnidadesMedida {
    Unidad
}
