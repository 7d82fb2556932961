/*
 * Kiosk idle screen that starts each new order and lets a supervisor leave kiosk mode. onCreate
 * clears the language and consumption type and attaches the generic customer to the shared
 * VentaViewModel. It then builds the background video or fallback image, the texts and the buttons
 * for the mode set in preferences. The order buttons store the consumption type in LocalPOS and
 * navigate once the kiosk families are read, while the other modes go straight to turns, cashless
 * or customers. Leaving needs a supervisor PIN, checked through Clover's employee connector or
 * against the stored supervisor code.
 */
package com.rallenix.posberry.kiosco

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.preference.PreferenceManager
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v3.employees.EmployeeConnector
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rallenix.posberry.BuildConfig
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.MainActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesActivity
import com.rallenix.posberry.clover.CloverDeviceHelper
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.databinding.ActivityKioscoBienvenidaBinding
import com.rallenix.posberry.familias.FamiliasViewModel
import com.rallenix.posberry.kiosco.asistente.KioscoAsistenteActivity
import com.rallenix.posberry.kiosco.asistente.config.KioscoAsistenteConfig
import com.rallenix.posberry.kiosco.cashless.KioscoCashlessActivity
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.kiosco.turnos.ComprarTurnoActivity
import com.rallenix.posberry.kiosco.utils.ColorHelper
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pantalla de bienvenida del kiosco: la abre MainActivity.iniciar() según las preferencias
 * modo_cliente, modo_cliente_pesable, modo_cliente_cashless y modo_cliente_turnos, y a ella vuelven
 * las demás pantallas del kiosco al terminar o cancelar un pedido.
 */
class KioscoBienvenidaActivity : KioscoBaseActivity() {

    companion object {
        private const val TAG = "KioscoBienvenida"
        /**
         * The receiver for this action is registered as not exported, so other apps cannot trigger
         * the video reload.
         */
        const val ACTION_VIDEOS_UPDATED = "com.rallenix.posberry.KIOSCO_VIDEOS_UPDATED"
    }

    private lateinit var binding: ActivityKioscoBienvenidaBinding
    private lateinit var familiasViewModel: FamiliasViewModel
    /**
     * Set only on Clover devices. While it is null, the supervisor PIN is always checked by
     * authenticateAlternative.
     */
    private var mEmployeeConnector: EmployeeConnector? = null
    /**
     * Created on first use by setupVideoOrFallback and reused by later calls. It is set back to
     * null when the fallback image is shown and on destroy.
     */
    private var player: ExoPlayer? = null
    private var supervisorDialog: AlertDialog? = null
    /**
     * Holds the last sync-info sheet so onDestroy can dismiss it.
     */
    var syncInfoBottomSheet: BottomSheetDialog? = null

    // Sincro avisa con este broadcast que hay videos nuevos del kiosco
    private val videosActualizadosReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // onReceive runs on the main thread, so the video views can be rebuilt here directly.
            ReconfigurarVideos(this@KioscoBienvenidaActivity).invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        // The binding must exist before any step below, because each of them touches binding
        // views.
        binding = ActivityKioscoBienvenidaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Cada pedido empieza en el idioma por defecto y sin tipo de consumo
        KioscoTranslationManager.reset()
        // Set to an empty string here and filled by comenzarPedido only when an order button is
        // tapped.
        LocalPOS.getLocalPOS().tipoConsumoKiosco = ""

        MostrarResultadoSeguridad(KioscoSecurityChecker.performSecurityCheck(this)).invoke()

        if (Globales.esClover(this)) {
            // Connected at once so the connector is ready by the time the supervisor dialog needs
            // it.
            mEmployeeConnector = EmployeeConnector(this, CloverAccount.getAccount(this), null).also { it.connect() }
        }

