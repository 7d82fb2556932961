package com.rallenix.posberry.kiosco.turnos

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kiosco.KioscoBaseActivity
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.kiosco.turnos.compose.CantidadTurnosScreen
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pantalla para seleccionar cantidad de turnos y confirmar reserva
 *
 * Esta actividad maneja:
 * - Selección de cantidad de entradas
 * - Validación de disponibilidad de cupos
 * - Creación de reservas temporales
 * - Integración con VentaViewModel para procesar el pago
 */
class CantidadTurnosActivity : KioscoBaseActivity() {

    companion object {
        /**
         * Bundle key that carries the session id across recreation, so the temporary reservation
         * keeps the same owner id.
         */
        private const val KEY_SESSION_ID = "session_id"
    }

    // Estado
    private lateinit var sessionId: String
    var turnoActual: String? = null
    /**
     * Stays null when there is no current turn. Every reservation and availability call below is
     * then skipped, and the selector maximum is 0.
     */
    var keyTurno: String? = null
    private var esReserva: Boolean = false  // true si es reserva especial, false si es turno general
    private var horarioReserva: String? = null  // Horario específico si es reserva especial
    /**
     * Set just before starting the payment screen and cleared again in onResume. onDestroy reads
     * it to decide whether to release the hold.
     */
    private var navegoAPago: Boolean = false  // Flag para rastrear si navegó a pago (no cancelar reserva)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Generar o recuperar sessionId ÚNICO
        // Si viene del savedInstanceState, usarlo (para mantener la sesión al rotar pantalla)
        // Si no, generar uno nuevo
        sessionId = savedInstanceState?.getString(KEY_SESSION_ID)
            ?: UUID.randomUUID().toString()

        // Obtener si es reserva y el horario
        val esReservaInicial = intent.getBooleanExtra("ES_RESERVA", false)
        val horarioReservaInicial = intent.getStringExtra("HORARIO_RESERVA")
        
        // Asignar a variables de clase para usar después
        esReserva = esReservaInicial
        horarioReserva = horarioReservaInicial

        // Obtener el turno objetivo (puede venir de parámetro, o el turno actual si es turno general)
        turnoActual = if (esReserva && horarioReserva != null) {
            horarioReserva
        } else {
            TurnosManager.getTurnoActual(this)
        }
        
        // Generar key del turno
        keyTurno = turnoActual?.let { TurnosManager.generarKeyTurnoHoy(it) }

        // Capturar disponibilidad inicial para la sesión
        val disponibilidadInicial = keyTurno?.let { key ->
            TurnosManager.getDisponibilidadParaSesion(this, key, sessionId)
        }

        // Obtener capacidad
        val capacidadTurno = TurnosConfig.getCapacidadPorTurno(this)
        // Caps the selector at 50 whatever the configured capacity. For example, a capacity of 80
        // gives 50, and a capacity of 30 gives 30.
        val limiteMaximo = minOf(capacidadTurno, 50) // Hard limit de 50

        // Realizar reserva temporal de 1 ítem automáticamente al entrar
        keyTurno?.let { key ->
            TurnosManager.crearReservaTemporal(this, sessionId, key, 1)
        }

        // By this point one place is already held for this session, so the screen opens with a
        // quantity of 1 reserved.
        setContent {
            // Starts at the availability captured before the automatic one-place hold. It falls
            // back to 0 when there is no turn key.
            var cuposDisponibles by remember { mutableStateOf(disponibilidadInicial ?: 0) }

            // Precio real desde la DB (solo si la configuración está lista)
            var precioUnitario by remember { mutableStateOf(0.0) }

            // Textos traducidos de turnos
            val turnos = KioscoTranslationManager.getTurnos()

            // Cargar precio desde la base de datos
            LaunchedEffect(Unit) {
                // The price is read once, off the main thread. A missing product id, a missing
                // product or a read error all leave the price at 0.0.
                val productoId = TurnosConfig.getProductoTurnoId(this@CantidadTurnosActivity)
                if (!productoId.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        try {
                            val db = POSBerryRoomDatabase.getDatabase(this@CantidadTurnosActivity)
                            val producto = db?.productosDao()?.traerProducto(productoId)
                            precioUnitario = producto?.rpreciou ?: 0.0
                        } catch (e: Exception) {
                            Log.e("CantidadTurnos", "Error al cargar precio", e)
                        }
                    }
                }
            }

            // Determinar máximo para el selector
            val maximoSelector = minOf(cuposDisponibles, limiteMaximo)

