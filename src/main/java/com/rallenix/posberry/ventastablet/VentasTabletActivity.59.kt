package com.rallenix.posberry.ventastablet

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.qrbind.QRBindActivity
import com.rallenix.posberry.ventas.VentaViewModel
import java.io.File
import java.util.Timer
import java.util.TimerTask

class VentasTabletActivity : BaseActivity()  {

    private val dialogs = mutableListOf<AlertDialog>()

    private var new_version_url: String = ""
    lateinit var buscadorProductos: EditText
    var textViewImporte: TextView? = null
    var textViewImporteDecimales: TextView? = null
    var isCobroRapidoEnProceso = false
    var buttonEfectivo2: Button?  = null

    lateinit var ventaViewModel: VentaViewModel

    private var btnAcceptUpdate: MaterialButtonSound? = null
    private var btnCancelarUpdate : MaterialButtonSound? = null
    private var progressBarUpdate: ProgressBar? = null
    private var pInfo: PackageInfo? = null

    private var timerActualizaciones: Timer? = null

    private fun separarTextoPrecioRubro(texto: String) {

        var parte_entera = ""
        var parte_decimal = ""
        if (texto.length > 1) {
            parte_entera = texto.substring(0, texto.length - 2)
            parte_decimal = texto.substring(texto.length - 2, texto.length)
        } else
            parte_decimal = texto

        textViewImporte?.text = parte_entera.padStart(1,'0')
        textViewImporteDecimales?.text = parte_decimal.padStart(2,'0')

        if(LocalPOS.getLocalPOS().modoRegistradora) {
            val bdParteEntera = parte_entera
            val bdParteDecimal = parte_decimal
            buscadorProductos.setText((bdParteEntera.ifEmpty { "0" }.toFloat() + bdParteDecimal.ifEmpty { "0" }.toFloat()/100.0).toString())
        }

    }

    private fun clickPopupNumerico(num: String){
        var texto_numerico: String = "${textViewImporte?.text}${textViewImporteDecimales?.text}"
        texto_numerico = texto_numerico.trimStart('0')
        if(num.equals("x")){

            if(texto_numerico.isNotEmpty()){
                texto_numerico = texto_numerico.substring(0,texto_numerico.length - 1)
            }

        }else{
            texto_numerico = "$texto_numerico${num}"
        }

        separarTextoPrecioRubro(texto_numerico)
    }

    private fun ejecutarQRBind(){
        actualizarPromocionesYTotales()
        val i = Intent(this, QRBindActivity::class.java)
        startActivityForResult(i,25)
    }

    private fun launchCashlessForQuickPayment() {
        actualizarPromocionesYTotales()
        val monto = ventaViewModel.totales.total
        Log.d("CASHLESS", "Lanzando Cashless para cobro rápido. Monto: $monto")

        try {
            val intent = Intent().setClassName(this, "com.rallenix.posberry.nfc.ConfirmarStandardCashlessActivity")
            intent.putExtra("MONTO_TOTAL", monto)
            startActivityForResult(intent, 2026)
        } catch (e: Exception) {

            Log.e("CASHLESS", "Error al lanzar Cashless: ${e.message}")
            Toast.makeText(this, "Cashless no disponible", Toast.LENGTH_SHORT).show()
            buttonEfectivo2?.isEnabled = true
            isCobroRapidoEnProceso = false
        }
    }


    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun runThirdPartyApk(context: Context, apkPackageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(apkPackageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "APK not found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun downloadUpdate(context: Context, updateDialog: AlertDialog) {
        val progressUpdateVentas: ProgressBar = findViewById<ProgressBar>(R.id.progressUpdateVentas)
        try {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Posberry.apk")
            if (file.exists()) file.delete()
            val file2 = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "Posberry.apk")
            if (file2.exists()) file2.delete()
            val url = new_version_url
            Log.e("IPosPrinterTestDemo", "Downloading request on url :$url")
            val request = DownloadManager.Request(Uri.parse(url))
            request.setDescription(getString(R.string.nueva_version_disponible))
            request.setTitle(context.getString(R.string.app_name))
            request.setDestinationUri(Uri.parse("file://$file"))
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val enqueueId = manager.enqueue(request)
            progressUpdateVentas.visibility = View.VISIBLE

            // Polls the download progress until it completes
            Thread {
                var downloading = true
                while (downloading) {
                    val query = DownloadManager.Query()
                    query.setFilterById(enqueueId)
                    val cursor = manager.query(query)
                    cursor.moveToFirst()
                    val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false
                    }
                    val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    if (bytesTotal != 0) {
                        val progress = ((bytesDownloaded * 100L) / bytesTotal).toInt()
                        runOnUiThread { progressUpdateVentas.progress = progress }
                    }
                    cursor.close()
                }
            }.start()

            val onComplete = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context?, intent: Intent?) {
                    progressUpdateVentas.visibility = View.GONE
                    if(file.exists()){
                        if (firmaCoincideConInstalada(context, file)) {
                            updateDialog.dismiss()
                            installApkNuevo(context, file)
                        } else {
                            showSignatureWarningDialog(context, file, updateDialog)
                        }
                    }else{
                        Toast.makeText(this@VentasTabletActivity,"File not found", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            context.registerReceiver(onComplete, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))

        } catch (e: Exception) {
            e.printStackTrace()
            progressUpdateVentas.visibility = View.GONE
            Toast.makeText(this,getString(R.string.error_al_descargar_actualizacion) + e.message, Toast.LENGTH_SHORT).show()
        }
    }


