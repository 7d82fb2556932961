/*
 * Lists four internal-tax modes, split into variable and fixed variants.
 */
package com.rallenix.posberry.hasar

enum class ModosDeImpuestosInternos {
    IIVariableKIVA,
    IIVariablePorcentual,
    IIFijoKIVA,
    IIFijoMonto
}
