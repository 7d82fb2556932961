package com.rallenix.posberry.ventastablet

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Environment
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.util.BalanzaHelper
import com.rallenix.posberry.ventas.RengVentas
import com.jalvelia.fiscatlib.UIHandler
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    companion object {
        var printerStatus: Int = 0
    }

    var sw600dp_land: ConstraintLayout? = null
    var sw840dp_land: ConstraintLayout? = null
    var ventas_land: ConstraintLayout? = null
    //-----------------------------------------------------------------------------------
    //----------VISTAS COMUNES-----------------------------------------------------------
    //-----------------------------------------------------------------------------------
    var dumbView: View? = null
    var categoryAdapter: CategoryAdapter? = null
    var agregandoProducto = false
    var idproducto: String = ""
    private var tvSincronizadoHace: TextView? = null
    var numericKeyboardPopup: PopupWindow? = null
    private lateinit var progressBar: ProgressBar
    private var lastSyncText: String? = null
    var altPressed = false
    var ctrlPressed = false
    var shiftPressed = false
    var isFromFloatingKeyboard = false


    private fun getVentas_sw600dp_land(): ConstraintLayout? {return sw600dp_land}
    private fun getVentas_sw840dp_land(): ConstraintLayout? {return sw840dp_land}

    private fun setTextWithCondensedFont(textView: TextView, text: String) {
        textView.text = text
        val textSize = textView.textSize
        textView.typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
        // textSize is in pixels, so re-applying it with COMPLEX_UNIT_PX keeps the size unchanged
        // after the typeface swap; any other unit would rescale it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    private fun setTextWithCondensedFontNormal(textView: TextView, text: String) {
        textView.text = text
        val textSize = textView.textSize
        textView.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    internal fun updateSyncTextNow() {
        // Runs on the IO dispatcher; the TextView is only touched inside runOnUiThread below.
        lifecycleScope.launch(Dispatchers.IO) {
            val lastSync = Globales.textoUltimaSincronizacion(this@VentasTabletActivity)
            val progressVisibility = progressBar.visibility
            val newText = try {
                // Cases are checked in order and the first match wins, so an active sync shows
                // "synchronizing" even when sync is disabled or there is no token.
                when {
                    // 1. CASO: Se está sincronizando ahora mismo (ProgressBar visible)
                    progressVisibility == View.VISIBLE -> {
                        getString(R.string.synchronizing)
                    }

                    // 2. CASO: Sincronización desactivada
                    !LocalPOS.getLocalPOS().sincronizar -> {
                        getString(R.string.sync_disabled_debt)
                    }

                    // 3. CASO: No tiene token de acceso
                    LocalPOS.getLocalPOS().access_token.isNullOrEmpty() -> {
                        getString(R.string.sync_disabled)
                    }

                    // 4. CASO: Tiene token, pero no hay fecha de última sincronización
                    lastSync == null -> {
                        getString(R.string.never_synced)
                    }

                    // 5. CASO: Tiene token y ya ha sincronizado anteriormente
                    else -> {
                        val timeAgo = Globales.getTimeAgo(this@VentasTabletActivity, lastSync)
                        // A null or blank time-ago result falls back to the never-synced text
                        // rather than showing an empty placeholder.
                        if (!timeAgo.isNullOrBlank()) {
                            getString(R.string.last_synced, timeAgo)
                        } else {
                            getString(R.string.never_synced)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("VentasTablet", "Error al obtener texto de sincronización: ${e.message}")
                getString(R.string.never_synced)
            }
            // The UI is only posted to when the text changed, and lastSyncText is updated only
            // after the view is set.
            if (newText != lastSyncText) {
                runOnUiThread {
                    tvSincronizadoHace?.text = newText
                    // Mostrar el TextView si no estamos en modo CAEA
                    if (!LocalPOS.getLocalPOS().modoCAEA) {
                        tvSincronizadoHace?.visibility = View.VISIBLE
                    }
                    lastSyncText = newText
                }
            }
        }
    }


    //------------------------------------------------------------------------------------------------------------------------
    // SONIDO
    //------------------------------------------------------------------------------------------------------------------------
    private fun initSoundPool() {
        // The pool lives in LocalPOS, so it is built once and later calls reuse the loaded sound
        // ids.
        if (LocalPOS.getLocalPOS().soundPool == null) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            LocalPOS.getLocalPOS().soundPool = SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(audioAttributes)
                .build()
            // If the pool is null, the id falls back to 0.
            LocalPOS.getLocalPOS().soundKey = LocalPOS.getLocalPOS().soundPool?.load(applicationContext, R.raw.keyboard_click, 1)
                ?: 0
            LocalPOS.getLocalPOS().soundBeep = LocalPOS.getLocalPOS().soundPool?.load(applicationContext, R.raw.beepscan, 1) ?: 0
            LocalPOS.getLocalPOS().soundFail = LocalPOS.getLocalPOS().soundPool?.load(applicationContext, R.raw.scanfail, 1) ?: 0
        }
    }

    private fun checkAndShowScreenDetectedToast(context: Context) {
        val sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val wasScreenDetectedToastShown = sharedPreferences.getBoolean("wasScreenDetectedToastShown", false)

        // The flag is stored only when a secondary screen is present; once true, it is never reset
        // here.
        if (!wasScreenDetectedToastShown && SubLcdManager.isSecondaryScreenAvailable()) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("wasScreenDetectedToastShown", true)
            editor.apply()
        }
    }

    var itemPendienteEliminarPopup: RengVentas? = null
    var pendingPopupDeleteMotivo = false
    var new_version_code = ""
    var new_version_url = ""
    var new_version_novedades = ""
    var new_version_tipo = ""
    var spoolerItemAgregado = false



    /**
     * checkConnection always reports a connection.
     */
    val uiHandler = UIHandler(
        checkConnection = { true },
        showNoConnection = { title, message -> showConnectNotAvailable(title, message) },
        showMessage = { message -> showMessageS(message) },
        getString = { resId -> getString(resId) },
        showSuccessToast = {
            showSuccessToast(it)
        },
        runOnUiThread = {
            runOnUiThread { it() }
        }
    )

    private fun createBackup() {
        val db = POSBerryRoomDatabase.getDatabase(this)
        // The database is closed before its file is copied byte for byte, so no open connection is
        // writing to it during the copy.
        db!!.close()
        val f = getDatabasePath(LocalPOS.getLocalPOS().dominio)
        val sd = File(Environment.getExternalStorageDirectory(), "Backup")
        // The name includes the current time, and an existing file with the same name is deleted
        // and replaced.
        val name = "Backup (" + Globales.nowString() + ")"
        val newfile = sd.path + File.separator + name
        if (!sd.exists()) sd.mkdirs()
        val newDB = File(newfile)
        if (newDB.exists()) {
            Log.d("LOGGER ", "File exists. Deleting it and then creating new file.")
            newDB.delete()
        }
        try {
            if (newDB.createNewFile()) {
                val src: InputStream = FileInputStream(f)
                val dst: OutputStream = FileOutputStream(newfile)
                val buff = ByteArray(8192)
                var len: Int
                // read returns -1 at end of stream, which ends the loop; a zero-length read writes
                // nothing.
                while ((src.read(buff, 0, buff.size)
                        .also { len = it }) >= 0
                ) {
                    dst.write(buff, 0, len)
                }
                dst.flush()
                src.close()
                dst.close()
            }
        } catch (ioe: Exception) {
            ioe.printStackTrace()
        }
    }

    //-----------------------------------------------------------------------------------
    //----------BALANZA-----------------------------------------------------------
    //-----------------------------------------------------------------------------------
    suspend fun readFromSerialPort(timeoutMillis: Long): String {
        return BalanzaHelper.readWeight(this, timeoutMillis)
    }

    val timerComanderas = Timer()

    private fun requestUsbPermission(device: UsbDevice) {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across calls. The
        // grant result arrives as a broadcast with this action.
        val permissionIntent = PendingIntent.getBroadcast(
            this, 0, Intent("com.rallenix.posberry.USB_PERMISSION"), PendingIntent.FLAG_UPDATE_CURRENT
        )
        usbManager.requestPermission(device, permissionIntent)
    }

    /**
     * Lets `predicate in buffer` read as "some char matches"; an empty buffer gives false.
     */
    operator fun StringBuffer.contains(nonNumeric: (Char) -> Boolean): Boolean {
        return this.any { nonNumeric(it) }
    }
}
