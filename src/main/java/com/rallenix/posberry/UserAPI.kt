package com.rallenix.posberry

/**
 * Mutable user record: empty strings, zero id, emailVerified true by default.
 */
class UserAPI (var realm: String="",var username: String="", var email: String="", var emailVerified: Boolean=true, var id: Int=0)
