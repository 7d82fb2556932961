/*
 * Lists the customer document kinds, ending with TipoNinguno for no document.
 */
package com.rallenix.posberry.hasar

enum class TiposDeDocumentoCliente {
    TipoCUIT,
    TipoCUIL,
    TipoLE,
    TipoLC,
    TipoDNI,
    TipoPasaporte,
    TipoCI,
    TipoNinguno
}