            // The selector maximum is the smaller of the live availability and the capped limit.
            // For example, 12 places free with a limit of 50 gives 12.
            CantidadTurnosScreen(
                turnoHorario = turnoActual ?: "",
                cuposDisponibles = cuposDisponibles,
                precioUnitario = precioUnitario,
                maxCantidad = maximoSelector,
                textos = turnos,
                onBackClick = {
                    KioscoUIHelper.reproducirSonidoClick(this@CantidadTurnosActivity)
                    onBackPressed()
                },
                onContinuarClick = { documento, cantidad ->
                    KioscoUIHelper.reproducirSonidoClick(this@CantidadTurnosActivity)
                    validarYContinuar(documento, cantidad)
                },
                onCantidadChange = { cantidad ->
                    // REGLA: Cada vez que cambia (+ o -), actualizar la reserva temporal inmediatamente
                    keyTurno?.let { key ->
                        val reservaExitosa = TurnosManager.crearReservaTemporal(this@CantidadTurnosActivity, sessionId, key, cantidad)
                        // On failure a short notice is shown. The quantity is still passed on, and
                        // availability is re-read right after.
                        if (!reservaExitosa) {
                            // Mostrar aviso si no hay suficientes cupos
                            android.widget.Toast.makeText(
                                this@CantidadTurnosActivity,
                                R.string.kiosco_turnos_no_suficiente_disponibilidad,
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Refreshed after every change, successful or not, so the selector follows
                        // what this session can still take given its own hold.
                        cuposDisponibles = TurnosManager.getDisponibilidadParaSesion(this@CantidadTurnosActivity, key, sessionId)
                    }
                }
            )
        }
    }

