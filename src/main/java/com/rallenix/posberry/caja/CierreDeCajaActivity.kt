/*
 * Runs the cash-register closing screen: it loads the open register, sums each payment channel and
 * cash movement, and compares the expected cash with the amount the operator counts. onCreate
 * starts a background load, actualizarTotales, which fills the r* fields and then calls
 * mostrarTotales to show them according to the user's permissions. Pressing Aceptar computes the
 * difference and opens a confirmation dialog. Confirming launches registrarDiferenciaYCerrar, and
 * cerrarCaja writes the totals into the Cajas row, can trigger a printer Z close, closes the
 * register in the database and finishes the activity. The r* totals and the permission flags are
 * shared state that must be loaded before Aceptar gives meaningful numbers.
 */
package com.rallenix.posberry.caja

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.caea.InformarPendientes
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.ImageButtonSound
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.data.Cajas
import com.rallenix.posberry.data.CargaCashlessResumen
import com.rallenix.posberry.database.CajasDao
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.TiposmovcajaDao
import com.rallenix.posberry.databinding.ActivityCierreDeCajaBinding
import com.rallenix.posberry.hasar.EstadoFiscal
import com.rallenix.posberry.hasar.ImpresoraFiscal
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity whose r* fields hold the totals for the open register; cerrarCaja reads them after the
 * background load has filled them.
 */
@Suppress("NAME_SHADOWING")
class CierreDeCajaActivity : BaseActivity() {
    /**
     * Stays empty until the onCreate coroutine resolves the open register; if none is open it
     * becomes an empty string, and later queries run with that value.
     */
    var idcaja: String = ""

    private lateinit var binding: ActivityCierreDeCajaBinding

    private lateinit var cajasDao: CajasDao
    /**
     * Loaded on the IO coroutine; actualizarTotales and cerrarCaja force-unwrap it, so both
     * require that load to have returned a row.
     */
    private var caja: Cajas? = null
    lateinit var movcajaDao: MovcajaDao
    lateinit var tiposmovcajaDao: TiposmovcajaDao
    /**
     * Each total defaults to 0.0 and is overwritten in actualizarTotales; a DAO result of null
     * also becomes 0.0.
     */
    private var rSaldoInicial = 0.0
    private var rVentaEfectivo = 0.0
    private var rVentaTarjeta = 0.0
    private var rVentaMercadoPago = 0.0
    private var rVentaWalletNFC = 0.0
    private var rTotMovCaja = 0.0
    /**
     * Expected cash in the drawer, as opposed to all sales: initial balance plus cash sales plus
     * cash movements plus cashless top-ups paid in cash.
     */
    private var rSaldoDeCaja = 0.0
    private var rTotBilletes = 0.0
    /**
     * Counted cash minus rSaldoDeCaja; positive means surplus, negative means shortage. It is set
     * only when Aceptar is pressed.
     */
    var rDiferencia = 0.0
    private var rTotCheques = 0.0
    private var rTotTransferencias = 0.0
    private var rVentaQRBind = 0.0
    private var rVentaACredito = 0.0
    private var rTotCargasCashless = 0.0

    /**
     * One entry per payment method (scondpago) with its summed total; the "EFECTIVO" entry feeds
     * rSaldoDeCaja and is hidden from users without actVerVentas.
     */
    private var cargasCashlessPorMedio: List<CargaCashlessResumen> = emptyList()

    private lateinit var ventaViewModel: VentaViewModel

    private lateinit var adapter: MovCajaCierreListAdapter

