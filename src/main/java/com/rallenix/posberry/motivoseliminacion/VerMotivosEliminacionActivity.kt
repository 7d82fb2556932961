package com.rallenix.posberry.motivoseliminacion

import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityVerMotivosEliminacionBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerMotivosEliminacionActivity : BaseActivity() {
    private val calendar = Calendar.getInstance()
    lateinit var binding: ActivityVerMotivosEliminacionBinding
    private lateinit var etFechaDesde: EditText
    private lateinit var etFechaHasta: EditText
    private lateinit var btnBuscar: MaterialButtonSound

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerMotivosEliminacionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val topAppBar: MaterialToolbar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()
        // Agregar listener para el botón de navegación del MaterialToolbar
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed() // Acción para el botón de regreso
        }

        // Color principal y color de texto de contraste para la cabecera
        val primaryColor = Globales.getPrimaryColor(this) // Obtén el color primario
        val contrastTextColor = Globales.getContrastTextColor(primaryColor) // Calcula el color de texto de contraste

// Obtener los elementos
        val linearLabelRV: ConstraintLayout = findViewById(R.id.linearLabelRV)
        val tvFecha: TextView = findViewById(R.id.tvDate)
        val tvMesa: TextView = findViewById(R.id.tvTable)
        val tvLinea: TextView = findViewById(R.id.tvLinea)
        val tvMotivo: TextView = findViewById(R.id.tvMotivo)
        val tvOperador: TextView = findViewById(R.id.tvOperador)

        // The header row uses the primary colour with a contrasting text colour so the column
        // labels stay readable for any theme colour.
        linearLabelRV.setBackgroundColor(primaryColor)
        tvFecha.setTextColor(contrastTextColor)
        tvMesa.setTextColor(contrastTextColor)
        tvLinea.setTextColor(contrastTextColor)
        tvMotivo.setTextColor(contrastTextColor)
        tvOperador.setTextColor(contrastTextColor)

        // We initialize the EditText fields.
        etFechaDesde = findViewById(R.id.etFechaDesde)
        etFechaHasta = findViewById(R.id.etFechaHasta)
        // The query button to get the data
        btnBuscar = findViewById(R.id.btnBuscar)

        setDefaultDates()

        // Set DatePickers on_click_listeners
        setDatePickerOnClickListener(etFechaDesde)
        setDatePickerOnClickListener(etFechaHasta)

        binding.rvVerMotivos.layoutManager = LinearLayoutManager(this)

        btnBuscar.setOnClickListener {
            // We obtain the selected values
            val fechaDesde = etFechaDesde.text.toString()
            val fechaHasta = etFechaHasta.text.toString()

            // Validate that the date fields are not empty
            if (fechaDesde.isEmpty() || fechaHasta.isEmpty()) {
                // Show failure message
                Toast.makeText(this, "Por favor, ingrese ambas fechas.", Toast.LENGTH_SHORT).show()
            } else {
                Log.d("VerMotivosEliminacion", "Fecha Desde: $fechaDesde")
                Log.d("VerMotivosEliminacion", "Fecha Hasta: $fechaHasta")

                // We get the database instance and the DAO
                val db = POSBerryRoomDatabase.getDatabase(this)!!
                val dao = db.pedidositemseliminadosDao()

                // We format the dates correctly
                val formatedDateDesde = Globales.toISOString(Globales.fromCalendar(fechaDesde) ?: Date()) // Usa la fecha actual si es null
                val formatedDateHasta = Globales.toISOString(Globales.fromCalendar(fechaHasta) ?: Date()) // Usa la fecha actual si es null

                Log.d("VerMotivosEliminacion", "Fecha Desde Formateada: $formatedDateDesde")
                Log.d("VerMotivosEliminacion", "Fecha Hasta Formateada: $formatedDateHasta")

                // We get the data
                lifecycleScope.launch {
                    // The Room query runs on the IO dispatcher so the main thread is not blocked;
                    // Room refuses main-thread queries unless told otherwise.
                    val pedidositemseliminadosList = withContext(Dispatchers.IO) {
                        dao.obtener(formatedDateDesde, formatedDateHasta) // Obtener los datos filtrados
                    }
                    Log.d("VerMotivosEliminacion", "Datos obtenidos: ${pedidositemseliminadosList.size} elementos")

                    // We print the objects to check information
                    pedidositemseliminadosList.forEach { pedido ->
                        Log.d("VerMotivosEliminacion", pedido.toString())
                    }

                    // We assign the data to the RecyclerView adapter
                    val adapter = VerMotivosAdapter( pedidositemseliminadosList)
                    binding.rvVerMotivos.adapter = adapter
                    Log.d("VerMotivosEliminacion", "Adaptador asignado al RecyclerView")
                }
            }
        }

        // Configurar el listener de clic del toolbar
        binding.topAppBar.setOnClickListener {
            onBackPressed() // Acción para el botón de regreso
        }
    }

    /**
     * Fills both fields with today's date and the next day in dd/MM/yyyy, the same pattern the
     * picker writes. It borrows the shared calendar field, so the day is added and then taken away
     * again; without the second step the calendar would stay one day ahead.
     */
    private fun setDefaultDates() {

        val formatodate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // Establecer fecha de inicio como hoy
        etFechaDesde.text = Editable.Factory.getInstance().newEditable(formatodate.format(calendar.time))
        // Establecer fecha final como mañana
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        etFechaHasta.text = Editable.Factory.getInstance().newEditable(formatodate.format(calendar.time))

        // Reset the calendar to the current date
        calendar.add(Calendar.DAY_OF_YEAR, -1)
    }

    private fun setDatePickerOnClickListener(editTextFecha: EditText) {
        editTextFecha.setOnClickListener {
            showDatePickerDialog(editTextFecha)
        }
    }

    private fun showDatePickerDialog(editTextFecha: EditText) {
        // Calendar constraints, without date limits
        val constraintsBuilder = CalendarConstraints.Builder()

        // Now we create the calendar and apply the constraints.
        val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.seleccione_una_fecha))
            .setCalendarConstraints(constraintsBuilder.build())

        val datePicker = datePickerBuilder.build()

        // The picker hands back epoch milliseconds, which overwrite the shared calendar, so after
        // a pick it holds the picked date rather than the current time.
        datePicker.addOnPositiveButtonClickListener { selection ->
            // Establecer la fecha seleccionada en el EditText
            calendar.timeInMillis = selection

            // Usar SimpleDateFormat para formatear la fecha
            val formatodate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            val dateAdd = formatodate.format(calendar.time)
            editTextFecha.text = Editable.Factory.getInstance().newEditable(dateAdd)
        }

        datePicker.addOnCancelListener {
            // Sin acción al cancelar
        }

        // Every tap on a date field builds and shows a fresh picker; the tag only names the
        // fragment.
        datePicker.show(supportFragmentManager, "DATE_PICKER")
    }
}
