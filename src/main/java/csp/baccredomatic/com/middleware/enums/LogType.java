package csp.baccredomatic.com.middleware.enums;

/**
 * Tipo de Log
 */
public enum  LogType {

    /**
     * Descripción del error
     */
    ERROR,

    /**
     * Debug
     */
    DEBUG,

    /**
     * Advertencia, cuando se notifica la presencia de una advertencia, esta se alamcenará bajo este tipo
     */
    WARNING,

    /**
     * Información cuando se desea almacenar una información relevante
     */
    INFORMATION,
    /**
     * Most severe level. It is declared last, so it has the highest ordinal.
     */
    CRITICAL;
}
