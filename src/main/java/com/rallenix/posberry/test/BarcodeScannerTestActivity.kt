/*
 * Lets a tester drive the Clover barcode scanner. onCreate creates the scanner and registers a
 * receiver for BarcodeResult.INTENT_ACTION. The start button passes the three checkbox states as
 * scan extras, and the stop button ends scanning. Results arrive only through that receiver, which
 * writes the last code to resultTV, and onDestroy stops the scanner and unregisters the receiver
 * registered in onCreate.
 */
package com.rallenix.posberry.test

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.clover.sdk.v3.scanner.BarcodeResult
import com.clover.sdk.v3.scanner.BarcodeScanner
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.databinding.ActivityBarcodeScannerTestBinding

/**
 * Prueba del lector de códigos de Clover: inicia y detiene el escaneo con las opciones elegidas
 * (1D, QR, cámara frontal) y muestra el último código leído.
 */
class BarcodeScannerTestActivity : BaseActivity() {

    private lateinit var binding: ActivityBarcodeScannerTestBinding
    private var scanner: BarcodeScanner? = null

    private val receptor = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val resultado = BarcodeResult(intent)
            if (resultado.isBarcodeAction) {
                // Only broadcasts flagged as barcode actions update the text, and the prefix tells
                // QR codes from 1D codes.
                binding.resultTV.text = (if (resultado.isQRCode) "QR: " else "1D: ") + resultado.barcode
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeScannerTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.topAppBar)

        scanner = BarcodeScanner(this)
        // Registered before any scan can start, so the first result is not missed.
        registerReceiver(receptor, IntentFilter(BarcodeResult.INTENT_ACTION))

        binding.start.setOnClickListener {
            val extras = Bundle().apply {
                putBoolean("clover.intent.extra.SCAN_1D_CODE", binding.checkBox1DCode.isChecked)
                putBoolean("clover.intent.extra.SCAN_QR_CODE", binding.checkBoxQRCode.isChecked)
                putBoolean("clover.intent.extra.FRONT_FACING_CAMERA", binding.sendFacing.isChecked)
            }
            scanner?.executeStartScan(extras)
        }
        binding.stop.setOnClickListener {
            scanner?.executeStopScan(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanner?.executeStopScan(null)
        unregisterReceiver(receptor)
    }
}
