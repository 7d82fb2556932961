/*
 * Package-level constants and flags for the scale product screen: two USB permission action
 * strings, the Bluetooth serial-port UUID, and printing state flags.
 */
package com.rallenix.posberry.productos

import java.util.UUID

private const val ACTION_USB_PERMISSION = "com.rallenix.ordenar.USB_PERMISSION"
private const val ACTION_USB_PERMISSION_ETIQUETA = "com.rallenix.posberry.USB_PERMISSION_ETIQUETA"

internal val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")


private var isUsbReceiverRegistered = false

internal var isPrinting = false
