/*
 * Enumerates document types, covering invoices, debit notes, credit notes and receipts for letters
 * A, B, C and M, then the Tique, Remito, report and Cambio entries.
 */
package com.rallenix.posberry.hasar

enum class TiposComprobante {
    NoDocumento,
    /**
     * Groups A, B, C and M each run Factura, NotaDeDebito, NotaDeCredito and Recibo in that order,
     * four ordinals apart. For example, FacturaA is 1 and FacturaB is 5.
     */
    FacturaA,
    NotaDeDebitoA,
    NotaDeCreditoA,
    ReciboA,
    FacturaB,
    NotaDeDebitoB,
    NotaDeCreditoB,
    ReciboB,
    FacturaC,
    NotaDeDebitoC,
    NotaDeCreditoC,
    ReciboC,
    FacturaM,
    NotaDeDebitoM,
    NotaDeCreditoM,
    ReciboM,
    InformeDiarioDeCierre,
    /**
     * The Tique entries do not follow that layout, because their letters appear in mixed order, so
     * no fixed offset links them.
     */
    TiqueFacturaA,
    TiqueFacturaB,
    Tique,
    RemitoR,
    TiqueNotaCredito,
    TiqueFacturaC,
    TiqueNotaCreditoA,
    TiqueNotaCreditoB,
    TiqueNotaCreditoC,
    TiqueNotaDebitoA,
    TiqueNotaDebitoB,
    TiqueNotaDebitoC,
    TiqueFacturaM,
    TiqueNotaCreditoM,
    TiqueNotaDebitoM,
    RemitoX,
    ReciboX,
    PresupuestoX,
    InformeDeAuditoria,
    ComprobanteDonacion,
    Generico,
    MensajeCF,
    EstadisticaDeVentaHorariaYPorRubro,
    DetalleDeVentas,
    CambioFechaHora,
    CambioCategorizacionIVA,
    CambioInscripcionIngBrutos,
    PruebaPerifericos
}
