package com.rallenix.posberry.cobrargenerico

class ImprimirCallbackMD3(
    private val hasConfirmedIntegratedPayment: Boolean,
    private val md: CobroGenericoFragmentMD3
) : () -> Unit {
    /**
     * A confirmed integrated payment turns off mail, FE and QR, then advances. Otherwise the card
     * list is emptied and the screen does not advance.
     */
    override fun invoke() {
        // Si el pago se completó con SDK nativo, NO imprimir
        if (hasConfirmedIntegratedPayment) {
            md.ventaViewModel.mandarMail = false
            md.ventaViewModel.imprimirFE = false
            md.ventaViewModel.mandarQR = false
            md.siguiente()
        } else {
            // Limpiar tarjetas si NO se confirmó el Pago Integrado
            md.ventaViewModel.tarjetas.clear()
        }
    }
}
