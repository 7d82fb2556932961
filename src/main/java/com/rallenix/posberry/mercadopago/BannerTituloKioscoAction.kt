/*
 * Shows the kiosk title banner as a Lottie animation by hiding its VideoView and loading
 * config.videos.banner.url. The bundled R.raw.banner animation plays instead when the load reports
 * failure or a call throws.
 */
package com.rallenix.posberry.mercadopago

import android.view.View
import android.widget.VideoView

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfig

import kotlinx.coroutines.CoroutineScope

/**
 * Action: Banner título en modo kiosco
 */
internal class BannerTituloKioscoAction(
    private val animationBannerTitulo: LottieAnimationView?,
    private val videoViewBannerTitulo: VideoView?,
    private val config: KioscoConfig
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            animationBannerTitulo?.visibility = View.VISIBLE
            videoViewBannerTitulo?.visibility = View.GONE
            // If loading from the configured URL throws or fails, the bundled R.raw.banner
            // animation plays instead.
            animationBannerTitulo?.setFailureListener {
                animationBannerTitulo?.setAnimation(R.raw.banner)
                animationBannerTitulo?.playAnimation()
            }
            // The listener is registered before the load starts, so a failure reported by the load
            // reaches it.
            animationBannerTitulo?.setAnimationFromUrl(config.videos.banner.url)
            animationBannerTitulo?.playAnimation()
        } catch (e: Exception) {
            // This runs for exceptions thrown directly by the calls above. A load failure reported
            // later goes to the listener instead.
            animationBannerTitulo?.setAnimation(R.raw.banner)
            animationBannerTitulo?.playAnimation()
        }
    }
}
