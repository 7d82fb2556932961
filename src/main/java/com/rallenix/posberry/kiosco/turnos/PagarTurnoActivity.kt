/*
 * Drives kiosk payment for a turn booking from an already prepared sale. onCreate reads the
 * session id, entry count and time slot from the intent, recalculates the totals and fills the
 * summary. It shows only the payment cards that PaymentMethodManager reports as available, and
 * binds each card to a small handler object that receives this activity. External payment screens
 * start through the single pagoLauncher with extras built by intentPago. A completed result calls
 * prepararVenta, which attaches CobroListener to the view model before issuing the sale.
 * imprimirTicketCortoTurno and limpiarYSalir are public, as are the launch methods.
 */
package com.rallenix.posberry.kiosco.turnos

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.ConfirmarCloverActivity
import com.rallenix.posberry.databinding.ActivityPagarTurnoBinding
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.kiosco.KioscoBaseActivity
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pago de las entradas de un turno (la abre CantidadTurnosActivity con la venta ya armada):
 * efectivo, tarjeta (Clover), QR (Mercado Pago o Fiserv) o Mercado Pago Point. Con el pago
 * aprobado emite la venta; al terminar confirma la reserva del turno y vuelve a la bienvenida.
 */
class PagarTurnoActivity : KioscoBaseActivity() {

    companion object {
        private const val TAG = "PAGAR_TURNO"
    }

    private lateinit var binding: ActivityPagarTurnoBinding
    private lateinit var ventaViewModel: VentaViewModel
    /**
     * Empty when the intent carries no SESSION_ID; limpiarYSalir then skips confirming any
     * reservation.
     */
    private var sessionId: String = ""
    /**
     * Entry count shown in the summary and printed on the short ticket; 1 when the extra is
     * missing.
     */
    private var cantidadTurnos: Int = 1
    private var horarioTurno: String = ""

    // Las pantallas de pago devuelven RESULT_OK con payment_completed = true
    private val pagoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val completado = result.resultCode == RESULT_OK &&
            result.data?.getBooleanExtra("payment_completed", false) == true
        Log.d(TAG, "Resultado del pago: code=${result.resultCode}, completado=$completado")
        // Only RESULT_OK that also carries payment_completed = true counts as paid. A cancelled
        // screen, an error code, or OK without the flag goes to the else branch. That branch
        // clears the view model's card list and issues no sale.
        if (completado) {
            prepararVenta("CDO")
        } else {
            ventaViewModel.tarjetas.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityPagarTurnoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        sessionId = intent.getStringExtra("SESSION_ID") ?: ""
        cantidadTurnos = intent.getIntExtra("CANTIDAD_TURNOS", 1)
        horarioTurno = intent.getStringExtra("HORARIO_TURNO") ?: ""

        // Totals are recalculated before total is read, so the header and the amount handed to
        // Point match the sale's current lines.
        ventaViewModel.totales.calcularTotales()
        val total = ventaViewModel.totales.total
        binding.tvHeaderTitle?.text = KioscoTranslationManager.getTurnos().continuarPago
        binding.labelEntradas?.text = cantidadTurnos.toString()
        binding.labelFecha?.text = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
        binding.labelHora?.text = horarioTurno
        binding.labelTotal?.text = NumberFormat.getCurrencyInstance().format(total)

        val medios = PaymentMethodManager.getInstance(this)
        // The cash card has no availability check and stays visible. The other three are hidden
        // when their method is unavailable; the QR card needs either mp_qr or fiserv_qr.
        binding.cardTarjeta.visibility = if (medios.isPaymentMethodAvailable("clover_integrated")) View.VISIBLE else View.GONE
        binding.cardMPQR.visibility =
            if (medios.isPaymentMethodAvailable("mp_qr") || medios.isPaymentMethodAvailable("fiserv_qr")) View.VISIBLE else View.GONE
        binding.cardPoint.visibility = if (medios.isPaymentMethodAvailable("mp_point")) View.VISIBLE else View.GONE

        val pagoEfectivo = PagoEfectivo(this)
        val pagoTarjeta = PagoTarjeta(this)
        // Mercado Pago QR wins when both QR providers are available. Fiserv is picked whenever
        // mp_qr is off, which only reaches the user when fiserv_qr keeps the QR card visible.
        val pagoQr: () -> Unit = if (medios.isPaymentMethodAvailable("mp_qr")) PagoMercadoPagoQr(this) else PagoFiservQr(this)
        // Point is handed the total computed above, while the card and QR launchers read
        // ventaViewModel.totales.total when they are clicked.
        val pagoPoint = PagoMercadoPagoPoint(this, total)
        val volverAtras = VolverAtras(this)
        binding.cardEfectivo.setOnClickListener { pagoEfectivo() }
        binding.cardTarjeta.setOnClickListener { pagoTarjeta() }
        binding.cardMPQR.setOnClickListener { pagoQr() }
        binding.cardPoint.setOnClickListener { pagoPoint() }
        binding.btnBack.setOnClickListener { volverAtras() }
    }

