package com.rallenix.posberry.notifications

import java.util.Date

/**
 * Una notificación del centro de notificaciones; actionData lleva lo que necesita su acción (por
 * ejemplo la MAC del dispositivo que pide acceso).
 */
data class NotificationItem(
    val id: String,
    val type: NotificationType,
    val title: String,
    val message: String,
    val timestamp: Date,
    val actionData: Map<String, String> = emptyMap(),
    val isRead: Boolean = false
)
