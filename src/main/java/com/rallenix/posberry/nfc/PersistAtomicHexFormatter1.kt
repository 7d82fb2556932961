/*
 * Turns one byte into two uppercase hex digits, for example -1 to "FF".
 */
package com.rallenix.posberry.nfc

internal class PersistAtomicHexFormatter1 : (Byte) -> CharSequence {
    override fun invoke(it: Byte): CharSequence {
        val s = java.lang.String.format("%02X", it)
        return s
    }
}
