/*
 * Shows the kiosk banner in one of three ways, depending on the configured banner type. It can be
 * a Lottie animation fetched from the configured URL, a muted looping MP4 read from the local
 * cache, or the bundled R.raw.banner animation. run() is the only entry point and does no loading
 * work itself: it toggles the two views' visibility and attaches Lottie and VideoView listeners.
 * Because it touches views, it has to run on the main thread.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfig
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader

/**
 * Configurador de banner con soporte para Lottie y Video MP4
 */
class ConfigurarBannerCoroutine(
    private val config: KioscoConfig,
    private val videoViewBanner: android.widget.VideoView?,
    private val animationBanner: com.airbnb.lottie.LottieAnimationView?,
    private val activity: KioscoFamiliasActivity
) {
    /**
     * isLottie() is checked before isVideo(), so a type answering true to both is treated as
     * Lottie, and a type matching neither drops to the bundled animation.
     */
    fun run() {
        when {
            config.videos.banner.isLottie() -> {
                // Cargar banner Lottie desde URL
                Log.d("KioscoFamilias", "📱 Detectado como Lottie, cargando...")
                // The catch covers exceptions thrown by these calls, the failure listener a load
                // that fails later. Either way the Lottie view ends up visible and the video view hidden.
                try {
                    // The video view is hidden before the Lottie request starts, so the two
                    // banners are never both visible while the remote animation loads.
                    videoViewBanner?.visibility = android.view.View.GONE
                    animationBanner?.visibility = android.view.View.VISIBLE
                    // Set before setAnimationFromUrl so that a load failing asynchronously is
                    // already covered; it swaps in the bundled animation instead of leaving the
                    // view empty.
                    animationBanner?.setFailureListener {
                        animationBanner?.setAnimation(R.raw.banner)
                        animationBanner?.playAnimation()
                    }
                    animationBanner?.setAnimationFromUrl(config.videos.banner.url)
                    animationBanner?.playAnimation()
                    // Logged right after the request is issued, not when the download completes,
                    // so it appears even if the failure listener later replaces the animation.
                    Log.d("KioscoFamilias", "✅ Banner Lottie cargado desde URL")
                } catch (e: Exception) {
                    Log.e("KioscoFamilias", "❌ Error cargando Lottie, usando fallback", e)
                    videoViewBanner?.visibility = android.view.View.GONE
                    animationBanner?.visibility = android.view.View.VISIBLE
                    animationBanner?.setAnimation(R.raw.banner)
                    animationBanner?.playAnimation()
                }
            }
            config.videos.banner.isVideo() -> {
                // Reproducir video MP4 desde caché local
                Log.d("KioscoFamilias", "🎥 Detectado como Video MP4, cargando...")
                // A null result and a path that does not exist both go to the else branch. That
                // branch only logs, leaving both views as they were before run() was called.
                val bannerVideoFile = KioscoVideoDownloader.getBannerVideoFile(activity)
                if (bannerVideoFile != null && bannerVideoFile.exists()) {
                    animationBanner?.visibility = android.view.View.GONE
                    videoViewBanner?.visibility = android.view.View.VISIBLE
                    videoViewBanner?.setVideoURI(android.net.Uri.fromFile(bannerVideoFile))
                    // Playback starts once the media is prepared: looping repeats the banner, and
                    // both channel volumes at 0 keep it silent.
                    videoViewBanner?.setOnPreparedListener { mp ->
                        mp.isLooping = true
                        mp.setVolume(0f, 0f)
                        mp.start()
                    }
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog. The banner simply disappears, with no fallback to the Lottie view.
                    videoViewBanner?.setOnErrorListener { _, _, _ ->
                        Log.e("KioscoFamilias", "Error reproduciendo video banner")
                        videoViewBanner?.visibility = android.view.View.GONE
                        true
                    }
                    Log.d("KioscoFamilias", "✅ Banner video MP4 cargado: ${bannerVideoFile.name}")
                } else {
                    Log.e("KioscoFamilias", "❌ Video banner no encontrado en caché")
                }
            }
            else -> {
                // Fallback: Cargar banner Lottie local
                Log.d("KioscoFamilias", "⚠️ Tipo desconocido: ${config.videos.banner.tipo}, usando fallback Lottie local")
                // Visibility is switched before the try, so if the bundled animation also fails,
                // the catch hides the Lottie view too and no banner remains.
                videoViewBanner?.visibility = android.view.View.GONE
                animationBanner?.visibility = android.view.View.VISIBLE
                try {
                    animationBanner?.setAnimation(R.raw.banner)
                    animationBanner?.playAnimation()
                } catch (e: Exception) {
                    Log.e("KioscoFamilias", "❌ Error cargando fallback Lottie: ${e.message}")
                    animationBanner?.visibility = android.view.View.GONE
                }
            }
        }
    }

}
