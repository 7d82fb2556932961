/*
 * Holds a discount code linked to an email with a number of bonus days, plus three optional
 * timestamp strings.
 */
package com.rallenix.posberry.data

class Codigosdescuento(var id : String,
                       var scoddescuento : String,
                       var idiasbonificacion : Int,
                       var semail : String,
                       var insertedon : String? = null,
                       var updatedon : String? = null,
                       var deletedon : String? = null)
