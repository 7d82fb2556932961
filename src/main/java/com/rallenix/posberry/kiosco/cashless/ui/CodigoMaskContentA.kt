/*
 * Draws the entered code masked as one dot per character, tinted with the error color when
 * errorCodigo is set, and stacks a hint over it in a centered Box while the code is empty. It
 * reads only constructor values, so a changed code needs a new instance.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

class CodigoMaskContentA(
    private val codigoIngresado: String,
    private val errorCodigo: Boolean
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            // Only the length reaches the screen: "482" becomes three dots.
            val visible = "●".repeat(codigoIngresado.length)
            val color = if (errorCodigo) RecargaColors.Error else RecargaColors.TextPrimary
            Text(
                text = visible,
                style = MaterialTheme.typography.headlineMedium,
                color = color,
                letterSpacing = 8.sp
            )
            if (codigoIngresado.isEmpty()) {
                Text(
                    text = "Ingrese código",
                    style = MaterialTheme.typography.bodyLarge,
                    color = RecargaColors.TextSecondary
                )
            }
        }
    }
}
