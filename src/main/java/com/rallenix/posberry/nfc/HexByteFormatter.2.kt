package com.rallenix.posberry.nfc

// Formatea un byte como dos dígitos hexadecimales en mayúsculas
internal object HexByteFormatter : (Byte) -> CharSequence {
    /**
     * For example, byte -1 gives "FF" and 10 gives "0A".
     */
    override fun invoke(byte: Byte): CharSequence = "%02X".format(byte)
}
