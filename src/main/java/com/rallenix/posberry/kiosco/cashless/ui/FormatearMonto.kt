package com.rallenix.posberry.kiosco.cashless.ui

import com.rallenix.posberry.Globales

/** Monto con los decimales y separadores de la moneda configurada. */
internal fun formatearMonto(monto: Double): String = Globales.formatearMonedaDecimales(monto)
