package com.rallenix.posberry.configuracion

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityConfiguracionNuevaBalanzaBinding
import com.rallenix.posberry.serialPort.SerialPort
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.UUID

/**
 * The package prefix keeps this action string distinct from other apps' actions.
 */
private const val ACTION_USB_PERMISSION = "com.rallenix.posberry.USB_PERMISSION"

class ConfiguracionNuevaBalanzaActivity : BaseActivity() {
    //region Propiedades y variables
    private lateinit var binding: ActivityConfiguracionNuevaBalanzaBinding
    private var balanza: BalanzaConfig? = null

    // Lista de nombres de balanzas disponibles
    var nombresBalanzas = arrayListOf(
        "Kretz Aura Eco",
        "Kretz Novel Eco 2",
        "Kretz Report Estandar",
        "Kretz Report NX",
        "Kretz Report NX (Alternativa)",
        "Kretz Report TV",
        "Systel Cuora Max",
        "Systel Cuora Neo"
    )

    // Función para obtener puertos seriales disponibles
    private fun obtenerPuertosDisponibles(): List<String> {
        val puertosComunes = listOf(
            "/dev/ttyS0",  // Puerto serial interno
            "/dev/ttyS1",  // Puerto serial interno
            "/dev/ttyS2",  // Puerto serial interno
            "/dev/ttyS3",  // Puerto serial interno
            "/dev/ttyS4",  // Puerto serial interno
            "/dev/ttyS7",  // Puerto serial interno
            "/dev/ttyUSB0", // Primer puerto USB
            "/dev/ttyUSB1", // Segundo puerto USB
            "/dev/ttyACM0"  // Dispositivo USB CDC-ACM
        )

        // Filtrar solo los puertos que existen en el sistema
        val puertosExistentes = puertosComunes.filter { File(it).exists() }

        // Si no encuentra ninguno, usar /dev/ttyS4 por defecto
        return puertosExistentes.ifEmpty { listOf("/dev/ttyS4") }
    }

    // Lista de puertos seriales disponibles que se inicializará bajo demanda
    private var _puertosSeriales: List<String> = emptyList()
    private val puertosSeriales: List<String>
        get() {
            // The port list is read on first access. Since it is never empty, it is computed once
            // and stays fixed afterward.
            if (_puertosSeriales.isEmpty()) {
                _puertosSeriales = obtenerPuertosDisponibles()
            }
            return _puertosSeriales
        }

    // Identificadores de la balanza y de su conexión
    var sUUID = ""  // ID de la balanza
    var sUSB = ""   // ID del dispositivo USB
    /**
     * Matches the fallback port of obtenerPuertosDisponibles.
     */
    var puertoSerial = "/dev/ttyS4"  // Puerto serial por defecto

    // Variables para el manejo del puerto serial
    private var mSerialPort: SerialPort? = null  // Instancia del puerto serial
    private var mOutputStream: OutputStream? = null  // Para escribir datos
    private var mInputStream: InputStream? = null    // Para leer datos
    /**
     * Shared by the USB callback, the serial test thread and the 5 s check. It is cleared at the
     * start of every test.
     */
    private var bufferLectura = ""  // Buffer para almacenar datos recibidos

    // Variables para el manejo de la vista inferior
    private var bottomSpace: View? = null

    // Variables para el timeout de lectura USB
    private var lastReadTime = System.currentTimeMillis()

    // Handler del verificador periódico de timeout
    private val timeoutHandler = Handler(Looper.getMainLooper())

    // Variables para el temporizador de verificación de datos seriales
    private var serialCheckHandler: Handler? = null
    private var serialCheckRunnable: Runnable? = null

    // Cierre pendiente del dispositivo USB de la última prueba
    private var cerrarUsb: (() -> Unit)? = null

    // Indica si llegaron datos del dispositivo USB durante la prueba actual
    @Volatile
    private var datosUsbRecibidos = false

    //endregion

