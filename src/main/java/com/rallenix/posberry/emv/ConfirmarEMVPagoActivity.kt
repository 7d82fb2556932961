/*
 * Runs one card sale on an EMV device and returns the outcome to the screen that launched it.
 * onCreate reads the requested total from the "total" extra. A lifecycle coroutine then
 * initializes the middleware on the IO dispatcher, and only if that succeeds does it send a SALE
 * request and collect the request's progress flow. A completed response with code "00" records a
 * card payment in the sale view model, then either finalizes the sale or returns result 33. Other
 * outcomes show the error animation. Each show method makes one of the three animation views
 * visible and hides the other two.
 */
package com.rallenix.posberry.emv

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityConfirmarEmvPagoBinding
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import csp.baccredomatic.com.middleware.models.EMVStreamRequest
import csp.baccredomatic.com.middleware.models.EMVStreamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmarEMVPagoActivity : BaseActivity() {
    
    private lateinit var binding: ActivityConfirmarEmvPagoBinding
    private lateinit var ventaViewModel: VentaViewModel
    /**
     * This single instance is filled in by prepararVenta and added to the view model's card list,
     * so it is this activity's one card payment.
     */
    private val tarjetas: Tarjetas = Tarjetas()
    private lateinit var emvMiddleware: EMVMiddleware

    /**
     * Set from the "total" extra, and 0.0 when that extra is absent. The same value is shown on
     * screen, sent as the request amount and recorded on the card entry.
     */
    private var rTotalSolicitado: Double = 0.0
    
    companion object {
        private const val TAG = "ConfirmarEMVPago"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmarEmvPagoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup top app bar
        binding.topAppBarEMV.setNavigationOnClickListener { onBackPressed() }

        // Initialize UI
        binding.animacion.visibility = View.GONE
        binding.animacionOK.visibility = View.GONE
        binding.animacionError.visibility = View.GONE

        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        emvMiddleware = EMVMiddleware(this)
        
        // Get amount from intent extras
        rTotalSolicitado = intent.getDoubleExtra("total", 0.0)

        // Initialize UI for device connection
        binding.contentConfirmarEmvPago.textViewEsperandoPago.text = getString(R.string.initializing_emv_device)
        binding.contentConfirmarEmvPago.textViewTotal.text = getString(R.string.sales_title_total_num, rTotalSolicitado)
        
        // Initialize the EMV middleware
        lifecycleScope.launch {
            // Runs in lifecycleScope, so initialization and the collection that follows are
            // cancelled when the activity is destroyed.
            initializeEMVMiddleware()
        }
    }
    
    /**
     * Initialize the real EMV device connection
     */
    private suspend fun initializeEMVMiddleware() {
        try {
            
            // The URLs and the flag are passed to initialize exactly as configured in LocalPOS.
            // The call runs on IO, and this coroutine waits for it before startTransaction is
            // reached.
            withContext(Dispatchers.IO) {
                emvMiddleware.initialize(
                    LocalPOS.getLocalPOS().bacUrlMerchConfig,
                    LocalPOS.getLocalPOS().bacUrlAuthorization,
                    true
                )
            }
            
            // Start the transaction automatically after initialization
            startTransaction()
            
        } catch (e: Exception) {
            // If initialize throws, startTransaction is never called and no request reaches the
            // device.
            Log.e(TAG, "Error initializing EMV Middleware", e)
            showErrorAnimation(getString(R.string.error_initializing_emv_device))
        }
    }
    
    /**
     * Starts the EMV transaction with progress tracking using the real middleware
     */
    private suspend fun startTransaction() {
        // Exceptions thrown out of the flow land in this catch. Failures the flow emits as Error
        // statuses go to handleTransactionError instead.
        try {
            showProcessingAnimation()

            // Create EMV request with user-provided total
            val emvRequest = EMVStreamRequest().apply {
                // These values are set on the request object nested inside EMVStreamRequest. The
                // invoice is always the literal "--" and the terminal id comes from LocalPOS.
                request.transactionType = "SALE"
                request.totalAmount = rTotalSolicitado
                request.terminalId = LocalPOS.getLocalPOS().bacTerminalId
                request.invoice = "--"
            }

            // collect suspends until the flow ends, and each status is handled in the order it is
            // emitted.
            emvMiddleware.executeTransactionWithProgress(emvRequest).collect { status ->
                when (status) {
                    is EMVProgressStatus.Processing -> {
                        updateUIStatus(status.message)
                    }
                    is EMVProgressStatus.Completed -> {
                        handleTransactionResult(status.response)
                    }
                    is EMVProgressStatus.Error -> {
                        handleTransactionError(status.error)
                    }
                }
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Error during transaction", e)
            showErrorAnimation(getString(R.string.transaction_failed))
        }
    }
    
    /**
     * Updates the UI with real-time status messages
     */
    private fun updateUIStatus(message: String) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread {
            binding.contentConfirmarEmvPago.textViewEsperandoPago.text = message
        }
    }
    
    /**
     * Handles the completed transaction result from the real EMV device
     */
    private fun handleTransactionResult(response: EMVStreamResponse) {
        // Only the exact string "00" counts as approval. Every other code takes the error branch
        // and shows the response's own description.
        if (response.responseCode == "00") {
            showSuccessAnimation()
            // The approval animation appears before the sale is registered. If finalizing later
            // fails, onFinishCobrar replaces it with the error animation.
            prepararVenta(response)

        } else {
            val errorMessage = response.responseCodeDescription
            showErrorAnimation(errorMessage)
        }
    }
    
    /**
     * Handles transaction errors from the real EMV device
     */
    private fun handleTransactionError(error: Throwable) {
        Log.e(TAG, "Transaction error", error)
        
        // A throwable without a message falls back to the localized unknown-error text.
        val errorMessage = error.message ?: getString(R.string.unknown_error)
        showErrorAnimation(errorMessage)
    }

    private fun prepararVenta(response: EMVStreamResponse) {
        lifecycleScope.launch {
            // The listener is installed before ventaViewModel.prepararVenta is called, so that
            // call's callbacks reach this activity. It replaces any listener set earlier.
            ventaViewModel.ventasViewModelListener = object : VentaViewModel.VentaViewModelListener {
                override fun onAceptarPSP() {}

                override fun onCancelarPSP() {
                    finish()
                }

                override fun onFinishCobrar(result: Int) {
                    // Only result 0 finishes with RESULT_OK. Any other value keeps the activity
                    // open and shows the finalizing error.
                    if (result == 0) {
                        finalizarVenta()
                    } else {
                        showErrorAnimation(getString(R.string.error_finalizing_sale))
                    }
                }

                override fun onFinishComprobante() {
                    runOnUiThread {
                        // Passes whether the view model's returnCode is 0 and what vaAImprimir
                        // reports.
                        Globales.timerAnimacion(this@ConfirmarEMVPagoActivity, ventaViewModel.returnCode == 0, ventaViewModel.vaAImprimir())
                    }
                }
            }

            tarjetas.total = rTotalSolicitado
            // With coeficiente set to 1.0, totalConCoeficiente equals total. For example, 100.0
            // stays 100.0.
            tarjetas.totalConCoeficiente = tarjetas.total
            tarjetas.tipo = "emv"
            tarjetas.nombre = "EMV"
            // The card entry mode is stored in codigo, and an empty string is stored when the
            // response has none.
            tarjetas.codigo = response.entryMode ?: ""
                tarjetas.coeficiente = 1.0
            tarjetas.referencia = response.authorizationNumber ?: ""

            ventaViewModel.tarjetas.add(tarjetas)

            // The totals are recomputed after the card is added, so the comparison below includes
            // this payment.
            val freyaTotales = ventaViewModel.totales
            freyaTotales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            freyaTotales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            freyaTotales.totalFinal = ventaViewModel.sumarTotalFinal()

            // The authorization number is used both as the card reference and as the sale's
            // payment id.
            ventaViewModel.sPaymentId = response.authorizationNumber ?: ""

            val total = ventaViewModel.totales.total

            val totalTarjetas = ventaViewModel.sumarTotalesTarjeta()

            // The sale is finalized here only when the card totals equal the sale total to the cent.
            // Otherwise the activity finishes with result code 33 and leaves the balance to the
            // caller. For example, a total of 100.0 with 60.0 on cards leaves 40.0, which gives
            // result 33.
            if(Math.abs(total - totalTarjetas) < 0.005) {
                // Registration runs on the main dispatcher, with "CDO" and false passed as given.
                withContext(Dispatchers.Main) {
                    ventaViewModel.prepararVenta("CDO", this@ConfirmarEMVPagoActivity, false)

                }
            } else {
                val intent = Intent()
                setResult(33, intent)
                finish()
            }
        }
    }

    private fun finalizarVenta() {
        val returnIntent = Intent()

        // Returns RESULT_OK with an intent that carries no extras.
        setResult(RESULT_OK, returnIntent)
        finish()
    }
    
    /**
     * Shows an animation indicating transaction processing
     */
    private fun showProcessingAnimation() {
        runOnUiThread {
            binding.animacion.visibility = View.VISIBLE
            binding.animacionOK.visibility = View.GONE
            binding.animacionError.visibility = View.GONE

            // Set loading text
            binding.tvPopupText.text = getString(R.string.processing_transaction)
        }
    }
    
    /**
     * Shows a success animation
     */
    private fun showSuccessAnimation() {
        runOnUiThread {
            binding.animacion.visibility = View.GONE
            binding.animacionOK.visibility = View.VISIBLE
            binding.animacionError.visibility = View.GONE

            // Set success text
            binding.tvPopupText2.text = getString(R.string.transaction_approved)
        }
    }
    
    /**
     * Shows an error animation and updates the error text with the provided message
     */
    private fun showErrorAnimation(errorMessage: String) {
        runOnUiThread {
            binding.animacion.visibility = View.GONE
            binding.animacionOK.visibility = View.GONE
            binding.animacionError.visibility = View.VISIBLE

            // Set error text with message
            binding.tvPopupText3.text = errorMessage
        }
    }
    
    override fun onBackPressed() {
        // Allow user to cancel - show confirmation dialog
        val message = getString(R.string.cancel_payment_message)
        // Only a true result cancels. Declining the dialog leaves the activity, and any collection
        // in progress, running.
        Globales.showDialog(this, message, getString(R.string.cancel_payment_title)) { result ->
            if (result) {
                val resultIntent = Intent().apply {
                    // The two extras let the caller tell a user cancellation apart from other
                    // results.
                    putExtra("payment_completed", false)
                    putExtra("payment_cancelled", true)
                }
                setResult(RESULT_CANCELED, resultIntent)
                finish()
            }
        }
    }
    
    /**
     * super.onDestroy runs before cleanup. lifecycleScope is cancelled on destroy, so the
     * transaction collection stops around this point as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        
        // Clean up EMV resources
        emvMiddleware.cleanup()
    }
}
