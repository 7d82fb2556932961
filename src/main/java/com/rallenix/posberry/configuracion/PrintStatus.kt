/*
 * Enumerates three print states, ordered PENDING, SENT, FAILED.
 */
package com.rallenix.posberry.configuracion

enum class PrintStatus {
    PENDING,
    SENT,
    FAILED
}
