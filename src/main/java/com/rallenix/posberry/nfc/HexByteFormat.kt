/*
 * Lambda rendering each byte as two lowercase hex digits, e.g. 10 → 0a.
 */
package com.rallenix.posberry.nfc

private val hexByteFormat: (Byte) -> CharSequence = { "%02x".format(it) }
