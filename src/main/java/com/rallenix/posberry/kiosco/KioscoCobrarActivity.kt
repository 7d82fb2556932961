/*
 * Lists the current sale's lines and lets the customer pay for them or remove them. On start it
 * loads business data on an IO thread, converts each VentaViewModel renglón into a CarritoItem for
 * the adapter and shows the totals. Each payment card is shown only if PaymentMethodManager
 * reports its method available. Cash calls prepararVenta("EFE") directly. Other methods go through
 * pagoLauncher, which issues the sale as "CDO" on success and clears the cards on failure.
 * Removing an item needs a supervisor PIN, checked through Clover or against a local code, before
 * eliminar rebuilds the list and totals.
 */
package com.rallenix.posberry.kiosco

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v3.employees.EmployeeConnector
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.ConfirmarCloverActivity
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityKioscoCobrarBinding
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Cobro del kiosco: muestra el pedido (KioscoCobrarAdapterMD3) y los medios de pago habilitados.
 * Efectivo emite la venta directamente; tarjeta, QR y Point abren su pantalla de pago, que vuelve
 * con RESULT_OK + payment_completed y la tarjeta ya agregada a la venta. KioscoCobrarVentaListener
 * recibe el resultado de la venta.
 */
class KioscoCobrarActivity : KioscoBaseActivity() {

    companion object {
        private const val TAG = "KioscoCobrar"
    }

    private lateinit var binding: ActivityKioscoCobrarBinding
    lateinit var ventaViewModel: VentaViewModel
    lateinit var adapter: KioscoCobrarAdapterMD3
    /**
     * Item waiting for supervisor approval; authenticateAlternative deletes it after a correct PIN
     * and eliminar resets it to null.
     */
    var itemEliminar: CarritoItem? = null
    /**
     * Created only on Clover devices; when null, the supervisor dialog always falls back to the
     * local PIN check.
     */
    private var mEmployeeConnector: EmployeeConnector? = null

    // Las pantallas de pago devuelven RESULT_OK con payment_completed = true
    private val pagoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val completado = result.resultCode == RESULT_OK &&
            result.data?.getBooleanExtra("payment_completed", false) == true
        Log.d(TAG, "Resultado del pago: code=${result.resultCode}, completado=$completado")
        if (completado) {
            // The payment screen has already added its card to tarjetas, so each flag is true when
            // any card matches the corresponding filter; the sale is then issued with condition
            // "CDO".
            ventaViewModel.cloverPayment = ventaViewModel.tarjetas.any(KioscoCobrarActivityCloverFilter)
            ventaViewModel.mercadoPago = ventaViewModel.tarjetas.any(KioscoCobrarActivityMercadoPagoFilter)
            Log.d(TAG, "Fiserv QR: ${ventaViewModel.tarjetas.any(KioscoCobrarActivityFiservQrFilter)}")
            prepararVenta("CDO")
        } else {
            // A cancelled or failed payment drops any cards the screen added, so a retry starts
            // from an empty list.
            ventaViewModel.tarjetas.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before inflating so the layout is built with it.
        Globales.setearTema(this)
        binding = ActivityKioscoCobrarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupSpoolerMonitoring()
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        if (Globales.esClover(this)) {
            // Connected here and disconnected in onDestroy; showSupervisorCodeDialog uses it while
            // the activity is alive.
            mEmployeeConnector = EmployeeConnector(this, CloverAccount.getAccount(this), null)
            mEmployeeConnector?.connect()
        }

        configurarBanners()

        adapter = KioscoCobrarAdapterMD3()
        adapter.setProductListener(KioscoCobrarActivityProductListener(ventaViewModel, this))
        binding.rvCobroCarrito.adapter = adapter
        binding.rvCobroCarrito.layoutManager = LinearLayoutManager(this)

        binding.tvTitlePedido.text = t.carrito.tuPedido
        binding.tvResumenTitle?.text = t.carrito.tuPedido
        binding.labelTotal?.text = t.carrito.total
        binding.tvTarjeta.text = t.pago.cobrarConTarjeta
        binding.tvMPQR.text = t.pago.cobrarConQr
        binding.tvFiservQR.text = t.pago.cobrarConQr

        val medios = PaymentMethodManager.getInstance(this)
        // Card payment appears if either Clover variant is available, and every other card depends
        // on a single key; the cash card's visibility is never changed here.
        binding.cardTarjeta.visibility = if (medios.isPaymentMethodAvailable("clover_integrated") ||
            medios.isPaymentMethodAvailable("clover_snpd")) View.VISIBLE else View.GONE
        binding.cardMPQR.visibility = if (medios.isPaymentMethodAvailable("mp_qr")) View.VISIBLE else View.GONE
        binding.cardFiservQR.visibility = if (medios.isPaymentMethodAvailable("fiserv_qr")) View.VISIBLE else View.GONE
        binding.cardPoint.visibility = if (medios.isPaymentMethodAvailable("mp_point")) View.VISIBLE else View.GONE

        binding.cardEfectivo.setOnClickListener { prepararVenta("EFE") }
        binding.cardTarjeta.setOnClickListener { lanzarPago(ConfirmarCloverActivity::class.java) }
        binding.cardMPQR.setOnClickListener { lanzarPago(ConfirmarMercadoPagoActivity::class.java) }
        binding.cardFiservQR.setOnClickListener { lanzarPago(ConfirmarFiservQRActivity::class.java) }
        binding.cardPoint.setOnClickListener { lanzarPago(ConfirmarMercadoPagoPointPlusActivity::class.java) }
        binding.cardVolver.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            finish()
        }

