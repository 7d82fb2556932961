package com.rallenix.posberry.data

// Data class para representar el token de la web
data class Webtoken(val token: String, val expirationTime: Long)
