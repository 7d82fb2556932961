/*
 * Feeds session status into onStatusChanged; returns at once when session or status is null.
 */
package com.rallenix.posberry.soporteia

import kotlinx.coroutines.flow.collectLatest

suspend fun SoporteIAActivity.collectStatus() {
    session?.status?.collectLatest { status ->
        onStatusChanged(status)
    }
}
