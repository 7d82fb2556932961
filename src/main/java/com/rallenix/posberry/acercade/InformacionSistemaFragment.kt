/*
 * Shows a device information screen: Android version and API level, screen size and orientation,
 * RAM, internal and external storage, CPU load, Wi-Fi, cellular, Bluetooth and NFC state,
 * manufacturer and model. onCreateView inflates the view binding; onViewCreated fills most fields
 * once, reading some figures from the system and others from the shared LocalPOS instance, and
 * starts a coroutine that fetches the local and public IP addresses. A Handler-driven Runnable
 * refreshes the CPU figures every second: onResume posts it, onPause removes it, and onDestroyView
 * removes it and clears the handler, runnable and binding. Small nested helper classes wrap the
 * Wi-Fi, connectivity, Bluetooth and external storage queries, the first three taking a Context.
 */
package com.rallenix.posberry.acercade

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StatFs
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.USBListActivity
import com.rallenix.posberry.databinding.FragmentInformacionSistemaBinding
import com.rallenix.posberry.test.CpuInfo
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URL
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

class InformacionSistemaFragment : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; the periodic runnable checks _binding
     * directly because binding would throw once it is cleared.
     */
    private var _binding: FragmentInformacionSistemaBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in onViewCreated on the main thread, so the runnables posted through it run there
     * and may touch views.
     */
    private var handler: Handler? = null
    /**
     * The self-reposting CPU refresh task; onPause, onResume and onDestroyView dereference it with
     * !!, so they rely on onViewCreated having set it.
     */
    private var runnable: Runnable? = null

    val localPOS: LocalPOS = LocalPOS.getLocalPOS()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentInformacionSistemaBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Walks every network interface and its addresses in enumeration order and returns the first
     * IPv4 address that is not loopback, as dotted text; returns null when none matches or when
     * any exception is thrown, including while enumerating the interfaces.
     */
    fun getLocalIpAddress(): String? {
        try {
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (inetAddress in Collections.list(networkInterface.inetAddresses)) {
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Performs a blocking HTTPS GET to the public ipify service, with the connection wrapped by
     * Firebase Performance instrumentation, and returns the whole body joined without line breaks,
     * or null on any exception; the caller runs it on Dispatchers.IO and strips the JSON wrapper
     * itself.
     */
    fun getPublicIpAddress(): String? {
        return try {
            val url = URL("https://api64.ipify.org?format=json")
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            val response = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                response.append(line)
            }
            reader.close()
            response.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }


    /**
     * Returns (available, total) in bytes, in that order, from ActivityManager.MemoryInfo;
     * ExternalStorageSpaceHelper returns its pair with total first.
     */
    fun getMemoryInfo(context: Context): Pair<Long, Long> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val availableMemory = memoryInfo.availMem
        val totalMemory = memoryInfo.totalMem

        return Pair(availableMemory, totalMemory)
    }

    /**
     * Estimates the diagonal in inches from pixel width and height divided by the density value
     * and rounds it to two decimals. Example: 1080 x 1920 at 480 dpi gives 2.25 and 4.0 inches,
     * sqrt(21.0625) is about 4.589, formatted as 4.59.
     */
    fun getScreenInches(context: Context): Double {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val widthPixels = displayMetrics.widthPixels.toDouble()
        val heightPixels = displayMetrics.heightPixels.toDouble()
        val xdpi = displayMetrics.densityDpi.toDouble()

        val widthInches = widthPixels / xdpi
        val heightInches = heightPixels / xdpi

        val screenInches = sqrt(widthInches.pow(2) + heightInches.pow(2))

        val formatSymbols = DecimalFormatSymbols(Locale.US)
        val decimalFormat = DecimalFormat("#.##", formatSymbols)
        return decimalFormat.format(screenInches).replace(",", ".").toDouble()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The no-argument Handler binds to the looper of the calling thread, here the main thread.
        handler = Handler()


        // Builds the CPU runnable and schedules its first tick; it must run after handler is
        // assigned, since it posts through handler.
        updateTextView()

        binding.tvVersionAndroid?.text = getString(R.string.android_version, Build.VERSION.RELEASE)
        // Shows only the major version: a release such as 8.1.0 becomes 8, and 13 stays 13.
        binding.ivAndroid?.text = Build.VERSION.RELEASE.split(".")[0]
        binding.tvApiAndroid?.text = getString(R.string.api_level, Build.VERSION.SDK_INT)


        val displayMetrics = DisplayMetrics()
        // Pixel size and density come from the activity's display; the inch figure is computed
        // separately through the context's window manager.
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val dpi = displayMetrics.densityDpi
        val px1 = displayMetrics.widthPixels
        val px2 = displayMetrics.heightPixels
        val inches = getScreenInches(context!!)

        val orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getString(R.string.orientation_vertical)
        } else {
            getString(R.string.orientation_horizontal)
        }

// Actualizar la vista
        binding.labelPantalla.text =getString(R.string.display_resolution, px1, px2, dpi) +" - "+inches+"inch"

        binding.tvPantalla.text = getString(R.string.orientation, orientation)


        // Destructuring follows getMemoryInfo's (available, total) order.
        val (availableMemory, totalMemory) = getMemoryInfo(activity!!.baseContext)

        binding.tvMemoria.text = getString(R.string.memory_stats,
            formatBytesToGB(availableMemory),
            formatBytesToGB(totalMemory)
        )

        // The percentage label and progress bar use memoriaLibre and memoriaTotal from the shared
        // LocalPOS, not the ActivityManager figures shown in tvMemoria above.
        binding.tvPorcentajeMemoria.text =getString(R.string.percentage,
            calcularPorcentajeMemoriaUsada(
                LocalPOS.getLocalPOS().memoriaLibre,
                LocalPOS.getLocalPOS().memoriaTotal
            ).toInt()
        )
        binding.progressMemoria.progress = calcularPorcentajeMemoriaUsada(
            LocalPOS.getLocalPOS().memoriaLibre,
            LocalPOS.getLocalPOS().memoriaTotal
        ).toInt()

        // Each value is converted to Int and then divided by 1e6 as a Double before
        // Globales.formatearDecimales formats it.
        binding.tvAlmacenamientoInterno?.text =getString(R.string.memory_stats, Globales.formatearDecimales(
            (LocalPOS.getLocalPOS().espacioLibre.toInt() / 1e6)),
            Globales.formatearDecimales((LocalPOS.getLocalPOS().espacioTotal.toInt() / 1e6))
        )

        binding.tvPorcentajeInterno?.text =getString(R.string.percentage,
            calcularPorcentajeMemoriaUsada(
                LocalPOS.getLocalPOS().espacioLibre,
                LocalPOS.getLocalPOS().espacioTotal
            ).toInt()
        )
        binding.progressAlmacenamientoInterno.progress = calcularPorcentajeMemoriaUsada(
            LocalPOS.getLocalPOS().espacioLibre,
            LocalPOS.getLocalPOS().espacioTotal
        ).toInt()



        // Only the on/off label is set here; tvWifi gets its text from the IP coroutine below.
        val wifiHelper = WifiHelper(activity!!.baseContext)
        if (wifiHelper.isWifiEnabled()) {
            binding.labelWifi?.text = getString(R.string.wifi_on)
        } else {
            binding.labelWifi?.text = getString(R.string.wifi_off)
        }

        // Runs once the lifecycle reaches STARTED, on the main dispatcher; the local lookup runs
        // there and only the public lookup is moved to Dispatchers.IO.
        lifecycleScope.launchWhenStarted {
            var ipLocalText = ""
            val ipAddress = getLocalIpAddress()
            if (ipAddress != null) {
                println("Dirección IP local: $ipAddress")
                ipLocalText = "IP Local: $ipAddress"
            } else {
                println("No se pudo obtener la dirección IP local")                }
            val ipPublica = withContext(Dispatchers.IO) { getPublicIpAddress() }
            if (ipPublica != null) {
                // Strips the JSON wrapper by plain text replacement: a body {"ip":"X"} becomes X;
                // any other body shape passes through largely unchanged.
                val ipPublica2 = ipPublica.replace("{\"ip\":\"","").replace("\"}","")
                println("Dirección IP pública: " + ipPublica2)
                // The separator is added only when a local address was found, so with no local
                // address the text starts with the public one, and with neither it stays empty.
                if (ipLocalText.isNotEmpty())
                    ipLocalText += " - "
                ipLocalText +=  "IP Pública: " + ipPublica2
            } else {
                println("No se pudo obtener la dirección IP pública")
            }

            // Cambia al hilo de la interfaz de usuario para actualizar el TextView
            activity!!.runOnUiThread {
                // The Wi-Fi and the mobile data rows both get the same combined address text.
                binding.tvWifi.text = ipLocalText
                binding.tvDatos.text = ipLocalText
            }

        }

        // isGprsEnabled is true only when the currently active network uses a cellular transport.
        val networkHelper = NetworkHelper(activity!!.baseContext)
        if (networkHelper.isGprsEnabled()) {
            binding.labelDatos?.text = getString(R.string.gprs_on)
        } else {
            binding.labelDatos?.text = getString(R.string.gprs_off)
        }

        // Verificar estado de Bluetooth
        val bluetoothHelper = BluetoothHelper(activity!!.baseContext)
        if (bluetoothHelper.isBluetoothEnabled()) {
            binding.labelBluetooth?.text = getString(R.string.bluetooth_on)
        } else {
            binding.labelBluetooth?.text = getString(R.string.bluetooth_off)
        }

        // Any exception here, such as a SecurityException from reading the adapter name, is
        // swallowed and leaves tvBluetooth with its layout text.
        try {
            binding.tvBluetooth?.text = getBluetoothDeviceName(activity!!.baseContext)
        } catch (ex: Exception) {

        }

        setupNfcInfo()

        // Obtener espacio externo
        val helper = ExternalStorageSpaceHelper()
        // Pair order here is (total, free), the reverse of getMemoryInfo.
        val externalStorageSpace = helper.getExternalStorageSpace()

        if (externalStorageSpace != null) {
            val (totalSpace, freeSpace) = externalStorageSpace

            binding.tvAlmacenamientoExterno?.text = getString(R.string.memory_stats,
                formatBytesToGB(freeSpace),
                formatBytesToGB(totalSpace)
            )

            // The external percentage and progress bar use LocalPOS espacioLibre and espacioTotal,
            // the same figures as the internal row, not the StatFs values shown in the text.
            binding.tvPorcentajeExterno?.text =getString(R.string.percentage,
                calcularPorcentajeMemoriaUsada(
                    LocalPOS.getLocalPOS().espacioLibre,
                    LocalPOS.getLocalPOS().espacioTotal
                ).toInt()
            )
            binding.progressAlmacenamientoExterno.progress = calcularPorcentajeMemoriaUsada(
                LocalPOS.getLocalPOS().espacioLibre,
                LocalPOS.getLocalPOS().espacioTotal
            ).toInt()
        } else {
            // When external storage is not mounted only the text changes; the external percentage
            // and progress bar keep their layout values.
            binding.tvAlmacenamientoExterno?.text = getString(R.string.external_memory_unavailable)
        }


        binding.labelEmpresa?.text = getString(R.string.manufacturer, Build.MANUFACTURER)
        binding.tvEmpresa?.text = getString(R.string.model, Build.MODEL)


        // The card and its icon both open the USB list screen.
        binding.cardImpresora.setOnClickListener {
            abrirActivityUSB()
        }
        binding.ivImpresora.setOnClickListener {
            abrirActivityUSB()
        }

        // Theme tinting runs last, after the views have their content.
        cambiarColorTitulo()

    }

    /**
     * Resolves the theme's colorPrimary attribute, following references, and uses its data as a
     * color int for the Android badge background and the listed icon tints.
     */
    private fun cambiarColorTitulo() {
        // Obtén el color primario del tema actual
        val typedValue = TypedValue()
        val theme = context!!.theme
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val colorPrimary = typedValue.data

        // Convierte el color a ColorStateList
        val colorStateList = ColorStateList.valueOf(colorPrimary)

        // Aplica el color al fondo de ivAndroid y al tinte de los iconos
        binding.ivAndroid?.backgroundTintList = colorStateList
        binding.ivEmpresa?.imageTintList = colorStateList
        binding.ivPantalla?.imageTintList = colorStateList
        binding.ivProcesador?.imageTintList = colorStateList
        binding.ivMemoria?.imageTintList = colorStateList
        binding.ivAlmacenamientoInterno?.imageTintList = colorStateList
        binding.ivAlmacenamientoExterno?.imageTintList = colorStateList
        binding.ivWifi?.imageTintList = colorStateList
        binding.ivDatos?.imageTintList = colorStateList
        binding.ivBluetooth?.imageTintList = colorStateList
        binding.ivImpresora?.imageTintList  = colorStateList
        binding.ivNfc?.imageTintList = colorStateList


    }

    /**
     * Fills the NFC label and detail text. One device type reported by Globales is handled first
     * with fixed text and no adapter query; otherwise the branches are tested in order: no
     * adapter, no permission, enabled, disabled. Any exception shows not available with the
     * exception message, or Error when it has none.
     */
    private fun setupNfcInfo() {
        try {
            // En Clover no se consulta NfcAdapter
            if (Globales.esClover()) {

                binding.labelNfc.text = getString(R.string.nfc_enabled)
                binding.tvNfc.text = "Clover SDK " + 329 + " (Mifare NFC)"
                return
            }

            // Para otros dispositivos (Android estándar, Sunmi, Urovo, etc.)

            // 1. Verificar permisos primero
            val tienePermisoNfc = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.NFC
            ) == PackageManager.PERMISSION_GRANTED


            // 2. Obtener adaptador NFC
            val adapter = NfcAdapter.getDefaultAdapter(requireContext())

            // 3. Interpretar resultados
            when {
                // The adapter is tested before the permission, so a device without NFC hardware
                // reports not available even when the permission is missing; the permission only
                // decides the result once an adapter exists.
                adapter == null -> {
                    // No hay hardware NFC
                    binding.labelNfc?.text= getString(R.string.nfc_not_available)
                    binding.tvNfc?.text= getString(R.string.nfc_not_available)
                }
                !tienePermisoNfc -> {
                    // Hay hardware pero no tenemos permisos
                    binding.labelNfc?.text = getString(R.string.nfc_available)
                    binding.tvNfc?.text = getString(R.string.nfc_no_permission)
                }
                // Reached only with an adapter and the permission; isEnabled reflects the system
                // NFC toggle.
                adapter.isEnabled -> {
                    // Todo bien: hardware, permisos y habilitado
                    binding.labelNfc?.text = getString(R.string.nfc_enabled)
                    val nfcInfo = getNfcTechInfo()
                    // An empty feature list, from no matching features or an exception caught in
                    // getNfcTechInfo, falls back to fixed text.
                    binding.tvNfc?.text = if (nfcInfo.isNotEmpty()) {
                        getString(R.string.nfc_info, nfcInfo)
                    } else {
                        "NFC Activo"
                    }
                }
                else -> {
                    // Hay hardware y permisos, pero NFC está desactivado
                    binding.labelNfc?.text = getString(R.string.nfc_disabled)
                    binding.tvNfc?.text = "Habilitar desde Ajustes del sistema"
                }
            }

        } catch (e: Exception) {
            // Captura de errores generales
            binding.labelNfc?.text = getString(R.string.nfc_not_available)
            binding.tvNfc?.text = e.message ?: "Error"
        }
    }

    /**
     * Obtiene información de tecnologías NFC soportadas
     */
    private fun getNfcTechInfo(): String {
        // Collects a short tag for each NFC related system feature the PackageManager reports, in
        // a fixed order, joined with comma and space; a device with only NFC and HCE yields NFC,
        // HCE. An exception keeps the tags gathered so far.
        val techInfo = mutableListOf<String>()

        try {
            val pm = requireContext().packageManager

            // Usar PackageManager en lugar de instancias de tecnología directamente

            if (pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
                techInfo.add("NFC")
            }

            if (pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                techInfo.add("HCE")
            }

            if (pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION_NFCF)) {
                techInfo.add("HCE-F")
            }

            // The off-host emulation features are queried only from API 29 (Q) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (pm.hasSystemFeature(PackageManager.FEATURE_NFC_OFF_HOST_CARD_EMULATION_UICC)) {
                    techInfo.add("OffHost-UICC")
                }

                if (pm.hasSystemFeature(PackageManager.FEATURE_NFC_OFF_HOST_CARD_EMULATION_ESE)) {
                    techInfo.add("OffHost-eSE")
                }
            }

            // Beam is checked only on API 31 (S) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (pm.hasSystemFeature(PackageManager.FEATURE_NFC_BEAM)) {
                    techInfo.add("Beam")
                }
            }
        } catch (e: Exception) {
            // No hacer nada si hay error
        }

        return techInfo.joinToString(", ")
    }

    /**
     * Starts USBListActivity for a result with request code 1 and a tipo extra.
     */
    fun abrirActivityUSB() {
        val intent = Intent(requireContext(), USBListActivity::class.java)

        intent.putExtra("tipo", "")

        startActivityForResult(intent, 1)
    }

    /**
     * Divides by 1073741824 (2^30), so GB here means GiB: 2147483648 bytes gives 2.00GB.
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    fun formatBytesToGB(bytes: Long): String{
        val df = String.format("%.2f", bytes.toDouble() / 1073741824L)
        return df+"GB"
    }

    /**
     * Obtiene el nombre del adaptador Bluetooth del dispositivo
     * @param context El contexto de la aplicación
     * @return El nombre del adaptador Bluetooth, cadena vacía sin permiso o null si no hay adaptador
     */
    @SuppressLint("HardwareIds")
    fun getBluetoothDeviceName(context: Context): String? {
        // Verificar si se tiene el permiso
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH)
            != PackageManager.PERMISSION_GRANTED) {
            // Without the BLUETOOTH permission this returns an empty string, while
            // BluetoothHelper.getBluetoothDeviceName returns null in the same case.
            return ""
        }

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Null when the device has no Bluetooth adapter.
        return bluetoothAdapter?.name
    }

    // 1. Clase para verificar WiFi
    class WifiHelper(private val context: Context) {
        /**
         * False when ACCESS_WIFI_STATE is not granted or a SecurityException is thrown; otherwise
         * the WifiManager radio state, which says nothing about an actual connection.
         */
        fun isWifiEnabled(): Boolean {
            return try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                wifiManager.isWifiEnabled
            } catch (e: SecurityException) {
                false
            }
        }
    }
    // 2. Clase para verificar GPRS/Datos celulares
    class NetworkHelper(private val context: Context) {
        @Suppress("DEPRECATION")
        fun isGprsEnabled(): Boolean {
            // activeNetwork may be null, and null capabilities make the comparison with true yield
            // false.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        }
    }

    // 3. Clase para verificar Bluetooth
    class BluetoothHelper(private val context: Context) {
        /**
         * True only with the BLUETOOTH permission, an adapter present and the adapter enabled; a
         * missing adapter or a SecurityException gives false.
         */
        fun isBluetoothEnabled(): Boolean {
            return try {
                // Primero verifica el permiso
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
                // Si tiene permiso, verifica el estado del Bluetooth
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                bluetoothAdapter?.isEnabled == true
            } catch (e: SecurityException) {
                // Captura la excepción en caso de error de permisos
                false
            }
        }

        /**
         * Same checks as isBluetoothEnabled, but returns null both without permission and without
         * an adapter.
         */
        fun getBluetoothDeviceName(): String? {
            return try {
                // Verifica el permiso Bluetooth
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                    return null
                }
                // Si tiene permiso, obtiene el nombre del dispositivo
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                bluetoothAdapter?.name
            } catch (e: SecurityException) {
                // Captura la excepción en caso de error de permisos
                null
            }
        }
    }

    class ExternalStorageSpaceHelper {
        /**
         * Returns (total, free) in bytes for the primary external storage when it is mounted, else
         * null. Both are block counts times block size, free counting only blocks available to the
         * app: 1000000 blocks of 4096 bytes give 4096000000 bytes, which formatBytesToGB shows as
         * 3.81GB.
         */
        fun getExternalStorageSpace(): Pair<Long, Long>? {
            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val path: File = Environment.getExternalStorageDirectory()
                val stat = StatFs(path.path)

                val blockSize = stat.blockSizeLong
                val totalBlocks = stat.blockCountLong
                val availableBlocks = stat.availableBlocksLong

                val totalSpace = totalBlocks * blockSize
                val freeSpace = availableBlocks * blockSize

                Pair(totalSpace, freeSpace)
            } else {
                null
            }
        }
    }

    /**
     * Only creates the runnable and schedules its first tick; each tick reads CPU usage, averages
     * LocalPOS cargaCPU and writes the processor text, percentage and progress bar.
     */
    private fun updateTextView() {
        runnable = object : Runnable {
            override fun run() {
                // Verificar que el binding aún exista (el Fragment sigue activo)
                if (_binding == null) return

                CpuInfo.getCpuUsage()
                val uso: Double = CpuInfo.getCpuUsage().toDouble()
                val promedio: Double = if (LocalPOS.getLocalPOS().cargaCPU.size > 0) {
                    (LocalPOS.getLocalPOS().cargaCPU.sum() / LocalPOS.getLocalPOS().cargaCPU.size).toDouble()
                } else {
                    0.0
                }

                // uso is a Double, so the text shows its decimals while the percentage label and
                // progress bar use its truncated Int.
                _binding?.tvProcesador?.text = "Uso: $uso% - Promedio: $promedio%"
                _binding?.tvPorcentajeProcesador?.text = "${uso.toInt()}%"
                _binding?.progressProcesador?.progress = uso.toInt()

                // Volver a llamar después de 1000 ms (1 segundo)
                handler?.postDelayed(this, 1000)
            }
        }

        // The first tick runs 1000 ms after onViewCreated, or after onResume posts it again. Each
        // tick then reposts itself.
        handler?.let { h ->
            runnable?.let { r ->
                h.postDelayed(r, 1000)
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // The tick removed in onPause is posted again; removing it first keeps the one posted in
        // onViewCreated from running twice.
        handler?.removeCallbacks(runnable!!)
        handler?.postDelayed(runnable!!, 1000)
    }

    override fun onPause() {
        super.onPause()
        // Stops ticking while the fragment is not resumed; onResume posts the task again.
        handler?.removeCallbacks(runnable!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is removed before the fields are nulled so no tick stays queued; clearing
        // _binding makes any tick that still runs return early.
        handler?.removeCallbacks(runnable!!)
        handler = null
        runnable = null
        _binding = null
    }

    /**
     * Returns the used share as a percentage: total 8 and free 2 give used 6 and 75.0. The
     * division is in Double, so a total of 0 with free 0 yields NaN, which the callers' toInt()
     * turns into 0.
     */
    fun calcularPorcentajeMemoriaUsada(memoriaLibre: Long, memoriaTotal: Long): Double {
        val memoriaUsada = memoriaTotal - memoriaLibre
        val porcentajeUsado = (memoriaUsada.toDouble() / memoriaTotal) * 100
        return porcentajeUsado
    }

}