        // lifecycleScope runs on the main thread, so only the database work moves to IO; the list
        // and totals are filled after inicializarLogicaDeNegocios returns.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val db = POSBerryRoomDatabase.getDatabase(this@KioscoCobrarActivity)
                inicializarLogicaDeNegocios(db?.sucursalesDao(), db?.empresasDao())
            }
            adapter.setItems(ventaViewModel.renglones.map { crearCarritoItem(it) }.toMutableList())
            actualizarTotales()
        }
    }

    override fun onDestroy() {
        mEmployeeConnector?.disconnect()
        super.onDestroy()
    }

    private fun configurarBanners() {
        try {
            val config = KioscoConfigManager.getConfig()
            // The advertising banner is hidden when either flag is off, but the title banner is
            // configured either way; any exception is only logged so the screen still opens.
            if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
                binding.bannerPublicitario?.visibility = View.GONE
            } else {
                configurarBanner(config, binding.videoViewBanner, binding.animationBanner)
            }
            configurarBannerTitulo(config, binding.videoViewBannerTitulo, binding.animationBannerTitulo)
        } catch (e: Exception) {
            Log.e(TAG, "Error configurando banner", e)
        }
    }

    private fun lanzarPago(destino: Class<*>) {
        // With an empty cart no payment screen is opened.
        if (ventaViewModel.renglones.isEmpty()) return
        // Totals are recalculated first so the extra carries the current amount.
        ventaViewModel.totales.calcularTotales()
        val total = ventaViewModel.totales.total
        pagoLauncher.launch(Intent(this, destino).apply {
            putExtra("total", total)
            // The kiosk sends the same amount as both total and totalconcoeficiente, with
            // coefficient 1.0.
            putExtra("totalconcoeficiente", total)
            putExtra("coeficiente", 1.0)
            putExtra("FROM_KIOSCO", true)
            putExtra("KIOSCO_IDIOMA", KioscoTranslationManager.idioma.codigo)
        })
    }

    /**
     * Emite la venta con la condición dada; KioscoCobrarVentaListener recibe el resultado.
     */
    private fun prepararVenta(idCondVenta: String) {
        // Nothing is issued for an empty cart, for example when a payment result arrives after all
        // lines were removed.
        if (ventaViewModel.renglones.isEmpty()) return
        Globales.showAnimacion(this, "invoice", true)
        // The listener is set before the sale starts, so the result reaches
        // KioscoCobrarVentaListener; navegarAlInicio clears it again.
        ventaViewModel.setVentasViewModelListener(KioscoCobrarVentaListener(this))
        lifecycleScope.launch {
            // Running in lifecycleScope ties the call to this activity's lifecycle.
            ventaViewModel.prepararVenta(idCondVenta, this@KioscoCobrarActivity, false, esKiosco = true)
        }
    }

    fun crearCarritoItem(renglon: RengVentas): CarritoItem {
        // Limpiar el nombre quitando el prefijo "(Adic.Xx)" si existe (evitar duplicación)
        val nombreLimpio = if (renglon.esAdicional) {
            // Additional lines lose their prefix up to the first closing parenthesis plus trailing
            // spaces, e.g. "(Adic.1) Queso" becomes "Queso"; their comment is never shown.
            renglon.snombre.replace(Regex("^\\(Adic\\..*?\\)\\s*"), "")
        } else if (renglon.comentario.isNullOrEmpty()) {
            renglon.snombre
        } else "${renglon.snombre} (${renglon.comentario})"
        Log.d(TAG, "$nombreLimpio opcionales: ${renglon.opcionales.joinToString(", ", transform = nombresOpcionales)}")

        return CarritoItem(
            id = renglon.idrenglon,
            nombre = nombreLimpio,
            precioIndividual = renglon.rpreciou,
            precioTotal = renglon.rtotal,
            cantidad = renglon.rcantidad,
            imagenUrl = renglon.imagen,
            rpromociones = renglon.rpromociones,
            descpromocion = renglon.descpromocion,
            promotionporc = renglon.promotionporc,
            discount = renglon.discount,
            rdescuentos = renglon.rdescuentos,
            esAdicional = renglon.esAdicional,
            idRenglonPadre = renglon.idRenglonPadre,
            opcionales = renglon.opcionales
        )
    }

    /**
     * Quita el renglón y sus adicionales de la venta y rearma la lista.
     */
    fun eliminar(item: CarritoItem) {
        ventaViewModel.renglones.removeAll(EliminarFilter(item))
        // This second pass removes the line whose idrenglon equals the item's id.
        ventaViewModel.renglones.removeAll { it.idrenglon == item.id }
        itemEliminar = null
        adapter.setItems(ventaViewModel.renglones.map { crearCarritoItem(it) }.toMutableList())
        adapter.notifyDataSetChanged()
        actualizarTotales()
    }

    fun actualizarTotales() {
        // Promotions are recomputed before totals so a removed line no longer counts toward them.
        ventaViewModel.actualizarPromociones()
        ventaViewModel.totales.calcularTotales()
        // The UI update is posted to the main thread, so the method can be called from any thread.
        runOnUiThread {
            val total = getString(R.string.sales_title_total_num, ventaViewModel.totales.total)
            binding.tvTotal?.text = total
            binding.tvTotalHeader?.text = total
            // The item count adds quantities, not lines: lines of 2 and 1 show "3".
            binding.tvItemsTotal?.text = "${ventaViewModel.renglones.sumOf { it.rcantidad }}"
        }
    }

    /**
     * Envía el PDF si se pidió, limpia la venta y vuelve al inicio.
     */
    fun limpiarVenta() {
        lifecycleScope.launch {
            // Both steps run one after the other in the same coroutine, so the reset starts only
            // after the PDF step returns.
            KioscoCobrarActivityLimpiarVentaPdf(this@KioscoCobrarActivity)()
            KioscoCobrarActivityLimpiarVentaReset(this@KioscoCobrarActivity)()
        }
    }

    fun navegarAlInicio() {
        // Clearing the listener stops later sale callbacks from reaching this finishing activity.
        ventaViewModel.setVentasViewModelListener(null)
        val intent = Intent(this, KioscoBienvenidaActivity::class.java)
        // An existing welcome screen is reused and every activity above it is removed from the
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Código de supervisor (teclado numérico) para eliminar itemEliminar.
     */
    fun showSupervisorCodeDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_supervisor_code, null)
        val codigoView = view.findViewById<TextView>(R.id.textViewImporteRecibido)
        val digitos = listOf(
            R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9
        )
        // The list is ordered 0 to 9, so each index is that button's digit; pressing 4 then 2
        // gives "42".
        digitos.forEachIndexed { digito, id ->
            val button = view.findViewById<TextView>(id)
            button.text = "$digito"
            button.setOnClickListener { codigoView.text = codigoView.text.toString() + digito }
        }
        view.findViewById<View>(R.id.buttonBorrar).setOnClickListener {
            // dropLast on an empty code leaves it empty, so delete never fails.
            codigoView.text = codigoView.text.toString().dropLast(1)
        }
        AlertDialog.Builder(this)
            .setView(view)
            .setTitle(t.dialogos.codigoSupervisor)
            .setPositiveButton(t.navegacion.aceptar) { _, _ ->
                val pin = codigoView.text.toString()
                val connector = mEmployeeConnector
                // Clover authentication is used only when a connector exists and screen locking is
                // on; otherwise the PIN is compared locally.
                if (connector != null && LocalPOS.getLocalPOS().bloquearLaPantalla) {
                    connector.getEmployee(KioscoCobrarAuthenticateWithCloverCallback(pin, this))
                } else {
                    authenticateAlternative(pin)
                }
            }
            .setNegativeButton(t.navegacion.cancelar, null)
            .setCancelable(false)
            .show()
    }

    fun authenticateAlternative(pin: String) {
        // On a match the pending item is deleted, or nothing happens if none is set. On a mismatch
        // a toast is shown and the dialog reopens, so it repeats until the PIN is correct or the
        // user cancels.
        if (pin == Globales.obtenerCodigoSupervisor(this, true)) {
            runOnUiThread { itemEliminar?.let { eliminar(it) } }
        } else {
            runOnUiThread {
                Toast.makeText(this, R.string.autenticacion_fallida, Toast.LENGTH_SHORT).show()
                showSupervisorCodeDialog()
            }
        }
    }
}
