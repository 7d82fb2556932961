/*
 * Lists nine customer tax responsibility categories, with ordinals following declaration order.
 */
package com.rallenix.posberry.hasar

enum class TiposDeResponsabilidadesCliente {
    ResponsableInscripto,
    ResponsableExento,
    NoResponsable,
    ConsumidorFinal,
    NoCategorizado,
    Monotributo,
    MonotributoSocial,
    Eventual,
    EventualSocial
}
