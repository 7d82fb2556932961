package com.rallenix.posberry.ventastablet

import java.security.Provider

// Extensión para Provider: nombre y versión
fun Provider.securityProviderInfo(): String {
    // Name and version joined by one space; version is a double.
    return "${this.name} ${this.version}"
}
