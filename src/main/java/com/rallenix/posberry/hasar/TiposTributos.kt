/*
 * Lists the tax and perception categories, from SinImpuestos through OtrosTributos, in declaration
 * order.
 */
package com.rallenix.posberry.hasar

enum class TiposTributos {
    SinImpuestos,
    ImpuestosNacionales,
    ImpuestosProvinciales,
    ImpuestosMunicipales,
    ImpuestosInternos,
    IIBB,
    PercepcionIVA,
    PercepcionIIBB,
    PercepcionImpuestosMunicipales,
    OtrasPercepciones,
    ImpuestoInternoItem,
    OtrosTributos
}
