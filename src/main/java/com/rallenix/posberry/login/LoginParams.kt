/*
 * Immutable holder for login username, password, realm and ttl.
 */
package com.rallenix.posberry.login

data class LoginParams(
    val username: String,
    val password: String,
    val realm: String,
    val ttl: Int
)
