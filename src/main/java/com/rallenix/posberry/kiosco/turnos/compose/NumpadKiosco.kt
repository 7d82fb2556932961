/*
 * Draws a twelve-key numeric keypad as four rows of three keys and reports presses through three
 * callbacks. Digit keys send their digit as a one-character string to onNumberClick, CE calls
 * onClearClick, and the bottom-right key calls onDeleteClick. The keypad keeps no state of its
 * own, so the caller holds the entered value and decides what clear and delete do to it.
 * NumpadButton and NumpadDeleteButton use the same sizing, clipping and click chain and differ
 * only in showing text or an icon.
 */
package com.rallenix.posberry.kiosco.turnos.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rallenix.posberry.R

/**
 * Composable para el teclado numérico del kiosco
 *
 * Características:
 * - 12 botones (números 1-9, clear, 0, backspace)
 * - Layout 3x4 (3 columnas)
 * - Altura de botones ocupa todo el espacio disponible
 * - Bordes redondeados
 *
 * @param onNumberClick Callback cuando se presiona un número
 * @param onDeleteClick Callback cuando se presiona delete
 * @param onClearClick Callback cuando se presiona clear
 * @param deleteContentDesc Descripción accesible del botón backspace
 * @param modifier Modificador de Compose
 */
@Composable
fun NumpadKiosco(
    onNumberClick: (String) -> Unit,
    onDeleteClick: () -> Unit,
    onClearClick: () -> Unit,
    deleteContentDesc: String = "Delete",
    modifier: Modifier = Modifier
) {
    // These styling values are built once per composition and passed to every key, so all twelve
    // keys share one shape and background; only the CE text color and the delete icon color
    // differ.
    val buttonShape = RoundedCornerShape(16.dp)
    val buttonTextColor = Color(0xFF1E293B)
    val buttonDeleteIconColor = Color(0xFFDC2626)
    val buttonClearTextColor = Color(0xFF94A3B8)
    val buttonDefaultColor = Color(0xFFF1F5F9)

    // Each row takes weight 1f of the height left after padding and gaps; for example, 400dp tall
    // gives 400 − 16 padding − 3×8 gaps = 360dp, so each row is 90dp.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Fila 1: 1, 2, 3
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The key shows the literal "1" and sends another literal "1", so a label and its sent
            // digit must be changed together. Weight 1f splits the row width evenly; for example,
            // 284dp of inner width minus two 8dp gaps leaves about 89.3dp per key.
            NumpadButton(
                text = "1",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("1") }
            )
            // Same pattern as the key above: the label and the sent string are the same digit.
            NumpadButton(
                text = "2",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("2") }
            )
            NumpadButton(
                text = "3",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("3") }
            )
        }

        // Fila 2: 4, 5, 6
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The second row repeats the first row's layout, so its keys line up in the same three
            // columns.
            NumpadButton(
                text = "4",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("4") }
            )
            NumpadButton(
                text = "5",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("5") }
            )
            NumpadButton(
                text = "6",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("6") }
            )
        }

        // Fila 3: 7, 8, 9
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The third row keeps the same per-key weight, so each column stays the same width in
            // every row.
            NumpadButton(
                text = "7",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("7") }
            )
            NumpadButton(
                text = "8",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("8") }
            )
            NumpadButton(
                text = "9",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("9") }
            )
        }

        // Fila 4: CE, 0, ⌫
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // CE goes to onClearClick instead of onNumberClick, so the caller never gets "CE" as
            // entered text; its lighter gray text is the only thing that sets it apart visually.
            NumpadButton(
                text = "CE",
                textColor = buttonClearTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onClearClick() }
            )
            // The 0 key sits in the middle column of the bottom row and sends "0" the same way the
            // other digit keys send theirs.
            NumpadButton(
                text = "0",
                textColor = buttonTextColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                modifier = Modifier.weight(1f),
                onClick = { onNumberClick("0") }
            )
            // Delete uses its own composable because it shows an icon; deleteContentDesc is passed
            // through so accessibility services have a label for a key with no visible text.
            NumpadDeleteButton(
                iconColor = buttonDeleteIconColor,
                backgroundColor = buttonDefaultColor,
                shape = buttonShape,
                contentDesc = deleteContentDesc,
                modifier = Modifier.weight(1f),
                onClick = { onDeleteClick() }
            )
        }
    }
}

/**
 * Botón numérico individual del numpad
 */
@Composable
private fun NumpadButton(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    shape: RoundedCornerShape,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The modifier order matters: clip comes before background so the fill takes the rounded
    // shape, and before clickable so the press ripple stays inside the corners. fillMaxHeight
    // stretches the key to the weighted row height.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clip(shape)
            .background(backgroundColor)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The font size is fixed at 28sp and does not scale with key size, so very short rows can
        // crop the label.
        Text(
            text = text,
            color = textColor,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Botón delete (backspace) del numpad con icono
 *
 * Muestra un icono en lugar de texto
 */
@Composable
private fun NumpadDeleteButton(
    iconColor: Color,
    backgroundColor: Color,
    shape: RoundedCornerShape,
    contentDesc: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This chain matches NumpadButton exactly; keep the two in sync, or the delete key will differ
    // in size, corners or press feedback from its neighbours.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clip(shape)
            .background(backgroundColor)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The icon is fixed at 32dp regardless of key size. tint repaints the drawable in
        // iconColor, and contentDescription is the text that accessibility services read for this
        // key.
        Icon(
            painter = painterResource(id = R.drawable.ic_backspace),
            contentDescription = contentDesc,
            modifier = Modifier.size(32.dp),
            tint = iconColor
        )
    }
}
