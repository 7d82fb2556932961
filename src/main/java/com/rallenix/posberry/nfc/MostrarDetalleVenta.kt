/*
 * Shows a bottom sheet with the detail of one sale from a cash movement. It fills in the date, the
 * receipt number when a sale record exists, and the absolute total with the local POS currency
 * symbol. It then shows either the item list or an empty-state text. The sheet copies the
 * activity's system UI flags onto its own window before it is shown.
 */
package com.rallenix.posberry.nfc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.recibos.ReciboItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlin.math.abs

internal fun mostrarDetalleVenta(
    activity: StandardCashlessActivity,
    mov: Movcaja,
    venta: Ventas?,
    items: List<ReciboItem>
) {
    val dialog = BottomSheetDialog(activity)
    val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_detalle_venta, null)

    val tvFecha = view.findViewById<TextView>(R.id.tvFechaVenta)
    val tvTotal = view.findViewById<TextView>(R.id.tvTotalVenta)
    val tvComprobante = view.findViewById<TextView>(R.id.tvComprobante)
    val rvItems = view.findViewById<RecyclerView>(R.id.rvItemsVenta)
    val tvSinItems = view.findViewById<TextView>(R.id.tvSinItems)
    val btnCerrar = view.findViewById<MaterialButton>(R.id.btnCerrarDetalle)

    // Fecha
    tvFecha.text = activity.formatearFechaParaDetalle(mov.fmovimiento)

    // Comprobante
    venta?.let { v ->
        val tipoDoc = v.idtipodoc ?: ""
        // The point of sale is padded to 4 digits and the number to 8, so idpv 3 and idnumdoc 125
        // give "0003-00000125" after the document type; a null type leaves a leading space.
        val sucursal = v.idpv.toString().padStart(4, '0')
        val numero = v.idnumdoc.toString().padStart(8, '0')
        tvComprobante?.text = "$tipoDoc $sucursal-$numero"
        tvComprobante?.visibility = View.VISIBLE
    } ?: run {
        tvComprobante?.visibility = View.GONE
    }

    // Total
    val posActual = LocalPOS.getLocalPOS()
    val simbolo = posActual?.ssimbolomoneda ?: "$"
    // abs drops the sign of the movement amount, so -1500.5 shows as "$ 1,500.50" when no POS
    // symbol is set; grouping and decimal marks follow the default locale.
    tvTotal.text = "$simbolo ${String.format("%,.2f", abs(mov.rimporte))}"

    // RecyclerView con items
    if (items.isNotEmpty()) {
        rvItems.visibility = View.VISIBLE
        tvSinItems.visibility = View.GONE

        // Each sheet builds its own adapter, and the items are set after it is attached.
        val adapter = DetalleVentaAdapter()
        rvItems.layoutManager = LinearLayoutManager(activity)
        rvItems.adapter = adapter
        adapter.setItems(items)
    } else {
        rvItems.visibility = View.GONE
        tvSinItems.visibility = View.VISIBLE
    }

    btnCerrar.setOnClickListener { dialog.dismiss() }

    dialog.setContentView(view)

    dialog.window?.let { window ->
        // IMPORTANTE: Mantener las mismas flags de inmersión que la Activity
        val flags = activity.window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = flags
    }

    dialog.show()
}
