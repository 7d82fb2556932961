/*
 * Eight printer status names, of which estadoImpresoraToResumenDeEstado reacts to five.
 */
package com.rallenix.posberry.hasar

enum class EstadoImpresora {
    ImpresoraOcupada,
    ErrorImpresora,
    ImpresoraOffLine,
    FaltaPapelJournal,
    FaltaPapelReceipt,
    TapaAbierta,
    CajonAbierto,
    OrLogico
}
