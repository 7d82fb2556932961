package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.runtime.MutableState

/** Callback de [SaldoYRecargaUnificadoCard]. Agrega un dígito al monto si tiene menos de 7 caracteres. */
internal fun agregarDigitoAlMonto(montoIngresado: MutableState<String>) =
    { digito: String ->
        if (montoIngresado.value.length < 7) montoIngresado.value = montoIngresado.value + digito
        Unit
    }