    //region Callbacks y listeners
    // Callback para procesar los datos recibidos del dispositivo USB
    private val usbReadCallback = UsbSerialInterface.UsbReadCallback { data ->
        // Actualizar timestamp de última lectura
        lastReadTime = System.currentTimeMillis()
        if (data.isNotEmpty()) datosUsbRecibidos = true

        // Convertir bytes a caracteres
        val charArray = data.map { it.toInt().toChar() }

        // Acumular dígitos y punto; cualquier otro carácter no blanco cierra la lectura
        charArray.forEach { char ->
            if (char.isDigit() || char == '.') {
                // Digits and '.' accumulate across callbacks, so a number split over two USB
                // chunks is joined. Whitespace neither adds nor closes; non-blank characters
                // arriving while the buffer is empty are skipped.
                bufferLectura += char
            } else if (!char.isWhitespace() && bufferLectura.isNotEmpty()) {
                // Any other non-blank character closes the reading. For "  1.250kg" the 'k' turns
                // "1.250" into 1.25. A token that does not parse, such as "1.2.3", is dropped
                // silently.
                bufferLectura.toDoubleOrNull()?.let { peso ->
                    runOnUiThread {
                        val str: String = "Peso recibido: $peso kg"
                        binding.buttonProbar.text = str
                    }
                }
                // Cleared after every closing character, parsed or not, so the next reading starts
                // fresh.
                bufferLectura = ""
            }
        }

        // Verificar timeout de lectura
        checkForTimeout()
    }

    // Receptor para resultados de permisos USB
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Must match the action of the PendingIntent in probarConexionUSB and the IntentFilter
            // in onResume.
            if (intent.action == "com.rallenix.posberry.USB_PERMISSION") {
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                // The device extra is read before checking the grant, so a denial with no device
                // shows the "no device" message.
                val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                if (granted && device != null) {
                    readFromSerialPort(device)
                } else {
                    if (device == null) {
                        Toast.makeText(
                            context,
                            "Error: No se detectó ningún dispositivo USB",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            "Error de permisos: No se pudo acceder al dispositivo USB.\nPor favor, cuando aparezca el diálogo de permisos, seleccione 'Permitir'",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    binding.buttonProbar.text = getString(R.string.test)
                }
            }
        }
    }

    private val keyboardVisibilityListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val heightDiff = window.decorView.rootView.height - r.bottom

