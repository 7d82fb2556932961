/*
 * Builds the point-of-sale settings screen in code and sends taps on its entries to the matching
 * handlers. onCreatePreferences makes each entry with the preference manager's context and borrows
 * icons from throwaway Preference objects. It then adds entries to one PreferenceScreen in display
 * order, skipping some based on the LocalPOS singleton's admin flag, country and table count, and
 * on whether Globales detects a Clover, Sunmi or Mercado Pago Point device. onPreferenceTreeClick
 * matches the tapped entry's key and opens an activity or a system settings flow. The keys set in
 * the first method must stay equal to the strings matched in the second, or taps fall through to
 * default handling.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ordenar.Dispositivos
import java.util.ArrayList
import java.util.Locale

class SettingsFragment : PreferenceFragmentCompat() {
    var localPOS: LocalPOS = LocalPOS.getLocalPOS()

    /**
     * screen and bloquearPantalla are the only entries kept beyond onCreatePreferences. Both are
     * lateinit, so reading them before that method has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screen: PreferenceScreen
    private lateinit var bloquearPantalla: Preference

    /**
     * These request codes go to startActivityForResult so a returning result can be told apart by
     * which screen produced it. Each value must stay distinct from the others.
     */
    companion object {
        const val requestPrinterList = 1
        const val requestPrinterPrinters = 2
        const val requestBalanza = 3
        const val requestListaDeBalanzas = 4
    }

    /**
     * Runs once when the fragment creates its preferences. It builds the whole tree by hand
     * instead of inflating XML, and installs it as preferenceScreen at the end.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Every entry is built with the preference manager's context so it binds to the same
        // storage the manager uses for reading and persisting values.
        val ctx: Context = preferenceManager.context
        screen = preferenceManager.createPreferenceScreen(ctx)

        val offlineMode = ConfiguracionBooleana(
            context = ctx,
            title = getString(R.string.settings_offline_mode),
            key = "offline_mode",
            iconResource = R.drawable.ic_baseline_sync_disabled_24
        )

        // Luego declaramos los iconos que vamos usando

        val imgImpresora = Preference(ctx).apply {
            // These holder Preferences are never added to the screen. Each one only loads a
            // drawable so its icon can be handed to several entries; for example,
            // iconProductsGrid's icon is reused by more than ten switches below.
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_print_black_24dp)
        }
        val imgCodigoBarra = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_barcode)
        }

        val imgBluetooth = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_bluetooth_24)
        }
        val imgWifi = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_wifi_24)
        }
        val imgPos = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.pos_icon)
        }
        val imgBackup = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_perm_data_setting_24)
        }
        val iconProductsGrid = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_grid_on_24_black)
        }
        val iconEliminarPedidos = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_delete_black_24dp)
        }
        val iconList = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_baseline_view_list_24)
        }
        val iconFullScreen = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.baseline_open_in_full_24)
        }
        val iconRuler = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_scale24)
        }
        val iconVolume = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.baseline_volume_up_24)
        }
        val iconRegistradora = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.registradora)
        }
        val iconBarras = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.baseline_color_lens_24)
        }
        val iconDarkMode = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.baseline_invert_colors_24)
        }
        val iconKeypad = Preference(ctx).apply {
            icon = ContextCompat.getDrawable(ctx, R.drawable.keypad)
        }


        // The stored value goes under key "color". Labels and stored values are paired by
        // position, so the colores and colores_values arrays must keep the same length and order.
        val theme = ConfiguracionList(ctx, getString(R.string.theme), "color", iconBarras.icon)
        theme.entries = resources.getStringArray(R.array.colores)
        theme.entryValues = resources.getStringArray(R.array.colores_values)

        val darkTheme = ConfiguracionBooleana(ctx, "Dark Theme", "dark_theme", iconDarkMode.icon)

        val eliminarPedido = ConfiguracionBooleana(ctx, getString(R.string.delete_orders_upon_billing), "eliminar_pedido", iconEliminarPedidos.icon)

        val entries: MutableList<String> = ArrayList()
        val entryValues: MutableList<String> = ArrayList()

        entries.add(getString(R.string.ninguna))
        entryValues.add("")
        for (n in 0 until LocalPOS.getLocalPOS().impresoras.size) {
            entries.add(LocalPOS.getLocalPOS().impresoras[n].sNombre)
            entryValues.add(LocalPOS.getLocalPOS().impresoras[n].id)
        }
        // A plain Preference with a key but no stored value acts only as a tappable row. Its tap
        // is handled under "printerlist" in onPreferenceTreeClick.
        val printerList = Preference(ctx)
        printerList.key = "printerlist"
        printerList.title = getString(R.string.settings_printer_list_title)
        printerList.icon = imgImpresora.icon

        //Lista impresoras
        val printerPrinters = Preference(ctx)
        printerPrinters.key = "printerPrinters"
        printerPrinters.title = getString(R.string.settings_printer_printers)
        printerPrinters.icon = imgImpresora.icon

        val productsGrid = ConfiguracionBooleana(ctx, getString(R.string.use_products_grid), "products_grid", iconProductsGrid.icon)

        //Modo Preventa
        val modoPreventa = ConfiguracionBooleana(ctx, getString(R.string.presale_mode), "modo_preventa", iconProductsGrid.icon)

        val enviarOrden = ConfiguracionBooleana(ctx, getString(R.string.receive_orders), "recibir_ordenes", imgWifi.icon)

        //USAR CAMARA COMO LECTOR DE CODIGO DE BARRA
        val useCameraAsBarCodeReader = ConfiguracionBooleana(ctx, getString(R.string.settings_printer_use_camera_as_barcode_reader), "barcode_camera", imgCodigoBarra.icon)

        //USAR CAMARA COMO LECTOR DE CODIGO DE BARRA CONTINUO
        val useCameraAsBarCodeReaderContinuous = ConfiguracionBooleana(ctx, getString(R.string.settings_printer_continuous_scan), "barcode_camera_scanning", imgCodigoBarra.icon)

        //OCULTAR FAMILIAS
        val hideFamilies = ConfiguracionBooleana(ctx, getString(R.string.hide_families), "hide_families", iconProductsGrid.icon)

        //BALANZA 1
        val balanza1 = Preference(ctx)
        // The key "balanza1" is what onPreferenceTreeClick matches to open the scale configuration
        // for a result.
        balanza1.key = "balanza1"
        balanza1.title = getString(R.string.weight_based_products)
        // The icon is taken from the camera barcode switch built above rather than from a holder
        // Preference.
        balanza1.icon = useCameraAsBarCodeReader.icon

        val wifisettings = Preference(ctx)
        wifisettings.key = "wifisettings"
        wifisettings.title = "WiFi"
        wifisettings.icon = imgWifi.icon

        val bluetoothsettings = Preference(ctx)
        bluetoothsettings.key = "bluetoothsettings"
        bluetoothsettings.title = "Bluetooth"
        bluetoothsettings.icon = imgBluetooth.icon

        val datasettings = Preference(ctx)
        datasettings.key = "datasettings"
        datasettings.title = getString(R.string.datos)
        datasettings.icon = imgBackup.icon

        val factura_a_monotributo = ConfiguracionBooleana(ctx, getString(R.string.hacer_factura_a_a_los_monotributistas), "factura_a_monotributo", imgImpresora.icon)

        val editarTicket = Preference(ctx)
        editarTicket.key = "editar_ticket"
        editarTicket.title = getString(R.string.edit_ticket)
        editarTicket.icon = iconList.icon

        val modo_pantalla_completa = ConfiguracionBooleana(ctx, getString(R.string.fullscreen_mode), "modo_pantalla_completa", iconFullScreen.icon)
        val listaDeBalanzas = Preference(ctx)
        listaDeBalanzas.key = "listaDeBalanzas"
        listaDeBalanzas.title = getString(R.string.list_of_scales)
        listaDeBalanzas.icon = iconRuler.icon

        val usar_sonidos = ConfiguracionBooleana(ctx, getString(R.string.use_sounds), "usar_sonidos", iconVolume.icon)
        // When nothing is stored yet under "usar_sonidos", this switch starts as on. The other
        // switches built here get no default from this method.
        usar_sonidos.setDefaultValue(true)

        val modo_registradora = ConfiguracionBooleana(ctx, getString(R.string.modo_registradora), "modo_registradora", iconRegistradora.icon)

        val mostrarSoloRubros = ConfiguracionBooleana(ctx, getString(R.string.mostrar_solo_rubros), "mostrar_solo_rubros", iconProductsGrid.icon)

        val mostrarSoloFavoritos = ConfiguracionBooleana(ctx, getString(R.string.mostrar_solo_favoritos), "mostrar_solo_favoritos", iconProductsGrid.icon)

        val usarSonidosBotones = ConfiguracionBooleana(ctx, getString(R.string.usar_sonidos_botones), "usar_sonidos_botones", iconVolume.icon)

        val ordenAR = Preference(ctx)
        ordenAR.key = "ordenar"
        ordenAR.title = "OrdenAr"
        ordenAR.icon = imgWifi.icon

        val manejar_cuotas = ConfiguracionBooleana(ctx, getString(R.string.manejar_cuotas_desde_aplicacion), "manejar_cuotas", iconProductsGrid.icon)
        val usarMotivosEliminacionMostrador = ConfiguracionBooleana(ctx, getString(R.string.usar_motivos_eliminacion_mostrador), "usar_motivos_eliminacion_mostrador", iconProductsGrid.icon)
        val usarMotivosEliminacionMesas = ConfiguracionBooleana(ctx, getString(R.string.usar_motivos_eliminacion_mesas), "usar_motivos_eliminacion_mesas", iconProductsGrid.icon)


        val entries_balanzas: MutableList<String> = ArrayList()
        val entryValues_balanzas: MutableList<String> = ArrayList()

        entries_balanzas.add(getString(R.string.ninguna))
        entryValues_balanzas.add("")
        for (n in 0 until LocalPOS.getLocalPOS().balanzas.size) {
            entries_balanzas.add(LocalPOS.getLocalPOS().balanzas[n].nombre)
            entryValues_balanzas.add(LocalPOS.getLocalPOS().balanzas[n].id)
        }

        // Modo Presupuesto
        val  modoPresupuesto = ConfiguracionBooleana(context = ctx,title = getString(R.string.modo_presupuesto),key = "modo_presupuesto",iconResource = iconProductsGrid.icon)
        // Configuración de Mercado Pago Point
        val configurarMPP = Preference(ctx).apply {
            // This key must match the "configurarMPP" branch in onPreferenceTreeClick.
            key = "configurarMPP"
            title = "Configurar MP Point Plus / Smart"
            icon = imgPos.icon
        }

        val no_limpiar_mesas_cerradas = ConfiguracionBooleana(ctx, getString(R.string.no_limpiar_mesas_cerradas), "no_limpiar_mesas_cerradas", iconProductsGrid.icon)

        val agrupar_opcionales_por_familia = ConfiguracionBooleana(ctx, getString(R.string.agrupar_opcionales_por_familia), "agrupar_opcionales_por_familia", iconProductsGrid.icon)

        val permitirSoloUnOpcionalPorFamilia = ConfiguracionBooleana(ctx, getString(R.string.permitir_solo_un_opcional_por_familia), "permitir_solo_un_opcional_por_familia", iconProductsGrid.icon)

        val permitirDividirPagosIntegrados = ConfiguracionBooleana(ctx, getString(R.string.permitir_dividir_pagos_integrados), "permitir_dividir_pagos_integrados", iconRegistradora.icon)

        val soloPermitirVentasEnMediosIntegrados = ConfiguracionBooleana(ctx, getString(R.string.solo_permitir_ventas_en_medios_integrados), "solo_permitir_ventas_en_medios_integrados", iconRegistradora.icon)

        // Assigned to the field rather than a local. The key "bloquearpantalla" routes its tap to
        // CodigoSupervisorActivity.
        bloquearPantalla = Preference(ctx).apply {
            key = "bloquearpantalla"
            title = getString(R.string.bloquear_la_pantalla)
            icon = iconKeypad.icon
        }
        val backup = Preference(ctx).apply {
            key= "backup"
            title = "Backup"
            icon = iconList.icon
        }

        //Se añaden los controles al grupo
        screen.addPreference(offlineMode)
        // Modo Admin
        if (!LocalPOS.getLocalPOS().modoAdmin) {
            // The fullscreen toggle is shown only when LocalPOS is not in admin mode. Entries that
            // are skipped keep any previously stored value untouched; they are just not displayed.
            screen.addPreference(modo_pantalla_completa)
        }
        // Insertion order below is the on-screen order, so moving an addPreference call moves the
        // row.
        screen.addPreference(bloquearPantalla)
        screen.addPreference(theme)
        //Sonidos
        screen.addPreference(usar_sonidos)

        // si no es Clover ni Sunmi le agrego usarSonidosBotones
        if (!(Globales.esClover(requireContext()) || Globales.esSunmi())) {
            // This is hidden if either detection is true: a Clover device, or a Sunmi device,
            // drops the button-sound switch.
            screen.addPreference(usarSonidosBotones)
        }
        // Modo Registradora
        screen.addPreference(modo_registradora)
        screen.addPreference(mostrarSoloRubros)
        screen.addPreference(mostrarSoloFavoritos)
        screen.addPreference(hideFamilies)
        // The country is compared case-insensitively using the root locale, so "Argentina" or
        // "ARGENTINA" both match. The root locale avoids locale-specific case rules changing the
        // letters.
        if ((LocalPOS.getLocalPOS().pais).lowercase(Locale.ROOT) =="argentina"){
            screen.addPreference(factura_a_monotributo)
        }
        screen.addPreference(modoPreventa)
        screen.addPreference(modoPresupuesto)
        screen.addPreference(enviarOrden)
        screen.addPreference(eliminarPedido)
        //Impresora
        screen.addPreference(printerList) //default impresora
        // The default-printer row and the printer-method row open different activities with
        // different request codes.
        screen.addPreference(printerPrinters) // método impresora

        screen.addPreference(no_limpiar_mesas_cerradas)
        screen.addPreference(ordenAR)

        // Excepción para clover
        if (!Globales.esClover(requireContext())) {
            // The Mercado Pago Point configuration row is left out on Clover devices.
            screen.addPreference(configurarMPP)
        }
        screen.addPreference(agrupar_opcionales_por_familia)
        screen.addPreference(permitirSoloUnOpcionalPorFamilia)
        screen.addPreference(usarMotivosEliminacionMostrador)
        // The table-deletion-reasons switch appears only when the table count is positive. A count
        // of zero hides it.
        if (LocalPOS.getLocalPOS().cantidadDeMesas>0) {
            screen.addPreference(usarMotivosEliminacionMesas)
        }


        //Balanza
        screen.addPreference(balanza1)

        //balanzas adicionales
        screen.addPreference(listaDeBalanzas)

        // solo si es Clover
        if (Globales.esClover(requireContext())) {
            // The installment switch is the reverse case: it is added only on Clover.
            screen.addPreference(manejar_cuotas)
        }
        screen.addPreference(permitirDividirPagosIntegrados)
        // Controlo si es Clover o MPP Point
        val esClover = Globales.esClover(requireContext())
        // Both detections are read once and logged under the same tag as the decision below, so
        // the log shows why the switch did or did not appear.
        val esMercadoPagoPoint = Globales.esMercadoPagoPoint(requireContext())
        Log.d("ConfiguracionFragment", "esClover: $esClover, esMPPoint: $esMercadoPagoPoint")
        // The switch for integrated-only sales is shown when either check is true, for example on
        // a Mercado Pago Point device that is not a Clover.
        if (esClover || esMercadoPagoPoint) {
            Log.d("ConfiguracionFragment", "Agregando soloPermitirVentasEnMediosIntegrados")
            screen.addPreference(soloPermitirVentasEnMediosIntegrados)
        } else {
            Log.d("ConfiguracionFragment", "NO agregando soloPermitirVentasEnMediosIntegrados")
        }
        // Bluetooth
        screen.addPreference(bluetoothsettings)

        // Wifi
        screen.addPreference(wifisettings)
        //redes y modo
        screen.addPreference(datasettings)
        screen.addPreference(editarTicket)
        screen.addPreference(backup)

        // Installing the built screen is what makes the entries visible. Without this assignment
        // the fragment shows nothing.
        preferenceScreen = screen

    }

    /**
     * Returns true when the tap is handled here and false for unknown keys, so the framework can
     * apply its own handling. Branches without their own return fall through to the shared return
     * true at the end. For "offline_mode", the stored boolean (false if absent) is copied into
     * LocalPOS.modoCAEA. The !! on sharedPreferences throws if the preference has no storage
     * attached.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "printerlist" -> {
                // The request code lets a returning result be matched to the printer list screen.
                startActivityForResult(Intent(context, ConfiguracionListaDeImpresorasActivity::class.java), requestPrinterList)
                return true
            }
            "printerPrinters" -> {
                startActivityForResult(Intent(context, ConfiguracionImpresorasActivity::class.java), requestPrinterPrinters)
                return true
            }
            "editar_ticket" -> {
                // Started without a request code, so no result is expected from the ticket editor.
                startActivity(Intent(context, EditarTicketActivity::class.java))
            }
            "backup" -> {
                startActivity(Intent(context, ConfiguracionBackupActivity::class.java))
            }
            "wifisettings" -> {
                // The Globales helpers receive the hosting Activity. requireActivity throws if the
                // fragment is no longer attached.
                Globales.ejecutarConfiguracionWiFi(requireActivity())
            }
            "bluetoothsettings" -> {
                Globales.ejecutarConfiguracionBluetooth(requireActivity())
            }
            "balanza1" -> {
                // Scale settings are opened for a result tagged requestBalanza.
                startActivityForResult(Intent(context, ConfiguracionBalanzaActivity::class.java), requestBalanza)
                return true
            }
            "datasettings" -> {
                Globales.ejecutarConfiguracionGPRS(requireActivity())
            }
            "offline_mode" -> {
                // Procesamiento Offline
                LocalPOS.getLocalPOS().modoCAEA = preference.sharedPreferences!!.getBoolean("offline_mode", false)
            }
            "listaDeBalanzas" -> {
                val intent = Intent(context, ConfiguracionListaDeBalanzasActivity::class.java)
                // The additional-scales list uses its own request code, requestListaDeBalanzas,
                // separate from the single-scale screen.
                startActivityForResult(intent, requestListaDeBalanzas)
                return true
            }
            "bloquearpantalla" -> {
                // The lock-screen row only launches CodigoSupervisorActivity and does not wait for
                // a result.
                val intent = Intent(context, CodigoSupervisorActivity::class.java)
                startActivity(intent)
            }
            "ordenar" -> {
                val intent = Intent(context, Dispositivos::class.java)
                // Opens the Dispositivos screen from the ordenar package for the "ordenar" row.
                startActivity(intent)
            }
            "configurarMPLauncher" -> {
                context?.let { ctx ->
                    if (ctx is Activity) {
                        MPPointLauncherSettings.showLauncherConfigDialog(ctx)
                    }
                }
            }
            "configurarMPP" -> {
                val intent = Intent(context, ConfiguracionMercadoPagoPointPlusActivity::class.java)
                startActivity(intent)
            }
            else -> return false
        }
        // This is the shared exit for every handled branch that did not return earlier.
        return true
    }
    /**
     * This only delegates to the superclass. The screen is not rebuilt here, so the device,
     * country and admin checks done in onCreatePreferences are not reapplied until the fragment is
     * recreated.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }




}
