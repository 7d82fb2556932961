/*
 * Shared constants for this package: broadcast action and extra names, request codes, and one
 * mutable code value.
 */
package com.rallenix.posberry.ventastablet

/**
 * A var, not a constant, so any code in the module can change it at runtime.
 */
internal var UPDATE_MAIN_CODE = 0
internal const val STORAGE_REQUEST_CODE = 0
private const val DEBUG_TAG = "GesturesTag"

/**
 * Broadcast action whose message travels in the EXTRA_ERROR_MESSAGE extra.
 */
const val ACTION_PRINTER_ERROR = "com.rallenix.posberry.ACTION_PRINTER_ERROR"
const val EXTRA_ERROR_MESSAGE = "error_message"

/**
 * Four distinct USB permission actions, so each permission result can be matched to the flow that
 * asked for it.
 */
const val ACTION_USB_PERMISSION_CIERRE = "com.rallenix.posberry.USB_PERMISSION_CIERRE"
const val ACTION_USB_PERMISSION_VENTA = "com.rallenix.posberry.USB_PERMISSION_VENTA"
const val ACTION_USB_PERMISSION_CIERRE_MESA = "com.rallenix.posberry.USB_PERMISSION_CIERRE_MESA"
const val ACTION_USB_PERMISSION_MOVIMIENTO = "com.rallenix.posberry.USB_PERMISSION_MOVIMIENTO"

/** Dirección del archivo de versión que consulta getVersionInfo (la misma que fetchVersionInfo). */
internal const val VERSION_URL = "https://updates.example/app/version.json"
