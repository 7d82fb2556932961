/*
 * Shows purchase documents for a date range and narrows them with a search box. A spinner choice
 * goes to cambiarFecha, and either date picker goes to onDateSet; both set fechaInicio and
 * fechaFin through Globales.formatearFechaUTC with the POS timezone offset, then call
 * filtrarVentas. filtrarVentas loads the range on Dispatchers.IO, turns each row into a Compra in
 * recibos, and then calls filter. filter applies lastSearch and pushes the result to the adapter
 * on the UI thread. Typing in the search box waits 100 ms for edits to stop before it runs filter.
 */
package com.rallenix.posberry.compras

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Compras
import com.rallenix.posberry.database.ComprasDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProveedoresDao
import com.rallenix.posberry.databinding.FragmentComprasBinding
import com.rallenix.posberry.recibos.ComprasListAdapter
import com.mikepenz.iconics.Iconics
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Both date pickers report to onDateSet through this listener, which tells them apart by instance
 * identity.
 */
class ComprasFragment : Fragment(), DatePickerDialog.OnDateSetListener {

    var esTablet = false
    private var _binding: FragmentComprasBinding? = null

    private lateinit var comprasDao: ComprasDao
    private lateinit var proveedoresDao: ProveedoresDao
    private lateinit var localPOS: LocalPOS
    private lateinit var adapter: ComprasListAdapter

    /**
     * compras holds the raw rows of the latest load. recibos holds the same rows as Compra,
     * unfiltered, and filter always starts from it.
     */
    private var compras: List<Compras> = emptyList()
    private var recibos: MutableList<Compra> = ArrayList()

    /**
     * Both bounds start as the first ten characters of Globales.nowString(), and the first
     * filtrarVentas call in onViewCreated uses them as they are.
     */
    private var fechaInicio = Globales.nowString().substring(0..9)
    private var fechaFin = fechaInicio


    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    private lateinit var datePickerDialogInicio: DatePickerDialog
    private lateinit var datePickerDialogFin: DatePickerDialog

    /**
     * monthOfYear is zero-based, hence the +1. Padding gives fixed-width parts, so month index 0
     * with day 7 becomes "-01-07".
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        // The button shows the local d/M/y label, but the stored bound is the UTC-converted
        // string.
        if (view == datePickerDialogInicio) {
            val fecha = "Desde: $dayOfMonth/${monthOfYear + 1}/$year"
            fechaInicio = "$year-${(monthOfYear + 1).toString().padStart(2, '0')}-${
                dayOfMonth.toString().padStart(2, '0')
            }"

            binding.buttonFechaInicio.setText(fecha)

            // In this class the boolean is true for a start bound and false for an end bound.
            fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, LocalPOS.getLocalPOS().itimezoneoffset)

            // Each picker change reloads at once, and the other bound keeps its previous value.
            filtrarVentas()
        }
        if (view == datePickerDialogFin) {
            val fecha = "Hasta: $dayOfMonth/${monthOfYear + 1}/$year"
            fechaFin = "$year-${(monthOfYear + 1).toString().padStart(2, '0')}-${
                dayOfMonth.toString().padStart(2, '0')
            }"
            binding.buttonFechaFin.setText(fecha)


            fechaFin = Globales.formatearFechaUTC(fechaFin, false, LocalPOS.getLocalPOS().itimezoneoffset)

            filtrarVentas()
        }

    }
    private lateinit var spinner: Spinner
    /**
     * Receives tapped rows. The adapter callback in onViewCreated uses it with !!, so it must be
     * set through setComprasFragmentInterface before any row is tapped.
     */
    internal var comprasFragmentInterface : ComprasFragmentInterface? = null

    fun setComprasFragmentInterface(comprasFragmentInterface: ComprasFragmentInterface) {
        this.comprasFragmentInterface = comprasFragmentInterface
    }

    public interface ComprasFragmentInterface{
        fun onClick(compra: Compra?)
    }

