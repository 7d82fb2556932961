/*
 * Runs a voice-ordering kiosk screen: it loads the catalog into the shared VentaViewModel, then
 * opens a conversation session whose client tools edit that view model and call this class's
 * public methods back, often from outside the UI thread, which is why those methods wrap their
 * work in runOnUiThread. A single copy-on-write AsistenteState, changed only through
 * cambiarEstado, decides which panel is visible, while the separate paymentStatus is what the
 * agent and the session timer read to tell whether a payment is under way. Every payment route
 * converges on emitirVenta, whose result comes back through VentaEmitidaListener into
 * mostrarVentaCompletada. That method then schedules limpiarVentaYSalir, which resets the sale and
 * returns to the welcome screen.
 */
package com.rallenix.posberry.kiosco.asistente

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.card.MaterialCardView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.ConfirmarCloverActivity
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityKioscoAsistenteBinding
import com.rallenix.posberry.kiosco.KioscoBaseActivity
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.kiosco.asistente.config.KioscoAsistenteConfig
import com.rallenix.posberry.kiosco.asistente.payment.KioscoPaymentProcessor
import com.rallenix.posberry.kiosco.asistente.payment.PaymentCallback
import com.rallenix.posberry.kiosco.asistente.payment.PaymentResult
import com.rallenix.posberry.kiosco.asistente.payment.PaymentState
import com.rallenix.posberry.kiosco.asistente.payment.PaymentType
import com.rallenix.posberry.kiosco.asistente.views.ResumenPedidoAdapter
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.soporteia.tools.framework.AIToolsFramework
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.squareup.picasso.Picasso
import io.elevenlabs.ConversationClient
import io.elevenlabs.ConversationConfig
import io.elevenlabs.ConversationSession
import io.elevenlabs.models.ConversationMode
import io.elevenlabs.models.ConversationStatus
import io.elevenlabs.models.DisconnectionDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Kiosco con asistente de voz: el cliente arma el pedido hablando con el agente (ElevenLabs); los
 * handlers del framework de AI Tools (KioscoFrameworkInitializer) modifican la venta y llaman a
 * esta pantalla para mostrar el pedido, productos y el pago. QR por KioscoPaymentProcessor (esta
 * pantalla muestra el código), tarjeta/NFC por la pantalla de pago del terminal, efectivo emite la
 * venta con número de pedido. VentaEmitidaListener recibe el resultado de la venta.
 */
class KioscoAsistenteActivity : KioscoBaseActivity(), PaymentCallback {

    /** Estado del pago que consulta el agente (PaymentActionHandler). */
    enum class PaymentStatus { NONE, WAITING_QR, WAITING_CARD, WAITING_NFC, PROCESSING, COMPLETED, FAILED, CANCELLED }

    companion object {
        private const val TAG = "KioscoAsistenteActivity"
        /**
         * Preference key holding the last order number handed out; it lives in default shared
         * preferences, so the sequence carries over between sessions.
         */
        private const val PREF_ULTIMO_PEDIDO = "kiosco_asistente_ultimo_pedido"
        /**
         * Milliseconds each product stays on screen in the carousel before the next one replaces
         * it.
         */
        private const val CARRUSEL_INTERVALO_MS = 4000L
        /**
         * Milliseconds the final screen stays up before the sale is cleared and the welcome screen
         * is shown.
         */
        private const val VOLVER_AL_INICIO_MS = 8000L
    }

    private lateinit var binding: ActivityKioscoAsistenteBinding
    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var config: KioscoAsistenteConfig
    private lateinit var textos: KioscoAsistenteTextos.Traducciones
    private lateinit var paymentProcessor: KioscoPaymentProcessor
    private lateinit var resumenAdapter: ResumenPedidoAdapter

    /**
     * Set once the session starts; onDesconectado and onDestroy set it back to null, and every use
     * goes through ?., so ending an absent session does nothing.
     */
    internal var conversationSession: ConversationSession? = null
    /**
     * Immutable snapshot that is replaced with copy() on each change instead of being mutated; it
     * holds the screen state, the avatar state, the sale total, the QR text and the latest
     * transcripts.
     */
    private var state = AsistenteState()
    private var infoCliente = InfoCliente()
    /**
     * Kept apart from state.estado: getPaymentStatus exposes it to the agent, the card launcher
     * uses it to choose NFC or CARD, and the session timer checks it before closing.
     */
    private var paymentStatus = PaymentStatus.NONE
    /**
     * Filled only by the cash path; for the other paths it stays null, and mostrarVentaCompletada
     * generates a number when the sale completes.
     */
    private var numeroPedido: Int? = null
    private var sessionTimer: CountDownTimer? = null
    private var carruselJob: Job? = null
    /**
     * The one product card overlaid on the root layout; mostrarProducto removes the old card
     * before adding a new one, so there is never more than one.
     */
    private var productoDestacadoView: View? = null

