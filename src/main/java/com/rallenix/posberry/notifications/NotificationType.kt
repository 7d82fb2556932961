package com.rallenix.posberry.notifications

enum class NotificationType {
    /** Un dispositivo nuevo pide acceso al servidor local; se aprueba o rechaza desde la lista. */
    DEVICE_REGISTRATION
}
