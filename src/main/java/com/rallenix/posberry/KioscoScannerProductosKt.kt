/*
 * Declares a log tag; being private, it is visible only within this file.
 */
package com.rallenix.posberry

private const val TAG = "KioscoScannerProductos"
