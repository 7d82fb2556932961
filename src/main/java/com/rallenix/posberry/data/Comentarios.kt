/*
 * Holds one comment text with its id and three optional timestamp strings.
 */
package com.rallenix.posberry.data

class Comentarios(var id : String,
                  var scomentario : String,
                  var insertedon : String? = null,
                  var updatedon : String? = null,
                  var deletedon : String? = null)
