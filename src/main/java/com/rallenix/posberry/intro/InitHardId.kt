/*
 * Holds three nullable strings, each defaulting to null, so it can be built with no arguments.
 */
package com.rallenix.posberry.intro

data class InitHardId(
    val codigoEmpresaInit: String? = null,
    val hardIdInit: String? = null,
    val fechaInit: String? = null
)
