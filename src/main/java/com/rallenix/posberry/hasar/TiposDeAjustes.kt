/*
 * Lists three adjustment kinds: negative, positive and a general bonus.
 */
package com.rallenix.posberry.hasar

enum class TiposDeAjustes {
    AjusteNeg,
    AjustePos,
    BonificacionGeneral
}
