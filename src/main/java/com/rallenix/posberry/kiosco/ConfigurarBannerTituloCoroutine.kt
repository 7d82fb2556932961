/*
 * Shows the title banner with the same three-way choice as the main banner: a remote Lottie
 * animation, a cached looping MP4, or the bundled R.raw.banner. The type and URL are read from
 * config.videos.banner, the same entry the main banner uses. run() only sets view visibility and
 * attaches listeners; the network load and video preparation finish later in those listeners. It
 * must be called on the main thread because it modifies views.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfig
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader

/**
 * Configurador de banner con soporte para Lottie y Video MP4
 */
class ConfigurarBannerTituloCoroutine(
    private val config: KioscoConfig,
    private val videoViewBannerTitulo: android.widget.VideoView?,
    private val animationBannerTitulo: com.airbnb.lottie.LottieAnimationView?,
    private val activity: KioscoFamiliasActivity
) {
    fun run() {

        // Branch order matters: isLottie() wins over isVideo(), and any other type value falls
        // through to the bundled animation.
        when {
            config.videos.banner.isLottie() -> {
                // Cargar banner Lottie desde URL
                Log.d("KioscoFamilias", "📱 Banner título detectado como Lottie")
                // The catch covers exceptions thrown by these calls, the failure listener a load
                // that fails later. The fallback still leaves the Lottie view visible and the video view hidden.
                try {
                    // The video view is hidden first so it cannot stay on screen behind the Lottie
                    // view while the remote animation loads.
                    videoViewBannerTitulo?.visibility = android.view.View.GONE
                    animationBannerTitulo?.visibility = android.view.View.VISIBLE
                    // Registered before the URL load starts. A load that fails asynchronously
                    // therefore falls back to the bundled animation rather than leaving the Lottie
                    // view blank.
                    animationBannerTitulo?.setFailureListener {
                        animationBannerTitulo?.setAnimation(R.raw.banner)
                        animationBannerTitulo?.playAnimation()
                    }
                    animationBannerTitulo?.setAnimationFromUrl(config.videos.banner.url)
                    animationBannerTitulo?.playAnimation()
                    // Only confirms that the request was issued; the actual download can still
                    // fail and reach the failure listener above.
                    Log.d("KioscoFamilias", "✅ Banner título Lottie cargado desde URL")
                } catch (e: Exception) {
                    Log.e("KioscoFamilias", "❌ Error cargando Lottie título, usando fallback", e)
                    videoViewBannerTitulo?.visibility = android.view.View.GONE
                    animationBannerTitulo?.visibility = android.view.View.VISIBLE
                    animationBannerTitulo?.setAnimation(R.raw.banner)
                    animationBannerTitulo?.playAnimation()
                }
            }
            config.videos.banner.isVideo() -> {
                // Reproducir video MP4 desde caché local
                Log.d("KioscoFamilias", "🎥 Banner título detectado como Video MP4")
                // If the cached file is absent or the lookup returns null, the else branch only
                // logs. Neither view's visibility changes, so whatever was showing before stays.
                val bannerVideoFile = KioscoVideoDownloader.getBannerVideoFile(activity)
                if (bannerVideoFile != null && bannerVideoFile.exists()) {
                    animationBannerTitulo?.visibility = android.view.View.GONE
                    videoViewBannerTitulo?.visibility = android.view.View.VISIBLE
                    videoViewBannerTitulo?.setVideoURI(android.net.Uri.fromFile(bannerVideoFile))
                    // Looping and zero volume on both channels make the title video a silent,
                    // endlessly repeating banner; start() is deferred until the player is
                    // prepared.
                    videoViewBannerTitulo?.setOnPreparedListener { mp ->
                        mp.isLooping = true
                        mp.setVolume(0f, 0f)
                        mp.start()
                    }
                    // Returning true tells VideoView the error is handled, which suppresses its
                    // default error dialog. The view is then hidden without switching to the
                    // Lottie fallback.
                    videoViewBannerTitulo?.setOnErrorListener { _, _, _ ->
                        Log.e("KioscoFamilias", "Error reproduciendo video banner landscape")
                        videoViewBannerTitulo?.visibility = android.view.View.GONE
                        true
                    }
                    Log.d("KioscoFamilias", "✅ Banner título video MP4 cargado: ${bannerVideoFile.name}")
                } else {
                    Log.e("KioscoFamilias", "❌ Video banner título no encontrado en caché")
                }
            }
            else -> {
                // Fallback: Cargar banner Lottie local
                Log.d("KioscoFamilias", "⚠️ Banner título tipo desconocido: ${config.videos.banner.tipo}, usando fallback")
                // Both views are set before the attempt. A failure in the catch hides the Lottie
                // view as well, leaving no title banner at all.
                videoViewBannerTitulo?.visibility = android.view.View.GONE
                animationBannerTitulo?.visibility = android.view.View.VISIBLE
                try {
                    animationBannerTitulo?.setAnimation(R.raw.banner)
                    animationBannerTitulo?.playAnimation()
                } catch (e: Exception) {
                    Log.e("KioscoFamilias", "❌ Error cargando fallback Lottie título: ${e.message}")
                    animationBannerTitulo?.visibility = android.view.View.GONE
                }
            }
        }
    }

}
