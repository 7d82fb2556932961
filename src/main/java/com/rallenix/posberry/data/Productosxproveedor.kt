/*
 * Plain mutable record with no behaviour, where the seven non-null properties must be passed and
 * the nullable ones may be left out, taking null.
 */
package com.rallenix.posberry.data

class Productosxproveedor(
    var id: String,
    var idempresa: String,
    var idproveedor: String,
    var scodproveedor: String,
    var sean: String,
    var sean2: String? = null,
    var snombre: String,
    var rprecioneto: Double,
    var rpreciofinal: Double? = null,
    var rporciva: Double? = null,
    var rporcdgr: Double? = null,
    var rvalorimpinterno: Double? = null,
    var rcantidadxbulto: Double? = null,
    var besfraccionado: String? = null,
    var sfamilia: String? = null,
    var bactivo: String? = null,
    var insertedon: String? = null,
    var updatedon: String? = null,
    var deletedon: String? = null
)
