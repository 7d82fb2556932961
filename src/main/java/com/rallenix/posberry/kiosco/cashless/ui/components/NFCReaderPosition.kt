package com.rallenix.posberry.kiosco.cashless.ui.components

/**
 * Dónde está el lector NFC del equipo, para indicar al cliente dónde apoyar la tarjeta
 * (String?.toNFCReaderPosition lee la preferencia). NONE oculta el indicador.
 */
enum class NFCReaderPosition {
    NONE,
    DEVICE_BACK,
    SCREEN_TOP,
    SCREEN_BOTTOM,
    SCREEN_LEFT,
    SCREEN_RIGHT,
    SCREEN_CENTER
}
