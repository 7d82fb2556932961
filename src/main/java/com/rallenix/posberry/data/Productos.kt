/*
 * Holds one product record as a single mutable object whose properties are mapped to JSON keys
 * through Gson's SerializedName annotations, so Gson can read it from JSON or write it back out.
 * The class has no methods: values go in through the constructor or through Gson, and callers read
 * and change them through the public var properties. Prices, costs, stock and percentages are
 * Double, counts and day numbers are Int, and the rest, including the fields prefixed with b and
 * the date-like fields, are kept as String. The class does not parse, check or convert any of
 * these values.
 */
package com.rallenix.posberry.data

import com.google.gson.annotations.SerializedName

/**
 * Six constructor parameters have no default and are non-nullable: id, idempresa, scodproducto,
 * snombre, rpreciou and rtopedescuento. Kotlin callers must pass these six, while every other
 * property defaults to null. Only id has no annotation, so Gson uses the property name as its JSON
 * key. For every other property the annotation value is the JSON key, not the Kotlin name. For
 * example, bmostrarenKiosco is read from and written to "bmostrarenkiosco". This means renaming a
 * property keeps the JSON format the same, but editing an annotation changes it. This is a plain
 * class, not a data class, so it has no generated equals, hashCode or copy. Two instances holding
 * the same values are therefore unequal under ==, because equals compares by reference.
 */
class Productos (

        var id: String,
        @SerializedName("idempresa") var idempresa: String,
        @SerializedName("scodproducto") var scodproducto: String,
        @SerializedName("sean") var sean: String? = null,
        @SerializedName("sean2") var sean2: String? = null,


        @SerializedName("surlimage1") var surlimage1: String? = null,
        @SerializedName("idiasdestock") var idiasdestock: Int? = null,

        @SerializedName("itag") var itag: Int? = null,
        @SerializedName("itag2") var itag2 : Int? = null,
        @SerializedName("snombre") var snombre: String,

        @SerializedName("rpreciou") var rpreciou :Double,

        @SerializedName("rpreciou2") var rpreciou2: Double? = null,

        @SerializedName("rpreciou3") var rpreciou3: Double? = null,

        @SerializedName("rpreciou4") var rpreciou4: Double? = null,

        @SerializedName("rpreciou5") var rpreciou5: Double? = null,

        @SerializedName("rpreciou6") var rpreciou6: Double? = null,

        @SerializedName("rpreciou7") var rpreciou7: Double? = null,

        @SerializedName("rpreciou8") var rpreciou8: Double? = null,

        @SerializedName("rpreciou9") var rpreciou9 :Double? = null,

        @SerializedName("idecimales") var idecimales :Int? = null,

        @SerializedName("iplunumber") var iplunumber: Int? = null,
        @SerializedName("splutext") var splutext :String? = null,

        @SerializedName("rcostou") var rcostou : Double? = null,
        @SerializedName("rmargenganancia") var rmargenganancia : Double? = null,
        @SerializedName("rstock") var rstock : Double? = null,
        @SerializedName("rporciva") var rporciva : Double? = null,
        @SerializedName("rporcdgr") var rporcdgr : Double? = null,
        @SerializedName("rvalorimpinterno") var rvalorimpinterno : Double? = null,
        @SerializedName("idproveedor") var idproveedor : String? = null,
        @SerializedName("bactivo") var bactivo : String? = null,
        @SerializedName("rstockminimo") var rstockminimo : Double? = null,
        @SerializedName("soperadorcreacion") var soperadorcreacion : String? = null,
        @SerializedName("fcreacion") var fcreacion : String? = null,
        @SerializedName("soperadormodificacion") var soperadormodificacion : String? = null,
        @SerializedName("fmodificacion") var fmodificacion : String? = null,

        @SerializedName("insertedon") var insertedon : String? = null,
        @SerializedName("updatedon") var updatedon : String? = null,
        @SerializedName("deletedon") var deletedon : String? = null,

        @SerializedName("stipoproducto") var stipoproducto : String? = null,

        @SerializedName("bfavorito") var bfavorito : String? = null,
        @SerializedName("icanventas") var icanventas : Int? = null,

        @SerializedName("sfamilia") var sfamilia : String? = null,

        @SerializedName("idfamilia") var idfamilia : String? = null,

        @SerializedName("rtopedescuento") var rtopedescuento : Double,

        @SerializedName("sdescripcion") var sdescripcion : String? = null,

        @SerializedName("besfraccionado") var besfraccionado : String? = null,

        @SerializedName("ipuntosfidelizacion") var ipuntosfidelizacion : Int? = null,

        @SerializedName("bpublicarweb") var bpublicarweb : String? = null,

        @SerializedName("rcantunidadesporbulto") var rcantunidadesporbulto : Double? = null,

        @SerializedName("icantminimaopcionales") var icantminimaopcionales : Int? = null,

        @SerializedName("icantmaximaopcionales") var icantmaximaopcionales : Int? = null,

        @SerializedName("rcantidadumx") var rcantidadumx : Double? = null,

        @SerializedName("sunidadumx") var sunidadumx : String? = null,

        @SerializedName("sagruparpor") var sagruparpor : String? = null,

        @SerializedName("brg532923") var brg532923 : String? = null,

        @SerializedName("scolor") var scolor : String? = null,

        @SerializedName("boferta") var boferta : String? = null,

        @SerializedName("bivaexento") var bivaexento : String? = null,

        @SerializedName("scodproveedor") var scodproveedor : String? = null,

        @SerializedName("sean3") var sean3 : String? = null,

        @SerializedName("sean4") var sean4 : String? = null,

        @SerializedName("sean5") var sean5 : String? = null,

        @SerializedName("bmostrarenkiosco") var bmostrarenKiosco : String? = null,

        @SerializedName("icantidadopcionales") var icantidadopcionales : Int? = null,

        @SerializedName("spromocion") var spromocion : String? = null,

        @SerializedName("idiasvencimiento") var idiasvencimiento : Int? = null,

        @SerializedName("idiasconsumopreferente") var idiasconsumopreferente : Int? = null,

        @SerializedName("bimprimirfechaenvasado") var bimprimirfechaenvasado : String? = null


)
