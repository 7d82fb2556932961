/*
 * Renders one byte as two uppercase hex digits, for example 10 gives 0A and -1 gives FF.
 */
package com.rallenix.posberry.nfc

val ByteToHexFormatter: (Byte) -> CharSequence = { byte -> "%02X".format(byte) }
