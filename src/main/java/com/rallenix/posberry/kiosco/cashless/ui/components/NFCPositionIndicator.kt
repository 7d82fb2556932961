/*
 * Converts a stored position string into an NFCReaderPosition and draws a full-size overlay that
 * puts a hint where the NFC reader sits. NFCPositionIndicator picks an alignment and padding from
 * the position and the screen orientation, then picks one of two private composables. For
 * positions on the screen it shows a looping Lottie scan animation, with an optional pulsing
 * circle behind it. For DEVICE_BACK it shows a small card with icons, a bouncing arrow and a
 * label. NONE draws nothing.
 */
package com.rallenix.posberry.kiosco.cashless.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rallenix.posberry.R

/**
 * Matching is exact and case-sensitive. Null or any other string gives NONE, so "Screen_Top" gives
 * NONE and no indicator is shown.
 */
fun String?.toNFCReaderPosition(): NFCReaderPosition {
    return when (this) {
        "device_back" -> NFCReaderPosition.DEVICE_BACK
        "screen_top" -> NFCReaderPosition.SCREEN_TOP
        "screen_bottom" -> NFCReaderPosition.SCREEN_BOTTOM
        "screen_left" -> NFCReaderPosition.SCREEN_LEFT
        "screen_right" -> NFCReaderPosition.SCREEN_RIGHT
        "screen_center" -> NFCReaderPosition.SCREEN_CENTER
        else -> NFCReaderPosition.NONE
    }
}

@Composable
fun NFCPositionIndicator(
    position: NFCReaderPosition,
    modifier: Modifier = Modifier,
    size: Dp = 120.dp,
    showPulse: Boolean = true
) {
    // Returns before reading the configuration or adding any layout, so NONE leaves the
    // composition empty.
    if (position == NFCReaderPosition.NONE) return

    val configuration = LocalConfiguration.current
    // Compares width and height in dp. A square screen counts as portrait, so it gets the portrait
    // padding.
    val isLandscape = configuration.screenWidthDp > configuration.screenHeightDp

    // The outer Box fills its space only so the alignment can push the inner Box against an edge
    // or the top. The inner padding then moves the indicator away from that edge.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = getAlignmentForPosition(position, isLandscape)
    ) {
        // Contenedor con padding según posición y orientación
        Box(
            modifier = Modifier.padding(getPaddingForPosition(position, isLandscape)),
            contentAlignment = Alignment.TopStart
        ) {
            // Only DEVICE_BACK gets the card. Every other value reaching here goes to the animated
            // indicator, because NONE has already returned.
            when (position) {
                NFCReaderPosition.DEVICE_BACK -> {
                    BackOfDeviceIndicator()
                }
                else -> {
                    ScreenPositionIndicator(size, showPulse, position)
                }
            }
        }
    }
}

@Composable
private fun ScreenPositionIndicator(
    size: Dp,
    showPulse: Boolean,
    position: NFCReaderPosition
) {
    // The composition loads from the raw resource and may be absent at first. The progress state
    // repeats the animation without end once the composition is ready.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.nfcscan)
    )
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    // Animación de pulso para indicar zona activa
    val infiniteTransition = rememberInfiniteTransition(label = "nfc_pulse")
    // Both pulse values share one transition with the same 1500 ms tween and Reverse mode. The
    // circle grows from 1 to 1.15 while its alpha falls from 0.4 to 0, so it fades as it expands
    // and comes back as it shrinks.
    val pulseScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse_scale"
    )
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.4f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse_alpha"
    )

    // The container is 1.8 times size so that the scaled pulse and the Lottie view fit inside it.
    // With the default 120 dp the box is 216 dp, the Lottie view is 180 dp, and the pulse circle
    // is 144 dp, growing to about 165.6 dp.
    Box(
        modifier = Modifier.size(size * 1.8f),
        contentAlignment = Alignment.Center
    ) {
        // Círculo de pulso (zona de detección)
        if (showPulse) {
            // Scale and alpha come before clip and background, so the whole clipped circle is
            // scaled and faded. Its fill alpha of 0.2 is multiplied by pulseAlpha, so it is at
            // most 0.08 visible.
            Box(
                modifier = Modifier
                    .size(size * 1.2f)
                    .scale(pulseScale)
                    .alpha(pulseAlpha)
                    .clip(CircleShape)
                    .background(NFCIndicatorColors.primary.copy(alpha = 0.2f))
            )
        }

        // Animación NFC Lottie
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(size * 1.5f)
        )
    }
}

