/*
 * Shows the kiosk cart built from the shared VentaViewModel's renglones and lets the customer
 * change quantities, remove lines or cancel the whole order. onCreate inflates the layout, applies
 * kiosk colors and the banner, and connects to the Clover employee service on Clover devices. A
 * coroutine then loads branch and company lists on the IO dispatcher, and cargarCarrito turns each
 * renglon into a CarritoItem for KioscoCarritoAdapter on the main thread. Every change goes to the
 * renglones list first; actualizarTotales then reruns promotions and totals, and recargarItems
 * rebuilds the adapter list, so the ViewModel stays the source of the displayed data. When a
 * supervisor code is required, the pending line waits in itemEliminar until the code dialog
 * authenticates through the Clover employee or the stored supervisor code.
 */
package com.rallenix.posberry.kiosco

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.databinding.ActivityKioscoCarritoBinding
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.utils.ColorHelper
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.ResultStatus
import com.clover.sdk.v3.employees.AccountRole
import com.clover.sdk.v3.employees.Employee
import com.clover.sdk.v3.employees.EmployeeConnector
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity de carrito del kiosco
 */
class KioscoCarritoActivity : KioscoBaseActivity() {

    /**
     * View binding for the cart layout; it is set in onCreate before any method that reads
     * tvTotal, tvItems or the payment and cancel buttons.
     */
    private lateinit var binding: ActivityKioscoCarritoBinding