    /**
     * Set by the debounced text watcher; an empty string makes filter show all of recibos.
     */
    var lastSearch : String = ""
    /**
     * filter runs on whichever thread calls it, which is the IO dispatcher when called from
     * filtrarVentas. Only the adapter update is posted to the UI thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun filter(){
        if (lastSearch.length>0){
            val ventasFiltradas = ArrayList<Compra>()
            for(compra in recibos){
                // A row matches if any test passes. The tests are: "pv " plus idPV contains the
                // lowercased search, the client name contains it ignoring case, an all-digit
                // search equals numero without its first character, numero equals it exactly, the
                // total's text contains it, tipo equals it ignoring case, or hora contains it. For
                // example, "12" matches numero "#12" and any total whose text contains "12".
                if ( ("pv "+compra.idPV).contains(lastSearch.lowercase()) ||
                    ((compra.cliente.lowercase().contains(lastSearch.lowercase()))) ||
                    (TextUtils.isDigitsOnly(lastSearch) && lastSearch.toIntOrNull()?.let { compra.numero.substring(1).toInt() == it } == true) ||
                    (compra.numero == lastSearch) ||
                    (compra.total.toString().contains(lastSearch)) ||
                    (compra.tipo.lowercase() == lastSearch.lowercase()) ||
                    (compra.hora.contains(lastSearch.lowercase()))
                ){
                    ventasFiltradas.add(compra)
                }
            }
            requireActivity().runOnUiThread {
                adapter.setCompras(ventasFiltradas.toMutableList())
            }
        }
        else{
            requireActivity().runOnUiThread {
                // The adapter gets recibos itself, not a copy.
                adapter.setCompras(recibos)
            }
        }
    }


    /**
     * Hides the list while a load runs. Nothing happens if the fragment has no activity.
     */
    private fun mostrarShimmer() {
        activity?.runOnUiThread {
            binding.shimmerLayout.startShimmer()
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
        }
    }

    fun ocultarShimmer() {
        activity?.runOnUiThread {
            // The view may have been destroyed by the time the posted block runs. onDestroyView
            // nulls _binding, so the block returns early.
            if (_binding == null) return@runOnUiThread
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
        }
    }



    /**
     * timer debounces search input, and cargaJob is the load currently running.
     */
    private var timer: Timer? = null
    private var cargaJob: Job? = null

    @SuppressLint("Range")
    private fun filtrarVentas(){
        mostrarShimmer()
        // A new range replaces any load still in progress.
        cargaJob?.cancel()
        cargaJob = lifecycleScope.launch(Dispatchers.IO){

            compras = comprasDao.traerComprasParaRecibos(fechaInicio, fechaFin)
            Log.d("COMPRAS", compras.size.toString())
            Log.d("COMPRAS", "Inicio: $fechaInicio")
            Log.d("COMPRAS", "Fin: $fechaFin")

            val lista = ArrayList<Compra>()
            for (v in compras) {
                // Each purchase needs its own supplier lookup for name and VAT condition.
                val proveedor = proveedoresDao.traerProveedor(v.idproveedor)

                // fdocumento is parsed as ISO-8601 UTC and reformatted for the ticket. If parsing
                // fails, dia is an empty string.
                val dia = Globales.fromISO8601UTC(v.fdocumento!!)?.let {
                    Globales.toFechaTicket(it)
                } ?: ""
                val mes = dia.substring(0..7)
                val fecha = v.fdocumento!!.substring(0..9)
                // The sign of the total depends on iaplicstock: -1 keeps rtotbruto, and any other
                // value negates it, so rtotbruto 100 with iaplicstock 1 shows -100. For types
                // starting with "N", the point of sale is idncpv; otherwise it is idpv. If that
                // value is 0, the local POS idPV is used instead.
                lista.add(
                    Compra(
                        v.id,
                        if (v.iaplicstock==-1) v.rtotbruto!! else -v.rtotbruto!!,
                        dia,
                        "",
                        "#${v.idnumdoc}",
                        v.idtipodoc,
                        false,
                        null,
                        null,
                        null,
                        if (v.idtipodoc.startsWith("N")) if (v.idncpv != 0) v.idncpv!! else LocalPOS.getLocalPOS().idPV else
                            if (v.idpv!=0) v.idpv else LocalPOS.getLocalPOS().idPV,
                        v.idnumdoc,
                        0,
                        null,
                        v.rtotneto!!,
                        v.rtotdescuento?:0.00,
                        v.rtotimpuestos?:0.0,
                        proveedor?.srazonsocial?:"",
                        proveedor?.scondicioniva?:"", fecha = v.fcarga!!
                    )
                )
            }
            // If a newer filtrarVentas cancelled this job, this throws and the stale list never
            // replaces recibos.
            ensureActive()
            recibos = lista
            // This second coroutine is not tracked by cargaJob. ocultarShimmer and filter post
            // their UI work to the UI thread themselves.
            lifecycleScope.launch(Dispatchers.IO) {
                ocultarShimmer()
                filter()
            }
        }
    }



