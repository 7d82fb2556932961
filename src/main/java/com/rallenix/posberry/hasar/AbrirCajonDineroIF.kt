/*
 * Wraps the AbrirCajonDinero object of a response, using only BaseIF's accessors.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonObject

class AbrirCajonDineroIF(json: JsonObject) : BaseIF(json, "AbrirCajonDinero")
