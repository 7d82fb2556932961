/*
 * Builds the sales settings screen in code: a set of switches plus one list choice, each keyed so
 * the preference library keeps its value in the fragment's shared preferences. Small Preference
 * objects serve only as drawable holders whose icons are copied onto the visible items. The web
 * caller, customer display and display-type items also read their starting value from LocalPOS and
 * write changes back to it, and the web caller also updates the branch table through the Room DAO.
 * Two switches are added only when the Globales device checks allow them.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.launch

class SalesSettingsFragment : PreferenceFragmentCompat() {
    /**
     * Rebuilds the whole hierarchy on every call, ignoring rootKey and savedInstanceState, so any
     * new option must be created and added here.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        // This and the other icon Preferences are never added to the screen; each one just loads a
        // drawable that later switches reuse through their icon property.
        val registradoraIcon = Preference(context).apply {
            icon = ContextCompat.getDrawable(context, R.drawable.registradora)
        }
        val salesModeIcon = Preference(context).apply {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_grid_on_24_black)
        }
        val networkIcon = Preference(context).apply {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_wifi_24)
        }
        val deleteIcon = Preference(context).apply {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_delete_black_24dp)
        }
        val registradoraPreference = SwitchPreferenceCompat(context).apply {
            // With the default preference manager the switch state is stored under this key, so
            // renaming it makes existing installs lose the saved value.
            key = "modo_registradora"
            title = getString(R.string.modo_registradora)
            summary = getString(R.string.modo_registradora_summary)
            icon = registradoraIcon.icon
            applyMultilineLayout()
        }
        val preventaPreference = SwitchPreferenceCompat(context).apply {
            key = "modo_preventa"
            title = getString(R.string.presale_mode)
            summary = getString(R.string.modo_preventa_summary)
            icon = salesModeIcon.icon
            applyMultilineLayout()
        }
        val presupuestoPreference = SwitchPreferenceCompat(context).apply {
            key = "modo_presupuesto"
            title = getString(R.string.modo_presupuesto)
            summary = getString(R.string.modo_presupuesto_summary)
            icon = salesModeIcon.icon
            applyMultilineLayout()
        }
        val pedidosPreference = SwitchPreferenceCompat(context).apply {
            key = "recibir_ordenes"
            title = getString(R.string.receive_orders)
            summary = getString(R.string.recibir_ordenes_summary)
            icon = networkIcon.icon
            applyMultilineLayout()
        }
        val deletePedidoPreference = SwitchPreferenceCompat(context).apply {
            key = "eliminar_pedido"
            title = getString(R.string.delete_orders_upon_billing)
            summary = getString(R.string.eliminar_pedido_summary)
            icon = deleteIcon.icon
            applyMultilineLayout()
        }

        val manejarCuotas = SwitchPreferenceCompat(context).apply {
            key = "manejar_cuotas"
            title = getString(R.string.manejar_cuotas_desde_aplicacion)
            summary = getString(R.string.manejar_cuotas_summary)
            // presupuestoPreference's icon is the salesModeIcon drawable, so this switch shows the
            // same image as the sales-mode switches.
            icon = presupuestoPreference.icon
            applyMultilineLayout()
        }

        val permitirDividirPagosIntegrados = SwitchPreferenceCompat(context).apply {
            key = "permitir_dividir_pagos_integrados"
            title = getString(R.string.permitir_dividir_pagos_integrados)
            summary = getString(R.string.permitir_dividir_pagos_integrados_summary)
            icon = registradoraIcon.icon
            applyMultilineLayout()
        }

        val soloPermitirVentasEnMediosIntegrados = SwitchPreferenceCompat(context).apply {
            key = "solo_permitir_ventas_en_medios_integrados"
            title = getString(R.string.solo_permitir_ventas_en_medios_integrados)
            summary = getString(R.string.solo_permitir_ventas_en_medios_integrados_summary)
            icon = registradoraIcon.icon
            applyMultilineLayout()
        }

        val cashlessIcon = Preference(context).apply {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_nfc)
        }

        val soloPermitirVentasCashless = SwitchPreferenceCompat(context).apply {
            key = "solo_permitir_ventas_cashless"
            title = getString(R.string.solo_permitir_ventas_cashless)
            summary = getString(R.string.solo_permitir_ventas_cashless_summary)
            icon = cashlessIcon.icon
            applyMultilineLayout()
        }

        val hacerDevolucionSiempreEnEfectivo = SwitchPreferenceCompat(context).apply {
            key = "hacer_devolucion_siempre_en_efectivo"
            title = getString(R.string.hacer_devolucion_siempre_en_efectivo)
            summary = getString(R.string.hacer_devolucion_siempre_en_efectivo_summary)
            icon = salesModeIcon.icon
            applyMultilineLayout()
        }

        val usarLlamadorWeb = SwitchPreferenceCompat(context).apply {
            key = "usar_llamador_web"
            title = getString(R.string.usar_llamador_web)
            summary = getString(R.string.usar_llamador_web_summary)
            icon = networkIcon.icon

            // Obtener el valor actual de la configuración
            isChecked = LocalPOS.getLocalPOS().usarLlamadorQR

            applyMultilineLayout()

            // The in-memory flag changes at once, while the database write runs in a coroutine
            // tied to the fragment's lifecycleScope, so it can be cancelled if the fragment is
            // destroyed first.
            setOnPreferenceChangeListener { _, newValue ->
                val isEnabled = newValue as Boolean

                // Actualizar la configuración en memoria
                LocalPOS.getLocalPOS().usarLlamadorQR = isEnabled

                // Actualizar en la base de datos
                lifecycleScope.launch {
                    val db = POSBerryRoomDatabase.getDatabase(context)
                    // The boolean is stored as the text flag "T" or "F"; if getDatabase returns
                    // null the safe calls skip the write without error.
                    db?.sucursalesDao()?.actualizarUsarLlamador(
                        if (isEnabled) "T" else "F"
                    )
                }

                // Returning true accepts the toggle so the library also stores it under
                // usar_llamador_web; returning false would keep the old switch state.
                true
            }
        }

        val customerDisplayIcon = Preference(context).apply {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_fit_screen_24_black)
        }

        val usarCustomerDisplay = SwitchPreferenceCompat(context).apply {
            key = "usar_customer_display"
            title = getString(R.string.usar_customer_display)
            summary = getString(R.string.usar_customer_display_summary)
            icon = customerDisplayIcon.icon

            // Obtener el valor actual de la configuración
            isChecked = LocalPOS.getLocalPOS(context).usarCustomerDisplay

            applyMultilineLayout()

            // Unlike the web caller, this change only touches LocalPOS and the library's own
            // preference storage, with no database write.
            setOnPreferenceChangeListener { _, newValue ->
                val isEnabled = newValue as Boolean

                // Actualizar la configuración en memoria
                LocalPOS.getLocalPOS(context).usarCustomerDisplay = isEnabled

                true
            }
        }

        // ListPreference para tipo de Customer Display
        val tipoCustomerDisplay = ListPreference(context).apply {
            key = "tipo_customer_display"
            title = getString(R.string.tipo_customer_display)
            summary = getString(R.string.tipo_customer_display_summary)
            icon = customerDisplayIcon.icon

            // Definir las opciones
            entries = arrayOf(
                getString(R.string.tipo_customer_display_cd),
                getString(R.string.tipo_customer_display_ventas)
            )
            // entryValues pairs with entries by position: the first label saves "cd" and the
            // second saves "ventas".
            entryValues = arrayOf("cd", "ventas")

            // Obtener el valor actual de la configuración
            value = LocalPOS.getLocalPOS(context).tipoCustomerDisplay

            applyMultilineLayout()

            // newValue is one of the entryValues strings, never the shown label, so LocalPOS
            // receives "cd" or "ventas".
            setOnPreferenceChangeListener { _, newValue ->
                val tipo = newValue as String

                // Actualizar la configuración en memoria
                LocalPOS.getLocalPOS(context).tipoCustomerDisplay = tipo

                true
            }
        }

        // Items appear in the order they are added, so moving an addPreference call moves the row
        // on screen.
        screen.addPreference(registradoraPreference)
        screen.addPreference(preventaPreference)
        screen.addPreference(presupuestoPreference)
        screen.addPreference(pedidosPreference)
        screen.addPreference(deletePedidoPreference)
        screen.addPreference(manejarCuotas)
        screen.addPreference(permitirDividirPagosIntegrados)
        // Solo mostrar la opción de ventas en medios integrados si es Clover o MercadoPago Point
        if (Globales.esClover(context) || Globales.esMercadoPagoPoint(context)) {
            Log.d("SalesSettingsFragment", "Agregando soloPermitirVentasEnMediosIntegrados - Clover: ${Globales.esClover(context)}, MPPoint: ${Globales.esMercadoPagoPoint(context)}")
            screen.addPreference(soloPermitirVentasEnMediosIntegrados)
        }

        // Solo mostrar soloPermitirVentasCashless para Clover o cuando hay un lector NFC disponible
        if (Globales.esClover() || Globales.tieneNFC(context)) {
            screen.addPreference(soloPermitirVentasCashless)
        }

        screen.addPreference(hacerDevolucionSiempreEnEfectivo)
        screen.addPreference(usarLlamadorWeb)
        screen.addPreference(usarCustomerDisplay)
        screen.addPreference(tipoCustomerDisplay)

        // Attaches the finished hierarchy to the fragment, which binds each keyed item to its
        // stored value.
        setPreferenceScreen(screen)
    }
}

/**
 * Top-level private, so it is visible only in this file; it must run before the preference is
 * bound to a view, which holds here because every call is inside the apply blocks above.
 */
private fun Preference.applyMultilineLayout() {
    layoutResource = R.layout.preference_multiline
}
