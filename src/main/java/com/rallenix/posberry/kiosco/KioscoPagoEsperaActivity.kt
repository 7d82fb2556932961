/*
 * Shows a card-payment waiting screen for an amount given in cents and, in simulation mode, lets
 * the operator end it with a made-up result. A caller builds the launch Intent with createIntent.
 * onCreate copies its extras into fields, binds the views, then configures them, so initViews must
 * run before setupUI. The outcome goes back to the launching activity through setResult: RESULT_OK
 * with payment extras on simulated success, and RESULT_CANCELED on simulated cancel or back press.
 */
package com.rallenix.posberry.kiosco

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.rallenix.posberry.R

/**
 * Activity simplificada para esperar pago por tarjeta
 *
 * En modo simulación muestra botones para simular el resultado del pago.
 */
class KioscoPagoEsperaActivity : KioscoBaseActivity() {

    companion object {
        private const val TAG = "KioscoPagoEspera"
        const val EXTRA_AMOUNT = "extra_amount"
        const val EXTRA_EXTERNAL_ID = "extra_external_id"
        const val EXTRA_SIMULATION_MODE = "extra_simulation_mode"

        /**
         * The extra keys here must match the ones onCreate reads, and the amount is a Long in
         * cents, so 1550 is later shown as $15.50.
         */
        fun createIntent(
            context: Context,
            amountCents: Long,
            externalId: String,
            simulationMode: Boolean = false
        ): Intent {
            return Intent(context, KioscoPagoEsperaActivity::class.java).apply {
                putExtra(EXTRA_AMOUNT, amountCents)
                putExtra(EXTRA_EXTERNAL_ID, externalId)
                putExtra(EXTRA_SIMULATION_MODE, simulationMode)
            }
        }
    }

    private lateinit var tvMonto: TextView
    private lateinit var tvMensaje: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnSimularExito: Button
    private lateinit var btnSimularCancelado: Button

    private var amountCents: Long = 0
    private var externalId: String = ""
    private var simulationMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kiosco_pago_espera)

        // Missing extras fall back to 0 cents, an empty id and non-simulation mode, so a bare
        // Intent shows $0.00 with the card prompt.
        amountCents = intent.getLongExtra(EXTRA_AMOUNT, 0)
        externalId = intent.getStringExtra(EXTRA_EXTERNAL_ID) ?: ""
        simulationMode = intent.getBooleanExtra(EXTRA_SIMULATION_MODE, false)

        Log.d(TAG, "Iniciando pantalla de espera de pago")
        Log.d(TAG, "   Monto: $amountCents centavos")
        Log.d(TAG, "   External ID: $externalId")
        Log.d(TAG, "   Modo simulación: $simulationMode")

        initViews()
        setupUI()
    }

    private fun initViews() {
        tvMonto = findViewById(R.id.tvMonto)
        tvMensaje = findViewById(R.id.tvMensaje)
        progressBar = findViewById(R.id.progressBar)
        btnSimularExito = findViewById(R.id.btnSimularExito)
        btnSimularCancelado = findViewById(R.id.btnSimularCancelado)
    }

    private fun setupUI() {
        // Mostrar monto
        val montoFormateado = amountCents / 100.0
        tvMonto.text = String.format("$%.2f", montoFormateado)

        if (simulationMode) {
            tvMensaje.text = "MODO SIMULACIÓN\nPresione un botón para simular el resultado"
            btnSimularExito.visibility = View.VISIBLE
            btnSimularCancelado.visibility = View.VISIBLE

            btnSimularExito.setOnClickListener {
                simularPagoExitoso()
            }

            btnSimularCancelado.setOnClickListener {
                simularPagoCancelado()
            }
        } else {
            tvMensaje.text = "Acerque o inserte su tarjeta"
            // GONE rather than INVISIBLE, so the hidden buttons take no layout space.
            btnSimularExito.visibility = View.GONE
            btnSimularCancelado.visibility = View.GONE
        }
    }

    private fun simularPagoExitoso() {
        Log.d(TAG, "Simulando pago exitoso")

        val resultIntent = Intent().apply {
            // The id comes from the current time in milliseconds, and the card type and last
            // digits are fixed; the simulated flag lets a receiver tell this result from a real
            // one.
            putExtra("payment_id", "SIM_${System.currentTimeMillis()}")
            putExtra("amount", amountCents)
            putExtra("external_id", externalId)
            putExtra("card_type", "VISA")
            putExtra("last4", "1234")
            putExtra("simulated", true)
        }

        // The result is set before finish so it reaches the caller.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun simularPagoCancelado() {
        Log.d(TAG, "Simulando pago cancelado")
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        Log.d(TAG, "Back pressed - cancelando pago")
        // Set before super.onBackPressed finishes the activity, so the caller sees a cancel with
        // no data Intent.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
