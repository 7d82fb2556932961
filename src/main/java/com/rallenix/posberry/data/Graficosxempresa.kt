/*
 * Places one chart id under a company id at an integer position, with up to four optional
 * parameter strings.
 */
package com.rallenix.posberry.data

class Graficosxempresa(
    var id:String,
    var idempresa: String,
    var iposicion:Int,
    var idgrafico: String,
    var sparametro1: String? = null,
    var sparametro2: String? = null,
    var sparametro3: String? = null,
    var sparametro4: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null,
)
