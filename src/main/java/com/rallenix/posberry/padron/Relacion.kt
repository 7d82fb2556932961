/*
 * Immutable value for a link to an associated person: id, name fields, component type and two
 * further strings, all nullable.
 */
package com.rallenix.posberry.padron

data class Relacion(val apellidoPersonaAsociada:String?,
                    val ffRelacion:String?,
                    val ffVencimiento:String?,
                    val idPersonaAsociada:Long?,
                    val nombrePersonaAsociada:String?,
                    val razonSocialPersonaAsociada:String?,
                    val tipoComponente:String?)
