/*
 * Dialog callback that, on yes, shows a printing animation, prints the table closing on an IO
 * coroutine and hides the animation on the main thread afterwards.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImprimirCierreMesaLambda(private val activity: VentasTabletActivity) :(Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            com.rallenix.posberry.Globales.showAnimacion(
                activity,
                "printing",
                true
            )
            activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val t1 = System.currentTimeMillis()
                    // Print errors are only logged, so the wait and the hide below still run.
                    try {
                        activity.imprimirCierreDeMesa()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val tiempoEjecucion = System.currentTimeMillis() - t1;
                    // Keeps the animation up at least 1.5 s: a 400 ms print waits another 1100 ms,
                    // while one over 1500 ms adds no wait.
                    if (tiempoEjecucion < 1500) {
                        delay(1500 - tiempoEjecucion) // Espera hasta completar 1,5 segundos
                    }
                } finally {
                    // The animation is a view change, so it is hidden back on the main thread.
                    withContext(Dispatchers.Main) {
                        com.rallenix.posberry.Globales.showAnimacion(
                            activity,
                            "printing",
                            false
                        )
                    }
                }

            }
        }
    }
}
