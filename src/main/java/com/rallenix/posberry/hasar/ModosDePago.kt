/*
 * Lists two payment modes: Pagar and Anular, ordinals 0 and 1.
 */
package com.rallenix.posberry.hasar

enum class ModosDePago {
    Pagar,
    Anular
}
