/*
 * Holds one taxpayer record as Gson reads it from JSON. Each property is bound to its JSON key by
 * @SerializedName, not by its Kotlin name. Nested lists and objects are filled through their own
 * classes. Being a data class, it gets value equality and copy without extra code.
 */
package com.rallenix.posberry.clientes

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys mix PascalCase and camelCase and must match the payload exactly, while the Kotlin
 * property names can be renamed freely. Every property is nullable, so a key missing from the JSON
 * gives null rather than an error. Callers must therefore null-check each field, including the
 * Boolean flags esRI, esMonotributo, esExento and esConsumidorFinal, which can be null as well as
 * true or false.
 */
data class Contribuyente(

    @SerializedName("ClienteCodigo")
    val clienteCodigo: String?,

    @SerializedName("ClienteEmail")
    val clienteEmail: String?,

    @SerializedName("idPersona")
    val idPersona: Long?,

    @SerializedName("tipoPersona")
    val tipoPersona: String?,

    @SerializedName("tipoClave")
    val tipoClave: String?,

    @SerializedName("estadoClave")
    val estadoClave: String?,

    @SerializedName("nombre")
    val nombre: String?,

    @SerializedName("mesCierre")
    val mesCierre: Int?,

    @SerializedName("tipoDocumento")
    val tipoDocumento: String?,

    @SerializedName("impuestos")
    val impuestos: List<Int>?,

    @SerializedName("PerfilImpositivoCodigo")
    val perfilImpositivoCodigo: String?,

    @SerializedName("ListaImpuestos")
    val listaImpuestos: List<ListaImpuestos>?,

    @SerializedName("Vencimientos")
    val vencimientos: List<String>?,

    @SerializedName("idDependencia")
    val idDependencia: Int?,

    @SerializedName("Dependencia")
    val dependencia: String?,

    @SerializedName("DomicilioDependencia")
    val domicilioDependencia: String?,

    @SerializedName("domicilioFiscal")
    val domicilioFiscal: DomicilioFiscal?,

    @SerializedName("actividades")
    val actividades: List<Int>?,

    @SerializedName("categoriasMonotributo")
    val categoriasMonotributo: List<CategoriasMonotributo>?,

    @SerializedName("ListaActividades")
    val listaActividades: List<ListaActividades>?,

    @SerializedName("EsRI")
    val esRI: Boolean?,

    @SerializedName("EsMonotributo")
    val esMonotributo: Boolean?,

    @SerializedName("EsExento")
    val esExento: Boolean?,

    @SerializedName("EsConsumidorFinal")
    val esConsumidorFinal: Boolean?,

    @SerializedName("ErroresObteniendoDatos")
    val erroresObteniendoDatos: List<String>?,

    @SerializedName("Domicilios")
    val domicilios: List<String>?,

    @SerializedName("Sexo")
    val sexo: String?,

    @SerializedName("FechaNacimiento")
    val fechaNacimiento: String?
)