    /**
     * Holds CarritoItem copies of the renglones; cargarCarrito and recargarItems replace its whole
     * list, and only eliminar removes a single entry.
     */
    private lateinit var adapter: KioscoCarritoAdapter
    /**
     * Initialized only on Clover devices; other code reaches it only behind an esClover check or
     * inside the try block in onDestroy.
     */
    private lateinit var mEmployeeConnector: EmployeeConnector
    private lateinit var ventaViewModel: VentaViewModel
    /**
     * Reference to the most recently shown supervisor dialog; each failed attempt opens a new
     * dialog and overwrites this reference.
     */
    private var supervisorDialog: AlertDialog? = null
    /**
     * Line waiting for supervisor approval; onEliminar sets it and every successful authentication
     * path deletes it.
     */
    private var itemEliminar: CarritoItem? = null
    private lateinit var rvCarrito: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)

        binding = ActivityKioscoCarritoBinding.inflate(layoutInflater)
        // The content view must be set before the configuration and banner steps below, because
        // both look up views with findViewById and would otherwise find nothing.
        setContentView(binding.root)

        // Inicializar monitor de spooler
        setupSpoolerMonitoring()

        // Aplicar configuración del kiosco
        aplicarConfiguracionKiosco()

        // Configurar banner
        configurarBanner()

        if (Globales.esClover(this)) {
            // The connector is bound once here and released in onDestroy; authenticateWithClover
            // uses it to fetch the employee whose pin and role are checked.
            mEmployeeConnector = EmployeeConnector(this, CloverAccount.getAccount(this), null)
            mEmployeeConnector.connect()
        }

        // Inicializar ViewModel compartido
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        // Agregar listener al botón volver para reproducir sonido
        val btnVolver = findViewById<MaterialCardView>(R.id.cardVolver)
        // The back card plays the click sound and then goes through onBackPressed, so it behaves
        // like the system back key.
        btnVolver.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            onBackPressed()
        }

        rvCarrito = findViewById(R.id.rvCarrito)
        adapter = KioscoCarritoAdapter(false)
        rvCarrito.adapter = adapter
        rvCarrito.layoutManager = LinearLayoutManager(this)

        // Inicializar dependencias y cargar carrito en background
        lifecycleScope.launch {
            // Loading runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before the queries finish.
            inicializarDependenciasYCargarCarrito()
        }
    }

    /**
     * Inicializa las dependencias necesarias (sucursales, empresas) y carga el carrito
     * Si ya están cargadas, se omiten las queries
     */
    private suspend fun inicializarDependenciasYCargarCarrito() {
        // Room queries run off the main thread. Each list is fetched only while the shared
        // ViewModel still holds null, so a later visit to the cart reuses the earlier results.
        withContext(Dispatchers.IO) {
            // Traer sucursales si no están cargadas
            if (ventaViewModel.sucursales == null) {
                try {
                    val db = POSBerryRoomDatabase.getDatabase(this@KioscoCarritoActivity)
                    ventaViewModel.sucursales = db?.sucursalesDao()?.traerSucursales()
                } catch (e: Exception) {
                    // A failed query is logged and leaves the list null, so the next call tries
                    // the query again.
                    android.util.Log.e("KIOSCO_CARRITO_INIT", "Error inicializando sucursales", e)
                }
            }

            // Traer empresas si no están cargadas
            if (ventaViewModel.empresas == null) {
                try {
                    val db = POSBerryRoomDatabase.getDatabase(this@KioscoCarritoActivity)
                    ventaViewModel.empresas = db?.empresasDao()?.traerEmpresas()
                } catch (e: Exception) {
                    android.util.Log.e("KIOSCO_CARRITO_INIT", "Error inicializando empresas", e)
                }
            }
        }

        // Cargar carrito en Main thread
        withContext(Dispatchers.Main) {
            // cargarCarrito touches the adapter and the views, so execution switches back to the
            // main thread for it.
            cargarCarrito()
        }
    }

    /**
     * Refreshes promotions and totals, fills the adapter and wires the cart, payment and cancel
     * listeners. Each call sets the listeners again and replaces the earlier ones.
     */
    internal fun cargarCarrito() {
        // ✅ Actualizar promociones y recalcular totales antes de mostrar
        ventaViewModel.actualizarPromociones()
        // Promotions are applied before totals so that rtotal, discount and rpromociones, copied
        // into each CarritoItem below, already reflect the current promotions.
        ventaViewModel.totales.calcularTotales()

        // 🎯 Cargar items del carrito desde el VentaViewModel
        Log.d("KIOSCO_CARRITO", "========== CARGANDO CARRITO ==========")
        Log.d("KIOSCO_CARRITO", "Total de renglones: ${ventaViewModel.renglones.size}")

        // Each renglon becomes one CarritoItem with the same idrenglon; the listeners use that id
        // to find the live renglon again.
        val items = ventaViewModel.renglones.map { renglon ->
            // Debug: Verificar qué datos tiene el renglón original
            Log.d("KIOSCO_CARRITO", "==========================================")
            Log.d("KIOSCO_CARRITO", "Producto: ${renglon.snombre}")
            Log.d("KIOSCO_CARRITO", "  idrenglon: ${renglon.idrenglon}")
            Log.d("KIOSCO_CARRITO", "  esAdicional: ${renglon.esAdicional}")
            Log.d("KIOSCO_CARRITO", "  idRenglonPadre: ${renglon.idRenglonPadre}")
            Log.d("KIOSCO_CARRITO", "  opcionales.size: ${renglon.opcionales.size}")
            renglon.opcionales.forEachIndexed { index, opcional ->
                Log.d("KIOSCO_CARRITO", "    [$index] ${opcional.snombre} (activo: ${opcional.activo})")
            }
            Log.d("KIOSCO_CARRITO", "  rpromociones: ${renglon.rpromociones}")
            Log.d("KIOSCO_CARRITO", "  discount: ${renglon.discount}")
            Log.d("KIOSCO_CARRITO", "==========================================")

            // Limpiar el nombre quitando el prefijo "(Adic.Xx)" si existe (evitar duplicación)
            val nombreLimpio = if (renglon.esAdicional) {
                // Add-on names lose a leading "(Adic....)" group and the spaces after it, so
                // "(Adic.Pan) Queso extra" becomes "Queso extra". Other lines show their comment
                // in parentheses, so "Burger" with comentario "sin sal" becomes "Burger (sin
                // sal)".
                renglon.snombre.replace(Regex("^\\(Adic\\..*?\\)\\s*"), "")
            } else if (renglon.comentario.isNullOrEmpty()) {
                renglon.snombre
            } else "${renglon.snombre} (${renglon.comentario})"

            CarritoItem(
                id = renglon.idrenglon,
                nombre = nombreLimpio,
                precioIndividual = renglon.rpreciou,
                precioTotal = renglon.rtotal,
                cantidad = renglon.rcantidad,
                imagenUrl = renglon.imagen,
                rpromociones = renglon.rpromociones,
                descpromocion = renglon.descpromocion,
                promotionporc = renglon.promotionporc,
                discount = renglon.discount,
                rdescuentos = renglon.rdescuentos,
                esAdicional = renglon.esAdicional,
                idRenglonPadre = renglon.idRenglonPadre,
                opcionales = renglon.opcionales
            )
        }

        // A mutable copy is passed so the adapter can remove entries from its own list.
        adapter.setItems(items.toMutableList())

        adapter.setKioscoCarritoListener(object : KioscoCarritoAdapter.KioscoCarritoListener {
            override fun onSumarUnidad(item: CarritoItem) {
                // Buscar el renglón original por ID
                val renglon = ventaViewModel.renglones.find { it.idrenglon == item.id }
                // Totals are recomputed before the list is rebuilt, so the rtotal values copied by
                // recargarItems already include the new quantity and any promotion change.
                renglon?.incCantidad()
                actualizarTotales()
                // Recargar items para actualizar la vista
                recargarItems()
            }

            override fun onRestarUnidad(item: CarritoItem) {
                // Buscar el renglón original por ID
                val renglon = ventaViewModel.renglones.find { it.idrenglon == item.id }
                renglon?.let {
                    it.decCantidad()
                    // The minus button never brings a quantity below 1: from 1, decCantidad gives
                    // 0, then rcantidad is reset to 1.0 and onChangeData runs after that direct
                    // assignment. Lines leave the cart only through onEliminar or cancel-all.
                    if (it.rcantidad <= 0) {
                        it.rcantidad = 1.0
                        it.onChangeData()
                    }
                }
                actualizarTotales()
                // Recargar items para actualizar la vista
                recargarItems()
            }

            override fun onEliminar(item: CarritoItem) {
                // With this POS setting on, deletion waits for a supervisor code. The item is
                // stored so the dialog's success path knows which line to delete.
                if (LocalPOS.getLocalPOS().pedirCodigoSupervisorParaEliminar) {
                    itemEliminar = item
                    showSupervisorCodeDialog()
                } else {
                    eliminar(item)
                }
            }
        })

        // ✅ Listeners para botones de métodos de pago
        binding.btnCobrar.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            android.widget.Toast.makeText(this, "Cobrar efectivo", android.widget.Toast.LENGTH_SHORT).show()
        }

        binding.btnMP.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            android.widget.Toast.makeText(this, "Cobrar MP", android.widget.Toast.LENGTH_SHORT).show()
        }

        binding.btnTarjeta.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            android.widget.Toast.makeText(this, "Cobrar Tarjeta", android.widget.Toast.LENGTH_SHORT).show()
        }

        // ✅ Listener para botón cancelar todo
        binding.btnCancelarTodo?.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            KioscoConfirmarDialog.mostrar(
                this,
                t.dialogos.cancelarPedido,
                t.dialogos.deseaCancelarTodo
            ) { confirmado ->
                if (confirmado) {
                    // Limpiar el carrito
                    ventaViewModel.renglones.clear()
                    // After the clear, totals are recomputed for the empty cart before the welcome
                    // screen starts.
                    actualizarTotales()

                    // Volver a bienvenida
                    val intent = Intent(this@KioscoCarritoActivity, KioscoBienvenidaActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        // The icon version of cancel-all is wired only when the layout has R.id.main; it repeats
        // the same confirmation, clear and navigation as the button above.
        val container = findViewById<ConstraintLayout>(R.id.main)
        if (container != null) {
            val ivEliminarTodo = findViewById<ImageView>(R.id.ivEliminarTodo)
            ivEliminarTodo.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                KioscoConfirmarDialog.mostrar(
                    this,
                    t.dialogos.cancelarPedido,
                    t.dialogos.deseaCancelarTodo
                ) { confirmado ->
                    if (confirmado) {
                        // Limpiar el carrito
                        ventaViewModel.renglones.clear()
                        actualizarTotales()

                        // Volver a bienvenida
                        val intent = Intent(this, KioscoBienvenidaActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        }

        // Calcular totales
        actualizarTotales()
    }

    override fun onDestroy() {
        // mEmployeeConnector is lateinit and set only on Clover, so on other devices this read
        // throws UninitializedPropertyAccessException, which the catch block swallows.
        try {
            mEmployeeConnector.disconnect()
        } catch (e: Exception) {
            // Ignorar si el conector no fue inicializado
        }
        super.onDestroy()
    }

    /**
     * Removes the line from both the ViewModel and the adapter. The ViewModel removal is skipped
     * when no renglon has the id, but the adapter still drops the item.
     */
    internal fun eliminar(item: CarritoItem) {
        // Buscar y eliminar del ventaViewModel por ID
        val renglon = ventaViewModel.renglones.find { it.idrenglon == item.id }
        if (renglon != null) {
            ventaViewModel.renglones.remove(renglon)
        }

        // Actualizar adapter
        adapter.eliminar(item)

        // The whole list is redrawn after the removal, and totals follow so the total and item
        // count match the remaining lines.
        adapter.notifyDataSetChanged()
        actualizarTotales()
    }

    /**
     * Calculation runs on the caller's thread, and only the view updates go through runOnUiThread,
     * which runs at once on the main thread and posts otherwise.
     */
    internal fun actualizarTotales() {
        // ✅ Actualizar promociones antes de calcular totales
        ventaViewModel.actualizarPromociones()
        ventaViewModel.totales.calcularTotales()
        runOnUiThread {
            binding.tvTotal.text = getString(R.string.sales_title_total_num, ventaViewModel.totales.total)
            // Contar items reales del carrito desde VentaViewModel
            var totalItems = 0.0
            for (renglon in ventaViewModel.renglones) {
                totalItems += renglon.rcantidad
            }
            binding.tvItems.text = "$totalItems"
        }
    }

    /**
     * Recargar items en el adapter (útil cuando cambia la cantidad)
     * Limpia el nombre de prefijos duplicados
     */
    private fun recargarItems() {
        // Same mapping as cargarCarrito, but the listeners are left untouched; it is used after
        // quantity changes so names, prices and totals come from the updated renglones.
        val items = ventaViewModel.renglones.map { renglon ->
            // Limpiar el nombre quitando el prefijo "(Adic.Xx)" si existe (evitar duplicación)
            val nombreLimpio = if (renglon.esAdicional) {
                renglon.snombre.replace(Regex("^\\(Adic\\..*?\\)\\s*"), "")
            } else if (renglon.comentario.isNullOrEmpty()) {
                renglon.snombre
            } else "${renglon.snombre} (${renglon.comentario})"

            // Debug
            Log.d("KIOSCO_CARRITO", "==========================================")
            Log.d("KIOSCO_CARRITO", "Producto: ${renglon.snombre}")
            Log.d("KIOSCO_CARRITO", "  esAdicional: ${renglon.esAdicional}")
            Log.d("KIOSCO_CARRITO", "  idRenglonPadre: ${renglon.idRenglonPadre}")
            Log.d("KIOSCO_CARRITO", "  opcionales: ${renglon.opcionales.size}")
            Log.d("KIOSCO_CARRITO", "  rpromociones: ${renglon.rpromociones}")
            Log.d("KIOSCO_CARRITO", "  descpromocion: ${renglon.descpromocion}")
            Log.d("KIOSCO_CARRITO", "  promotionporc: ${renglon.promotionporc}")
            Log.d("KIOSCO_CARRITO", "  discount: ${renglon.discount}")
            Log.d("KIOSCO_CARRITO", "  rdescuentos: ${renglon.rdescuentos}")
            Log.d("KIOSCO_CARRITO", "==========================================")

            CarritoItem(
                id = renglon.idrenglon,
                nombre = nombreLimpio,  // Usar nombre limpio
                precioIndividual = renglon.rpreciou,
                precioTotal = renglon.rtotal,
                cantidad = renglon.rcantidad,
                imagenUrl = renglon.imagen,
                rpromociones = renglon.rpromociones,
                descpromocion = renglon.descpromocion,
                promotionporc = renglon.promotionporc,
                discount = renglon.discount,
                rdescuentos = renglon.rdescuentos,
                esAdicional = renglon.esAdicional,
                idRenglonPadre = renglon.idRenglonPadre,
                opcionales = renglon.opcionales
            )
        }
        adapter.setItems(items.toMutableList())
    }

    /**
     * Mostrar dialog de código de supervisor con teclado numérico
     */
    fun showSupervisorCodeDialog() {
        Log.d("Auth", "Showing supervisor code dialog")
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_supervisor_code, null)

        // Keypad digits build up as plain text in this TextView, and the positive button reads the
        // code back from it.
        val importeRecibidoView = view.findViewById<TextView>(R.id.textViewImporteRecibido)

        // Obtener color primario del tema
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        val colorPrimary = typedValue.data

        // ✅ Configurar botones numéricos
        listOf(
            R.id.button1, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button6,
            R.id.button7, R.id.button8, R.id.button9,
            R.id.button0, R.id.buttonBorrar
        ).forEachIndexed { index, id ->
            val button = view.findViewById<ButtonSound>(id)
            button.setBackgroundResource(R.drawable.btn_background_calc)

            // The delete key removes the last character and does nothing when the text is already
            // empty.
            if (id == R.id.buttonBorrar) {
                button.setOnClickListener {
                    val text = importeRecibidoView.text.toString()
                    if (text.isNotEmpty()) {
                        val newText = text.substring(0, text.length - 1)
                        importeRecibidoView.text = newText
                    }
                }
            } else {
                // El dígito se deriva de la posición del botón en la lista
                val digit = if (id == R.id.button0) "0" else "${index + 1}"
                button.text = digit

                button.setOnClickListener {
                    // The label is read at click time, so the digit set just above is the one
                    // appended.
                    val digitText = button.text.toString()
                    importeRecibidoView.text = importeRecibidoView.text.toString() + digitText
                }
            }
        }

        // The dialog can't be dismissed by tapping outside or pressing back, so it closes only
        // through Aceptar or Cancelar. Cancelar deletes nothing and leaves itemEliminar as it was.
        val alert = AlertDialog.Builder(this)
            .setView(view)
            .setTitle(t.dialogos.codigoSupervisor)
            .setPositiveButton(t.navegacion.aceptar) { _, _ ->
                val codeStr = importeRecibidoView.text.toString()
                Log.d("Auth", "Supervisor code entered")

                // Clover devices try the employee service first; other devices compare the input
                // directly with the stored supervisor code.
                if (Globales.esClover(this)) {
                    authenticateWithClover(codeStr)
                } else {
                    authenticateNonClover(codeStr)
                }
            }
            .setNegativeButton(t.navegacion.cancelar, null)
            .setCancelable(false)
            .show()

        supervisorDialog = alert
        alert.window?.let { window ->
            LocalPOS.getLocalPOS()
            // In admin or full-screen mode, the dialog window hides the status and navigation
            // bars. API 30 and later use the insets controller; older releases use the immersive
            // sticky system UI flags.
            if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                // FLAG_NOT_FOCUSABLE is set while the bars are hidden and cleared at the end, so
                // the dialog can still take input afterwards.
                window.setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.hide(
                        WindowInsetsCompat.Type.statusBars() or
                        WindowInsetsCompat.Type.navigationBars()
                    )
                } else {
                    window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
                }
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }
    }

    /**
     * Autenticar con Clover usando EmployeeConnector
     */
    private fun authenticateWithClover(pin: String) {
        // On non-Clover devices, or when bloquearLaPantalla is off, the stored supervisor code is
        // used instead of the employee service.
        if (!Globales.esClover(this) || !LocalPOS.getLocalPOS().bloquearLaPantalla) {
            authenticateAlternative(pin)
            return
        }

        // Connector callbacks may arrive off the main thread, so every UI step inside them is
        // wrapped in runOnUiThread.
        mEmployeeConnector.getEmployee(object : EmployeeConnector.EmployeeCallback<Employee>() {
            override fun onServiceSuccess(result: Employee?, status: ResultStatus) {
                // Success needs both a matching pin and an ADMIN or MANAGER role. Any other result
                // shows a toast and reopens the code dialog, so the user can retry until they
                // cancel.
                if (result != null && result.pin == pin) {
                    if (result.role == AccountRole.ADMIN || result.role == AccountRole.MANAGER) {
                        Log.d("Auth", "Clover authentication successful")
                        runOnUiThread {
                            itemEliminar?.let { eliminar(it) }
                        }
                    } else {
                        Log.d("Auth", "Employee is not an admin or manager")
                        runOnUiThread {
                            Toast.makeText(this@KioscoCarritoActivity, "Se requiere autenticación de administrador", Toast.LENGTH_SHORT).show()
                            showSupervisorCodeDialog()
                        }
                    }
                } else {
                    Log.d("Auth", "Clover authentication failed")
                    runOnUiThread {
                        Toast.makeText(this@KioscoCarritoActivity, "Autenticación fallida", Toast.LENGTH_SHORT).show()
                        showSupervisorCodeDialog()
                    }
                }
            }

            override fun onServiceFailure(status: ResultStatus) {
                Log.w("Auth", "Failed to get employee details: $status")
                // A 403 status falls back to the stored supervisor code; any other failure shows
                // an error and reopens the dialog.
                if (status.statusCode == 403) {
                    authenticateAlternative(pin)
                } else {
                    runOnUiThread {
                        Toast.makeText(this@KioscoCarritoActivity, "Error al obtener detalles del empleado", Toast.LENGTH_SHORT).show()
                        showSupervisorCodeDialog()
                    }
                }
            }

            override fun onServiceConnectionFailure() {
                Log.w("Auth", "Service connection failure")
                // When the service can't be reached, the check falls back to the stored supervisor
                // code.
                authenticateAlternative(pin)
            }
        })
    }

    /**
     * Autenticación alternativa cuando Clover no responde o no aplica
     */
    internal fun authenticateAlternative(pin: String) {
        // Compares the input with Globales.obtenerCodigoSupervisor. The non-null assertion throws
        // NullPointerException if that call returns null.
        val expectedPin = Globales.obtenerCodigoSupervisor(this, true)!!
        if (pin == expectedPin) {
            Log.d("Auth", "✅ Alternative authentication successful")
            // The result is posted to the main thread because this method is also reached from
            // Clover connector callbacks.
            runOnUiThread {
                itemEliminar?.let { eliminar(it) }
            }
        } else {
            Log.d("Auth", "❌ Alternative authentication failed")
            runOnUiThread {
                Toast.makeText(this, R.string.autenticacion_fallida, Toast.LENGTH_SHORT).show()
                showSupervisorCodeDialog()
            }
        }
    }

    /**
     * Autenticación para dispositivos NO-Clover
     */
    private fun authenticateNonClover(pin: String) {
        // Obtener código de supervisor
        val expectedPin = Globales.obtenerCodigoSupervisor(this, true)!!

        // This runs from the dialog button on the main thread, so it touches views directly. A
        // wrong code shows a toast and reopens the dialog.
        if (pin == expectedPin) {
            Log.d("Auth", "✅ Non-Clover supervisor code correct")
            itemEliminar?.let { eliminar(it) }
        } else {
            Log.d("Auth", "Non-Clover supervisor code incorrect")
            Toast.makeText(this, R.string.codigo_incorrecto, Toast.LENGTH_SHORT).show()
            showSupervisorCodeDialog()
        }
    }

    /**
     * Aplicar colores y escala tipográfica desde la configuración del kiosco
     */
    private fun aplicarConfiguracionKiosco() {
        try {
            // Each color from the config is passed to ColorHelper.safeParseColor together with a
            // hex default.
            val config = KioscoConfigManager.getConfig()

            findViewById<ConstraintLayout>(R.id.main)?.setBackgroundColor(
                ColorHelper.safeParseColor(config.colores.fondo, "#F5F5F5")
            )
            findViewById<MaterialCardView>(R.id.cardVolver)?.setStrokeColor(
                ColorHelper.safeParseColor(config.colores.primario, "#FF6B35")
            )

            binding.tvTotal.setTextColor(ColorHelper.safeParseColor(config.colores.primario, "#FF6B35"))
            binding.tvItems.setTextColor(ColorHelper.safeParseColor(config.colores.textoSecundario, "#757575"))
            binding.btnCobrar.setBackgroundColor(ColorHelper.safeParseColor(config.colores.botonPagar, "#4CAF50"))
            binding.btnCancelarTodo?.setBackgroundColor(
                ColorHelper.safeParseColor(config.colores.botonCancelar, "#F44336")
            )

            // Text sizes are base sp values times scaleMultiplier: with 1.5, the total is 42sp and
            // the item count 27sp.
            val scaleMultiplier = config.tipografia.scaleMultiplier
            binding.tvTotal.textSize = 28f * scaleMultiplier
            binding.tvItems.textSize = 18f * scaleMultiplier

            Log.d("KioscoCarrito", "✅ Configuración aplicada - Fondo: ${config.colores.fondo}, Escala: $scaleMultiplier")
        } catch (e: Exception) {
            // A failure partway through is only logged; views already styled keep their new
            // values, and the rest keep the layout defaults.
            Log.e("KioscoCarrito", "Error aplicando configuración", e)
        }
    }

    /**
     * Configurar banner publicitario
     */
    private fun configurarBanner() {
        try {
            val config = KioscoConfigManager.getConfig()

            val bannerContainer = findViewById<CardView>(R.id.bannerPublicitario)

            val guidelineBanner = findViewById<Guideline>(R.id.guidelineBanner)

            // Banner visibility is delegated to KioscoUIHelper first; the config checks further
            // down can still hide or show the container.
            KioscoUIHelper.configurarVisibilidadBanner(guidelineBanner, bannerContainer)

            // ✅ Ajustar sumativamente guideline1 según header + banner
            val guidelineHeader = findViewById<Guideline>(R.id.guideline1)
            // guideline1 moves down by the header height plus the banner height, both expressed as
            // fractions of the screen height.
            if (guidelineHeader != null) {
                val displayMetrics = resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels

                // Calcular altura del banner si existe y está configurado
                val bannerPercent = if (config.videos.banner.habilitado && config.videos.banner.mostrarBanner && config.videos.banner.url.isNotEmpty()) {
                    // The banner height counts only when the banner is enabled, shown and has a
                    // URL. alturaPorcentaje is a percentage, so 20 becomes 0.2.
                    config.videos.banner.alturaPorcentaje / 100f
                } else {
                    0f
                }

                // Altura del header: 100dp → porcentaje según pantalla
                val headerPercent = (100f * displayMetrics.density) / screenHeight

                // Ajuste sumativo: header + banner
                val adjustedPercent = headerPercent + bannerPercent
                guidelineHeader.setGuidelinePercent(adjustedPercent)

                Log.d("KioscoCarrito", "guideline1 ajustado a ${adjustedPercent * 100}% (banner: ${bannerPercent * 100}%, header: 100.0dp)")
            }

            // Si banner desactivado en config, ocultarlo
            if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
                bannerContainer?.visibility = View.GONE
                Log.d("KioscoCarrito", "Banner deshabilitado en configuración")
                return
            }

            // Obtener referencias a los elementos del banner
            val animationBanner = findViewById<LottieAnimationView>(R.id.animationBanner)
            val videoViewBanner = findViewById<VideoView>(R.id.videoViewBanner)

            bannerContainer?.visibility = View.VISIBLE

            // ✅ Cargar banner desde URL o usar fallback local
            if (config.videos.banner.url.isNotEmpty()) {
                Log.d("KioscoCarrito", "🎬 Banner config: URL=${config.videos.banner.url}, tipo=${config.videos.banner.tipo}, habilitado=${config.videos.banner.habilitado}")

                // Banner loading runs in lifecycleScope and picks Lottie, video or the local
                // fallback from the banner type.
                lifecycleScope.launch {
                    // The fallback plays the bundled R.raw.banner animation and hides the Lottie
                    // view if even that fails.
                    fun usarBannerFallback() {
                        try {
                            animationBanner?.setAnimation(R.raw.banner)
                            animationBanner?.playAnimation()
                        } catch (fallbackError: Exception) {
                            Log.e("KioscoCarrito", "❌ Error cargando fallback Lottie: ${fallbackError.message}")
                            animationBanner?.visibility = View.GONE
                        }
                    }
                    if (config.videos.banner.isLottie()) {
                        // Banner Lottie
                        Log.d("KioscoCarrito", "📱 Detectado como Lottie, cargando...")
                        try {
                            videoViewBanner?.visibility = View.GONE
                            animationBanner?.visibility = View.VISIBLE
                            // Lottie reports URL load failures through this listener rather than
                            // by throwing, so both the listener and the catch block end in the
                            // fallback.
                            animationBanner?.setFailureListener { error ->
                                Log.e("KioscoCarrito", "❌ Error cargando Lottie, usando fallback", error)
                                usarBannerFallback()
                            }
                            animationBanner?.setAnimationFromUrl(config.videos.banner.url)
                            animationBanner?.playAnimation()
                            Log.d("KioscoCarrito", "✅ Banner Lottie cargado desde URL")
                        } catch (e: Exception) {
                            Log.e("KioscoCarrito", "❌ Error cargando Lottie, usando fallback", e)
                            videoViewBanner?.visibility = View.GONE
                            animationBanner?.visibility = View.VISIBLE
                            usarBannerFallback()
                        }
                    } else if (config.videos.banner.isVideo()) {
                        // Banner Video MP4
                        Log.d("KioscoCarrito", "🎥 Detectado como Video MP4, cargando...")
                        // Video banners play only from a file cached by KioscoVideoDownloader.
                        // When no file exists, only an error is logged and no fallback animation
                        // is shown.
                        val videoFile = KioscoVideoDownloader.getBannerVideoFile(this@KioscoCarritoActivity)
                        if (videoFile != null && videoFile.exists()) {
                            animationBanner?.visibility = View.GONE
                            videoViewBanner?.visibility = View.VISIBLE
                            videoViewBanner?.setVideoURI(Uri.fromFile(videoFile))
                            // Looping and zero volume are applied once the player is prepared, and
                            // then playback starts.
                            videoViewBanner?.setOnPreparedListener { mediaPlayer ->
                                mediaPlayer.isLooping = true
                                mediaPlayer.setVolume(0f, 0f)
                                mediaPlayer.start()
                            }
                            videoViewBanner?.setOnErrorListener { _, _, _ ->
                                Log.e("KioscoCarrito", "Error reproduciendo video banner")
                                videoViewBanner?.visibility = View.GONE
                                // Returning true marks the error as handled, so VideoView does not
                                // show its own error dialog.
                                true
                            }
                            Log.d("KioscoCarrito", "✅ Banner video MP4 cargado: ${videoFile.name}")
                        } else {
                            Log.e("KioscoCarrito", "❌ Video banner no encontrado en caché")
                        }
                    } else {
                        // Tipo desconocido: usar fallback local
                        Log.d("KioscoCarrito", "⚠️ Tipo desconocido: ${config.videos.banner.tipo}, usando fallback Lottie local")
                        videoViewBanner?.visibility = View.GONE
                        animationBanner?.visibility = View.VISIBLE
                        usarBannerFallback()
                    }
                }
            } else {
                // ✅ Fallback: usar recurso local por defecto
                try {
                    // With no banner URL, the video view is hidden and the bundled animation plays
                    // in the Lottie view.
                    videoViewBanner?.visibility = View.GONE
                    animationBanner?.visibility = View.VISIBLE
                    animationBanner?.setAnimation(R.raw.banner)
                    animationBanner?.playAnimation()
                    Log.d("KioscoCarrito", "Banner usando recurso local")
                } catch (localError: Exception) {
                    Log.e("KioscoCarrito", "Error cargando banner local", localError)
                    animationBanner?.visibility = View.GONE
                }
            }

            Log.d("KioscoCarrito", "Banner configurado en carrito")

        } catch (e: Exception) {
            // Any exception while setting up the banner is logged, and the screen stays usable
            // without it.
            Log.e("KioscoCarrito", "Error configurando banner", e)
        }
    }
}
