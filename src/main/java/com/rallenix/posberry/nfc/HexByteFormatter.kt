package com.rallenix.posberry.nfc

// Formatea un byte como dos dígitos hexadecimales en mayúsculas
object HexByteFormatter : (Byte) -> CharSequence {
    /**
     * Two uppercase hex digits per byte: 10 gives "0A", -1 gives "FF".
     */
    override fun invoke(b: Byte): CharSequence = "%02X".format(b)
}
