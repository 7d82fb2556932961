/*
 * Formats one byte as two uppercase hex digits, so 10 gives "0A" and -1 gives "FF".
 */
package com.rallenix.posberry.nfc

private object WriteTagM0SigVerifyHex : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = "%02X".format(b)
}
