/*
 * Defines four fixed pieces of composable content for the NFC stress-test screen: a back-arrow
 * icon and three icon-plus-label rows for stop, start and clear. Each one is a val in an object,
 * so it is built once and the same instance is reused on every recomposition. The three rows have
 * a RowScope receiver, so they can only be called where a Row-scoped content slot is given, such
 * as a button body. The only outside state any of them reads is StressTestColors.LogText, used by
 * the clear row.
 */
package com.rallenix.posberry.nfc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object ComposableSingletonsNFCStressTestScreenKt {

    /**
     * This icon stands alone, so it carries the "Volver" content description that screen readers
     * announce.
     */
    internal val lambda_1: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            androidx.compose.material.icons.Icons.Filled.ArrowBack,
            "Volver"
        )
    }

    /**
     * The icon passes null as its description because the Text next to it already names the
     * action. The layout is an 18dp icon, a 4dp gap and SemiBold text.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Icon(
            androidx.compose.material.icons.Icons.Filled.Clear,
            null,
            modifier = androidx.compose.ui.Modifier
                .size(18.dp)
        )
        androidx.compose.foundation.layout.Spacer(
            androidx.compose.ui.Modifier
                .width(4.dp)
        )
        androidx.compose.material3.Text(
            "Detener",
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
        )
    }

    /**
     * This row has the same layout as the stop row and differs only in icon and label, so a change
     * to one row's sizing or spacing needs the same change in the other.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Icon(
            androidx.compose.material.icons.Icons.Filled.PlayArrow,
            null,
            modifier = androidx.compose.ui.Modifier
                .size(18.dp)
        )
        androidx.compose.foundation.layout.Spacer(
            androidx.compose.ui.Modifier
                .width(4.dp)
        )
        androidx.compose.material3.Text(
            "Iniciar Test",
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
        )
    }

    /**
     * This is a smaller, muted row: a 14dp icon and labelSmall text, both using LogText at 70%
     * alpha. Unlike the other two rows, the icon also carries its own "Limpiar" description.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Icon(
            androidx.compose.material.icons.Icons.Filled.Refresh,
            "Limpiar",
            modifier = androidx.compose.ui.Modifier
                .size(14.dp),
            tint = StressTestColors.LogText.copy(alpha = 0.7f)
        )
        androidx.compose.foundation.layout.Spacer(
            androidx.compose.ui.Modifier
                .width(4.dp)
        )
        androidx.compose.material3.Text(
            "Limpiar",
            color = StressTestColors.LogText.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
