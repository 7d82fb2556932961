/*
 * Shows and saves the kiosk-lock settings: whether the screen is locked behind a 4-digit
 * supervisor code, which of four kiosk modes runs, and each mode's own options, all kept in the
 * default SharedPreferences. onCreate binds the views, reads the stored code and preferences into
 * them and only then attaches listeners, so values set while loading fire no callbacks. Two
 * coroutines fill the price-list and shift-product dropdowns from the Room database after the
 * screen is up, then re-apply the stored selection. Dropdowns hold only visible labels, so saving
 * maps the shown text back to its key by searching the same lists. Turning the lock on goes
 * through showPinDialog; the code stays in codigoGuardado until guardarConfiguracion writes it,
 * and turning the lock from off to on ends in a restart dialog.
 */
package com.rallenix.posberry.configuracion

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LauncherActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.payment.PaymentMethodManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Settings screen whose view state is the working copy of the preferences. Nothing is written
 * until buttonGuardar runs guardarConfiguracion, and leaving the screen another way drops the
 * changes, including a newly entered code.
 */
class CodigoSupervisorActivity : BaseActivity() {
    /**
     * Lock toggle. Its listener opens PIN setup when no code is kept yet. The PIN dialogs also set
     * it back to false, which runs the listener's off branch and hides the kiosk options.
     */
    internal lateinit var switchLock: SwitchMaterial
    internal lateinit var buttonCambiarCodigo: MaterialButton
    private lateinit var modoClienteDropdown: AutoCompleteTextView
    private lateinit var modoClienteLayout: TextInputLayout
    private lateinit var buttonGuardar: MaterialButton

    private lateinit var switchPedirCodigoSupervisorParaEliminar: SwitchMaterial
    private lateinit var switchUsarCodigoSupervisorConCamara: SwitchMaterial
    private lateinit var switchPermitirAgregarCliente: SwitchMaterial

    // Opciones específicas de Modo Kiosco
    private lateinit var containerOpcionesKiosko: View
    private lateinit var containerOpcionesScanner: View
    private lateinit var containerOpcionesSeleccion: View
    private lateinit var containerOpcionesCashless: View
    private lateinit var containerOpcionesTurnos: View
    private lateinit var switchSeleccionarTipoConsumo: SwitchMaterial
    private lateinit var switchSolicitarNombrePedido: SwitchMaterial
    private lateinit var switchMostrarFavoritosEnCategorias: SwitchMaterial
    private lateinit var switchPermitirVentaAsistida: SwitchMaterial
    private lateinit var dropdownColorBotonComenzar: AutoCompleteTextView

    // Lista de precios para kiosco
    internal lateinit var containerListaPrecios: View
    internal lateinit var dropdownListaPrecios: AutoCompleteTextView
    /**
     * Stays 1 until cargarCantidadListasDePrecios replaces it with the company's count. While it
     * is 1, the price-list container stays hidden and the list choice is not saved.
     */
    internal var cantidadListasDePrecios: Int = 1

    private lateinit var switchPermitirSeleccionCuotas: SwitchMaterial
    private lateinit var switchPermitirEfectivo: SwitchMaterial

    private lateinit var etRecargaMontoMinimo: com.google.android.material.textfield.TextInputEditText
    private lateinit var etRecargaMontoMaximo: com.google.android.material.textfield.TextInputEditText
    private lateinit var etRecargaTimeout: com.google.android.material.textfield.TextInputEditText
    private lateinit var dropdownPosicionLectorNFC: AutoCompleteTextView

    // Opciones de Turnos
    private lateinit var etTurnosCapacidad: com.google.android.material.textfield.TextInputEditText
    private lateinit var etTurnosHorarioInicioManana: com.google.android.material.textfield.TextInputEditText
    private lateinit var etTurnosHorarioFinManana: com.google.android.material.textfield.TextInputEditText
    private lateinit var etTurnosHorarioInicioTarde: com.google.android.material.textfield.TextInputEditText
    private lateinit var etTurnosHorarioFinTarde: com.google.android.material.textfield.TextInputEditText
    internal lateinit var dropdownTurnosProducto: AutoCompleteTextView
    private lateinit var switchTurnosSoloTicket: SwitchMaterial
    /**
     * Pairs of product id and the label "code - name". Saving finds the id by exact label match,
     * so the labels shown in the dropdown must come from this list.
     */
    internal var productosParaTurnos: List<Pair<String, String>> = emptyList()

    /**
     * Holds the supervisor code in memory. It is loaded in onCreate and changed by the PIN flows,
     * and it reaches SharedPreferences only in guardarConfiguracion. When it is null, turning on
     * the lock starts first-time code setup.
     */
    internal var codigoGuardado: String? = null
    /**
     * Digits typed in the open PIN dialog. It is one field shared by every dialog, and
     * showPinDialog resets it each time a dialog opens.
     */
    internal var currentPin = ""

    // Modos de kiosco disponibles (key, resId del texto visible)
    private val modosKiosco =
        listOf(
            "seleccion" to R.string.kiosco_modo_seleccion,
            "scanner" to R.string.kiosco_modo_scanner,
            "cashless" to R.string.kiosco_modo_cashless,
            "turnos" to R.string.kiosco_modo_turnos,
        )

