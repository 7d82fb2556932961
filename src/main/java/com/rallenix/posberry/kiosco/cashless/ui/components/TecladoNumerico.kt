/*
 * Numeric keypad in Compose: three rows of digits 1–9, then a row with a blank slot, 0 and a
 * delete key. Sizes come from the current orientation, so the grid re-sizes when the device
 * rotates. Each digit key reports its own digit as a string through onDigito, while delete calls
 * onBorrar with no argument.
 */
package com.rallenix.posberry.kiosco.cashless.ui.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Grilla de teclado numérico adaptada por orientación.
 * En portrait: botones grandes (72dp); en landscape: botones medianos (56dp).
 */
@Composable
fun TecladoNumerico(
    onDigito: (String) -> Unit,
    onBorrar: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reading LocalConfiguration ties this composable to configuration changes, so a rotation
    // recomposes it with the new sizes.
    val configuration = LocalConfiguration.current
    val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val buttonSize: Dp = if (landscape) 56.dp else 72.dp
    val fontSize = if (landscape) 20.sp else 28.sp
    // Row width is three keys plus two gaps: portrait 3×72 + 2×12 = 240dp, landscape 3×56 + 2×8 =
    // 184dp.
    val spacing: Dp = if (landscape) 8.dp else 12.dp

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            TeclaNumero("1", buttonSize, fontSize, onDigito)
            TeclaNumero("2", buttonSize, fontSize, onDigito)
            TeclaNumero("3", buttonSize, fontSize, onDigito)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            TeclaNumero("4", buttonSize, fontSize, onDigito)
            TeclaNumero("5", buttonSize, fontSize, onDigito)
            TeclaNumero("6", buttonSize, fontSize, onDigito)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            TeclaNumero("7", buttonSize, fontSize, onDigito)
            TeclaNumero("8", buttonSize, fontSize, onDigito)
            TeclaNumero("9", buttonSize, fontSize, onDigito)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
            // An empty slot of key size keeps 0 under 8 and delete under 9, so the columns line up
            // with the rows above.
            Spacer(Modifier.size(buttonSize))
            TeclaNumero("0", buttonSize, fontSize, onDigito)
            // Delete uses the same size and corner shape as the digit keys, so the bottom row
            // matches the grid.
            FilledTonalButton(
                onClick = onBorrar,
                modifier = Modifier.size(buttonSize),
                shape = RoundedCornerShape(16.dp),
            ) {
                Text("⌫", fontSize = fontSize, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/**
 * One digit key that passes its own label to the shared callback, so the caller needs a single
 * handler for all ten digits.
 */
@Composable
private fun TeclaNumero(
    digito: String,
    size: Dp,
    fontSize: androidx.compose.ui.unit.TextUnit,
    onClick: (String) -> Unit,
) {
    // Keyed on onClick and digito, the lambda is rebuilt only when one of them changes, keeping
    // the same instance across other recompositions.
    val onPressed = remember(onClick, digito) { { onClick(digito) } }
    FilledTonalButton(
        onClick = onPressed,
        modifier = Modifier.size(size),
        shape = RoundedCornerShape(16.dp),
    ) {
        Text(digito, fontSize = fontSize, fontWeight = FontWeight.Medium)
    }
}
