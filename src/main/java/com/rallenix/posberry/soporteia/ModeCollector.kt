package com.rallenix.posberry.soporteia

import kotlinx.coroutines.flow.collectLatest

// Helper para recolectar mode (función suspendida)
suspend fun SoporteIAActivity.collectMode() {
    // Nothing is collected without a session; otherwise this suspends while modes keep arriving.
    session?.mode?.collectLatest { mode ->
        onModeChanged(mode)
    }
}