    /**
     * Sets the range for a spinner position. Positions 0 to 3 compute both bounds and reload;
     * position 4 only reveals the picker buttons.
     */
    fun cambiarFecha(position: Int){
        try {
            // Obtener el offset desde el POS local y convertirlo a string para TimeZone (ej: "GMT-3")
            val offsetHoras = LocalPOS.getLocalPOS().itimezoneoffset
            // An offset of -3 becomes "GMT-3", so the calendar reads the current day in the POS
            // zone rather than the device zone.
            val offsetString = String.format("GMT%+d", offsetHoras)

            // Obtener Calendar usando el huso correcto
            val calendario = java.util.Calendar.getInstance(TimeZone.getTimeZone(offsetString))

            val año = calendario.get(Calendar.YEAR)
            val mes = calendario.get(Calendar.MONTH)
            val dia = calendario.get(Calendar.DAY_OF_MONTH)
            val ultimoDiaMes = calendario.getActualMaximum(Calendar.DAY_OF_MONTH)

            // Obtener fecha de inicio de semana local
            while (calendario.get(Calendar.DAY_OF_WEEK) != calendario.firstDayOfWeek) {
                // This walks back to the locale's first day of the week and leaves calendario
                // there. Case 1 reads the year and month from it, so a week that began in the
                // previous month starts in that month.
                calendario.add(Calendar.DATE, -1)
            }
            val diaInicioSemana = calendario.get(Calendar.DAY_OF_MONTH)

            // Each computed bound is first a local yyyy-MM-dd and is then converted with the
            // offset, the same way onDateSet does it.
            when (position) {
                0 -> { // Hoy
                    fechaInicio = formatDate(año, mes, dia)
                    fechaFin = formatDate(año, mes, dia)
                    fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, offsetHoras)
                    fechaFin = Globales.formatearFechaUTC(fechaFin, false, offsetHoras)

                    binding.buttonFechaInicio?.visibility = View.GONE
                    binding.buttonFechaFin?.visibility = View.GONE
                }

                1 -> { // Esta semana
                    fechaInicio = formatDate(calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), diaInicioSemana)
                    fechaFin = formatDate(año, mes, dia)
                    fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, offsetHoras)
                    fechaFin = Globales.formatearFechaUTC(fechaFin, false, offsetHoras)

                    binding.buttonFechaInicio?.visibility = View.GONE
                    binding.buttonFechaFin?.visibility = View.GONE
                }

                2 -> { // Este mes
                    fechaInicio = formatDate(año, mes, 1)
                    fechaFin = formatDate(año, mes, dia)
                    fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, offsetHoras)
                    fechaFin = Globales.formatearFechaUTC(fechaFin, false, offsetHoras)

