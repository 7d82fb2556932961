/*
 * Applies the outcome of the initial tag read. A non-null tag fills the activity's balance and
 * write counter, publishes TagDetected and refreshes the stats. A null tag logs an error and sets
 * an Error state.
 */
package com.rallenix.posberry.nfc

class LeerTagInicialResultado(
    private val tagData: NFCHelper.NFCTagData?,
    private val activity: NFCStressTestActivity,
    private val elapsed: Long
) {
    suspend operator fun invoke() {
        if (tagData != null) {
            activity.saldoActual = tagData.saldo
            // A missing counter is treated as 0, so a tag without one starts counting from zero.
            activity.writeCounterActual = tagData.writeCounter ?: 0
            activity.log("Lectura inicial: Saldo=${activity.saldoActual}c, Counter=${activity.writeCounterActual} (${elapsed}ms)", LogTipo.SUCCESS)
            activity._state.value = StressTestState.TagDetected(
                uid = activity.tagUid ?: "unknown",
                saldo = activity.saldoActual,
                writeCounter = activity.writeCounterActual
            )
            activity.actualizarStats()
        } else {
            activity.log("ERROR: No se pudo leer la tarjeta", LogTipo.ERROR)
            activity._state.value = StressTestState.Error("Error leyendo tarjeta")
        }
    }
}
