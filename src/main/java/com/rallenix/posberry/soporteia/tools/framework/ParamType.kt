package com.rallenix.posberry.soporteia.tools.framework

/**
 * Declared type of a parameter. OBJECT is a JSON object and ARRAY a list.
 */
enum class ParamType {
    STRING,     // Texto libre
    INTEGER,    // Número entero
    BOOLEAN,    // true/false
    DOUBLE,     // Número decimal
    OBJECT,     // JSON object
    ARRAY       // Lista
}
