/*
 * Shows the kiosk checkout banner in one of three ways, chosen by config.videos.banner. A Lottie
 * type loads from the configured URL and falls back to the bundled R.raw.banner animation. A video
 * type plays the cached MP4 in a loop with no sound. Any other type goes straight to the bundled
 * animation. Both views are nullable and every access is null-safe, so a missing view just skips
 * its calls. A failed fallback hides the animation view rather than leaving it empty.
 */
package com.rallenix.posberry.kiosco

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.kiosco.config.KioscoConfig
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader

internal fun KioscoCobrarActivity.configurarBanner(
    config: KioscoConfig,
    videoViewBanner: VideoView?,
    animationBanner: LottieAnimationView?
) {
    // Detectar si es Lottie o Video
    if (config.videos.banner.isLottie()) {
        Log.d("KioscoCobrar", "📱 Detectado como Lottie")
        // This try only catches exceptions thrown while the view is being set up. A URL load that
        // fails later is reported to the failure listener instead.
        try {
            videoViewBanner?.visibility = View.GONE
            animationBanner?.visibility = View.VISIBLE
            // Cargar desde URL; si falla, usar la animación local
            animationBanner?.setFailureListener { error ->
                Log.e("KioscoCobrar", "❌ Error en Lottie desde URL, usando fallback local", error)
                try {
                    // This is the fallback inside the failure listener. If the bundled animation
                    // also fails, the view is hidden.
                    animationBanner.setAnimation(com.rallenix.posberry.R.raw.banner)
                    animationBanner.playAnimation()
                } catch (fallbackError: Exception) {
                    Log.e("KioscoCobrar", "❌ Error cargando fallback: ${fallbackError.message}")
                    animationBanner.visibility = View.GONE
                }
            }
            // The failure listener is registered before the load starts, so a failed load from
            // this URL reaches it.
            animationBanner?.setAnimationFromUrl(config.videos.banner.url)
            animationBanner?.playAnimation()
            Log.d("KioscoCobrar", "✅ Banner Lottie iniciado desde URL")
        } catch (e: Exception) {
            Log.e("KioscoCobrar", "❌ Error cargando Lottie, usando fallback", e)
            videoViewBanner?.visibility = View.GONE
            animationBanner?.visibility = View.VISIBLE
            try {
                animationBanner?.setAnimation(com.rallenix.posberry.R.raw.banner)
                animationBanner?.playAnimation()
            } catch (e2: Exception) {
                Log.e("KioscoCobrar", "❌ Error cargando fallback: ${e2.message}")
                animationBanner?.visibility = View.GONE
            }
        }
    } else if (config.videos.banner.isVideo()) {
        Log.d("KioscoCobrar", "🎥 Detectado como Video MP4")
        // If the file is null or missing, only an error is logged. Both views keep whatever
        // visibility they already had.
        val bannerVideoFile = KioscoVideoDownloader.getBannerVideoFile(this)
        if (bannerVideoFile != null && bannerVideoFile.exists()) {
            animationBanner?.visibility = View.GONE
            videoViewBanner?.visibility = View.VISIBLE
            videoViewBanner?.setVideoURI(Uri.fromFile(bannerVideoFile))
            // Playback starts only once the player is prepared. It loops and both channels are set
            // to volume 0, so the banner is silent.
            videoViewBanner?.setOnPreparedListener { mp ->
                mp.isLooping = true
                mp.setVolume(0f, 0f)
                mp.start()
            }
            videoViewBanner?.setOnErrorListener { mp, what, extra ->
                Log.e("KioscoCobrar", "Error reproduciendo video banner")
                videoViewBanner.visibility = View.GONE
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls a completion listener.
                true
            }
            Log.d("KioscoCobrar", "✅ Banner video MP4 cargado: ${bannerVideoFile.name}")
        } else {
            Log.e("KioscoCobrar", "❌ Video banner no encontrado en caché")
        }
    } else {
        // Any type for which neither isLottie nor isVideo is true ends up here, including an empty
        // or unrecognised tipo.
        Log.d("KioscoCobrar", "⚠️ Tipo desconocido: ${config.videos.banner.tipo}")
        // Mostrar animaciones por defecto
        videoViewBanner?.visibility = View.GONE
        animationBanner?.visibility = View.VISIBLE
        try {
            animationBanner?.setAnimation(com.rallenix.posberry.R.raw.banner)
            animationBanner?.playAnimation()
        } catch (e: Exception) {
            Log.e("KioscoCobrar", "❌ Error cargando fallback: ${e.message}")
            animationBanner?.visibility = View.GONE
        }
    }
}
