package com.rallenix.posberry.pedidos

/**
 * Action name specific to this fragment's USB permission requests.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION_PEDIDOS_DETALLE_FRAGMENT"
