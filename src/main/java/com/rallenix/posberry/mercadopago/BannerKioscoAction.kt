/*
 * Shows the kiosk banner as a Lottie animation by hiding the VideoView and loading the animation
 * from the configured banner URL. The bundled R.raw.banner animation is the fallback both when the
 * load reports failure and when a call throws.
 */
package com.rallenix.posberry.mercadopago

import android.view.View
import android.widget.VideoView

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfig

import kotlinx.coroutines.CoroutineScope

/**
 * Action: Banner en modo kiosco
 */
internal class BannerKioscoAction(
    private val animationBanner: LottieAnimationView?,
    private val videoViewBanner: VideoView?,
    private val config: KioscoConfig
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            animationBanner?.visibility = View.VISIBLE
            videoViewBanner?.visibility = View.GONE
            // If loading from the configured URL throws or fails, the bundled R.raw.banner
            // animation plays.
            animationBanner?.setFailureListener {
                animationBanner.setAnimation(R.raw.banner)
                animationBanner.playAnimation()
            }
            // The failure listener is set before this call so that a failed load can switch to the
            // bundled animation. If the view is null, every step is skipped.
            animationBanner?.setAnimationFromUrl(config.videos.banner.url)
            animationBanner?.playAnimation()
        } catch (e: Exception) {
            animationBanner?.setAnimation(R.raw.banner)
            animationBanner?.playAnimation()
        }
    }
}
