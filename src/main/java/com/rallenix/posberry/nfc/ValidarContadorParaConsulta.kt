package com.rallenix.posberry.nfc

/**
 * Valida el contador de escritura de la tarjeta contra movcaja para la consulta
 */
private suspend fun StandardCashlessActivity.validarContadorParaConsulta(
    tagData: NFCHelper.NFCTagData,
    idEmpresaActual: String
): StandardCashlessActivity.CounterValidation {
    // Throws if the tag has no writeCounter, so check for it before calling.
    return validarContadorConMovcaja(tagData.uid, idEmpresaActual, tagData.writeCounter!!)
}
