/*
 * Kiosk screen that lets the customer either buy turns for the current shift now or reserve them
 * for later, and shows remaining slots and the turn product's price. onCreate wires the buttons,
 * fills the translated labels, checks the current shift (or rest period) to set the slot count and
 * the buy-now button, then loads the price from the Room database on the IO dispatcher and posts
 * the result back to the main thread. onResume repeats the animation and the shift check so the
 * slots refresh when the user comes back from the next screens. The cancel override clears the
 * shared sale view model's cart and returns to the welcome screen.
 */
package com.rallenix.posberry.kiosco.turnos

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kiosco.KioscoBaseActivity
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.ventas.VentaViewModel
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opciones de compra de turnos: comprar ahora o reservar para más tarde.
 * En horario de descanso, la compra directa queda deshabilitada.
 */
class ComprarTurnoActivity : KioscoBaseActivity() {

    /**
     * Written only on the main thread after the product lookup finds a row; it stays 0.0 when the
     * product id is empty, the product is missing or the lookup throws.
     */
    private var precioProducto: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comprar_turno)

        setupUI()
        // Must run before the shift check, because the rest-period path overwrites tvReservaAntes;
        // with the order swapped, the rest message would be replaced by the normal text.
        aplicarTraducciones()
        actualizarInformacionTurnoActual()
        // Runs last and finishes later on another thread; its error path disables both buttons
        // regardless of what the shift check decided.
        cargarPrecioProducto()  // ✅ Carga asíncrona
    }

    private fun aplicarTraducciones() {
        val turnos = KioscoTranslationManager.getTurnos()

        findViewById<TextView>(R.id.tvHeaderTitle)?.text = turnos.reservaTitulo
        findViewById<TextView>(R.id.tvQuedanLibres)?.text = turnos.quedanLibres
        findViewById<TextView>(R.id.tvCuposDisponibles)?.text = turnos.cuposDisponibles
        findViewById<TextView>(R.id.tvReservaAntes)?.text = turnos.reservaAntesAgoten
        findViewById<TextView>(R.id.tvComprarAhora)?.text = turnos.comprarAhora
        findViewById<TextView>(R.id.tvReservarTarde)?.text = turnos.reservarTarde
    }

    private fun setupUI() {
        findViewById<View>(R.id.btnVolver)?.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            onBackPressed()
        }

        findViewById<View>(R.id.btnComprarAhora)?.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            val intent = Intent(this, CantidadTurnosActivity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        findViewById<View>(R.id.btnReservarTarde)?.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            val intent = Intent(this, ReservarTurnosActivity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        iniciarAnimacion()
    }

    /**
     * Three outcomes: during the rest period, slots show 0 with buy-now off; with a current turn,
     * today's availability is shown with buy-now on; with no current turn, slots show 0 with
     * buy-now off.
     */
    private fun actualizarInformacionTurnoActual() {
        // ✅ Verificar si estamos en horario de descanso
        if (TurnosManager.estaEnHorarioDescanso(this)) {
            manejarHorarioDescanso()
            return
        }

        val turnoActual = TurnosManager.getTurnoActual(this)
        if (turnoActual != null) {
            // Availability is stored per day and turn, so the key built from the current turn
            // selects today's count.
            val keyHoy = TurnosManager.generarKeyTurnoHoy(turnoActual)
            val cupos = TurnosManager.getDisponibilidadTurno(this, keyHoy)
            actualizarCupos(cupos)
            habilitarCompraDirecta(true)
        } else {
            actualizarCupos(0)
            habilitarCompraDirecta(false)
        }
    }

    /**
     * ✅ Maneja el caso cuando estamos en horario de descanso.
     * Deshabilita la compra directa y muestra el horario de descanso.
     */
    private fun manejarHorarioDescanso() {
        val finManana = TurnosConfig.getHorarioFinManana(this)
        val inicioTarde = TurnosConfig.getHorarioInicioTarde(this)

        // Actualizar cupos a 0
        actualizarCupos(0)

        // Deshabilitar compra directa
        habilitarCompraDirecta(false)

        // Actualizar mensaje
        val turnos = KioscoTranslationManager.getTurnos()

        // Three lines: a fixed heading, the configured end of the morning and start of the
        // afternoon in parentheses, then the translated explanation.
        findViewById<TextView>(R.id.tvReservaAntes)?.text =
            "Horario de descanso\n($finManana - $inicioTarde)\n${turnos.horarioDescansoInfo}"

        Log.d("ComprarTurno", "⏸️ En horario de descanso ($finManana - $inicioTarde)")
    }

    /**
     * A disabled button is also drawn at half opacity, so the state is visible; habilitarReserva
     * follows the same pattern.
     */
    private fun habilitarCompraDirecta(habilitar: Boolean) {
        findViewById<View>(R.id.btnComprarAhora)?.apply {
            isEnabled = habilitar
            alpha = if (habilitar) 1.0f else 0.5f
        }
    }

    private fun actualizarCupos(cupos: Int) {
        findViewById<TextView>(R.id.tvCuposCount)?.text = cupos.toString()
    }

    /**
     * ✅ Carga el precio del producto usando corrutinas
     */
    private fun cargarPrecioProducto() {
        val productoId = TurnosConfig.getProductoTurnoId(this)

        // An empty id skips the database entirely and shows the not-configured message at once.
        if (productoId.isEmpty()) {
            mostrarErrorProductoNoConfigurado()
            return
        }

        // ✅ Usar CoroutineScope para operaciones de base de datos
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val database = POSBerryRoomDatabase.getDatabase(this@ComprarTurnoActivity)

                // A null database or DAO yields a null product, which takes the same
                // not-configured path as a missing row.
                val producto = database?.productosDao()?.traerProducto(productoId)
                // The 0.0 fallback is never shown, since the price is applied only when the
                // product is non-null.
                val precio = producto?.rpreciou ?: 0.0

                // ✅ Volver al hilo principal para actualizar UI
                withContext(Dispatchers.Main) {
                    if (producto != null) {
                        precioProducto = precio
                        actualizarPrecioUI(precio)
                    } else {
                        mostrarErrorProductoNoConfigurado()
                    }
                }
            } catch (e: Exception) {
                Log.e("ComprarTurno", "Error al cargar precio del producto", e)
                withContext(Dispatchers.Main) {
                    mostrarErrorProductoNoConfigurado()
                }
            }
        }
    }

    /**
     * ✅ Muestra error cuando el producto no está configurado
     */
    private fun mostrarErrorProductoNoConfigurado() {
        val turnos = KioscoTranslationManager.getTurnos()
        findViewById<TextView>(R.id.tvPrecioEntrada)?.text =
            turnos.productoNoConfigurado

        habilitarCompraDirecta(false)
        habilitarReserva(false)

        Log.w("ComprarTurno", "⚠️ Producto de turno no configurado")
    }

    /**
     * ✅ Habilita/deshabilita el botón de reservar
     */
    private fun habilitarReserva(habilitar: Boolean) {
        findViewById<View>(R.id.btnReservarTarde)?.apply {
            isEnabled = habilitar
            alpha = if (habilitar) 1.0f else 0.5f
        }
    }

    private fun actualizarPrecioUI(precio: Double) {
        val precioFormateado = formatearMoneda(precio)
        val turnos = KioscoTranslationManager.getTurnos()
        findViewById<TextView>(R.id.tvPrecioEntrada)?.text =
            "${turnos.valorEntrada}: $precioFormateado"
    }

    /**
     * Formats with the currency symbol and separators of the es-AR locale; the US currency format
     * is used only if that call throws.
     */
    private fun formatearMoneda(monto: Double): String {
        return try {
            val locale = Locale("es", "AR")
            NumberFormat.getCurrencyInstance(locale).format(monto)
        } catch (e: Exception) {
            NumberFormat.getCurrencyInstance(Locale.US).format(monto)
        }
    }

    private fun iniciarAnimacion() {
        findViewById<LottieAnimationView>(R.id.imgHero)?.apply {
            setAnimation(R.raw.turno_anim)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
            Log.d("ComprarTurno", "✅ Animación Lottie iniciada")
        }
    }

    /**
     * Returning from the buy or reserve screens restarts the animation and re-reads slots and
     * rest-period state; the price is not reloaded here.
     */
    override fun onResume() {
        super.onResume()
        iniciarAnimacion()
        actualizarInformacionTurnoActual()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun cancelarPedidoYVolverAInicio() {
        Log.w("ComprarTurno", "🗑️ Cancelando pedido y volviendo a la Bienvenida")

        // If anything in clearing or navigation throws, the activity is still finished.
        try {
            // 1. Limpiar el carrito
            val ventaViewModel: VentaViewModel? = try {
                // A failure to obtain the view model only skips clearing the cart; navigation to
                // the welcome screen still happens.
                VentaViewModel.getVentaViewModel(application)
            } catch (e: Exception) {
                Log.e("ComprarTurno", "No se pudo obtener VentaViewModel para limpiar", e)
                null
            }

            ventaViewModel?.let {
                it.renglones.clear()     // Limpiar renglones
                it.tarjetas.clear()      // Limpiar tarjetas
                it.resetearCoeficiente() // Resetear coeficientes
                // Totals are recalculated after lines, cards and coefficients are reset, so they
                // reflect the now empty cart.
                it.totales.calcularTotales() // Recalcular totales
                Log.d("ComprarTurno", "✅ Carrito limpiado")
            }

            // 2. Navegar a la pantalla de bienvenida
            val intent = Intent(this, KioscoBienvenidaActivity::class.java).apply {
                // CLEAR_TOP finishes any activities above an existing welcome screen in the task,
                // and SINGLE_TOP reuses that instance instead of creating a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
            finish() // ✅ Cerrar esta actividad para que no quede en el backstack

        } catch (e: Exception) {
            Log.e("ComprarTurno", "Error al cancelar pedido", e)
            finish() // Cerrar de todas formas si algo falla
        }
    }
}
