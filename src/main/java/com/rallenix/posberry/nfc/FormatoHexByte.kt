/*
 * Turns one byte into two uppercase hex digits; a negative byte such as -1 gives "FF".
 */
package com.rallenix.posberry.nfc

internal val formatoHexByte: (Byte) -> CharSequence = { "%02X".format(it) }
