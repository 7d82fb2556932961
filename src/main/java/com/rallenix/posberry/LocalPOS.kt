package com.rallenix.posberry

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.SoundPool
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.configuracion.ListaBalanzaConfig
import com.rallenix.posberry.configuracion.ListaImpresoraConfig
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.BindingException
import com.clover.sdk.v1.printer.Printer
import com.clover.sdk.v1.printer.PrinterConnector
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * getLocalPOS keeps one instance in the companion and only that path restores stored values, so an
 * object built with the constructor starts with every default. Apart from the properties with
 * custom setters, cloverCloudAccessToken through saveLocal, and the printer, scale and CAEA files,
 * nothing in this class writes a field to storage, so the other fields hold their defaults after
 * each process start until something sets them.
 */
class LocalPOS {
    /**
     * Backing field that getLocalPOS writes directly while restoring, so restoring does not
     * trigger a second persist write. The value 0 means no terminal id is known yet, and
     * getLocalPOS uses that value to retry the restore on later calls.
     */
    private var _idPV: Int = 0
    var idPV: Int
        get() = _idPV
        set(value) {
            // Memory is updated before persisting, so the new value is visible at once even when
            // persistIntValue skips the write because applicationContext is null, or when the
            // write throws and is only logged.
            _idPV = value
            // Persistir el cambio
            persistIntValue("current_idPV", value)
        }

    /**
     * Defaults to 1, the same fallback getLocalPOS uses when the "current_idSucursal" key is
     * missing, so a fresh install and a restored one without that key agree.
     */
    private var _idSucursal: Int = 1
    var idSucursal: Int
        get() = _idSucursal
        set(value) {
            // Stored under "current_idSucursal", the key getLocalPOS reads back, but on a later
            // call only together with a non-zero idPV.
            _idSucursal = value
            // Persistir el cambio
            persistIntValue("current_idSucursal", value)
        }
    var abrirCajonDinero: Boolean = false
    var accionCobroGenerico: Int = 0
    var accionImprimirJalvelia: Int = 0
    var agruparOpcionalesPorFamilia: Boolean = false
    var backupAutomatico: Boolean = false
    var bClienteSobrescribePreciosDeSucursal: Boolean = false
    var bModoDesarrollo: Boolean = false
    var bNoVerProductosConPrecioCero: Boolean= false
    var bPedirNumerosTarjeta: Boolean = false
    var bUsarGetin: Boolean = false
    var bUsarVentaYPreventaRemota: Boolean = false
    var bloquearLaPantalla: Boolean = false
    var cantidadDeMesas: Int = 0
    var cambioModoGrid: Boolean = false
    var comandaSimple: Boolean = false
    var existeCodigoSupervisor: Boolean = false
    /**
     * The setter ignores null or empty values: the old value stays and only an error is logged, so
     * once set, dominio cannot be cleared back to null through this property. A non-empty value is
     * kept in memory and, when applicationContext is set, written to "current_domain", the key
     * that getLocalPOS and isDominioConfigured read back.
     */
    var dominio: String? = null
        set(value) {
            if (!value.isNullOrEmpty()) {
                field = value
                // Persistir el dominio en SharedPreferences
                applicationContext?.let { context ->
                    context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("current_domain", value)
                        .apply()
                }
            } else {
                Log.e(TAG, "Intento de establecer un dominio vacío")
            }
        }
    var EmitirTipoM: Boolean = false
    var espacioLibre: Long = 0
    var espacioTotal: Long = 0
    var fVencimientoOffLine: String? = null
    var gbGrabarPSP: Boolean = false
    var hacerDevolucionesSiempreEnEfectivo: Boolean = false
    var iDiasDeAtraso: Int = 0
    var imprimirTicketDeCambio: Boolean = false
    var imprimirValePorProductoIndividual: Boolean = false
    var iTipo: Int = 0
    var listaDePreciosPredeterminada: Int = 0
    var manejarCuotas: Boolean = false
    var memoriaLibre: Long = 0
    var memoriaTotal: Long = 0
    var modoAdmin: Boolean = false
    var modoCAEA: Boolean = false
    var modoCliente: Boolean = false
    var modoGrid: Boolean = false
    var modoPresupuesto: Boolean = false
    var modoPreventa: Boolean = false
    var modoRegistradora: Boolean = false
    var montoMaximoTicket: Double = 0.0
    var montoMaximoTicketConsumidorFinal: Double = 0.0
    var movimientoDeCajaMonto: Double = 0.0
    var mesaSeleccionada: Int = 0
    var mostrarBotonDelivery: Boolean = false
    var mostrarBotonPedidos: Boolean = false
    var mostrarSoloFavoritos: Boolean = false
    var mostrarSoloRubros: Boolean = false
    var mostrarTransferenciaMP: Boolean = false
    var noLimpiarMesasCerradas: Boolean = false
    var pantallaCompleta: Boolean = false
    var pedirCodigoSupervisorParaEliminar: Boolean = false
    var permitirDividirPagosIntegrados: Boolean = false
    var permitirSoloUnOpcionalPorFamilia: Boolean = false
    var preguntarImprimirTicketDeCambio: Boolean = false
    var qrLlamadorURL: String? = null
    var rDeuda: Double = 0.0
    var recibirOrdenes: Boolean = false
    var soloPermitirVentasEnMediosIntegrados: Boolean = false
    var temperaturaBateria: Int = 0
    var tieneProgramaDeEmail: Boolean = false
    var tokenObtainedAt: Long = 0
    var usarCodigoSupervisorConCamara: Boolean = false
    var usarLlamadorQR: Boolean = false
    var usarMotivosEliminacionMesas: Boolean = false
    var usarMotivosEliminacionMostrador: Boolean = false
    var usarSonidosBotones: Boolean = false
    var usarDeliveryWeb: Boolean = false
    var usarPantallaAlCliente: Boolean = false
    var usarPickupWeb: Boolean = false
    var usarPrecioNeto: Boolean = false
    var usarVerificadorDePrecios: Boolean = false
    var userId: Int = 0
    var usuarioTieneCodigoSupervisor: Boolean = false

    var fiservApiKey: String = ""
    var fiservUsarProduccion: Boolean = true
    var fiservIdSucursal: String = ""
    var fiservNombreSucursal: String = ""
    var fiservIdCaja: String = ""
    var fiservQRData: String = ""
    var fiservTrabajaOrdenesPago: Boolean = true

    // Configuración Clover
    var cloverConnectionMode: String = "SNPD"
    var cloverIpAddress: String = ""
    var cloverPort: Int = 12345
    var cloverAuthToken: String = ""
    var cloverRemoteAppId: String = "YOUR_CLOVER_REMOTE_APP_ID"
    var cloverDeviceName: String = ""
    var cloverCloudAccessToken: String = ""
    var cloverCloudMerchantId: String = ""
    var cloverCloudDeviceId: String = ""
    
    var cloverEnabled: Boolean = false
    /**
     * Overwritten by obtenerMerchantInfoClover and obtenerImpresorasClover with whatever
     * CloverAccount.getAccount returns for the given context, which is null when no account is
     * found.
     */
    var cloverAccount: Account? = null
    /**
     * Created by obtenerImpresorasClover just before its coroutine starts. getConnectedPrinters
     * dereferences it with !!, so that method must have set it first.
     */
    var cloverConnector: PrinterConnector? = null
    var cloverUseSSL: Boolean = false
    var cloverCloudSandbox: Boolean = false // false para Producción, true para Sandbox
    var preguntarVinculacionOrdenAr: Boolean = true


    var userAPI: UserAPI = UserAPI()
    var userAPIToken: String = ""
    var sincronizar: Boolean = true
    var minWaitTime: Long = 2000L
    var apiURL = ""
    var topeDescuentoOperador: Double = 100.0;
    var topeDescuento: Double = 100.0;
    var cargaCPU: MutableList<Int> = mutableListOf()
    var temperaturaBateriaPromedio: MutableList<Int> = mutableListOf()
    /**
     * Filled by getConnectedPrinters, which replaces the contents only when the connector returns
     * a non-empty list, so an earlier list survives an empty or failed query.
     * obtenerImpresorasClover takes the uuid of element 0 for a newly created default printer.
     */
    var cloverPrinters: MutableList<Printer> = mutableListOf()
    /**
     * Set together with cloverNativeMerchantName by obtenerMerchantInfoClover, and only when a
     * non-empty merchant id was found; otherwise both keep their previous values.
     */
    var cloverNativeMerchantId: String = ""
    var cloverNativeMerchantName: String = ""
    
