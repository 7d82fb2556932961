package com.rallenix.posberry.recibos

/**
 * Intent action for this screen's USB permission request, private to this file.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY"
