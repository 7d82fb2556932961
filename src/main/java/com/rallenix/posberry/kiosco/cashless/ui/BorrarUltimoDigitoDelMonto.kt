package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.runtime.MutableState

/** Callback de [SaldoYRecargaUnificadoCard]. Borra último dígito del monto. */
internal fun borrarUltimoDigitoDelMonto(montoIngresado: MutableState<String>) =
    { if (montoIngresado.value.isNotEmpty()) montoIngresado.value = montoIngresado.value.dropLast(1) }
