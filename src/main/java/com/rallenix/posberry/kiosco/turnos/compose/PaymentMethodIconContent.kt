package com.rallenix.posberry.kiosco.turnos.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Contenido de la tarjeta de un método de pago.
 *
 * Dibuja el icono del recurso drawable indicado, centrado en un [Box] que
 * ocupa todo el espacio disponible, con tamaño fijo de 24dp y tinte blanco.
 *
 * @param iconRes ID del recurso drawable que representa el icono del método de pago.
 */
class PaymentMethodIconContent(
    private val iconRes: Int
) {

    /**
     * Dibuja el icono centrado dentro de la tarjeta.
     *
     * @receiver Alcance de columna proporcionado por la tarjeta.
     */
    @Composable
    fun ColumnScope.PaymentMethodIconContent(

    ) {
        // The Box fills the card, so the 24dp icon stays centered whatever size the card has.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription makes accessibility services skip the icon, and the white
            // tint replaces the drawable's own colors.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )
        }
    }
}
