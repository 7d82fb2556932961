/*
 * Wraps the Cancelar object of a response, using only BaseIF's accessors.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class CancelarIF(json: JsonObject) : BaseIF(json, "Cancelar")
