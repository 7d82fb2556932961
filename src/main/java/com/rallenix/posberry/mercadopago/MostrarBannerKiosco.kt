/*
 * Chooses how the kiosk banner appears on the payment-confirmation activity, based on the
 * configured banner type. It plays a Lottie animation from the configured URL, a cached MP4 in a
 * VideoView, or the bundled R.raw.banner animation. Each branch makes only one of the two views
 * visible. Every failure path (Lottie load error, missing cached video, playback error, unknown
 * type) ends on the bundled animation. Either view may be null, and each call on a null view is
 * skipped.
 */
package com.rallenix.posberry.mercadopago

import android.net.Uri
import android.util.Log
import android.widget.FrameLayout
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.config.KioscoConfig
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader

private suspend fun ConfirmarMercadoPagoPointPlusActivity.mostrarBannerKiosco(
    config: KioscoConfig,
    videoViewBanner: VideoView?,
    animationBanner: LottieAnimationView?
) {
    // isLottie is tested before isVideo, so a config where both are true is shown as Lottie.
    when {
        // ========================================
        // BANNER LOTTIE
        // ========================================
        config.videos.banner.isLottie -> {
            Log.d("ConfirmarMPPoint", "📱 Detectado como Lottie")

            // The failure listener handles asynchronous load errors; this catch only covers
            // exceptions thrown synchronously by these calls, and both fall back to the bundled
            // animation.
            try {
                // Ocultar VideoView y mostrar Lottie
                videoViewBanner?.visibility = VideoView.GONE
                animationBanner?.visibility = LottieAnimationView.VISIBLE

                // Cargar animación desde URL
                animationBanner?.setFailureListener { e ->
                    Log.e("ConfirmarMPPoint", "❌ Error cargando Lottie, usando fallback", e)
                    animationBanner.setAnimation(R.raw.banner)
                    animationBanner.playAnimation()
                }
                // The failure listener is registered before this load starts, so an early failure
                // still reaches it.
                animationBanner?.setAnimationFromUrl(config.videos.banner.url)
                animationBanner?.playAnimation()

            } catch (e: Exception) {
                Log.e("ConfirmarMPPoint", "❌ Error cargando Lottie, usando fallback", e)

                // Fallback usando recurso local
                animationBanner?.setAnimation(R.raw.banner)
                animationBanner?.playAnimation()
            }
        }

        // ========================================
        // BANNER VIDEO MP4
        // ========================================
        config.videos.banner.isVideo -> {
            Log.d("ConfirmarMPPoint", "🎥 Detectado como Video MP4")

            // A null or nonexistent file sends control to the else branch, which shows the bundled
            // Lottie instead.
            val videoFile = KioscoVideoDownloader.getBannerVideoFile(this)

            if (videoFile != null && videoFile.exists()) {
                // Ocultar Lottie y mostrar VideoView
                animationBanner?.visibility = LottieAnimationView.GONE
                videoViewBanner?.visibility = VideoView.VISIBLE

                // Configurar video
                videoViewBanner?.setVideoURI(Uri.fromFile(videoFile))

                // Runs once the media is prepared: it loops the video muted and resizes the view
                // to the video's aspect ratio before starting playback.
                videoViewBanner?.setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.setVolume(0f, 0f)

                    // Mantener aspect ratio
                    val videoWidth = mp.videoWidth
                    val videoHeight = mp.videoHeight
                    val viewWidth = videoViewBanner.width
                    val viewHeight = videoViewBanner.height

                    // Ratios are width over height; a zero height gives Infinity or NaN in float
                    // division instead of an exception.
                    val videoRatio = videoWidth.toFloat() / videoHeight
                    val viewRatio = viewWidth.toFloat() / viewHeight

                    // This cast assumes the VideoView's parent uses FrameLayout.LayoutParams; any
                    // other type throws ClassCastException.
                    val params = videoViewBanner.layoutParams as android.widget.FrameLayout.LayoutParams

                    // The view fills the frame and overflows on the other axis: a 1920x1080 video
                    // (1.78) in a 1000x1000 view (1.0) becomes 1777x1000, and a 1080x1920 video
                    // becomes 1000x1777.
                    if (videoRatio > viewRatio) {
                        params.width = (viewHeight * videoRatio).toInt()
                        params.height = viewHeight
                    } else {
                        params.width = viewWidth
                        params.height = (viewWidth / videoRatio).toInt()
                    }

                    // Centering makes the oversized axis spill equally on both sides.
                    params.gravity = android.view.Gravity.CENTER
                    videoViewBanner.layoutParams = params

                    videoViewBanner.start()
                }

                // On a playback error the VideoView is hidden and the bundled Lottie takes its
                // place; returning true marks the error as handled.
                videoViewBanner?.setOnErrorListener { _, _, _ ->
                    Log.e("ConfirmarMPPoint", "Error reproduciendo video banner")
                    videoViewBanner.visibility = VideoView.GONE
                    animationBanner?.visibility = LottieAnimationView.VISIBLE
                    animationBanner?.setAnimation(R.raw.banner)
                    animationBanner?.playAnimation()
                    true
                }

                // This is logged once the listeners are set, before the video has prepared or
                // played.
                Log.d("ConfirmarMPPoint", "✅ Banner video MP4 cargado: ${videoFile.name}")

            } else {
                Log.e("ConfirmarMPPoint", "❌ Video banner no encontrado en caché")

                // Fallback a Lottie por defecto
                animationBanner?.visibility = LottieAnimationView.VISIBLE
                animationBanner?.setAnimation(R.raw.banner)
                animationBanner?.playAnimation()
            }
        }

        else -> {
            // Reached when neither flag is set; tipo is logged for diagnosis and the bundled
            // animation is shown.
            Log.d("ConfirmarMPPoint", "⚠️ Banner tipo desconocido: ${config.videos.banner.tipo}")

            // Ocultar VideoView
            videoViewBanner?.visibility = VideoView.GONE

            // Fallback a Lottie local
            animationBanner?.visibility = LottieAnimationView.VISIBLE
            animationBanner?.setAnimation(R.raw.banner)
            animationBanner?.playAnimation()
        }
    }
}
