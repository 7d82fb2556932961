package com.rallenix.posberry.nfc

// Funciones de formateo
val M1ByteToHexFormatter: (Byte) -> CharSequence = { byte -> "%02X".format(byte) }