    /**
     * Both flags start true and are replaced by permission checks in mostrarTotales. Until that
     * runs, the dialog text and the cashless filter behave as if both permissions were granted.
     */
    private var gbMostrarVentas = true
    private var gbVerSobranteDeCaja = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCierreDeCajaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = MovCajaCierreListAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)

        // The three DAOs come from the same Room database instance; the `!!` means a null database
        // would throw here.
        cajasDao = POSBerryRoomDatabase.getDatabase(this)!!.cajasDao()
        movcajaDao = POSBerryRoomDatabase.getDatabase(this)!!.movcajaDao()
        tiposmovcajaDao = POSBerryRoomDatabase.getDatabase(this)!!.tiposmovcajaDao()

        ventaViewModel = VentaViewModel.getVentaViewModel(this.application)

        // Database access must stay off the main thread, so the open-register lookup and all
        // totals run on Dispatchers.IO. actualizarTotales switches back with runOnUiThread
        // whenever it touches views.
        lifecycleScope.launch(Dispatchers.IO) {
            idcaja = Globales.obtenerCajaAbierta(this@CierreDeCajaActivity) ?: ""
            caja = cajasDao.traerCaja(idcaja)
            actualizarTotales()
        }

        // The Z-close switch appears only when the local POS type is 2, and cerrarCaja attempts a
        // printer Z close only while this switch is visible and checked.
        findViewById<View>(R.id.switchCierreZ).visibility =
            if (LocalPOS.getLocalPOS().iTipo == 2) View.VISIBLE else View.GONE

        binding.textViewPOS.text = LocalPOS.getLocalPOS().idPV.toString()
        binding.textViewOperador.text = LocalPOS.getLocalPOS().usuario
        // Each payment-channel button opens the same detail screen and passes its channel name as
        // the "tipo" extra. The optional binding calls (?.) allow for layouts that lack a button.
        binding.buttonTarjetas?.setOnClickListener {
            val intent = Intent(this, TotalTarjetasActivity::class.java)
            intent.putExtra("tipo", "Tarjeta")
            startActivity(intent)
        }
        binding.buttonMercadoPago?.setOnClickListener {
            val intent = Intent(this, TotalTarjetasActivity::class.java)
            intent.putExtra("tipo", "MercadoPago")
            startActivity(intent)
        }
        binding.buttonQRBind?.setOnClickListener {
            val intent = Intent(this, TotalTarjetasActivity::class.java)
            intent.putExtra("tipo", "QRBind")
            startActivity(intent)
        }
        binding.buttonACredito?.setOnClickListener {
            val intent = Intent(this, TotalTarjetasActivity::class.java)
            intent.putExtra("tipo", "ACredito")
            startActivity(intent)
        }
        binding.buttonWalletNFC?.setOnClickListener {
            val intent = Intent(this, TotalTarjetasActivity::class.java)
            intent.putExtra("tipo", "WalletNFC")
            startActivity(intent)
        }
        binding.buttonCargasCashless?.setOnClickListener {
            toggleDesgloseCargasCashless()
        }
        binding.buttonReport.setOnClickListener {
            val intent = Intent(this, InformesActivity::class.java)
            startActivity(intent)
        }
        // The button is disabled at once so a second tap cannot open another dialog. The dialog's
        // Cancelar button re-enables it.
        binding.buttonAceptar.setOnClickListener {
            binding.buttonAceptar.isEnabled = false
            // Counted cash is parsed in a locale-independent way. Example: expected 1000.0 and
            // counted 1050.0 give rDiferencia 50.0.
            rTotBilletes = Globales.GetDecimalStringAnyLocaleAsDouble(binding.editTextTotalEnBilletes.text.toString())
            rDiferencia = rTotBilletes - rSaldoDeCaja
            if (rTotBilletes == 0.0 && rDiferencia != 0.0) {
                Toast.makeText(this, getString(R.string.cash_close_no_tickets_loaded), Toast.LENGTH_SHORT).show()
                binding.buttonAceptar.isEnabled = true
            }
            var sMensaje: String
            // Message choice: with actVerVentas, a surplus of 50.0 shows confirm2 with the amount,
            // or confirm4 if surplus viewing is denied; a shortage of -50.0 shows confirm3.
            // Without actVerVentas, any non-zero difference shows confirm4. An exact match always
            // keeps confirm1.
            sMensaje = getString(R.string.cash_close_confirm1)
            if (gbMostrarVentas) {
                if (rDiferencia > 0.0) {
                    sMensaje = if (gbVerSobranteDeCaja) {
                        getString(R.string.cash_close_confirm2, rDiferencia)
                    } else {
                        getString(R.string.cash_close_confirm4)
                    }
                } else if (rDiferencia < 0.0) {
                    sMensaje = getString(R.string.cash_close_confirm3, rDiferencia)
                }
            } else {
                if (rDiferencia != 0.0) {
                    sMensaje = getString(R.string.cash_close_confirm4)
                }
            }
            showDialog(sMensaje)
        }

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.topAppBar.applyPrimaryThemeWithContrast()

        // recibos CAEA pendientes: por defecto oculta el icono y luego lo
        // hace visible si hay recibos sin enviar
        findViewById<ImageView>(R.id.imageViewWarning)?.visibility = View.GONE

        // Counts sales that still need CAEA receipts for the CAEA point of sale. The query runs on
        // IO and only the icon visibility change is posted back to the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.getDatabase(this@CierreDeCajaActivity)!!
            val count =
                db.ventasDao().traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA)

            runOnUiThread {
                findViewById<ImageView>(R.id.imageViewWarning)?.visibility =
                    if (count > 0) View.VISIBLE else View.GONE
            }
        }

        findViewById<ImageView>(R.id.imageViewWarning)?.setOnClickListener {
            val intent = Intent(this, InformarPendientes::class.java)
            startActivity(intent)
        }

        cambiarColorTitulo()
    }

    /**
     * Resolves colorPrimary from the current theme at runtime. Aceptar and Informes get that
     * background, but only Aceptar gets the contrasting text color.
     */
    private fun cambiarColorTitulo() {
        // Obtén el color primario del tema actual
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        @ColorInt val primaryColor = typedValue.data

        // Aplica el color primario a los botones
        findViewById<ButtonSound>(R.id.buttonAceptar)?.setBackgroundColor(primaryColor)
        findViewById<ButtonSound>(R.id.buttonReport)?.setBackgroundColor(primaryColor)

        // Establece un color de texto que contraste bien con el color de fondo
        val textColor = Globales.getContrastTextColor(primaryColor)
        findViewById<ButtonSound>(R.id.buttonAceptar)?.setTextColor(textColor)
    }

    /**
     * Rebuilds the cashless breakdown from scratch each time: old rows are removed, then one
     * inflated row per method is added, so repeated calls never duplicate entries. It returns
     * silently if the layout has no detail container.
     */
    private fun expandirDesgloseCashless(cargasFiltradas: List<CargaCashlessResumen>) {
        val layoutDetalle =
            findViewById<android.widget.LinearLayout>(R.id.layoutCargasCashlessDetalle)
                ?: return
        val buttonCargas = findViewById<ImageButtonSound?>(R.id.buttonCargasCashless)
        layoutDetalle.removeAllViews()
        cargasFiltradas.forEach { carga ->
            val item =
                layoutInflater.inflate(R.layout.item_carga_cashless_medio, layoutDetalle, false)
            item.findViewById<TextView>(R.id.tvMedioPago).text =
                formatearMedioPago(carga.scondpago)
            item.findViewById<TextView>(R.id.tvMonto).text =
                getString(R.string.sales_title_total_num, carga.total)
            layoutDetalle.addView(item)
        }
        layoutDetalle.visibility = View.VISIBLE
        // The button icon tracks the state: ic_remove while expanded, ic_add_black_24dp once
        // collapsed in toggleDesgloseCargasCashless.
        buttonCargas?.setImageResource(R.drawable.ic_remove)
    }

    private fun toggleDesgloseCargasCashless() {
        val layoutDetalle =
            findViewById<android.widget.LinearLayout>(R.id.layoutCargasCashlessDetalle)
                ?: return
        val buttonCargas = findViewById<ImageButtonSound?>(R.id.buttonCargasCashless)

        // Visibility of the detail layout is the only expand/collapse state, so no separate flag
        // can get out of sync.
        if (layoutDetalle.visibility == View.VISIBLE) {
            layoutDetalle.visibility = View.GONE
            buttonCargas?.setImageResource(R.drawable.ic_add_black_24dp)
        } else {
            // Sin el permiso actVerVentas se excluyen las cargas en EFECTIVO
            val cargasFiltradas = if (gbMostrarVentas) {
                cargasCashlessPorMedio
            } else {
                cargasCashlessPorMedio.filter { it.scondpago != "EFECTIVO" }
            }
            expandirDesgloseCashless(cargasFiltradas)
        }
    }

    /**
     * Matching ignores case, but unknown values are returned exactly as received. Example:
     * "clover" becomes "Clover", while "Visa" stays "Visa".
     */
    private fun formatearMedioPago(scondpago: String): String {
        return when (scondpago.uppercase()) {
            "EFECTIVO" -> getString(R.string.cash_close_cash)
            "MPPOINT_SDK", "MPPOINT" -> "MP Point"
            "MERCADO PAGO" -> "Mercado Pago"
            "CLOVER" -> "Clover"
            else -> scondpago
        }
    }

    /**
     * Confirmation dialog built on a custom layout. Cancelar re-enables the screen's Aceptar
     * button. The dialog's Aceptar hands the actual closing to registrarDiferenciaYCerrar on an IO
     * coroutine and dismisses the dialog without waiting for it.
     */
    private fun showDialog(sMensaje: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialogo_alerta, null)

        // Configura los elementos del diseño personalizado
        val titleTextView = dialogView.findViewById<TextView>(R.id.tvTitulo)
        val messageTextView = dialogView.findViewById<TextView>(R.id.tvMessage)
        val cancelButton = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        val acceptButton = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)

        // Establece los valores de título y mensaje
        titleTextView.text = getString(R.string.info_al_usuario)
        messageTextView.text = sMensaje

        // Construye el AlertDialog con el diseño personalizado
        var dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogView)
            .create()

        // Configura el listener del botón "Cancelar"
        cancelButton.setOnClickListener {
            runOnUiThread {
                findViewById<ButtonSound>(R.id.buttonAceptar).isEnabled =
                    true
            }
            dialog.dismiss()
        }

        // Configura el listener del botón "Aceptar"
        acceptButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                registrarDiferenciaYCerrar(this@CierreDeCajaActivity)
            }

            dialog.dismiss()
        }

        // Only in admin or full-screen mode does the dialog need the immersive handling below;
        // otherwise it is shown normally.
        if (!LocalPOS.getLocalPOS().modoAdmin && !LocalPOS.getLocalPOS().pantallaCompleta) {
            dialog.show()
        } else {
            val window = dialog.window

            // Muestra el diálogo sin foco para que no aparezcan las barras del sistema
            window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            // show() must come before the insets calls because the dialog window's decor view
            // exists only after it is shown. The not-focusable flag set just before keeps the
            // system bars from reappearing during that first frame.
            dialog.show()
            // Oculta la barra de estado y la de navegación
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dialog.window?.insetsController?.hide(
                    WindowInsetsCompat.Type.statusBars()
                            or WindowInsetsCompat.Type.navigationBars()
                )
            } else {
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            // Focus is restored only after the bars are hidden, so the dialog buttons can receive
            // input again.
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        // Opcional: no permite cancelar el diálogo tocando fuera del cuadro del mensaje
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Requires caja to be loaded and the totals computed. rsaldofinal equals the counted cash
     * because rDiferencia is counted minus expected. Example: 1000.0 + 50.0 = 1050.0.
     */
    internal fun cerrarCaja() {
        //aca tenemos saldo final
        caja!!.fcierre = Globales.nowString()
        caja!!.soperadorcierre = LocalPOS.getLocalPOS().usuario
        caja!!.rsaldofinal = rSaldoDeCaja + rDiferencia
        caja!!.rtotefectivo = rVentaEfectivo
        // Card and QR Bind sales are stored together in the card total. The wallet NFC total is
        // not written to the register row.
        caja!!.rtottarjetas = rVentaTarjeta + rVentaQRBind
        caja!!.rtotmercadopago = rVentaMercadoPago
        caja!!.rtotacredito = rVentaACredito
        caja!!.rdiferencia = rDiferencia
        caja!!.rtotmovcaja = rTotMovCaja
        caja!!.rtotcheques = rTotCheques
        caja!!.rtottransferencias = rTotTransferencias

        // Clears updatedon, so the row no longer carries its earlier update timestamp.
        caja!!.updatedon = null

        //pasa los datos del cierre al view model
        ventaViewModel.cajas = caja
        ventaViewModel.rTotBilletes = rTotBilletes
        ventaViewModel.rSaldoDeCaja = rSaldoDeCaja
        ventaViewModel.cargasCashless = cargasCashlessPorMedio

        if (findViewById<View>(R.id.switchCierreZ).visibility == View.VISIBLE && findViewById<SwitchMaterial>(
                R.id.switchCierreZ
            ).isChecked
        ) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            // The selected printer id comes from shared preferences and is matched against the
            // POS's configured printers. If nothing matches, tipo is empty and no Z close is
            // attempted.
            val printer = sharedPreferences.getString("printer", "")

            val printerConfig = LocalPOS.getLocalPOS().impresoras.find { it.id == printer }
            val tipo = printerConfig?.sTipo ?: ""
            val ip = printerConfig?.sBluetooth ?: ""
            val ipsWIFI = printerConfig?.sWIFI ?: ""
            val sClave = printerConfig?.sClave ?: ""

            // The type picks the route: "fiscal" uses the Bluetooth address field, while the
            // Hasar, POSBerry and Ellix routes use the WIFI field.
            if (tipo == "fiscal")
                cierreImpresoraFiscal(ip)
            if (tipo == "hasar2dagen")
                cierreImpresoraFiscalHasar(ipsWIFI)
            if (tipo == "posberry") {
                cierreImpresoraPOSBerry(ipsWIFI)
            }
            if (tipo == "ellix40f") {
                // Ellix40F reads its connection data from companion fields, so IP and password
                // must be set before the instance is created.
                com.rallenix.posberry.ellix40f.Ellix40F.IP = ipsWIFI
                com.rallenix.posberry.ellix40f.Ellix40F.CLAVE = sClave
                lifecycleScope.launch(Dispatchers.IO) {
                    val ellix = com.rallenix.posberry.ellix40f.Ellix40F()
                    try {
                        val respuesta = ellix.informeDiarioDeCierre("Z")
                        // An empty or "{}" reply is treated as no connection and turned into an
                        // exception. The catch below then logs it and shows it in a toast, just
                        // like an error reported by the printer.
                        if (respuesta == "{}" || respuesta.isEmpty()) {
                            throw Exception("Error de conexión con la impresora.")
                        }
                        val error = ellix.revisarErrores(respuesta)
                        if (error.isNotEmpty()) {
                            Log.e("IFELLIX40F", error)
                            runOnUiThread {
                                Toast.makeText(
                                    this@CierreDeCajaActivity,
                                    error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("IFELLIX40F", e.message ?: "")
                        runOnUiThread {
                            Toast.makeText(
                                this@CierreDeCajaActivity,
                                e.message ?: "",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }

        // The printer coroutines above are launched separately and not awaited, so the database
        // close and finish() run without waiting for the Z close result.
        lifecycleScope.launch(Dispatchers.IO) {
            cajasDao.actualizarCaja(caja!!)

            // After the loaded row is saved, this closes the open register rows for this point of
            // sale, using the current time and operator.
            cajasDao.cerrarCajasAbiertas(
                Globales.nowString(),
                LocalPOS.getLocalPOS().usuario,
                idcaja,
                LocalPOS.getLocalPOS().idPV
            )

            //poner caja en estado A
            Globales.abrirCaja(this@CierreDeCajaActivity, rSaldoDeCaja + rDiferencia)

            // RESULT_OK with an empty intent signals to the caller that the close completed.
            runOnUiThread {
                Toast.makeText(
                    this@CierreDeCajaActivity,
                    getString(R.string.cash_close_cash_closed),
                    Toast.LENGTH_SHORT
                ).show()
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * The one-argument member forwards to the two-argument overload on IO, adding this activity as
     * the second argument.
     */
    private fun cierreImpresoraPOSBerry(sWIFI: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            cierreImpresoraPOSBerry(sWIFI, this@CierreDeCajaActivity)
        }
    }

    private fun cierreImpresoraFiscalHasar(sWIFI: String) {
        // ImpresoraFiscal is configured through a static IP, so the address is set before cierreZ
        // runs on the IO coroutine.
        ImpresoraFiscal.IP = sWIFI
        lifecycleScope.launch(Dispatchers.IO) {
            val estado = ImpresoraFiscal.cierreZ()
            // Failure is detected by looking for the ErrorEjecucion name in the joined state list.
            // Any other state counts as success. An unreachable printer answers "{}" (no state).
            if (estado.estaAsignado && estado.estadoFiscal.joinToString().contains(EstadoFiscal.ErrorEjecucion.name)) {
                runOnUiThread {
                    Toast.makeText(
                        this@CierreDeCajaActivity,
                        getString(R.string.error_de_cierre_z),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Suspend function run on the IO coroutine from onCreate. It makes one DAO call per payment
     * channel, then sums the cash movements and finally derives the expected cash. It ends by
     * calling mostrarTotales.
     */
    private suspend fun actualizarTotales() {
        rSaldoInicial = caja!!.rsaldoinicial
        rVentaEfectivo = cajasDao.obtenerSaldoVentaEfectivoCajaAbierta(LocalPOS.getLocalPOS().idPV)
            ?: 0.0
        rVentaTarjeta = cajasDao.obtenerSaldoVentaTarjetaCajaAbierta(LocalPOS.getLocalPOS().idPV)
            ?: 0.0
        rVentaMercadoPago =
            cajasDao.obtenerSaldoVentaMercadoPagoCajaAbierta(LocalPOS.getLocalPOS().idPV) ?: 0.0
        rVentaQRBind = cajasDao.obtenerSaldoVentaQRBindCajaAbierta(LocalPOS.getLocalPOS().idPV)
            ?: 0.0
        rVentaACredito = cajasDao.obtenerSaldoVentaACreditoCajaAbierta(LocalPOS.getLocalPOS().idPV)
            ?: 0.0
        rVentaWalletNFC = cajasDao.obtenerSaldoVentaWalletNFCCajaAbierta(LocalPOS.getLocalPOS().idPV)
            ?: 0.0
        rTotCheques = cajasDao.obtenerSaldoVentaChequesCajaAbierta(LocalPOS.getLocalPOS().idPV)
            ?: 0.0
        rTotTransferencias =
            cajasDao.obtenerSaldoVentaTransferenciasCajaAbierta(LocalPOS.getLocalPOS().idPV)
                ?: 0.0
        cargasCashlessPorMedio = cajasDao.obtenerCargasCashlessPorMedioPago(
            LocalPOS.getLocalPOS().idPV
        )

        rTotMovCaja = 0.0
        // Movements with a null saldo are set to 0.0 in place before summing, so the `!!` below
        // cannot fail and the adapter never receives a null saldo.
        val list = cajasDao.obtenerMovCaja(idcaja, LocalPOS.getLocalPOS().idPV)
        for (item in list) {
            if (item.saldo == null) item.saldo = 0.0

            rTotMovCaja += item.saldo!!
        }
        runOnUiThread {
            // The list shows only movements with a non-zero amount and a movement type, while
            // rTotMovCaja above still includes every row returned.
            adapter.setItems(list.filter { it.saldo != 0.0 && !it.sTipoMovCaja.isNullOrEmpty() })
        }

        // Total de cargas cashless cobradas en efectivo: se suma al saldo de caja
        val totalCargasCashlessEfectivo = cargasCashlessPorMedio
            .find { it.scondpago == "EFECTIVO" }?.total ?: 0.0

        // Only cash affects the drawer balance. Example: initial 500.0, cash sales 1200.0,
        // movements -200.0 and cashless top-ups paid in cash 100.0 give 1600.0; card, Mercado Pago
        // and other channels are left out.
        rSaldoDeCaja = rSaldoInicial + rVentaEfectivo + rTotMovCaja + totalCargasCashlessEfectivo

        runOnUiThread {
            // finicio is parsed as ISO 8601 UTC and reformatted for display; a parse result of
            // null would throw at the `!!`.
            val dateTransform = Globales.fromISO8601UTC(caja!!.finicio)
            val sFecha = Globales.toFechaTicket(dateTransform!!)
            binding.textViewFecha.text = sFecha
        }
        mostrarTotales()
    }

    /**
     * The permission checks run on the calling IO thread before any view changes. The flags they
     * set also drive the Aceptar message and the cashless breakdown filter.
     */
    private suspend fun mostrarTotales() {
        //actVerVentas muestra los totales de ventas y el botón Informes;
        //actVerSobranteDeCaja muestra el sobrante al confirmar el cierre
        gbMostrarVentas =
            Globales.verificarPermiso(this@CierreDeCajaActivity, "", "", "actVerVentas")
        gbVerSobranteDeCaja =
            Globales.verificarPermiso(this@CierreDeCajaActivity, "", "", "actVerSobranteDeCaja")

        runOnUiThread {
            binding.layoutVentas.visibility =
                if (gbMostrarVentas) View.VISIBLE else View.GONE
            binding.layoutTarjetas.visibility =
                if (gbMostrarVentas) View.VISIBLE else View.GONE
            binding.layoutEfectivo.visibility =
                if (gbMostrarVentas) View.VISIBLE else View.GONE
            binding.layoutTransferencia?.visibility =
                if (gbMostrarVentas) View.VISIBLE else View.GONE
            binding.layoutCheque?.visibility =
                if (gbMostrarVentas) View.VISIBLE else View.GONE
            binding.layoutSaldoDeCaja.visibility =
                if (gbMostrarVentas) View.VISIBLE else View.GONE
            // Mercado Pago and QR Bind rows depend only on the device not being Clover, whatever
            // the user's permissions.
            binding.layoutMercadoPago.visibility =
                if (!Globales.esClover(this)) View.VISIBLE else View.GONE
            binding.layoutQRBind.visibility =
                if (!Globales.esClover(this)) View.VISIBLE else View.GONE
            binding.buttonReport.visibility =
                if (gbMostrarVentas) View.VISIBLE else View.GONE

            binding.textViewSaldoInicial.text =
                getString(R.string.sales_title_total_num, caja!!.rsaldoinicial)
            // The sales total adds all eight channels. Cashless top-ups and cash movements are not
            // part of it.
            binding.textViewVentas.text = getString(
                R.string.sales_title_total_num,
                rVentaEfectivo + rVentaTarjeta + rVentaMercadoPago + rVentaQRBind + rVentaACredito + rVentaWalletNFC + rTotCheques + rTotTransferencias
            )
            binding.textViewEfectivo.text = getString(R.string.sales_title_total_num, rVentaEfectivo)
            binding.textViewTarjetas.text = getString(R.string.sales_title_total_num, rVentaTarjeta)
            binding.textChequeEfectivo?.text = getString(R.string.sales_title_total_num, rTotCheques)
            binding.textTransferenciaEfectivo?.text =
                getString(R.string.sales_title_total_num, rTotTransferencias)
            binding.textViewMercadoPago.text =
                getString(R.string.sales_title_total_num, rVentaMercadoPago)
            binding.textViewQRBind.text = getString(R.string.sales_title_total_num, rVentaQRBind)
            binding.textViewACredito.text = getString(R.string.sales_title_total_num, rVentaACredito)
            // The wallet NFC row needs both an NFC-capable device and actVerVentas; without NFC
            // its row and divider are hidden in every case.
            if (Globales.tieneNFC(this)) {
                binding.layoutWalletNFC?.visibility =
                    if (gbMostrarVentas) View.VISIBLE else View.GONE
                binding.divider11?.visibility =
                    if (gbMostrarVentas) View.VISIBLE else View.GONE
                binding.textViewWalletNFC?.text =
                    getString(R.string.sales_title_total_num, rVentaWalletNFC)
            } else {
                binding.layoutWalletNFC?.visibility = View.GONE
                binding.divider11?.visibility = View.GONE
            }

            // Sección Cargas Cashless: visible si cashless_enabled está activo
            // o si hay cargas para mostrar
            val cashlessEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("cashless_enabled", false)
            //Sin el permiso actVerVentas se excluyen las cargas en EFECTIVO
            val cargasVisibles = if (gbMostrarVentas) {
                cargasCashlessPorMedio
            } else {
                cargasCashlessPorMedio.filter { it.scondpago != "EFECTIVO" }
            }
            val tieneCargas = cargasVisibles.isNotEmpty()
            // The section appears if cashless is enabled in preferences even when there are no
            // visible top-ups. In that case the total is 0.0 and the breakdown is empty.
            val mostrarCargasCashless = cashlessEnabled || tieneCargas
            binding.dividerCargasCashless?.visibility =
                if (mostrarCargasCashless) View.VISIBLE else View.GONE
            binding.layoutCargasCashless?.visibility =
                if (mostrarCargasCashless) View.VISIBLE else View.GONE
            if (mostrarCargasCashless) {
                // rTotCargasCashless is updated only when the section is shown, and it sums only
                // the entries this user may see. The breakdown opens expanded at first.
                rTotCargasCashless = cargasVisibles.sumOf { it.total }
                binding.textViewCargasCashlessTotal?.text =
                    getString(R.string.sales_title_total_num, rTotCargasCashless)
                expandirDesgloseCashless(cargasVisibles)
            }
            binding.textViewSaldoDeCaja.text = getString(R.string.sales_title_total_num, rSaldoDeCaja)
            binding.textViewMovimientosDeCaja.text = getString(R.string.sales_title_total_num, rTotMovCaja)
        }
    }

    /**
     * The call is fully qualified so it reaches the package-level function instead of recursing
     * into this member of the same name and signature.
     */
    private fun cierreImpresoraFiscal(sBluetooth: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            com.rallenix.posberry.caja.cierreImpresoraFiscal(sBluetooth)
        }
    }
}
