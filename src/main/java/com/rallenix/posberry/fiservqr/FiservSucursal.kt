package com.rallenix.posberry.fiservqr

// =============================================================================
// MODELOS
// =============================================================================
data class FiservSucursal(
    val sucursalId: Int,
    val nombre: String,
    val direccion: String?
)
