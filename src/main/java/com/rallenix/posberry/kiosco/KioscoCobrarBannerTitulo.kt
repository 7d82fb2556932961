/*
 * Sets up the title banner with the same three-way choice as the main banner: Lottie from a URL,
 * cached MP4, or the bundled R.raw.banner. The choice and the URL come from config.videos.banner,
 * not from a separate title entry, so the title always shows the same kind of content as the main
 * banner. Its failures are handled on their own: a failed fallback or video error hides only the
 * title views. Both views are nullable and every access is null-safe.
 */
package com.rallenix.posberry.kiosco

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.kiosco.config.KioscoConfig
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader

internal fun KioscoCobrarActivity.configurarBannerTitulo(
    config: KioscoConfig,
    videoViewBannerTitulo: VideoView?,
    animationBannerTitulo: LottieAnimationView?
) {
    // Si el banner principal es Lottie, usar la misma animación para el título
    if (config.videos.banner.isLottie()) {
        Log.d("KioscoCobrar", "📱 Banner título detectado como Lottie")
        // Synchronous setup errors land in the catch below. An asynchronous URL failure goes to
        // the failure listener, which loads the bundled animation.
        try {
            videoViewBannerTitulo?.visibility = View.GONE
            animationBannerTitulo?.visibility = View.VISIBLE
            // Cargar desde URL; si falla, usar la animación local
            animationBannerTitulo?.setFailureListener { error ->
                Log.e("KioscoCobrar", "❌ Error en Lottie título desde URL, usando fallback local", error)
                try {
                    // If the bundled animation also fails inside the listener, only the title
                    // animation view is hidden.
                    animationBannerTitulo.setAnimation(com.rallenix.posberry.R.raw.banner)
                    animationBannerTitulo.playAnimation()
                } catch (fallbackError: Exception) {
                    Log.e("KioscoCobrar", "❌ Error cargando fallback título: ${fallbackError.message}")
                    animationBannerTitulo.visibility = View.GONE
                }
            }
            // The listener is attached before loading, so a failure of this URL load reaches it.
            animationBannerTitulo?.setAnimationFromUrl(config.videos.banner.url)
            animationBannerTitulo?.playAnimation()
            Log.d("KioscoCobrar", "✅ Banner título Lottie iniciado desde URL")
        } catch (e: Exception) {
            Log.e("KioscoCobrar", "❌ Error cargando Lottie título, usando fallback", e)
            videoViewBannerTitulo?.visibility = View.GONE
            animationBannerTitulo?.visibility = View.VISIBLE
            try {
                animationBannerTitulo?.setAnimation(com.rallenix.posberry.R.raw.banner)
                animationBannerTitulo?.playAnimation()
            } catch (e2: Exception) {
                Log.e("KioscoCobrar", "❌ Error cargando fallback título: ${e2.message}")
                animationBannerTitulo?.visibility = View.GONE
            }
        }
    } else if (config.videos.banner.isVideo()) {
        Log.d("KioscoCobrar", "🎥 Banner título detectado como Video MP4")
        // This reads the same cached file as the main banner. If it is absent, only an error is
        // logged and the visibility of both views is left unchanged.
        val bannerVideoFile = KioscoVideoDownloader.getBannerVideoFile(this)
        if (bannerVideoFile != null && bannerVideoFile.exists()) {
            animationBannerTitulo?.visibility = View.GONE
            videoViewBannerTitulo?.visibility = View.VISIBLE
            videoViewBannerTitulo?.setVideoURI(Uri.fromFile(bannerVideoFile))
            // The title video loops muted, with volume 0 on both channels, and starts only after
            // preparation.
            videoViewBannerTitulo?.setOnPreparedListener { mp ->
                mp.isLooping = true
                mp.setVolume(0f, 0f)
                mp.start()
            }
            videoViewBannerTitulo?.setOnErrorListener { mp, what, extra ->
                Log.e("KioscoCobrar", "Error reproduciendo video banner título")
                videoViewBannerTitulo.visibility = View.GONE
                // Returning true tells VideoView the error is handled, so no default error dialog
                // appears and no completion callback follows.
                true
            }
            Log.d("KioscoCobrar", "✅ Banner título video MP4 cargado: ${bannerVideoFile.name}")
        } else {
            Log.e("KioscoCobrar", "❌ Video banner título no encontrado en caché")
        }
    } else {
        // Unknown types skip any URL loading and use the bundled animation directly.
        Log.d("KioscoCobrar", "⚠️ Banner título tipo desconocido: ${config.videos.banner.tipo}")
        videoViewBannerTitulo?.visibility = View.GONE
        animationBannerTitulo?.visibility = View.VISIBLE
        try {
            animationBannerTitulo?.setAnimation(com.rallenix.posberry.R.raw.banner)
            animationBannerTitulo?.playAnimation()
        } catch (e: Exception) {
            Log.e("KioscoCobrar", "❌ Error cargando fallback título: ${e.message}")
            animationBannerTitulo?.visibility = View.GONE
        }
    }
}