            // Treated as an open keyboard when the hidden strip exceeds 15% of the root height.
            // For example, a 1920 px root gives a 288 px threshold.
            val alto = if (heightDiff > window.decorView.rootView.height * .15) {
                // El teclado está abierto
                resources.getDimensionPixelSize(R.dimen.keyboard_visible_bottom_space_scale)
            } else {
                // El teclado está cerrado
                resources.getDimensionPixelSize(R.dimen.keyboard_hidden_bottom_space_scale)
            }
            // Changing layoutParams.height has no effect until a new layout pass is requested; a
            // pass requested with no change would only call this listener again, without end.
            if (bottomSpace?.layoutParams?.height != alto) {
                bottomSpace?.layoutParams?.height = alto
                bottomSpace?.requestLayout()
            }
        }
    }
    //endregion

    //region Métodos del ciclo de vida
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionNuevaBalanzaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicializar bottomSpace desde la vista
        bottomSpace = findViewById(R.id.bottomSpace)

        val topAppBar = binding.topAppBar
        applyPrimaryThemeWithContrast(topAppBar)

        // Configurar el botón de retroceso
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Preparar los spinners
        binding.spinnerTipo.setAdapter(
            ArrayAdapter(
                this, R.layout.spinner, nombresBalanzas
            )
        )

        // Inicializar spinner de puerto serial
        val puertosDisponibles = puertosSeriales
        binding.spinnerPuertoSerial.setAdapter(
            ArrayAdapter(
                this, R.layout.spinner, puertosDisponibles
            )
        )

        // Without an "id" extra sUUID is empty. Profiles saved here always get a UUID, so none of
        // them matches and a new BalanzaConfig is created.
        sUUID = intent.getStringExtra("id") ?: ""
        balanza = LocalPOS.getLocalPOS().balanzas.find { it.id == sUUID }

        balanza?.let {
            // Mostrar los datos de la balanza
            binding.editTextNombre.setText(it.nombre)
            binding.buttonEliminar.visibility = View.VISIBLE
            binding.editTextWIFI.setText(it.wifi)
            // Preloaded so that saving without picking a device keeps the stored one.
            sUSB = it.usb

            // Configurar el puerto serial
            if (it.puertoSerial.isNotEmpty()) {
                puertoSerial = it.puertoSerial
                // Seleccionar el puerto en el spinner
                val posicion = puertosDisponibles.indexOf(puertoSerial)
                if (posicion >= 0) {
                    binding.spinnerPuertoSerial.setSelection(posicion)
                } else if (puertosDisponibles.isNotEmpty()) {
                    // Si el puerto guardado no está disponible, usar el primero disponible
                    puertoSerial = puertosDisponibles[0]
                    binding.spinnerPuertoSerial.setSelection(0)
                }
            } else if (puertosDisponibles.isNotEmpty()) {
                // Si no hay puerto guardado, usar el primero disponible
                puertoSerial = puertosDisponibles[0]
                binding.spinnerPuertoSerial.setSelection(0)
            }

            // Configurar el tipo de balanza
            val indexTipo = nombresBalanzas.indexOf(it.tipo)
            binding.spinnerTipo.setSelection(indexTipo)

            // Configurar el tipo de conexión
            val conexiones = resources.getStringArray(R.array.list_connection_scales)
            val indexConexion = conexiones.indexOf(it.conexion)
            if (indexConexion >= 0) {
                binding.spinnerConexion.setSelection(indexConexion)
            }
        } ?: run {
            balanza = BalanzaConfig()
            binding.buttonEliminar.visibility = View.GONE
        }

        // Configurar los listeners de los componentes
        setupSpinnerListeners()
        setupButtonListeners()

        // Configurar visibilidad inicial de los botones
        mostrarOcultarBotones()
    }

    override fun onResume() {
        super.onResume()
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboardVisibilityListener)
        startCheckingForTimeout()

        // Registrar el receptor cuando la actividad está visible
        val filter = IntentFilter("com.rallenix.posberry.USB_PERMISSION")
        registerReceiver(usbReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardVisibilityListener)
        stopCheckingForTimeout()

        // Cancelar temporizador de verificación de datos seriales
        serialCheckRunnable?.let { serialCheckHandler?.removeCallbacks(it) }

        // Cerrar el puerto serial y liberar recursos
        closeSerialPort()

        // Desregistrar el receptor si la actividad no está visible
        try {
            // unregisterReceiver throws when the receiver is not registered. Because onPause
            // precedes onDestroy, the call in onDestroy normally lands here.
            unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            // El receptor no estaba registrado
        }
    }

    override fun onDestroy() {
        // Repeats the onPause cleanup. closeSerialPort does nothing once mSerialPort is null, so
        // calling it twice is harmless.
        super.onDestroy()
        stopCheckingForTimeout()

        // Cancelar temporizador de verificación de datos seriales
        serialCheckRunnable?.let { serialCheckHandler?.removeCallbacks(it) }

        // Cerrar el puerto serial y liberar recursos
        closeSerialPort()
        cerrarDispositivoUsb()

        // Desregistrar el receptor si la actividad no está visible
        try {
            unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            // El receptor no estaba registrado
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // startActivityForResult uses request code 1. A RESULT_OK without a "deviceName" extra
            // throws here.
            sUSB = data!!.getStringExtra("deviceName")!!
        }
    }
    //endregion

    //region Configuración de interfaz
    private fun setupSpinnerListeners() {
        // Listener para el tipo de conexión
        binding.spinnerConexion.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    mostrarOcultarBotones()
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    // No implementado
                }
            }

        // Listener para el tipo de balanza
        binding.spinnerTipo.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    mostrarOcultarBotones()
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    // No implementado
                }
            }

        // Listener para el puerto serial
        binding.spinnerPuertoSerial.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Indexes the same list the adapter was built from, so positions match the
                    // displayed entries.
                    if (position >= 0 && position < puertosSeriales.size) {
                        puertoSerial = puertosSeriales[position]
                    }
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    // No implementado
                }
            }
    }

    private fun setupButtonListeners() {
        // Botón Eliminar
        binding.buttonEliminar.setOnClickListener {
            LocalPOS.getLocalPOS().balanzas.find { it.id == sUUID }?.let {
                // The Delete button is visible only for a loaded profile. The list is saved even
                // when no entry matched.
                LocalPOS.getLocalPOS().balanzas.remove(it)
            }
            LocalPOS.getLocalPOS().guardarBalanzas(this)
            finish()
        }

        // Botón USB para seleccionar dispositivo
        binding.buttonUSB.setOnClickListener {
            val intent = Intent(this, USBListActivity::class.java)
            intent.putExtra("tipo", "Balanza")
            startActivityForResult(intent, 1)
        }

        // Botón Probar Conexión
        binding.buttonProbar.setOnClickListener {
            val tipoBalanza = resources.getStringArray(R.array.list_connection_scales)
                .get(binding.spinnerConexion.selectedItemPosition)

            // Here the entry must equal "usb", "serial" or "wifi" exactly. Any other entry does
            // nothing.
            when (tipoBalanza) {
                "usb" -> probarConexionUSB()
                "serial" -> probarConexionSerial()
                "wifi" -> {
                    Toast.makeText(this, "No se puede probar la balanza Wi-Fi", Toast.LENGTH_LONG)
                        .show()
                }

                else -> {}
            }
        }

        // Botón Guardar
        binding.buttonGuardar.setOnClickListener {
            if (binding.editTextNombre.text!!.isEmpty()) {
                Toast.makeText(
                    this,
                    "Por favor ingrese el Nombre del perfil.",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            balanza!!.nombre = binding.editTextNombre.text.toString()
            balanza!!.wifi = binding.editTextWIFI.text.toString()
            // spinnerTipo was built from nombresBalanzas, so its position indexes that list
            // directly.
            balanza!!.tipo = nombresBalanzas[binding.spinnerTipo.selectedItemPosition]
            balanza!!.conexion =
                resources.getStringArray(R.array.list_connection_scales)
                    .get(binding.spinnerConexion.selectedItemPosition)
            balanza!!.usb = sUSB
            balanza!!.puertoSerial = puertoSerial

            // A new profile has an empty id and is given a UUID and added to the list only here.
            // An existing one was found by reference, so the edits above already change the stored
            // entry.
            if (balanza!!.id == "") {
                balanza!!.id = UUID.randomUUID().toString()
                LocalPOS.getLocalPOS().balanzas.add(balanza!!)
            }

            // Every save sets peso to "continuo", replacing any earlier value.
            balanza!!.peso = "continuo"
            LocalPOS.getLocalPOS().guardarBalanzas(this)

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            // The default is set when none is stored or only one profile exists. In both cases the
            // first profile's id is used, which is not necessarily the one just saved.
            if (sharedPreferences.getString("balanza", "") == "" || LocalPOS.getLocalPOS().balanzas.size == 1) {
                val editor = sharedPreferences.edit()
                editor.putString("balanza", LocalPOS.getLocalPOS().balanzas[0].id)
                editor.apply()
            }

            setResult(RESULT_OK, Intent())
            finish()
        }
    }
    //endregion

    //region Gestión de conexiones
    private fun probarConexionUSB() {
        if (sUSB.isEmpty()) {
            Toast.makeText(this, "Por favor seleccione un dispositivo USB", Toast.LENGTH_LONG).show()
            return
        }

        // Obtener el manager USB
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager

        // Crear un PendingIntent para el permiso USB
        val permissionIntent = PendingIntent.getBroadcast(
            this, 0, Intent("com.rallenix.posberry.USB_PERMISSION").setPackage(packageName),
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Crear un intent-filter para el permiso USB
        val filter = IntentFilter("com.rallenix.posberry.USB_PERMISSION")
        registerReceiver(usbReceiver, filter)

        // Obtener el dispositivo por su ID
        val device = findUsbDeviceById(this, sUSB)

        if (device != null) {
            usbManager.requestPermission(device, permissionIntent)
        } else {
            Toast.makeText(this, "No se encontró el dispositivo USB", Toast.LENGTH_LONG).show()
        }
    }

    private fun probarConexionSerial() {
        // Any port left from an earlier test is closed before a new one is opened on the selected
        // path at 9600 baud.
        closeSerialPort()
        binding.buttonProbar.text = "Esperando datos..."
        bufferLectura = ""

        try {
            mSerialPort = SerialPort()
            if (!mSerialPort!!.serialOpen(File(puertoSerial), 9600, 0)) {
                Toast.makeText(
                    this,
                    "Error al abrir el puerto serial $puertoSerial.\nVerifique que:\n" +
                            "1. El puerto existe y está disponible\n" +
                            "2. Tiene permisos para acceder al puerto\n" +
                            "3. El cable está correctamente conectado",
                    Toast.LENGTH_LONG
                ).show()
                binding.buttonProbar.text = getString(R.string.test)
                return
            }

            mInputStream = mSerialPort!!.getInputStream()
            mOutputStream = mSerialPort!!.getOutputStream()

            if (mInputStream == null || mOutputStream == null) {
                Toast.makeText(
                    this,
                    "Error al inicializar flujos de datos seriales.\n" +
                            "Intente con otro puerto o reinicie el dispositivo.",
                    Toast.LENGTH_LONG
                ).show()
                binding.buttonProbar.text = getString(R.string.test)
                closeSerialPort()
                return
            }

            // Intentar leer datos con un timeout de 5 segundos
            Thread {
                val buffer = ByteArray(1024)
                val timeout = 5000L // 5 segundos

                try {
                    // Limpiar cualquier dato residual en el buffer de entrada
                    while (mInputStream!!.available() > 0) {
                        // Bytes already waiting are discarded before the timer starts, so a weight
                        // queued before the test is not reported as fresh.
                        mInputStream!!.read(buffer)
                    }

                    // Esperar por datos o timeout
                    val startTime = System.currentTimeMillis()
                    var pesoRecibido = false
                    // Polls every 100 ms for at most 5000 ms, about 50 checks. It stops at the
                    // first token that parses as a number, and invalid tokens do not end the wait.
                    while (System.currentTimeMillis() - startTime < timeout && !pesoRecibido) {
                        if (mInputStream!!.available() > 0) {
                            val bytesRead = mInputStream!!.read(buffer)
                            // Only the bytes actually read are decoded. available() > 0 guarantees
                            // read returns at least one byte here.
                            val data = String(buffer, 0, bytesRead)

                            // Procesar la lectura usando la misma lógica de callback
                            data.forEach { char ->
                                if (char.isDigit() || char == '.') {
                                    // This loop shares bufferLectura and the parsing rule with
                                    // usbReadCallback, so the serial and USB tests read the same
                                    // frame format.
                                    bufferLectura += char
                                } else if (!char.isWhitespace() && bufferLectura.isNotEmpty()) {
                                    bufferLectura.toDoubleOrNull()?.let { peso ->
                                        pesoRecibido = true
                                        runOnUiThread {
                                            binding.buttonProbar.text = "Peso recibido: $peso kg"
                                        }
                                    }
                                    bufferLectura = ""
                                }
                            }
                        }
                        Thread.sleep(100) // Esperar un poco antes de la siguiente verificación
                    }

                    if (!pesoRecibido) {
                        runOnUiThread {
                            Toast.makeText(
                                this,
                                "No se recibieron datos de la balanza.\n" +
                                        "Verifique que:\n" +
                                        "1. La balanza esté encendida y en modo continuo\n" +
                                        "2. El cable esté correctamente conectado\n" +
                                        "3. Esté usando el puerto correcto\n" +
                                        "4. El cable no esté dañado",
                                Toast.LENGTH_LONG
                            ).show()
                            binding.buttonProbar.text = getString(R.string.test)
                        }
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        Toast.makeText(
                            this,
                            "Error de lectura: ${e.message}",
                            Toast.LENGTH_LONG
                        ).show()
                        binding.buttonProbar.text = getString(R.string.test)
                    }
                } finally {
                    // Runs on the worker thread whether a weight arrived, the wait timed out or
                    // reading threw, so the port is never left open after a test.
                    closeSerialPort()
                }
            }.start()

        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Error al configurar el puerto serial: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
            binding.buttonProbar.text = getString(R.string.test)
            closeSerialPort()
        }
    }

    private fun readFromSerialPort(device: UsbDevice) {
        cerrarDispositivoUsb()
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager

        // Debug: Mostrar información del dispositivo
        Toast.makeText(
            this,
            "Intentando conectar con: ${device.productName ?: device.deviceName}\n" +
                    "VID:${device.vendorId.toString(16)}, PID:${device.productId.toString(16)}",
            Toast.LENGTH_SHORT
        ).show()

        // Obtener la conexión USB
        val connection = usbManager.openDevice(device)
        if (connection == null) {
            Toast.makeText(
                this,
                "Error de hardware: No se pudo abrir el dispositivo USB.\n" +
                        "Verifique que:\n" +
                        "1. El cable esté correctamente conectado\n" +
                        "2. El cable no esté dañado\n" +
                        "3. Pruebe con otro puerto USB",
                Toast.LENGTH_LONG
            ).show()
            binding.buttonProbar.text = getString(R.string.test)
            return
        }

        // Crear dispositivo serial con verificación de compatibilidad
        val serialPort = UsbSerialDevice.createUsbSerialDevice(device, connection)
        if (serialPort == null) {
            connection.close()
            Toast.makeText(
                this,
                "Error de compatibilidad: El adaptador USB no es reconocido.\n" +
                        "Esto suele ocurrir con:\n" +
                        "1. Cables genéricos o de baja calidad\n" +
                        "2. Chips no originales\n" +
                        "Se recomienda usar un cable con chip FTDI o Prolific PL2303 original.",
                Toast.LENGTH_LONG
            ).show()
            binding.buttonProbar.text = getString(R.string.test)
            return
        }

        // Intentar abrir la conexión serial
        if (!serialPort.open()) {
            connection.close()
            Toast.makeText(
                this,
                "Error de conexión: No se pudo inicializar el puerto serial.\n" +
                        "Posibles causas:\n" +
                        "1. Cable dañado o defectuoso\n" +
                        "2. Chip no compatible o falsificado\n" +
                        "3. Interferencia de otra aplicación",
                Toast.LENGTH_LONG
            ).show()
            binding.buttonProbar.text = getString(R.string.test)
            return
        }

        // Configuration is applied only after open() succeeds, and set to 9600 baud, 8 data bits,
        // 1 stop bit, no parity, no flow control. On each failure above, the connection is closed
        // before returning.
        try {
            // Configurar parámetros del puerto serial
            serialPort.setBaudRate(9600)
            serialPort.setDataBits(UsbSerialInterface.DATA_BITS_8)
            serialPort.setStopBits(UsbSerialInterface.STOP_BITS_1)
            serialPort.setParity(UsbSerialInterface.PARITY_NONE)
            serialPort.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)

            // Iniciar lectura
            datosUsbRecibidos = false
            serialPort.read(usbReadCallback)
            binding.buttonProbar.text = "Esperando datos..."
            bufferLectura = ""

            // Configurar el temporizador para verificar si se reciben datos
            serialCheckRunnable?.let { serialCheckHandler?.removeCallbacks(it) }
            serialCheckHandler = Handler(Looper.getMainLooper())
            val cerrar = {
                try {
                    serialPort.close()
                    connection.close()
                } catch (e: Exception) {
                    // Error al cerrar
                }
            }
            serialCheckRunnable = Runnable {
                // Si no llegó ningún dato ni hay lectura parcial, no se han recibido datos
                if (!datosUsbRecibidos && bufferLectura.isEmpty()) {
                    runOnUiThread {
                        Toast.makeText(
                            this,
                            "No se detectan datos de la balanza.\n" +
                                    "Verifique que:\n" +
                                    "1. La balanza esté encendida y en modo continuo\n" +
                                    "2. El cable esté bien conectado en ambos extremos\n" +
                                    "3. El cable no esté dañado\n" +
                                    "Si el problema persiste, pruebe con otro cable",
                            Toast.LENGTH_LONG
                        ).show()
                        binding.buttonProbar.text = getString(R.string.test)
                    }
                    // Cerrar dispositivo y conexión
                    cerrar()
                    cerrarUsb = null
                }
            }
            // After 5000 ms the port is closed only if no data has arrived and bufferLectura is
            // still empty. A partial number held at that moment keeps the port open.
            serialCheckHandler?.postDelayed(serialCheckRunnable!!, 5000) // 5 segundos
            cerrarUsb = cerrar

        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Error de configuración: ${e.message}\n" +
                        "El adaptador podría no ser compatible.\n" +
                        "Se recomienda usar un cable serial certificado.",
                Toast.LENGTH_LONG
            ).show()
            binding.buttonProbar.text = getString(R.string.test)
            try {
                serialPort.close()
                connection.close()
            } catch (e: Exception) {
                // Error al cerrar
            }
        }
    }

    private fun checkForTimeout() {
        val currentTime = System.currentTimeMillis()
        // Restores the button text once more than 3000 ms pass without a USB read. lastReadTime is
        // then reset, so the restore happens once per quiet gap rather than every second.
        if (currentTime - lastReadTime > 3000) { // 3 segundos de timeout
            runOnUiThread {
                binding.buttonProbar.text = getString(R.string.test)
            }
            lastReadTime = currentTime
        }
    }

    private fun startCheckingForTimeout() {
        val handler = timeoutHandler
        handler.postDelayed(object : Runnable {
            override fun run() {
                checkForTimeout()
                // Re-posts itself every 1000 ms while the activity is resumed. It also runs when
                // no test is active, so after 3 s idle the button shows R.string.test again.
                handler.postDelayed(this, 1000L) // Verificar cada segundo
            }
        }, 1000)
    }

    private fun stopCheckingForTimeout() {
        // Passing null clears every pending message on timeoutHandler, which only this loop uses.
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    private fun cerrarDispositivoUsb() {
        cerrarUsb?.invoke()
        cerrarUsb = null
    }

    private fun closeSerialPort() {
        // Every stream and the port are set to null in finally even when close throws, so the next
        // open starts from a clean state.
        if (mSerialPort != null) {
            try {
                mInputStream?.close()
                mOutputStream?.close()
                mSerialPort?.close()
            } catch (e: Exception) {
            } finally {
                mInputStream = null
                mOutputStream = null
                mSerialPort = null
            }
        }
    }
    //endregion

    //region Manejo de dispositivos USB
    // Metodo para encontrar un dispositivo USB por su ID
    fun findUsbDeviceById(context: Context, deviceId: String): UsbDevice? {
        // Every string contains "", so without this early return an empty id would match the first
        // device.
        if (deviceId.isEmpty()) return null

        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList

        // Iterar sobre los dispositivos para encontrar uno que coincida con el ID
        for (device in deviceList.values) {
            // Usar productName o, si falta, deviceName como identificador
            val idString = device.productName ?: device.deviceName ?: continue
            // Case-insensitive substring match on productName, or deviceName when productName is
            // null. For example, "ch340" matches "USB CH340 Serial". The first match in deviceList
            // order wins.
            if (idString.lowercase().contains(deviceId.lowercase())) {
                return device
            }
        }

        return null  // Dispositivo no encontrado
    }
    //endregion

    //region Utilidades
    private fun balanzaConfigurada(): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val idBalanza = sharedPreferences.getString("balanza", "")

        // True only when the stored default scale is the profile being edited. For a new profile
        // sUUID is empty and the non-empty check rules out a match.
        return !idBalanza.isNullOrEmpty() && LocalPOS.getLocalPOS().balanzas.find {
            it.id == idBalanza && it.id == sUUID
        } != null
    }

    // Función unificada para mostrar/ocultar botones según tipo de conexión y balanza seleccionada
    fun mostrarOcultarBotones() {
        // Entries of list_connection_scales are compared in lower case with "wifi", "serial" and
        // "usb". The spinner position indexes that same array.
        val conexion = resources.getStringArray(R.array.list_connection_scales)
            .get(binding.spinnerConexion.selectedItemPosition).lowercase(Locale.getDefault())

        // Controlar visibilidad del campo WiFi
        binding.textViewWIFI.visibility =
            if (conexion == "wifi") View.VISIBLE else View.GONE
        binding.editTextWIFI.visibility =
            if (conexion == "wifi") View.VISIBLE else View.GONE

        // Controlar visibilidad del campo de puerto serial
        binding.textViewPuertoSerial.visibility =
            if (conexion == "serial") View.VISIBLE else View.GONE
        binding.spinnerPuertoSerial.visibility =
            if (conexion == "serial") View.VISIBLE else View.GONE

        // Controlar visibilidad de la conexión y del botón USB
        binding.textViewConexion.visibility = View.VISIBLE
        binding.spinnerConexion.visibility = View.VISIBLE
        binding.buttonUSB.visibility = if (conexion == "usb") View.VISIBLE else View.GONE

        // Controlar visibilidad del layout de probar conexión
        binding.layoutInfo.visibility =
            if ((conexion == "usb" || conexion == "serial") && balanzaConfigurada()) View.VISIBLE else View.GONE

        // Debug: verificar el valor del campo conexion
        android.util.Log.d("BalanzaDebug", "Conexión seleccionada: '$conexion'")
        android.util.Log.d("BalanzaDebug", "Puerto serial visible: ${binding.textViewPuertoSerial.visibility == View.VISIBLE}")
    }
    //endregion
}
