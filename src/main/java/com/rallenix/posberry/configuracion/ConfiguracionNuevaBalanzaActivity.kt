package com.rallenix.posberry.configuracion

/**
 * The package prefix keeps this action string distinct from other apps' actions.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"
