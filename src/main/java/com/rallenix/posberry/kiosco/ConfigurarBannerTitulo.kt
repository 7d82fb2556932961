/*
 * Sets up the title banner with the same three-way choice as the main banner: a Lottie animation
 * from a URL, a cached MP4, or the bundled R.raw.banner animation. It reads the same
 * config.videos.banner entry and the same KioscoVideoDownloader banner file. Both banners
 * therefore show the same content, each in its own pair of views. Within the pair, only one view
 * is made visible at a time.
 */
package com.rallenix.posberry.kiosco

import android.net.Uri
import android.util.Log
import android.widget.VideoView

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader

internal fun KioscoProductosActivity.configurarBannerTitulo(
    config: com.rallenix.posberry.kiosco.config.KioscoConfig,
    videoViewBannerTitulo: VideoView?,
    animationBannerTitulo: LottieAnimationView?
) {
    // The Lottie test wins over the video test; a banner that passes neither, such as an
    // unrecognized tipo, takes the else branch.
    when {
        config.videos.banner.isLottie() -> {
            Log.d("KioscoProductos", "📱 Banner título detectado como Lottie")
            try {
                videoViewBannerTitulo?.visibility = android.view.View.GONE
                animationBannerTitulo?.visibility = android.view.View.VISIBLE
                // The listener covers a URL load that fails after setAnimationFromUrl returns,
                // replacing it with the bundled animation.
                animationBannerTitulo?.setFailureListener {
                    animationBannerTitulo?.setAnimation(com.rallenix.posberry.R.raw.banner)
                    animationBannerTitulo?.playAnimation()
                }
                animationBannerTitulo?.setAnimationFromUrl(config.videos.banner.url)
                animationBannerTitulo?.playAnimation()

                Log.d("KioscoProductos", "✅ Banner título Lottie cargado desde URL")
            } catch (e: Exception) {
                // Any exception from the URL load or playAnimation, like a failed load reported to
                // the failure listener, switches to the bundled R.raw.banner animation.
                Log.e("KioscoProductos", "❌ Error cargando Lottie título, usando fallback", e)

                videoViewBannerTitulo?.visibility = android.view.View.GONE
                animationBannerTitulo?.visibility = android.view.View.VISIBLE
                animationBannerTitulo?.setAnimation(com.rallenix.posberry.R.raw.banner)
                animationBannerTitulo?.playAnimation()
            }
        }

        config.videos.banner.isVideo() -> {
            Log.d("KioscoProductos", "🎥 Banner título detectado como Video MP4")

            val bannerVideoFile = KioscoVideoDownloader.getBannerVideoFile(this)

            // A null or absent file only logs an error and leaves both views' visibility
            // untouched.
            if (bannerVideoFile != null && bannerVideoFile.exists()) {
                animationBannerTitulo?.visibility = android.view.View.GONE
                videoViewBannerTitulo?.visibility = android.view.View.VISIBLE

                videoViewBannerTitulo?.setVideoURI(Uri.fromFile(bannerVideoFile))

                // The prepared player loops with volume 0 on both channels, so the title banner
                // repeats silently.
                videoViewBannerTitulo?.setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.setVolume(0f, 0f)
                    mp.start()
                }

                // Returning true consumes the error, suppressing VideoView's default error dialog
                // and its completion callback; the view is only hidden.
                videoViewBannerTitulo?.setOnErrorListener { _, _, _ ->
                    Log.e("KioscoProductos", "Error reproduciendo video banner landscape")
                    videoViewBannerTitulo.visibility = android.view.View.GONE
                    true
                }

                Log.d("KioscoProductos", "✅ Banner título video MP4 cargado: ${bannerVideoFile.name}")
            } else {
                Log.e("KioscoProductos", "❌ Video banner título no encontrado en caché")
            }
        }

        else -> {
            Log.d("KioscoProductos", "⚠️ Banner título tipo desconocido: ${config.videos.banner.tipo}, usando fallback")
            videoViewBannerTitulo?.visibility = android.view.View.GONE
            animationBannerTitulo?.visibility = android.view.View.VISIBLE
            try {
                animationBannerTitulo?.setAnimation(com.rallenix.posberry.R.raw.banner)
                animationBannerTitulo?.playAnimation()
            } catch (e: Exception) {
                Log.e("KioscoProductos", "❌ Error cargando fallback Lottie título: ${e.message}")
                // With the fallback failing too, both title banner views stay hidden.
                animationBannerTitulo?.visibility = android.view.View.GONE
            }
        }
    }
}
