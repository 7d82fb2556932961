/*
 * Holds mutable login details. Password and email are required, while realm and username may be
 * null.
 */
package com.rallenix.posberry.data

class user(var realm: String? = null, var username: String? = null, var password: String, var email: String) {
}
