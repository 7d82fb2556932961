package com.rallenix.posberry.productos

/**
 * No-op callback for printing
 */
internal val EtiquetaGenericaCallback: (Boolean) -> Unit = { _ -> }
