/*
 * Formats one byte as two uppercase hex digits, so 0 gives 00 and -1 gives FF.
 */
package com.rallenix.posberry.nfc

val ByteToHexStringFormatter: (Byte) -> CharSequence = { byte -> "%02X".format(byte) }
