package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.acercade.AcercaDeActivity
import com.rallenix.posberry.caea.InformarPendientes
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.configuracion.SettingsActivity
import com.rallenix.posberry.data.Webapps
import com.rallenix.posberry.fiscal.FiscalActivity
import com.rallenix.posberry.kvsanalytics.KVSAnalyticsActivity
import com.rallenix.posberry.motivoseliminacion.VerMotivosEliminacionActivity
import com.rallenix.posberry.nfc.NFCToolsActivity
import com.rallenix.posberry.productos.BalanzaProductosActivity
import com.rallenix.posberry.soporteia.SoporteIAActivity
import com.rallenix.posberry.spooler.SpoolerActivity
import com.rallenix.posberry.test.BarcodeScannerTestActivity
import com.rallenix.posberry.test.PrintTaskTestActivity
import com.hold1.keyboardheightprovider.KeyboardHeightProvider
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.AccountHeaderBuilder
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Tablet sales screen.
 */
class VentasTabletActivity : BaseActivity() {

    // Menu Hamburguesa
    private var imageViewMenuHamburguesa: ImageView? = null
    private var menuContainer: View? = null
    private lateinit var drawerMenuHamburguesa: Drawer
    private lateinit var drawerAccountHeader: AccountHeader

    // List/grid buttons
    private var buttonToGrid: ButtonSound? = null
    private var buttonToList: ButtonSound? = null

    // WebApps
    private lateinit var webapps: List<Webapps>