        familiasViewModel = ViewModelProvider(this).get(FamiliasViewModel::class.java)
        // Observada mientras la pantalla vive, así cada pedido lee las familias al día (no la primera lectura)
        familiasViewModel.familiasConProductosKiosco.observe(this) { }
        // Los pedidos del kiosco se venden al cliente genérico (como KioscoScannerProductos / FetchSyncData)
        lifecycleScope.launch(Dispatchers.IO) {
            // The query runs on IO. If the database or the customer with the generic code is
            // missing, cliente keeps its previous value.
            POSBerryRoomDatabase.getDatabase(this@KioscoBienvenidaActivity)?.clientesDao()
                ?.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
                ?.let { VentaViewModel.getVentaViewModel(application).cliente = it }
        }

        // Configuration is applied before the video, texts and buttons are set up, and the
        // receiver is registered last.
        AplicarConfiguracionKiosco(this).invoke()
        setupVideoOrFallback()
        aplicarTextos()
        configurarAcciones()
        setupSpoolerMonitoring()
        setupKVSMonitoring()

        ContextCompat.registerReceiver(
            this, videosActualizadosReceiver, IntentFilter(ACTION_VIDEOS_UPDATED), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onResume() {
        super.onResume()
        // The video plays only while the screen is in the foreground and is paused in onPause.
        player?.play()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroy() {
        // Errors while unregistering are logged, and the player and sheet are still released after
        // the try block.
        try {
            unregisterReceiver(videosActualizadosReceiver)
            mEmployeeConnector?.disconnect()
        } catch (e: Exception) {
            Log.e(TAG, "Error liberando recursos", e)
        }
        player?.release()
        player = null
        syncInfoBottomSheet?.dismiss()
        syncInfoBottomSheet = null
        super.onDestroy()
    }

    // La bienvenida es la pantalla de reposo: no tiene timer de inactividad
    override fun getTimeoutSeconds(): Int = 0

    /**
     * The view used for the spooler indicator on this screen; the nullable type lets a screen have
     * none.
     */
    override fun getSpoolerImageViewId(): Int? = R.id.imageViewSpoolerKiosco

    override fun getKVSImageViewId(): Int? = R.id.imageViewKVSKiosco

    /**
     * Runs again after each language change, so every translated text must be set here. A language
     * code of "es" is shown as "ES".
     */
    private fun aplicarTextos() {
        binding.tvComerAqui.text = t.bienvenida.comerAqui
        binding.tvParaLlevar.text = t.bienvenida.paraLlevar
        val idioma = KioscoTranslationManager.idioma
        binding.tvIdiomaFlag.text = idioma.bandera
        binding.tvIdiomaCodigo.text = idioma.codigo.uppercase()
    }

    /**
     * The modes are read once, in onCreate. For the Comenzar button, turns take precedence over
     * cashless, and customers is the default. With turns and cashless both on, Comenzar opens
     * ComprarTurnoActivity, yet the cashless header is still shown.
     */
    private fun configurarAcciones() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val modoTurnos = prefs.getBoolean("modo_cliente_turnos", false)
        val modoCashless = prefs.getBoolean("modo_cliente_cashless", false)
        val modoPesable = prefs.getBoolean("modo_cliente_pesable", false)

        binding.headerCashless.visibility = if (modoCashless) View.VISIBLE else View.GONE
        // Comer aquí / para llevar solo en el kiosco de pedidos
        val modoPedidos = !modoTurnos && !modoCashless && !modoPesable
        // The eat-in and take-away choice and Comenzar are mutually exclusive: exactly one of them
        // is visible.
        binding.layoutSeleccionTipoConsumo.visibility = if (modoPedidos) View.VISIBLE else View.GONE
        binding.constarintComenzar.visibility = if (modoPedidos) View.GONE else View.VISIBLE

        binding.constraintComerAqui.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            comenzarPedido("PARA_COMER_AQUI")
        }
        binding.constraintParaLlevar.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            comenzarPedido("PARA_LLEVAR")
        }
        binding.constarintComenzar.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            val destino = when {
                modoTurnos -> ComprarTurnoActivity::class.java
                modoCashless -> KioscoCashlessActivity::class.java
                else -> ClientesActivity::class.java
            }
            val intent = Intent(this, destino)
            // The chosen language code goes along so the next screen continues in it.
            intent.putExtra("idioma_codigo", KioscoTranslationManager.idioma.codigo)
            startActivity(intent)
        }
        binding.btnSelectorIdioma.setOnClickListener { mostrarSelectorIdioma() }
        binding.cardSalir.setOnClickListener { showSupervisorCodeDialog() }
        // Asistente de voz, si está habilitado en su configuración
        val asistente = if (KioscoAsistenteConfig.load(this).habilitado) View.VISIBLE else View.GONE
        // All three assistant views share one visibility, based on the configuration loaded once
        // above.
        binding.cardAsistente.visibility = asistente
        binding.btnLlamarAsistente.visibility = asistente
        binding.separadorAsistente.visibility = asistente
        binding.cardAsistente.setOnClickListener { abrirAsistente() }
        binding.btnLlamarAsistente.setOnClickListener { abrirAsistente() }
        binding.ivLogoPosberry.setOnLongClickListener {
            mostrarInfoSincronizacion()
            // Returning true consumes the long press, so no click fires afterwards.
            true
        }
    }

    private fun abrirAsistente() {
        KioscoUIHelper.reproducirSonidoClick(this)
        startActivity(Intent(this, KioscoAsistenteActivity::class.java))
    }

    private fun comenzarPedido(tipoConsumo: String) {
        // The type is stored before navigation so the later screens can read it from LocalPOS.
        LocalPOS.getLocalPOS().tipoConsumoKiosco = tipoConsumo
        // Una sola lectura de las familias del kiosco para decidir a dónde ir
        val familias = familiasViewModel.familiasConProductosKiosco
        familias.observe(this, object : androidx.lifecycle.Observer<List<Familias>> {
            override fun onChanged(value: List<Familias>) {
                // The observer removes itself on the first value, so one tap navigates once. If no
                // list has been delivered yet, navigation waits for it.
                familias.removeObserver(this)
                NavegarSegunFamilias(value, this@KioscoBienvenidaActivity).invoke()
            }
        })
    }

    private fun mostrarSelectorIdioma() {
        val idiomas = KioscoTranslationManager.getIdiomasDisponibles()
        AlertDialog.Builder(this)
            .setItems(idiomas.map { "${it.bandera} ${it.nombre}" }.toTypedArray()) { _, which ->
                val idioma: KioscoIdioma = idiomas[which]
                KioscoTranslationManager.setIdioma(idioma)
                aplicarTextos()
            }
            .show()
    }

    /**
     * Public so the configuration can be applied again from outside. Unparseable colors fall back
     * to the given defaults. The title size is 28 times the scale multiplier, so 1.25 gives 35.
     * Any exception is logged and leaves the layout's own values.
     */
    fun aplicarConfiguracionKiosco() {
        try {
            val config = KioscoConfigManager.getConfig()
            binding.main.setBackgroundColor(ColorHelper.safeParseColor(config.colores.fondo, "#F5F5F5"))
            binding.labelBienvenido.setTextColor(ColorHelper.safeParseColor(config.colores.textoPrimario, "#212121"))
            binding.labelBienvenido.textSize = 28f * config.tipografia.scaleMultiplier
            Log.d(TAG, "✅ Configuración aplicada - Fondo: ${config.colores.fondo}")
        } catch (e: Exception) {
            Log.e(TAG, "Error aplicando configuración", e)
        }
    }

    /**
     * Banner publicitario: Lottie desde la URL configurada o el video descargado.
     */
    fun configurarBanner() {
        val banner = KioscoConfigManager.getConfig().videos.banner
        // The whole banner is hidden unless it is both enabled and set to be shown.
        if (!banner.habilitado || !banner.mostrarBanner) {
            binding.bannerPublicitario.visibility = View.GONE
            return
        }
        when {
            banner.isLottie() -> {
                binding.videoViewBanner.visibility = View.GONE
                binding.animationBanner.visibility = View.VISIBLE
                try {
                    // A failed URL load switches to the bundled animation, as the catch below does
                    // for a thrown error.
                    binding.animationBanner.setFailureListener {
                        binding.animationBanner.setAnimation(R.raw.banner)
                        binding.animationBanner.playAnimation()
                    }
                    binding.animationBanner.setAnimationFromUrl(banner.url)
                } catch (e: Exception) {
                    Log.e(TAG, "❌ Error cargando Lottie, usando fallback", e)
                    binding.animationBanner.setAnimation(R.raw.banner)
                }
                binding.animationBanner.playAnimation()
            }
            banner.isVideo() -> {
                val archivo = KioscoVideoDownloader.getBannerVideoFile(this)
                if (archivo != null) {
                    binding.animationBanner.visibility = View.GONE
                    binding.videoViewBanner.visibility = View.VISIBLE
                    binding.videoViewBanner.setVideoPath(archivo.absolutePath)
                    // The banner video loops and is muted once it is prepared.
                    binding.videoViewBanner.setOnPreparedListener { mp ->
                        mp.isLooping = true
                        mp.setVolume(0f, 0f)
                    }
                    binding.videoViewBanner.start()
                } else {
                    // A video banner that has no downloaded file is hidden rather than left empty.
                    binding.bannerPublicitario.visibility = View.GONE
                }
            }
            else -> binding.bannerPublicitario.visibility = View.GONE
        }
    }

    /**
     * Video de bienvenida a pantalla completa si está habilitado y descargado; si no, la imagen de
     * respaldo.
     */
    fun setupVideoOrFallback() {
        val bienvenida = KioscoConfigManager.getConfig().videos.bienvenida
        // The welcome file is chosen for the real screen orientation, and only when the welcome
        // video is enabled and is a video.
        val archivo = if (bienvenida.habilitado && bienvenida.isVideo()) {
            KioscoVideoDownloader.getBienvenidaVideoForOrientation(this, CloverDeviceHelper.isRealOrientationPortrait(this))
        } else null

        // A non-null file may still be absent on disk, so its existence is checked too.
        if (archivo == null || !archivo.exists()) {
            Log.d(TAG, "🖼️ Sin video de bienvenida, usando imagen de respaldo")
            // Releasing the player here frees it while the fallback image is showing.
            player?.release()
            player = null
            binding.playerViewBackground.visibility = View.GONE
            binding.layoutImageFallback.visibility = View.VISIBLE
            return
        }

        val exo = player ?: ExoPlayer.Builder(this).build().also { player = it }
        // setMediaItem replaces any earlier item, so calling this again after a sync swaps the
        // video on the same player.
        exo.setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(archivo)))
        exo.repeatMode = Player.REPEAT_MODE_ALL
        exo.volume = 0f
        exo.prepare()
        exo.play()
        binding.playerViewBackground.player = exo
        binding.playerViewBackground.useController = false
        binding.playerViewBackground.visibility = View.VISIBLE
        binding.layoutImageFallback.visibility = View.GONE
        binding.tvVideoError.visibility = View.GONE
    }

    private fun mostrarInfoSincronizacion() {
        val vista = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_sync_info, null)
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(vista)

        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        @Suppress("DEPRECATION")
        val info = wifi?.connectionInfo
        @Suppress("DEPRECATION")
        val ip = info?.ipAddress?.takeIf { it != 0 }?.let { android.text.format.Formatter.formatIpAddress(it) }
        ActualizarInfoSincronizacion(
            vista.findViewById(R.id.tvLocalIp), ip, vista.findViewById(R.id.tvWifiSSID), info?.ssid
        ).invoke()
        vista.findViewById<TextView>(R.id.tvAppVersion)?.text = BuildConfig.VERSION_NAME

        vista.findViewById<View>(R.id.btnClose)?.setOnClickListener { sheet.dismiss() }
        vista.findViewById<View>(R.id.btnExitKiosk)?.setOnClickListener {
            sheet.dismiss()
            showSupervisorCodeDialog()
        }
        vista.findViewById<View>(R.id.btnSyncNow)?.setOnClickListener {
            lifecycleScope.launch {
                // forceDownload is true, so the videos are fetched again even if they are already
                // present.
                if (KioscoVideoDownloader.syncVideos(this@KioscoBienvenidaActivity, forceDownload = true)) {
                    setupVideosAfterSyncLogged()
                } else {
                    MostrarErrorSincronizacion(this@KioscoBienvenidaActivity).invoke()
                }
            }
        }

        val countdown = AutoCloseCountdown(vista.findViewById(R.id.tvAutoClose), this, sheet)
        // The countdown is cancelled on any dismiss, including the close button and leaving the
        // kiosk.
        sheet.setOnDismissListener { countdown.cancel() }
        syncInfoBottomSheet = sheet
        sheet.show()
        countdown.start()
    }

    // ========== SALIDA DEL KIOSCO CON CÓDIGO DE SUPERVISOR ==========
    fun showSupervisorCodeDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_supervisor_code, null)
        val tvCodigo = dialogView.findViewById<TextView>(R.id.textViewImporteRecibido)

        val buttonIds = listOf(
            R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
            R.id.button7, R.id.button8, R.id.button9, R.id.button0, R.id.buttonBorrar
        )
        buttonIds.forEach { buttonId ->
            val button: ButtonSound = dialogView.findViewById(buttonId)
            button.setBackgroundResource(R.drawable.btn_background_calc)
            if (buttonId == R.id.buttonBorrar) {
                // Deleting from an empty code leaves it empty.
                button.setOnClickListener { tvCodigo.text = tvCodigo.text.toString().dropLast(1) }
            } else {
                // The digit is the offset from button1 plus one, so button3 gives (button3 -
                // button1) + 1 = 3. This holds only while button1 to button9 have consecutive ids.
                val number = if (buttonId == R.id.button0) "0" else (buttonId - R.id.button1 + 1).toString()
                button.text = number
                button.setOnClickListener { tvCodigo.text = tvCodigo.text.toString() + number }
            }
        }

        supervisorDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setTitle(t.dialogos.codigoSupervisor)
            .setPositiveButton(t.navegacion.aceptar) { _, _ ->
                val pin = tvCodigo.text.toString()
                val connector = mEmployeeConnector
                // Clover checks the PIN only when the connector exists and bloquearLaPantalla is
                // on; otherwise the stored code is compared.
                if (connector != null && LocalPOS.getLocalPOS().bloquearLaPantalla) {
                    connector.getEmployee(AuthenticateWithCloverCallback(pin, this))
                } else {
                    authenticateAlternative(pin)
                }
            }
            .setNegativeButton(t.navegacion.cancelar, null)
            .setCancelable(false)
            .show()
    }

    /**
     * UI work goes through runOnUiThread, so this may be called off the main thread. A null or
     * empty stored code never matches. A failure reopens the dialog with an empty code.
     */
    fun authenticateAlternative(pin: String) {
        val codigo = Globales.obtenerCodigoSupervisor(this, true)
        runOnUiThread {
            if (!codigo.isNullOrEmpty() && pin == codigo) {
                Log.d("Auth", "✅ Alternative authentication successful")
                showExitDialog(false)
            } else {
                Log.d("Auth", "❌ Alternative authentication failed")
                Toast.makeText(this, R.string.autenticacion_fallida, Toast.LENGTH_SHORT).show()
                showSupervisorCodeDialog()
            }
        }
    }

    /**
     * Confirma la salida del modo kiosco. volverAlLogin = true vuelve a MainActivity; false cierra la app.
     */
    fun showExitDialog(volverAlLogin: Boolean) {
        AlertDialog.Builder(this)
            .setTitle(R.string.salir_modo_kiosco)
            .setPositiveButton(t.navegacion.aceptar) { _, _ ->
                try {
                    // Any failure to leave lock-task mode is logged, and the exit still goes
                    // ahead.
                    stopLockTask()
                } catch (e: Exception) {
                    Log.w(TAG, "stopLockTask: ${e.message}")
                }
                if (volverAlLogin) {
                    val intent = Intent(this, MainActivity::class.java)
                    // MainActivity starts in a fresh task, and finishAffinity then closes this
                    // task's activities in both cases.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                finishAffinity()
            }
            .setNegativeButton(t.navegacion.cancelar, null)
            .show()
    }
}
