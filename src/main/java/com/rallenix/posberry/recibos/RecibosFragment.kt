/*
 * Shows a paged list of receipts filtered by a date range, a search text and a "this point of sale
 * only" flag, and passes a tapped receipt to the host. The fragment only pushes filter values into
 * RecibosViewModel. The view model's ventasFlow then emits PagingData, which is collected into
 * RecibosPagingAdapter while the adapter's load state switches between a shimmer placeholder and
 * the list. Date bounds come either from spinner presets or from two date pickers, and both paths
 * convert them with Globales.formatearFechaUTC before filtering. A restricted mode hides the
 * filters and limits the view model to the current user until a supervisor code, read by NFC or
 * camera, is validated in the background.
 */
package com.rallenix.posberry.recibos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.FragmentRecibosBinding
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.ventastablet.ScannerActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements OnDateSetListener so that both date pickers report back to onDateSet, which tells
 * them apart by instance.
 */
class RecibosFragment : Fragment(), DatePickerDialog.OnDateSetListener {
    private var _binding: FragmentRecibosBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Created in onCreate rather than onCreateView, so the view model and DAOs already exist
     * before any view callback uses them.
     */
    private lateinit var viewModel: RecibosViewModel
    private lateinit var ventasDao: VentasDao
    private lateinit var clientesDao: ClientesDao
    private var ventas: List<Ventas> = listOf()
    private var recibos: MutableList<Recibo> = mutableListOf()
    private var localPOS: LocalPOS? = null
    private var recibosFragmentInterface: RecibosFragmentInterface? = null
    private lateinit var datePickerDialogInicio: DatePickerDialog
    private lateinit var datePickerDialogFin: DatePickerDialog
    /**
     * Starts as the first ten characters of Globales.nowString(), and is replaced by cambiarFecha
     * or onDateSet once a range is chosen.
     */
    private var fechaInicio: String = Globales.nowString().substring(0..9)
    private var fechaFin: String = fechaInicio
    private lateinit var spinner: Spinner
    /**
     * Debounce timer for the search box; each keystroke cancels and replaces it.
     */
    private var timer: Timer? = null
    lateinit var adapter: RecibosPagingAdapter
    /**
     * Last search text, sent to the view model on every filtrarVentas call together with both
     * dates.
     */
    var lastSearch = ""
    var esTablet = false
    private var idReciboSeleccionado :String = ""
    private var idItemSeleccionado :String = ""
    /**
     * Set from outside through setModoRestringido; it only takes effect while supervisorAutorizado
     * is still false.
     */
    private var modoRestringido = false
    /**
     * Becomes true after a valid supervisor code and is never reset here, so
     * aplicarModoRestringido does nothing from then on.
     */
    private var supervisorAutorizado = false

    companion object {
        private const val TAG = "RecibosFragment"
        /**
         * The two request codes let onActivityResult tell the camera scanner result from the NFC
         * reader result.
         */
        private const val REQUEST_CODE_SUPERVISOR_SCANNER = 2001
        private const val REQUEST_CODE_NFC_SUPERVISOR = 2002

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getDatabase returns a nullable instance, and the !! makes a null database fail right
        // here.
        ventasDao = POSBerryRoomDatabase.getDatabase(requireContext())!!.ventasDao()
        clientesDao = POSBerryRoomDatabase.getDatabase(requireContext())!!.clientesDao()
        // The factory hands both DAOs to the view model, and scoping the provider to this fragment
        // keeps the same instance across configuration changes.
        viewModel = ViewModelProvider(
            this,
            RecibosViewModelFactory(ventasDao, clientesDao)
        ).get(RecibosViewModel::class.java)

    }

    /**
     * Clicks reach the host only after this is set; until then onReciboSelected calls nothing
     * because of the safe call.
     */
    fun setRecibosFragmentInterface(recibosFragmentInterface: RecibosFragmentInterface){
        this.recibosFragmentInterface = recibosFragmentInterface
    }

    interface RecibosFragmentInterface{
        fun onClick(recibo: Recibo?)
    }

