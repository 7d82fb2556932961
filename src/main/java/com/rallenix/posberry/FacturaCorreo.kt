/*
 * Pairs a file string with an e-mail address, both mutable and set at construction.
 */
package com.rallenix.posberry

class FacturaCorreo {
    var file: String
    var email: String

    constructor(file: String, email: String) {
        this.file = file
        this.email = email
    }
}
