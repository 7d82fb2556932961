package com.rallenix.posberry.delivery

/**
 * Private to this file, so no code outside this file can use it.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_DETALLE_DELIVERY_FRAGMENT"
