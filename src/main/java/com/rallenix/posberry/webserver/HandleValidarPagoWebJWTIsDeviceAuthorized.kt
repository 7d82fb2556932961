/*
 * Delegates the device check to the server's whitelist lookup by MAC address.
 */
package com.rallenix.posberry.webserver

private suspend fun HandleValidarPagoWebJWTIsDeviceAuthorized(server: StaticFileServer, macAddress: String) =
    server.isDeviceWhitelisted(macAddress)