    /**
     * Valida el DNI y continúa al pago
     * Crea el renglón para el producto de Turnos
     */
    fun validarYContinuar(documento: String, cantidad: Int) {


        // Validación: Documento vacío
        if (documento.isEmpty()) {
            android.widget.Toast.makeText(
                this,
                R.string.kiosco_turnos_ingrese_documento_error,
                android.widget.Toast.LENGTH_SHORT
            ).show()
            // Returns without touching the temporary reservation or the sale.
            return
        }

        // Obtener ID del producto Turnos desde la configuración
        val productoId = TurnosConfig.getProductoTurnoId(this)

        if (productoId.isNullOrEmpty()) {
            android.widget.Toast.makeText(
                this,
                R.string.kiosco_turnos_producto_no_configurado,
                android.widget.Toast.LENGTH_LONG
            ).show()
            // Same as above: the held places stay as they are.
            return
        }

        // Procesar en background
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The database lookup runs on IO. Everything that shows a notice or starts an
                // activity switches back to Main.
                val db = POSBerryRoomDatabase.getDatabase(this@CantidadTurnosActivity)
                val producto = db?.productosDao()?.traerProducto(productoId)

                if (producto != null) {
                    withContext(Dispatchers.Main) {
                        // Must run on Main because it starts the payment activity.
                        procesarVentaConProducto(producto, documento, cantidad)
                    }
                } else {

                    withContext(Dispatchers.Main) {
                        android.widget.Toast.makeText(
                            this@CantidadTurnosActivity,
                            R.string.kiosco_turnos_producto_no_encontrado,
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(
                        this@CantidadTurnosActivity,
                        getString(R.string.kiosco_turnos_error_procesar, e.message),
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Procesa la venta usando el producto cargado
     */
    fun procesarVentaConProducto(
        producto: Productos,
        documento: String,
        cantidad: Int
    ) {
        try {

            // Obtener VentaViewModel
            val ventaViewModel = com.rallenix.posberry.ventas.VentaViewModel.getVentaViewModel(application)

            android.util.Log.d("pagarTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            android.util.Log.d("pagarTurno", "CantidadTurnos: procesarVentaConProducto INICIADO")
            android.util.Log.d("pagarTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            android.util.Log.d("pagarTurno", "   Estado ANTES de limpiar:")
            android.util.Log.d("pagarTurno", "   idventa: '${ventaViewModel.idventa}'")
            android.util.Log.d("pagarTurno", "   Cliente DNI: '${ventaViewModel.cliente.sdocumento}'")
            android.util.Log.d("pagarTurno", "   Cliente CUIT: '${ventaViewModel.cliente.scuit}'")
            android.util.Log.d("pagarTurno", "   Renglones: ${ventaViewModel.renglones.size}")

            // LIMPIAR completamente el estado anterior
            ventaViewModel.renglones.clear()
            // Cards are cleared together with the lines so the sale holds only this entry and no
            // earlier payment data.
            ventaViewModel.tarjetas.clear()

            // CRÍTICO: Resetear idventa para que cada transacción de kiosco
            // cree una venta nueva en vez de sobrescribir una anterior
            if (ventaViewModel.idventa != null && ventaViewModel.idventa!!.isNotEmpty()) {
                // Clearing the id makes the payment flow create a new sale instead of overwriting
                // the previous one.
                android.util.Log.w("pagarTurno", "⚠️ idventa tenía valor (${ventaViewModel.idventa}), reseteando a null")
                ventaViewModel.idventa = null
            }

            // NO borrar documento del cliente - usar el ingresado por el usuario
            ventaViewModel.cliente.sdocumento = documento
            // The document typed on this screen replaces any document left on the shared client.
            android.util.Log.d("pagarTurno", "   Nuevo DNI establecido: '$documento'")

            // Crear el renglón de la venta con la cantidad seleccionada

            val renglone = ventaViewModel.crearRenglon(producto, cantidad)
            // Cambiar la descripción según el tipo (reserva especial vs turno general)
            renglone.snombre = if (esReserva && horarioReserva != null) {
                // The line name includes the reservation time and the quantity. General turns show
                // only the quantity.
                getString(R.string.kiosco_turnos_reserva_item, horarioReserva, cantidad)
            } else {
                getString(R.string.kiosco_turnos_entrada_item, cantidad)
            }

            // Agregar el renglón a la lista
            ventaViewModel.renglones.add(renglone)

            // Calcular totales
            ventaViewModel.totales.calcularTotales()

            // Navegar a la primera pantalla de pago
            navegoAPago = true  // Marcar que navegamos a pago para no cancelar la reserva
            // The session id and turn key travel with the sale so the payment screen works on the
            // same hold created here.
            val intent = Intent(this@CantidadTurnosActivity, PagarTurnoActivity::class.java)
            intent.putExtra("SESSION_ID", sessionId)
            intent.putExtra("KEY_TURNO", keyTurno)
            intent.putExtra("CANTIDAD_TURNOS", cantidad)
            intent.putExtra("HORARIO_TURNO", turnoActual)
            // This activity stays in the back stack, so returning from payment calls onResume,
            // which clears the navigation flag.
            startActivity(intent)

            // NO llamar finish() - mantener esta pantalla en el backstack

        } catch (e: Exception) {
            e.printStackTrace()
            android.widget.Toast.makeText(
                this,
                getString(R.string.kiosco_turnos_error_procesar, e.message),
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Formatea un monto en formato de moneda
     */
    private fun formatearMoneda(monto: Double): String {
        return try {
            // If building the es-AR currency formatter throws, the US formatter is used instead.
            val formatter = java.text.NumberFormat.getCurrencyInstance(Locale("es", "AR"))
            formatter.format(monto)
        } catch (e: Exception) {
            val formatter = java.text.NumberFormat.getCurrencyInstance(Locale.US)
            formatter.format(monto)
        }
    }

    /**
     * Cancelar pedido y volver a la pantalla de bienvenida (tecla CANCELAR)
     * Limpia completamente: reserva temporal + carrito + volver a bienvenida
     */
    override fun cancelarPedidoYVolverAInicio() {
        android.util.Log.w("CantidadTurnos", "🗑️ Cancelando pedido y volviendo a la Bienvenida")
        // The hold is released first, so it is freed even if clearing the cart or navigating
        // fails.
        TurnosManager.cancelarReserva(sessionId)
        try {
            val ventaViewModel = try {
                com.rallenix.posberry.ventas.VentaViewModel.getVentaViewModel(application)
            } catch (e: Exception) {
                android.util.Log.e("CantidadTurnos", "No se pudo obtener VentaViewModel para limpiar", e)
                null
            }
            // The cart is cleared only when the view model could be obtained. Navigation happens
            // either way.
            ventaViewModel?.let {
                it.renglones.clear()
                it.tarjetas.clear()
                it.resetearCoeficiente()
                it.totales.calcularTotales()
                android.util.Log.d("CantidadTurnos", "✅ Carrito limpiado")
            }
            val intent = Intent(this, com.rallenix.posberry.kiosco.KioscoBienvenidaActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses the existing welcome screen and removes every
            // activity above it, this one included.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            android.util.Log.e("CantidadTurnos", "Error al cancelar pedido", e)
            finish()
        }
    }


    @Suppress("DEPRECATION")
    @Deprecated("Use onBackPressedDispatcher instead")
    override fun onBackPressed() {
        // NO limpiar venta - permitir volver a pagar sin perder datos
        TurnosManager.cancelarReserva(sessionId)
        // The hold is released before super, which finishes the activity. The sale data is kept on
        // purpose.
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Se llama cuando la Activity vuelve a ser visible (ej: al regresar desde PagarTurnoActivity)
     */
    override fun onResume() {
        // Once back here, a later destroy without a new trip to payment will release the hold.
        super.onResume()

        // Resetear flag ya que volvimos a esta pantalla
        navegoAPago = false
    }

    /**
     * Guardar estado de la Activity
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with the read in onCreate, so a recreated activity keeps its session id.
        outState.putString(KEY_SESSION_ID, sessionId)
    }

    /**
     * Limpia la reserva temporal SOLO si NO navegó a pago
     * Si navegó a pago, la reserva debe mantenerse
     */
    override fun onDestroy() {
        super.onDestroy()
        // Solo cancelar la reserva si NO navegamos a la pantalla de pago
        if (!navegoAPago) {
            // Skipped after navigating to payment, so the places stay held while that screen is
            // running.
            TurnosManager.cancelarReserva(sessionId)
        }
    }
}
