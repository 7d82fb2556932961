package com.rallenix.posberry.configuracion

/**
 * The permission request's PendingIntent and the receiver's filter must use this same action
 * string, or the grant result is never matched.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"
