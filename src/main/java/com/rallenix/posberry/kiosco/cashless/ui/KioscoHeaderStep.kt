/*
 * Draws the centered content of one numbered step marker. A completed step shows a white check
 * mark, and any other step shows its number, styled by whether it is the active step. The caller
 * supplies the circle size, the colors and the font size. isCompleted takes precedence over
 * isActive.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
internal fun KioscoHeaderStep(
    circleSize: Float,
    step: Int,
    isActive: Boolean,
    isCompleted: Boolean,
    primaryColor: Color,
    onPrimaryColor: Color,
    fontSize: TextUnit
) {
    Box(contentAlignment = Alignment.Center) {
        // circleSize is read as dp, so a value of 40 gives a 24 dp check icon, which has no
        // content description.
        if (isCompleted) {
            // Completed steps show a check mark at 60% of the circle size
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size((circleSize * 0.6f).dp),
                tint = Color.White
            )
        } else {
            Text(
                text = step.toString(),
                color = if (isActive) primaryColor else onPrimaryColor,
                fontSize = fontSize,
                fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
