/*
 * Lists two report types, ReporteX and ReporteZ, ordinals 0 and 1.
 */
package com.rallenix.posberry.hasar

enum class TipoReporte {
    ReporteX,
    ReporteZ
}
