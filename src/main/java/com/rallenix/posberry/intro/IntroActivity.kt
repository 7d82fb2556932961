/*
 * Entry screen with three routes: back to IntroAnimada, straight to MainActivity, or QR login. On
 * devices where Globales.esClover is true, QR login uses the SDK BarcodeScanner, and results come
 * back as broadcasts to barcodeReceiver, which is registered in onResume and unregistered in
 * onPause. On other devices it checks camera permission and starts ScannerActivityLogin, either
 * directly or from onRequestPermissionsResult once the user grants. Both QR paths decrypt the
 * payload, parse it into LoginQR with Gson, and put user and pass on the shared LocalPOS instance
 * before opening MainActivity.
 */
package com.rallenix.posberry.intro

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.Licencias.DecryptAES
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.databinding.ActivityIntroAnimada2Binding
import com.clover.sdk.v3.scanner.BarcodeResult
import com.clover.sdk.v3.scanner.BarcodeScanner
import com.google.gson.GsonBuilder

import kotlin.system.exitProcess

class IntroActivity : BaseActivity() {
    
    private lateinit var binding: ActivityIntroAnimada2Binding
    /**
     * Assigned only in onCreate on the esClover branch, and initScanner dereferences it only on
     * that same branch.
     */
    private var mBarcodeScanner: BarcodeScanner? = null

    /**
     * Non-QR results are ignored, and any exception from decrypting or parsing is printed and
     * swallowed, so an unreadable code leaves this screen as it is.
     */
    private val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val result = BarcodeResult(intent)
                if (result.isQRCode) {
                    // The decrypted text must be JSON whose keys match LoginQR's user and pass
                    // properties, because Gson maps fields by name.
                    val desencriptado = DecryptAES.decrypt("QR_KEY_PLACEHOLDER", result.barcode)
                    val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
                    val loginQR = gson.fromJson(desencriptado, LoginQR::class.java)
                    LocalPOS.getLocalPOS()
                    // Both credentials are set before startActivity, so they are already in place
                    // when MainActivity is created.
                    LocalPOS.getLocalPOS().usuario = loginQR.user
                    LocalPOS.getLocalPOS().password = loginQR.pass
                    startActivity(Intent(this@IntroActivity, MainActivity::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun shouldHideSystemUI(): Boolean = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Inflate view binding
        binding = ActivityIntroAnimada2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Setup status and navigation bars
        setupSystemBars()
        
        // Initialize Clover scanner if applicable
        if (Globales.esClover(this)) {
            // A later change to esClover's answer would reach initScanner with this still null, so
            // both checks must agree.
            mBarcodeScanner = BarcodeScanner(this)
        }
        
        // Set up click listeners
        setupClickListeners()
    }
    
    private fun setupClickListeners() {
        binding.btnPrev.setOnClickListener {
            // Navigate to intro animation
            startActivity(Intent(this, IntroAnimada::class.java))
        }
        
        binding.btnLogin2.setOnClickListener {
            // Navigate to main activity
            startActivity(Intent(this, MainActivity::class.java))
        }
        
        binding.btnQR2.setOnClickListener {
            // Start QR code scanner
            initScanner()
        }
    }
    
    override fun onResume() {
        super.onResume()
        if (Globales.esClover(this)) {
            // Registering here and unregistering in onPause keeps the receiver to the foreground
            // period; unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so the two calls must stay paired.
            registerBarcodeScanner()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Globales.esClover(this)) {
            unregisterBarcodeScanner()
        }
    }

    private fun registerBarcodeScanner() {
        // Scan results arrive only on this action, and only while the receiver is registered.
        registerReceiver(barcodeReceiver, IntentFilter("com.clover.BarcodeBroadcast"))
    }

    private fun unregisterBarcodeScanner() {
        unregisterReceiver(barcodeReceiver)
    }
    
    private fun initScanner() {
        val context = this
        if (Globales.esClover(context)) {
            try {
                // A tap while a scan is running stops it instead of starting another, so the
                // button toggles scanning.
                if (mBarcodeScanner!!.isProcessing) {
                    mBarcodeScanner!!.executeStopScan(null)
                } else {
                    val bundle = Bundle()
                    // The extras ask for QR codes only, with the LED off and 1D barcodes turned
                    // off.
                    bundle.putBoolean("clover.intent.extra.LED_ON", false)
                    bundle.putBoolean("clover.intent.extra.SCAN_QR_CODE", true)
                    bundle.putBoolean("clover.intent.extra.SCAN_1D_CODE", false)
                    mBarcodeScanner!!.executeStartScan(bundle)
                }
            } catch (e: Exception) {
                Toast.makeText(context, "No se puede inicializar el scanner.", Toast.LENGTH_LONG).show()
            }
        } else {
            // Without permission nothing is started here; onRequestPermissionsResult launches the
            // scanner after the user grants.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    permisoDeCamara
                )
            } else {
                // ScannerActivityLogin opens MainActivity itself after a good scan.
                startActivityForResult(Intent(context, ScannerActivityLogin::class.java), scannerActivityRequestCode)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity closes every activity in this task and exitProcess(1) then ends the
        // process, so Back here quits the app rather than showing earlier screens.
        finishAffinity()
        exitProcess(1)
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Only index 0 is checked because a single permission was requested; an empty result,
            // which the platform delivers when the request is cancelled, counts as a denial.
            permisoDeCamara -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(Intent(this, ScannerActivityLogin::class.java), scannerActivityRequestCode)
            } else {
                Toast.makeText(this, "Permission to Camera denied", Toast.LENGTH_LONG).show()
            }
        }
    }
    
    /**
     * Setup system bars (status and navigation) to match the design
     */
    private fun setupSystemBars() {
        val primaryColor = Color.parseColor("#6B5B95")  // Primary purple color
        val augColor = Color.parseColor("#E27D60")      // Augmented color
        
        // Set navigation bar color
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = augColor  // Use augmented color for status bar
            navigationBarColor = primaryColor  // Use primary color for navigation bar
            
            // Make sure we're not using a light status bar
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            
            // Make sure we're not using a light navigation bar for modern Android devices
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // ANDing with the inverse clears only this bit and keeps every other visibility
                // flag; the version check is needed because the light-navigation flag exists only
                // from API 26.
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
            
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // From API 30 the insets controller sets the icon appearance, and fitting the
                // decor to system windows keeps the content inside the colored bars.
                WindowCompat.setDecorFitsSystemWindows(this, true)
                val controller = WindowInsetsControllerCompat(this, decorView)
                controller.isAppearanceLightStatusBars = false  // White icons on status bar
                controller.isAppearanceLightNavigationBars = false  // White icons on nav bar
            }
        }
    }
    
    companion object {
        /**
         * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both
         * places must use this same value.
         */
        const val permisoDeCamara = 10
        const val scannerActivityRequestCode = 7
    }
}
