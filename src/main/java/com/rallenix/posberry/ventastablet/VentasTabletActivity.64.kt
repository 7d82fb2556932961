package com.rallenix.posberry.ventastablet

import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Actualizacion
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.delivery.DeliveryActivity
import com.rallenix.posberry.delivery.DeliveryTabletActivity
import com.rallenix.posberry.pedidos.PedidosActivity
import com.rallenix.posberry.pedidos.PedidosTabletActivity
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.webserver.StaticFileServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

class VentasTabletActivity : BaseActivity() {

    // --------------------------------------------------------------------------------------------
    // Servidor web y utilidades
    // --------------------------------------------------------------------------------------------
    private var staticFileServer: StaticFileServer? = null
    lateinit var ventaViewModel : VentaViewModel

    // --------------------------------------------------------------------------------------------
    // Actualizaciones
    // --------------------------------------------------------------------------------------------
    private lateinit var new_version_code: String
    private lateinit var new_version_novedades: String
    private lateinit var new_version_url: String
    private lateinit var actualizacion : Actualizacion

    private fun getLocalIPAddress(): String {
        val foundIP = "127.0.0.1"
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                val addresses = iface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val addr = addresses.nextElement()
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress ?: foundIP
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("UDPServer", "Error obteniendo IP local: ${ex.message}")
        }
        return foundIP
    }

    private fun inicializarWebServer() {
        try {
            // Uses port 8000. A failure is only logged. If start() is what throws, the field still
            // holds the server object even though it never started.
            staticFileServer = StaticFileServer(8000, applicationContext, application)

            staticFileServer?.start()
            Log.d("webserver", "static file server iniciado" )
        } catch ( ioe : Exception) {
            Log.d("webserver", ioe.message ?: "" )
            ioe.printStackTrace()
        }
    }

    // --------------------------------------------------------------------------------------------
    // Modo preventa
    // --------------------------------------------------------------------------------------------
    fun mostrarOcultarModoPreventa() {
        inicializarBotones()
        inicializarBotonesMP()
        alTerminarSincronizacion()
    }

    // --------------------------------------------------------------------------------------------
    // Familias
    // --------------------------------------------------------------------------------------------
    private var linearLayoutFamilias: LinearLayout? = null
    private var categoriasLayout: View? = null

    /**
     * hide_families defaults to false, so families are shown. Layouts that are neither portrait
     * nor landscape keep their current visibility.
     */
    fun mostrarOcultarFamilias() {
        val appPref = PreferenceManager.getDefaultSharedPreferences(this)
        val ocultar = appPref.getBoolean("hide_families", false)

        // Only in portrait or landscape layouts
        if (isPortraitLayout() || isLandscapeLayout()) {
            linearLayoutFamilias?.visibility = if (ocultar) View.GONE else View.VISIBLE
            categoriasLayout?.visibility = if (ocultar) View.GONE else View.VISIBLE
        }
    }

    fun buscarActualizaciones() {
        lifecycleScope.launch(Dispatchers.IO) {
            actualizacion = Globales.chequearActualizaciones(this@VentasTabletActivity)
            // Only version codes above 228 start the update path. actualizacion is assigned on the
            // IO thread and then read on the UI thread by ejecutarActualizaciones.
            if (actualizacion.versionCode > 0 && actualizacion.versionCode > 228) {
                runOnUiThread {
                    ejecutarActualizaciones()
                }
            }
        }
    }

    fun ejecutarActualizaciones() {
        new_version_code = actualizacion.versionName
        new_version_novedades = actualizacion.versionNotes
        new_version_url = Globales.newVersionURL(actualizacion.versionCode)

        // The check is repeated so that a direct call still needs a code above 228. Kotlin's `and`
        // evaluates both sides.
        if ((actualizacion.versionCode > 0) and (actualizacion.versionCode > 228)) {

            UPDATE_MAIN_CODE = 1
            checkStoragePermission()
        }
    }


    /**
     * Without the permission, actualizar is not called from here; a permission request goes out
     * instead.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission()
        } else {
            actualizar()
        }
    }

    private fun actualizar(mostrarToast: Boolean = false) {
        // Update checks are skipped entirely on the device types that Globales flags.
        if (Globales.esClover(this) || Globales.esSunmi()) return

        val prefs = getSharedPreferences("actualizacion_pref", Context.MODE_PRIVATE)
        val ultimaBusqueda = prefs.getLong("ultima_busqueda", 0L)
        val ahora = System.currentTimeMillis()

        // 1 hora en milisegundos
        val limiteTiempo = 1000L * 60 * 60

        // This throttles checks to one per hour (3,600,000 ms). For example, a check at 10:00
        // followed by one at 10:30 gives 1,800,000 ms, which is under the limit, so it returns.
        // The stored default of 0 lets the first check through.
        if (ahora - ultimaBusqueda < limiteTiempo) {
            // Ya buscamos hace menos de 1 hora -> salir
            return
        }

        // lifecycleScope runs on the main dispatcher and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val info = getVersionInfo()

                runOnUiThread {
                    new_version_code = info.versionCode.toString()
                    new_version_novedades = getString(R.string.actualizacion_con_mejoras_y_arreglos)
                    // A missing tipo becomes "opcional" and is lowercased with the device locale.
                    new_version_tipo = (info.tipo ?: "opcional").lowercase(Locale.getDefault())

                    new_version_url = info.url

                    showTheDialog(
                        "POSBerry Go",
                        new_version_code,
                        new_version_novedades,
                        new_version_tipo,
                        new_version_url
                    )

                    // The toast appears only when mostrarToast is true and the installed code is
                    // at least the remote one.
                    if (getVersionCode() >= info.versionCode) {
                        if (mostrarToast)
                            Toast.makeText(
                                this@VentasTabletActivity,
                                R.string.su_equipo_tiene_la_ultima_version_disponible,
                                Toast.LENGTH_LONG
                            ).show()
                    }
                }

                // Guardar la fecha actual como última búsqueda exitosa
                prefs.edit().putLong("ultima_busqueda", ahora).apply()

            } catch (e: Exception) {
                // The timestamp is saved only after getVersionInfo returns, so after a failure the
                // next call retries at once instead of waiting an hour.
                Globales.logException("Updater", e)
            }
        }
    }



    /**
     * When a rationale is due, the user only sees a toast and no request is made. Otherwise the
     * request uses STORAGE_REQUEST_CODE.
     */
    private fun requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                this,
                "Por favor vaya a Ajustes y conceda los permisos de Almacenamiento a la aplicación",
                Toast.LENGTH_LONG
            ).show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_REQUEST_CODE
            )
        }
    }

    private fun checkMainStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestMainStoragePermission()
        }
    }

    private fun requestMainStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                this,
                "Por favor vaya a ajustes y conceda los permisos de almacenamiento",
                Toast.LENGTH_LONG
            ).show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_REQUEST_CODE
            )
        }
    }

    /**
     * With no adapter present this does nothing. Errors such as a missing permission are logged
     * and not rethrown.
     */
    private fun habilitarBluetooth() {
        try {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
                bluetoothAdapter.enable()
            }
        } catch (ex: Exception) {
            Log.e("VentasTabletActivity", "Error habilitando Bluetooth: ${ex.message}")
        }
    }

    private fun iniciarBackup() {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        999
                    )
                }
            }
            // requestPermissions does not wait for an answer, so createBackup runs right after the
            // request is sent. Any exception from either step is discarded.
            createBackup()
        } catch (ex: Exception) {

        }
    }

    private fun obtenerRAMDisponible() {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // These values are divided by 1000, not 1024, so they are in thousands of bytes. For
        // example, 2,000,000,000 bytes is stored as 2,000,000.
        LocalPOS.getLocalPOS().memoriaLibre = (memoryInfo.availMem / 1000)
        LocalPOS.getLocalPOS().memoriaTotal = (memoryInfo.totalMem / 1000)
    }

    // --------------------------------------------------------------------------------------------
    // Navegación Delivery / Pedidos
    // --------------------------------------------------------------------------------------------
    fun abrirActivityDelivery() {
        // The tablet screen opens when any of the three landscape containers exists in the current
        // layout. The phone screen opens only when all three are null.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, DeliveryActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, DeliveryTabletActivity::class.java)
            startActivity(intent)
        }
    }

    fun abrirActivityPedidos() {
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, PedidosActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, PedidosTabletActivity::class.java)
            startActivity(intent)
        }
    }

    // --------------------------------------------------------------------------------------------
    // Estado y filtros
    // --------------------------------------------------------------------------------------------
    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null
    private var ventas_land: ConstraintLayout? = null
    var adapterCard: CardProductosAdapter? = null
    var productos: List<Productos>? = null
    var familiaSeleccionadaStr: String? = null

    /**
     * Nothing is added to the bundle, so filter state such as familiaSeleccionadaStr is not
     * restored after recreation.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    fun filtroProductos2() {
        // Only the sw600dp and sw840dp layouts refilter the adapter. The ventas_land layout is
        // left untouched here.
        if (sw600dp_land != null || sw840dp_land != null) {
            val tiempoInicio = System.currentTimeMillis()
            Log.d("PERFORMANCE", "filtroProductos2: Total productos antes de filtrar: ${ventaViewModel.productos?.size ?: 0}")
            // A null familiaSeleccionadaStr does not count as "no selection" the way an empty
            // string does, so this filter keeps only products whose idfamilia equals null. It is
            // skipped entirely while categoriasLayout is not visible.
            val productosfiltrados2 = ventaViewModel.productos?.filter {
                // Filtro 1: Categoría seleccionada (si hay una seleccionada)
                (categoriasLayout?.visibility != View.VISIBLE || familiaSeleccionadaStr == "" || it.idfamilia == familiaSeleccionadaStr)
            }?.filter {
                // Filtro 2: Tipo de producto
                if (LocalPOS.getLocalPOS().modoRegistradora || LocalPOS.getLocalPOS().mostrarSoloRubros) {
                    // Register mode and rubros-only mode show only type "U". Every other mode
                    // shows everything except type "I".
                    it.stipoproducto == "U"
                } else {
                    it.stipoproducto != "I"
                }
            }?.filter {
                // Filtro 3: Solo favoritos (si está habilitado)
                !LocalPOS.getLocalPOS().mostrarSoloFavoritos || it.bfavorito == "T"
            }
            val tiempoFiltrado = System.currentTimeMillis() - tiempoInicio
            Log.d("PERFORMANCE", "filtroProductos2: Tiempo de filtrado: ${tiempoFiltrado}ms, Productos filtrados: ${productosfiltrados2?.size ?: 0}")
            val tiempoInicioAdapter = System.currentTimeMillis()
            // A null product list leaves the adapter's current list as it is.
            if (productosfiltrados2 != null) {
                adapterCard?.setProductos(productosfiltrados2)
            }
            val tiempoActualizacionAdapter = System.currentTimeMillis() - tiempoInicioAdapter
            val tiempoTotal = System.currentTimeMillis() - tiempoInicio
            Log.d("PERFORMANCE", "filtroProductos2: Tiempo actualización adapter: ${tiempoActualizacionAdapter}ms, Tiempo total: ${tiempoTotal}ms")
        }
    }

}
