package com.rallenix.posberry.mercadopago

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfig

/**
 * Muestra banner Lottie
 */
private suspend fun ConfirmarMercadoPagoPointPlusActivity.mostrarBannerLottie(
    animationBannerTitulo: LottieAnimationView?,
    config: KioscoConfig
) {
    try {
        animationBannerTitulo?.visibility = LottieAnimationView.VISIBLE
        animationBannerTitulo?.setFailureListener {
            animationBannerTitulo.setAnimation(R.raw.banner)
            animationBannerTitulo.playAnimation()
        }
        animationBannerTitulo?.setAnimationFromUrl(config.videos.banner.url)
        animationBannerTitulo?.playAnimation()
    } catch (e: Exception) {
        // Any exception while loading from the configured URL falls back to the bundled
        // R.raw.banner animation, as does a failed load through the listener above.
        animationBannerTitulo?.setAnimation(R.raw.banner)
        animationBannerTitulo?.playAnimation()
    }
}
