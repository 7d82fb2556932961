package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.monotributista
import com.rallenix.posberry.no_categorizado
import com.rallenix.posberry.responsable_inscripto
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.VentaViewModel
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {
    private lateinit var ventaViewModel: VentaViewModel
    private var textViewTotal: TextView? = null
    private var textViewItems: TextView? = null

    // Jobs para operaciones de promociones asincrónicas
    private var promocionesUpdateJob: Job? = null
    private var calculoTotalesJob: Job? = null

    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null
    private var guideline3: Guideline? = null
    private var guideline4: Guideline? = null
    private var linearViewTotal: ConstraintLayout? = null


    fun actualizarTotal() {
        val totalCalculado = ventaViewModel.totales.total.roundToTwoDecimals()
        val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
        // The total always shows exactly two decimals in the device locale, so 1234.5 becomes
        // "$1,234.50" in en-US or "$1.234,50" in es-AR.
        val formattedTotal = "$" + numberFormat.format(totalCalculado)
        textViewTotal?.let { setTextWithCondensedFont(it, formattedTotal) }

        // Mover linearViewTotal si las pantallas son grandes
        if (sw600dp_land != null || sw840dp_land != null) {
            // The total is moved only when one of the large-screen landscape layouts is present.
            val constraintLayout = linearViewTotal
            val layoutParams = constraintLayout?.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                val esResponsable =
                    LocalPOS.getLocalPOS().condicionIVA.equals(responsable_inscripto, ignoreCase = true)
                val clienteCondicion = ventaViewModel.cliente.scondicioniva
                val clienteRI = clienteCondicion.equals(responsable_inscripto, ignoreCase = true)
                val clienteMono = clienteCondicion.equals(monotributista, ignoreCase = true)
                val clienteNoCat = clienteCondicion.equals(no_categorizado, ignoreCase = true)
                // guideline4 is used only when the POS itself is responsable inscripto and the
                // client is RI, monotributista or no categorizado, all compared ignoring case.
                // Every other combination uses guideline3.
                val nuevoStartToStart = if (esResponsable && (clienteRI || clienteMono || clienteNoCat)) {
                    guideline4
                } else {
                    guideline3
                }
                // A missing guideline falls back to 0, which is
                // ConstraintLayout.LayoutParams.PARENT_ID, so the total is then anchored to the
                // parent's start edge.
                val nuevoStart = nuevoStartToStart?.id ?: 0
                layoutParams.startToStart = nuevoStart
                // Assigning the params back makes the view request a new layout, so the new start
                // constraint takes effect.
                constraintLayout?.layoutParams = layoutParams
            }
        }
    }

    private fun actualizarTotales() {
        val cantidadItems = ventaViewModel.renglones.size
        Log.d("VENTAS", "actualizarTotales() - Actualizando contador de items: $cantidadItems")
        Log.d("VENTAS", "actualizarTotales() - textViewItems es null? ${textViewItems == null}")
        textViewItems?.let { setTextWithCondensedFont(it, cantidadItems.toString()) }
        Log.d("VENTAS", "actualizarTotales() - textViewItems actualizado")
    }

    fun actualizarPromocionesYTotales() {
        Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - INICIO")
        Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Renglones: ${ventaViewModel.renglones.size}")
        Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Promociones disponibles: ${ventaViewModel.promociones?.size ?: 0}")

        // Cancelar cualquier cálculo anterior
        calculoTotalesJob?.cancel()

        // Primero actualizar promociones si hay disponibles
        if (!ventaViewModel.promociones.isNullOrEmpty()) {
            Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Ejecutando actualizarPromociones()")
            // Promotions are applied before the snapshot is taken, so the snapshot already holds
            // the discounted rows.
            ventaViewModel.actualizarPromociones()
        } else {
            Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - NO hay promociones disponibles")
        }

        // Crear snapshot de renglones en el hilo principal
        val renglonesSnapshot = ventaViewModel.renglones.toList()

        Log.d("TOTALES_ASYNC", "Snapshot creado con ${renglonesSnapshot.size} renglones")

        // Registrar los descuentos aplicados en los renglones
        for (renglon in renglonesSnapshot) {
            if (renglon.promotionporc > 0 || renglon.promotionvalue > 0) {
                Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - Descuento aplicado a ${renglon.snombre}: ${renglon.promotionporc}% o $${renglon.promotionvalue}")
            }
        }

        // Lanzar cálculo de totales de forma asíncrona
        calculoTotalesJob = lifecycleScope.launch(Dispatchers.Default) {
            // The calculation works on the copied list, so rows the UI thread changes later do not
            // affect it.
            calcularTotalesAsincronos(renglonesSnapshot, this@VentasTabletActivity)
        }
    }

    /**
     * Versión suspendida de actualizarPromocionesYTotales; se ejecuta en el hilo principal.
     */
    suspend fun actualizarPromocionesYTotalesAsync() {
        // This must run on Main because it reads renglones and replaces the shared jobs.
        withContext(Dispatchers.Main) {
            actualizarPromocionesYTotales() // Reutiliza lógica existente
        }
    }

    /**
     * Solo actualiza los totales, sin recalcular promociones.
     */
    suspend fun actualizarSoloTotalesAsync() {
        val renglonesSnapshot = withContext(Dispatchers.Main) {
            ventaViewModel.renglones.toList() // Snapshot en main
        }

        // Ejecutar el cálculo en IO y esperar a que termine
        withContext(Dispatchers.IO) {
            // This waits for the calculation to finish. It is not stored in calculoTotalesJob, so
            // the cancel in actualizarPromocionesYTotales does not stop it.
            calcularTotalesAsincronos(renglonesSnapshot, this@VentasTabletActivity)
        }
    }

    /**
     * Versión con debounce para evitar cálculos excesivos durante interacción rápida del usuario.
     */
    fun actualizarPromocionesConDebounce() {
        // Cancelar job anterior si existe
        promocionesUpdateJob?.cancel()

        // Primero actualizar los totales inmediatamente (sin bloqueo)
        lifecycleScope.launch {
            // Actualizar SOLO totales para feedback inmediato
            actualizarSoloTotalesAsync()
        }

        // Crear nuevo job con debounce (250ms)
        promocionesUpdateJob = lifecycleScope.launch {
            // Each call cancels the previous pending job, so within a burst of calls less than 250
            // ms apart only the last one recalculates promotions.
            delay(250)
            Log.d("PERFORMANCE", "Ejecutando actualización de promociones con debounce (250ms)")
            actualizarPromocionesYTotalesAsync()
        }
    }

}
