package com.rallenix.posberry.clover

import android.view.View
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfig

/**
 * Configura el banner del kiosco
 * 
 * Intenta cargar el banner desde la URL configurada
 * Si falla, usa una animación de fallback
 */
internal fun configurarBanner(
    animationBanner: LottieAnimationView?,
    videoViewBanner: VideoView?,
    config: KioscoConfig
) {
    // Only the Lottie banner is shown. The video view stays hidden even when the configured URL
    // loads.
    try {
        animationBanner?.visibility = View.VISIBLE
        videoViewBanner?.visibility = View.GONE
        animationBanner?.setFailureListener {
            animationBanner?.setAnimation(R.raw.banner)
            animationBanner?.playAnimation()
        }
        animationBanner?.setAnimationFromUrl(config.videos.banner.url)
        animationBanner?.playAnimation()
    } catch (e: Exception) {
        // If loading from the configured URL throws or fails, the bundled R.raw.banner animation plays
        // instead.
        animationBanner?.setAnimation(R.raw.banner)
        animationBanner?.playAnimation()
    }
}
