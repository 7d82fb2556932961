package com.rallenix.posberry.kiosco.turnos

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.KioscoBaseActivity
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.ventas.VentaViewModel

import java.util.Calendar

/**
 * Actividad para reservar turnos - Selección de horario
 * Permite al cliente seleccionar un horario para su turno
 * Marca como deshabilitados los horarios pasados y en período de descanso
 */
class ReservarTurnosActivity : KioscoBaseActivity() {

    /**
     * Null until a slot is chosen. Continue refuses to navigate while it is null, and a disabled
     * slot is never stored here.
     */
    private var selectedTimeSlot: String? = null
    /**
     * Keeps configuration order and includes disabled slots. Grid positions and the
     * first-available search follow this order.
     */
    private val timeSlots = mutableListOf<String>()
    /**
     * Filled by populateTimeSlots. Lookups before that return null and are skipped.
     */
    private val timeSlotsViews = mutableMapOf<String, CardView>() // Mapeo de horario a su vista
    private val disabledTimeSlots = mutableSetOf<String>() // Horarios deshabilitados (pasados o en descanso)
    /**
     * A null from getDisponibilidadTurno is kept here and displayed as 0.
     */
    private val availableSpots = mutableMapOf<String, Int?>() // Lugares disponibles por horario

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservar_turnos)

        // The order matters. Slots and disabled flags must exist before the grid is built, the
        // grid views must exist before a slot is selected, and selection runs after the
        // translations so its detail text replaces the generic prompt.
        generateTimeSlots()
        setupUI()
        aplicarTraducciones()
        populateTimeSlots()
        selectFirstAvailableSlot()
    }

    /**
     * Aplica las traducciones a los textos de la interfaz.
     */
    private fun aplicarTraducciones() {
        val t = KioscoTranslationManager.getTurnos()

        // Header
        findViewById<TextView>(R.id.tvHeaderTitle)?.text = t.reservaTitulo

        // Panel lateral
        findViewById<TextView>(R.id.tvSelectedTime)?.text = t.seleccionaHorario
        findViewById<TextView>(R.id.tvTimeSlotsLabel)?.text = t.horariosDisponibles
        findViewById<TextView>(R.id.tvContinuar)?.text = t.continuar
    }

    /**
     * Genera los horarios del día actual según TurnosConfig.
     * Marca como deshabilitados los horarios pasados y en período de descanso.
     */
    private fun generateTimeSlots() {
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)
        // Minutes since midnight, e.g. 14:30 gives 870.
        val currentTimeInMinutes = currentHour * 60 + currentMinute
        
        // Obtener los horarios desde configuración
        val horariosIntervalos = TurnosConfig.generarHorariosTurnos(this)
        
        for (timeSlot in horariosIntervalos) {
            // Agregar todos los horarios al array
            timeSlots.add(timeSlot)
            
            // Verificar si el horario está deshabilitado:
            // 1. Horario pasado
            // 2. Período de descanso
            val slotTimeInMinutes = TurnosConfig.horarioToMinutos(timeSlot)
            // A slot equal to the current minute counts as past, e.g. "14:30" at 14:30 is
            // disabled.
            val isPastTime = slotTimeInMinutes <= currentTimeInMinutes
            val isRestPeriod = TurnosConfig.esPeriodoDescanso(this, timeSlot)
            
            // Marcar como deshabilitado si es pasado o período de descanso
            if (isPastTime || isRestPeriod) {
                disabledTimeSlots.add(timeSlot)
            }
            
            // Obtener disponibilidad del turno
            // Solo si no está en período de descanso (los períodos de descanso no se pueden reservar)
            if (!isRestPeriod) {
                val turnoKey = TurnosManager.generarKeyTurnoHoy(timeSlot)
                val disponibilidad = TurnosManager.getDisponibilidadTurno(this, turnoKey)
                availableSpots[timeSlot] = disponibilidad
            } else {
                // Período de descanso: 0 lugares disponibles
                availableSpots[timeSlot] = 0
            }
        }
        
        // No filtrar: mantener todos los horarios para mostrarlos deshabilitados
    }

    private fun setupUI() {
        // Botón volver
        findViewById<View>(R.id.btnBack)?.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            onBackPressed()
        }

        // Botón continuar
        findViewById<View>(R.id.btnContinuar)?.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            if (selectedTimeSlot != null) {
                // Navegar a la actividad de cantidad de turnos
                val intent = Intent(this, CantidadTurnosActivity::class.java)
                intent.putExtra("HORARIO_RESERVA", selectedTimeSlot)
                intent.putExtra("ES_RESERVA", true) // Indicar que es reserva
                startActivity(intent)
                // Transición suave
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                Toast.makeText(this, KioscoTranslationManager.getTurnos().errorSeleccionaHorario, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun populateTimeSlots() {
        val container = findViewById<GridLayout>(R.id.gridTimeSlots)
        container.removeAllViews()

        // Configurar GridLayout con mayor separación entre filas y columnas
        val columnCount = 4
        // Ceiling division, e.g. 10 slots give (10 + 3) / 4 = 3 rows.
        val rowCount = (timeSlots.size + columnCount - 1) / columnCount // Calcular número de filas necesario
        container.columnCount = columnCount
        container.rowCount = rowCount

        timeSlots.forEachIndexed { index, timeSlot ->
            val slotView = createTimeSlotView(timeSlot)
            
            // Crear LayoutParams para la celda con mayor separación
            val params = GridLayout.LayoutParams().apply {
                // Zero width together with column weight 1f splits the row width equally among the
                // four columns.
                width = 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Row-major placement, e.g. index 5 goes to column 1, row 1.
                columnSpec = GridLayout.spec(index % columnCount, 1f)
                rowSpec = GridLayout.spec(index / columnCount)
                setMargins(12, 12, 12, 12) // Mayor margen entre elementos
            }
            slotView.layoutParams = params
            
            container.addView(slotView)
            
            // Guardar referencia de la vista
            timeSlotsViews[timeSlot] = slotView
            
            // Aplicar estilo deshabilitado si es necesario
            if (timeSlot in disabledTimeSlots) {
                // This restyles a slot that createTimeSlotView already built as disabled,
                // replacing its background, elevation and text color.
                applyDisabledStyle(slotView)
            }
        }
    }

    private fun createTimeSlotView(timeSlot: String): CardView {
        val isDisabled = timeSlot in disabledTimeSlots
        
        // Tamaño del texto desde configuración
        val textSize = resources.getDimension(R.dimen.turno_time_slot_text_size)

        // Altura unificada desde configuración
        val height = resources.getDimension(R.dimen.turno_time_slot_height).toInt()

        val slot = CardView(this).apply {
            radius = 100f
            // Disabled slots get no elevation, no ripple and no click listener.
            cardElevation = if (isDisabled) 0f else 4f
            setCardBackgroundColor(if (isDisabled) Color.parseColor("#E2E8F0") else Color.WHITE)
            isClickable = !isDisabled // Horarios deshabilitados no son clickeables
            isFocusable = !isDisabled

            // LayoutParams con altura unificada
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )

            // Ripple effect (solo para habilitados)
            if (!isDisabled) {
                val outValue = TypedValue()
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue,
                    true
                )
                foreground = context.getDrawable(outValue.resourceId)
            }
        }

        // Texto del slot
        val textView = TextView(this).apply {
            text = timeSlot
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize) // Usar tamaño configurado
            setTextColor(if (isDisabled) Color.parseColor("#94A3B8") else Color.parseColor("#0F172A"))
            gravity = Gravity.CENTER
            setTypeface(null, Typeface.BOLD)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        }

        slot.addView(textView)

        // Click listener (solo para habilitados)
        if (!isDisabled) {
            // Only enabled slots are clickable, so manual selection can never pick a disabled one.
            slot.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                selectTimeSlot(timeSlot)
            }
        }
        return slot
    }
    
    /**
     * Aplica estilo visual para horarios deshabilitados (no clickeables)
     */
    private fun applyDisabledStyle(cardView: CardView) {
        cardView.setCardBackgroundColor(cardView.resources.getColor(android.R.color.darker_gray, null))
        cardView.cardElevation = 2f
        cardView.alpha = 0.5f
        cardView.isClickable = false
        cardView.isFocusable = false
        cardView.foreground = null
        // Relies on the TextView being the only child added in createTimeSlotView.
        val textView = cardView.getChildAt(0) as? TextView
        textView?.setTextColor(textView.resources.getColor(android.R.color.white, null))
    }
    
    /**
     * Selecciona automáticamente el primer horario disponible
     */
    private fun selectFirstAvailableSlot() {
        // If every slot is disabled, nothing is selected. The prompt text stays and Continue only
        // shows the error toast.
        val firstAvailableSlot = timeSlots.firstOrNull { it !in disabledTimeSlots }
        if (firstAvailableSlot != null) {
            selectTimeSlot(firstAvailableSlot)
            
            // Hacer scroll automático al horario seleccionado
            val scrollView = findViewById<ScrollView>(R.id.scrollViewTimeSlots)
            // Deferred so the grid has been laid out before positions are read.
            scrollView?.post {
                scrollToTimeSlot(firstAvailableSlot)
            }
        }
    }
    
    /**
     * Hace scroll automático para centrar el horario seleccionado en la vista
     */
    private fun scrollToTimeSlot(timeSlot: String) {
        val scrollView = findViewById<ScrollView>(R.id.scrollViewTimeSlots) ?: return
        val slotView = timeSlotsViews[timeSlot] ?: return
        
        // Posted again so the slot's own top and height are measured.
        slotView.post {
            try {
                val gridLayout = findViewById<GridLayout>(R.id.gridTimeSlots)
                // The slot's top is relative to the grid, so the grid's offset is added.
                val slotTop = slotView.top + gridLayout.top
                val slotCenter = slotTop + slotView.height / 2
                val scrollViewHeight = scrollView.height
                // Centers the slot, e.g. center 900 in a 600-high view gives 900 - 300 = 600 minus
                // padding.
                val targetScrollY = slotCenter - scrollViewHeight / 2 - scrollView.paddingTop
                
                // Asegurar que no excedamos los límites
                val finalScrollY = targetScrollY.coerceAtLeast(0)
                
                scrollView.smoothScrollTo(0, finalScrollY)
            } catch (e: Exception) {
                android.util.Log.e("ReservarTurnos", "Error al hacer scroll", e)
            }
        }
    }

    private fun selectTimeSlot(timeSlot: String) {
        // No permitir seleccionar horarios deshabilitados
        if (timeSlot in disabledTimeSlots) {
            return
        }
        
        // Actualizar estado anterior
        selectedTimeSlot?.let { previousSlot ->
            if (previousSlot !in disabledTimeSlots) {
                timeSlotsViews[previousSlot]?.apply {
                    setCardBackgroundColor(Color.WHITE)
                    (getChildAt(0) as? TextView)?.setTextColor(Color.parseColor("#0F172A"))
                }
            }
        }

        // Actualizar nuevo estado
        selectedTimeSlot = timeSlot
        timeSlotsViews[timeSlot]?.apply {
            setCardBackgroundColor(resources.getColor(R.color.kiosco_primary, null))
            (getChildAt(0) as? TextView)?.setTextColor(Color.WHITE)
        }

        // Actualizar información en UI
        updateSelectedTimeInfo(timeSlot)
    }

    private fun updateSelectedTimeInfo(timeSlot: String) {
        val tvSelectedTime = findViewById<TextView>(R.id.tvSelectedTime)
        val tvAvailableSpots = findViewById<TextView>(R.id.tvAvailableSpots)
        
        // A missing or null count is shown as 0.
        val spots = availableSpots[timeSlot] ?: 0
        
        // Actualizar texto de hora seleccionada
        val t = KioscoTranslationManager.getTurnos()
        // Each format string takes a single argument: the time here, the count below.
        tvSelectedTime.text = String.format(t.detalleTurno, timeSlot)
        
        // Actualizar lugares disponibles
        tvAvailableSpots.text = String.format(t.lugaresDisponibles, spots)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // The transition is set right after the finish triggered by super, which is when it takes
        // effect.
        super.onBackPressed()
        // Transición suave al volver
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    
    /**
     * Override: Cuando el timer se agota en esta pantalla,
     * volver a la Bienvenida
     */
    override fun cancelarPedidoYVolverAInicio() {
        // Replaces the base behavior on timeout: clears the cart and returns to the welcome
        // screen.
        android.util.Log.w("ReservarTurnos", "🗑️ Cancelando reserva y volviendo a Bienvenida")
        
        try {
            // Limpiar el carrito si se puede obtener el ViewModel
            val vm = try {
                VentaViewModel.getVentaViewModel(application)
            } catch (e: Exception) {
                android.util.Log.e("ReservarTurnos", "No se pudo obtener VentaViewModel para limpiar", e)
                null
            }
            if (vm != null) {
                // Lines, cards and coefficient are cleared first, so the recalculated totals
                // reflect an empty cart.
                vm.renglones.clear()
                vm.tarjetas.clear()
                vm.resetearCoeficiente()
                vm.totales.calcularTotales()
                
                android.util.Log.d("ReservarTurnos", "✅ Carrito limpiado")
            }
            
            val intent = Intent(this, KioscoBienvenidaActivity::class.java)
            // Reuses a welcome screen already in the stack and removes everything above it instead
            // of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            android.util.Log.e("ReservarTurnos", "Error al cancelar reserva", e)
            // Even on failure this screen is closed, so the kiosk does not stay on it.
            finish()
        }
    }

}
