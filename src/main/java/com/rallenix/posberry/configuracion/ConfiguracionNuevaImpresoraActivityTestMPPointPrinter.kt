/*
 * Sends a test print to the built-in MP Point printer and reports the outcome on the test button
 * and in a toast. It first submits a brace-tag markup string and waits up to three seconds for its
 * callback through a CompletableDeferred. If the callback has not reported success by then, it
 * draws the same content onto a bitmap and prints that instead. The button shows a printing label
 * until a success callback, the bitmap error callback or the exception handler restores it.
 */
package com.rallenix.posberry.configuracion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.R
import com.quanerex.android.point_integration_sdk.nativesdk.MPManager
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.doIfError
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.doIfSuccess
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun ConfiguracionNuevaImpresoraActivity.runTestMPPointPrinter() {
    // The view is changed directly, so the caller must run this on the main thread.
    binding.buttonProbar.text="Imprimiendo..."

    try {
        // After the QR code there are five more line breaks, which feed blank paper past the
        // content.
        val customTag = buildString {
            append("{center}{b}POSBerry{/b}{/center}{br}")
            append("{br}")
            append("{center}{qr}www.demo-store.example{/qr}{/center}{br}")
            append("{br}")
            repeat(4) { append("{br}") }
        }
        Log.d("ConfigNuevaImpresora", "CustomTag creado: $customTag")

        var printSuccess = false
        // Turns the SDK callback into something this coroutine can await: true on success, false
        // on error.
        val deferred = CompletableDeferred<Boolean>()

        Log.d("ConfigNuevaImpresora", "Intentando imprimir con CustomTag...")
        MPManager.bitmapPrinter.print(customTag, null, null, { response ->
            Log.d("ConfigNuevaImpresora", "Callback recibido de CustomTag!")
            response.doIfSuccess { result ->
                Log.d("ConfigNuevaImpresora", "✅ EXITO CustomTag: $result")
                printSuccess = true
                deferred.complete(true)
                runOnUiThread {
                    binding.buttonProbar.text=getString(R.string.test)
                    Toast.makeText(this, "✅ Impresión exitosa", Toast.LENGTH_LONG).show()
                }
            }.doIfError { error ->
                Log.e("ConfigNuevaImpresora", "❌ ERROR CustomTag: ${error.message}")
                deferred.complete(false)
            }
        })


        // The result is null if no callback arrives within 3000 ms. For example, an SDK error
        // after 500 ms gives false and starts the fallback at once, without waiting the full three
        // seconds.
        val result = withTimeoutOrNull(3000) {
            deferred.await()
        }

        // Fall back to printing the same content rendered as a bitmap
        if (result != true) {
            Log.d("ConfigNuevaImpresora", "CustomTag no funcionó, intentando con Bitmap...")

            // The text x coordinate of 192 is half the 384 px width, so the centre-aligned text
            // sits in the middle.
            val bitmap = Bitmap.createBitmap(384, 250, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint().apply {
                color = Color.BLACK
                textSize = 60f
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }

            canvas.drawColor(Color.WHITE)
            canvas.drawText("POSBerry", 192f, 80f, paint)
            // The same paint is reused at a smaller size and normal weight for the URL line.
            paint.textSize = 30f
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("www.demo-store.example", 192f, 150f, paint)
            paint.textSize = 20f
            canvas.drawText(" ", 192f, 200f, paint)
            canvas.drawText(" ", 192f, 220f, paint)
            canvas.drawText(" ", 192f, 240f, paint)

            Log.d("ConfigNuevaImpresora", "Bitmap creado, imprimiendo...")

            // Unlike the first attempt, both branches of this callback restore the button and show
            // a toast.
            MPManager.bitmapPrinter.print(bitmap, { response ->
                Log.d("ConfigNuevaImpresora", "Callback recibido de Bitmap!")
                response.doIfSuccess { result ->
                    Log.d("ConfigNuevaImpresora", "✅ EXITO Bitmap: $result")
                    runOnUiThread {
                        binding.buttonProbar.text=getString(R.string.test)
                        Toast.makeText(this, "✅ Impresión exitosa", Toast.LENGTH_LONG).show()
                    }
                }.doIfError { error ->
                    Log.e("ConfigNuevaImpresora", "❌ ERROR Bitmap: ${error.message}")
                    runOnUiThread {
                        binding.buttonProbar.text=getString(R.string.test)
                        Toast.makeText(this, "❌ Error: ${error.message}", Toast.LENGTH_LONG).show()
                    }
                }
            })
        }

        Log.d("ConfigNuevaImpresora", "Comando enviado al SDK")
        // The function stays suspended five more seconds before returning; the callbacks are not
        // awaited here.
        delay(5000)

    } catch (e: Exception) {
        Log.e("ConfigNuevaImpresora", "Excepción: ${e.message}", e)
        // This only catches exceptions raised in this coroutine, not errors reported later through
        // the SDK callbacks.
        binding.buttonProbar.text=getString(R.string.test)
        Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
    }
}