    // Getter y Setter para usuario y password que persisten en SharedPreferences
    var usuario: String
        get() = _Usuario
        set(value) {
            // Saved under "current_user". getLocalPOS restores it into _Usuario at creation only
            // when the stored string is non-empty, so an empty user name written here comes back
            // as the "" default anyway.
            _Usuario = value
            persistStringValue("current_user", value)
        }
    
    var password: String
        get() = _Password
        set(value) {
            // Saved under "current_password" in the same private "AppPreferences" file as the
            // other restored values, through persistStringValue, whose log line carries only the
            // key.
            _Password = value
            persistStringValue("current_password", value)
        }
    
    /**
     * Holds the single LocalPOS, the application Context that every persisting setter depends on,
     * and the typeface shared by all callers.
     */
    companion object {
        /**
         * Volatile so that the unsynchronized read at the start of getLocalPOS sees an instance
         * published by another thread at the end of the synchronized block.
         */
        @Volatile private var instance: LocalPOS? = null
        
        /**
         * Log tag for the companion helpers and the domain and IP methods; the printer methods log
         * under "Impresoras" and the Clover methods under their own tags instead.
         */
        const val TAG = "LocalPOS"
        
        /**
         * Only getLocalPOS assigns it, always from context.applicationContext, so it does not keep
         * an Activity alive. While it is null, the persist helpers, the dominio setter, the
         * isDominioConfigured fallback and saveLocal skip storage without error, while
         * productosDao throws.
         */
        @Volatile var applicationContext: Context? = null
            private set

        /**
         * Loaded at most once by setTypeface; it stays null while loading has not run or has
         * failed, and getTypeface then falls back to the system font.
         */
        private var typeface: Typeface? = null
        
        // Helper function para persistir valores Integer en SharedPreferences
        private fun persistIntValue(key: String, value: Int) {
            applicationContext?.let { context ->
                try {
                    val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    prefs.edit().putInt(key, value).apply()
                    Log.d(TAG, "Persisted $key with value: $value")
                } catch (e: Exception) {
                    Log.e(TAG, "Error persisting $key: ${e.message}")
                }
            }
        }
        
        // Helper function para persistir valores String en SharedPreferences
        private fun persistStringValue(key: String, value: String) {
            applicationContext?.let { context ->
                try {
                    val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    prefs.edit().putString(key, value).apply()
                    Log.d(TAG, "Persisted $key")
                } catch (e: Exception) {
                    Log.e(TAG, "Error persisting $key: ${e.message}")
                }
            }
        }
        
        // Helper function para persistir valores Boolean en SharedPreferences
        private fun persistBooleanValue(key: String, value: Boolean) {
            applicationContext?.let { context ->
                try {
                    val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    prefs.edit().putBoolean(key, value).apply()
                    Log.d(TAG, "Persisted $key with value: $value")
                } catch (e: Exception) {
                    Log.e(TAG, "Error persisting $key: ${e.message}")
                }
            }
        }
        
        /**
         * Returns the shared instance, creating it on the first call. A later call only sets
         * applicationContext if it was still null, so a context passed after the first successful
         * one is ignored. If idPV is still 0 it retries restoring idPV and idSucursal, but not the
         * domain or credentials, which covers an instance created before any context was
         * available. Creation happens inside synchronized(this) and re-checks instance, so two
         * threads racing on the first call build one object.
         */
        fun getLocalPOS(context: Context? = null): LocalPOS {
            // Si ya tenemos una instancia, actualizar applicationContext si se proporciona uno nuevo
            instance?.let { existingInstance ->
                if (context != null && applicationContext == null) {
                    applicationContext = context.applicationContext
                    Log.d(TAG, "Updated applicationContext in existing instance")
                }
                
                // IMPORTANTE: Si idPV es 0, recargarlo desde SharedPreferences
                if (existingInstance.idPV == 0 && applicationContext != null) {
                    try {
                        val prefs = applicationContext!!.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                        val restoredIdPV = prefs.getInt("current_idPV", 0)
                        // idSucursal is replaced only when a non-zero idPV was stored; for
                        // example, stored values current_idPV=0 and current_idSucursal=5 leave
                        // both in-memory fields unchanged.
                        if (restoredIdPV != 0) {
                            existingInstance._idPV = restoredIdPV
                            existingInstance._idSucursal = prefs.getInt("current_idSucursal", 1)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error recargando idPV desde SharedPreferences", e)
                    }
                }
                
                return existingInstance
            }
            
            // Double-checked creation: instance is read again under the lock, and only a null
            // result builds a new LocalPOS. All restoring happens inside also before instance is
            // assigned at its end, so the unsynchronized path never returns a half-restored
            // object.
            return synchronized(this) {
                instance ?: LocalPOS().also { newInstance ->
                    // Guardar el applicationContext si se proporciona
                    if (context != null) {
                        // Set before the restore below, which reads it. Without a context on the
                        // first call, nothing is restored and idPV stays 0 until a later call
                        // supplies one.
                        applicationContext = context.applicationContext
                    }
                    
                    // Restaurar valores desde SharedPreferences si tenemos contexto
                    applicationContext?.let { appContext ->
                        try {
                            val prefs = appContext.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                            
                            // Restaurar el dominio
                            val savedDomain = prefs.getString("current_domain", null)
                            if (!savedDomain.isNullOrEmpty()) {
                                // Unlike the other restored values, this goes through the public
                                // setter, so the same domain is written back to "current_domain"
                                // with apply().
                                newInstance.dominio = savedDomain
                            }
                            
                            // Restaurar valores importantes directamente en propiedades backing
                            // para evitar que los setters persistan de nuevo
                            newInstance._idPV = prefs.getInt("current_idPV", 0)
                            // A missing idPV key yields 0, the value later calls treat as not
                            // restored; a missing branch key yields 1, matching the field default.
                            newInstance._idSucursal = prefs.getInt("current_idSucursal", 1)
                            
                            // Restaurar usuario y password (campos backing directamente para evitar setters)
                            val savedUsuario = prefs.getString("current_user", null)
                            val savedPassword = prefs.getString("current_password", null)
                            
                            // savedPassword is shown as "*****" when present and as null when
                            // absent, so this line reveals only whether a password is stored,
                            // while the user name is logged in full.
                            android.util.Log.d(TAG, "LocalPOS init - Recuperando de AppPreferences: user='$savedUsuario', pass='${savedPassword?.let { "*****" }}...'")
                            
                            // Empty stored strings are treated like missing keys, so the backing
                            // fields keep their "" defaults.
                            if (!savedUsuario.isNullOrEmpty()) {
                                newInstance._Usuario = savedUsuario
                                android.util.Log.d(TAG, "LocalPOS init - Usuario configurado: '$savedUsuario'")
                            }
                            if (!savedPassword.isNullOrEmpty()) {
                                newInstance._Password = savedPassword
                                android.util.Log.d(TAG, "LocalPOS init - Password configurado (${savedPassword.length} chars)")
                            }
                            
                            // Restaurar configuración de Customer Display
                            newInstance._usarCustomerDisplay = prefs.getBoolean("usar_customer_display", false)
                            // getString is typed nullable in Kotlin, so the elvis repeats the "cd"
                            // default that the field also starts with.
                            newInstance._tipoCustomerDisplay = prefs.getString("tipo_customer_display", "cd") ?: "cd"
                            
                            Log.d(TAG, "Initialized LocalPOS - Domain: ${newInstance.dominio}, idPV: ${newInstance._idPV}, idSucursal: ${newInstance._idSucursal}, Usuario: ${if (newInstance._Usuario.isNotEmpty()) "✓ (${newInstance._Usuario})" else "✗"}")
                            
                        } catch (e: Exception) {
                            // Any failure while reading preferences is logged, and the instance is
                            // still published with whatever values were restored before the
                            // exception.
                            Log.e(TAG, "Error initializing LocalPOS", e)
                        }
                    }
                    
                    instance = newInstance
                }
            }
        }
        
        /**
         * Loads "fonts/mono.ttf" from the app assets. After a success, later calls do nothing;
         * after a failure typeface stays null, so the next call tries again. The lock keeps two
         * threads from loading it at the same time.
         */
        fun setTypeface(context: Context) {
            synchronized(this) {
                if (typeface == null) {
                    try {
                        // Cargar la fuente solo si no se ha cargado antes, usando applicationContext.
                        typeface = Typeface.createFromAsset(context.applicationContext.getAssets(), "fonts/mono.ttf")
                    } catch (e: Exception) {
                        Log.e("setTypeface", "No se pudo cargar la fuente personalizada.", e)
                        // Si falla, al llamar a getTypeface() se usará la por defecto.
                    }
                }
            }
        }

        /**
         * Does not load the font itself: callers must call setTypeface first, and until a load
         * succeeds each call requests the system sans-serif face.
         */
        fun getTypeface(): Typeface {
            // Si la fuente personalizada no se pudo cargar o no se ha configurado,
            // devuelve la fuente por defecto del sistema.
            return typeface ?: Typeface.create("sans-serif", Typeface.NORMAL)
        }
    }

    // Verificar si el dominio está configurado
    fun isDominioConfigured(): Boolean {
        // Primero verificar si la propiedad está en memoria
        if (!dominio.isNullOrEmpty()) {
            return true
        }
        
        // Si no está en memoria, intentar recuperar de SharedPreferences (fallback)
        applicationContext?.let { context ->
            try {
                // This fallback covers an instance whose dominio was never restored, for example
                // one created by getLocalPOS() before any context was passed.
                val prefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                val savedDomain = prefs.getString("current_domain", null)
                if (!savedDomain.isNullOrEmpty()) {
                    // Assigning through the setter stores the value in memory and writes it back
                    // to the same key, so later calls return at the first check without reading
                    // preferences.
                    dominio = savedDomain
                    Log.d(TAG, "Domain restored from SharedPreferences in isDominioConfigured: $savedDomain")
                    return true
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error restoring domain from SharedPreferences", e)
            }
        }
        
        // Reached when there is no context, no non-empty stored domain, or an exception while
        // reading.
        return false
    }

    // Indica si hay un dominio configurado en memoria
    fun isInitialized(): Boolean {
        // Unlike isDominioConfigured, this checks memory only and never reads preferences, so it
        // can return false while a domain is stored on disk.
        return !dominio.isNullOrEmpty()
    }

    var access_token: String = ""
    var sPuntosVentas: String = ""
    var idDeposito: Int = 1
    var idPVCAEA: Int = 0
    var idEmpresa: String = ""
    var mesesStock: Int = 1
    var segundosEntreSincro: Int = 600


    // propiedades para facturación
    var afipKey: String? = ""
    var afipCrt: String? = ""
    var afipTokenPersona: String = ""
    var afipSignPersona: String = ""
    var afipTokenWSMTXCA: String = ""
    var afipSignWSMTXCA: String = ""
    var condicionIVA: String? = ""
    var cuit: String? = ""
    var cuitEmpresa: String? = ""
    var cuitEmpresaTabla: String? = ""
    var razonSocial: String? = ""
    var razonSocialEmpresa: String? = ""
    var razonSocialEmpresaTabla: String? = ""
    var nombreFantasia: String? = ""
    var nombreFantasiaEmpresa: String? = ""
    var nombreFantasiaEmpresaTabla: String? = ""
    var domicilio: String? = ""
    var localidad: String? = ""

    var telefono: String? = ""

    var inicioDeActividades: String? = ""
    var ingresosBrutos: String? = ""
    var idClienteGenerico: Int = 1

    //propiedades de mercadopago
    var mpClient_id = ""
    var mpClient_secret = ""
    var mpAccess_token = ""
    var mpUser_id = ""
    var iCantidadListasDePrecios = 1
    var bFEEnProduccion = true
    //estado de la mesa para que aparezca el umbral de mesas ocupadas (mesa con pedido)
    var estadoMesaSeleccionada: Int = 4
    // pedidos en kioskos
    var tipoConsumoKiosco: String = ""
    var nombrePedidoKiosco: String = ""
    //variables de impresion
    var impresoras: ListaImpresoraConfig = ListaImpresoraConfig()
    /**
     * Replaced by cargarBalanzas only when "balanzas.json" exists and holds non-blank text;
     * otherwise it keeps its empty default or its previous value.
     */
    var balanzas: ListaBalanzaConfig = ListaBalanzaConfig()
    /**
     * Kept per domain in a "<dominio>_caea.json" file by guardarCAEA and cargarCAEA.
     */
    var caea: CAEA = CAEA()
    /**
     * Set true after a successful load or save. asegurarImpresorasCargadas reloads when this is
     * false or when the list is empty, so an empty list triggers a reload even after an earlier
     * load. It is volatile because GlobalScope coroutines and the caller's thread both read and
     * set it.
     */
    @Volatile private var impresorasCargadas: Boolean = false
    /**
     * Base64 image text, optionally with a PNG or JPEG data URL header, which logoBitmap removes
     * before decoding.
     */
    var logo: String? = ""
    var icantidaddecimales: Int = 2
    var ssimbolomoneda: String = "$"
    var mostrarBarraDeMesas: Boolean = true
    /**
     * Together with the next two fields, filled from the scale barcode preferences by
     * cargarCodigoDeBarras; the defaults here match that method's defaults.
     */
    var codeBarInicio: String = "20"
    var codeBarContiene: Int = 0
    var codeBarFormato: Int = 1
    var hardwareID: String = ""
    var hardwareIDjson: String = ""
    var deviceToken: String = ""
    var ultimaSincronizacion: Date? = null
    var ultimaValidacion: Date = Date()
    var bAgruparProductosIdenticos: Boolean = true
    var pais: String = "Argentina"
    /**
     * Set when this instance is constructed, which getLocalPOS does once per process.
     */
    var InicioApp: Date = Date()
    var encabezadoEmpresa: String = ""
    var encabezadoEmpresa2: String = ""
    var pieEmpresa: String = ""
    var pieEmpresa2: String = ""
    var pieEmpresa3: String = ""
    var panamaKey: PanamaKey = PanamaKey()
    var ultimoErrorDeSincro: String = ""
    var sqrbindcodigocaja: String? = null
    
    // Variables para customer display
    private var _usarCustomerDisplay: Boolean = false
    /**
     * The value is restored by getLocalPOS from "usar_customer_display" straight into the backing
     * field, bypassing this setter, and every later change is written back to that key.
     */
    var usarCustomerDisplay: Boolean
        get() = _usarCustomerDisplay
        set(value) {
            _usarCustomerDisplay = value
            persistBooleanValue("usar_customer_display", value)
        }
    
    /**
     * The default "cd" matches the fallback getLocalPOS uses for "tipo_customer_display", so a
     * missing key and a fresh instance agree.
     */
    private var _tipoCustomerDisplay: String = "cd"
    var tipoCustomerDisplay: String
        get() = _tipoCustomerDisplay
        set(value) {
            _tipoCustomerDisplay = value
            persistStringValue("tipo_customer_display", value)
        }
    var codeBarDecimales: Int = 2
    var codeBarCodigoDeSuma: Int = 99998
    var movimientoDeCajaObservacion: String = ""
    var movimientoDeCajaTipo: String = ""
    var usarSonidos: Boolean = true //variable de uso general que registra si el usuario habilita el uso de sonidos
    var ilistadepreciosorder: Int = 1

    /**
     * getLocalPOS writes this backing field directly during restore; changes made through usuario
     * are persisted.
     */
    private var _Usuario: String = ""

    private var _Password: String = ""

    var ultimoTextoJalveliaLCD: String = ""


    var nombrePV: String = "";

    var puedeEditarPrecioUnitario: Boolean = true
    var puedeEditarCantidad: Boolean = true

    var ultimaModificacionJSON: String = ""
    var ultimaGeneracionJSON: String = ""

    var itimezoneoffset: Int = -3 // Argentina por default

    // Para sonidos
    var soundPool: SoundPool? = null
    var soundKey: Int = 0
    var soundFail: Int = 0
    var soundBeep: Int = 0

    var codigoPostal: String = "26015"
    var facturamaUser = "YOUR_FACTURAMA_USER"
    var facturamaPassword = "YOUR_FACTURAMA_PASSWORD"

    // variables de backup
    var numeroBackup: Int = 2
    var directorioBackup: String = ""

    // variables de seguridad generales
    var codigoSupervisor: String = ""

    // variables de impresion de tickets de cambio
    var eligioImprimirTicketDeCambio: Boolean = false

    // variables de BAC
    var bacUrlMerchConfig: String = ""
    var bacUrlAuthorization: String = ""
    var bacTerminalId: String = ""
    var serial: String? = ""

    // variables de mercado pago point
    var mpPointPlusDevice: String = ""

    var deuda: Boolean = false

    // variable de idioma
    var idioma = "es"

    // variables de yappy
    var yappyApiKey = ""
    var yappySecretKey = ""
    var yappyDeviceId = ""
    var yappyGroupId = ""

    /// Función para guardar impresoras
    fun guardarImpresoras(context: Context) {
        // serializeSpecialFloatingPointValues lets NaN or infinite Double fields be written
        // instead of making Gson throw; pretty printing only affects layout. The load methods
        // build the same Gson configuration.
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        val json: String = gson.toJson(impresoras)

        Log.d("Impresoras", "💾 Guardando ${impresoras.size} impresoras en impresoras.json")

        try {
            // Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than appended to and
            // only this app can read it.
            val outputStreamWriter = OutputStreamWriter(context.openFileOutput("impresoras.json", 0))
            outputStreamWriter.write(json)
            outputStreamWriter.close()

            Log.d("Impresoras", "✅ Archivo impresoras.json guardado exitosamente")

            // Marcar como cargadas
            impresorasCargadas = true
        } catch (e: IOException) {
            // On a write failure the loaded flag is not set, and the in-memory list keeps its
            // changes while the file keeps its old content.
            Log.e("Impresoras", "❌ Error al guardar impresoras.json: $e")
        }
    }

    /**
     * Asegura que las impresoras estén cargadas antes de usarlas
     * Si no están cargadas, las carga desde el archivo JSON
     */
    fun asegurarImpresorasCargadas(context: Context) {
        // Passes the device's Build.MANUFACTURER and Build.MODEL so the load also applies the
        // per-device printer adjustments. If the file is missing, cargarImpresoras leaves the flag
        // false and the list unchanged, so the next call tries again.
        if (!impresorasCargadas || impresoras.isEmpty()) {
            Log.d("Impresoras", "⚠️ Impresoras no cargadas, cargando ahora...")
            cargarImpresoras(context, Build.MANUFACTURER, Build.MODEL)
        }
    }

    /**
     * Replaces impresoras with the content of "impresoras.json" and then, for two device models,
     * adjusts printer flags and rewrites the file. The manufacturer and model arguments default to
     * "", which skips those adjustments. A missing file or read error is only logged and keeps the
     * current list and loaded flag.
     */
    fun cargarImpresoras(context: Context, manufacturer: String = "", model: String = "") {
        Log.d("Impresoras", "📂 Cargando impresoras desde impresoras.json...")
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        try {
            // openFileInput throws FileNotFoundException rather than returning null when the file
            // is absent; the first catch below handles that case.
            val inputStream: InputStream? = context.openFileInput("impresoras.json")
            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var receiveString: String? = ""
                val stringBuilder = StringBuilder()
                // Each line is prefixed with "\n", so the text starts with a newline that Gson
                // skips as whitespace; an empty file leaves the text as "" and parsing is skipped.
                while (bufferedReader.readLine().also { receiveString = it } != null) {
                    stringBuilder.append("\n").append(receiveString)
                }
                inputStream.close()

                val ret: String = stringBuilder.toString()

                if (ret != "") {
                    // Malformed JSON makes Gson throw an unchecked exception that neither catch
                    // clause handles, so it reaches the caller.
                    impresoras = gson.fromJson(ret, ListaImpresoraConfig::class.java)
                    impresorasCargadas = true
                    Log.d("Impresoras", "✅ Cargadas ${impresoras.size} impresoras desde archivo")

                    // Log de cada impresora para verificar configuración
                    impresoras.forEachIndexed { index, impresora ->
                        Log.d("Impresoras", "   [$index] ${impresora.sNombre}:")
                        Log.d("Impresoras", "        - bOmitLineFeed: ${impresora.bOmitLineFeed}")
                        Log.d("Impresoras", "        - bUseImageQR: ${impresora.bUseImageQR}")
                        Log.d("Impresoras", "        - bPrintLogo: ${impresora.bPrintLogo}")
                    }

                    // Only for the exact manufacturer "SUNMI" and model "V2", compared
                    // case-sensitively unlike the M8 check below: the first bluetooth entry with
                    // this fixed address gets bOmitLineFeed turned on, and the file is rewritten
                    // only when that flag actually changed.
                    if (manufacturer == "SUNMI" && model == "V2") {
                        val impresora = impresoras.firstOrNull {
                            (it.sBluetooth == "00:11:22:33:44:55" &&
                                    it.sConexion == "bluetooth")
                        }
                        if (impresora != null) {
                            if (!impresora.bOmitLineFeed) {
                                impresora.bOmitLineFeed = true
                                Log.d("Impresoras", "Actualizada configuración para impresora predeterminada de SUNMI V2")
                                guardarImpresoras(context)
                            }
                        }
                    }

                    // Ajuste para QUALCOMM M8
                    if (manufacturer.equals("QUALCOMM", ignoreCase = true) &&
                        model.equals("M8", ignoreCase = true)) {

                        // Función helper para ajustar configuración de impresora
                        fun ajustarConfiguracion(impresora: ImpresoraConfig): Boolean {
                            // Returns true only when at least one field was changed, so the caller
                            // rewrites the file only when needed. Example: a printer with
                            // bOmitLineFeed=true, bUseImageQR=true, bEspaciosEnBlancoAlFinal=true
                            // and 3 trailing blanks only gets the count lowered to 1, and still
                            // reports a change.
                            var cambios = false
                            if (!impresora.bOmitLineFeed) {
                                impresora.bOmitLineFeed = true
                                cambios = true
                            }
                            if (!impresora.bUseImageQR) {
                                impresora.bUseImageQR = true
                                cambios = true
                            }
                            // A printer with the flag on and a count of 2 or less is left alone;
                            // more than 2, or the flag off, sets the flag and resets the count to
                            // 1, so for example a count of 0 with the flag off becomes 1.
                            if (!impresora.bEspaciosEnBlancoAlFinal || impresora.cantidadEspaciosEnBlancoAlFinal > 2) {
                                impresora.bEspaciosEnBlancoAlFinal = true
                                impresora.cantidadEspaciosEnBlancoAlFinal = 1
                                cambios = true
                            }
                            return cambios
                        }

                        var algunCambio = false

                        // Intentar primero con la impresora seleccionada por el usuario
                        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                        // The selected printer id comes from the "printer" key of the default
                        // preferences, the same key the obtenerImpresora... methods set when they
                        // create an entry.
                        val idImpresoraSeleccionada = prefs.getString("printer", null)

                        if (!idImpresoraSeleccionada.isNullOrEmpty()) {
                            val impresoraSeleccionada = impresoras.find { it.id == idImpresoraSeleccionada }
                            if (impresoraSeleccionada != null) {
                                if (ajustarConfiguracion(impresoraSeleccionada)) {
                                    algunCambio = true
                                }
                            }
                        }

                        // Si no hay impresora seleccionada o no se aplicaron cambios, ajustar todas las internas/bluetooth/usb que puedan ser candidatas
                        if (!algunCambio) {
                            // Also runs when the selected printer was found but already had the
                            // right settings, since algunCambio stays false then; every internal,
                            // bluetooth or usb entry, compared case-insensitively, is then
                            // adjusted.
                            impresoras.filter {
                                it.sConexion.equals("interna", ignoreCase = true) ||
                                it.sConexion.equals("bluetooth", ignoreCase = true) ||
                                it.sConexion.equals("usb", ignoreCase = true)
                            }.forEach { impresora ->
                                if (ajustarConfiguracion(impresora)) {
                                    algunCambio = true
                                }
                            }
                        }

                        // The file is rewritten once, after all candidates have been adjusted.
                        if (algunCambio) {
                            guardarImpresoras(context)
                            Log.d("Impresoras", "Configuración ajustada para QUALCOMM M8 (omitLineFeed=true, useImageQR=true, blankFeed=1)")
                        } else {
                            Log.d("Impresoras", "No se encontraron impresoras para ajustar en QUALCOMM M8")
                        }
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            // A missing file, as on a first run, lands here; the list and impresorasCargadas keep
            // their values.
            e.let { Log.e("login activity", "File not found: $e") }
        } catch (e: IOException) {
            e.let { Log.e("login activity", "Can not read file: $e") }
        }
    }

    // Función para guardar balanzas
    fun guardarBalanzas(context: Context){
        // Same Gson settings and private-mode write as guardarImpresoras, but no loaded flag is
        // kept for scales; failures are only logged.
        var gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var json: String = gson.toJson(balanzas)
        try {
            val outputStreamWriter = OutputStreamWriter(context.openFileOutput("balanzas.json", 0))
            outputStreamWriter.write(json)
            outputStreamWriter.close()
        } catch (e: IOException) {
            Log.e("Exception", "File write failed: $e")
        }
    }

    /**
     * Checks that the file exists first, so a missing file is silent. Any exception during the
     * read or parse, including malformed JSON, is caught, logged, and leaves balanzas unchanged.
     */
    fun cargarBalanzas(context: Context){
        var gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        
        // Verificar si el archivo existe antes de intentar leerlo
        val file = File(context.filesDir, "balanzas.json")
        if (file.exists()) {
            try {
                val inputStream: InputStream? = context.openFileInput("balanzas.json")
                if (inputStream != null) {
                    val inputStreamReader = InputStreamReader(inputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    var receiveString: String? = ""
                    val stringBuilder = StringBuilder()
                    while (bufferedReader.readLine().also { received -> receiveString = received } != null) {
                        stringBuilder.append("\n").append(receiveString)
                    }

                    inputStream.close()
                    var ret: String = stringBuilder.toString()

                    // isBlank rather than an empty check, since the text gains a "\n" per line; a
                    // file holding only blank lines therefore leaves balanzas as it was.
                    if (!ret.isBlank()) {
                        balanzas = gson.fromJson(ret, ListaBalanzaConfig::class.java)
                    }
                }
            } catch (e: Exception) {
                Log.e("cargarBalanzas", "Error: $e")
            }
        }
    }

    /// Función para guardar la estructura de CAEA
    fun guardarCAEA(context: Context){
        // The file name includes dominio, so each domain keeps its own CAEA file; a null dominio
        // is rendered by the string template as "null", giving "null_caea.json".
        var gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var json: String = gson.toJson(caea)
        try {
            val outputStreamWriter = OutputStreamWriter(context.openFileOutput("${dominio}_caea.json", 0))
            outputStreamWriter.write(json)
            outputStreamWriter.close()
        } catch (e: IOException) {
            Log.e("Exception", "File write failed: $e")
        }
    }

    /**
     * Reads the file for the current dominio, so dominio must be set before calling or the
     * "null_caea.json" name is used. A missing file is logged and keeps the current caea;
     * malformed JSON is not caught here and reaches the caller.
     */
    fun cargarCAEA(context: Context){
        var gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        try {
            val inputStream: InputStream? = context.openFileInput("${dominio}_caea.json")
            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var receiveString: String? = ""
                val stringBuilder = StringBuilder()
                while (bufferedReader.readLine().also { receiveString = it } != null) {
                    stringBuilder.append("\n").append(receiveString)
                }

                inputStream.close()
                var ret: String = stringBuilder.toString()

                if (ret != "") {
                    caea = gson.fromJson(ret, CAEA::class.java)
                }
            }
        } catch (e: FileNotFoundException) {
            e.let { Log.e("login activity", "File not found: $e") }
        } catch (e: IOException) {
            e.let { Log.e("login activity", "Can not read file: $e") }
        }
    }

    /**
     * Obtiene información del merchant desde cualquier dispositivo Clover usando CloverAccount
     * Intenta obtener merchant_id y merchant_name desde la cuenta
     */
    fun obtenerMerchantInfoClover(context: Context, onResult: ((String?, String?) -> Unit)? = null) {
        // The account found here is stored in cloverAccount and only decides whether the
        // background lookup runs; the merchant id itself is read through AccountManager below.
        cloverAccount = CloverAccount.getAccount(context)

        if (cloverAccount == null) {
            Log.w("CloverMerchant", "No es un dispositivo Clover o no hay cuenta configurada")
            // With no account the callback runs at once on the caller's thread, whereas every
            // other result is posted to the main looper.
            onResult?.invoke(null, null)
            return
        }

        // Ejecutar en background con manejo de errores
        GlobalScope.launch {
            // Runs on GlobalScope's default dispatcher, not tied to any screen's lifecycle.
            // onResult is always posted back to the main looper, with null values when nothing was
            // found or something failed.
            try {
                var merchantId: String? = null
                var merchantName: String? = null

                // Obtener desde la cuenta Clover
                try {
                    val manager: AccountManager = AccountManager.get(context)
                    // The account type and user-data key are matched as literal strings; each
                    // account of that type is tried in order until one yields a non-empty merchant
                    // id.
                    val ACCOUNT_TYPE_CLOVER = "HC"
                    val KEY_MERCHANT_ID = "HC:merchant_id"

                    for (account in manager.getAccountsByType(ACCOUNT_TYPE_CLOVER)) {
                        Log.d("CloverMerchant", "Cuenta encontrada: ${account.name}, tipo: ${account.type}")

                        // Obtener merchant ID desde la cuenta
                        merchantId = manager.getUserData(account, KEY_MERCHANT_ID)

                        if (merchantId.isNullOrEmpty()) {
                            Log.w("CloverMerchant", "No se pudo obtener merchant ID")
                            continue
                        }

                        // No merchant name is read from the account; it is built from the id, so
                        // an id "ABC123" gives "Merchant-ABC123".
                        merchantName = "Merchant-${merchantId}"

                        Log.d("CloverMerchant", "Merchant ID: $merchantId")
                        Log.d("CloverMerchant", "Merchant Info obtenida exitosamente")

                        break // Salir del bucle una vez que tengamos los datos
                    }
                } catch (clouverEx: Throwable) {
                    // Capturar Throwable para incluir NoClassDefFoundError
                    Log.w("CloverMerchant", "Error al acceder a CloverAccount: ${clouverEx.javaClass.simpleName}")
                }

                // Guardar la información obtenida (si la hay)
                if (!merchantId.isNullOrEmpty()) {
                    // Stored only on success, so a failed lookup leaves the previous values in
                    // place; this assignment runs on the background thread, before the main-thread
                    // callback.
                    cloverNativeMerchantId = merchantId
                    cloverNativeMerchantName = merchantName ?: ""
                }

                // Siempre devolver resultado, incluso si es null
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    onResult?.invoke(merchantId, merchantName)
                }

            } catch (e: Throwable) {
                // Capturar Throwable para incluir NoClassDefFoundError
                Log.e("CloverMerchant", "Error inesperado obteniendo merchant info: ${e.javaClass.simpleName}", e)
                // An unexpected error anywhere in the lookup still produces a callback on the main
                // thread, with both values null.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    onResult?.invoke(null, null)
                }
            }
        }
    }

    /**
     * Verifica si el dispositivo es un Clover nativo de forma segura
     * Maneja casos donde CloverAccount no está disponible
     */
    fun esDispositivoCloverNativo(context: Context): Boolean {
        // Unlike obtenerMerchantInfoClover, this only checks for an account and starts no
        // background work, so its answer is available on return.
        return try {
            // Intentar obtener el account - si falla o es null, no es Clover nativo
            CloverAccount.getAccount(context) != null
        } catch (e: Throwable) {
            // Capturar Throwable para incluir NoClassDefFoundError (clases Clover no disponibles)
            false
        }
    }

    /**
     * Creates the printer connector on the caller's thread, then, inside a coroutine, reloads the
     * saved printers, asks Clover for its printers and, if no Clover or internal entry exists,
     * adds one and selects it. action runs on the coroutine's thread after all of that, not on the
     * main thread, and it runs whether or not a printer was added.
     */
    fun obtenerImpresorasClover(context: Context, action: () -> Unit) {
        cloverAccount = CloverAccount.getAccount(context)
        // Built with the account just looked up, which may be null on a non-Clover device;
        // getConnectedPrinters below relies on this connector.
        cloverConnector = PrinterConnector(context, cloverAccount, null)

        // Ejecutar en background usando GlobalScope
        GlobalScope.launch {
            // Primero cargar impresoras existentes
            Log.d("Impresoras", "🔄 obtenerImpresorasClover: Cargando impresoras existentes primero...")
            val localPOS = this@LocalPOS
            // Loaded directly instead of through asegurarImpresorasCargadas, so the file is reread
            // even when the list is already in memory, and in-memory changes not yet saved are
            // replaced.
            localPOS.cargarImpresoras(context, android.os.Build.MANUFACTURER, android.os.Build.MODEL)
            Log.d("Impresoras", "📋 Impresoras cargadas: ${localPOS.impresoras.size}")

            // Must run after the connector is set above; it fills cloverPrinters, whose first uuid
            // is used below for a new entry.
            getConnectedPrinters()

            val manager = PreferenceManager.getDefaultSharedPreferences(context)

            // Primero buscar si ya existe una impresora Default Clover Printer
            var defaultCloverPrinter: ImpresoraConfig? = localPOS.impresoras.firstOrNull {
                it.sNombre == "Default Clover Printer"
            }

            // Si no existe Default Clover Printer, buscar si existe alguna impresora interna
            if (defaultCloverPrinter == null) {
                // This second pass matches by sTipo, so an existing "interna" printer, or a Clover
                // entry whose name was changed, also counts and prevents a duplicate default.
                defaultCloverPrinter = localPOS.impresoras.firstOrNull {
                    it.sTipo == "interna" || it.sTipo == "Default Clover Printer"
                }
            }

            // Si no existe ninguna impresora Clover, crear la predeterminada
            if (defaultCloverPrinter == null) {
                // The new entry gets a random UUID as its id, the value later stored in the
                // "printer" preference to select it.
                val defaultPrinter = ImpresoraConfig()
                defaultPrinter.id = UUID.randomUUID().toString()
                defaultPrinter.sNombre = "Default Clover Printer"
                // Empty when Clover returned no printers or the query failed.
                defaultPrinter.sClover = if (cloverPrinters.isNotEmpty()) cloverPrinters[0].uuid else ""

                // Elegir el ancho de papel según el modelo del dispositivo
                val papel = when {
                    // Example: a MODEL containing "c505" or "C506" in any case gets 80mm paper;
                    // any other model gets 58mm.
                    android.os.Build.MODEL.contains("C505", ignoreCase = true) -> "80mm"
                    android.os.Build.MODEL.contains("C506", ignoreCase = true) -> "80mm"
                    else -> "58mm" // Por defecto
                }

                defaultPrinter.sPapel = papel
                defaultPrinter.sConexion = "interna"

                // sTipo is set to the same text as the name, which the second lookup above also
                // accepts, so later calls still find this entry if its name is changed.
                defaultPrinter.sTipo = "Default Clover Printer"
                defaultPrinter.bPrintLogo = true
                defaultPrinter.bEspaciosEnBlancoAlFinal = false

                defaultPrinter.fontSize=1

                localPOS.impresoras.add(defaultPrinter)
                localPOS.guardarImpresoras(context)

                // The new printer becomes the selected one; "print" is set to "normal" only when
                // it was empty, so an existing choice is kept, and apply() writes both
                // asynchronously.
                val edit = manager.edit()
                edit.putString("printer", defaultPrinter.id)
                if(manager.getString("print","").isNullOrEmpty()){
                    edit.putString("print","normal")
                }
                edit.apply()
            }

            action()
        }
    }

    /**
     * Adds a generic bluetooth printer for address BT in a background coroutine unless any printer
     * already has that sBluetooth, whatever its type or connection. An existing entry is left
     * untouched, so the flag and paper arguments apply only on creation. The call returns before
     * the lookup runs.
     */
    fun obtenerImpresoraBluetoothPredeterminada(
        context: Context,
        BT: String,
        omitirLineFeed: Boolean = false,
        imageQR: Boolean = false,
        printLogo: Boolean = false,
        printBlancSpace: Boolean = false,
        abrirCajonDeDinero: Boolean = false,
        papel: String = "58mm") {

        GlobalScope.launch {
            val localPOS = this@LocalPOS
            // Loads from the file first when needed, so the duplicate check also sees printers
            // saved in earlier sessions.
            localPOS.asegurarImpresorasCargadas(context)

            val manager = PreferenceManager.getDefaultSharedPreferences(context)
                val defaultBluetoothPrinter = localPOS.impresoras.firstOrNull {
                    it.sBluetooth == BT
                }

            if(defaultBluetoothPrinter == null) {
                val defaultPrinter = ImpresoraConfig()
                defaultPrinter.id = UUID.randomUUID().toString()
                defaultPrinter.sBluetooth = BT
                defaultPrinter.sNombre = "Default"
                defaultPrinter.sPapel = papel

                defaultPrinter.sConexion = "bluetooth"

                defaultPrinter.sTipo = "generica1"
                defaultPrinter.bUseImageQR = imageQR
                defaultPrinter.bPrintLogo = printLogo
                defaultPrinter.bOmitLineFeed = omitirLineFeed
                defaultPrinter.bEspaciosEnBlancoAlFinal = printBlancSpace
                defaultPrinter.bAbrirCajonDeDinero = abrirCajonDeDinero

                localPOS.impresoras.add(defaultPrinter)
                localPOS.guardarImpresoras(context)

                // Selecting the new printer replaces whatever printer was selected before.
                val edit = manager.edit()
                edit.putString("printer", defaultPrinter.id)
                if(manager.getString("print","").isNullOrEmpty()){
                    edit.putString("print","normal")
                }
                edit.apply()
            }
        }
    }

    /**
     * Same steps as obtenerImpresoraBluetoothPredeterminada but creates a "jalvelia" entry; there
     * is no paper or cash-drawer argument, and it also returns before the coroutine does its work.
     */
    fun obtenerImpresoraJalveliaPredeterminada(
        context: Context,
        BT: String,
        omitirLineFeed: Boolean = false,
        imageQR: Boolean = false,
        printLogo: Boolean = false,
        printBlancSpace: Boolean = false) {

        GlobalScope.launch {
            val localPOS = this@LocalPOS
            localPOS.asegurarImpresorasCargadas(context)

            val manager = PreferenceManager.getDefaultSharedPreferences(context)
            // Uses the same address lookup as the generic Bluetooth method, so a generic entry at
            // this address prevents a jalvelia entry from being created. Paper is always 80mm here.
            val defaultJalveliaPrinter = localPOS.impresoras.firstOrNull {
                it.sBluetooth == BT
            }

            if(defaultJalveliaPrinter == null) {
                val defaultPrinter = ImpresoraConfig()
                defaultPrinter.id = UUID.randomUUID().toString()
                defaultPrinter.sBluetooth = BT
                defaultPrinter.sNombre = "Default"
                defaultPrinter.sPapel = "80mm"

                defaultPrinter.sConexion = "bluetooth"

                defaultPrinter.sTipo = "jalvelia" // Impresora Jalvelia
                defaultPrinter.bUseImageQR = imageQR
                defaultPrinter.bPrintLogo = printLogo
                defaultPrinter.bOmitLineFeed = omitirLineFeed
                defaultPrinter.bEspaciosEnBlancoAlFinal = printBlancSpace

                localPOS.impresoras.add(defaultPrinter)
                localPOS.guardarImpresoras(context)

                val edit = manager.edit()
                edit.putString("printer", defaultPrinter.id)
                if(manager.getString("print","").isNullOrEmpty()){
                    edit.putString("print","normal")
                }
                edit.apply()
            }
        }
    }

    /** Función sin su version Async para cuando se necesite que la impresora ya este guardada antes de abrir el ticket*/

    fun obtenerImpresoraBluetoothPredeterminadaSync(
        context: Context,
        BT: String,
        omitirLineFeed: Boolean = false,
        imageQR: Boolean = false,
        printLogo: Boolean = false,
        printBlancSpace: Boolean = false,
        abrirCajonDeDinero: Boolean = false,
        papel: String = "58mm") {

        // Runs entirely on the caller's thread, including the file read and write. When it
        // returns, any new entry is in impresoras and saved to the file, while the "printer"
        // preference change is queued with apply().
        val localPOS = this@LocalPOS
        localPOS.asegurarImpresorasCargadas(context)

        val manager = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultBluetoothPrinter = localPOS.impresoras.firstOrNull {
            it.sBluetooth == BT
        }

        if(defaultBluetoothPrinter == null) {
            val defaultPrinter = ImpresoraConfig()
            defaultPrinter.id = UUID.randomUUID().toString()
            defaultPrinter.sBluetooth = BT
            defaultPrinter.sNombre = "Default"
            defaultPrinter.sPapel = papel

            defaultPrinter.sConexion = "bluetooth"

            defaultPrinter.sTipo = "generica1"
            defaultPrinter.bUseImageQR = imageQR
            defaultPrinter.bPrintLogo = printLogo
            defaultPrinter.bOmitLineFeed = omitirLineFeed
            defaultPrinter.bEspaciosEnBlancoAlFinal = printBlancSpace
            defaultPrinter.bAbrirCajonDeDinero = abrirCajonDeDinero

            localPOS.impresoras.add(defaultPrinter)
            localPOS.guardarImpresoras(context)

            val edit = manager.edit()
            edit.putString("printer", defaultPrinter.id)
            if(manager.getString("print","").isNullOrEmpty()){
                edit.putString("print","normal")
            }
            edit.apply()
        }
    }

    /**
     * On return, a new "jalvelia" entry, if one was needed, is in impresoras and written to
     * impresoras.json; the preference edit is still applied asynchronously.
     */
    fun obtenerImpresoraJalveliaPredeterminadaSync(
        context: Context,
        BT: String,
        omitirLineFeed: Boolean = false,
        imageQR: Boolean = false,
        printLogo: Boolean = false,
        printBlancSpace: Boolean = false) {

        // Same steps as obtenerImpresoraJalveliaPredeterminada, but on the caller's thread.
        val localPOS = this@LocalPOS
        localPOS.asegurarImpresorasCargadas(context)

        val manager = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultJalveliaPrinter = localPOS.impresoras.firstOrNull {
            it.sBluetooth == BT
        }

        if(defaultJalveliaPrinter == null) {
            val defaultPrinter = ImpresoraConfig()
            defaultPrinter.id = UUID.randomUUID().toString()
            defaultPrinter.sBluetooth = BT
            defaultPrinter.sNombre = "Default"
            defaultPrinter.sPapel = "80mm"

            defaultPrinter.sConexion = "bluetooth"

            defaultPrinter.sTipo = "jalvelia" // Impresora Jalvelia
            defaultPrinter.bUseImageQR = imageQR
            defaultPrinter.bPrintLogo = printLogo
            defaultPrinter.bOmitLineFeed = omitirLineFeed
            defaultPrinter.bEspaciosEnBlancoAlFinal = printBlancSpace

            localPOS.impresoras.add(defaultPrinter)
            localPOS.guardarImpresoras(context)

            val edit = manager.edit()
            edit.putString("printer", defaultPrinter.id)
            if(manager.getString("print","").isNullOrEmpty()){
                edit.putString("print","normal")
            }
            edit.apply()
        }
    }

    /**
     * Obtiene o crea la impresora USB predeterminada
     * Respeta la configuración existente del usuario (bOmitLineFeed, bUseImageQR, bPrintLogo, etc.)
     * SOLO actualiza el puerto USB (sUSB) si es necesario y el tipo de conexión
     *
     * @param context Contexto de la aplicación
     * @param productName Nombre del producto USB (ej: "iMin 80 Printer")
     * @param USB Puerto USB (ej: "/dev/bus/usb/001")
     * @param omitirLineFeed dependiendo del dispositivo se va a requerir o no omitir lineas
     * @param imageQR si el QR se imprime como imagen
     * @param printLogo si se debe imprimir el logo
     * @param useUSBDirectPrinting si el manager USB está habilitado
     */
    fun obtenerImpresoraUSBPredeterminada(
        context: Context,
        productName: String,
        USB: String,
        omitirLineFeed: Boolean = false,
        imageQR: Boolean = false,
        printLogo: Boolean = false,
        useUSBDirectPrinting: Boolean = false) {

        // Unlike the bluetooth methods, the match is by sNombre == productName, not by port, so an
        // entry whose name differs from productName is not found and a new one is created. An
        // existing entry keeps its print flags and only gets the port, connection type and iMin
        // line-feed setting updated.
        GlobalScope.launch {
            val localPOS = this@LocalPOS

            // Asegurar que las impresoras estén cargadas desde el archivo
            localPOS.asegurarImpresorasCargadas(context)

            Log.d("Impresoras", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d("Impresoras", "🔍 obtenerImpresoraUSBPredeterminada llamada:")
            Log.d("Impresoras", "   productName: $productName")
            Log.d("Impresoras", "   USB: $USB")
            Log.d("Impresoras", "   Parámetros recibidos:")
            Log.d("Impresoras", "     - omitirLineFeed: $omitirLineFeed")
            Log.d("Impresoras", "     - imageQR: $imageQR")
            Log.d("Impresoras", "     - printLogo: $printLogo")
            Log.d("Impresoras", "     - useUSBDirectPrinting: $useUSBDirectPrinting")

            val manager = PreferenceManager.getDefaultSharedPreferences(context)
            val defaultUSBPrinter = localPOS.impresoras.firstOrNull {
                it.sNombre == productName
            }

            // 🔍 Log para depuración: ver configuración actual guardada
            if (defaultUSBPrinter != null) {
                Log.d("Impresoras", "📋 Impresora existente encontrada:")
                Log.d("Impresoras", "   Configuración ACTUAL guardada:")
                Log.d("Impresoras", "     - id: ${defaultUSBPrinter.id}")
                Log.d("Impresoras", "     - sUSB: ${defaultUSBPrinter.sUSB}")
                Log.d("Impresoras", "     - bOmitLineFeed: ${defaultUSBPrinter.bOmitLineFeed}")
                Log.d("Impresoras", "     - bUseImageQR: ${defaultUSBPrinter.bUseImageQR}")
                Log.d("Impresoras", "     - bPrintLogo: ${defaultUSBPrinter.bPrintLogo}")
                Log.d("Impresoras", "     - bUseUSBDirectPrinting: ${defaultUSBPrinter.bUseUSBDirectPrinting}")
            }

            // Creation path: the flags and port are taken as passed, paper is fixed at 80mm, and
            // the entry becomes the selected printer.
            if(defaultUSBPrinter == null) {
                // Solo crear nueva si NO existe
                val defaultPrinter = ImpresoraConfig()
                defaultPrinter.id = UUID.randomUUID().toString()
                defaultPrinter.sUSB = USB
                defaultPrinter.sNombre = productName
                defaultPrinter.sPapel = "80mm"

                defaultPrinter.sConexion = "usb"

                defaultPrinter.sTipo = "generica1"
                defaultPrinter.bUseImageQR = imageQR
                defaultPrinter.bPrintLogo = printLogo
                defaultPrinter.bOmitLineFeed = omitirLineFeed
                defaultPrinter.bUseUSBDirectPrinting = useUSBDirectPrinting

                localPOS.impresoras.add(defaultPrinter)
                localPOS.guardarImpresoras(context)

                val edit = manager.edit()
                edit.putString("printer", defaultPrinter.id)
                if(manager.getString("print","").isNullOrEmpty()){
                    edit.putString("print","normal")
                }
                edit.apply()

                Log.d("Impresoras", "Creada impresora USB: $productName con omitirLineFeed=$omitirLineFeed")
            } else {
                // IMPORTANTE: NO SOBRESCRIBIR la configuración existente
                // Solo actualizar el puerto USB si cambió (por si se reconecta en otro puerto)
                // y otros parámetros de conexión si es necesario

                var necesitaActualizacion = false

                // Actualizar puerto USB si cambió
                if(defaultUSBPrinter.sUSB != USB) {
                    Log.d("Impresoras", "Actualizando puerto USB: ${defaultUSBPrinter.sUSB} -> $USB")
                    defaultUSBPrinter.sUSB = USB
                    necesitaActualizacion = true
                }

                // Actualizar tipo de conexión si es necesario
                if(defaultUSBPrinter.sConexion != "usb") {
                    Log.d("Impresoras", "Actualizando tipo de conexión a 'usb'")
                    defaultUSBPrinter.sConexion = "usb"
                    necesitaActualizacion = true
                }

                // Forzar activación de bOmitLineFeed para impresoras iMin
                if ((productName.contains("iMin", ignoreCase = true) ||
                        productName.contains("iMin_80_Printer", ignoreCase = true)) &&
                    !defaultUSBPrinter.bOmitLineFeed) {
                    // Only on the existing-entry path: a name containing "iMin" in any case forces
                    // bOmitLineFeed on even if it was turned off, while a newly created entry
                    // takes omitirLineFeed as passed.
                    Log.d("Impresoras", "⚠️ Detectada impresora iMin - activando bOmitLineFeed por requerimiento de hardware")
                    defaultUSBPrinter.bOmitLineFeed = true
                    necesitaActualizacion = true
                }

                // The imageQR, printLogo and useUSBDirectPrinting arguments are ignored for an
                // existing entry; only the changes above cause a rewrite.
                if(necesitaActualizacion) {
                    // Guardar SOLO si hubo cambios en parámetros de conexión
                    localPOS.guardarImpresoras(context)
                    Log.d("Impresoras", "✅ Impresora '$productName' actualizada (configuración de impresión preservada)")
                } else {
                    Log.d("Impresoras", "ℹ️ Impresora '$productName' ya existe con la misma configuración - no se realizaron cambios")
                }

                // 🔍 Log para depuración: verificar que la configuración se preservó
                Log.d("Impresoras", "📋 Configuración FINAL preservada:")
                Log.d("Impresoras", "     - bOmitLineFeed: ${defaultUSBPrinter.bOmitLineFeed}")
                Log.d("Impresoras", "     - bUseImageQR: ${defaultUSBPrinter.bUseImageQR}")
                Log.d("Impresoras", "     - bPrintLogo: ${defaultUSBPrinter.bPrintLogo}")
                Log.d("Impresoras", "     - bUseUSBDirectPrinting: ${defaultUSBPrinter.bUseUSBDirectPrinting}")
                Log.d("Impresoras", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            }
        }
    }

    /**
     * Replaces the contents of cloverPrinters only when the connector returns a non-empty list; a
     * BindingException is logged and leaves the list as it was.
     */
    private suspend fun getConnectedPrinters() {
        try {
            val printers: List<Printer>? = cloverConnector!!.printers

            if (printers != null && printers.isNotEmpty()) {
                cloverPrinters.clear()
                for (printer in printers) {
                    cloverPrinters.add(printer)
                }
            }

        } catch (bindingException: BindingException) {
            Log.e("Clover Printers", "Error al conectar con el servicio Clover", bindingException)
        }
    }

    /**
     * Removes the PNG or JPEG data URL header text, decodes the Base64 and builds a Bitmap.
     * Returns null when logo is null, because the !! throws inside the try, or when the text is
     * not valid Base64, or when BitmapFactory cannot decode the bytes; an empty logo decodes to
     * zero bytes and also yields null.
     */
    fun logoBitmap(): Bitmap? {
        try {
            val decodedString = Base64.decode(
                logo!!.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", ""),
                Base64.DEFAULT
            )
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Reads the "balanza" key of the default preferences; a missing key yields "".
     */
    fun getBalanzaActiva(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("balanza", "") ?: ""
    }

    // Configuración de las etiquetas de balanza (ConfiguracionBalanzaFragment), la que leen la
    // pantalla de ventas y el kiosco.
    fun cargarCodigoDeBarras(prefs: SharedPreferences) {
        // All four values are stored as strings, so each is parsed; a non-numeric value falls back
        // to the same default as a missing key, so for example "abc" under codigo_formato gives 1.
        codeBarInicio = prefs.getString("inicio_cod_barras", "20") ?: ""
        codeBarContiene = prefs.getString("codigo_contiene", "0")?.toIntOrNull() ?: 0
        codeBarFormato = prefs.getString("codigo_formato", "1")?.toIntOrNull() ?: 1
        codeBarDecimales = prefs.getString("codigo_decimales", "2")?.toIntOrNull() ?: 2
    }

    // Familia elegida en el filtro de productos de la balanza.
    var iFamiliaFiltro: Int = 0

    // Servidor web local en marcha y la dirección IP en la que escucha.
    var server: com.rallenix.posberry.webserver.StaticFileServer? = null
    var ipPrint: String = ""
    // Modo en que corre el servidor web local ("panel").
    var mode: String = ""

    /**
     * Resolves the DAO through getDatabase on every access and throws while applicationContext is
     * still null, so getLocalPOS must have received a context first.
     */
    val productosDao: ProductosDao
        get() = POSBerryRoomDatabase.getDatabase(applicationContext!!)!!.productosDao()

    /**
     * Read from hardwareID at access time, so it follows later changes to that field.
     */
    val idEquipo: String
        get() = hardwareID

    val appId: String
        get() = BuildConfig.APPLICATION_ID

    // Guarda en las preferencias el token de Clover Cloud renovado (la clave que lee la carga de
    // preferencias al iniciar).
    fun saveLocal() {
        // Writes to the default preferences, not "AppPreferences", does nothing while
        // applicationContext is null, and apply() makes the write asynchronous.
        applicationContext?.let { context ->
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("clover_cloud_access_token", cloverCloudAccessToken)
                .apply()
        }
    }

    // Guarda en archivos las impresoras, balanzas y el CAEA.
    fun save(context: Context) {
        // Writes the three files in this order; each method logs its own IOException, so one
        // failure does not stop the next. guardarCAEA uses the current dominio in its file name.
        guardarImpresoras(context)
        guardarBalanzas(context)
        guardarCAEA(context)
    }

    // Primera dirección IPv4 que no es de loopback, o "" si no hay red.
    fun getLocalIpAddress(context: Context): String {
        // Walks interfaces and addresses in the order the platform returns them and stops at the
        // first IPv4 address that is not loopback, so with several networks up the result depends
        // on that order; IPv6 addresses are skipped. A failure while listing interfaces is logged
        // and yields "".
        try {
            for (intf in java.net.NetworkInterface.getNetworkInterfaces()) {
                for (addr in intf.inetAddresses) {
                    if (!addr.isLoopbackAddress && addr is java.net.Inet4Address) {
                        return addr.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error obteniendo la IP local", e)
        }
        return ""
    }
}