    /**
     * Configura el modo restringido y lo aplica si la vista ya existe
     */
    fun setModoRestringido(restringido: Boolean) {
        // The flag is stored first so that, if the view does not exist yet, onViewCreated can
        // apply it at its end.
        this.modoRestringido = restringido
        if (_binding != null) {
            aplicarModoRestringido()
        }
    }

    /**
     * Aplica las restricciones de UI del modo restringido
     */
    private fun aplicarModoRestringido() {
        // When this is false nothing changes, so calling with false does not show controls that
        // were hidden earlier.
        if (modoRestringido && !supervisorAutorizado) {
            // Ocultar los controles de filtro
            binding.contentRecibos.buttonFechaInicio?.visibility = View.GONE
            binding.contentRecibos.buttonFechaFin?.visibility = View.GONE
            binding.contentRecibos.spinner2?.visibility = View.GONE
            binding.contentRecibos.editText?.visibility = View.GONE

            // Pre-chequear y ocultar el checkbox "Solo este PV"
            binding.contentRecibos.checkBoxSoloEstePV?.isChecked = true
            binding.contentRecibos.checkBoxSoloEstePV?.visibility = View.GONE

            // Configurar el ViewModel para modo restringido
            viewModel.setSoloEstePV(true)

            // Mostrar botón de autorización de supervisor
            binding.contentRecibos.cardAutorizarSupervisor?.visibility = View.VISIBLE
            binding.contentRecibos.btnAutorizarSupervisor?.setOnClickListener {
                solicitarCodigoSupervisor()
            }

            // Configurar el modo restringido en el ViewModel
            val vendedorId = LocalPOS.getLocalPOS().usuario
            viewModel.setModoRestringido(true, vendedorId)
        }
    }

