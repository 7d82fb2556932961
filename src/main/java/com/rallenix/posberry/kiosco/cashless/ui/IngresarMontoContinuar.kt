/*
 * Shows the continue label from the localized cashless texts as styled text within a row.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.rallenix.posberry.kiosco.i18n.KioscoTextos

@Composable
fun RowScope.IngresarMontoContinuar(t: KioscoTextos.Cashless) {
    // Set at 18 sp bold, so it outweighs the 16 sp semibold cancel label.
    Text(
        text = t.continuar,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
