package com.rallenix.posberry.nfc

/** Lowercase hex of a single byte. */
private object BytesToHexLowercase : (Byte) -> CharSequence {
    /**
     * Negative bytes print as two digits, not sign-extended: -1 gives "ff", 10 gives "0a".
     */
    override fun invoke(b: Byte): CharSequence = "%02x".format(b)
}