    /**
     * Solicita código de supervisor para autorizar visualización de todas las ventas
     */
    private fun solicitarCodigoSupervisor() {
        Log.d(TAG, "Solicitando código de supervisor para ver ventas")
        val context = requireContext()

        // NFC is chosen only when nfcSupervisorDisponible allows it; otherwise the camera
        // ScannerActivity is opened in supervisor-code mode.
        if (nfcSupervisorDisponible()) {
            Log.d(TAG, "Usando NFC para código de supervisor")
            val intent = Intent(context, NFCSupervisorActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_NFC_SUPERVISOR)
        } else {
            Log.d(TAG, "Usando cámara ZXing")
            val intent = Intent(context, ScannerActivity::class.java).apply {
                putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            }
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_SCANNER)
        }
    }

    /**
     * Verifica si está disponible el scanner NFC para supervisores
     */
    private fun nfcSupervisorDisponible(): Boolean {
        val context = requireContext()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val cashlessHabilitado = preferences.getBoolean("cashless_enabled", false)
        val isClover = Globales.esClover()

        // Cashless must be enabled in preferences whatever the hardware, so a device with NFC but
        // cashless_enabled false still uses the camera.
        return cashlessHabilitado && (isClover || Globales.tieneNFC(context))
    }

    /**
     * Valida el código de supervisor y desbloquea todas las ventas
     */
    private fun validarCodigoSupervisor(codigoEscaneado: String) {
        Log.d(TAG, "Validando código de supervisor: $codigoEscaneado")
        // Validation runs on the IO dispatcher and returns a (valid, message) pair, then switches
        // to Main because the Toasts and view changes need the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val (esValido, mensaje) = Globales.validarCodigoSupervisor(
                requireContext(),
                codigoEscaneado,
                "actVerVentas"  // Permiso requerido
            )

            launch(Dispatchers.Main) {
                if (esValido) {
                    Log.d(TAG, "Supervisor autorizado: $mensaje")
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.supervisor_autorizado_ver_ventas),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Setting the flag before enabling the controls keeps a later
                    // aplicarModoRestringido call from hiding them again.
                    supervisorAutorizado = true
                    habilitarControlesCompletos()
                } else {
                    Log.w(TAG, "Código no válido: $mensaje")
                    Toast.makeText(
                        requireContext(),
                        mensaje ?: getString(R.string.codigo_supervisor_invalido),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Habilita los controles después de la validación del supervisor
     */
    fun habilitarControlesCompletos() {
        // Mostrar los controles de filtro
        binding.contentRecibos.spinner2?.visibility = View.VISIBLE
        binding.contentRecibos.editText?.visibility = View.VISIBLE
        binding.contentRecibos.checkBoxSoloEstePV?.visibility = View.VISIBLE
        binding.contentRecibos.checkBoxSoloEstePV?.isEnabled = true
        binding.contentRecibos.cardAutorizarSupervisor?.visibility = View.GONE

        // Desactivar el modo restringido en el ViewModel
        viewModel.setModoRestringido(false, "")

        // Recargar ventas
        filtrarVentas()
    }

    /**
     * Recibe el resultado del scanner de código de supervisor
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, and any non-OK result such as a cancelled scan, is ignored
        // without a message.
        when (requestCode) {
            REQUEST_CODE_SUPERVISOR_SCANNER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera scanner returns its code under the BARCODE extra.
                    val codigo = data?.getStringExtra("BARCODE")
                    if (codigo != null) {
                        Log.d(TAG, "Código escaneado con cámara: $codigo")
                        validarCodigoSupervisor(codigo)
                    } else {
                        Log.w(TAG, "No se recibió código de barras")
                        Toast.makeText(requireContext(), getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            REQUEST_CODE_NFC_SUPERVISOR -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The NFC activity returns the card UID under nfc_uid, and that UID is
                    // validated as the supervisor code.
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d(TAG, "NFC UID leído: $nfcUid")
                        validarCodigoSupervisor(nfcUid)
                    } else {
                        Log.w(TAG, "No se recibió NFC UID")
                        Toast.makeText(requireContext(), getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The comparison is by instance against the two pickers built in onViewCreated.
        if (view == datePickerDialogInicio) {
            // The picker's month is zero-based. For example, dayOfMonth 5 with monthOfYear 2 shows
            // 5/3/year on the button and stores year-03-05 before the UTC conversion.
            binding.contentRecibos.buttonFechaInicio.text = "Desde: " + dayOfMonth.toString() + "/" + (monthOfYear + 1).toString() + "/" + year.toString()
            fechaInicio = year.toString() + "-" + (monthOfYear + 1).toString().padStart(2, '0') + "-" + dayOfMonth.toString().padStart(2, '0')
            // true marks the start bound and false the end bound, with the POS time zone offset
            // applied by Globales.formatearFechaUTC.
            fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, LocalPOS.getLocalPOS().itimezoneoffset)
            filtrarVentas()
        }
        if (view == datePickerDialogFin) {
            binding.contentRecibos.buttonFechaFin.text = "Hasta: " + dayOfMonth.toString() + "/" + (monthOfYear + 1).toString() + "/" + year.toString()
            fechaFin = year.toString() + "-" + (monthOfYear + 1).toString().padStart(2, '0') + "-" + dayOfMonth.toString().padStart(2, '0')
            fechaFin = Globales.formatearFechaUTC(fechaFin, false, LocalPOS.getLocalPOS().itimezoneoffset)
            filtrarVentas()
        }
    }

    /**
     * Muestra el shimmer placeholder.
     */
    private fun mostrarShimmer() {
        // The refresh load-state listener calls this and ocultarShimmer, so the list is hidden
        // while a refresh is loading.
        binding.contentRecibos.shimmerLayout!!.startShimmer()
        binding.contentRecibos.shimmerLayout.visibility = View.VISIBLE
        binding.contentRecibos.recyclerview.visibility = View.GONE
    }

    /**
     * Oculta el shimmer placeholder y muestra la lista.
     */
    private fun ocultarShimmer() {
        binding.contentRecibos.shimmerLayout!!.stopShimmer()
        binding.contentRecibos.shimmerLayout.visibility = View.GONE
        binding.contentRecibos.recyclerview.visibility = View.VISIBLE
    }

    /**
     * Pushes search, start and end into the view model in that order, and the view model reacts to
     * each setter.
     */
    fun filtrarVentas() {
        try{
            viewModel.setSearchTerm(lastSearch)
            viewModel.setFechaDesde(fechaInicio)
            viewModel.setFechaHasta(fechaFin)
        }catch (e: Exception){

        }
    }


    /**
     * position is the spinner index from list_dates_values: 0 today, 1 current week, 2 current
     * month, 3 previous month, 4 custom.
     */
    fun cambiarFecha(position: Int){
        try {

            val itimezoneoffset = LocalPOS.getLocalPOS().itimezoneoffset
            // Only whole hours are shown here, for example an offset of -5 gives GMT-5 and 3 gives
            // GMT+3.
            val timezone = String.format("GMT%+d", itimezoneoffset)
            val cal = Calendar.getInstance(TimeZone.getTimeZone(timezone))
            // Year, month and day are read before the loop below moves cal back, so they keep
            // today's values.
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val maxDaysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Retroceder hasta el inicio de la semana según la configuración regional
            while (cal.get(Calendar.DAY_OF_WEEK) != cal.firstDayOfWeek) {
                cal.add(Calendar.DAY_OF_MONTH, -1)
            }
            // This day may fall in the previous month, and case 1 therefore takes the year and
            // month from the moved cal instead of from today's values.
            val firstDayOfWeek = cal.get(Calendar.DAY_OF_MONTH)
            when (position) {
                0 -> { // Hoy
                    val dateStr = formatFecha(year, month , day)
                    fechaInicio = Globales.formatearFechaUTC(dateStr, true, itimezoneoffset)
                    fechaFin = Globales.formatearFechaUTC(dateStr, false, itimezoneoffset)
                    binding.contentRecibos.buttonFechaInicio?.visibility = View.GONE
                    binding.contentRecibos.buttonFechaFin?.visibility = View.GONE
                }
                1 -> { // Semana actual
                    fechaInicio = formatFecha(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), firstDayOfWeek)
                    fechaFin = formatFecha(year, month, day)
                    fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, itimezoneoffset)
                    fechaFin = Globales.formatearFechaUTC(fechaFin, false, itimezoneoffset)
                    binding.contentRecibos.buttonFechaInicio?.visibility = View.GONE
                    binding.contentRecibos.buttonFechaFin?.visibility = View.GONE
                }
                2 -> { // Mes actual
                    // The current month runs from day 1 to today.
                    fechaInicio = formatFecha(year, month, 1)
                    fechaFin = formatFecha(year, month, day)
                    fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, itimezoneoffset)
                    fechaFin = Globales.formatearFechaUTC(fechaFin, false, itimezoneoffset)
                    binding.contentRecibos.buttonFechaInicio?.visibility = View.GONE
                    binding.contentRecibos.buttonFechaFin?.visibility = View.GONE
                }
                3 -> { // Mes anterior
                    // Setting the day to 1 before going back a month avoids the day being clamped,
                    // for example from 31 to 30. The add also rolls January back to December of
                    // the previous year, which is why the year is read from cal afterwards.
                    cal.set(year, month, 1)
                    cal.add(Calendar.MONTH, -1)
                    val prevMonth = cal.get(Calendar.MONTH) // 0-indexed
                    // The actual length of the previous month, so the end bound lands on its last
                    // day (28, 29, 30 or 31).
                    val prevMonthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                    fechaInicio = formatFecha(cal.get(Calendar.YEAR), prevMonth, 1)
                    fechaFin = formatFecha(cal.get(Calendar.YEAR), prevMonth, prevMonthDays)
                    fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, itimezoneoffset)
                    fechaFin = Globales.formatearFechaUTC(fechaFin, false, itimezoneoffset)
                    binding.contentRecibos.buttonFechaInicio?.visibility = View.GONE
                    binding.contentRecibos.buttonFechaFin?.visibility = View.GONE
                }
                // Only shows the pickers; the current dates stay in place until a picker calls
                // onDateSet, which then filters.
                4 -> { // Personalizado
                    binding.contentRecibos.buttonFechaInicio?.visibility = View.VISIBLE
                    binding.contentRecibos.buttonFechaFin?.visibility = View.VISIBLE
                }
            }

            // Filtra salvo en el caso personalizado
            if (position != 4) {
                Log.d("FECHAS", "fechaInicio: $fechaInicio")
                Log.d("FECHAS", "fechaFin: $fechaFin")
                filtrarVentas()
            }
        }catch (e: Exception){
            Log.e("FECHAS", "Error en cambiarFecha: ${e.message}", e)
        }
    }

    /**
     * Converts a zero-based month and zero-pads each part, so formatFecha(year, 0, 5) ends in
     * -01-05.
     */
    private fun formatFecha(year: Int, month: Int, day: Int): String {
        return String.format("%04d-%02d-%02d", year, month + 1, day)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        _binding = FragmentRecibosBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spinner = view.findViewById(R.id.spinner2)
        // The entries of list_dates_values must line up with the positions handled in
        // cambiarFecha.
        spinner.adapter = ArrayAdapter.createFromResource(
            this.requireContext(),
            R.array.list_dates_values,
            android.R.layout.simple_spinner_dropdown_item
        )

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Every selection, including the spinner's initial one, goes through cambiarFecha,
                // which sets the dates and filters.
                cambiarFecha(position)
            }

        }

        // Both dialogs use this fragment as their listener, and onDateSet tells them apart.
        datePickerDialogInicio = DatePickerDialog.newInstance(this)
        datePickerDialogInicio.setThemeDark(false)
        datePickerDialogInicio.showYearPickerFirst(false)
        datePickerDialogInicio.setTitle(getString(R.string.fecha_desde))

        datePickerDialogFin = DatePickerDialog.newInstance(this)
        datePickerDialogFin.setThemeDark(false)
        datePickerDialogFin.showYearPickerFirst(false)
        datePickerDialogFin.setTitle(getString(R.string.fecha_hasta))

        binding.contentRecibos.buttonFechaInicio.setOnClickListener {
            // Shown with the activity's fragment manager under separate tags for start and end.
            datePickerDialogInicio.show(requireActivity().supportFragmentManager, "DatePickerDialogInicio")
        }

        binding.contentRecibos.buttonFechaFin.setOnClickListener {
            datePickerDialogFin.show(requireActivity().supportFragmentManager, "DatePickerDialogFin")
        }

        val reciboItemCallback = RecibosPagingAdapter.Companion
        val itemClickedListener = object: RecibosPagingAdapter.ReciboSelectedListener{
            override fun onReciboSelected(recibo: Recibo) {
                this@RecibosFragment.recibosFragmentInterface?.onClick(recibo)
            }
        }
        // The listener passes the tapped receipt on to the host interface.
        adapter = RecibosPagingAdapter(requireContext(), itemClickedListener)
        binding.contentRecibos.recyclerview.adapter = adapter
        binding.contentRecibos.recyclerview.layoutManager = LinearLayoutManager(requireContext())
        // Collection is tied to the view lifecycle and stops in onDestroyView. collectLatest drops
        // an unfinished submit when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ventasFlow.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }


        // Configurar el listener de refresh para mostrar shimmer
        adapter.addLoadStateListener { loadState ->
            if (loadState.refresh is LoadState.Loading) {
                mostrarShimmer()
            } else {
                ocultarShimmer()
            }
        }

        // Sends the initial search and dates so the list loads before any user input.
        filtrarVentas()

        val editText = view.findViewById<EditText>(R.id.editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each change cancels the pending timer and schedules a new one for 100 ms. Typing abc
            // quickly therefore filters once, with abc. The task runs on the Timer's thread, so it
            // moves to the UI thread before reading the text and filtering.
            override fun afterTextChanged(s: Editable?) {
                if (timer != null) {
                    timer!!.cancel()
                }
                timer = Timer()
                timer!!.schedule(object : TimerTask() {
                    override fun run() {
                        requireActivity().runOnUiThread {
                            lastSearch = s?.toString() ?: ""
                            filtrarVentas()
                        }
                    }
                }, 100)
            }
        })

        val checkBoxSoloEstePV = view.findViewById<CheckBox>(R.id.checkBoxSoloEstePV)
        // Checked by default, and every later toggle is sent to the view model's point-of-sale
        // filter.
        checkBoxSoloEstePV.isChecked = true
        checkBoxSoloEstePV.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSoloEstePV(isChecked)
        }

        // Aplicar modo restringido si fue configurado antes de la vista
        aplicarModoRestringido()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references; binding must not be used after this.
        _binding = null
    }
}
