/*
 * Formats one byte as two uppercase hex digits, so 15 gives 0F and -128 gives 80.
 */
package com.rallenix.posberry.nfc

val M1ByteToHexSecondFormatter: (Byte) -> CharSequence = { byte -> "%02X".format(byte) }
