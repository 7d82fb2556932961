/*
 * Thirteen fiscal status names, while BaseIF.estadoFiscal returns the Fiscal array as raw JSON
 * rather than as these values.
 */
package com.rallenix.posberry.hasar

enum class EstadoFiscal {
    ErrorMemoriaFiscal,
    ErrorMemoriaTrabajo,
    ErrorMemoriaAuditoria,
    ErrorGeneral,
    ErrorParametro,
    ErrorEstado,
    ErrorAritmetico,
    MemoriaFiscalLlena,
    MemoriaFiscalCasiLlena,
    MemoriaFiscalInicializada,
    DocumentoFiscalAbierto,
    DocumentoAbierto,
    ErrorEjecucion
}
