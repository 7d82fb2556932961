/*
 * Chooses how the kiosk banner is shown from config.videos.banner. It can load a Lottie animation
 * from its URL, play a cached MP4 in a VideoView, or fall back to the bundled R.raw.banner
 * animation. The two views are alternatives, so each branch hides one before showing the other.
 * The video path only plays a file returned by KioscoVideoDownloader.getBannerVideoFile that
 * already exists on disk.
 */
package com.rallenix.posberry.kiosco

import android.net.Uri
import android.util.Log
import android.widget.VideoView

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.kiosco.config.KioscoConfig
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader

internal fun KioscoProductosActivity.configurarBanner(
    config: KioscoConfig,
    videoViewBanner: VideoView?,
    animationBanner: LottieAnimationView?
) {
    // isLottie is tested first, so a banner passing both tests is shown as Lottie; one passing
    // neither, such as an unrecognized tipo, gets the local fallback.
    when {
        config.videos.banner.isLottie() -> {
            Log.d("KioscoProductos", "📱 Detectado como Lottie, cargando...")
            try {
                videoViewBanner?.visibility = android.view.View.GONE
                animationBanner?.visibility = android.view.View.VISIBLE
                // Set before the URL load so that a load failure reported through the listener
                // swaps in the bundled animation; the catch below only sees exceptions thrown
                // synchronously.
                animationBanner?.setFailureListener {
                    animationBanner?.setAnimation(com.rallenix.posberry.R.raw.banner)
                    animationBanner?.playAnimation()
                }
                animationBanner?.setAnimationFromUrl(config.videos.banner.url)
                animationBanner?.playAnimation()
                Log.d("KioscoProductos", "✅ Banner Lottie cargado desde URL")
            } catch (e: Exception) {
                Log.e("KioscoProductos", "❌ Error cargando Lottie, usando fallback", e)
                videoViewBanner?.visibility = android.view.View.GONE
                animationBanner?.visibility = android.view.View.VISIBLE
                animationBanner?.setAnimation(com.rallenix.posberry.R.raw.banner)
                animationBanner?.playAnimation()
            }
        }

        config.videos.banner.isVideo() -> {
            Log.d("KioscoProductos", "🎥 Detectado como Video MP4, cargando...")

            val bannerVideoFile = KioscoVideoDownloader.getBannerVideoFile(this)

            // When the file is null or missing, neither view's visibility is changed, so the
            // banner area keeps whatever it showed before.
            if (bannerVideoFile != null && bannerVideoFile.exists()) {
                animationBanner?.visibility = android.view.View.GONE
                videoViewBanner?.visibility = android.view.View.VISIBLE

                videoViewBanner?.setVideoURI(Uri.fromFile(bannerVideoFile))

                // Looping at zero volume makes the banner repeat silently once the player is
                // ready.
                videoViewBanner?.setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.setVolume(0f, 0f)
                    mp.start()
                }

                videoViewBanner?.setOnErrorListener { _, _, _ ->
                    Log.e("KioscoProductos", "Error reproduciendo video banner")
                    videoViewBanner.visibility = android.view.View.GONE
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and does not fire its completion listener.
                    true
                }

                Log.d("KioscoProductos", "✅ Banner video MP4 cargado: ${bannerVideoFile.name}")
            } else {
                Log.e("KioscoProductos", "❌ Video banner no encontrado en caché")
            }
        }

        else -> {
            Log.d("KioscoProductos", "⚠️ Tipo desconocido: ${config.videos.banner.tipo}, usando fallback Lottie local")
            videoViewBanner?.visibility = android.view.View.GONE
            animationBanner?.visibility = android.view.View.VISIBLE
            try {
                animationBanner?.setAnimation(com.rallenix.posberry.R.raw.banner)
                animationBanner?.playAnimation()
            } catch (e: Exception) {
                Log.e("KioscoProductos", "❌ Error cargando fallback Lottie: ${e.message}")
                // If even the bundled animation fails, both views end up hidden.
                animationBanner?.visibility = android.view.View.GONE
            }
        }
    }
}
