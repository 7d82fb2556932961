/*
 * Reports a tag that isn't MIFARE Classic as an error and clears procesandoTag.
 */
package com.rallenix.posberry.nfc

suspend fun reportIncompatibleTag(activity: NFCAdminToolsActivity) {
    activity.actualizarEstado(
        "Tag no compatible\nSolo MIFARE Classic",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
    activity.procesandoTag = false
}
