package com.rallenix.posberry

/**
 * Representa una actualización disponible para la aplicación
 */
class Actualizacion(
    var versionCode: Int,
    var versionName: String,
    var versionNotes: String
)