                    binding.buttonFechaInicio?.visibility = View.GONE
                    binding.buttonFechaFin?.visibility = View.GONE
                }

                3 -> { // Último mes
                    // Starts from the first day of the current month, and the year is read after
                    // the shift, so January rolls back to December of the previous year.
                    calendario.set(año, mes, 1)
                    calendario.add(Calendar.MONTH, -1)
                    val mesAnterior = calendario.get(Calendar.MONTH)
                    val primerDiaMesAnterior = 1
                    // The maximum is read after the shift, so it is the length of the previous
                    // month, for example 29 for a leap-year February.
                    val ultimoDiaMesAnterior = calendario.getActualMaximum(Calendar.DAY_OF_MONTH)

                    fechaInicio = formatDate(calendario.get(Calendar.YEAR), mesAnterior, primerDiaMesAnterior)
                    fechaFin = formatDate(calendario.get(Calendar.YEAR), mesAnterior, ultimoDiaMesAnterior)
                    fechaInicio = Globales.formatearFechaUTC(fechaInicio, true, offsetHoras)
                    fechaFin = Globales.formatearFechaUTC(fechaFin, false, offsetHoras)

                    binding.buttonFechaInicio?.visibility = View.GONE
                    binding.buttonFechaFin?.visibility = View.GONE
                }

                4 -> { // Personalizado
                    binding.buttonFechaInicio?.visibility = View.VISIBLE
                    binding.buttonFechaFin?.visibility = View.VISIBLE
                }
            }

            // Custom range does not reload here. The range only changes when a picker reports a
            // date.
            if (position != 4) {
                Log.d("FECHAS", "fechaInicio: $fechaInicio")
                Log.d("FECHAS", "fechaFin: $fechaFin")
                filtrarVentas()
            }
        } catch (e: Exception) {
            Log.e("FECHAS", "Error en cambiarFecha: ${e.message}", e)
        }
    }


    // Método auxiliar para formatear fechas
    private fun formatDate(año: Int, mes: Int, dia: Int): String {
        // mes is zero-based like Calendar.MONTH, so (y, 0, 7) yields "y-01-07" with the year
        // padded to four digits.
        return String.format("%04d-%02d-%02d", año, mes + 1, dia)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComprasBinding.inflate(inflater, container, false)
        return binding.root
    }


    @SuppressLint("Range")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The selection is set before the listener is attached.
        spinner = view.findViewById(R.id.spinner2)
        spinner.adapter = ArrayAdapter.createFromResource(
            Iconics.applicationContext,
            R.array.list_dates_values,
            android.R.layout.simple_spinner_dropdown_item
        )
        spinner.setSelection(1)


        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = TODO("not implemented")

            override fun onItemSelected( parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                cambiarFecha(position)
            }
        }


        datePickerDialogInicio = DatePickerDialog.newInstance(this)
        datePickerDialogInicio.isThemeDark = false
        datePickerDialogInicio.showYearPickerFirst(false)
        datePickerDialogInicio.setTitle("Fecha Desde")

        datePickerDialogFin = DatePickerDialog.newInstance(this)
        datePickerDialogFin.isThemeDark = false
        datePickerDialogFin.showYearPickerFirst(false)
        datePickerDialogFin.setTitle("Fecha Hasta")

        binding.buttonFechaInicio.setOnClickListener {
            datePickerDialogInicio.show(requireActivity().supportFragmentManager, "DatePickerDialogInicio")
        }
        binding.buttonFechaFin.setOnClickListener {
            datePickerDialogFin.show(requireActivity().supportFragmentManager, "DatePickerDialogFin")
        }


        // Both DAOs come from the same database instance returned by getDatabase, asserted
        // non-null.
        comprasDao = POSBerryRoomDatabase.getDatabase(requireContext())!!.comprasDao()
        proveedoresDao = POSBerryRoomDatabase.getDatabase(requireContext())!!.proveedoresDao()


        adapter = ComprasListAdapter(requireContext())
        adapter.setCompraSelectedListener(object : ComprasListAdapter.CompraSelectedListener {
            override fun onCompraSelected(compra: Compra) {
                comprasFragmentInterface!!.onClick(compra)
            }
        })

        val recyclerview = binding.recyclerview
        recyclerview.adapter = adapter
        recyclerview.layoutManager = LinearLayoutManager(requireContext())


        // This first load uses whatever bounds the fields hold at this point.
        filtrarVentas()


        val editText : EditText = view.findViewById(R.id.editText)
        editText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit cancels the pending timer, so filter runs 100 ms after the last keystroke.
            // TimerTask runs on the timer's own thread, so the work is posted to the UI thread.
            override fun afterTextChanged(editable: Editable?) {
                timer?.cancel()
                timer = Timer()

                timer!!.schedule(object : TimerTask() {
                    override fun run() {
                        requireActivity().runOnUiThread {
                            lastSearch = editable?.toString() ?: ""
                            filter()
                        }
                    }
                }, 100)

            }

        })

    }

    /**
     * Clearing _binding here is what the guard in ocultarShimmer checks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
