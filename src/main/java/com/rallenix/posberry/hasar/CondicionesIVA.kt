/*
 * Lists three IVA conditions, with NoGravado at ordinal 0, Exento at 1 and Gravado at 2.
 */
package com.rallenix.posberry.hasar

enum class CondicionesIVA {
    NoGravado,
    Exento,
    Gravado
}
