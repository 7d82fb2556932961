package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.app.Presentation
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.VersionInfo
import com.rallenix.posberry.backup.DatabaseBackup
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.spooler.SpoolerActivity
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CDPresentation
import java.net.HttpURLConnection
import java.net.URL

class VentasTabletActivity : BaseActivity() {
    private suspend fun getVersionInfo(): VersionInfo = withContext(Dispatchers.IO) {
        val url = URL(VERSION_URL)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connect()

            val json = connection.inputStream.bufferedReader().use { it.readText() }
            Gson().fromJson(json, VersionInfo::class.java)
        } finally {
            connection.disconnect()
        }
    }

    private var printerErrorReceiver: BroadcastReceiver? = null
    
    private fun setupPrinterErrorReceiver() {
        printerErrorReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "com.rallenix.posberry.ACTION_PRINTER_ERROR") {
                    val errorMessage = intent.getStringExtra("error_message")
                    errorMessage?.let {
                        showErrorToUser(it)
                    }
                }
            }
        }
    }
    
    private fun showErrorToUser(message: String) {
        mostrarSnackbar(
            mensaje = message,
            duracion = Snackbar.LENGTH_INDEFINITE,
            textoAccion = "OK",
            colorAccion = 0xFFFFFF00.toInt() // Amarillo
        )
    }
    internal fun getInstalledApkSignature(context: Context): String? {
        try {
            // Obtener la firma de la aplicación actual instalada
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signature = packageInfo.signatures[0].toCharsString()
            return signature
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

    fun getApkSignature(context: Context, apkFilePath: String): String? {
        try {
            val packageInfo: PackageInfo? = context.packageManager.getPackageArchiveInfo(
                apkFilePath, PackageManager.GET_SIGNATURES
            )
            if (packageInfo?.signatures?.isNotEmpty() == true) {
                // Devolver la primera firma encontrada
                return packageInfo.signatures[0].toCharsString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    private var cloverPairingDialog: AlertDialog? = null



    // Método para mostrar el ProgressDialog
    private fun showProgressDialog(): ProgressDialog {
        // Crear y configurar el ProgressDialog dentro del método
        val progressDialog = ProgressDialog(this).apply {
            setTitle(getString(R.string.actualizando_aplicacion))
            setMessage(getString(R.string.descargando_actualiz))
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCancelable(false)
            show()
        }
        return progressDialog
    }

    private fun showCloverPairingDialog(pairingCode: String) {
        cloverPairingDialog?.dismiss()
        cloverPairingDialog = AlertDialog.Builder(this)
            .setTitle("Vinculación con Clover")
            .setMessage("Para mostrar la pantalla de cliente en Clover, ingrese este código en su dispositivo:\n\n$pairingCode")
            .setCancelable(true)
            .setPositiveButton("Aceptar") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        cloverPairingDialog?.show()
    }



    private fun notifyUserBeforeInstall(context: Context, apkUri: Uri) {
        Globales.showDialog(
            context,
            getString(R.string.actualizacion_descargada),
            getString(R.string.nueva_version_disponible)
        ) { isOk ->
            if (isOk) {
                installApk(context, apkUri)
            }
        }
    }

    private fun installApk(context: Context, apkUri: Uri) {
        Log.d("Updater", "Intentando instalar APK desde $apkUri")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (context is Activity) {
            context.startActivityForResult(intent, 1031)
        } else {
            Log.e("Updater", "Contexto no es una instancia de Activity")
        }
    }

    private fun handleUnknownSourcePermission(context: Context, apkUri: Uri) {
        val packageManager = context.packageManager
        val packageName = context.packageName

        val canInstall = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TODO("VERSION.SDK_INT < O")
        } else {
            packageManager.canRequestPackageInstalls()
        }

        if (canInstall) {
            installPackage(apkUri)
        } else {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:$packageName"))
            startActivityForResult(intent, 1031)
        }
    }

    private fun installPackage(apkUri: Uri) {
        val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            .setData(apkUri)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(installIntent, 1031)
    }

    private fun showSignatureMismatchDialog(apkUri: Uri) {
        Globales.showDialog(
            this,
            getString(R.string.no_coicide_firma),
            getString(R.string.firma_de_apk_no_valida)
        ) { isOk ->
            if (isOk) {
                // Si el usuario acepta, proceder con la instalación sin validación de firma
                installApk(this, apkUri)
            }
        }
    }


    // Función para liberar la pantalla secundaria antes de usar Clover SDK
    fun hideCustomerDisplay() {
        try {
            presentation?.dismiss()
            presentation = null
            Log.d("VentasTabletActivity", "🔇 CDPresentation ocultado (liberando pantalla para Clover SDK)")
        } catch (e: Exception) {
            Log.e("VentasTabletActivity", "Error ocultando CDPresentation: ${e.message}")
        }
    }
    
    // Función para restaurar CDPresentation después de Clover SDK
    fun restoreCustomerDisplay() {
        if (LocalPOS.getLocalPOS().usarPantallaAlCliente && LocalPOS.getLocalPOS().usarCustomerDisplay) {
            // 🏪 Para Clover: Solo restaurar si estamos en dual-display
            if (Globales.esClover(this)) {
                val presentationDisplay = getPresentationDisplay()
                if (presentationDisplay != null) {
                    Log.d("VentasTabletActivity", "🔄 Restaurando CDPresentation en Clover dual-display")
                    showSecondDisplay()
                }
            } else {
                showSecondDisplay()
            }
        }
    }

    private fun optimizarRendering() {
        // Deshabilitar el cursor del buscador para mejorar rendimiento
        try {
            findViewById<EditText>(R.id.buscadorProductos)?.isCursorVisible = false
        } catch (e: Exception) {
            Log.e("RENDERING", "Error al deshabilitar cursor: ${e.message}")
        }
        
        // Optimizar layers para mejorar rendering
        try {
            // Usar hardware layer
            systray?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            findViewById<Toolbar>(R.id.toolbar)?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            
            Log.d("RENDERING", "Optimizaciones de rendering aplicadas - cursor deshabilitado y hardware layering configurado")
        } catch (e: Exception) {
            Log.e("RENDERING", "Error al aplicar optimizaciones de rendering: ${e.message}")
        }
    }

    private fun getPresentationDisplay(): Display? {
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager.displays
        for (display in displays) {
            if (display.flags and Display.FLAG_PRESENTATION != 0 &&
                display.flags and Display.FLAG_SECURE != 0 &&
                display.flags and Display.FLAG_SUPPORTS_PROTECTED_BUFFERS != 0) {
                return display
            }
        }
        return null
    }

    private fun checkAndPerformBackup() {
        val context = this
        val dominio = LocalPOS.getLocalPOS().dominio!!

        val backup = DatabaseBackup(context, dominio)

        lifecycleScope.launch {
            performBackup(backup)
        }
    }
    private fun registerHomeButtonReceiver() {
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(homeButtonReceiver, filter)
    }

    private val homeButtonReceiver = HomeButtonReceiver()
    private var imageViewSpooler: ImageView? = null

    fun activarSpoolerHandler() {
        // Listener inicial
        imageViewSpooler?.setOnClickListener {
            val intent = Intent(this, SpoolerActivity::class.java)
            startActivity(intent)
        }

        // Ejecutar lógica después de 3 segundos
        spoolerHandler.postDelayed(object : Runnable {
            override fun run() {
                lifecycleScope.launch(Dispatchers.IO) {
                    verificaEstadoSpooler(this@VentasTabletActivity, spoolerHandler)
                }

                // Repetir cada 20 segundos y actualizar el estado
                spoolerHandler.postDelayed(this, 20000L)
            }
        }, 3000L)
    }

    /**
     * Revisa el servicio y los archivos del spooler y actualiza la UI en el hilo principal.
     */
    suspend fun verificaEstadoSpooler(context: Context, spoolerHandler: Handler) {
        val servicioActivo = Globales.checkAndStartSpoolerServiceSuspend(context)
        val hayArchivos = hayArchivosEnSpooler()
        val actualizarProtecciones = true
        withContext(Dispatchers.Main) {
            actualizarEstadoSpooler(servicioActivo, hayArchivos, actualizarProtecciones)
        }
    }

    var buttonEfectivo2: Button? = null;
    private var toolbar: androidx.appcompat.widget.Toolbar? = null

    /**
     * Activa el botón de cobro
     */
    fun activarBotonCobrar() {
        val poselberryDatabase = POSBerryRoomDatabase.getDatabase(this)
        val tiposcondpagoDao = poselberryDatabase!!.tiposcondpagoDao()

        lifecycleScope.launch(Dispatchers.IO) {
            activarBotonCobrarInterno(tiposcondpagoDao, this@VentasTabletActivity)
        }

    }

    private var systray : View? = null

    internal fun showSecondDisplay() {
                if (Globales.esClover(this)) {
                    // 🏪 Para Clover: Verificar si hay pantalla secundaria disponible ANTES de crear CDPresentation
                    val presentationDisplay = getPresentationDisplay()
                    
                    if (presentationDisplay == null) {
                        Log.d("VentasTabletActivity", "📱 Clover sin pantalla secundaria - Customer display no disponible")
                        return
                    } else {
                        Log.d("VentasTabletActivity", "📱 Clover con pantalla secundaria detectado - Usando CDPresentation con hide/restore")
                    }
                }
        
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = getPresentationDisplay()
        if (display != null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(
                        this,
                        "Por favor da el permiso de mostrar sobre otras apps",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
                }
            }
            // Inicializar la pantalla secundaria
            presentation = CDPresentation(
                applicationContext,
                display
            )
            presentation?.show()
            Log.d("VentasTabletActivity", "✅ CDPresentation mostrado")
        }
        
        // Optimizar rendering
        optimizarRendering()
    }

    internal fun bindingCobroRapido() {
        Log.d("KeyBinding", "Entrando a bindingCobroRapido")
        try {
            Log.d("KeyBinding", "Intentando ejecutar buttonEfectivo2.performClick()")
            buttonEfectivo2?.performClick()
            if (buttonEfectivo2 == null) {
                Log.e("KeyBinding", "Error: buttonEfectivo2 es null")
            }
        } catch (e: Exception) {
            Log.e("KeyBinding", "Error en bindingCobroRapido: ${e.message}")
        }
    }



    private val spoolerHandler = Handler(Looper.getMainLooper())




    private var presentation: Presentation? = null

    companion object {
        private const val VERSION = "V1.1.2"
    }


}
