package com.rallenix.posberry.kiosco.cashless.ui

import com.airbnb.lottie.compose.LottieAnimationState

// Progress provider handed to the Lottie animation of the payment method card
internal fun medioPagoCardProgress(progress: LottieAnimationState): () -> Float = { progress.value }
