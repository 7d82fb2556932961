/*
 * Refreshes the purchase document choices whenever the supplier field text changes. The typed text
 * must exactly match a key in the activity's supplier map, and the match is stored back on the
 * activity as its current supplier. A list of document types is then built from the store's IVA
 * condition and the supplier's, and a default type is written into the type field. The list
 * becomes that field's dropdown, and the activity then refreshes its products and services.
 */
package com.rallenix.posberry.compras

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter

import com.rallenix.posberry.LocalPOS

class ProveedorTextWatcher(val activity: CargarFacturaActivity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Any text that is not an exact key, including a half-typed name, sets proveedor to null
        // and skips everything below, so the previous type list stays on screen.
        activity.proveedor = activity.mapaObjetosProveedores[s.toString()]
        if (activity.proveedor != null) {
            // Both budget types are always offered, whatever the IVA conditions are.
            val tipos: MutableList<String> = mutableListOf()
            tipos.add("Presupuesto de Compra")
            tipos.add("Nota de Crédito Presupuesto de Compra")
            // Only the exact value "T" adds the delivery note type.
            if (activity.proveedor!!.bdeproductos ==   "T") {
                tipos.add("Remito de Compra")
            }
            // Comparisons are lowercased, so "Monotributista" matches. For example, a
            // monotributista store with a "Responsable Inscripto" supplier offers Presupuesto,
            // Nota de Crédito Presupuesto, A, NC A, B and NC B, with B as the default.
            if (LocalPOS.getLocalPOS().condicionIVA!!.lowercase() == "monotributista") {
                // A null supplier condition becomes "", which matches no branch, so only the base
                // types are listed and no default text is set. The same happens when the store
                // condition is not among those checked here.
                if ((activity.proveedor?.scondicioniva?.lowercase() ?: "") ==  "responsable inscripto") {
                    tipos.add("Factura de Compra A")
                    tipos.add("Nota de Crédito A")
                    tipos.add("Factura de Compra B")
                    tipos.add("Nota de Crédito B")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra B") }
                } else if ((activity.proveedor?.scondicioniva?.lowercase()
                        ?: "") == "monotributista"
                ) {
                    tipos.add("Factura de Compra C")
                    tipos.add("Nota de Crédito C")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra C") }
                } else if ((activity.proveedor?.scondicioniva?.lowercase()
                        ?: "") == "exento"
                ) {
                    tipos.add("Factura de Compra B")
                    tipos.add("Nota de Crédito B")
                    tipos.add("Factura de Compra C")
                    tipos.add("Nota de Crédito C")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra B") }
                }
            } else if (LocalPOS.getLocalPOS().condicionIVA!!.lowercase() =="responsable inscripto" ||
                LocalPOS.getLocalPOS().condicionIVA!!.lowercase()=="juridico") {
                if ((activity.proveedor?.scondicioniva?.lowercase() ?: "") == "responsable inscripto") {
                    tipos.add("Factura de Compra A")
                    tipos.add("Nota de Crédito A")
                    // Only this store and supplier combination also calls controlarFactA after
                    // setting the default.
                    activity.runOnUiThread {
                        activity.autoCompleteTipoFactura.setText("Factura de Compra A")
                        activity.controlarFactA()
                    }
                } else if ((activity.proveedor?.scondicioniva?.lowercase()
                        ?: "") == "monotributista"
                ) {
                    tipos.add("Factura de Compra A")
                    tipos.add("Nota de Crédito A")
                    tipos.add("Factura de Compra C")
                    tipos.add("Nota de Crédito C")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra C") }
                } else if ((activity.proveedor?.scondicioniva?.lowercase()
                        ?: "") == "exento"
                ) {
                    tipos.add("Factura de Compra B")
                    tipos.add("Nota de Crédito B")
                    tipos.add("Factura de Compra C")
                    tipos.add("Nota de Crédito C")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra C") }
                }
            } else if (LocalPOS.getLocalPOS().condicionIVA!!.lowercase()=="consumidor final" ||
                LocalPOS.getLocalPOS().condicionIVA!!.lowercase() =="natural") {
                if ((activity.proveedor?.scondicioniva?.lowercase() ?: "") == "responsable inscripto") {
                    tipos.add("Factura de Compra B")
                    tipos.add("Nota de Crédito B")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra B") }
                } else if ((activity.proveedor?.scondicioniva?.lowercase()
                        ?: "") == "monotributista"
                ) {
                    tipos.add("Factura de Compra C")
                    tipos.add("Nota de Crédito C")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra C") }
                } else if ((activity.proveedor?.scondicioniva?.lowercase()
                        ?: "") == "exento"
                ) {
                    tipos.add("Factura de Compra B")
                    tipos.add("Nota de Crédito B")
                    tipos.add("Factura de Compra C")
                    tipos.add("Nota de Crédito C")
                    activity.runOnUiThread { activity.autoCompleteTipoFactura.setText("Factura de Compra C") }
                }
            }

            // Text watcher callbacks run on the UI thread, so these runOnUiThread blocks execute
            // at once and in order. The default text is therefore written before this new adapter
            // replaces the old one.
            activity.runOnUiThread {
                val adapter =
                    ArrayAdapter(
                        activity,
                        android.R.layout.simple_dropdown_item_1line,
                        tipos
                    )
                activity.autoCompleteTipoFactura.setAdapter(adapter)
            }
            // Runs on every exact supplier match, after the type field has been updated.
            activity.setearProductosServicios()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
