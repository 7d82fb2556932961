/*
 * Hosts a ZXingScannerView inside the scan layout, with this activity as its result handler. The
 * camera starts in onResume and stops in onPause. The first non-null decode plays the beep,
 * returns RESULT_OK with the text and finishes. The back arrow returns RESULT_CANCELED.
 */
package com.rallenix.posberry.productos

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityScannerBinding
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Camera barcode screen for the product screens: returns the first code read to the caller under
 * the "ean13" extra.
 */
class ScannerProductosActivity : Activity(), ZXingScannerView.ResultHandler {
    /**
     * Nullable, but created in onCreate before onResume can run, which is why the lifecycle
     * methods use !!.
     */
    private var mScannerView: ZXingScannerView? = null
    private lateinit var mp: MediaPlayer
    private lateinit var binding: ActivityScannerBinding

    /**
     * A null result does not end the scan: the preview is resumed so the view keeps decoding.
     */
    override fun handleResult(rawResult: Result?) {
        if (rawResult == null) {
            mScannerView?.resumeCameraPreview(this)
            return
        }
        Log.d("ZXING", rawResult.text)
        mp.start()
        val resultIntent = Intent()
        // Callers read the code under "ean13" whatever the barcode format; the decoded text is
        // passed through unchanged.
        resultIntent.putExtra("ean13", rawResult.text)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mScannerView = ZXingScannerView(this)
        binding.layoutCamara.addView(mScannerView)
        mp = MediaPlayer.create(this, R.raw.beepscan)

        // Solo se lee un código: el panel de la venta no se usa aquí
        binding.textViewCliente.visibility = View.GONE
        binding.textViewTotal.visibility = View.GONE
        binding.textViewProducto.visibility = View.GONE
        binding.textViewSubtotal.visibility = View.GONE

        // RESULT_CANCELED is set before onBackPressed finishes the activity, so the caller gets an
        // explicit cancel.
        binding.topAppBarScan.setNavigationOnClickListener {
            setResult(RESULT_CANCELED)
            onBackPressed()
        }
    }

    public override fun onResume() {
        super.onResume()
        // The handler is set again on each resume, before startCamera, so decoding restarts when
        // the activity comes back to the foreground.
        mScannerView!!.setResultHandler(this)
        mScannerView!!.startCamera()
    }

    public override fun onPause() {
        super.onPause()
        // Stopping here releases the camera whenever the screen leaves the foreground, including
        // right after finish().
        mScannerView!!.stopCamera()
    }
}
