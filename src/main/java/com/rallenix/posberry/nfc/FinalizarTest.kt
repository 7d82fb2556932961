package com.rallenix.posberry.nfc

/**
 * Finaliza el test de carga+venta
 */
private fun NFCStressTestActivity.finalizarTestCargaVenta() {
    // Carga+venta needs no extra teardown, so it delegates to finalizarTest.
    finalizarTest() // Reutiliza la función existente
}