    // Posiciones del lector NFC para Cashless (key, resId del texto visible)
    private val posicionesLectorNFC =
        listOf(
            "none" to R.string.kiosco_cashless_posicion_ninguno,
            "screen_center" to R.string.kiosco_cashless_posicion_pantalla_centro,
            "screen_right" to R.string.kiosco_cashless_posicion_pantalla_derecha,
            "screen_left" to R.string.kiosco_cashless_posicion_pantalla_izquierda,
            "screen_top" to R.string.kiosco_cashless_posicion_arriba,
            "screen_bottom" to R.string.kiosco_cashless_posicion_abajo,
            "device_back" to R.string.kiosco_cashless_posicion_atras,
        )

    // Colores para el botón comenzar (key, label visible)
    private val coloresBotonComenzar =
        listOf(
            "" to "Animación original",
            "#F44336" to "Rojo",
            "#E91E63" to "Rosa",
            "#9C27B0" to "Púrpura",
            "#673AB7" to "Púrpura Oscuro",
            "#3F51B5" to "Índigo",
            "#2196F3" to "Azul",
            "#0097A7" to "Cian Oscuro",
            "#009688" to "Verde Azulado",
            "#4CAF50" to "Verde",
            "#388E3C" to "Verde Oscuro",
            "#FF9800" to "Naranja",
            "#FF5722" to "Naranja Intenso",
            "#795548" to "Marrón",
            "#607D8B" to "Gris Azulado",
            "#212121" to "Negro",
        )

    /**
     * Order matters here. The views must be bound before anything reads them, and codigoGuardado
     * must be read before cargarPreferencias, which decides from it whether to show the
     * change-code button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_codigo_supervisor)

        inicializarVistas()
        configurarToolbar()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        codigoGuardado = sharedPreferences.getString("codigo_supervisor", null)

        // Listeners are attached after the preferences are loaded. Setting switchLock.isChecked
        // while loading therefore does not open the PIN dialog.
        cargarPreferencias(sharedPreferences)
        configurarListeners()
    }

    /**
     * Binds every view, gives each dropdown an ArrayAdapter of visible labels, and starts the two
     * database loads. Those loads finish later on the main thread, once onCreate has returned.
     */
    private fun inicializarVistas() {
        containerOpcionesKiosko = findViewById(R.id.containerOpcionesKiosko)
        containerOpcionesScanner = findViewById(R.id.containerOpcionesScanner)
        containerOpcionesSeleccion = findViewById(R.id.containerOpcionesSeleccion)
        containerOpcionesCashless = findViewById(R.id.containerOpcionesCashless)
        containerOpcionesTurnos = findViewById(R.id.containerOpcionesTurnos)
        switchLock = findViewById(R.id.switchLock)
        buttonCambiarCodigo = findViewById(R.id.buttonCambiarCodigo)
        // Obtener referencia al AutoCompleteTextView dentro del TextInputLayout
        modoClienteDropdown = findViewById(R.id.modoClienteDropdown)
        modoClienteLayout = findViewById(R.id.modoClienteLayout)
        buttonGuardar = findViewById(R.id.buttonGuardar)
        switchPedirCodigoSupervisorParaEliminar =
            findViewById(R.id.switchPedirCodigoDeSupervisorParaEliminar)
        switchUsarCodigoSupervisorConCamara =
            findViewById(R.id.switchUsarCodigoSupervisorConCamara)
        switchPermitirAgregarCliente = findViewById(R.id.switchPermitirAgregarCliente)
        switchSeleccionarTipoConsumo = findViewById(R.id.switchSeleccionarTipoConsumo)
        switchSolicitarNombrePedido = findViewById(R.id.switchSolicitarNombrePedido)
        switchMostrarFavoritosEnCategorias = findViewById(R.id.switchMostrarFavoritosEnCategorias)
        switchPermitirVentaAsistida = findViewById(R.id.switchPermitirVentaAsistida)

        // Dropdown de color del botón comenzar
        dropdownColorBotonComenzar = findViewById(R.id.dropdownColorBotonComenzar)
        // Only labels go into the adapter. The stored key is recovered from the chosen label when
        // saving.
        val coloresLabels = coloresBotonComenzar.map { it.second }
        val colorAdapter =
            ArrayAdapter(
                this,
                R.layout.list_item_supervisor,
                coloresLabels,
            )
        dropdownColorBotonComenzar.setAdapter(colorAdapter)

        // Lista de precios para kiosco
        containerListaPrecios = findViewById(R.id.containerListaPrecios)
        dropdownListaPrecios = findViewById(R.id.dropdownListaPrecios)
        // Runs after containerListaPrecios and dropdownListaPrecios are bound, because the
        // coroutine's main-thread block uses both.
        cargarCantidadListasDePrecios()

        // Venta asistida: el contenedor se oculta, si existe en el layout.
        findViewById<android.view.View?>(R.id.containerVentaAsistida)?.visibility =
            android.view.View.GONE

        switchPermitirSeleccionCuotas = findViewById(R.id.switchPermitirSeleccionCuotas)
        switchPermitirEfectivo = findViewById(R.id.switchPermitirEfectivo)
        etRecargaMontoMinimo = findViewById(R.id.etRecargaMontoMinimo)
        etRecargaMontoMaximo = findViewById(R.id.etRecargaMontoMaximo)
        etRecargaTimeout = findViewById(R.id.etRecargaTimeout)
        dropdownPosicionLectorNFC = findViewById(R.id.dropdownPosicionLectorNFC)

        // Opciones de Turnos
        etTurnosCapacidad = findViewById(R.id.etTurnosCapacidad)
        etTurnosHorarioInicioManana = findViewById(R.id.etTurnosHorarioInicioManana)
        etTurnosHorarioFinManana = findViewById(R.id.etTurnosHorarioFinManana)
        etTurnosHorarioInicioTarde = findViewById(R.id.etTurnosHorarioInicioTarde)
        etTurnosHorarioFinTarde = findViewById(R.id.etTurnosHorarioFinTarde)
        dropdownTurnosProducto = findViewById(R.id.dropdownTurnosProducto)
        switchTurnosSoloTicket = findViewById(R.id.switchTurnosSoloTicket)

        // Cargar lista de productos para turnos desde la BD
        cargarProductosParaTurnos()

        // Adapter para posición del lector NFC
        val posicionesLabels =
            posicionesLectorNFC
                .map { getString(it.second) }
        val posicionAdapter =
            ArrayAdapter(
                this,
                R.layout.list_item_supervisor,
                posicionesLabels,
            )
        dropdownPosicionLectorNFC.setAdapter(posicionAdapter)

        // Configurar el dropdown con los modos disponibles y el adaptador
        val modosLabels = modosKiosco.map { getString(it.second) }
        val adapter = ArrayAdapter(this, R.layout.list_item_supervisor, modosLabels)
        modoClienteDropdown.setAdapter(adapter)
    }

