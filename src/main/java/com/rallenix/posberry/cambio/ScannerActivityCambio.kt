/*
 * Shows a camera barcode scanner inside the layout and returns the text of the first QR code it
 * reads to the caller as the result extra "qr", then finishes. The camera is started in onResume
 * and stopped in onPause. A button switches between the front and back cameras. Any barcode that
 * is not a QR code is ignored and the preview resumes, so only a QR code ends the activity.
 */
package com.rallenix.posberry.cambio

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.Button
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityScannerLoginBinding
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScannerActivityCambio : Activity(), ZXingScannerView.ResultHandler {
    /**
     * Holds the camera-facing constant used as the camera id for startCamera in switchCamera; it
     * starts as the back camera and toggles on each switch.
     */
    private var currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    private lateinit var binding: ActivityScannerLoginBinding
    private lateinit var mScannerView : ZXingScannerView
    private var escaneoContinuo = false
    private lateinit var mp: MediaPlayer

    private fun switchCamera(){
        if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK
        }
        // The running camera is stopped before startCamera is called with the new id.
        mScannerView.stopCamera()
        mScannerView.startCamera(currentCameraId)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        Globales.setearTema(this)
        ActivityScannerLoginBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(it.root)
        }
        mScannerView = ZXingScannerView(this)
        binding.layoutCamara.addView(mScannerView)
        mp = MediaPlayer.create(this, R.raw.beep)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        escaneoContinuo = prefs.getBoolean("barcode_camera_scanning", false)
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.button_switch_camera).setOnClickListener {
            switchCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        mScannerView.setResultHandler(this) // Register ourselves as a handler for scan results.
        // startCamera is called with no id here, so the id chosen in switchCamera is not passed
        // when the activity resumes.
        mScannerView.startCamera()          // Start camera on resume
    }

    override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()           // Stop camera on pause
    }

    override fun handleResult(rawResult: Result?) {
        if (rawResult != null) {
            // The format is compared through its string form, so only results whose format name is
            // exactly QR_CODE are returned.
            if (rawResult.barcodeFormat.toString() == "QR_CODE") {
                val intent = Intent()
                // The caller reads the scanned text from the "qr" extra of the RESULT_OK intent.
                intent.putExtra("qr", rawResult.text)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                // Not a QR code: keep scanning
                mScannerView.resumeCameraPreview(this)
            }
        }
    }

}
