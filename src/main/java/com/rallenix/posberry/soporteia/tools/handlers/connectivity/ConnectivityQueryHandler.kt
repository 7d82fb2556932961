/*
 * Answers connectivity questions for the support tool framework by reading Android system services
 * and probing TCP endpoints, then turning each reading into a readable report plus a small data
 * map. A single handle entry point routes a query name to one private report method. Every report
 * method runs on the IO dispatcher and catches its own exceptions, returning an error result
 * instead of throwing. The system service managers are created lazily on first use and shared by
 * the reports and by the small helpers at the bottom, which the reports call for WiFi state,
 * validated internet, Bluetooth state, SSID, IP formatting and socket reachability.
 */
package com.rallenix.posberry.soporteia.tools.handlers.connectivity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.content.Context
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.util.Log

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * ConnectivityQueryHandler - Queries de conectividad.
 *
 * Proporciona información sobre:
 * - Estado de conectividad general
 * - WiFi (SSID, señal, IP)
 * - Bluetooth (dispositivos emparejados)
 * - Test de conectividad a internet
 * - Dispositivos USB conectados
 *
 * Queries soportadas:
 * - connectivity: status, list
 * - wifi: info detallada de WiFi
 * - bluetooth: dispositivos emparejados
 * - internet: test de conectividad
 * - devices: USB y otros
 * - network: información de red (IP, gateway)
 * - test_host: prueba de conexión a un host específico
 */
class ConnectivityQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        /**
         * Log tag shared by the request trace in handle and the error logs in every catch block.
         */
        private const val TAG = "ConnectivityQueryHandler"
    }

    /**
     * Used as the category of every capability below, so all seven share one domain.
     */
    override val domain = "connectivity"

    /**
     * Lazy, so the service is looked up only when a report or helper first needs it; used for
     * transport and capability checks.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Fetched through the application context; used for SSID, signal, link speed and DHCP
     * addresses.
     */
    private val wifiManager: WifiManager by lazy {
        appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Safe cast keeps this nullable; every reader treats null as Bluetooth being unavailable
     * rather than failing.
     */
    private val bluetoothManager: BluetoothManager? by lazy {
        appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    }

    /**
     * Read by the status summary for a device count and by the USB report for per-device details.
     */
    private val usbManager: UsbManager by lazy {
        appContext.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Each capability name is the domain plus a query handled in handle; only test_host declares
     * parameters, and its port default of 80 matches the fallback handle passes to getInt.
     */
    override val capabilities = listOf(
        Capability(
            name = "connectivity.status",
            description = "Estado general de conectividad: WiFi, Bluetooth, Internet",
            category = domain,
            examples = listOf(
                "¿Tengo conexión?",
                "Estado de conectividad",
                "¿Está todo conectado?"
            )
        ),
        Capability(
            name = "connectivity.wifi",
            description = "Información detallada de WiFi: red conectada, señal, IP",
            category = domain,
            examples = listOf(
                "¿A qué WiFi estoy conectado?",
                "¿Cuál es mi IP?",
                "Estado del WiFi"
            )
        ),
        Capability(
            name = "connectivity.bluetooth",
            description = "Estado de Bluetooth y dispositivos emparejados",
            category = domain,
            examples = listOf(
                "¿Está el Bluetooth encendido?",
                "Dispositivos Bluetooth",
                "¿Qué impresoras BT tengo?"
            )
        ),
        Capability(
            name = "connectivity.internet",
            description = "Test de conectividad a internet (ping a servidores)",
            category = domain,
            examples = listOf(
                "¿Tengo internet?",
                "Probar conexión a internet",
                "¿Funciona el internet?"
            )
        ),
        Capability(
            name = "connectivity.devices",
            description = "Dispositivos USB conectados al sistema",
            category = domain,
            examples = listOf(
                "¿Qué dispositivos USB hay?",
                "Dispositivos conectados",
                "¿Está la impresora USB conectada?"
            )
        ),
        Capability(
            name = "connectivity.network",
            description = "Información de red: IP local, gateway, DNS",
            category = domain,
            examples = listOf(
                "¿Cuál es mi IP?",
                "Información de red",
                "Configuración de red"
            )
        ),
        Capability(
            name = "connectivity.test_host",
            description = "Prueba conectividad a un host específico (IP o dominio)",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "host",
                    type = ParamType.STRING,
                    required = true,
                    description = "IP o dominio a probar (ej: 192.168.1.100 o google.com)"
                ),
                ParameterDef(
                    name = "port",
                    type = ParamType.INTEGER,
                    required = false,
                    description = "Puerto a probar (default: 80)",
                    default = 80
                )
            ),
            examples = listOf(
                "¿Puedo conectar a 192.168.1.100?",
                "Probar conexión a la impresora",
                "¿Está el servidor accesible?"
            )
        )
    )

    /**
     * Dispatches on the query text alone; "status" and "list" share one report, and any other text
     * yields a not-found result instead of an exception.
     */
    override suspend fun handle(query: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        Log.d(TAG, "[${context.requestId}] ConnectivityQuery: $query")

        return when (query) {
            "status", "list" -> getConnectivityStatus()
            "wifi" -> getWifiInfo()
            "bluetooth" -> getBluetoothInfo()
            "internet" -> testInternetConnectivity()
            "devices" -> getUsbDevices()
            "network" -> getNetworkInfo()
            "test_host" -> testHost(
                host = getString(params, "host"),
                port = getInt(params, "port", 80)
            )
            else -> ToolResult.notFound("Query '$query' en dominio connectivity")
        }
    }

    /**
     * Estado general de conectividad
     */
    private suspend fun getConnectivityStatus(): ToolResult = withContext(Dispatchers.IO) {
        // Gathers all four readings first and only then builds the text, so the verdict and the
        // data map describe the same snapshot.
        try {
            val wifiConnected = isWifiConnected()
            val hasInternet = hasInternetConnection()
            val bluetoothEnabled = isBluetoothEnabled()
            // Counts attached devices only; permission state is left to the USB report.
            val usbCount = usbManager.deviceList.size

            val sb = StringBuilder()
            sb.appendLine("🌐 Estado de Conectividad")
            sb.appendLine()

            // WiFi
            val wifiIcon = if (wifiConnected) "✅" else "❌"
            sb.appendLine("$wifiIcon WiFi: ${if (wifiConnected) "Conectado" else "Desconectado"}")
            // The network line appears only when WiFi is the active transport and an SSID could be
            // read; a null SSID just drops the line.
            if (wifiConnected) {
                val ssid = getWifiSSID()
                if (ssid != null) {
                    sb.appendLine("   Red: $ssid")
                }
            }

            // Internet
            val internetIcon = if (hasInternet) "✅" else "❌"
            sb.appendLine("$internetIcon Internet: ${if (hasInternet) "Disponible" else "Sin conexión"}")

            // Bluetooth
            val btIcon = if (bluetoothEnabled) "✅" else "⚪"
            sb.appendLine("$btIcon Bluetooth: ${if (bluetoothEnabled) "Encendido" else "Apagado"}")

            // USB
            sb.appendLine("🔌 Dispositivos USB: $usbCount")

            sb.appendLine()
            // Internet is checked first, so a validated Ethernet or cellular link reports OK even
            // with WiFi off; for example, WiFi connected with no validated internet falls to the
            // warning branch.
            if (hasInternet) {
                sb.appendLine("✅ Conectividad OK")
            } else if (wifiConnected && !hasInternet) {
                sb.appendLine("⚠️ WiFi conectado pero sin internet")
            } else {
                sb.appendLine("❌ Sin conexión de red")
            }

            // The data map mirrors the four readings so callers need not parse the message text.
            ToolResult.success(
                message = sb.toString(),
                data = mapOf(
                    "wifi_connected" to wifiConnected,
                    "has_internet" to hasInternet,
                    "bluetooth_enabled" to bluetoothEnabled,
                    "usb_devices" to usbCount
                )
            )
        } catch (e: Exception) {
            // Any failure while reading services becomes an INTERNAL_ERROR result carrying the
            // exception message.
            Log.e(TAG, "Error en getConnectivityStatus", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo estado: ${e.message}")
        }
    }

    /**
     * Información detallada de WiFi
     */
    @Suppress("DEPRECATION")
    private suspend fun getWifiInfo(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Returns early with connected false, so the deprecated WiFi reads below run only
            // while WiFi is the active transport.
            if (!isWifiConnected()) {
                return@withContext ToolResult.success(
                    message = "📶 WiFi no está conectado.\n\nActiva WiFi desde la configuración del dispositivo.",
                    data = mapOf("connected" to false)
                )
            }

            // Deprecated APIs, hence the suppression on the method.
            val wifiInfo = wifiManager.connectionInfo
            val dhcpInfo = wifiManager.dhcpInfo

            val ssid = getWifiSSID() ?: "Desconocido"
            val rssi = wifiInfo.rssi
            // Maps the dBm value to a level from 0 to 4.
            val signalLevel = WifiManager.calculateSignalLevel(rssi, 5)
            // Takes one bar per level plus one, so level 0 shows a single bar and level 2 shows
            // the first three.
            val signalBars = "▁▃▅▇█".take(signalLevel + 1)
            val linkSpeed = wifiInfo.linkSpeed // Mbps

            // IP addresses
            val ipAddress = intToIp(dhcpInfo.ipAddress)
            // DHCP fields are packed ints; intToIp converts each to dotted form.
            val gateway = intToIp(dhcpInfo.gateway)
            val dns1 = intToIp(dhcpInfo.dns1)

            val sb = StringBuilder()
            sb.appendLine("📶 Información WiFi")
            sb.appendLine()
            sb.appendLine("Red: $ssid")
            sb.appendLine("Señal: $signalBars (${rssi} dBm)")
            sb.appendLine("Velocidad: $linkSpeed Mbps")
            sb.appendLine()
            sb.appendLine("Configuración de red:")
            sb.appendLine("  IP: $ipAddress")
            sb.appendLine("  Gateway: $gateway")
            sb.appendLine("  DNS: $dns1")
            // A null MAC prints as N/A.
            sb.appendLine("  MAC: ${wifiInfo.macAddress ?: "N/A"}")

            // Gateway, DNS and MAC appear only in the message, not in the data map.
            ToolResult.success(
                message = sb.toString(),
                data = mapOf(
                    "ssid" to ssid,
                    "signal_level" to signalLevel,
                    "ip" to ipAddress,
                    "link_speed" to linkSpeed
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en getWifiInfo", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo info WiFi: ${e.message}")
        }
    }

    /**
     * Información de Bluetooth
     */
    @SuppressLint("MissingPermission")
    private suspend fun getBluetoothInfo(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // A missing manager or adapter returns available false, while a disabled adapter
            // returns enabled false; callers must check different keys for the two cases.
            val adapter = bluetoothManager?.adapter
            if (adapter == null) {
                return@withContext ToolResult.success(
                    message = "📵 Bluetooth no disponible en este dispositivo.",
                    data = mapOf("available" to false)
                )
            }

            if (!adapter.isEnabled) {
                return@withContext ToolResult.success(
                    message = "📵 Bluetooth está apagado.\n\nActívalo desde la configuración del dispositivo.",
                    data = mapOf("enabled" to false)
                )
            }

            // A SecurityException here becomes an empty list, so missing permission reads as "no
            // paired devices"; other exceptions still reach the outer catch.
            val bondedDevices = try {
                adapter.bondedDevices?.toList() ?: emptyList()
            } catch (e: SecurityException) {
                emptyList()
            }

            val sb = StringBuilder()
            sb.appendLine("📱 Bluetooth")
            sb.appendLine()
            sb.appendLine("Estado: ✅ Encendido")
            sb.appendLine("Nombre: ${adapter.name ?: "N/A"}")
            sb.appendLine()

            if (bondedDevices.isNotEmpty()) {
                sb.appendLine("Dispositivos emparejados (${bondedDevices.size}):")
                for (device in bondedDevices) {
                    // The icon depends on the major device class; a null class or any other class
                    // gets a plain bullet.
                    val icon = when (device.bluetoothClass?.majorDeviceClass) {
                        BluetoothClass.Device.Major.COMPUTER -> "💻"
                        BluetoothClass.Device.Major.IMAGING -> "🖨️"
                        BluetoothClass.Device.Major.PERIPHERAL -> "🔊"
                        BluetoothClass.Device.Major.PHONE -> "📱"
                        else -> "•"
                    }
                    sb.appendLine("  $icon ${device.name ?: "Sin nombre"}")
                    sb.appendLine("    MAC: ${device.address}")
                }
            } else {
                sb.appendLine("No hay dispositivos emparejados.")
            }

            // Reports the paired count only; names and addresses are only in the message.
            ToolResult.success(
                message = sb.toString(),
                data = mapOf(
                    "enabled" to true,
                    "bonded_devices" to bondedDevices.size
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en getBluetoothInfo", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo info Bluetooth: ${e.message}")
        }
    }

    /**
     * Test de conectividad a internet (conexión a hosts conocidos)
     */
    private suspend fun testInternetConnectivity(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val results = mutableListOf<Pair<String, Boolean>>()

            // The probes run one after another with TCP connects to port 53 on two public DNS
            // resolvers at 3 s each, so a fully offline device can wait about 11 s in total.
            results.add("DNS Google (8.8.8.8)" to testReachable("8.8.8.8", 53, 3000))
            results.add("Cloudflare (1.1.1.1)" to testReachable("1.1.1.1", 53, 3000))
            LocalPOS.getLocalPOS(appContext)
            // The third probe uses port 443 with a longer 5 s timeout.
            results.add("API PuntoVenta" to testReachable("api.puntoventa.example", 443, 5000))

            // Two of the three probes are enough to count as working; for example, both DNS probes
            // up and the API probe down still gives true.
            val allPassed = results.count { it.second } >= 2 // Al menos 2 de 3
            // Separates partial connectivity (one pass) from none at all.
            val anyPassed = results.any { it.second }

            val sb = StringBuilder()
            sb.appendLine("🌍 Test de Conectividad a Internet")
            sb.appendLine()

            for ((name, passed) in results) {
                val icon = if (passed) "✅" else "❌"
                sb.appendLine("$icon $name")
            }

            sb.appendLine()
            if (allPassed) {
                sb.appendLine("✅ Internet funcionando correctamente")
            } else if (anyPassed) {
                sb.appendLine("⚠️ Conectividad parcial - algunos servicios no responden")
            } else {
                sb.appendLine("❌ Sin conexión a internet")
                sb.appendLine()
                sb.appendLine("Sugerencias:")
                sb.appendLine("• Verifica que el WiFi esté conectado")
                sb.appendLine("• Reinicia el router si es necesario")
                sb.appendLine("• Verifica que no haya restricciones de firewall")
            }

            // has_internet carries the two-of-three verdict, not merely whether any probe passed.
            ToolResult.success(
                message = sb.toString(),
                data = mapOf(
                    "has_internet" to allPassed,
                    "tests_passed" to results.count { it.second },
                    "tests_total" to results.size
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en testInternetConnectivity", e)
            ToolResult.error("INTERNAL_ERROR", "Error en test: ${e.message}")
        }
    }

    /**
     * Lista de dispositivos USB conectados
     */
    private suspend fun getUsbDevices(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // The map is keyed by device name; the loop below ignores the key and uses the device
            // object.
            val deviceList = usbManager.deviceList

            if (deviceList.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "🔌 No hay dispositivos USB conectados.",
                    data = mapOf("count" to 0)
                )
            }

            val sb = StringBuilder()
            sb.appendLine("🔌 Dispositivos USB (${deviceList.size})")
            sb.appendLine()

            for ((_, device) in deviceList) {
                // Devices the app may not open are still listed, marked with a lock and a hint
                // line.
                val hasPermission = usbManager.hasPermission(device)
                val permIcon = if (hasPermission) "✅" else "🔒"

                sb.appendLine("$permIcon ${device.productName ?: "Dispositivo USB"}")
                sb.appendLine("   Fabricante: ${device.manufacturerName ?: "Desconocido"}")
                // Vendor and product IDs print as four hex digits each; for example, a vendorId of
                // 1155 prints as 0483.
                sb.appendLine("   ID: %04X:%04X".format(device.vendorId, device.productId))
                sb.appendLine("   Ruta: ${device.deviceName}")

                if (!hasPermission) {
                    sb.appendLine("   ⚠️ Sin permiso - reconecta para autorizar")
                }
                sb.appendLine()
            }

            ToolResult.success(
                message = sb.toString(),
                data = mapOf("count" to deviceList.size)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en getUsbDevices", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo dispositivos USB: ${e.message}")
        }
    }

    /**
     * Información de red (IP, gateway, DNS)
     */
    private suspend fun getNetworkInfo(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // With no active network the capabilities lookup returns null, which is reported as
            // not connected.
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            if (capabilities == null) {
                return@withContext ToolResult.success(
                    message = "🌐 No hay red activa.",
                    data = mapOf("connected" to false)
                )
            }

            // The first matching transport wins, so a network with both WiFi and cellular
            // transports is labeled WiFi.
            val transportType = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Datos móviles"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                else -> "Desconocido"
            }

            // Obtener IP de red
            @Suppress("DEPRECATION")
            val dhcpInfo = wifiManager.dhcpInfo
            // Addresses come from WiFi DHCP info whatever transport was found above.
            val ip = intToIp(dhcpInfo.ipAddress)
            val gateway = intToIp(dhcpInfo.gateway)
            val netmask = intToIp(dhcpInfo.netmask)
            val dns1 = intToIp(dhcpInfo.dns1)
            val dns2 = intToIp(dhcpInfo.dns2)

            val sb = StringBuilder()
            sb.appendLine("🌐 Información de Red")
            sb.appendLine()
            sb.appendLine("Tipo de conexión: $transportType")
            sb.appendLine()
            sb.appendLine("Configuración IP:")
            sb.appendLine("  Dirección IP: $ip")
            sb.appendLine("  Máscara: $netmask")
            sb.appendLine("  Gateway: $gateway")
            sb.appendLine("  DNS primario: $dns1")
            // A zero secondary DNS is treated as unset and its line is omitted.
            if (dhcpInfo.dns2 != 0) {
                sb.appendLine("  DNS secundario: $dns2")
            }

            sb.appendLine()
            sb.appendLine("Capacidades:")
            // Only capabilities that are present get a line; a missing one is not printed.
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                sb.appendLine("  ✅ Acceso a internet")
            }
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                sb.appendLine("  ✅ Conexión validada")
            }

            ToolResult.success(
                message = sb.toString(),
                data = mapOf(
                    "connection_type" to transportType,
                    "ip" to ip,
                    "gateway" to gateway
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en getNetworkInfo", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo info de red: ${e.message}")
        }
    }

    /**
     * Test de conectividad a un host específico
     */
    private suspend fun testHost(host: String, port: Int): ToolResult = withContext(Dispatchers.IO) {
        // An empty host is rejected before any socket work and is not wrapped in the try.
        if (host.isEmpty()) {
            return@withContext ToolResult.invalidParams("Se requiere el parámetro 'host'")
        }

        try {
            // Elapsed time covers name resolution plus the connect attempt, and it is returned in
            // the data even when the host is unreachable.
            val startTime = System.currentTimeMillis()
            val reachable = testReachable(host, port, 5000)
            val elapsed = System.currentTimeMillis() - startTime

            val sb = StringBuilder()
            if (reachable) {
                sb.appendLine("✅ Host alcanzable")
                sb.appendLine()
                sb.appendLine("Host: $host")
                sb.appendLine("Puerto: $port")
                sb.appendLine("Tiempo de respuesta: ${elapsed}ms")
            } else {
                sb.appendLine("❌ Host no alcanzable")
                sb.appendLine()
                sb.appendLine("Host: $host")
                sb.appendLine("Puerto: $port")
                sb.appendLine()
                sb.appendLine("Posibles causas:")
                sb.appendLine("• El dispositivo está apagado")
                sb.appendLine("• La IP es incorrecta")
                sb.appendLine("• Hay un firewall bloqueando")
                sb.appendLine("• No están en la misma red")
            }

            ToolResult.success(
                message = sb.toString(),
                data = mapOf(
                    "reachable" to reachable,
                    "host" to host,
                    "port" to port,
                    "response_time_ms" to elapsed
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en testHost", e)
            ToolResult.error("INTERNAL_ERROR", "Error en test: ${e.message}")
        }
    }

    // === Helpers ===

    private fun isWifiConnected(): Boolean {
        // A null active network or null capabilities both count as not connected.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Both INTERNET and VALIDATED are required; a network that only declares INTERNET counts as
     * offline here.
     */
    private fun hasInternetConnection(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    @SuppressLint("MissingPermission")
    private fun isBluetoothEnabled(): Boolean {
        // A null manager, a null adapter or a disabled adapter all give false.
        return bluetoothManager?.adapter?.isEnabled ?: false
    }

    @Suppress("DEPRECATION")
    private fun getWifiSSID(): String? {
        // Any exception while reading connection info gives null, which callers show as no SSID or
        // as "Desconocido".
        return try {
            val info = wifiManager.connectionInfo
            val ssid = info.ssid
            // The platform returns the placeholder "<unknown ssid>" when the name is unavailable;
            // this is mapped to null, and otherwise the surrounding quotes are stripped.
            if (ssid != null && ssid != "<unknown ssid>") {
                ssid.removeSurrounding("\"")
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun intToIp(ip: Int): String {
        return "${ip and 0xFF}.${(ip shr 8) and 0xFF}.${(ip shr 16) and 0xFF}.${(ip shr 24) and 0xFF}"
    }

    private suspend fun testReachable(host: String, port: Int, timeoutMs: Int): Boolean {
        // A failed connect, an unresolvable host or the outer timeout all end as false, never as
        // an exception.
        return withTimeoutOrNull(timeoutMs.toLong()) {
            try {
                // The blocking connect has its own timeout because withTimeoutOrNull can only
                // cancel at suspension points; use closes the socket after every attempt.
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), timeoutMs)
                }
                true
            } catch (e: Exception) {
                false
            }
        } ?: false
    }
}
