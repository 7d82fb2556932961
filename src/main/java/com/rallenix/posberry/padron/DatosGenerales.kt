/*
 * Record nesting a Caracterizacion list, a Dependencia and a Domicilio; every property may be
 * null, so an absent list differs from an empty one.
 */
package com.rallenix.posberry.padron

data class DatosGenerales(
    val apellido: String?,
    val caracterizacion: List<Caracterizacion>?,
    val dependencia: Dependencia?,
    val domicilioFiscal: Domicilio?,
    val esSucesion: String?,
    val estadoClave: String?,
    val fechaContratoSocial: String?,
    val fechaFallecimiento: String?,
    val idPersona: Long?,
    val mesCierre: Int?,
    val nombre: String?,
    val razonSocial: String?,
    val tipoClave: String?,
    val tipoPersona: String?
)
