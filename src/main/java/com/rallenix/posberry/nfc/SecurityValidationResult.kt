package com.rallenix.posberry.nfc

/**
 * Resultado de la validación de seguridad multitenant
 */
enum class SecurityValidationResult {
    /** Tarjeta válida y autorizada para esta empresa */
    VALIDA,
    
    /** Tarjeta pertenece a otra empresa */
    OTRA_EMPRESA,
    
    /** Firma inválida o tarjeta clonada */
    FIRMA_INVALIDA_CLONADA,
    
    /** Contador de escritura sospechoso */
    CONTADOR_SOSPECHOSO,
    
    /** Datos de seguridad incompletos */
    DATOS_INCOMPLETOS,
    
    /** Tarjeta virgen sin datos de seguridad */
    TARJETA_VIRGEN
}
