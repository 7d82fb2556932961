/*
 * Two choices: print a subtotal or not.
 */
package com.rallenix.posberry.hasar

enum class ImpresionSubtotal {
    ImprimeSubtotal,
    NoImprimeSubtotal
}