    // La pantalla de pago del terminal devuelve RESULT_OK con payment_completed = true y la tarjeta ya agregada a la venta
    private val pagoTarjetaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val completado = result.resultCode == RESULT_OK &&
            result.data?.getBooleanExtra("payment_completed", false) == true
        // paymentStatus was set before the terminal screen opened, so WAITING_NFC reports the
        // result as NFC and any other value reports it as CARD.
        val tipo = if (paymentStatus == PaymentStatus.WAITING_NFC) PaymentType.NFC else PaymentType.CARD
        if (completado) {
            // The payment id is the one the terminal screen left in the view model, and the amount
            // is the total recorded when the payment started.
            paymentProcessor.notifyPaymentCompleted(ventaViewModel.sPaymentId, state.totalVenta, tipo)
        } else {
            // Clears every card entry in the sale, not only the last one, so a failed attempt
            // leaves no payment behind before a retry.
            ventaViewModel.tarjetas.clear()
            paymentProcessor.notifyPaymentFailed("CARD_NOT_COMPLETED", "Pago con tarjeta no completado", tipo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityKioscoAsistenteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // config and textos have to be set before aplicarTextos, cambiarEstado and
        // getTimeoutSeconds read them further down.
        config = KioscoAsistenteConfig.load(this)
        textos = KioscoAsistenteTextos.obtenerTraducciones(KioscoTranslationManager.idioma)
        // The same application-wide view model goes to the payment processor and to the agent's
        // tool handlers, so all of them edit one sale.
        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        paymentProcessor = KioscoPaymentProcessor(this, ventaViewModel)
        // Registering the callback routes QR and terminal results into onQRReady,
        // onPaymentStateChanged and the onPayment* methods below.
        paymentProcessor.setCallback(this)

        // Both adapter callbacks change the sale lines directly and then call
        // actualizarResumenPedido, which recomputes the totals and refreshes the list.
        resumenAdapter = ResumenPedidoAdapter(
            onCantidadCambiada = { idRenglon, cantidad ->
                val renglon = ventaViewModel.renglones.find(KioscoAsistenteRenglonFilter(idRenglon))
                if (renglon != null) {
                    // A quantity of zero or less removes the line; for example, pressing minus on
                    // a quantity of 1 yields 0 and the line disappears.
                    if (cantidad <= 0) {
                        ventaViewModel.renglones.remove(renglon)
                    } else {
                        renglon.rcantidad = cantidad.toDouble()
                        renglon.onChangeData()
                    }
                }
                actualizarResumenPedido()
            },
            onItemEliminado = { idRenglon ->
                ventaViewModel.renglones.removeAll(KioscoAsistenteRenglonFilter(idRenglon))
                actualizarResumenPedido()
            }
        )
        binding.recyclerPedido.layoutManager = LinearLayoutManager(this)
        binding.recyclerPedido.adapter = resumenAdapter

        aplicarTextos()
        binding.btnCerrarError.setOnClickListener { binding.cardError.visibility = View.GONE }
        binding.btnColgar.setOnClickListener { finalizarSesion() }
        binding.cardSalir.setOnClickListener { finalizarSesion() }
        binding.cardIdioma.setOnClickListener { mostrarSelectorIdioma() }
        setupSpoolerMonitoring()

        // Drawn before the connection starts so the empty-order view is visible right away and
        // totalVenta begins in sync with the sale.
        actualizarResumenPedido()
        // Entering CONECTANDO shows the spinner and is the only state from which onConectado will
        // switch to the conversation.
        cambiarEstado(EstadoAsistente.CONECTANDO)
        // Both calls run in one coroutine, so the conversation starts only after the catalog the
        // tools search has been loaded.
        lifecycleScope.launch {
            cargarDatos()
            iniciarConversacion()
        }
    }

    override fun getSpoolerImageViewId(): Int? = R.id.imageViewSpooler

    /**
     * Uses the same maximum duration that the session countdown timer uses.
     */
    override fun getTimeoutSeconds(): Int = config.duracionMaximaSegundos

    override fun onDestroy() {
        // Stops the timer and the carousel before the view goes away, so neither touches the
        // binding afterwards.
        sessionTimer?.cancel()
        carruselJob?.cancel()
        // Ends the live session, if there is one, and drops the reference so no later call uses
        // it.
        conversationSession?.endSession()
        conversationSession = null
        paymentProcessor.reset()
        super.onDestroy()
    }

    /**
     * Catálogo en el VentaViewModel: los handlers del agente buscan ahí productos, familias y
     * extendidos.
     */
    private suspend fun cargarDatos() = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, so the database reads stay off the main thread; the coroutine
        // in onCreate resumes on the main thread once all five lists are assigned.
        val database = POSBerryRoomDatabase.getDatabase(this@KioscoAsistenteActivity)
        ventaViewModel.productos = cargarProductos(database)
        ventaViewModel.familias = cargarFamilias(database)
        ventaViewModel.productosextendido = cargarExtendidos(database)
        ventaViewModel.empresas = cargarEmpresas(database)
        ventaViewModel.sucursales = cargarSucursales(database)
    }

