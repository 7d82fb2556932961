package com.rallenix.posberry.ventastablet

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.database.OperadoresDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    
    private var buttonToList: ButtonSound? = null
    private var buttonToGrid: ButtonSound? = null
    private var buttonBarCode: Button? = null
    private var btnBuscarCod: ImageButton? = null

    private lateinit var operadoresDao: OperadoresDao

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance of this activity within
         * the process. It starts at 0.
         */
        var printerStatus = 0
    }
    
    /**
     * Cargar todas las preferencias desde el SharedPreferences
     */
    fun cargarPreferencias() {
        val context = this
        // Uses the app's default preferences file, the one preference screens write to unless told
        // otherwise.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        
        // Cargar preferencias generales
        LocalPOS.getLocalPOS().imprimirValePorProductoIndividual = 
            prefs.getBoolean("imprimir_vale_por_producto_individual", false)
        LocalPOS.getLocalPOS().idioma = prefs.getString("LANGUAGE", "es") ?: "es"
        LocalPOS.getLocalPOS().pedirCodigoSupervisorParaEliminar =
            prefs.getBoolean("pedir_codigo_supervisor_para_eliminar", false)
        // When never set, the camera is used for the supervisor code only on Clover or Mercado
        // Pago Point devices.
        LocalPOS.getLocalPOS().usarCodigoSupervisorConCamara =
            prefs.getBoolean("usar_codigo_supervisor_con_camara", (Globales.esClover(context) || Globales.esMercadoPagoPoint(context)))
        
        // Cargar preferencias de código de barras
        LocalPOS.getLocalPOS().codeBarInicio = 
            prefs.getString("inicio_cod_barras", "20") ?: ""
        // Barcode settings are stored as strings and parsed here. Text that is not a number falls
        // back to the default, for example "abc" gives 0 and "3" gives 3.
        LocalPOS.getLocalPOS().codeBarContiene = 
            prefs.getString("codigo_contiene", "0")?.toIntOrNull() ?: 0
        LocalPOS.getLocalPOS().codeBarFormato = 
            prefs.getString("codigo_formato", "1")?.toIntOrNull() ?: 1
        LocalPOS.getLocalPOS().codeBarDecimales = 
            prefs.getString("codigo_decimales", "2")?.toIntOrNull() ?: 2
        
        // Cargar preferencias de ventas
        LocalPOS.getLocalPOS().hacerDevolucionesSiempreEnEfectivo = 
            prefs.getBoolean("hacer_devolucion_siempre_en_efectivo", false)
        LocalPOS.getLocalPOS().mostrarTransferenciaMP =
            prefs.getBoolean("mostrar_transferencia_mp", false)
        LocalPOS.getLocalPOS().mostrarSoloFavoritos = 
            prefs.getBoolean("mostrar_solo_favoritos", false)
        LocalPOS.getLocalPOS().comandaSimple = 
            prefs.getBoolean("comanda_simple", false)
        
        // Cargar preferencias de backup
        LocalPOS.getLocalPOS().numeroBackup = 
            prefs.getInt("numero_backup", 2)
        LocalPOS.getLocalPOS().directorioBackup = 
            prefs.getString("directorio_backup", "")!!
        LocalPOS.getLocalPOS().backupAutomatico = 
            prefs.getBoolean("backup_automatico", true)
        
        // Cargar preferencias de seguridad
        LocalPOS.getLocalPOS().codigoSupervisor = 
            prefs.getString("codigo_supervisor", "")!!
        LocalPOS.getLocalPOS().bloquearLaPantalla = 
            prefs.getBoolean("bloquear_la_pantalla", false)
        LocalPOS.getLocalPOS().permitirDividirPagosIntegrados = 
            prefs.getBoolean("permitir_dividir_pagos_integrados", false)
        LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador = 
            prefs.getBoolean("usar_motivos_eliminacion_mostrador", false)
        LocalPOS.getLocalPOS().usarMotivosEliminacionMesas = 
            prefs.getBoolean("usar_motivos_eliminacion_mesas", false)
        LocalPOS.getLocalPOS().agruparOpcionalesPorFamilia = 
            prefs.getBoolean("agrupar_opcionales_por_familia", false)
        LocalPOS.getLocalPOS().permitirSoloUnOpcionalPorFamilia = 
            prefs.getBoolean("permitir_solo_un_opcional_por_familia", false)
        LocalPOS.getLocalPOS().noLimpiarMesasCerradas = 
            prefs.getBoolean("no_limpiar_mesas_cerradas", false)
        LocalPOS.getLocalPOS().mostrarBarraDeMesas = 
            prefs.getBoolean("mostrar_barra_de_mesas", true)
        
        LocalPOS.getLocalPOS().mpPointPlusDevice = 
            prefs.getString("mpPointPlusDevice", "")!!
        
        // Cargar preferencias de interfaz
        LocalPOS.getLocalPOS().preguntarVinculacionOrdenAr = 
            prefs.getBoolean("preguntar_vinculacion_ordenar", true)
        LocalPOS.getLocalPOS().usarCustomerDisplay = 
            prefs.getBoolean("usar_customer_display", false)
        LocalPOS.getLocalPOS().tipoCustomerDisplay = 
            prefs.getString("tipo_customer_display", "cd") ?: "cd"
        
        // Cargar preferencias de Clover
        LocalPOS.getLocalPOS().cloverEnabled = 
            prefs.getBoolean("clover_enabled", false)
        LocalPOS.getLocalPOS().cloverConnectionMode = 
            prefs.getString("clover_connection_mode", "SNPD") ?: "SNPD"
        LocalPOS.getLocalPOS().cloverIpAddress = 
            prefs.getString("clover_ip_address", "") ?: ""
        // Read with getInt, so clover_port must be saved as an Int. SharedPreferences throws
        // ClassCastException if the key holds a string.
        LocalPOS.getLocalPOS().cloverPort = 
            prefs.getInt("clover_port", 12345)
        LocalPOS.getLocalPOS().cloverAuthToken = 
            prefs.getString("clover_auth_token", "") ?: ""
        
        // Cargar preferencias de Clover modo Cloud
        LocalPOS.getLocalPOS().cloverCloudAccessToken =
            prefs.getString("clover_cloud_access_token", "") ?: ""
        LocalPOS.getLocalPOS().cloverCloudMerchantId =
            prefs.getString("clover_cloud_merchant_id", "") ?: ""
        LocalPOS.getLocalPOS().cloverCloudDeviceId =
            prefs.getString("clover_cloud_device_id", "") ?: ""
        LocalPOS.getLocalPOS().cloverCloudSandbox =
            prefs.getBoolean("clover_cloud_sandbox", false)
        LocalPOS.getLocalPOS().cloverDeviceName =
            prefs.getString("clover_device_name", "") ?: ""
        
        // Cargar preferencia de cuotas (solo para Clover y Mercado Pago Point)
        if (Globales.esClover(context) || Globales.esMercadoPagoPoint(context)) {
            // The stored manejar_cuotas value is read only on Clover and Mercado Pago Point; on
            // any other device it has no effect.
            LocalPOS.getLocalPOS().manejarCuotas =
                prefs.getBoolean("manejar_cuotas", false)
        } else {
            // Para otros POS, siempre permitir cuotas
            LocalPOS.getLocalPOS().manejarCuotas = true
        }
        
        // Cargar preferencia de sonidos de botones
        if (Globales.esClover(context) ||Globales.esSunmi()) {
            LocalPOS.getLocalPOS().usarSonidosBotones =
                false // Clover y Sunmi siempre deshabilitado
        } else {
            LocalPOS.getLocalPOS().usarSonidosBotones =
                prefs.getBoolean("usar_sonidos_botones", false)
        }
        
        //Ver si usan o no la cámara para reconocer barcode en este dispositivo
        // En Clover, por defecto mostrar la cámara; en otros dispositivos, por defecto ocultarla
        if (Globales.esClover(context)) {
            // Both views follow the same barcode_camera key. Only the default differs: shown on
            // Clover when the key was never saved, hidden elsewhere.
            buttonBarCode?.visibility = if (prefs.getBoolean("barcode_camera", true)) View.VISIBLE else View.GONE
            btnBuscarCod?.visibility = if (prefs.getBoolean("barcode_camera", true)) View.VISIBLE else View.GONE
        } else {
            buttonBarCode?.visibility = if (prefs.getBoolean("barcode_camera", false)) View.VISIBLE else View.GONE
            btnBuscarCod?.visibility = if (prefs.getBoolean("barcode_camera", false)) View.VISIBLE else View.GONE
        }

        //Modo de visualización de productos por Lista o Grilla
        LocalPOS.getLocalPOS().modoGrid = prefs.getBoolean("products_grid", false)
        // Must come after modoGrid is set, so the buttons reflect the loaded mode.
        toggleGridButtons()

        //Modo CAEA
        LocalPOS.getLocalPOS().modoCAEA =prefs.getBoolean("offline_mode", false)
        // Must come after modoCAEA is set, since the title colour follows that mode.
        cambiarColorTitulo()

        // Set on every load, so the product view treats each preference reload as a mode change.
        LocalPOS.getLocalPOS().cambioModoGrid = true
        
        // Cargar otros modos
        LocalPOS.getLocalPOS().modoPreventa = 
            prefs.getBoolean("modo_preventa", false)
        LocalPOS.getLocalPOS().modoPresupuesto =
            prefs.getBoolean("modo_presupuesto", false)
        LocalPOS.getLocalPOS().recibirOrdenes = 
            prefs.getBoolean("recibir_ordenes", false)
        
        // Cargar preferencia de usar Llamador QR
        LocalPOS.getLocalPOS().usarLlamadorQR =
            prefs.getBoolean("usar_llamador_web", false)
        Log.d("Llamador", "usarLlamadorQR configurado a: ${LocalPOS.getLocalPOS().usarLlamadorQR}")
        
        // Cargar preferencia de modo pantalla completa
        LocalPOS.getLocalPOS().pantallaCompleta = 
            prefs.getBoolean("modo_pantalla_completa", false)
        
        // Cargar preferencia de usar sonidos
        LocalPOS.getLocalPOS().usarSonidos = 
            prefs.getBoolean("usar_sonidos", true)
        
        // Cargar preferencia de imprimir ticket de cambio
        LocalPOS.getLocalPOS().imprimirTicketDeCambio = 
            prefs.getBoolean("ticket_de_cambio", false)
        
        // Cargar preferencia de mostrar solo rubros
        LocalPOS.getLocalPOS().mostrarSoloRubros =
            prefs.getBoolean("mostrar_solo_rubros", false)
        
        // Cargar preferencia de mostrar barra de mesas
        LocalPOS.getLocalPOS().mostrarBarraDeMesas = 
            prefs.getBoolean("mostrar_barra_de_mesas", true)


        // Every click flags the change, refreshes the buttons and then persists the mode, so the
        // next load of products_grid restores it. setOnClickListener replaces any earlier
        // listener, so repeated loads do not stack handlers.
        buttonToGrid?.setOnClickListener {
            LocalPOS.getLocalPOS().modoGrid = false
            LocalPOS.getLocalPOS().cambioModoGrid = true
            toggleGridButtons()
            saveGridPreference()
        }

        buttonToList?.setOnClickListener {
            LocalPOS.getLocalPOS().modoGrid = true
            LocalPOS.getLocalPOS().cambioModoGrid = true
            toggleGridButtons()
            saveGridPreference()
        }


        // The activity is captured here so the coroutine can open the database with it.
        val context1 = this
        // Verificar y actualizar códigos de supervisor en una coroutine
        lifecycleScope.launch(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.getDatabase(context1)
            // Throws NullPointerException if getDatabase returns null, which ends this coroutine
            // before either flag is updated.
            val operadoresDao = db!!.operadoresDao()
            val count = operadoresDao.existeCodigoSupervisor()
            val usuarioActual = Globales.extraerUsuario(LocalPOS.getLocalPOS().usuario)

            Log.d("CodigoSupervisor", "existeCodigoSupervisor count: $count")
            Log.d("CodigoSupervisor", "Usuario actual: $usuarioActual")

            // Actualizar variables en el singleton LocalPOS
            LocalPOS.getLocalPOS().existeCodigoSupervisor = count > 0

            // The per-user query runs only when some supervisor code exists. Otherwise the user
            // flag is forced to false without touching the database.
            if (!LocalPOS.getLocalPOS().existeCodigoSupervisor) {
                LocalPOS.getLocalPOS().usuarioTieneCodigoSupervisor = false
            } else {
                val countUsuario = operadoresDao.usuarioTieneCodigoSupervisor(usuarioActual)
                Log.d("CodigoSupervisor", "usuarioTieneCodigoSupervisor count: $countUsuario")
                LocalPOS.getLocalPOS().usuarioTieneCodigoSupervisor = countUsuario > 0
            }

            Log.d("CodigoSupervisor", "existeCodigoSupervisor: ${LocalPOS.getLocalPOS().existeCodigoSupervisor}")
            Log.d("CodigoSupervisor", "usuarioTieneCodigoSupervisor: ${LocalPOS.getLocalPOS().usuarioTieneCodigoSupervisor}")
        }
    }
    
}