    private fun downloadUpdateAnyDesk(context: Context, updateDialog: AlertDialog) {
        val progressUpdateVentas: ProgressBar = findViewById<ProgressBar>(R.id.progressUpdateVentas)
        try {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Posberry.apk")
            if (file.exists()) file.delete()
            val file2 = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "Posberry.apk")
            if (file2.exists()) file2.delete()
            val url = new_version_url
            Log.e("IPosPrinterTestDemo", "Downloading request on url :$url")
            val request = DownloadManager.Request(Uri.parse(url))
            request.setDescription(getString(R.string.nueva_version_disponible))
            request.setTitle(context.getString(R.string.app_name))
            request.setDestinationUri(Uri.parse("file://$file"))
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val enqueueId = manager.enqueue(request)
            progressUpdateVentas.visibility = View.VISIBLE

            // Polls the download progress until it completes
            Thread {
                var downloading = true
                while (downloading) {
                    val query = DownloadManager.Query()
                    query.setFilterById(enqueueId)
                    val cursor = manager.query(query)
                    cursor.moveToFirst()
                    val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false
                    }
                    val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    if (bytesTotal != 0) {
                        val progress = ((bytesDownloaded * 100L) / bytesTotal).toInt()
                        runOnUiThread { progressUpdateVentas.progress = progress }
                    }
                    cursor.close()
                }
            }.start()