    private suspend fun iniciarConversacion() {
        // With an invalid config no session is opened; mostrarError shows the message, and because
        // the screen is still CONECTANDO it moves to ERROR.
        if (!config.isValid()) {
            mostrarError(textos.errorConexion)
            return
        }
        try {
            // The weak reference does not keep this activity reachable, so tool handlers holding
            // it cannot stop the activity from being collected after it finishes.
            val frameworkResult = KioscoFrameworkInitializer.initialize(
                this, ventaViewModel, WeakReference(this), paymentProcessor
            )
            val mensajeHandler = KioscoAsistenteMensajeHandler(this)
            val conversationConfig = ConversationConfig(
                agentId = config.agentId,
                clientTools = frameworkResult.tools,
                onConnect = OnConectadoHandler(this),
                onDisconnect = KioscoAsistenteDesconexionHandler(this),
                onUnhandledClientToolCall = KioscoAsistenteToolCallLogger,
                onMessage = { param1, param2 -> mensajeHandler(param1, param2 ?: "") },
                onError = { error ->
                    Log.e(TAG, "ConversationError: $error")
                    runOnUiThread { mostrarError(textos.errorConexion) }
                }
            )
            // The session must exist before setSession is called, because the framework sends its
            // tool results through it.
            conversationSession = ConversationClient.startSession(conversationConfig, this)
            frameworkResult.framework.setSession(conversationSession)
            // The two collectors run in lifecycleScope, so they are cancelled together with the
            // activity.
            lifecycleScope.launch { observarEstadoConversacion(this@KioscoAsistenteActivity) }
            lifecycleScope.launch { observarModoConversacion(this@KioscoAsistenteActivity) }
        } catch (e: Exception) {
            // A failure anywhere in framework setup or session start ends up here and shows the
            // connection error.
            Log.e(TAG, "Error iniciando la conversación", e)
            mostrarError(textos.errorConexion)
        }
    }

    // ---------------------------------------------------------------- conversación

