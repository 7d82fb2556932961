/*
 * A mutable record with a required id and scategoria, an optional idcategoriapadre, nullable audit
 * strings and a bactivo string.
 */
package com.rallenix.posberry.data

/**
 * Unlike the other classes here, it has no SerializedName annotations, so Gson matches each JSON
 * key to the property of the same name.
 */
class Categorias(var id: String,
                      var idcategoriapadre: String? = null,
                      var scategoria: String,
                      var soperadorcreacion: String? = null,
                      var fcreacion: String? = null,
                      var soperadormodificacion: String? = null,
                      var fmodificacion: String? = null,
                      var insertedon: String? = null,
                      var updatedon: String? = null,
                      var deletedon: String? = null,
                      var bactivo: String?=null)
