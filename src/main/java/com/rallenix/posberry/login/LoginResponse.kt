/*
 * Immutable holder for a login result: id, ttl, creation text, user id.
 */
package com.rallenix.posberry.login

data class LoginResponse(
    val id: String,
    val ttl: Int,
    val created: String,
    val userId: Int,
)