    fun handleMessage(mensaje: String) {
        // Anything that does not begin with '{' after trimming is dropped without trying to parse
        // it.
        if (!mensaje.trim().startsWith("{")) return
        try {
            val json = JSONObject(mensaje)
            // A server error shows the error card and returns, so transcripts in that same message
            // are ignored.
            if (json.optString("type") == "error") {
                Log.e(TAG, "Error del servidor: ${json.optString("message")}")
                runOnUiThread { mostrarError(textos.errorConexion) }
                return
            }
            // optJSONObject gives null when the event is missing, which makes transcript null and
            // skips the block below.
            val transcript = json.optJSONObject("user_transcription_event")?.optString("user_transcript", "")
            // Empty transcripts and the literal "..." are ignored; any other text is stored and
            // switches the avatar to thinking until the next mode change.
            if (!transcript.isNullOrEmpty() && transcript != "...") {
                state = state.copy(textoCliente = transcript)
                runOnUiThread { mostrarEstadoAvatar(EstadoAvatar.PENSANDO) }
            }
            val respuesta = json.optJSONObject("agent_response_event")?.optString("agent_response", "")
            if (!respuesta.isNullOrEmpty()) {
                // The agent's reply is only stored in state and is not displayed by this method.
                state = state.copy(respuestaIA = respuesta)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parseando mensaje: $mensaje", e)
        }
    }

    fun handleStatusChange(status: ConversationStatus) {
        Log.d(TAG, "Estado de la conversación: $status")
        when (status) {
            ConversationStatus.CONNECTING -> cambiarEstado(EstadoAsistente.CONECTANDO)
            ConversationStatus.CONNECTED -> onConectado()
            ConversationStatus.DISCONNECTING, ConversationStatus.DISCONNECTED -> {
                // A disconnect moves to FINALIZADO only from CONVERSACION, so payment and
                // completion screens keep their panels.
                if (state.estado == EstadoAsistente.CONVERSACION) cambiarEstado(EstadoAsistente.FINALIZADO)
            }
            ConversationStatus.ERROR -> mostrarError(textos.errorConexion)
        }
    }

    fun handleModeChange(mode: ConversationMode) {
        when (mode) {
            ConversationMode.LISTENING -> mostrarEstadoAvatar(EstadoAvatar.ESCUCHANDO)
            ConversationMode.SPEAKING -> mostrarEstadoAvatar(EstadoAvatar.HABLANDO)
        }
    }

    fun onConectado() {
        // Only the first connection while CONECTANDO is accepted; repeated CONNECTED events, or a
        // connection arriving after ERROR or during a payment, are ignored, so the timer starts
        // only once.
        if (state.estado != EstadoAsistente.CONECTANDO) return
        // Hides any error that was shown while connecting.
        binding.cardError.visibility = View.GONE
        cambiarEstado(EstadoAsistente.CONVERSACION)
        mostrarEstadoAvatar(EstadoAvatar.ESCUCHANDO)
        iniciarTemporizadorSesion()
    }

    fun onDesconectado(details: DisconnectionDetails) {
        Log.d(TAG, "Conversación terminada: $details")
        // Dropping the reference makes later endSession calls from finalizarSesion or
        // mostrarVentaCompletada do nothing.
        conversationSession = null
        // Un pago en curso o una venta emitida siguen su curso; si no, la sesión termina
        if (state.estado == EstadoAsistente.CONVERSACION || state.estado == EstadoAsistente.CONECTANDO ||
            state.estado == EstadoAsistente.FINALIZADO) {
            // PAGO_COMPLETADO is not in this list, so the disconnect caused by
            // mostrarVentaCompletada does not schedule a second return to the welcome screen.
            cambiarEstado(EstadoAsistente.FINALIZADO)
            volverAlInicio()
        }
    }

    // ---------------------------------------------------------------- pedido

    fun actualizarResumenPedido() {
        // runOnUiThread runs the block immediately when already on the UI thread and posts it
        // otherwise, so tool handlers can call this from any thread.
        runOnUiThread {
            // Totals are recalculated before the lines are read, so the amounts shown below match
            // the current lines.
            ventaViewModel.totales.calcularTotales()
            val items = ventaViewModel.renglones.map { renglon ->
                ResumenItem(
                    nombre = renglon.snombre,
                    cantidad = renglon.rcantidad.toInt(),
                    precio = renglon.rtotal,
                    opciones = renglon.opcionales.filter { it.activo }.map { it.snombre } +
                        renglon.adicionales.filter { it.activo }.map { it.snombre },
                    esAdicional = renglon.esAdicional,
                    idRenglon = renglon.idrenglon,
                    imagenUrl = renglon.imagen,
                    precioUnitario = renglon.rpreciou,
                    idProducto = renglon.id,
                    comentario = renglon.comentario
                )
            }
            resumenAdapter.submitList(items)
            val vacio = items.isEmpty()
            binding.layoutPedidoVacio.visibility = if (vacio) View.VISIBLE else View.GONE
            binding.recyclerPedido.visibility = if (vacio) View.GONE else View.VISIBLE
            binding.layoutTotales.visibility = if (vacio) View.GONE else View.VISIBLE
            val totales = ventaViewModel.totales
            // The subtotal is total minus taxes; a total of 121.00 with 21.00 in taxes shows
            // 100.00.
            binding.tvSubtotal.text = Globales.formatearMonedaDecimales(totales.total - totales.totalImpuestos)
            binding.tvImpuestos.text = Globales.formatearMonedaDecimales(totales.totalImpuestos)
            // The tax row is hidden when taxes are zero.
            binding.layoutImpuestos.visibility = if (totales.totalImpuestos > 0.0) View.VISIBLE else View.GONE
            binding.tvTotal.text = Globales.formatearMonedaDecimales(totales.total)
            // Keeps totalVenta in step with the sale so later payment code reads the current
            // amount.
            state = state.copy(totalVenta = totales.total)
        }
    }

    fun setInfoCliente(nombre: String?, paraLlevar: Boolean?) {
        // A null argument keeps the earlier value, so the agent can send the name and the order
        // type separately; setInfoCliente(null, true) keeps the name and marks the order as
        // take-away.
        infoCliente = InfoCliente(nombre ?: infoCliente.nombre, paraLlevar ?: infoCliente.paraLlevar)
        runOnUiThread {
            val nombreCliente = infoCliente.nombre
            val tipo = infoCliente.paraLlevar
            binding.tvNombreCliente.text = nombreCliente ?: ""
            binding.tvNombreCliente.visibility = if (nombreCliente.isNullOrEmpty()) View.GONE else View.VISIBLE
            // true shows the take-away text and false shows the eat-in text; null hides the chip
            // entirely.
            binding.chipParaLlevar.text = if (tipo == true) textos.paraLlevar else textos.comerAqui
            binding.chipParaLlevar.visibility = if (tipo == null) View.GONE else View.VISIBLE
            // The customer block appears when either the name or the order type is known, and the
            // divider follows its visibility.
            val visible = !nombreCliente.isNullOrEmpty() || tipo != null
            binding.layoutCliente.visibility = if (visible) View.VISIBLE else View.GONE
            binding.dividerCliente.visibility = binding.layoutCliente.visibility
        }
    }

    fun mostrarProductoDestacado(producto: Productos) {
        runOnUiThread {
            // The carousel is cancelled first, otherwise its next tick would replace this product
            // within four seconds.
            carruselJob?.cancel()
            mostrarProducto(producto)
        }
    }

    fun iniciarCarruselProductos(productos: List<Productos>) {
        runOnUiThread {
            carruselJob?.cancel()
            carruselJob = lifecycleScope.launch {
                var indice = 0
                // An empty list ends the loop at once and leaves any earlier card in place; the
                // modulo cycles the products, so with 3 products the indexes 0,1,2,3 show products
                // 0,1,2,0.
                while (isActive && productos.isNotEmpty()) {
                    mostrarProducto(productos[indice % productos.size])
                    indice++
                    delay(CARRUSEL_INTERVALO_MS)
                }
            }
        }
    }

    fun ocultarProductoDestacado() {
        runOnUiThread {
            carruselJob?.cancel()
            carruselJob = null
            // Cancels the carousel and removes the card, leaving nothing overlaid on the avatar.
            productoDestacadoView?.let { binding.rootLayout.removeView(it) }
            productoDestacadoView = null
        }
    }

    /** Tarjeta con imagen, nombre y precio del producto sobre el avatar. */
    private fun mostrarProducto(producto: Productos) {
        // Removes the earlier card so each call leaves exactly one overlay.
        productoDestacadoView?.let { binding.rootLayout.removeView(it) }
        val imagen = ImageView(this).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Without an image URL the ImageView stays empty but still takes its fixed height.
        if (!producto.surlimage1.isNullOrEmpty()) {
            Picasso.get().load(producto.surlimage1).into(imagen)
        }
        val nombre = TextView(this).apply {
            text = producto.snombre
            textSize = 24f
            gravity = Gravity.CENTER
        }
        val precio = TextView(this).apply {
            text = Globales.formatearMonedaDecimales(producto.rpreciou)
            textSize = 22f
            gravity = Gravity.CENTER
        }
        val contenido = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            // The sizes here and the 640 width below are raw pixels, not dp.
            addView(imagen, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 480))
            addView(nombre)
            addView(precio)
        }
        val card = MaterialCardView(this).apply {
            radius = 24f
            cardElevation = 12f
            addView(contenido)
            // Tapping the card closes it and also stops any running carousel.
            setOnClickListener { ocultarProductoDestacado() }
        }
        binding.rootLayout.addView(card, FrameLayout.LayoutParams(640, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        productoDestacadoView = card
    }

    // ---------------------------------------------------------------- pago

    fun generarNumeroPedido(): Int {
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
        // Numbers cycle from 1 to 999: a stored 0 gives 1, 998 gives 999, and 999 gives 999 % 999
        // + 1 = 1.
        val numero = prefs.getInt(PREF_ULTIMO_PEDIDO, 0) % 999 + 1
        // apply() saves the new value asynchronously; the number is returned without waiting for
        // the write.
        prefs.edit().putInt(PREF_ULTIMO_PEDIDO, numero).apply()
        return numero
    }

    fun getPaymentStatus(): PaymentStatus = paymentStatus

    fun iniciarPagoEfectivo(numero: Int, total: Double) {
        Log.d(TAG, "Pago en efectivo: pedido $numero, total $total")
        // Storing the number makes mostrarVentaCompletada display it instead of generating a new
        // one.
        numeroPedido = numero
        state = state.copy(totalVenta = total)
        paymentStatus = PaymentStatus.PROCESSING
        cambiarEstado(EstadoAsistente.PROCESANDO_PAGO)
        // Cash skips the payment processor and goes straight to emitting the sale.
        emitirVenta("EFE")
    }

    fun iniciarPagoQR(total: Double) {
        state = state.copy(totalVenta = total)
        // Status and screen change only when the processor accepts the start; otherwise they stay
        // as they were.
        if (paymentProcessor.startQRPayment(total, lifecycleScope)) {
            paymentStatus = PaymentStatus.WAITING_QR
            cambiarEstado(EstadoAsistente.PAGO_QR)
        }
    }

    fun iniciarPagoTarjeta(total: Double) {
        iniciarPagoConTerminal(total, PaymentStatus.WAITING_CARD, EstadoAsistente.PAGO_TARJETA)
    }

    /** Contactless: lo lee el mismo terminal de tarjetas. */
    fun iniciarPagoNFC(total: Double) {
        iniciarPagoConTerminal(total, PaymentStatus.WAITING_NFC, EstadoAsistente.PAGO_NFC)
    }

    /**
     * La pantalla de pago del terminal cobra; su resultado se informa a paymentProcessor
     * (notifyPaymentCompleted / notifyPaymentFailed), que responde por PaymentCallback.
     */
    private fun iniciarPagoConTerminal(total: Double, status: PaymentStatus, estado: EstadoAsistente) {
        val medios = PaymentMethodManager.getInstance(this)
        val destino = when {
            // Checked in order: either of the first two method ids selects ConfirmarCloverActivity
            // even when "mp_point" is also available, and "mp_point" is used only when neither is.
            medios.isPaymentMethodAvailable("clover_integrated") || medios.isPaymentMethodAvailable("clover_snpd") ->
                ConfirmarCloverActivity::class.java
            medios.isPaymentMethodAvailable("mp_point") -> ConfirmarMercadoPagoPointPlusActivity::class.java
            else -> null
        }
        // With no terminal available the status becomes FAILED without a screen change or an error
        // card; the agent learns this through getPaymentStatus.
        if (destino == null) {
            paymentStatus = PaymentStatus.FAILED
            return
        }
        state = state.copy(totalVenta = total)
        // Set before launching, because the launcher's result reads this value to choose between
        // NFC and CARD.
        paymentStatus = status
        cambiarEstado(estado)
        pagoTarjetaLauncher.launch(Intent(this, destino).apply {
            putExtra("total", total)
            // A coefficient of 1.0 makes totalconcoeficiente equal to total.
            putExtra("totalconcoeficiente", total)
            putExtra("coeficiente", 1.0)
            putExtra("FROM_KIOSCO", true)
            putExtra("KIOSCO_IDIOMA", KioscoTranslationManager.idioma.codigo)
        })
    }

    fun cancelarPago() {
        // The processor is cancelled first, then the screen goes back to the conversation with the
        // order editable again.
        paymentProcessor.cancelPayment()
        paymentStatus = PaymentStatus.CANCELLED
        cambiarEstado(EstadoAsistente.CONVERSACION)
    }

    override fun onQRReady(qrData: String, qrBitmap: Bitmap?) {
        // qrBitmap may be null, and setImageBitmap(null) leaves the QR view empty.
        state = state.copy(qrPago = qrData)
        binding.imageQR.setImageBitmap(qrBitmap)
        paymentStatus = PaymentStatus.WAITING_QR
        cambiarEstado(EstadoAsistente.PAGO_QR)
    }

    override fun onPaymentStateChanged(state: PaymentState, message: String?) {
        Log.d(TAG, "Pago: $state ${message ?: ""}")
        // Inside this method, state means the PaymentState parameter, not the screen state;
        // PROCESSING is ignored while waiting for the terminal, so the card panel stays visible.
        if (state == PaymentState.PROCESSING && paymentStatus != PaymentStatus.WAITING_CARD &&
            paymentStatus != PaymentStatus.WAITING_NFC) {
            paymentStatus = PaymentStatus.PROCESSING
            cambiarEstado(EstadoAsistente.PROCESANDO_PAGO)
        }
    }

    override fun onPaymentCompleted(result: PaymentResult.Success) {
        Log.d(TAG, "Pago aprobado: ${result.paymentId} ${result.amount}")
        paymentStatus = PaymentStatus.PROCESSING
        cambiarEstado(EstadoAsistente.PROCESANDO_PAGO)
        // Only the QR path adds a payment entry to the sale here; card and NFC only set
        // cloverPayment.
        if (result.paymentType == PaymentType.QR) {
            // El QR se cobró aquí: la venta lleva el pago de Mercado Pago como lo registra su pantalla de pago
            val tarjeta = Tarjetas()
            tarjeta.total = result.amount
            tarjeta.totalConCoeficiente = result.amount
            tarjeta.tipo = "mercadopago"
            tarjeta.nombre = "Mercado Pago"
            tarjeta.codigo = "CRE"
            tarjeta.coeficiente = 1.0
            tarjeta.referencia = result.paymentId
            ventaViewModel.tarjetas.add(tarjeta)
            ventaViewModel.sPaymentId = result.paymentId
            ventaViewModel.mercadoPago = true
        } else {
            ventaViewModel.cloverPayment = true
        }
        // Every approved payment, whether QR, card or NFC, emits the sale with the same condition
        // code.
        emitirVenta("CDO")
    }

    override fun onPaymentFailed(result: PaymentResult.Error) {
        Log.e(TAG, "Pago rechazado: ${result.code} ${result.message}")
        paymentStatus = PaymentStatus.FAILED
        // Resetting the processor lets a new payment start, and going back to CONVERSACION lets
        // the agent offer another method while the rejection message is shown.
        paymentProcessor.reset()
        cambiarEstado(EstadoAsistente.CONVERSACION)
        mostrarError(result.message)
    }

    override fun onPaymentCancelled(result: PaymentResult.Cancelled) {
        // Unlike failure and timeout, cancellation does not reset the processor and shows no
        // error.
        paymentStatus = PaymentStatus.CANCELLED
        cambiarEstado(EstadoAsistente.CONVERSACION)
    }

    override fun onPaymentTimeout(result: PaymentResult.Timeout) {
        // A timeout resets the processor and returns to the conversation without showing the error
        // card.
        paymentStatus = PaymentStatus.FAILED
        paymentProcessor.reset()
        cambiarEstado(EstadoAsistente.CONVERSACION)
    }

    /** VentaEmitidaListener recibe el resultado y llama a mostrarVentaCompletada. */
    private fun emitirVenta(idCondVenta: String) {
        // A sale with no lines is not emitted, and the screen is left in whatever state it had.
        if (ventaViewModel.renglones.isEmpty()) return
        val localPOS = LocalPOS.getLocalPOS()
        // Only values that are known are written to LocalPOS; limpiarVentaYSalir clears both when
        // the session ends.
        infoCliente.nombre?.let { localPOS.nombrePedidoKiosco = it }
        infoCliente.paraLlevar?.let { localPOS.tipoConsumoKiosco = if (it) "PARA_LLEVAR" else "PARA_COMER_AQUI" }
        // The listener is registered before prepararVenta runs, so its result reaches
        // mostrarVentaCompletada.
        ventaViewModel.setVentasViewModelListener(VentaEmitidaListener(this))
        lifecycleScope.launch {
            ventaViewModel.prepararVenta(idCondVenta, this@KioscoAsistenteActivity, false, esKiosco = true)
        }
    }

    fun mostrarVentaCompletada() {
        paymentStatus = PaymentStatus.COMPLETED
        cambiarEstado(EstadoAsistente.PAGO_COMPLETADO)
        // Cash orders show their stored number; QR, card and NFC orders get a newly generated one
        // at this point.
        binding.tvNumeroPedido.text = (numeroPedido ?: generarNumeroPedido()).toString()
        // Ending the session causes onDesconectado, which leaves PAGO_COMPLETADO as it is.
        conversationSession?.endSession()
        volverAlInicio()
    }

    private fun volverAlInicio() {
        // The delay runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // eight seconds have passed.
        lifecycleScope.launch {
            delay(VOLVER_AL_INICIO_MS)
            limpiarVentaYSalir()
        }
    }

    private fun finalizarSesion() {
        // Used by the hang-up button, the exit card and the session timer: it ends the
        // conversation and any pending payment, then leaves immediately.
        conversationSession?.endSession()
        paymentProcessor.cancelPayment()
        limpiarVentaYSalir()
    }

    private fun limpiarVentaYSalir() {
        // The listener is removed before the reset, so no sale result reaches this finishing
        // activity.
        ventaViewModel.setVentasViewModelListener(null)
        ventaViewModel.reset()
        // Clears the order name and consumption type that emitirVenta stored for this sale.
        LocalPOS.getLocalPOS().nombrePedidoKiosco = ""
        LocalPOS.getLocalPOS().tipoConsumoKiosco = ""
        val intent = Intent(this, KioscoBienvenidaActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing welcome screen in the task is reused and the
        // activities above it are closed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    // ---------------------------------------------------------------- vista

    private fun aplicarTextos() {
        binding.tvTituloPedido.text = textos.tituloPedido
        binding.tvSubtotalLabel.text = textos.subtotal
        binding.tvImpuestosLabel.text = textos.impuestos
        binding.tvTotalLabel.text = textos.total
        binding.tvEscaneaQr.text = textos.escaneaQr
        binding.tvPasaTarjeta.text = textos.pasaTarjeta
        binding.tvProcesandoPago.text = textos.procesandoPago
        binding.tvTuPedido.text = textos.tuPedido
        binding.btnColgar.text = textos.cancelar
        binding.tvIdiomaFlag.text = KioscoTranslationManager.idioma.bandera
        // Shows the current language's flag and its code in upper case.
        binding.tvIdiomaCodigo.text = KioscoTranslationManager.idioma.codigo.uppercase()
    }

    private fun mostrarSelectorIdioma() {
        val idiomas = KioscoTranslationManager.getIdiomasDisponibles()
        AlertDialog.Builder(this)
            .setItems(idiomas.map { "${it.bandera} ${it.nombre}" }.toTypedArray()) { _, which ->
                KioscoTranslationManager.setIdioma(idiomas[which])
                textos = KioscoAsistenteTextos.obtenerTraducciones(idiomas[which])
                aplicarTextos()
                mostrarEstadoAvatar(state.estadoAvatar)
            }
            .show()
    }

    private fun cambiarEstado(estado: EstadoAsistente) {
        // cargando is true only while connecting.
        state = state.copy(estado = estado, cargando = estado == EstadoAsistente.CONECTANDO)
        val enPago = estado in listOf(
            EstadoAsistente.PAGO_QR, EstadoAsistente.PAGO_TARJETA, EstadoAsistente.PAGO_NFC,
            EstadoAsistente.PROCESANDO_PAGO, EstadoAsistente.PAGO_COMPLETADO
        )
        binding.progressConectando.visibility = if (estado == EstadoAsistente.CONECTANDO) View.VISIBLE else View.GONE
        binding.containerPago.visibility = if (enPago) View.VISIBLE else View.GONE
        binding.layoutQR.visibility = if (estado == EstadoAsistente.PAGO_QR) View.VISIBLE else View.GONE
        binding.layoutTarjeta.visibility =
            if (estado == EstadoAsistente.PAGO_TARJETA || estado == EstadoAsistente.PAGO_NFC) View.VISIBLE else View.GONE
        binding.layoutProcesandoPago.visibility = if (estado == EstadoAsistente.PROCESANDO_PAGO) View.VISIBLE else View.GONE
        binding.layoutNumeroPedido.visibility = if (estado == EstadoAsistente.PAGO_COMPLETADO) View.VISIBLE else View.GONE
        // While any payment state is active, the order list is read-only, so the order cannot be
        // changed during payment.
        resumenAdapter.setModoSoloLectura(enPago)
    }

    private fun mostrarEstadoAvatar(estadoAvatar: EstadoAvatar) {
        state = state.copy(estadoAvatar = estadoAvatar)
        binding.tvEstadoVoz.text = when (estadoAvatar) {
            EstadoAvatar.ESCUCHANDO -> textos.escuchando
            EstadoAvatar.HABLANDO -> textos.hablando
            EstadoAvatar.PENSANDO -> textos.procesando
            EstadoAvatar.IDLE -> ""
        }
        // IDLE hides the voice label, and the animation plays only while the assistant is
        // speaking.
        binding.layoutEstadoVoz.visibility = if (estadoAvatar == EstadoAvatar.IDLE) View.GONE else View.VISIBLE
        if (estadoAvatar == EstadoAvatar.HABLANDO) {
            binding.animationAsistente.playAnimation()
        } else {
            binding.animationAsistente.pauseAnimation()
        }
    }

    private fun mostrarError(mensaje: String) {
        state = state.copy(error = mensaje)
        binding.tvError.text = mensaje
        binding.cardError.visibility = View.VISIBLE
        // Only an error while connecting changes the state to ERROR; errors during the
        // conversation or a payment leave the state as it is.
        if (state.estado == EstadoAsistente.CONECTANDO) cambiarEstado(EstadoAsistente.ERROR)
    }

    /** Duración máxima de la sesión; en los últimos segundos se muestra la cuenta regresiva. */
    private fun iniciarTemporizadorSesion() {
        // Any earlier timer is cancelled so two countdowns never run at once.
        sessionTimer?.cancel()
        // The timer ticks once a second; a duration of 300 seconds gives 300000 ms.
        sessionTimer = object : CountDownTimer(config.duracionMaximaSegundos * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val segundos = (millisUntilFinished / 1000).toInt()
                // The countdown appears only within the warning window; with a 30 second warning
                // it shows from 30 seconds down.
                binding.tvTimer.visibility = if (segundos <= config.avisoTiempoSegundos) View.VISIBLE else View.GONE
                // Minutes and zero-padded seconds, so 125 seconds shows as 2:05.
                binding.tvTimer.text = String.format("%d:%02d", segundos / 60, segundos % 60)
            }

            override fun onFinish() {
                // Un pago en curso no se corta
                if (paymentStatus == PaymentStatus.NONE || paymentStatus == PaymentStatus.FAILED ||
                    paymentStatus == PaymentStatus.CANCELLED) {
                    finalizarSesion()
                }
            }
        }.start()
    }
}
