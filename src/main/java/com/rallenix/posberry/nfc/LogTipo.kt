package com.rallenix.posberry.nfc

/**
 * Tipos de mensaje en el log
 */
enum class LogTipo {
    /**
     * INFO is the tipo a LogEntry gets when none is given.
     */
    INFO,       // Informativo
    SUCCESS,    // Éxito
    ERROR,      // Error
    WARNING,    // Advertencia
    HEADER,     // Encabezado/separador
    CHARGE,     // Operación de carga
    SALE        // Operación de venta
}
