/*
 * Eighteen fiscal states, in ordinal order from Desconocido. EstadoIF.estadoInterno parses the
 * EstadoInterno string into one of these by exact name and throws on anything else.
 */
package com.rallenix.posberry.hasar

enum class EstadosFiscales {
    Desconocido,
    NoInicializado,
    InicioJornadaFiscal,
    EnJornadaFiscal,
    VendiendoItems,
    ImprimiendoTextoFiscal,
    Pagando,
    IngresandoOtrosTributos,
    RealizandoOperacionAjuste,
    RealizandoOperacionGlobalIVA,
    RealizandoOperacionAnticipo,
    ImprimiendoLineasRecibo,
    ImprimiendoTextoNoFiscal,
    CintaAuditoriaCasiLlena,
    CintaAuditoriaLlena,
    ControladorFiscalEsperandoBaja,
    ControladorFiscalDadoDeBaja,
    ControladorFiscalBloqueado
}
