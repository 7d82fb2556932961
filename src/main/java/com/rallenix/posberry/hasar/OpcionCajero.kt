/*
 * Lists four cashier accumulation options, from one cashier to the daily total.
 */
package com.rallenix.posberry.hasar

enum class OpcionCajero {
    AcumulacionUnCajero,
    AcumulacionTodosLosCajeros,
    AcumulacionTotalCajeros,
    AcumulacionTotalDiario
}