    /**
     * Every payment screen gets the same amount in total and totalconcoeficiente, with coeficiente
     * 1.0. For a total of 1500.0, the screen receives 1500.0, 1500.0 and factor 1.0, plus
     * FROM_KIOSCO and the kiosk language code.
     */
    private fun intentPago(destino: Class<*>, total: Double): Intent =
        Intent(this, destino).apply {
            putExtra("total", total)
            putExtra("totalconcoeficiente", total)
            putExtra("coeficiente", 1.0)
            putExtra("FROM_KIOSCO", true)
            putExtra("KIOSCO_IDIOMA", KioscoTranslationManager.idioma.codigo)
        }

    /**
     * Emite la venta con la condición dada; CobroListener recibe el resultado.
     */
    fun prepararVenta(idCondVenta: String) {
        Globales.showAnimacion(this, "invoice", true)
        // The listener is set before the coroutine starts so the sale result has a receiver.
        // CobroListener also receives the value of TurnosConfig.imprimirSoloTicketTurno.
        ventaViewModel.setVentasViewModelListener(CobroListener(this, TurnosConfig.imprimirSoloTicketTurno(this)))
        // lifecycleScope ties the sale coroutine to this activity; it is cancelled if the activity
        // is destroyed.
        lifecycleScope.launch {
            ventaViewModel.prepararVenta(idCondVenta, this@PagarTurnoActivity, false, esKiosco = true)
        }
    }

    fun procesarPagoTarjeta() {
        pagoLauncher.launch(intentPago(ConfirmarCloverActivity::class.java, ventaViewModel.totales.total))
    }

    fun lanzarMercadoPagoQR() {
        pagoLauncher.launch(intentPago(ConfirmarMercadoPagoActivity::class.java, ventaViewModel.totales.total))
    }

    fun lanzarFiservQR() {
        pagoLauncher.launch(intentPago(ConfirmarFiservQRActivity::class.java, ventaViewModel.totales.total))
    }

    fun launchMercadoPagoPointKiosco(total: Double) {
        pagoLauncher.launch(intentPago(ConfirmarMercadoPagoPointPlusActivity::class.java, total))
    }

    /**
     * Ticket corto con la cantidad de entradas y el horario, en la impresora de la preferencia "printer".
     */
    fun imprimirTicketCortoTurno() {
        // Without a sale there is nothing to print, and the method returns silently.
        val venta = ventaViewModel.venta ?: return
        try {
            val impresora = Impresoras()
            impresora.context = this
            // If the "printer" preference is missing or matches no configured printer, the block
            // below is skipped. The ticket is then sent with the Impresoras defaults.
            val id = PreferenceManager.getDefaultSharedPreferences(this).getString("printer", "")
            LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == id }?.let { cfg ->
                impresora.sImpresora = cfg.sTipo
                impresora.sConexionImpresora = cfg.sConexion
                impresora.sAnchoImpresion = cfg.sPapel
                // 80mm paper prints 42 characters per line; any other paper value takes its width
                // from Globales.impresora58mm().
                impresora.numeroCaracteres = if (cfg.sPapel == "80mm") 42 else Globales.impresora58mm()
                impresora.printLogo = cfg.bPrintLogo
            }
            impresora.imprimirTicketTurno(cantidadTurnos, horarioTurno, venta.idtipodoc, venta.idnumdoc)
        } catch (e: Exception) {
            Log.e(TAG, "Error imprimiendo ticket de turno", e)
        }
    }

    /**
     * Confirma la reserva del turno, limpia la venta y vuelve a la bienvenida.
     */
    fun limpiarYSalir() {
        // The reservation is confirmed only when a session id exists; the sale state below is
        // cleared either way.
        if (sessionId.isNotEmpty()) {
            TurnosManager.confirmarReserva(this, sessionId)
        }
        // Detaches CobroListener, then empties the lines, the cards and the sale id held by the
        // view model.
        ventaViewModel.setVentasViewModelListener(null)
        ventaViewModel.renglones.clear()
        ventaViewModel.tarjetas.clear()
        ventaViewModel.idventa = null
        val intent = Intent(this, KioscoBienvenidaActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing welcome screen: the activities above it are
        // finished and the intent is delivered to it instead of a new instance. finish() then
        // removes this screen in case it was not cleared.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }
}
