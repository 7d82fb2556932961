/*
 * Lists two period report types: accumulated by PLU or by family.
 */
package com.rallenix.posberry.hasar

enum class TipoReporteJornada {
    AcumuladoPLUs,
    AcumuladoFamilias
}