    private fun getKeyboardListener(): KeyboardHeightProvider.KeyboardListener {
        return object : KeyboardHeightProvider.KeyboardListener{
            override fun onHeightChanged(height: Int) {
                // The safe call skips layouts that lack the quick-access bar. A height above zero
                // means the keyboard is showing, so the bar is hidden to leave room for input, and
                // it comes back once the height returns to zero.
                this@VentasTabletActivity.findViewById<LinearLayout>(R.id.layoutAccesoRapido)?.let {
                    if (height > 0) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun abrirConfiguracion() {
        // Request code 8 identifies this result when it returns in onActivityResult.
        startActivityForResult(Intent(this, SettingsActivity::class.java), 8)
    }

    private fun menuHamburguesa(){
        val lp = LocalPOS.getLocalPOS()
        val usuario = lp.usuario
        // This blocks the calling thread until all ten permission checks finish on the IO
        // dispatcher, because the menu below is built in one synchronous pass from their results.
        // The map keys must match the lookups exactly; a misspelt key returns null, and the later
        // "== true" tests treat null as "no permission".
        val userPermits = runBlocking(Dispatchers.IO) {
            mapOf(
                "actVerVentas"      to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actVerVentas", usuario),
                "actGuardarPedido"  to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actGuardarPedido", usuario),
                "actMovManualCaja"  to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actMovManualCaja", usuario),
                "Cierra_Caja"       to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "Cierra_Caja", usuario),
                "actConfigOpciones" to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "actConfigOpciones", usuario),
                "Carga_Saldo_Cashless" to Globales.verificarPermiso(this@VentasTabletActivity, "", "", "Carga_Saldo_Cashless", usuario),
                "Clientes"          to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Clientes", usuario),
                "Familias"          to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Familias", usuario),
                "Productos"         to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Productos", usuario),
                "Compras"           to Globales.verificarPermisoTabla(this@VentasTabletActivity, "Compras", usuario),
            )
        }

        //<editor-fold defaultstate="collapsed" desc="Account Header Builder">
        try{
            // If building the header throws, the error is only logged and drawerAccountHeader
            // stays uninitialised. It must not be read unless this block succeeded, or it throws
            // UninitializedPropertyAccessException.
            drawerAccountHeader = AccountHeaderBuilder()
                .withActivity(this)
                .addProfiles(
                    ProfileDrawerItem().withName(LocalPOS.getLocalPOS().dominio).withEmail(LocalPOS.getLocalPOS().usuario)
                )
                .withOnAccountHeaderListener(object : AccountHeader.OnAccountHeaderListener {
                    // There is a single profile, so no switch can happen; false leaves the default
                    // handling in place.
                    override fun onProfileChanged(view: View?, profile: IProfile<*>, current: Boolean): Boolean {
                        return false
                    }
                })
                .build()
        }catch (ex:Exception){
            // ex.message can be null, and Log.e needs a non-null message, so an empty string is
            // logged instead.
            Log.e("ERROR",ex.message?:"")
        }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Menu Hamburguesa">
        val menuUsuario: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(0).withName(LocalPOS.getLocalPOS().usuario).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_person)
        val menuFamilias: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(1).withName(R.string.title_activity_familias).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_view_list)
        val menuClientes: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(2).withName(R.string.title_activity_clientes).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_people)
        val menuProductos: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(4).withName(R.string.title_activity_productos).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_shopping_cart)
        val menuSynchronize: PrimaryDrawerItem     = PrimaryDrawerItem().withIdentifier(5).withName(R.string.synchronize).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_sync)
        val menuCleanSale: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(6).withName(R.string.sales_clean_sale).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_clear)
        val menuSettings: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(7).withName(R.string.settings).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_settings_applications)
        val menuSales: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(9).withName(R.string.title_activity_sales).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_receipt)
        val menuMovto: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(10).withName(R.string.title_activity_nuevo_movimiento_de_caja).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_move_to_inbox)
        val menuCierre: PrimaryDrawerItem          = PrimaryDrawerItem().withIdentifier(11).withName(R.string.title_activity_cierre_de_caja).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_inbox)
        val menuMesas: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(12).withName(getString(R.string.tables)).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_call_to_action)
        val menuCloverPrinter: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(990).withName("Test Clover Printer").withSelectable(false)
        val menuCloverScanner: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(991).withName("Test Clover Barcode Scanner").withSelectable(false)
        val menuExit: PrimaryDrawerItem            = PrimaryDrawerItem().withIdentifier(13).withName(R.string.login_exit).withSelectable(false).withIcon(R.drawable.exit)
        val menuPedidos: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(14).withName(R.string.order).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuDelivery: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(15).withName(R.string.Delivery).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuInformar: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(16).withName(R.string.Pending).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_receipt)
        val menuAcercaDe: PrimaryDrawerItem        = PrimaryDrawerItem().withIdentifier(17).withName(R.string.About).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuAFIP: PrimaryDrawerItem            = PrimaryDrawerItem().withIdentifier(18).withName(R.string.fiscalprinter).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_list)
        val menuClose: PrimaryDrawerItem           = PrimaryDrawerItem().withIdentifier(19).withName(R.string.sign_out).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_close)
        val menuVAT: PrimaryDrawerItem             = PrimaryDrawerItem().withIdentifier(20).withName(R.string.vat_sales).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_receipt)
        val menuBalanzas: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(23).withName(R.string.title_activity_balanzas).withSelectable(false).withIcon(R.drawable.ic_scale24)
        val menuCompras: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(24).withName(R.string.Purchases).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_shopping_basket)
        val menuWebApps: PrimaryDrawerItem         = PrimaryDrawerItem().withIdentifier(25).withName(R.string.webapps).withSelectable(false).withIcon(R.drawable.ic_baseline_apps_24)
        val menuRemoteSupport: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(29).withName(R.string.soporte_remoto ).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_person)
        val menuBuscarActualizaciones: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(30).withName(R.string.buscar_actualizaciones).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_cloud_download)
        val menuVerMotivosEliminacion: PrimaryDrawerItem   = PrimaryDrawerItem().withIdentifier(31).withName(R.string.ver_motivos_de_eliminacion).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_view_list)
        val menuKVSAnalytics: PrimaryDrawerItem    = PrimaryDrawerItem().withIdentifier(32).withName(R.string.kvs_analytics).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_assessment)
        val menuAnalytics: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(34).withName(R.string.analytics).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_trending_up)
        val menuSoporteIA: PrimaryDrawerItem       = PrimaryDrawerItem().withIdentifier(33).withName(R.string.soporte_ia_title).withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_headset_mic)

        // Verificar si KVS está habilitado para mostrar la opción del menú
        val kvsPrefs = getSharedPreferences("posberry_kvs", MODE_PRIVATE)
        // This is a separate preferences file from the default one. A missing key reads as false,
        // so KVS stays hidden until it has been enabled.
        val kvsEnabled = kvsPrefs.getBoolean("kvs_stats_enabled", false)

        // listado
        val listMenuHamburguesa: MutableList<IDrawerItem<*>> = mutableListOf()
        listMenuHamburguesa.add(menuUsuario)
        // The tables item is added only for a positive table count; zero hides it.
        if(lp.cantidadDeMesas>0) listMenuHamburguesa.add(menuMesas)
        if (userPermits["actGuardarPedido"]==true) {
            listMenuHamburguesa.add(menuPedidos)
            listMenuHamburguesa.add(menuDelivery)
        }
        listMenuHamburguesa.add(menuSales)

        if (userPermits["actVerVentas"]==true) listMenuHamburguesa.add(menuVAT)

        listMenuHamburguesa.add(menuInformar)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Cashless counts as off until the preference has been written.
        val hasCashlessEnabled = prefs.getBoolean("cashless_enabled", false)

        // Cashless appears only when the device has the capability, the preference is on and the
        // user holds the permission. All three are needed; any false or missing value hides the
        // item.
        if ((Globales.esClover() || Globales.tieneNFC(this)) && hasCashlessEnabled && userPermits["Carga_Saldo_Cashless"]==true) {
            listMenuHamburguesa.add(PrimaryDrawerItem().withIdentifier(999).withName("Cashless").withSelectable(false).withIcon(GoogleMaterial.Icon.gmd_nfc))
        }

        // Both the KVS preference and the actVerVentas permission are required. With KVS on but no
        // permission, the item stays hidden.
        if (kvsEnabled && userPermits["actVerVentas"]==true) {
            listMenuHamburguesa.add(menuKVSAnalytics)
        }

        listMenuHamburguesa.add(menuAnalytics)

        // The divider is added only if at least one of the items in this section will follow. This
        // keeps two dividers from ending up next to each other around an empty section.
        if (userPermits["Clientes"]==true || userPermits["Familias"]==true || userPermits["Productos"]==true || userPermits["Compras"]==true || userPermits["actConfigOpciones"]==true) {
            listMenuHamburguesa.add(DividerDrawerItem())
            if (userPermits["Clientes"]==true)  listMenuHamburguesa.add(menuClientes)
            if (userPermits["Familias"]==true)  listMenuHamburguesa.add(menuFamilias)
            if (userPermits["Productos"]==true) listMenuHamburguesa.add(menuProductos)
            if (userPermits["Compras"]==true)   listMenuHamburguesa.add(menuCompras)
            if (userPermits["actConfigOpciones"]==true) listMenuHamburguesa.add(menuVerMotivosEliminacion)
        }

        listMenuHamburguesa.add(DividerDrawerItem())

        listMenuHamburguesa.add(menuMovto)
        if (userPermits["Cierra_Caja"]==true)      listMenuHamburguesa.add(menuCierre)
        listMenuHamburguesa.add(DividerDrawerItem())

        listMenuHamburguesa.add(menuSynchronize)
        listMenuHamburguesa.add(DividerDrawerItem())
        listMenuHamburguesa.add(menuSettings)
        // The fiscal printer item is added only when lp.iTipo equals 2.
        if(lp.iTipo==2) listMenuHamburguesa.add(menuAFIP)

        if (userPermits["actConfigOpciones"]==true) listMenuHamburguesa.add(menuBalanzas)

        listMenuHamburguesa.add(menuWebApps)

        // Verificar si es un dispositivo Clover o Sunmi
        val isCloverDevice = Globales.esClover(this)
        val isSunmiDevice = Globales.esSunmi()

        // Solo agregar el ítem de búsqueda de actualizaciones si NO es un dispositivo Clover ni Sunmi
        if (!isCloverDevice && !isSunmiDevice) {
            listMenuHamburguesa.add(menuBuscarActualizaciones)
        }

        if(!Globales.esClover(this)) listMenuHamburguesa.add(menuRemoteSupport)
        listMenuHamburguesa.add(menuAcercaDe)
        listMenuHamburguesa.add(DividerDrawerItem())
        listMenuHamburguesa.add(menuClose)
        listMenuHamburguesa.add(menuExit)

        // Each branch below is matched on the identifier given to the item when it was built.
        // Changing an identifier in one place without the other silently disconnects that entry.
        // Items left out of the list above can never reach their branch.
        drawerMenuHamburguesa = DrawerBuilder().withActivity(this).addDrawerItems(*listMenuHamburguesa.toTypedArray()).withOnDrawerItemClickListener(object: Drawer.OnDrawerItemClickListener{
            override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*>): Boolean {
                val id = drawerItem.identifier
                when (id){
                    1L-> abrirActivityFamilias()
                    2L-> abrirActivityClientes()
                    4L-> abrirActivityProductos()
                    5L-> sincronizar()
                    6L-> {
                        // The clean is refused only when both conditions hold:
                        // noLimpiarMesasCerradas is on and the selected table's state equals 7. In
                        // every other case the confirmation dialog is shown.
                        if (LocalPOS.getLocalPOS().noLimpiarMesasCerradas && LocalPOS.getLocalPOS().estadoMesaSeleccionada.toInt() == 7
                            ) {
                            // Mesa cerrada y configuración activada
                            Globales.showAlertDialog(this@VentasTabletActivity, "No se puede limpiar la mesa cerrada.")
                            // Returning true consumes the click, so the drawer does not run its
                            // own close handling while the alert is shown. The clean-sale
                            // confirmation is never offered in this case.
                            return true
                        }
                        Globales.showDialogEliminar(this@VentasTabletActivity,cleanTableConfirm(this@VentasTabletActivity),cancelCleanTable)
                    }
                    7L-> {
                        // The coroutine runs on the IO dispatcher and is tied to lifecycleScope.
                        // It is cancelled if the activity is destroyed before it finishes.
                        lifecycleScope.launch(Dispatchers.IO) {
                            settingsCoroutine(this@VentasTabletActivity)
                        }
                    }
                    990L-> startActivity(Intent(this@VentasTabletActivity, PrintTaskTestActivity::class.java))
                    991L-> startActivity(Intent(this@VentasTabletActivity, BarcodeScannerTestActivity::class.java))
                    9L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            salesCoroutine(this@VentasTabletActivity)
                        }
                    }
                    10L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            cashMovementCoroutine(this@VentasTabletActivity)
                        }
                    }
                    11L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            cashClosingCoroutine(this@VentasTabletActivity)
                        }
                    }
                    12L-> {
                        val intent = Intent(this@VentasTabletActivity, MesasActivity::class.java)
                        // Request code 11 identifies the result coming back from the tables
                        // screen.
                        startActivityForResult(intent, 11)
                    }
                    13L-> {
                        // modoAdmin is nullable; null counts as false. Admin mode is checked first
                        // and overrides the screen-lock setting.
                        if (LocalPOS.getLocalPOS().modoAdmin?:false) {
                            handleDeviceOwnerExit()
                        } else {
                            // Verificar configuración de bloqueo de pantalla
                            if (LocalPOS.getLocalPOS().bloquearLaPantalla ?: false) {
                                // Cerrar pantalla requiere código de supervisor
                                showSupervisorCodeDialog()
                            } else {
                                // Cerrar pantalla no necesita código de supervisor
                                showExitDialog()
                            }
                        }
                    }
                    14L-> abrirActivityPedidos()
                    15L-> abrirActivityDelivery()
                    16L-> startActivity(Intent(this@VentasTabletActivity, InformarPendientes::class.java))
                    32L-> startActivity(Intent(this@VentasTabletActivity, KVSAnalyticsActivity::class.java))
                    34L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            analyticsCoroutine(this@VentasTabletActivity)
                        }
                    }
                    17L-> startActivity(Intent(this@VentasTabletActivity, AcercaDeActivity::class.java))
                    18L-> startActivity(Intent(this@VentasTabletActivity, FiscalActivity::class.java))
                    19L-> handleCerrarSesion()
                    20L-> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            vatSalesCoroutine(this@VentasTabletActivity)
                        }
                    }
                    23L-> startActivity(Intent(this@VentasTabletActivity, BalanzaProductosActivity::class.java))
                    24L-> abrirActivityCompras()
                    25L-> showCustomPanel()
                    26L-> startActivity(Intent(this@VentasTabletActivity, SpoolerActivity::class.java))
                    27L-> abrirActivityComentarios()
                    28L-> abrirActivityMotivosEliminacion()
                    29L-> {
                        // Verificación de AnyDesk y plugins
                        val anyDeskInstalled = isAnyDeskInstalled(this@VentasTabletActivity, "com.anydesk.anydeskandroid")
                        if (anyDeskInstalled) {
                            if(!isPluginInstalled(this@VentasTabletActivity, "com.anydesk.adcontrol.ad1")) {
                                installPlugin(this@VentasTabletActivity, "AD1", "https://download.anydesk.com/android/plugins/adcontrol-ad1.apk")
                            } else if (!isPluginInstalled(this@VentasTabletActivity, "com.anydesk.adcontrol.aosp")) {
                                installPlugin(this@VentasTabletActivity, "AOSP", "https://download.anydesk.com/android/plugins/adcontrol-aosp.apk")
                            } else if (!isPluginInstalled(this@VentasTabletActivity, "com.anydesk.adcontrol.aosp2")) {
                                installPlugin(this@VentasTabletActivity, "AOSP2", "https://download.anydesk.com/android/plugins/adcontrol-aosp2.apk")
                            } else {
                                runAnyDesk(this@VentasTabletActivity, "com.anydesk.anydeskandroid")
                            }
                        } else {
                            installAnyDesk(this@VentasTabletActivity)
                        }
                    }
                    30L->{
                        // Verificar si es un dispositivo Clover o Sunmi
                        val isCloverDevice = Globales.esClover(this@VentasTabletActivity)
                        val isSunmiDevice = Globales.esSunmi()

                        // Si es un dispositivo Clover o Sunmi, mostrar un mensaje informativo en lugar de buscar actualizaciones
                        if (isCloverDevice || isSunmiDevice) {
                            Toast.makeText(this@VentasTabletActivity, R.string.su_equipo_tiene_la_ultima_version_disponible, Toast.LENGTH_SHORT).show()
                        } else {
                            // Limpiar el registro de la última verificación para forzar una nueva búsqueda
                            val pmsg = getSharedPreferences("actualizacion_pref", Context.MODE_PRIVATE)
                            // apply() updates the in-memory preferences at once even though the
                            // disk write is asynchronous. Because of that, actualizar reads 0 here
                            // rather than the old timestamp.
                            pmsg.edit().putLong("ultima_busqueda", 0).apply()
                            // Llamar al método para buscar actualizaciones manualmente (forzado)
                            actualizar(true)
                        }
                    }
                    31L-> {
                        val intent = Intent(this@VentasTabletActivity, VerMotivosEliminacionActivity::class.java)
                        // Request code 102 identifies the result coming back from this screen.
                        startActivityForResult(intent, 102)
                    }
                    33L-> {
                        startActivity(Intent(this@VentasTabletActivity, SoporteIAActivity::class.java))
                    }
                    999L-> {
                        // Cashless (Clover / NFC estándar) - sólo si está habilitado en configuración
                        val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        // The setting is read again at click time rather than reusing the value
                        // from when the menu was built. The item may still be in the drawer after
                        // cashless was turned off in settings.
                        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)

                        if (!cashlessEnabled) {
                            // Mostrar alerta indicando que está deshabilitado
                            AlertDialog.Builder(this@VentasTabletActivity)
                                .setTitle("Cashless deshabilitado")
                                .setMessage("Para usar Cashless, primero debe habilitarlo en Configuración → Dispositivos → Herramientas NFC")
                                .setPositiveButton("Ir a Configuración") { _, _ ->
                                    val intent = Intent(this@VentasTabletActivity, NFCToolsActivity::class.java)
                                    startActivity(intent)
                                }
                                .setNegativeButton("Cancelar", null)
                                .show()
                            return true
                        } else {
                            // Abrir pantalla de Cashless si está habilitado
                            try {
                                // The activity class is looked up by name at run time, so a build
                                // without it shows a toast instead of failing. Only
                                // ClassNotFoundException is caught; any other failure in
                                // startActivity still propagates.
                                val cashlessClass = Class.forName("com.rallenix.posberry.nfc.StandardCashlessActivity")
                                val intent = Intent(this@VentasTabletActivity, cashlessClass)
                                startActivity(intent)
                            } catch (e: ClassNotFoundException) {
                                Log.e("VentasTablet", "StandardCashlessActivity no encontrada", e)
                                Toast.makeText(this@VentasTabletActivity, "Cashless no disponible", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // Returning false leaves the click unconsumed so the drawer closes as usual. Only
                // the branches that return true early differ.
                return false
            }

            private fun isPluginInstalled(activity: VentasTabletActivity, packageName: String): Boolean {
                val packageManager = activity.packageManager
                return activity.isPackageInstalled(packageName, packageManager)
            }

            private fun isAnyDeskInstalled(activity: VentasTabletActivity, packageName: String): Boolean {
                val packageManager = activity.packageManager
                return activity.isPackageInstalled(packageName, packageManager)
            }

            private fun installAnyDesk(activity: VentasTabletActivity) {
                // These fields on the activity are overwritten on every call and then passed
                // straight back in. Whatever they held before, such as details of a pending app
                // update, is lost.
                activity.new_version_code = "1"
                activity.new_version_novedades = activity.getString(R.string.instala_anydesk)
                activity.new_version_tipo  = "0"
                activity.new_version_url = "https://download.anydesk.com/anydesk.apk"
                activity.showTheAnyDeskDialog("AnyDesk", activity.new_version_code, activity.new_version_novedades, activity.new_version_tipo, activity.new_version_url)
            }

            private fun runAnyDesk(activity: VentasTabletActivity, packageName: String?) {
                activity.runThirdPartyApk(activity, packageName)
            }

            private fun installPlugin(activity: VentasTabletActivity, name: String, url: String) {
                activity.new_version_code = "1"
                activity.new_version_novedades = activity.getString(R.string.instalar_anydesk, name)
                activity.new_version_tipo  = "0"
                activity.new_version_url = url
                activity.showTheAnyDeskDialog("AnyDesk Plugin", activity.new_version_code, activity.new_version_novedades, activity.new_version_tipo, activity.new_version_url)
            }
        }).build()
        //</editor-fold>

        //PERSONALIZACION ************************************************************************//
        imageViewMenuHamburguesa?.setOnClickListener {
            // drawerMenuHamburguesa is assigned above before these listeners are set, so a click
            // always finds it initialised. The keyboard is hidden so it does not cover the drawer.
            drawerMenuHamburguesa.openDrawer()
            hideKeyboard()
        }

        // The container opens the same drawer as the icon, so tapping anywhere in it works.
        menuContainer?.setOnClickListener {
            drawerMenuHamburguesa.openDrawer()
            hideKeyboard()
        }

    }

    /**
     * Exactly one of the two buttons is visible, chosen from modoGrid. Null buttons are skipped.
     */
    fun toggleGridButtons() {
        val modoGrid = LocalPOS.getLocalPOS().modoGrid

        // Alternar la visibilidad de los botones
        if (modoGrid) {
            buttonToGrid?.visibility = View.VISIBLE
            buttonToList?.visibility = View.GONE
        } else {
            buttonToGrid?.visibility = View.GONE
            buttonToList?.visibility = View.VISIBLE
        }
    }

    fun saveGridPreference() {
        // Guardar la preferencia de grilla
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // This stores the current modoGrid under "products_grid". apply() writes to disk
        // asynchronously, and modoGrid itself is not changed here.
        prefs.edit().putBoolean("products_grid", LocalPOS.getLocalPOS().modoGrid).apply()
    }

    companion object {
        /**
         * This lives in the companion object, so it is shared by every instance in the process. It
         * starts at 0.
         */
        var printerStatus: Int = 0
    }

}
