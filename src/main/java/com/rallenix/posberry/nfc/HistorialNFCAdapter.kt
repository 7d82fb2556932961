/*
 * Shows a list of Movcaja records as RecyclerView rows and sorts each movement into reset,
 * courtesy, sale, withdrawal, top-up or a generic fallback. It decides this from the type text,
 * the payment reference, the payment condition, the sale id and the amount, and each kind gets its
 * own colour, icon, label and signed amount. setMovimientos swaps in the data, onCreateViewHolder
 * inflates item_historial_nfc, and ViewHolder.bind clears the row's recycled click state before
 * filling it. Timestamps are read as UTC in two layouts and shown in the device's time zone. Only
 * sale rows become clickable, and only when onCompraClick was given.
 */
package com.rallenix.posberry.nfc

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Adapter para mostrar el historial de movimientos NFC.
 * 
 * Cada tipo de movimiento tiene un icono, color e indicador visual distintivo:
 * - 🟢 CARGA: indicador verde, ícono +
 * - 🔴 RETIRO / RESET: indicador rojo
 * - 🟠 VENTA/COMPRA: indicador naranja, ícono de venta - clickeable
 * - 🟣 CORTESÍA: indicador violeta, ícono de regalo +
 * 
 * @param onCompraClick Callback opcional cuando se toca una compra (recibe el Movcaja)
 */