/**
 * The card carries its own 24 dp outer padding, which adds to the top padding chosen for
 * DEVICE_BACK.
 */
@Composable
private fun BackOfDeviceIndicator() {
    Surface(
        modifier = Modifier.padding(24.dp),
        shape = RoundedCornerShape(16.dp),
        color = NFCIndicatorColors.background,
        shadowElevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(20.dp, 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Icono de dispositivo
            Icon(
                painter = painterResource(id = R.drawable.outline_phone_iphone_24),
                contentDescription = null,
                tint = NFCIndicatorColors.onSurface,
                modifier = Modifier.size(32.dp)
            )

            // Flecha hacia atrás con animación
            val infiniteTransition = rememberInfiniteTransition(label = "arrow_bounce")
            // The offset moves between 0 and -6 dp over 800 ms and reverses, so the arrow bobs up
            // by 6 dp and back.
            val arrowOffset by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = -6f,
                animationSpec = infiniteRepeatable(
                    animation = tween(800, easing = FastOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "arrow_offset"
            )

            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                tint = NFCIndicatorColors.primary,
                modifier = Modifier
                    .size(28.dp)
                    .offset(y = arrowOffset.dp)
                    .scale(scaleX = 1f, scaleY = -1f) // Voltear verticalmente para apuntar arriba
            )

            // Icono NFC
            Icon(
                painter = painterResource(id = R.drawable.outline_nfc_24),
                contentDescription = null,
                tint = NFCIndicatorColors.primary,
                modifier = Modifier.size(24.dp)
            )

            // Texto indicativo
            Text(
                text = "NFC en parte trasera",
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
                color = NFCIndicatorColors.onSurface
            )
        }
    }
}

/**
 * Center, back and any other value all align to top-center; only the side, top and bottom
 * positions use their matching edge.
 */
private fun getAlignmentForPosition(position: NFCReaderPosition, isLandscape: Boolean): Alignment {
    return when (position) {
        NFCReaderPosition.SCREEN_RIGHT -> Alignment.CenterEnd
        NFCReaderPosition.SCREEN_LEFT -> Alignment.CenterStart
        NFCReaderPosition.SCREEN_TOP -> Alignment.TopCenter
        NFCReaderPosition.SCREEN_BOTTOM -> Alignment.BottomCenter
        NFCReaderPosition.SCREEN_CENTER -> Alignment.TopCenter
        NFCReaderPosition.DEVICE_BACK -> Alignment.TopCenter
        else -> Alignment.TopCenter
    }
}

/**
 * Calcula el padding apropiado según la posición y orientación.
 */
private fun getPaddingForPosition(position: NFCReaderPosition, isLandscape: Boolean): PaddingValues {
    // The horizontal value is also used for top and bottom positions. A bottom reader in portrait
    // gets 24 + 48 = 72 dp of bottom padding, and 80 dp in landscape.
    val horizontalPadding = if (isLandscape) 32.dp else 24.dp
    // Landscape removes the top gap for centre, back and other positions, since verticalPadding
    // becomes 0 dp.
    val verticalPadding = if (isLandscape) 0.dp else 8.dp

    return when (position) {
        NFCReaderPosition.SCREEN_RIGHT -> PaddingValues(end = horizontalPadding)
        NFCReaderPosition.SCREEN_LEFT -> PaddingValues(start = horizontalPadding)
        NFCReaderPosition.SCREEN_TOP -> PaddingValues(top = horizontalPadding)
        NFCReaderPosition.SCREEN_BOTTOM -> PaddingValues(bottom = horizontalPadding + 48.dp)
        NFCReaderPosition.SCREEN_CENTER -> PaddingValues(top = verticalPadding)
        NFCReaderPosition.DEVICE_BACK -> PaddingValues(top = verticalPadding)
        else -> PaddingValues(top = verticalPadding)
    }
}
