/*
 * Camera-based QR login screen. onCreate places a ZXingScannerView in layoutCamara, and onResume
 * then registers this activity as its result handler and starts the camera, which onPause stops.
 * Each decoded result comes to handleResult: a QR code is decrypted, parsed into LoginQR, and its
 * credentials are stored on LocalPOS before MainActivity is opened. Any other format, or a failure
 * to decrypt or parse, resumes the camera preview so the next code can be scanned.
 */
package com.rallenix.posberry.intro

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log

import androidx.preference.PreferenceManager

import com.rallenix.posberry.Licencias.DecryptAES
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityScannerLoginBinding
import com.google.gson.GsonBuilder
import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScannerActivityLogin : Activity(), ZXingScannerView.ResultHandler {
    private var mScannerView: ZXingScannerView? = null
    private lateinit var mp: MediaPlayer
    /**
     * Read in onCreate from the default preferences key barcode_camera_scanning, and false when
     * the key is unset.
     */
    private var escaneoContinuo = false // true = escaneo continuo
    private lateinit var binding: ActivityScannerLoginBinding

    override fun handleResult(rawResult: Result?) {
        if (rawResult != null) {
            // The format is compared by its enum name, so every non-QR format falls to the else
            // branch.
            if (rawResult.barcodeFormat.toString() == "QR_CODE") {
                Log.d("ZXING", rawResult.text)
                
                try {
                    val desencriptado = DecryptAES.decrypt("QR_KEY_PLACEHOLDER", rawResult.text)
                    val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
                    
                    val loginQR = gson.fromJson(desencriptado, LoginQR::class.java)
                    
                    // Set values to LocalPOS and start main activity
                    LocalPOS.getLocalPOS()
                    LocalPOS.getLocalPOS().usuario = loginQR.user
                    LocalPOS.getLocalPOS().password = loginQR.pass
                    // This activity is not finished, so it stays on the back stack beneath
                    // MainActivity.
                    startActivity(Intent(this, MainActivity::class.java))
                } catch (e: Exception) {
                    // Returns to camera preview
                    mScannerView!!.resumeCameraPreview(this)
                }
            }
            else {
                // Returns to camera preview
                mScannerView!!.resumeCameraPreview(this)
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        
        // Inflate view binding
        binding = ActivityScannerLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Create scanner view and add to layout
        mScannerView = ZXingScannerView(this)
        // The view is added here so it already exists when onResume starts the camera.
        binding.layoutCamara.addView(mScannerView)
        
        // Initialize beep sound
        mp = MediaPlayer.create(this, R.raw.beep)
        
        // Get preferences
        escaneoContinuo = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("barcode_camera_scanning", false)
    }

    public override fun onResume() {
        super.onResume()
        // The handler is set on every resume, before startCamera, so each decoded result reaches
        // handleResult.
        mScannerView!!.setResultHandler(this)
        mScannerView!!.startCamera()
    }

    public override fun onPause() {
        super.onPause()
        // Stopping the camera here releases it while the screen is hidden, and onResume starts it
        // again.
        mScannerView!!.stopCamera()
    }
}