    /**
     * El modo Cashless (recarga de tarjeta por NFC) sólo está disponible cuando:
     *   - "cashless_enabled" está activo,
     *   - el equipo tiene lector NFC,
     *   - hay un medio de pago automático.
     */
    private fun modoCashlessDisponible(): Boolean {
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        val toggle = sp.getBoolean("cashless_enabled", false)
        val hayNfc = Globales.tieneNFC(this)
        val hayMedioAutomatico = PaymentMethodManager.getInstance(this).hasAutomaticPaymentMethods()
        return toggle && hayNfc && hayMedioAutomatico
    }

    /**
     * Reads the active products on the IO dispatcher and builds productosParaTurnos. It then moves
     * to the main thread to fill the dropdown and show the stored product. Any exception is
     * logged, and the dropdown is then left without these items.
     */
    private fun cargarProductosParaTurnos() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val database = POSBerryRoomDatabase.getDatabase(this@CodigoSupervisorActivity)
                // When there is no database, no DAO or no active product, the list is empty, so
                // the dropdown offers nothing and saving in shift mode stores an empty id.
                val productos = database?.productosDao()?.traerTodosLosProductosActivos() ?: emptyList()
                productosParaTurnos =
                    productos.map { producto ->
                        producto.id to "${producto.scodproducto} - ${producto.snombre}"
                    }
                // The views may only be touched on the main thread, so the adapter and text are
                // set inside withContext(Dispatchers.Main).
                withContext(Dispatchers.Main) {
                    val productosLabels = productosParaTurnos.map { it.second }
                    dropdownTurnosProducto.setAdapter(
                        ArrayAdapter(
                            this@CodigoSupervisorActivity,
                            R.layout.list_item_supervisor,
                            productosLabels,
                        ),
                    )
                    val productoId =
                        PreferenceManager
                            .getDefaultSharedPreferences(this@CodigoSupervisorActivity)
                            .getString("kiosco_turnos_producto_id", "") ?: ""
                    // Shows the stored product once the list exists. When no id matches, the text
                    // set by cargarPreferencias stays.
                    productosParaTurnos.find { it.first == productoId }?.let {
                        dropdownTurnosProducto.setText(it.second, false)
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("CodigoSupervisor", "Error cargando productos para turnos", e)
            }
        }
    }

    /**
     * Reads the company's price-list count on the IO dispatcher and stores it in
     * cantidadListasDePrecios. It then fills the dropdown with one label per list, shows the
     * stored list number and updates the container's visibility.
     */
    private fun cargarCantidadListasDePrecios() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val database = POSBerryRoomDatabase.getDatabase(this@CodigoSupervisorActivity)
                val empresa = database?.empresasDao()?.traerEmpresas()
                // When there is no company row, the count defaults to 1. Example:
                // icantidadlistasdeprecios = 3 gives labels for lists 1, 2 and 3. A count of 0 or
                // less makes the range 1..0 empty and leaves the dropdown with no items.
                val cantidad = empresa?.icantidadlistasdeprecios ?: 1
                cantidadListasDePrecios = cantidad

                withContext(Dispatchers.Main) {
                    val listasLabels = (1..cantidadListasDePrecios).map { getString(R.string.lista_precios_n, it) }
                    dropdownListaPrecios.setAdapter(
                        ArrayAdapter(
                            this@CodigoSupervisorActivity,
                            R.layout.list_item_supervisor,
                            listasLabels,
                        ),
                    )
                    val listaGuardada =
                        PreferenceManager
                            .getDefaultSharedPreferences(this@CodigoSupervisorActivity)
                            .getInt("kiosco_lista_precios", 1)
                    // Shows the stored list number, or 1 when none is stored, using the same
                    // string format the save step matches against.
                    dropdownListaPrecios.setText(getString(R.string.lista_precios_n, listaGuardada), false)
                    // Visibility is recomputed here because it depends on the count just loaded.
                    actualizarVisibilidadListaPrecios()
                }
            } catch (e: Exception) {
                android.util.Log.e("CodigoSupervisor", "Error cargando cantidad de listas de precios", e)
            }
        }
    }

    /**
     * Shows the price-list choice only in "seleccion" mode with more than one list. Example:
     * "seleccion" with 3 lists shows it, while "scanner" with 3 lists or "seleccion" with 1 list
     * hides it.
     */
    internal fun actualizarVisibilidadListaPrecios() {
        val mostrarLista = getModoKeySeleccionado() == "seleccion" && cantidadListasDePrecios > 1
        containerListaPrecios.visibility = if (mostrarLista) View.VISIBLE else View.GONE
    }

    /**
     * Looks up the mode key by the dropdown's visible text. Empty or unknown text gives
     * "seleccion", so every caller receives one of the four keys.
     */
    private fun getModoKeySeleccionado(): String {
        val selectedLabel = modoClienteDropdown.text.toString()
        return modosKiosco.firstOrNull { getString(it.second) == selectedLabel }?.first ?: "seleccion"
    }

    private fun configurarToolbar() {
        val topAppBar = findViewById<Toolbar>(R.id.topAppBar)
        topAppBar.applyPrimaryThemeWithContrast()
        topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Attaches the listeners only after the preferences have been loaded.
     */
    private fun configurarListeners() {
        // Turning on without a code starts two-step PIN setup. Turning on with a code shows the
        // kiosk options. Turning off only hides them, and the stored lock value changes when
        // saving.
        switchLock.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (codigoGuardado == null) {
                    solicitarNuevoPin()
                } else {
                    mostrarOpcionesKiosko()
                }
            } else {
                containerOpcionesKiosko.visibility = View.GONE
            }
        }

        // Picking a mode swaps the visible option block and re-checks the price-list container.
        modoClienteDropdown.setOnItemClickListener { _, _, _, _ ->
            actualizarVisibilidadOpcionesPorModo()
        }

        buttonCambiarCodigo.setOnClickListener {
            solicitarCambiarCodigo()
        }

        buttonGuardar.setOnClickListener {
            guardarConfiguracion()
        }
    }

    /**
     * The first dialog's callback opens the confirmation dialog. The code is accepted only when
     * both 4-digit entries are equal, for example "1234" then "1234". "1234" then "1243" shows a
     * toast and turns the lock back off.
     */
    private fun solicitarNuevoPin() {
        showPinDialog(esPrimerIngreso = true, titulo = "Ingrese código de supervisor (4 dígitos)") { codigo ->
            showPinDialog(esPrimerIngreso = true, titulo = "Confirme el código de supervisor") { confirmacion ->
                if (codigo == confirmacion) {
                    // Kept only in memory. guardarConfiguracion writes it to "codigo_supervisor".
                    codigoGuardado = codigo
                    buttonCambiarCodigo.visibility = View.VISIBLE
                    mostrarOpcionesKiosko()
                } else {
                    Toast.makeText(this, R.string.codigo_incorrecto, Toast.LENGTH_SHORT).show()
                    // This triggers switchLock's listener, which hides the kiosk options.
                    switchLock.isChecked = false
                }
            }
        }
    }

    /**
     * Asks for the current code and, when it matches codigoGuardado, asks for a new one. A wrong
     * current code shows a toast and changes nothing. The new code is stored only when the screen
     * is saved.
     */
    private fun solicitarCambiarCodigo() {
        showPinDialog(esPrimerIngreso = false, titulo = "Ingrese código actual") { codigoActual ->
            if (codigoActual == codigoGuardado) {
                // With esPrimerIngreso = true, Cancelar in this dialog turns switchLock off. A
                // short entry does not, because codigoGuardado is not null here.
                showPinDialog(esPrimerIngreso = true, titulo = "Ingrese nuevo código (4 dígitos)") { nuevoCodigo ->
                    codigoGuardado = nuevoCodigo
                }
            } else {
                Toast.makeText(this, R.string.codigo_incorrecto, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called when the lock turns on with a known code, after PIN setup succeeds, and from
     * cargarPreferencias.
     */
    internal fun mostrarOpcionesKiosko() {
        containerOpcionesKiosko.visibility = View.VISIBLE
        actualizarVisibilidadOpcionesPorModo()
    }

    /**
     * Hides all four mode blocks and then shows only the one for the selected key, so exactly one
     * block is visible.
     */
    private fun actualizarVisibilidadOpcionesPorModo() {
        val modoKey = getModoKeySeleccionado()

        // Ocultar todos los containers primero
        containerOpcionesScanner.visibility = View.GONE
        containerOpcionesSeleccion.visibility = View.GONE
        containerOpcionesCashless.visibility = View.GONE
        containerOpcionesTurnos.visibility = View.GONE

        // Mostrar el correspondiente al modo seleccionado
        when (modoKey) {
            "seleccion" -> containerOpcionesSeleccion.visibility = View.VISIBLE
            "cashless" -> containerOpcionesCashless.visibility = View.VISIBLE
            "scanner" -> containerOpcionesScanner.visibility = View.VISIBLE
            "turnos" -> containerOpcionesTurnos.visibility = View.VISIBLE
            else -> containerOpcionesSeleccion.visibility = View.VISIBLE
        }

        // Actualizar visibilidad de lista de precios (solo para modo selección)
        actualizarVisibilidadListaPrecios()
    }

    /**
     * Copies every stored setting into its view, using the same defaults that guardarConfiguracion
     * uses when a field is empty or invalid. It runs before any listener is attached.
     */
    private fun cargarPreferencias(sharedPreferences: SharedPreferences) {
        val bloquearPantalla = sharedPreferences.getBoolean("bloquear_la_pantalla", false)
        // No listener is attached yet, so this sets the switch without opening the PIN dialog or
        // showing the options.
        switchLock.isChecked = bloquearPantalla
        if (codigoGuardado != null) {
            buttonCambiarCodigo.visibility = View.VISIBLE
        }

        // Cargar modo kiosco configurado
        val modoConfigurado = sharedPreferences.getString("kiosco_modo_configurado", "seleccion") ?: "seleccion"
        // Si quedó configurado el modo "asistente", se muestra como "seleccion".
        val modoMostrado = if (modoConfigurado == "asistente") "seleccion" else modoConfigurado
        val modoLabel = modosKiosco.find { it.first == modoMostrado }?.second ?: R.string.kiosco_modo_seleccion
        modoClienteDropdown.setText(getString(modoLabel), false)

        switchPermitirAgregarCliente.isChecked = sharedPreferences.getBoolean("permitir_agregar_cliente", false)
        switchPedirCodigoSupervisorParaEliminar.isChecked =
            sharedPreferences.getBoolean("pedir_codigo_supervisor_para_eliminar", false)
        // On devices where either Globales check is true, the camera option defaults to on when
        // nothing is stored.
        val esClover = (Globales.esClover(this) || Globales.esMercadoPagoPoint(this))
        switchUsarCodigoSupervisorConCamara.isChecked =
            sharedPreferences.getBoolean("usar_codigo_supervisor_con_camara", esClover)
        switchSeleccionarTipoConsumo.isChecked =
            sharedPreferences.getBoolean("kiosco_seleccionar_tipo_consumo", false)
        switchSolicitarNombrePedido.isChecked =
            sharedPreferences.getBoolean("kiosco_solicitar_nombre_pedido", false)
        switchMostrarFavoritosEnCategorias.isChecked =
            sharedPreferences.getBoolean("kiosco_mostrar_favoritos_en_categorias", false)
        val permitirVentaAsistida =
            modoConfigurado == "asistente" ||
                sharedPreferences.getBoolean("kiosco_permitir_venta_asistida", false)
        switchPermitirVentaAsistida.isChecked = permitirVentaAsistida

        // Cargar color del botón comenzar
        val colorBoton = sharedPreferences.getString("kiosco_color_boton_comenzar", "") ?: ""
        val colorLabel = coloresBotonComenzar.firstOrNull { it.first == colorBoton }?.second ?: "Animación original"
        dropdownColorBotonComenzar.setText(colorLabel, false)

        // lista de precios se carga de forma asíncrona en cargarCantidadListasDePrecios()

        switchPermitirSeleccionCuotas.isChecked =
            sharedPreferences.getBoolean("kiosco_permitir_seleccion_cuotas", true)
        switchPermitirEfectivo.isChecked =
            sharedPreferences.getBoolean("kiosco_permitir_efectivo", false)
        // Defaults of 10, 50000 and 180 seconds. These match the fallbacks used when saving a
        // field that is not a number.
        etRecargaMontoMinimo.setText(
            sharedPreferences
                .getInt("kiosco_cashless_monto_minimo", 10)
                .toString(),
        )
        etRecargaMontoMaximo.setText(
            sharedPreferences
                .getInt("kiosco_cashless_monto_maximo", 50000)
                .toString(),
        )
        etRecargaTimeout.setText(
            sharedPreferences
                .getInt("kiosco_cashless_timeout_segundos", 180)
                .toString(),
        )
        // An unknown stored key shows the "none" label.
        val posicionKey = sharedPreferences.getString("kiosco_cashless_posicion_lector", "none") ?: "none"
        val posicionLabel = posicionesLectorNFC.firstOrNull { it.first == posicionKey }?.second
        dropdownPosicionLectorNFC.setText(
            posicionLabel?.let { getString(it) } ?: getString(R.string.kiosco_cashless_posicion_ninguno),
            false,
        )

        // Cargar opciones de Turnos
        etTurnosCapacidad.setText(
            sharedPreferences
                .getInt("kiosco_turnos_capacidad", 300)
                .toString(),
        )
        etTurnosHorarioInicioManana.setText(
            sharedPreferences.getString("kiosco_turnos_horario_inicio_manana", "08:00"),
        )
        etTurnosHorarioFinManana.setText(
            sharedPreferences.getString("kiosco_turnos_horario_fin_manana", "12:00"),
        )
        etTurnosHorarioInicioTarde.setText(
            sharedPreferences.getString("kiosco_turnos_horario_inicio_tarde", "14:00"),
        )
        etTurnosHorarioFinTarde.setText(
            sharedPreferences.getString("kiosco_turnos_horario_fin_tarde", "18:00"),
        )
        val productoId =
            sharedPreferences.getString("kiosco_turnos_producto_id", "") ?: ""
        // Runs before the database load has filled productosParaTurnos, so the placeholder text is
        // normally shown here. cargarProductosParaTurnos replaces it later when the stored id
        // matches a product.
        val productoSeleccionado = productosParaTurnos.find { it.first == productoId }
        if (productoSeleccionado != null) {
            dropdownTurnosProducto.setText(productoSeleccionado.second, false)
        } else {
            dropdownTurnosProducto.setText(
                getString(R.string.kiosco_turnos_sin_producto_seleccionado),
                false,
            )
        }
        switchTurnosSoloTicket.isChecked =
            sharedPreferences.getBoolean("kiosco_turnos_solo_ticket_turno", false)

        // The options open at start only when the lock is stored on and a code exists, because
        // setting the switch above did not run its listener.
        if (bloquearPantalla && codigoGuardado != null) {
            mostrarOpcionesKiosko()
        }
    }

    /**
     * Writes the whole screen to SharedPreferences. The code is written first when it changed. The
     * mode flags are always written, but only the selected mode's own options are, so the other
     * modes keep their stored values. It ends in a restart prompt or a return.
     */
    private fun guardarConfiguracion() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Read before the editor overwrites it, so the off-to-on transition can be detected after
        // saving.
        val modoKioscoAnterior = prefs.getBoolean("bloquear_la_pantalla", false)
        val modoKioscoNuevo = switchLock.isChecked

        // The code goes through its own editor and apply, and only when it differs from the stored
        // one. A null code is never written.
        if (codigoGuardado != null && codigoGuardado != prefs.getString("codigo_supervisor", null)) {
            prefs.edit().putString("codigo_supervisor", codigoGuardado).apply()
        }

        val modoKey = getModoKeySeleccionado()

        val editor = prefs.edit()
        editor.putBoolean("bloquear_la_pantalla", modoKioscoNuevo)

        // Siempre guardar el modo configurado, sea o no modo kiosco
        editor.putString("kiosco_modo_configurado", modoKey)

        if (modoKioscoNuevo) {
            // Configurar flags según el modo seleccionado
            editor.putBoolean("modo_cliente", modoKey == "seleccion")
            editor.putBoolean("modo_cliente_pesable", modoKey == "scanner")
            editor.putBoolean("modo_cliente_cashless", modoKey == "cashless")
            editor.putBoolean("modo_cliente_turnos", modoKey == "turnos")
            editor.putBoolean("modo_cliente_asistente", false)

            when (modoKey) {
                "scanner" -> {
                    editor.putBoolean(
                        "pedir_codigo_supervisor_para_eliminar",
                        switchPedirCodigoSupervisorParaEliminar.isChecked,
                    )
                    editor.putBoolean(
                        "usar_codigo_supervisor_con_camara",
                        switchUsarCodigoSupervisorConCamara.isChecked,
                    )
                    editor.putBoolean(
                        "permitir_agregar_cliente",
                        switchPermitirAgregarCliente.isChecked,
                    )
                }
                "cashless" -> {
                    // Guardar opciones de Cashless
                    val montoMinimo = etRecargaMontoMinimo.text.toString().toIntOrNull() ?: 10
                    editor.putInt("kiosco_cashless_monto_minimo", montoMinimo)

                    val montoMaximo = etRecargaMontoMaximo.text.toString().toIntOrNull() ?: 50000
                    editor.putInt("kiosco_cashless_monto_maximo", montoMaximo)

                    val timeout = etRecargaTimeout.text.toString().toIntOrNull() ?: 180
                    editor.putInt("kiosco_cashless_timeout_segundos", timeout)

                    val posicionLabel = dropdownPosicionLectorNFC.text.toString()
                    // Maps the visible label back to its key. Any text not in the list stores
                    // "none".
                    val posicionKey = posicionesLectorNFC.find { getString(it.second) == posicionLabel }?.first ?: "none"
                    editor.putString("kiosco_cashless_posicion_lector", posicionKey)
                }
                "turnos" -> {
                    // Guardar opciones de Turnos
                    val capacidad = etTurnosCapacidad.text.toString().toIntOrNull() ?: 300
                    editor.putInt("kiosco_turnos_capacidad", capacidad)
                    // Empty fields store the default time. Non-empty text is stored as typed.
                    editor.putString(
                        "kiosco_turnos_horario_inicio_manana",
                        etTurnosHorarioInicioManana.text.toString().ifEmpty { "08:00" },
                    )
                    editor.putString(
                        "kiosco_turnos_horario_fin_manana",
                        etTurnosHorarioFinManana.text.toString().ifEmpty { "12:00" },
                    )
                    editor.putString(
                        "kiosco_turnos_horario_inicio_tarde",
                        etTurnosHorarioInicioTarde.text.toString().ifEmpty { "14:00" },
                    )
                    editor.putString(
                        "kiosco_turnos_horario_fin_tarde",
                        etTurnosHorarioFinTarde.text.toString().ifEmpty { "18:00" },
                    )
                    val productoLabel = dropdownTurnosProducto.text.toString()
                    // Any label not found in productosParaTurnos, such as the no-product
                    // placeholder, stores an empty id.
                    val productoId = productosParaTurnos.find { it.second == productoLabel }?.first ?: ""
                    editor.putString("kiosco_turnos_producto_id", productoId)
                    editor.putBoolean("kiosco_turnos_solo_ticket_turno", switchTurnosSoloTicket.isChecked)
                }
                else -> { // seleccion
                    editor.putBoolean(
                        "kiosco_seleccionar_tipo_consumo",
                        switchSeleccionarTipoConsumo.isChecked,
                    )
                    editor.putBoolean(
                        "kiosco_solicitar_nombre_pedido",
                        switchSolicitarNombrePedido.isChecked,
                    )
                    editor.putBoolean(
                        "kiosco_mostrar_favoritos_en_categorias",
                        switchMostrarFavoritosEnCategorias.isChecked,
                    )
                    editor.putBoolean(
                        "kiosco_permitir_venta_asistida",
                        switchPermitirVentaAsistida.isChecked,
                    )
                    // Guardar color del botón comenzar
                    val colorLabel = dropdownColorBotonComenzar.text.toString()
                    // A label not in coloresBotonComenzar stores the first entry's key.
                    val colorKey = coloresBotonComenzar.find { it.second == colorLabel }?.first ?: ""
                    editor.putString("kiosco_color_boton_comenzar", colorKey)
                    // Guardar lista de precios (solo si hay más de 1 lista disponible)
                    if (cantidadListasDePrecios > 1) {
                        val listaLabel = dropdownListaPrecios.text.toString()
                        val listaSeleccionada =
                            (1..cantidadListasDePrecios)
                                .find { getString(R.string.lista_precios_n, it) == listaLabel } ?: 1
                        editor.putInt("kiosco_lista_precios", listaSeleccionada)
                        android.util.Log.d("CodigoSupervisor", "Lista de precios kiosco guardada: $listaSeleccionada (cantidadListas: $cantidadListasDePrecios)")
                    }
                }
            }
            // Cuotas: disponible en todos los modos excepto turnos
            if (modoKey != "turnos") {
                editor.putBoolean(
                    "kiosco_permitir_seleccion_cuotas",
                    switchPermitirSeleccionCuotas.isChecked,
                )
            }
            editor.putBoolean(
                "kiosco_permitir_efectivo",
                switchPermitirEfectivo.isChecked,
            )
        } else {
            // Desactivar todos los modos kiosco
            editor.putBoolean("modo_cliente", false)
            editor.putBoolean("modo_cliente_pesable", false)
            editor.putBoolean("modo_cliente_asistente", false)
            editor.putBoolean("modo_cliente_cashless", false)
            editor.putBoolean("modo_cliente_turnos", false)
        }

        // apply() writes to memory at once and to disk in the background, so the preferences read
        // after a restart see the new values.
        editor.apply()
        Toast.makeText(this, R.string.codigo_de_supervisor_guardado, Toast.LENGTH_SHORT).show()

        // Si se activó el modo kiosco, mostrar diálogo de reinicio
        if (!modoKioscoAnterior && modoKioscoNuevo) {
            mostrarDialogoReiniciar()
        } else {
            onBackPressed()
        }
    }

    /**
     * Shows a numeric keypad that builds a PIN of up to 4 digits. onPinIngresado is called only
     * when OK is pressed with exactly 4 digits. With fewer digits, a toast is shown and the dialog
     * closes without calling back; when esPrimerIngreso is true and no code is kept yet, switchLock
     * goes back off. When esPrimerIngreso is true, Cancelar turns switchLock off.
     * The dialog cannot be dismissed by tapping outside or pressing back.
     */
    fun showPinDialog(
        esPrimerIngreso: Boolean = false,
        titulo: String,
        onPinIngresado: (String) -> Unit,
    ) {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_supervisor_pin, null)
        val tvPinDisplay = dialogView.findViewById<TextView>(R.id.tvPinDisplay)
        val tvPinDialogTitulo = dialogView.findViewById<TextView>(R.id.tvPinDialogTitulo)
        tvPinDialogTitulo?.text = titulo
        // currentPin is reset for each dialog. When OK passes the PIN to a callback that opens the
        // next dialog, the value has already been handed over as a String before this reset.
        currentPin = ""
        tvPinDisplay.text = ""

        // The positive and negative buttons close the dialog after their handlers run.
        val dialog =
            MaterialAlertDialogBuilder(this)
                .setView(dialogView)
                .setPositiveButton("OK") { _, _ ->
                    if (currentPin.length == 4) {
                        onPinIngresado(currentPin)
                    } else {
                        Toast.makeText(this, "El código debe tener 4 dígitos", Toast.LENGTH_SHORT).show()
                        if (esPrimerIngreso && codigoGuardado == null) {
                            switchLock.isChecked = false
                        }
                    }
                }.setNegativeButton("Cancelar") { _, _ ->
                    if (esPrimerIngreso) {
                        switchLock.isChecked = false
                    }
                }.setCancelable(false)
                .create()

        // Configurar el teclado numérico
        val btn0 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn0)
        val btn1 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn1)
        val btn2 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn2)
        val btn3 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn3)
        val btn4 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn4)
        val btn5 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn5)
        val btn6 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn6)
        val btn7 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn7)
        val btn8 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn8)
        val btn9 = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn9)

        // Números del teclado siempre en negro
        val tecladoNumericoDia = listOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9)
        for (boton in tecladoNumericoDia) {
            boton.setTextColor(Color.BLACK)
        }

        // Each digit key appends only while fewer than 4 digits are held, and the display shows
        // one dot per digit. Example: pressing 1, 2, 3 shows three dots, and a fifth key press
        // after 4 digits is ignored.
        btn0.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "0"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn1.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "1"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn2.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "2"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn3.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "3"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn4.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "4"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn5.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "5"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn6.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "6"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn7.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "7"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn8.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "8"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }
        btn9.setOnClickListener {
            if (currentPin.length < 4) {
                currentPin += "9"
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }

        // Removes the last digit. It does nothing when no digit is held.
        dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnDelete).setOnClickListener {
            if (currentPin.isNotEmpty()) {
                currentPin = currentPin.dropLast(1)
                tvPinDisplay.text = "●".repeat(currentPin.length)
            }
        }

        // Clears every digit and the dots.
        dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnClear).setOnClickListener {
            currentPin = ""
            tvPinDisplay.text = ""
        }

        dialog.show()
    }

    /**
     * Asks to restart after the lock turned on. Both buttons leave this screen, and the dialog
     * cannot be closed any other way.
     */
    private fun mostrarDialogoReiniciar() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Modo Kiosko Activado")
            .setMessage("Para aplicar los cambios del Modo Kiosko es necesario reiniciar la aplicación.\n\n¿Desea reiniciar ahora?")
            .setPositiveButton("Reiniciar") { _, _ ->
                // Limpiar carrito antes de reiniciar
                try {
                    // Empties the cart lines held by the shared VentaViewModel before restarting.
                    // Any exception is only logged, and the restart still goes ahead.
                    val ventaViewModel =
                        com.rallenix.posberry.ventas.VentaViewModel
                            .getVentaViewModel(application)
                    if (!ventaViewModel.renglones.isEmpty()) {
                        android.util.Log.d(
                            "CodigoSupervisor",
                            "Limpiando carrito antes de reiniciar (${ventaViewModel.renglones.size} items)",
                        )
                        ventaViewModel.renglones.clear()
                    }
                } catch (e: Exception) {
                    android.util.Log.e("CodigoSupervisor", "Error limpiando carrito: ${e.message}")
                }

                // Reiniciar a través de LauncherActivity
                val intent = Intent(this, LauncherActivity::class.java)
                // NEW_TASK with CLEAR_TASK clears the existing task, so the launcher starts on an
                // empty back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                // When Globales.esClover is true, the launcher is scheduled through AlarmManager
                // 300 ms ahead and the process then exits. FLAG_CANCEL_CURRENT replaces any
                // earlier PendingIntent with request code 0, and FLAG_IMMUTABLE keeps the intent
                // from being changed.
                if (Globales.esClover(this)) {
                    val pendingIntent =
                        PendingIntent.getActivity(
                            this,
                            0,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        )
                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // RTC uses wall-clock time and does not wake a sleeping device.
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 300, pendingIntent)
                    finishAffinity()
                    // Ends the process after finishAffinity, so the app starts again fresh from
                    // the alarm.
                    System.exit(0)
                } else {
                    // On other devices the launcher starts directly in the cleared task, without
                    // ending the process.
                    startActivity(intent)
                }
            }.setNegativeButton("Más tarde") { _, _ ->
                Toast.makeText(
                    this,
                    "Recuerde reiniciar la aplicación para aplicar los cambios",
                    Toast.LENGTH_LONG,
                ).show()
                // "Más tarde" keeps the saved settings, shows a reminder and leaves the screen
                // without restarting.
                onBackPressed()
            }.setCancelable(false)
            .show()
    }
}
