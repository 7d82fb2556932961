package com.rallenix.posberry.webserver

/**
 * Verifica si un dispositivo está autorizado para acceder al servidor web,
 * consultando [StaticFileServer.isDeviceWhitelisted].
 *
 * @param macAddress Dirección MAC del dispositivo.
 * @return `true` si la MAC está en la whitelist, `false` en caso contrario.
 */
internal suspend fun StaticFileServer.isDeviceAuthorized(macAddress: String): Boolean {
    // This only delegates; the MAC string is passed through unchanged.
    return isDeviceWhitelisted(macAddress)
}
