/*
 * Holds an NFC login response, and every field has an empty or zero default, so an instance can be
 * built with no arguments.
 */
package com.rallenix.posberry.network

data class NFCLoginResponse(
    val id: String = "",
    val ttl: Long = 0,
    val userId: Int = 0,
    val idEmpresa: String = "",
    val sOperador: String = "",
    val username: String = "",
    val realm: String = ""
)
