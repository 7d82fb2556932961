package com.rallenix.posberry.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date
import java.util.UUID

class NotificationViewModel : ViewModel() {
    // LiveData para manejar las notificaciones
    private val _notifications = MutableLiveData<List<NotificationItem>>(emptyList())
    val notifications: LiveData<List<NotificationItem>> = _notifications
    
    // LiveData para el contador de notificaciones no leídas
    private val _unreadCount = MutableLiveData(0)
    val unreadCount: LiveData<Int> = _unreadCount
    
    // Función para agregar una nueva notificación con datos de acción
    fun addNotification(type: NotificationType, title: String, message: String, data: Map<String, String> = emptyMap()) {
        val newNotification = NotificationItem(
            id = UUID.randomUUID().toString(),
            type = type,
            title = title,
            message = message,
            timestamp = Date(),
            actionData = data,
            isRead = false
        )
        
        val currentList = _notifications.value.orEmpty().toMutableList()
        currentList.add(0, newNotification) // Agregar al inicio para mostrar más recientes primero
        _notifications.value = currentList
        
        updateUnreadCount()
    }
    
    // Función para eliminar una notificación específica
    fun removeNotification(notificationId: String) {
        val currentList = _notifications.value.orEmpty().toMutableList()
        currentList.removeAll { it.id == notificationId }
        _notifications.value = currentList
        
        updateUnreadCount()
    }
    
    // Función para marcar una notificación como leída
    fun markAsRead(notificationId: String) {
        val currentList = _notifications.value.orEmpty().toMutableList()
        val index = currentList.indexOfFirst { it.id == notificationId }
        if (index != -1) {
            val notification = currentList[index]
            currentList[index] = notification.copy(isRead = true)
            _notifications.value = currentList
            
            updateUnreadCount()
        }
    }
    
    // Función para marcar todas las notificaciones como leídas
    fun markAllAsRead() {
        val currentList = _notifications.value.orEmpty().map { it.copy(isRead = true) }
        _notifications.value = currentList
        
        updateUnreadCount()
    }
    
    // Función para limpiar todas las notificaciones
    fun clearAllNotifications() {
        _notifications.value = emptyList()
        updateUnreadCount()
    }
    
    // Función para obtener datos de acción de una notificación por ID
    fun getNotificationActionData(notificationId: String): Map<String, String>? {
        return _notifications.value.orEmpty()
            .firstOrNull { it.id == notificationId }
            ?.actionData
    }
    
    // Función privada para actualizar el contador de no leídas
    private fun updateUnreadCount() {
        val count = _notifications.value.orEmpty().count { !it.isRead }
        _unreadCount.value = count
    }
}
