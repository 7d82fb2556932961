/*
 * Gson target for the decrypted QR JSON, with the user and pass strings.
 */
package com.rallenix.posberry.intro

class LoginQR(
    var user: String,
    var pass: String
)
