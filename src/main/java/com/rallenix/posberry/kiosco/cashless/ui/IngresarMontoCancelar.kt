/*
 * Shows the cancel label from the localized cashless texts as styled text within a row.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.rallenix.posberry.kiosco.i18n.KioscoTextos

@Composable
fun RowScope.IngresarMontoCancelar(t: KioscoTextos.Cashless) {
    // Set at 16 sp semibold, one step below the 18 sp bold continue label.
    Text(
        text = t.cancelar,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