class HistorialNFCAdapter(
    private val onCompraClick: ((Movcaja) -> Unit)? = null
) : RecyclerView.Adapter<HistorialNFCAdapter.ViewHolder>() {

    /**
     * The rows read this list as it is, and setMovimientos replaces it as a whole.
     */
    private var movimientos: List<Movcaja> = emptyList()
    private val currencyFormat = NumberFormat.getCurrencyInstance(java.util.Locale("es", "AR"))
    /**
     * Reads the 'T'-separated form as UTC. formatearFechaLocal first cuts off any fraction or
     * trailing Z, because this pattern has neither.
     */
    private val dateFormatInputISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Fallback pattern for space-separated timestamps, also read as UTC.
     */
    private val dateFormatInputSimple = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Output uses the device locale and default time zone, so 15:30:00 UTC shows as 12:30 on a
     * device set to UTC-3.
     */
    private val dateFormatOutput = SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getDefault()
    }
    
    // Colores por tipo de movimiento
    private val colorCarga = Color.parseColor("#4CAF50")       // Verde
    /**
     * This red is shared by resets, withdrawals and the non-positive fallback branch.
     */
    private val colorRetiro = Color.parseColor("#F44336")      // Rojo
    private val colorVenta = Color.parseColor("#FF9800")       // Naranja
    private val colorCortesia = Color.parseColor("#9C27B0")    // Violeta

    /**
     * Keeps the given list by reference, and notifyDataSetChanged redraws every row.
     */
    fun setMovimientos(nuevosMovimientos: List<Movcaja>) {
        movimientos = nuevosMovimientos
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_historial_nfc, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(movimientos[position])
    }

    override fun getItemCount(): Int = movimientos.size

    /**
     * Inner so it can reach the adapter's formatters, colours and onCompraClick.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewIndicador: View = itemView.findViewById(R.id.viewIndicador)
        private val ivIcono: ImageView = itemView.findViewById(R.id.ivIcono)
        private val tvTipoMovimiento: TextView = itemView.findViewById(R.id.tvTipoMovimiento)
        private val tvFecha: TextView = itemView.findViewById(R.id.tvFecha)
        private val tvMedioPago: TextView = itemView.findViewById(R.id.tvMedioPago)
        private val tvMonto: TextView = itemView.findViewById(R.id.tvMonto)

        fun bind(mov: Movcaja) {
            val ctx = itemView.context
            // Rows are recycled, so a view last bound as a sale would otherwise keep its chevron
            // and click listener.
            tvTipoMovimiento.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            
            // Determinar tipo de movimiento
            val tipo = mov.stipomovcaja ?: ""
            val refpago = mov.srefpago ?: ""
            val condpago = mov.scondpago ?: ""
            
            // Detectar tipo por datos del movimiento
            val esReset = tipo.contains("Reset", true) || refpago.contains("|RESET")
            val esCortesia = condpago.equals("CORTESIA", true) || refpago.contains("|CORTESIA")
            // A non-null sale id makes a sale unless the row is a reset, whatever the type text
            // says.
            val esVenta = mov.idventa != null && !esReset
            val esRetiro = tipo.contains("Retiro", true) && !esVenta
            // With tipo "Ajuste", rimporte 50 and no sale id, this flag is true. With tipo "Carga"
            // and a sale id, both this flag and esVenta are true.
            val esCarga = !esCortesia && (tipo.contains("Carga", true) || (mov.rimporte > 0 && !esVenta && !esRetiro && !esReset))

            // Configurar indicador y icono según tipo
            when {
                esReset -> {
                    viewIndicador.setBackgroundColor(colorRetiro)
                    ivIcono.setImageResource(R.drawable.ic_restore_black_24dp)
                    ivIcono.setColorFilter(colorRetiro)
                    tvTipoMovimiento.text = "Reset de tarjeta"
                    tvMonto.setTextColor(colorRetiro)
                    // The amount goes through abs and the sign comes from the prefix, so the
                    // stored sign never doubles up.
                    tvMonto.text = "-${formatMoney(kotlin.math.abs(mov.rimporte))}"
                }
                esCortesia -> {
                    viewIndicador.setBackgroundColor(colorCortesia)
                    ivIcono.setImageResource(R.drawable.ic_baseline_card_giftcard_24)
                    ivIcono.setColorFilter(colorCortesia)
                    // Courtesy rows show the credited amount, not rimporte, and a null amount
                    // shows as zero.
                    val montoMostrar = mov.rmontoacreditado ?: 0.0
                    tvTipoMovimiento.text = "Carga Cortesía"
                    tvMonto.setTextColor(colorCortesia)
                    tvMonto.text = "+${formatMoney(montoMostrar)}"
                }
                esVenta -> {
                    viewIndicador.setBackgroundColor(colorVenta)
                    ivIcono.setImageResource(R.drawable.ic_sale_24)
                    ivIcono.setColorFilter(colorVenta)
                    tvTipoMovimiento.text = "Consumo"
                    tvMonto.setTextColor(colorVenta)
                    tvMonto.text = "-${formatMoney(kotlin.math.abs(mov.rimporte))}"
                    
                    // Hacer clickeable para ver detalle de la compra
                    if (onCompraClick != null) {
                        tvTipoMovimiento.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_chevron_right, 0
                        )
                        // compoundDrawablePadding is in pixels, not dp.
                        tvTipoMovimiento.compoundDrawablePadding = 8
                        itemView.isClickable = true
                        itemView.setOnClickListener { onCompraClick.invoke(mov) }
                    }
                }
                esRetiro -> {
                    viewIndicador.setBackgroundColor(colorRetiro)
                    ivIcono.setImageResource(R.drawable.ic_attach_money_black_24dp)
                    ivIcono.setColorFilter(colorRetiro)
                    tvTipoMovimiento.text = "Retiro de saldo"
                    tvMonto.setTextColor(colorRetiro)
                    tvMonto.text = "-${formatMoney(kotlin.math.abs(mov.rimporte))}"
                }
                esCarga -> {
                    viewIndicador.setBackgroundColor(colorCarga)
                    ivIcono.setImageResource(R.drawable.ic_add_circle_black_24dp)
                    ivIcono.setColorFilter(colorCarga)
                    tvTipoMovimiento.text = "Carga de saldo"
                    tvMonto.setTextColor(colorCarga)
                    tvMonto.text = "+${formatMoney(kotlin.math.abs(mov.rimporte))}"
                }
                else -> {
                    // An amount of exactly zero takes the red branch and is shown with a "-"
                    // prefix.
                    if (mov.rimporte > 0) {
                        viewIndicador.setBackgroundColor(colorCarga)
                        ivIcono.setImageResource(R.drawable.ic_add_circle_black_24dp)
                        ivIcono.setColorFilter(colorCarga)
                        tvTipoMovimiento.text = "Movimiento"
                        tvMonto.setTextColor(colorCarga)
                        tvMonto.text = "+${formatMoney(mov.rimporte)}"
                    } else {
                        viewIndicador.setBackgroundColor(colorRetiro)
                        ivIcono.setImageResource(R.drawable.ic_exposure_black_24dp)
                        ivIcono.setColorFilter(colorRetiro)
                        tvTipoMovimiento.text = "Movimiento"
                        tvMonto.setTextColor(colorRetiro)
                        tvMonto.text = "-${formatMoney(kotlin.math.abs(mov.rimporte))}"
                    }
                }
            }
            
            // Fecha
            tvFecha.text = formatearFechaLocal(mov.fmovimiento)
            
            // Medio de pago (solo para cargas reales)
            if (esCarga && !esCortesia && condpago.isNotBlank() && condpago != "WALLET NFC") {
                tvMedioPago.visibility = View.VISIBLE
                tvMedioPago.text = "Pago: $condpago"
            } else {
                tvMedioPago.visibility = View.GONE
            }
        }

        /**
         * Uses the LocalPOS currency symbol, or "$" when there is none. String.format groups
         * digits by the default locale, so 1234.5 gives "$ 1,234.50" under an English locale.
         */
        private fun formatMoney(amount: Double): String {
            val localPos = LocalPOS.getLocalPOS()
            val simbolo = localPos?.ssimbolomoneda ?: "$"
            return "$simbolo ${String.format("%,.2f", amount)}"
        }

        /**
         * Null or blank input gives an empty string.
         */
        private fun formatearFechaLocal(fechaStr: String?): String {
            if (fechaStr.isNullOrBlank()) return ""
            
            val fecha: Date? = try {
                // "15:30:00.123Z" becomes "15:30:00" before parsing. SimpleDateFormat.parse throws
                // when no date can be read from the start of the text.
                val fechaLimpia = fechaStr.substringBefore(".").substringBefore("Z")
                dateFormatInputISO.parse(fechaLimpia)
            } catch (e: Exception) {
                try {
                    // Retries with the untouched string in the space-separated layout.
                    dateFormatInputSimple.parse(fechaStr)
                } catch (e2: Exception) {
                    // When neither layout parses, the first 16 raw characters are shown.
                    return fechaStr.take(16)
                }
            }
            
            return try {
                // Any formatting failure also falls back to the first 16 raw characters.
                fecha?.let { dateFormatOutput.format(it) } ?: fechaStr.take(16)
            } catch (e: Exception) {
                fechaStr.take(16)
            }
        }
    }
}
