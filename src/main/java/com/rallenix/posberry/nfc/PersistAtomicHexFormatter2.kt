/*
 * Formats one byte as two uppercase hex digits, for example 10 to "0A".
 */
package com.rallenix.posberry.nfc

internal class PersistAtomicHexFormatter2 : (Byte) -> CharSequence {
    override fun invoke(it: Byte): CharSequence {
        val s = java.lang.String.format("%02X", it)
        return s
    }
}
