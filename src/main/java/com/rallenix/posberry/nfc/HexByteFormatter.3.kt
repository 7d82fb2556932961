package com.rallenix.posberry.nfc

/**
 * Getter builds a new lambda on each read; -1 formats as FF, 10 as 0A.
 */
val HexByteFormatter: (Byte) -> CharSequence get() =
    { "%02X".format(it) }
