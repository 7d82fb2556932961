package com.rallenix.posberry.ventas

/**
 * Predicado que indica si el renglón es un renglón de recargo.
 */
internal val resetearCoeficiente: (RengVentas) -> Boolean = { rengVenta ->
            rengVenta.esRenglonRecargo
        }
