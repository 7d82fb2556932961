/*
 * Groups nullable general, monotributo and general-regime data with nullable error sections and
 * metadata, so each part can be absent on its own.
 */
package com.rallenix.posberry.padron

data class PersonaReturn(
    val datosGenerales: DatosGenerales?,
    val datosMonotributo: DatosMonotributo?,
    val datosRegimenGeneral: DatosRegimenGeneral?,
    val errorConstancia: ErrorConstancia?,
    val errorMonotributo: ErrorMonotributo?,
    val errorRegimenGeneral: ErrorRegimenGeneral?,
    val metadata: Metadata?
)