            val onComplete = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context?, intent: Intent?) {
                    progressUpdateVentas.visibility = View.GONE
                    if(file.exists()){
                        updateDialog.dismiss()
                        installApkNuevo(context, file)
                    }else{
                        Toast.makeText(this@VentasTabletActivity,"File not found", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            context.registerReceiver(onComplete, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))

        } catch (e: Exception) {
            e.printStackTrace()
            progressUpdateVentas.visibility = View.GONE
            Toast.makeText(this,getString(R.string.error_al_descargar_actualizacion) + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    @Suppress("DEPRECATION")
    private fun firmaCoincideConInstalada(context: Context, apkFile: File): Boolean {
        return try {
            val pm = context.packageManager
            val nuevo = pm.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            val actual = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val firmasNuevas = nuevo.signatures?.map { it.toCharsString() }?.toSet().orEmpty()
            val firmasActuales = actual.signatures?.map { it.toCharsString() }?.toSet().orEmpty()
            nuevo.packageName == context.packageName && firmasNuevas.isNotEmpty() && firmasNuevas == firmasActuales
        } catch (e: Exception) {
            false
        }
    }

    internal fun installApkNuevo(context: Context, apkFile: File) {
        var intent: Intent?
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(context, "com.rallenix.posberry.fileprovider", apkFile)
            intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            intent.data = apkUri

            intent.putExtra (
                Intent.EXTRA_NOT_UNKNOWN_SOURCE, true
            )

            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }else {
            val apkUri = Uri.fromFile(apkFile)
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")

            intent.putExtra (
                Intent.EXTRA_NOT_UNKNOWN_SOURCE, true
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    internal fun showSignatureWarningDialog(context: Context, apkFile: File, updateDialog: AlertDialog){

        val mensaje = context.getString(R.string.no_coicide_firma)
        val titulo = context.getString(R.string.advertencia_de_firma)

        Globales.showDialog(context, mensaje, titulo) { aceptado ->
            updateDialog.dismiss()
            if (aceptado) {
                installApkNuevo(context, apkFile)
            }
        }

    }

    private fun showTheDialog(appPackageName: String, versionFromRemoteConfig: String, novedadesFromRemoteConfig: String, tipoFromRemoteConfig: String, urlFromRemoteString: String) {

        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.dialog_update, null)

        val tvMessage = view.findViewById<View>(R.id.tvMessage) as TextView
        val btnAcceptUpdate = view.findViewById<View>(R.id.btnAcceptUpdate) as Button
        val btnCancelarUpdate = view.findViewById<View>(R.id.btnCancelarUpdate) as Button
        val progressBarUpdate = view.findViewById<View>(R.id.progressBarUpdate) as ProgressBar

        val tvTextoNumeroDeVersion = getString(R.string.numero_de_version)
        val tvTextoImportancia = getString(R.string.importancia_obligatoria)
        val tvTextoNovedades = getString(R.string.novedades)

        tvMessage.text = "$tvTextoNumeroDeVersion $versionFromRemoteConfig \n \n" +
                "$tvTextoImportancia \n \n" +
                "$tvTextoNovedades $novedadesFromRemoteConfig"

        builder.setView(view)
        val updateDialog = builder.create()

        val esOblicatorio = tipoFromRemoteConfig.equals("obligatorio", true) || tipoFromRemoteConfig.equals("obligatoria", true)
        if (esOblicatorio) {
            btnCancelarUpdate.visibility = View.GONE
        } else {
            btnCancelarUpdate.visibility = View.VISIBLE
        }

        dialogs.add(updateDialog)

        btnCancelarUpdate.setOnClickListener {
            dismissAllDialogs()
        }

        btnAcceptUpdate.setOnClickListener {
            btnAcceptUpdate.visibility = View.GONE
            btnCancelarUpdate.visibility = View.GONE
            progressBarUpdate.visibility = View.VISIBLE

            downloadUpdate(this, updateDialog)
        }


        val versionNew = versionFromRemoteConfig.trim().toIntOrNull() ?: 0
        if(getVersionCode() < versionNew) {
            updateDialog.show()
        }

    }

    private fun dismissAllDialogs() {
        for (dialog in dialogs) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogs.clear()
    }

    fun showCloverLockScreen(){
        val i = Intent("com.calvotro.stratus.ui.ACTION_LOCK_SCREEN")

        i.putExtra("reason", "Security")
        i.putExtra("package", packageName)

        sendBroadcast(i)
    }

    private fun showTheAnyDeskDialog(appPackageName: String, versionFromRemoteConfig: String, novedadesFromRemoteConfig: String,
                            tipoFromRemoteConfig: String, urlFromRemoteString: String) {

        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.dialog_update, null)

        val tvMessage = view.findViewById<View>(R.id.tvMessage) as TextView
        val btnAcceptUpdate = view.findViewById<View>(R.id.btnAcceptUpdate) as Button
        val btnCancelarUpdate = view.findViewById<View>(R.id.btnCancelarUpdate) as Button
        val progressBarUpdate = view.findViewById<View>(R.id.progressBarUpdate) as ProgressBar

        tvMessage.text = "$novedadesFromRemoteConfig"

        builder.setView(view)
        val updateDialog = builder.create()

        btnCancelarUpdate.setOnClickListener {
            updateDialog.dismiss()
            dismissAllDialogs()
        }

        btnAcceptUpdate.setOnClickListener {
            btnAcceptUpdate.visibility = View.GONE
            btnCancelarUpdate.visibility = View.GONE
            progressBarUpdate.visibility = View.VISIBLE

            downloadUpdateAnyDesk(this, updateDialog)
        }

        updateDialog.show()

    }

    override fun getVersionCode(): Int {
        pInfo = null
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (nfe: PackageManager.NameNotFoundException) {
            Log.i("MYLOG", "NameNotFoundException: ${nfe.message}")
        }

        return pInfo!!.versionCode
    }

    // Refreshes data every 6 hours
    private fun startTimer() {
        timerActualizaciones = Timer()
        timerActualizaciones!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread { actualizar(true) }
            }
        }, 0, 21600000.toLong())
    }

}
