/*
 * Groups the app-wide helpers: a few top-level extensions and the Globales object. Number and text
 * helpers format amounts with the decimals and currency symbol held in LocalPOS, so setearLocalPOS
 * must have loaded the company for them to follow its settings; date helpers read and write ISO
 * strings in UTC and print tickets in the device zone. Dialog helpers move to the main thread and
 * show windows through showImmersiveAlertDialog, and posDialog, animacionActual and the last
 * applied theme are the state kept between calls. Cash drawer, permission, supervisor, electronic
 * invoicing and PDF helpers read through POSBerryRoomDatabase and LocalPOS; the AFIP path puts a
 * WSAA ticket in LocalPOS before building and sending each request.
 */
package com.rallenix.posberry

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.InputType
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.preference.PreferenceManager
import ar.com.quabedex.afip.wsaa.business.api.Service
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.rallenix.posberry.caja.AperturaCajonHelper
import com.rallenix.posberry.data.Cajas
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Registro
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.AlertSpinnerBotonesBinding
import com.rallenix.posberry.databinding.DialogoEliminarBinding
import com.rallenix.posberry.databinding.ProgressDialogBinding
import com.rallenix.posberry.databinding.TicketDialogLayoutBinding
import com.rallenix.posberry.facturaelectronica.Utils
import com.rallenix.posberry.facturaelectronica.WsaaComponents
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.padron.PersonaReturn
import com.rallenix.posberry.padron.PersonaService
import com.rallenix.posberry.productos.ProductosBalanza
import com.rallenix.posberry.spooler.POSBerryPrinterService
import com.rallenix.posberry.ventastablet.CodigoDeBarras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Changes the locale of this activity's resources in place; views already inflated keep their
 * current text until the screen is recreated.
 */
fun Activity.changeLanguage(languageCode: String) {
    val locale = Locale(languageCode)
    val configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}



/**
 * CLEAR_TOP brings an existing MainActivity in the task to the front and closes the activities
 * above it; the caller then finishes. The process itself keeps running.
 */
fun Activity.restartAppSimple() {
    val intent = Intent(this, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
    finish()
}

/**
 * Whole days between the two dates in either order, truncated: dates 36 hours apart give 1. A null
 * on either side gives 0.
 */
fun Date?.getDaysBetween(dest: Date?): Int {
    return if (this != null && dest != null) {
        val msDiff = Math.abs(this.time - dest.time)
        val daysDiff = msDiff.toFloat() / (1000 * 60 * 60 * 24)
        daysDiff.toInt()
    } else {
        0
    }
}

fun Double.roundToTwoDecimals(): Double {
    // Going through toString rounds the decimal as printed: 2.675 prints as "2.675" and rounds
    // HALF_UP to 2.68, whereas BigDecimal(2.675) holds 2.67499… and would give 2.67.
    val bigDecimal = BigDecimal(this.toString())
    return bigDecimal.setScale(2, RoundingMode.HALF_UP).toDouble()
}

/**
 * JvmName keeps this plain function apart from the extension above, since both would otherwise
 * become the same static JVM method taking one double.
 */
@JvmName("roundToTwoDecimalsOf")
fun roundToTwoDecimals(value: Double): Double = value.roundToTwoDecimals()

fun areDoubleEquals(a: Double, b: Double, tolerance: Double = 0.001): Boolean {
    // Strict comparison: a difference of exactly the tolerance counts as unequal. Example: 0.1 +
    // 0.2 and 0.3 differ by about 5.5e-17 and compare equal.
    return abs(a - b) < tolerance
}


/**
 * Funciones compartidas por toda la aplicación: formatos, fechas, diálogos, permisos y códigos de
 * supervisor, tema, dispositivo, impresión y balanzas.
 */
object Globales {

    private const val TAG = "Globales"

    /** Formato ISO 8601 en UTC que usan la base de datos y la API. */
    private const val FORMATO_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /** Diálogo de opciones de impresión o espera abierto en este momento. */
    var posDialog: Dialog? = null

    /** Tema y modo oscuro aplicados la última vez que se llamó a setearTema. */
    var sTemaAnterior: String? = null
    var bDarkThemeAnterior: Boolean? = null

    /**
     * Weak reference to the animation view shown last, so a view of a destroyed activity is not
     * kept alive; only showAnimacion and dismissAnimacion replace it, always on the main thread.
     */
    private var animacionActual: WeakReference<View>? = null

    // ---------------------------------------------------------------- números y textos

    private fun formatoDecimales(decimales: Int, minimo: Int): DecimalFormat {
        // Separators follow the device's default locale: 1234.5 with two decimals prints
        // "1,234.50" under an English locale and "1.234,50" under Spanish (Argentina).
        val simbolos = DecimalFormatSymbols(Locale.getDefault())
        val formato = DecimalFormat("#,##0", simbolos)
        formato.maximumFractionDigits = decimales
        formato.minimumFractionDigits = minimo
        return formato
    }

    fun formatearDecimales(valor: Double): String {
        // Minimum equals maximum, so trailing zeros always print; icantidaddecimales is filled by
        // setearLocalPOS from the company, 2 when the company has none.
        val decimales = LocalPOS.getLocalPOS().icantidaddecimales
        return formatoDecimales(decimales, decimales).format(valor)
    }

    fun formatearDecimalesSinCeroFinal(valor: Double): String {
        val decimales = LocalPOS.getLocalPOS().icantidaddecimales
        // Minimum 0 drops trailing zeros and grouping is off: with two decimals 1500.0 prints
        // "1500" and 2.5 prints "2.5".
        val formato = formatoDecimales(decimales, 0)
        formato.isGroupingUsed = false
        return formato.format(valor)
    }

    fun formatearMonedaDecimales(valor: Double): String {
        // The currency symbol is prepended with no space in between.
        return LocalPOS.getLocalPOS().ssimbolomoneda + formatearDecimales(valor)
    }

    /**
     * Lee un importe escrito con coma o punto decimal, con o sin separador de miles. Un texto
     * vacío o ilegible da 0.
     */
    fun GetDecimalStringAnyLocaleAsDouble(texto: String?): Double {
        // Null input gives 0; the currency symbol and all spaces are removed first, so "$
        // 1.234,50" becomes "1.234,50".
        var s = texto?.trim()?.replace(LocalPOS.getLocalPOS().ssimbolomoneda, "")?.replace(" ", "") ?: return 0.0
        if (s.isEmpty()) return 0.0
        val ultimaComa = s.lastIndexOf(',')
        val ultimoPunto = s.lastIndexOf('.')
        // The separator that appears last is taken as the decimal point and the other is dropped
        // as a thousands mark: "1.234,50" and "1,234.50" both read as 1234.5. A lone comma also
        // counts as decimal, so "1,234" reads as 1.234.
        s = if (ultimaComa > ultimoPunto) {
            s.replace(".", "").replace(',', '.')
        } else {
            s.replace(",", "")
        }
        // Anything still unparsable, such as leftover letters, yields 0 instead of throwing.
        return s.toDoubleOrNull() ?: 0.0
    }

    fun repetirCaracter(caracter: Char, cantidad: Int): String {
        // A zero or negative count gives an empty string, where String.repeat would throw on a
        // negative count.
        return if (cantidad > 0) caracter.toString().repeat(cantidad) else ""
    }

    /**
     * Texto a la izquierda e importe a la derecha en una línea de [columnas] caracteres.
     */
    fun textoMonto(texto: String?, monto: Double, columnas: Int): String {
        // The right field is exactly as wide as the formatted amount, so the amount is never cut
        // while it fits: "Total", 1234.5 and 20 columns give "Total" padded to 12 characters plus
        // "1.234,50" under a Spanish locale.
        return textoIzquierdaDerecha(texto ?: "", formatearDecimales(monto), columnas, formatearDecimales(monto).length)
    }

    fun formatearTextoMonto(texto: String, monto: Double, columnas: Int): String {
        return textoMonto(texto, monto, columnas)
    }

    /**
     * Arma una línea de [columnas] caracteres con [izquierda] al principio y [derecha] alineado a
     * la derecha en un campo de [caracteresDerecha]. Lo que no entra se corta.
     */
    fun textoIzquierdaDerecha(izquierda: String?, derecha: String?, columnas: Int, caracteresDerecha: Int): String {
        // The right width is clamped to [0, columnas] and the left side takes the rest. Example:
        // "Pan", "150,00", 16 columns, 8 on the right give "Pan" plus five spaces, then two spaces
        // and "150,00".
        val anchoDerecha = caracteresDerecha.coerceIn(0, columnas)
        val anchoIzquierda = columnas - anchoDerecha
        val der = derecha ?: ""
        val izq = izquierda ?: ""
        // Text too long for its field keeps its beginning on both sides, so an oversized amount
        // loses its last characters.
        val textoDerecha = if (der.length > anchoDerecha) der.take(anchoDerecha) else der.padStart(anchoDerecha)
        val textoIzquierda = if (izq.length > anchoIzquierda) izq.take(anchoIzquierda) else izq.padEnd(anchoIzquierda)
        return textoIzquierda + textoDerecha
    }

    /** Solo los dígitos del CUIT, como número; sin dígitos da 0. */
    fun cuitLong(cuit: String): Long {
        // "20-12345678-9" gives 20123456789; more digits than a Long can hold also make
        // toLongOrNull fail and give 0.
        return cuit.filter { it.isDigit() }.toLongOrNull() ?: 0L
    }

    /** Nombre de la identificación fiscal según el país configurado. */
    fun traducirCUIT(): String {
        // Matched in lower case, with or without accents and by two-letter code; any other value
        // gives "CUIT".
        return when (LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)) {
            "méxico", "mexico", "mx" -> "RFC"
            "panamá", "panama", "pa", "perú", "peru", "pe" -> "RUC"
            "chile", "cl", "uruguay", "uy" -> "RUT"
            "colombia", "co" -> "NIT"
            else -> "CUIT"
        }
    }

    /** Parte del usuario anterior a la primera "@". */
    fun extraerUsuario(usuario: String?): String {
        val u = usuario ?: ""
        // Without an "@" the whole string is returned; null gives an empty string.
        return if (u.contains("@")) u.substringBefore("@") else u
    }

    fun isValidEAN13(codigo: String?): Boolean {
        // Anything other than exactly 13 ASCII digits fails before the checksum is computed.
        if (codigo == null || codigo.length != 13 || !codigo.all { it.isDigit() }) return false
        var suma = 0
        for (i in 0 until 12) {
            val d = codigo[i] - '0'
            // Digits at even positions weigh 1 and at odd positions 3; the check digit is what
            // takes the sum up to the next multiple of ten. Example: 4006381333931 sums 89, and
            // (10 − 9) % 10 = 1 matches its last digit.
            suma += if (i % 2 == 0) d else d * 3
        }
        return (10 - suma % 10) % 10 == codigo[12] - '0'
    }

    // ---------------------------------------------------------------- fechas

    private fun formatoUTC(patron: String): SimpleDateFormat {
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between threads; Locale.US keeps the digits ASCII.
        return SimpleDateFormat(patron, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    fun now(): Date = Date()

    fun nowString(): String = toISOString(Date())

    /**
     * Always prints milliseconds and a literal Z in UTC, whatever the device zone.
     */
    fun toISOString(fecha: Date): String = formatoUTC(FORMATO_ISO).format(fecha)

    fun fromISO8601UTC(fecha: String?): Date? {
        if (fecha.isNullOrEmpty()) return null
        // Patterns are tried from most to least specific, all in UTC, so text without a zone is
        // read as UTC and a bare day becomes midnight UTC. parse need not consume the whole
        // string, so trailing text after a matching prefix is ignored.
        val patrones = listOf(FORMATO_ISO, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        for (patron in patrones) {
            try {
                return formatoUTC(patron).parse(fecha)
            } catch (e: Exception) {
                // se prueba el siguiente formato
            }
        }
        // Null when no pattern matches.
        return null
    }

    /** Fecha de Mercado Pago, por ejemplo 2024-03-05T14:05:09.000-04:00. */
    fun fromMP(fecha: String?): Date? {
        if (fecha.isNullOrEmpty()) return null
        return try {
            // XXX accepts an offset such as -04:00 or a Z, so the instant is converted correctly;
            // text that fails here, for example without milliseconds, goes through the ISO
            // patterns instead.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(fecha)
        } catch (e: Exception) {
            fromISO8601UTC(fecha)
        }
    }

    /** Fecha escrita por el usuario como dd/MM/yyyy. */
    fun fromCalendar(fecha: String?): Date? {
        if (fecha.isNullOrEmpty()) return null
        return try {
            // Parsed in the device zone, giving local midnight; unparsable text gives null.
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(fecha)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Delegates to fromCalendar, so only dd/MM/yyyy text is accepted.
     */
    fun GetDecimalStringAnyLocaleAsDate(fecha: String?): Date? = fromCalendar(fecha)

    /**
     * Ticket formats use the device zone and locale, unlike toISOString, so the same Date prints
     * local wall-clock time here.
     */
    fun toFechaTicket(fecha: Date): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(fecha)

    fun toFechaCortaTicket(fecha: Date): String = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(fecha)

    fun toFecha(fecha: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(fecha)

    fun yyyyMMddHHmmss(fecha: Date): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(fecha)

    /**
     * Convierte un día local (yyyy-MM-dd) al instante UTC de su comienzo o de su final, según el
     * desplazamiento horario del punto de venta.
     */
    fun formatearFechaUTC(fecha: String, inicio: Boolean, offsetHoras: Int): String {
        // For day D with offsetHoras −3, the start becomes D at 03:00:00.000Z and the end becomes
        // D+1 at 02:59:59.999Z.
        return try {
            // take(10) lets a full ISO timestamp through, using only its day part; a parse failure
            // returns the input unchanged.
            val dia = formatoUTC("yyyy-MM-dd").parse(fecha.take(10))!!
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.time = dia
            if (!inicio) {
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                calendar.set(Calendar.MILLISECOND, 999)
            }
            // Subtracting the offset turns the point's local time into UTC.
            calendar.add(Calendar.HOUR_OF_DAY, -offsetHoras)
            toISOString(calendar.time)
        } catch (e: Exception) {
            fecha
        }
    }

    fun getMinutesBetween(desde: Date, hasta: Date): Long {
        // Absolute difference, truncated to whole minutes.
        return abs(desde.time - hasta.time) / (60 * 1000)
    }

    fun getTimeAgoInMinutes(context: Context, fecha: Date): Long {
        // Signed and truncated: a date in the future gives a negative count.
        return (System.currentTimeMillis() - fecha.time) / (60 * 1000)
    }

    fun getTimeAgo(context: Context?, fecha: Date?): String {
        if (fecha == null) return ""
        // 90 minutes gives "1 h" and 3000 minutes "2 d"; a future date gives negative minutes and
        // falls into "instantes".
        val minutos = (System.currentTimeMillis() - fecha.time) / (60 * 1000)
        return when {
            minutos < 1 -> "instantes"
            minutos < 60 -> "$minutos min"
            minutos < 60 * 24 -> "${minutos / 60} h"
            else -> "${minutos / (60 * 24)} d"
        }
    }

    /** Momento de la última sincronización completa, o null si nunca se sincronizó. */
    fun textoUltimaSincronizacion(context: Context?): Date? {
        // Reads the value kept in LocalPOS; no database access.
        return LocalPOS.getLocalPOS(context).ultimaSincronizacion
    }

    fun ultimaSincronizacion(context: Context): String? {
        // Null when there has never been a sync, otherwise the UTC ISO string.
        return textoUltimaSincronizacion(context)?.let { toISOString(it) }
    }

    // ---------------------------------------------------------------- registro de errores

    fun logError(mensaje: String) {
        Log.e(TAG, mensaje)
        // Crashlytics failures are swallowed, so logging never throws to the caller; the Logcat
        // line above is always written.
        try {
            FirebaseCrashlytics.getInstance().log(mensaje)
        } catch (e: Throwable) {
            // Crashlytics no inicializado
        }
    }

    fun logException(tag: String, e: Throwable) {
        // Falls back to toString when the exception carries no message.
        Log.e(tag, e.message ?: e.toString(), e)
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (t: Throwable) {
            // Crashlytics no inicializado
        }
    }

    /** Guarda un evento en la tabla registro, que se sube a la API con la sincronización. */
    fun registrar(context: Context, codigo: Int, mensaje: String) {
        // The application context is used so the background job holds no reference to an activity.
        val appContext = context.applicationContext
        // Fire and forget: the method returns before the row is written and failures only reach
        // the log.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val localPOS = LocalPOS.getLocalPOS(appContext)
                val registro = Registro(
                    id = UUID.randomUUID().toString(),
                    idempresa = localPOS.idEmpresa,
                    code = codigo,
                    message = mensaje,
                    soperadorcreacion = localPOS.usuario,
                    fcreacion = nowString(),
                    shostname = Build.MODEL,
                    sversion = BuildConfig.VERSION_NAME,
                    sos = "Android " + Build.VERSION.RELEASE,
                    idpv = localPOS.idPV
                )
                // A null database skips the write without notice.
                POSBerryRoomDatabase.getDatabase(appContext)?.registroDao()?.reemplazarItem(registro)
            } catch (e: Exception) {
                logException(TAG, e)
            }
        }
    }

    // ---------------------------------------------------------------- dispositivo

    private val fabricanteModelo: String
        get() = Build.MANUFACTURER + " " + Build.MODEL

    /**
     * Decided by Build.MANUFACTURER alone; the context argument plays no part.
     */
    fun esClover(context: Context? = null): Boolean = Build.MANUFACTURER.equals("Clover", ignoreCase = true)

    /**
     * Both must hold; the country comes upper-case from obtenerPaisDelDispositivo, so it compares
     * against "AR".
     */
    fun esCloverArgentina(context: Context): Boolean = esClover(context) && obtenerPaisDelDispositivo(context) == "AR"

    /**
     * Model substrings are matched case-insensitively, and only on Clover hardware.
     */
    fun isCloverMiniDevice(): Boolean = esClover() && (Build.MODEL.contains("C30", true) || Build.MODEL.contains("Mini", true))

    fun isCloverStationDuoDevice(): Boolean = esClover() && (Build.MODEL.contains("C500", true) || Build.MODEL.contains("C505", true) || Build.MODEL.contains("Station Duo", true))

    fun isCloverC506KioskDevice(): Boolean = esClover() && Build.MODEL.contains("C506", true)

    fun esMercadoPagoPoint(context: Context?): Boolean {
        // True for any build flagged by BuildConfig.IS_MP_POINT_BUILD whatever the hardware, or on
        // any manufacturer whose name contains "mercado".
        return BuildConfig.IS_MP_POINT_BUILD || Build.MANUFACTURER.contains("mercado", ignoreCase = true)
    }

    /**
     * Checks manufacturer and model together, whereas esSunmi and esNewland check the manufacturer
     * only.
     */
    fun esIMIN(): Boolean = fabricanteModelo.contains("imin", ignoreCase = true)

    fun esSunmi(): Boolean = Build.MANUFACTURER.contains("sunmi", ignoreCase = true)

    fun esNewland(): Boolean = Build.MANUFACTURER.contains("newland", ignoreCase = true)

    fun esKozen(): Boolean = fabricanteModelo.contains("kozen", ignoreCase = true)

    fun esJalvelia(): Boolean = fabricanteModelo.contains("jalvelia", ignoreCase = true)

    /**
     * A null adapter means no NFC hardware; having an adapter does not mean NFC is switched on.
     */
    fun tieneNFC(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null

    fun isAppInstalled(context: Context, paquete: String): Boolean {
        return try {
            // Package visibility rules on newer Android versions can hide packages the app does
            // not declare, which also ends in false.
            context.packageManager.getPackageInfo(paquete, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Código ISO del país (AR, MX ...) según la red móvil, la SIM o la configuración regional. */
    fun obtenerPaisDelDispositivo(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // Order: network country, then SIM country when the network one is missing or empty,
            // then the locale below.
            val pais = tm?.networkCountryIso?.takeIf { it.isNotEmpty() } ?: tm?.simCountryIso
            // Upper-cased, so "ar" becomes "AR".
            if (!pais.isNullOrEmpty()) return pais.uppercase(Locale.ROOT)
        } catch (e: Exception) {
            Log.w(TAG, "No se pudo leer el país de la red: ${e.message}")
        }
        // The locale may have no country, in which case an empty code comes back.
        return context.resources.configuration.locales[0].country.uppercase(Locale.ROOT)
    }

    fun ejecutarConfiguracionWiFi(activity: Activity) = abrirAjuste(activity, Settings.ACTION_WIFI_SETTINGS)

    fun ejecutarConfiguracionBluetooth(activity: Activity) = abrirAjuste(activity, Settings.ACTION_BLUETOOTH_SETTINGS)

    fun ejecutarConfiguracionGPRS(activity: Activity) = abrirAjuste(activity, Settings.ACTION_DATA_ROAMING_SETTINGS)

    fun ejecutarConfiguracionNFC(activity: Activity) = abrirAjuste(activity, Settings.ACTION_NFC_SETTINGS)

    private fun abrirAjuste(activity: Activity, accion: String) {
        try {
            activity.startActivity(Intent(accion))
        } catch (e: Exception) {
            // When no activity handles the specific action, the general settings screen opens
            // instead.
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    // ---------------------------------------------------------------- USB, impresoras y balanzas

    /** Nombres (o partes) de producto USB que se toman como impresora. */
    fun listaImpresorasUSB(): List<String> = listOf("Printer", "PRINTER", "printer", "POS", "iMin")

    /**
     * Any interface of the standard USB printer class is preferred; otherwise a vendor/product
     * pair listed in impresorasSoportadas gets interface 0.
     */
    fun findPrinterInterface(device: UsbDevice?): UsbInterface? {
        if (device == null) return null
        for (i in 0 until device.interfaceCount) {
            val iface = device.getInterface(i)
            if (iface.interfaceClass == UsbConstants.USB_CLASS_PRINTER) return iface
        }
        if (impresorasSoportadas[device.vendorId]?.contains(device.productId) == true && device.interfaceCount > 0) {
            return device.getInterface(0)
        }
        return null
    }

    /**
     * Unlike printers, the known-device list is checked first and the CDC data class second.
     */
    fun findSerialInterface(device: UsbDevice?): UsbInterface? {
        if (device == null) return null
        if (serialesSoportados[device.vendorId]?.contains(device.productId) == true && device.interfaceCount > 0) {
            return device.getInterface(0)
        }
        for (i in 0 until device.interfaceCount) {
            val iface = device.getInterface(i)
            if (iface.interfaceClass == UsbConstants.USB_CLASS_CDC_DATA) return iface
        }
        return null
    }

    /** Columnas de una impresora de 58 mm. */
    fun impresora58mm(): Int = 32

    /** Agrega al mensaje de la balanza Systel su byte de control (XOR de todos los bytes). */
    fun calcCheckSumSystel(datos: ByteArray): ByteArray {
        var control = 0
        // The mask keeps negative bytes from sign-extending. Example: 0x01, 0x02, 0x03 XOR to
        // 0x00, which is appended; empty input appends 0. A new array is returned and the input is
        // left as is.
        for (b in datos) control = control xor (b.toInt() and 0xFF)
        return datos + control.toByte()
    }

    /**
     * Interpreta un código de barras de balanza: si empieza con el prefijo configurado, separa el
     * código de producto y el importe o la cantidad según el formato; si no, el código queda tal
     * cual.
     */
    fun ParserCodigoDeBarras(context: Context, codigo: CodigoDeBarras): CodigoDeBarras {
        // Mutates and returns the same object. Example: prefix "20", default format and code "20"
        // + "123456" + "01250" give code "123456" and value 1250; with codeBarContiene 0 and two
        // decimals the price is 12.5, otherwise the quantity is 1.25.
        val localPOS = LocalPOS.getLocalPOS(context)
        val s = codigo.sCodBarra.trim()
        // sCodigo is always filled, with the trimmed raw code, even when parsing stops below.
        codigo.sCodigo = s
        val inicio = localPOS.codeBarInicio
        // An empty prefix turns parsing off, and codes with any non-digit are left whole.
        if (inicio.isEmpty() || !s.startsWith(inicio) || !s.all { it.isDigit() }) return codigo
        // Each format number sets how many digits hold the product code and how many the value;
        // any other number uses 6 and 5.
        val (digitosProducto, digitosValor) = when (localPOS.codeBarFormato) {
            1 -> 5 to 5
            2 -> 4 to 6
            3 -> 5 to 6
            4 -> 4 to 7
            5 -> 3 to 7
            else -> 6 to 5
        }
        val resto = s.substring(inicio.length)
        // Too short for both fields: the code stays the whole string and no price or quantity is
        // set. Digits after the value, such as a check digit, are ignored.
        if (resto.length < digitosProducto + digitosValor) return codigo
        codigo.sCodigo = resto.substring(0, digitosProducto)
        val valor = resto.substring(digitosProducto, digitosProducto + digitosValor).toDouble()
        if (localPOS.codeBarContiene == 0) {
            codigo.rPrecio = valor / Math.pow(10.0, localPOS.codeBarDecimales.toDouble())
        } else {
            codigo.rCantidad = valor / 1000.0
        }
        return codigo
    }

    fun getBitmapFromBarcode(codigo: String?): Bitmap? {
        if (codigo.isNullOrEmpty()) return null
        return try {
            // CODE 128 at a 600×150 request; input that CODE 128 cannot encode throws, is logged
            // and gives null.
            val matriz = MultiFormatWriter().encode(codigo, BarcodeFormat.CODE_128, 600, 150)
            val bitmap = Bitmap.createBitmap(matriz.width, matriz.height, Bitmap.Config.RGB_565)
            for (x in 0 until matriz.width) {
                for (y in 0 until matriz.height) {
                    // Pixels are set one by one; RGB_565 has no alpha, so the background is opaque
                    // white.
                    bitmap.setPixel(x, y, if (matriz.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            logException(TAG, e)
            null
        }
    }

    fun convertirDeListBalanzaProductosAListProducto(lista: List<ProductosBalanza>): List<Productos> {
        // Every converted product gets the current company id from LocalPOS and a discount cap of
        // zero.
        return lista.map {
            Productos(
                id = it.id,
                idempresa = LocalPOS.getLocalPOS().idEmpresa,
                scodproducto = it.codigo,
                sean = it.ean,
                sean2 = it.ean2,
                snombre = it.nombre,
                rpreciou = it.precio,
                sfamilia = it.familia,
                rtopedescuento = 0.0
            )
        }
    }

    /** Imprime etiquetas de 40 mm de los productos en la impresora configurada. */
    fun generarEtiqueta40(productos: List<Productos>, activity: Activity) {
        // A new Impresoras per call, given the activity as context before printing.
        val impresoras = Impresoras()
        impresoras.setContext(activity)
        impresoras.imprimirEtiquetaESCPOS(activity, productos)
    }

    fun checkAndStartSpoolerService(context: Context) {
        // Starts only when the service is not already listed; from API 26 startForegroundService
        // is used, which obliges the started service to enter the foreground shortly after.
        if (!servicioActivo(context, POSBerryPrinterService::class.java)) {
            val intent = Intent(context, POSBerryPrinterService::class.java)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                logException("SPOOLER", e)
            }
        }
    }

    /** Arranca el spooler si no corre y dice si queda activo. */
    suspend fun checkAndStartSpoolerServiceSuspend(context: Context): Boolean = withContext(Dispatchers.Main) {
        // Runs on the main thread and returns the running check made right after the start
        // request.
        checkAndStartSpoolerService(context)
        servicioActivo(context, POSBerryPrinterService::class.java)
    }

    @Suppress("DEPRECATION")
    private fun servicioActivo(context: Context, clase: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        // Since API 26 getRunningServices lists only the caller's own services, which covers
        // POSBerryPrinterService as part of this app.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == clase.name }
    }

    // ---------------------------------------------------------------- tema y colores

    /**
     * Aplica el modo oscuro guardado en las preferencias. Devuelve true si cambió respecto del
     * aplicado antes, en cuyo caso la pantalla debe recrearse.
     */
    fun setearTema(activity: Activity): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val darkTheme = prefs.getBoolean("dark_theme", false)
        val tema = if (darkTheme) "dark" else "light"
        // On the first call the previous values are seeded from the sTemaAnterior and
        // bDarkThemeAnterior preference keys, falling back to the current setting, so the first
        // call reports no change unless those keys hold something else.
        if (sTemaAnterior == null) sTemaAnterior = prefs.getString("sTemaAnterior", tema)
        if (bDarkThemeAnterior == null) bDarkThemeAnterior = prefs.getBoolean("bDarkThemeAnterior", darkTheme)
        AppCompatDelegate.setDefaultNightMode(if (darkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        // tema is derived from darkTheme, so both comparisons always agree. Example: dark_theme
        // switched from false to true since the last call compares "light"/false with "dark"/true
        // and returns true.
        val cambio = sTemaAnterior != tema || bDarkThemeAnterior != darkTheme
        sTemaAnterior = tema
        bDarkThemeAnterior = darkTheme
        return cambio
    }

    private fun colorDelTema(context: Context, atributo: Int, porDefecto: Int): Int {
        val valor = TypedValue()
        // Falls back to porDefecto when the current theme does not define the attribute.
        return if (context.theme.resolveAttribute(atributo, valor, true)) valor.data else porDefecto
    }

    fun getPrimaryColor(context: Context): Int = colorDelTema(context, android.R.attr.colorPrimary, Color.DKGRAY)

    fun getConfiguredThemePrimaryColor(context: Context): Int = getPrimaryColor(context)

    /**
     * Accent falls back to primary, which itself falls back to dark grey.
     */
    fun getThemeAccentColor(context: Context): Int = colorDelTema(context, android.R.attr.colorAccent, getPrimaryColor(context))

    /** Negro sobre colores claros, blanco sobre oscuros. */
    fun getContrastTextColor(color: Int): Int = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE

    fun getTextColorForPrimaryBackground(activity: Activity): Int = getContrastTextColor(getPrimaryColor(activity))

    /**
     * A factor of 0.3 moves the colour 30% of the way to white.
     */
    fun lightenColor(color: Int, factor: Float = 0.3f): Int = ColorUtils.blendARGB(color, Color.WHITE, factor)

    // ---------------------------------------------------------------- ventanas inmersivas

    @Suppress("DEPRECATION")
    fun hideSystemUIForPopup(view: View) {
        // Sticky immersive: swiping shows the system bars briefly and they hide again on their
        // own.
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Muestra el diálogo sin que aparezcan las barras del sistema: la ventana no toma foco hasta
     * que se copia la configuración inmersiva de la actividad.
     */
    fun showImmersiveAlertDialog(dialog: Dialog) {
        val window = dialog.window
        // A window that takes focus when shown brings the system bars back, so it is kept
        // non-focusable until the immersive flags are copied.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.show()
        window?.let {
            // Applied to the decor view after show(), when the window exists on screen.
            hideSystemUIForPopup(it.decorView)
            // Clearing the flag last gives the dialog focus back, so buttons and text fields
            // receive key input.
            it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    fun showImmersivePopupWindow(popup: PopupWindow, context: Context, anchor: View) {
        try {
            // Same order as for dialogs: show without focus, copy the immersive flags, then make
            // it focusable; update() applies the change to the window already shown.
            popup.isFocusable = false
            popup.showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0)
            hideSystemUIForPopup(popup.contentView)
            popup.isFocusable = true
            popup.update()
        } catch (e: Exception) {
            // Failures, for example an anchor that is no longer attached, are logged and the popup
            // is not shown.
            logException("POPUP", e)
        }
    }

    // ---------------------------------------------------------------- diálogos y mensajes

    private fun enHiloPrincipal(accion: () -> Unit) {
        // Runs inline on the main thread; from any other thread it is posted and runs after the
        // caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) accion() else Handler(Looper.getMainLooper()).post(accion)
    }

    fun showAlertDialog(context: Context, mensaje: String?) {
        enHiloPrincipal {
            val dialog = AlertDialog.Builder(context)
                .setMessage(mensaje ?: "")
                .setPositiveButton(android.R.string.ok, null)
                .create()
            // A null message shows an empty dialog; OK only closes it.
            showImmersiveAlertDialog(dialog)
        }
    }

    /**
     * Pregunta sí/no; [callback] recibe true si el usuario acepta.
     */
    fun showDialog(context: Context, mensaje: String, titulo: String = "", callback: (Boolean) -> Unit = {}) {
        // Not cancelable, so the dialog closes only through one of its buttons and the callback
        // runs exactly once, with true or false.
        enHiloPrincipal {
            val builder = AlertDialog.Builder(context)
                .setMessage(mensaje)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> callback(true) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }
            // An empty title leaves the dialog without a title bar.
            if (titulo.isNotEmpty()) builder.setTitle(titulo)
            showImmersiveAlertDialog(builder.create())
        }
    }

    fun showConfirmDialog(context: Context, titulo: String, mensaje: String, onConfirmar: () -> Unit, onCancelar: () -> Unit = {}) {
        showDialog(context, mensaje, titulo) { aceptado -> if (aceptado) onConfirmar() else onCancelar() }
    }

    /**
     * Aviso de deuda o de cierre. Si [permitirContinuar] es false no se puede cerrar sin aceptar.
     */
    fun showDialogAbono(context: Context, mensaje: String, permitirContinuar: Boolean, callback: () -> Unit) {
        // When permitirContinuar is true, back or an outside touch closes the dialog without
        // calling the callback; only OK calls it.
        enHiloPrincipal {
            val dialog = AlertDialog.Builder(context)
                .setMessage(mensaje)
                .setCancelable(permitirContinuar)
                .setPositiveButton(android.R.string.ok) { _, _ -> callback() }
                .create()
            showImmersiveAlertDialog(dialog)
        }
    }

    fun showDialogEliminar(context: Context, onConfirmar: () -> Unit, onCancelar: () -> Unit) {
        enHiloPrincipal {
            val binding = DialogoEliminarBinding.inflate(LayoutInflater.from(context))
            binding.tvTitulo.text = "Eliminar"
            binding.tvMessage.text = "¿Está seguro de que desea eliminar?"
            // The reasons list in the shared delete layout is hidden here.
            binding.rvMotivoEliminar.visibility = View.GONE
            val dialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> onConfirmar() }
                .create()
            // The layout's own Cancel button closes the dialog before calling onCancelar; OK calls
            // onConfirmar.
            binding.btnCancelar.setOnClickListener {
                dialog.dismiss()
                onCancelar()
            }
            showImmersiveAlertDialog(dialog)
        }
    }

    /**
     * Opciones del comprobante: correo/PDF, imprimir, no imprimir, QR y una quinta opción que
     * se muestra solo si [isPosOnline] es true. Cada tarjeta cierra el diálogo y llama a la suya.
     */
    fun showDialogImprimir(
        context: Context,
        onImprimirCorreo: () -> Unit,
        onImprimirFiscal: () -> Unit,
        onNoImprimir: () -> Unit,
        onMandarQR: () -> Unit,
        onImprimir: () -> Unit,
        isPosOnline: Boolean = true
    ) {
        enHiloPrincipal {
            val binding = TicketDialogLayoutBinding.inflate(LayoutInflater.from(context))
            val dialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .setCancelable(false)
                .create()
            // Each card closes the dialog before running its callback, so that callback can open a
            // dialog of its own.
            fun opcion(vista: View, accion: () -> Unit) {
                vista.setOnClickListener {
                    dialog.dismiss()
                    accion()
                }
            }
            // Pairs as written: cardPDF with onImprimirCorreo, cardImprimir with onImprimirFiscal,
            // cardNoImprimir with onNoImprimir, cardQR with onMandarQR and cardCancelar with
            // onImprimir.
            opcion(binding.cardPDF, onImprimirCorreo)
            opcion(binding.cardImprimir, onImprimirFiscal)
            opcion(binding.cardNoImprimir, onNoImprimir)
            opcion(binding.cardQR, onMandarQR)
            opcion(binding.cardCancelar, onImprimir)
            binding.cardCancelar.visibility = if (isPosOnline) View.VISIBLE else View.GONE
            // Kept so that showSpinner can reuse this dialog's context.
            posDialog = dialog
            showImmersiveAlertDialog(dialog)
        }
    }

    /** Muestra un indicador de espera en la pantalla del último diálogo de impresión. */
    fun showSpinner() {
        // Without a stored dialog nothing is shown. The previous dialog is not dismissed here;
        // posDialog becomes the spinner, so a later call uses the spinner's context.
        val context = posDialog?.context ?: return
        enHiloPrincipal {
            val binding = ProgressDialogBinding.inflate(LayoutInflater.from(context))
            val dialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .setCancelable(false)
                .create()
            posDialog = dialog
            showImmersiveAlertDialog(dialog)
        }
    }

    fun showMessage(context: Context, mensaje: String) {
        enHiloPrincipal { Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show() }
    }

    fun alert(mensaje: String?) {
        // With no application context in LocalPOS the message is dropped.
        val context = LocalPOS.applicationContext ?: return
        showMessage(context, mensaje ?: "")
    }

    // ---------------------------------------------------------------- animaciones

    private fun idAnimacion(tipo: String): Int = when (tipo) {
        "printing" -> R.id.animacionImprimir
        "ok" -> R.id.animacionOK
        "error" -> R.id.animacionError
        else -> R.id.animacion
    }

    /**
     * Muestra la animación [tipo] ("invoice", "printing", "clover", "ok", "error") que la pantalla
     * tiene en su layout. Si [esperar] es false se oculta sola a los dos segundos; si es true
     * queda hasta dismissAnimacion.
     */
    fun showAnimacion(activity: Activity, tipo: String, esperar: Boolean) {
        enHiloPrincipal {
            // The previous animation is hidden first, so at most one is visible.
            dismissAnimacion()
            // Types other than printing, ok and error, such as invoice or clover, all look up
            // R.id.animacion; a screen without that view shows nothing.
            val vista = activity.findViewById<View>(idAnimacion(tipo)) ?: return@enHiloPrincipal
            vista.visibility = View.VISIBLE
            reproducir(vista)
            animacionActual = WeakReference(vista)
            if (!esperar) {
                // The identity check keeps this timer from hiding a newer animation shown in the
                // meantime.
                vista.postDelayed({ if (animacionActual?.get() === vista) dismissAnimacion() }, 2000)
            }
        }
    }

    private fun reproducir(vista: View) {
        if (vista is LottieAnimationView) {
            // Lottie views start playing; groups are walked recursively so that nested Lottie
            // views play too, and other views are only made visible.
            vista.playAnimation()
        } else if (vista is android.view.ViewGroup) {
            for (i in 0 until vista.childCount) reproducir(vista.getChildAt(i))
        }
    }

    fun dismissAnimacion() {
        enHiloPrincipal {
            // If the view has already been collected there is nothing to hide; the reference is
            // cleared either way.
            animacionActual?.get()?.visibility = View.GONE
            animacionActual = null
        }
    }

    /**
     * Tras cobrar: muestra la animación de éxito o de error y, si la venta va a imprimirse, la de
     * impresión.
     */
    fun timerAnimacion(activity: Activity, exito: Boolean, vaAImprimir: Boolean) {
        // Shown with the two-second auto-hide.
        showAnimacion(activity, if (exito) "ok" else "error", false)
        if (exito && vaAImprimir) {
            // Posted with the same two-second delay as the success animation's auto-hide;
            // whichever runs first, the identity check in showAnimacion keeps the old timer from
            // hiding the printing animation, which then hides itself two seconds later.
            Handler(Looper.getMainLooper()).postDelayed({ showAnimacion(activity, "printing", false) }, 2000)
        }
    }

    // ---------------------------------------------------------------- punto de venta y empresa

    /**
     * Carga en LocalPOS los datos de la empresa y del punto de venta guardados en la base.
     */
    fun setearLocalPOS(context: Context) {
        // Queries run synchronously on the caller's thread. The steps depend on order:
        // configuration ids first, then the company, then the point of sale looked up by the idPV
        // just set, then warehouse and branch points, and the merge of manual company data last.
        val localPOS = LocalPOS.getLocalPOS(context)
        val db = POSBerryRoomDatabase.getDatabase(context) ?: return
        // El punto de venta elegido en PuntoDeVentaActivity (Sincro.insertarConfiguracion)
        db.configuracionDao().traerParaCargarEnApi().firstOrNull()?.let {
            localPOS.idEmpresa = it.idempresa
            localPOS.idSucursal = it.idsucursal
            localPOS.idPV = it.idpv
        }
        val empresa = db.empresasDao().traerEmpresas()
        if (empresa != null) {
            // The company row's id replaces the one taken from the configuration.
            localPOS.idEmpresa = empresa.id
            localPOS.razonSocialEmpresaTabla = empresa.srazonsocial
            localPOS.nombreFantasiaEmpresaTabla = empresa.snombrefantasia ?: empresa.srazonsocial
            localPOS.cuitEmpresaTabla = empresa.scuit ?: ""
            localPOS.domicilio = empresa.sdomicilio
            localPOS.localidad = empresa.slocalidad
            localPOS.condicionIVA = empresa.scondicioniva
            localPOS.ssimbolomoneda = empresa.ssimbolomoneda ?: "$"
            // Defaults when the company leaves them empty: "$", 2 decimals, offset −3, one price
            // list, one month of stock.
            localPOS.icantidaddecimales = empresa.icantidaddecimales ?: 2
            localPOS.itimezoneoffset = empresa.itimezoneoffset ?: -3
            localPOS.cantidadDeMesas = empresa.icantidaddemesas ?: 0
            localPOS.iCantidadListasDePrecios = empresa.icantidadlistasdeprecios ?: 1
            localPOS.ilistadepreciosorder = empresa.ilistadepreciosorder ?: 1
            localPOS.inicioDeActividades = empresa.siniciodeactividades
            localPOS.ingresosBrutos = empresa.singresosbrutos
            localPOS.logo = empresa.slogo
            localPOS.encabezadoEmpresa = empresa.sencabezado1 ?: ""
            localPOS.encabezadoEmpresa2 = empresa.sencabezado2 ?: ""
            localPOS.pieEmpresa = empresa.spie ?: ""
            localPOS.pieEmpresa2 = empresa.spie2 ?: ""
            localPOS.pieEmpresa3 = empresa.spie3 ?: ""
            // Only a non-empty country replaces the value LocalPOS already had.
            empresa.spais?.takeIf { it.isNotEmpty() }?.let { localPOS.pais = it }
            localPOS.mesesStock = empresa.imesesstock ?: 1
            localPOS.fVencimientoOffLine = empresa.fvencimientooffline
            // Flags are true only when the column holds exactly "T"; null or any other text means
            // false.
            localPOS.usarPrecioNeto = empresa.busarprecioneto == "T"
            localPOS.EmitirTipoM = empresa.bemitirtipom == "T"
            localPOS.bPedirNumerosTarjeta = empresa.bpedirnumerostarjeta == "T"
            localPOS.bUsarGetin = empresa.busargetin == "T"
            localPOS.bModoDesarrollo = empresa.bmododesarrollo == "T"
            localPOS.usarDeliveryWeb = empresa.busardelivery == "T"
            localPOS.montoMaximoTicket = empresa.rmontomaximoticket ?: 0.0
            localPOS.montoMaximoTicketConsumidorFinal = empresa.rmontomaximoticketconsumidorfinal ?: 0.0
        }
        // Uses idPV as set above, or the earlier value when the configuration table had no row.
        val puntoDeVenta = db.puntosventaDao().puntoDeVentaPorID(localPOS.idPV)
        if (puntoDeVenta != null) {
            localPOS.nombrePV = puntoDeVenta.sdescripcion
            localPOS.iTipo = puntoDeVenta.itipo
            localPOS.idPVCAEA = puntoDeVenta.idpvcaea ?: 0
            localPOS.afipCrt = puntoDeVenta.safipcrt
            localPOS.afipKey = puntoDeVenta.safipkey
            localPOS.bFEEnProduccion = puntoDeVenta.bfeenproduccion == "T"
            localPOS.usarPantallaAlCliente = puntoDeVenta.busarpantallaalcliente == "T"
            localPOS.usarVerificadorDePrecios = puntoDeVenta.busarverificadordeprecios == "T"
            localPOS.bUsarVentaYPreventaRemota = puntoDeVenta.busarventaypreventaremota == "T"
            localPOS.topeDescuento = puntoDeVenta.rtopedescuento
            localPOS.sqrbindcodigocaja = puntoDeVenta.sqrbindcodigocaja
        }
        // Depósito del punto de venta y puntos de venta de la sucursal: los filtros de la sincronización los leen
        db.depositoxptovtaDao().traerDepositoxptovta(localPOS.idPV)?.let { localPOS.idDeposito = it }
        // Ids are joined with commas and no spaces, e.g. "1,2,5".
        localPOS.sPuntosVentas = db.puntosventaDao().puntosDeVentaPorSucursal(localPOS.idSucursal).joinToString(",")
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Manual values come from preferences and are empty when unset; they take effect through
        // asignarLocalPOSEmpresas on the next line.
        localPOS.razonSocialEmpresa = prefs.getString("razon_social", "") ?: ""
        localPOS.nombreFantasiaEmpresa = prefs.getString("nombre_fantasia", "") ?: ""
        localPOS.cuitEmpresa = prefs.getString("cuit", "") ?: ""
        asignarLocalPOSEmpresas()
    }

    /**
     * Razón social, nombre de fantasía y CUIT de los comprobantes: el valor cargado a mano en
     * Empresas si lo hay, y si no el de la tabla.
     */
    fun asignarLocalPOSEmpresas() {
        val localPOS = LocalPOS.getLocalPOS()
        // A null or empty manual value falls back to the table value: razon_social left empty in
        // preferences gives the company's srazonsocial.
        localPOS.razonSocial = localPOS.razonSocialEmpresa.takeUnless { it.isNullOrEmpty() } ?: localPOS.razonSocialEmpresaTabla
        localPOS.nombreFantasia = localPOS.nombreFantasiaEmpresa.takeUnless { it.isNullOrEmpty() } ?: localPOS.nombreFantasiaEmpresaTabla
        localPOS.cuit = localPOS.cuitEmpresa.takeUnless { it.isNullOrEmpty() } ?: localPOS.cuitEmpresaTabla
    }

    fun limpiarPasswordGuardado(context: Context) {
        // Writes an empty string to the "pass" key of the "MainActivity" preferences file instead
        // of removing the key.
        context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("pass", "").apply()
    }

    // ---------------------------------------------------------------- caja

    /** Id de la caja abierta del punto de venta, o "" si no hay. */
    fun obtenerCajaAbierta(context: Context): String {
        val db = POSBerryRoomDatabase.getDatabase(context) ?: return ""
        // A missing database or no open drawer both give "".
        return db.cajasDao().traerCajaAbierta(LocalPOS.getLocalPOS(context).idPV) ?: ""
    }

    /** Abre una caja nueva con [saldoInicial]. */
    suspend fun abrirCaja(context: Context, saldoInicial: Double) {
        val db = POSBerryRoomDatabase.getDatabase(context) ?: return
        val localPOS = LocalPOS.getLocalPOS(context)
        val ahora = nowString()
        // Totals start at zero, both operator fields take the current user, and one timestamp
        // marks both start and creation.
        val caja = Cajas(
            id = UUID.randomUUID().toString(),
            idempresa = localPOS.idEmpresa,
            idpv = localPOS.idPV,
            finicio = ahora,
            rsaldoinicial = saldoInicial,
            rtotefectivo = 0.0,
            rtottarjetas = 0.0,
            rtotacredito = 0.0,
            rtotmovcaja = 0.0,
            rdiferencia = 0.0,
            soperadorapertura = localPOS.usuario,
            soperadorcreacion = localPOS.usuario,
            fcreacion = ahora
        )
        db.cajasDao().insertarCaja(caja)
    }

    // ---------------------------------------------------------------- permisos y supervisor

    private fun permitido(valor: String?): Boolean = valor == "1" || valor == "T" || valor?.lowercase() == "true"

    /**
     * Permiso del usuario: por código de permiso si se da [permiso], si no por [accion] (INSERT,
     * UPDATE, DELETE) sobre [tabla].
     */
    fun verificarPermiso(context: Context, tabla: String, accion: String, permiso: String, usuario: String = ""): Boolean {
        return try {
            // A missing database, like any exception below, means the permission is denied.
            val dao = POSBerryRoomDatabase.getDatabase(context)?.permisosxrolDao() ?: return false
            // An explicit usuario wins over the current one; either is cut at "@" before the
            // lookup.
            val u = extraerUsuario(usuario.ifEmpty { LocalPOS.getLocalPOS(context).usuario })
            // A permission code takes precedence; otherwise the action is matched
            // case-insensitively, and any other action, as with verificarPermisoTabla's empty one,
            // falls to the per-table check.
            val valor = when {
                permiso.isNotEmpty() -> dao.verificarPermisoPorPermiso(u, permiso)
                accion.equals("INSERT", true) -> dao.verificarPermisoAgregar(u, tabla)
                accion.equals("UPDATE", true) -> dao.verificarPermisoEditar(u, tabla)
                accion.equals("DELETE", true) -> dao.verificarPermisoEliminar(u, tabla)
                else -> dao.verificarPermisoPorTabla(u, tabla)
            }
            // Granted only when the stored value is "1", "T" or "true" in any case; null or
            // anything else denies.
            permitido(valor)
        } catch (e: Exception) {
            logException("PERMISOS", e)
            false
        }
    }

    fun verificarPermisoTabla(context: Context, tabla: String, usuario: String): Boolean {
        return verificarPermiso(context, tabla, "", "", usuario)
    }

    /**
     * Busca al operador dueño de [codigoSupervisor] y, si se da [permiso], verifica que lo tenga.
     * Devuelve (true, operador) o (false, motivo).
     */
    suspend fun validarCodigoSupervisor(context: Context, codigoSupervisor: String, permiso: String = ""): Pair<Boolean, String> = withContext(Dispatchers.IO) {
        try {
            val db = POSBerryRoomDatabase.getDatabase(context) ?: return@withContext Pair(false, "Base de datos no disponible")
            val operador: com.rallenix.posberry.data.Operadores? = db.operadoresDao().traerOperadorPorCodigoSupervisorUnificado(codigoSupervisor)
            if (operador == null) {
                return@withContext Pair(false, "Código de supervisor inválido")
            }
            // The permission is looked up with operador.soperador as stored, without the "@" cut
            // that verificarPermiso applies.
            if (permiso.isNotEmpty() && !permitido(db.permisosxrolDao().verificarPermisoPorPermiso(operador.soperador, permiso))) {
                return@withContext Pair(false, "El supervisor no tiene permiso")
            }
            Pair(true, operador.soperador)
        } catch (e: Exception) {
            logException("SUPERVISOR", e)
            // Any exception is reported to the caller as an invalid code.
            Pair(false, "Código de supervisor inválido")
        }
    }

    /** Hay códigos de supervisor cargados y el usuario actual no tiene uno. */
    suspend fun necesitaCodigoSupervisor(context: Context): Boolean {
        val dao = POSBerryRoomDatabase.getDatabase(context)?.operadoresDao() ?: return false
        // When nobody has a supervisor code the check is skipped entirely.
        if (dao.existeCodigoSupervisor() == 0) return false
        // True only when the current user has no code of their own, so a supervisor working the
        // till is never asked.
        return dao.usuarioTieneCodigoSupervisorUnificado(extraerUsuario(LocalPOS.getLocalPOS(context).usuario)) == 0
    }

    /** Código de supervisor fijo de la configuración; con [vacioSiNoHay] da "" en vez de null. */
    fun obtenerCodigoSupervisor(context: Context, vacioSiNoHay: Boolean): String? {
        // The default depends on the flag; a stored value is returned unchanged.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("codigo_supervisor", if (vacioSiNoHay) "" else null)
    }

    /**
     * Pide un código de supervisor con el teclado numérico (o, si se da [onEscanear] y está
     * habilitada la cámara, escaneándolo). Si no hace falta código, sigue directamente.
     */
    fun solicitarCodigoSupervisorUnificado(
        context: Context,
        onCodigoValido: () -> Unit,
        onCancelar: () -> Unit,
        onEscanear: (() -> Unit)? = null
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The database check runs on IO while the dialog work stays on the main thread.
            val necesita = withContext(Dispatchers.IO) { necesitaCodigoSupervisor(context) }
            if (!necesita) {
                onCodigoValido()
                return@launch
            }
            // The camera path hands over entirely to onEscanear; neither onCodigoValido nor
            // onCancelar is called here.
            if (onEscanear != null && LocalPOS.getLocalPOS().usarCodigoSupervisorConCamara) {
                onEscanear()
                return@launch
            }
            val binding = AlertSpinnerBotonesBinding.inflate(LayoutInflater.from(context))
            val et = binding.etNumeros
            // The numeric password type masks the typed digits.
            et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // The list runs from button0 to button9, so each button's index is the digit it
            // appends.
            listOf(binding.button0, binding.button1, binding.button2, binding.button3, binding.button4,
                binding.button5, binding.button6, binding.button7, binding.button8, binding.button9
            ).forEachIndexed { digito, boton -> boton.setOnClickListener { et.append(digito.toString()) } }
            binding.buttonBorrar.setOnClickListener { et.setText("") }
            // DEL removes the last character; Borrar above clears everything.
            binding.buttonDEL.setOnClickListener { et.text?.let { if (it.isNotEmpty()) et.setText(it.subSequence(0, it.length - 1)) } }
            val dialog = AlertDialog.Builder(context)
                .setTitle("Código de supervisor")
                .setView(binding.root)
                .setCancelable(false)
                .create()
            binding.btnCancelar.setOnClickListener {
                dialog.dismiss()
                onCancelar()
            }
            // btnEliminar is the confirm button of this layout. The dialog closes before the
            // check, so an invalid code shows a toast and calls onCancelar instead of letting the
            // user retry.
            binding.btnEliminar.setOnClickListener {
                val codigo = et.text.toString()
                dialog.dismiss()
                GlobalScope.launch(Dispatchers.Main) {
                    val valido = withContext(Dispatchers.IO) {
                        POSBerryRoomDatabase.getDatabase(context)?.operadoresDao()?.codigoDeSupervisorEsValidoUnificado(codigo) ?: 0
                    } > 0
                    if (valido) {
                        onCodigoValido()
                    } else {
                        Toast.makeText(context, "Código de supervisor inválido", Toast.LENGTH_SHORT).show()
                        onCancelar()
                    }
                }
            }
            showImmersiveAlertDialog(dialog)
        }
    }

    // ---------------------------------------------------------------- API y servicios

    /** GET a la API con el token del punto de venta; ante un error devuelve "[]". */
    fun obtenerDatosDesdeApi(sUrl: String): String {
        return try {
            // A blocking network call, so it must run off the main thread.
            val conexion = URL(URL_API + sUrl).openConnection() as HttpURLConnection
            conexion.requestMethod = "GET"
            conexion.setRequestProperty("Content-Type", "application/json")
            conexion.setRequestProperty("Accept", "application/json")
            conexion.setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)
            // Any status other than 200, including other 2xx codes, gives "[]", the same text as a
            // failure.
            if (conexion.responseCode == HttpURLConnection.HTTP_OK) {
                // Reads the whole body as UTF-8; use closes the reader.
                BufferedReader(InputStreamReader(conexion.inputStream, "utf-8")).use { it.readText() }
            } else {
                "[]"
            }
        } catch (e: Exception) {
            logException("API", e)
            "[]"
        }
    }

    /** Informa a la API el nuevo estado de un pedido web; true si la API lo aceptó. */
    fun notificarCambioDeEstadoOrder(idPedido: String, estado: Int): Boolean {
        val context = LocalPOS.applicationContext ?: return false
        val localPOS = LocalPOS.getLocalPOS()
        // runBlocking holds the calling thread until the API call returns.
        return runBlocking(Dispatchers.IO) {
            // A non-null result from Sincro counts as accepted.
            Sincro.getSincro(context).actualizarEstadoParaLlamador(idPedido, localPOS.idEmpresa, localPOS.idSucursal, estado) != null
        }
    }

    /** Versión publicada de la aplicación; versionCode 0 si no se pudo consultar. */
    fun chequearActualizaciones(context: Context): Actualizacion {
        return try {
            val info = com.rallenix.posberry.ventastablet.fetchVersionInfo()
            // The version name is the version code as text.
            Actualizacion(info.versionCode, info.versionCode.toString(), info.tipo ?: "")
        } catch (e: Exception) {
            Log.w(TAG, "No se pudo consultar la versión: ${e.message}")
            Actualizacion(0, "", "")
        }
    }

    fun newVersionURL(versionCode: Int): String {
        return try {
            // Fetches the version info again and returns its URL only when the published code
            // equals versionCode; otherwise "".
            com.rallenix.posberry.ventastablet.fetchVersionInfo().takeIf { it.versionCode == versionCode }?.url ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Consulta el padrón de AFIP (A5, el de producción que llama PersonaService) con el ticket de
     * acceso de WSAA del punto de venta y entrega los datos (o null) con un mensaje.
     */
    fun obtenerPersona(cuit: Long, callback: (PersonaReturn?, String) -> Unit) {
        val localPOS = LocalPOS.getLocalPOS()
        try {
            // A failure here or in getting credentials is only logged; the query below then goes
            // ahead with whatever token and sign LocalPOS held from an earlier call.
            Utils.initWsSrPadronA5(Service.WS_SR_CONSTANCIA_INSCRIPCION, true)
            val ticket = WsaaComponents.credenciales()
            localPOS.afipTokenPersona = ticket.token
            localPOS.afipSignPersona = ticket.sign
        } catch (e: Exception) {
            logException("LOGINCMS", e)
        }
        // The company CUIT is reduced to its digits; the callback runs synchronously on the
        // calling thread.
        val persona = PersonaService().getPersona_v2(localPOS.afipTokenPersona, localPOS.afipSignPersona, cuitLong(localPOS.cuit ?: ""), cuit)
        callback(persona, if (persona != null) "Datos obtenidos del padrón" else "No se pudieron obtener los datos del padrón")
    }

    /** Nombre legible de un medio de pago de Mercado Pago. */
    fun getPaymentMethodName(id: String): String {
        return when (id.lowercase(Locale.ROOT)) {
            "visa", "debvisa" -> "Visa"
            "master", "debmaster" -> "Mastercard"
            "amex" -> "American Express"
            "maestro" -> "Maestro"
            "cabal", "debcabal" -> "Cabal"
            "naranja" -> "Naranja"
            "account_money" -> "Dinero en cuenta"
            else -> id.replaceFirstChar { it.uppercase() }
        }
    }

    // ---------------------------------------------------------------- comprobantes

    private fun codigoTipoComprobante(tipoDoc: String?): Int = when (tipoDoc) {
        "FCA" -> 1
        "FCB" -> 6
        "FCC" -> 11
        "FCM" -> 51
        "NCA" -> 3
        "NCB" -> 8
        "NCC" -> 13
        "NCM" -> 53
        else -> 1
    }

    /** Código de alícuota de IVA de AFIP para un porcentaje. */
    private fun codigoIVA(porcentaje: Double?): Int = when (porcentaje ?: 0.0) {
        // Exact double match: 21.0 gives 5, while 21.00001, or null read as 0.0, gives 3.
        21.0 -> 5
        10.5 -> 4
        27.0 -> 6
        5.0 -> 8
        2.5 -> 9
        else -> 3
    }

    /** Condición frente al IVA del receptor, con los códigos de AFIP. */
    private fun codigoCondicionIVA(condicion: String?): Int = when (condicion?.lowercase(Locale.ROOT)) {
        // Compared in lower case; null or an unlisted condition gives 5.
        responsable_inscripto -> 1
        monotributista -> 6
        "exento" -> 4
        else -> 5
    }

    /**
     * Autoriza en AFIP (WSMTXCA) el comprobante electrónico de la venta [idVenta] con el ticket de
     * acceso de WSAA del punto de venta y guarda el número que AFIP autorizó, el CAE y su
     * vencimiento; devuelve los datos del QR de AFIP del comprobante. Un rechazo o la falta de
     * credenciales se informa con una excepción cuyo mensaje es el error de AFIP.
     */
    suspend fun facturarVenta(idVenta: String, context: Context): com.rallenix.posberry.facturaelectronica.QRFE {
        val db = POSBerryRoomDatabase.getDatabase(context) ?: throw Exception("Base de datos no disponible")
        val ventasDao = db.ventasDao()
        val venta = ventasDao.traerVenta(idVenta) ?: throw Exception("Venta $idVenta inexistente")
        val localPOS = LocalPOS.getLocalPOS(context)
        // Errors while getting the ticket propagate to the caller.
        ticketWSMTXCA(localPOS)
        if (localPOS.afipTokenWSMTXCA.isEmpty() || localPOS.afipSignWSMTXCA.isEmpty()) {
            throw Exception("Sin credenciales de AFIP para facturar")
        }
        val cuit = cuitLong(localPOS.cuit ?: "")
        val conector = com.rallenix.posberry.facturaelectronica.AFIPConnectorWSMTXCA()
        val ultimo = conector.consultarUltimoComprobanteWSMTXCA(
            cuit, localPOS.afipTokenWSMTXCA, localPOS.afipSignWSMTXCA, venta.idpv, venta.idtipodoc, localPOS.bFEEnProduccion
        )
        // A failed query throws AFIP's error before anything is sent.
        if (!ultimo.ok) throw Exception(ultimo.errorMessage)
        // The number comes from AFIP, not from the sale: a last authorized 41 gives 42 whatever
        // idnumdoc holds.
        val numero = ultimo.cbteNumero + 1
        val qr = com.rallenix.posberry.facturaelectronica.QRFE()
        // copy replaces the sale's date with the current moment, and that same value later feeds
        // the QR date.
        val request = solicitudWSMTXCA(venta, numero, venta.idpv, cuit, localPOS, context, qr).copy(fechaEmision = Date())
        val (resultado, errores, _) = conector.autorizarComprobanteWSMTXCA(request, venta.idtipodoc, false, localPOS.bFEEnProduccion)
        if (!resultado.ok) {
            // The errors text is preferred whenever it is not empty.
            throw Exception(errores.ifEmpty { resultado.errorMessage })
        }
        // The sale takes the number AFIP authorized, so ticket and AFIP agree.
        if (venta.idnumdoc.toLong() != numero) {
            venta.idnumdoc = numero.toInt()
            ventasDao.reemplazarItem(venta)
        }
        // The CAE and its expiry are stored only after a successful authorization.
        ventasDao.actualizarVentaCAE(idVenta, numero.toInt(), venta.idtipodoc, resultado.afipCAE, resultado.afipFchVtoCAE)
        return qr.apply {
            fecha = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(request.fechaEmision)
            setComprobante(venta.idtipodoc)
            ptoVta = venta.idpv
            nroCmp = numero.toInt()
            // The QR amount is the sale's gross total.
            importe = venta.rtotbruto
            // A CAE that is not numeric gives 0.
            codAut = resultado.afipCAE.toLongOrNull() ?: 0L
        }
    }

    /**
     * Informa en AFIP (WSMTXCA) la venta [idVenta] emitida con el CAEA [caea], con su número y su
     * punto de venta CAEA. Un rechazo se informa con una excepción cuyo mensaje es el error de AFIP.
     */
    suspend fun informarVentaCAEA(idVenta: String, caea: String, context: Context) {
        val venta = POSBerryRoomDatabase.getDatabase(context)?.ventasDao()?.traerVenta(idVenta) ?: throw Exception("Venta $idVenta inexistente")
        val localPOS = LocalPOS.getLocalPOS(context)
        ticketWSMTXCA(localPOS)
        // A null or zero CAEA point falls back to the sale's own point.
        val puntoDeVenta = venta.idpvcaea?.takeIf { it > 0 } ?: venta.idpv
        // The sale's stored number and the date from fdocumento are sent unchanged; nothing is
        // written back on success.
        val request = solicitudWSMTXCA(venta, venta.idnumdoc.toLong(), puntoDeVenta, cuitLong(localPOS.cuit ?: ""), localPOS, context)
        val (resultado, errores, _) = com.rallenix.posberry.facturaelectronica.AFIPConnectorWSMTXCA()
            .autorizarComprobanteWSMTXCA(request, venta.idtipodoc, false, localPOS.bFEEnProduccion, caea)
        if (!resultado.ok) throw Exception(errores.ifEmpty { resultado.errorMessage })
    }

    /**
     * Pone en LocalPOS el ticket de acceso de WSAA para WSMTXCA, preparando los servicios como lo
     * hacen la pantalla de prueba de factura electrónica y el diagnóstico.
     */
    private suspend fun ticketWSMTXCA(localPOS: LocalPOS) = withContext(Dispatchers.IO) {
        // Runs on IO; failures propagate to facturarVenta or informarVentaCAEA.
        Utils.initWsmtxca(Service.WSMTXCA, localPOS.bFEEnProduccion)
        val ticket = WsaaComponents.credenciales()
        localPOS.afipTokenWSMTXCA = ticket.token
        localPOS.afipSignWSMTXCA = ticket.sign
    }

    /**
     * El comprobante de la venta como lo pide WSMTXCA, con el número y el punto de venta dados; el
     * documento del receptor queda también en [qr].
     */
    private suspend fun solicitudWSMTXCA(
        venta: com.rallenix.posberry.data.Ventas, numero: Long, puntoDeVenta: Int, cuit: Long, localPOS: LocalPOS, context: Context,
        qr: com.rallenix.posberry.facturaelectronica.QRFE = com.rallenix.posberry.facturaelectronica.QRFE()
    ): com.rallenix.posberry.facturaelectronica.FEAutorizarComprobanteRequest {
        val db = POSBerryRoomDatabase.getDatabase(context) ?: throw Exception("Base de datos no disponible")
        // A null list becomes empty and null items are dropped.
        val items = db.ventasDao().traerVentasItems(venta.id)?.filterNotNull() ?: emptyList()
        // The client may be missing; then the receiver document and IVA condition fall back to
        // their defaults.
        val cliente = db.clientesDao().traerCliente(venta.idcliente)
        // Documento del receptor con la regla del QR de AFIP: CUIT (80), DNI (96) o sin identificar (99)
        qr.setDocumentoReceptor((cliente?.scuit ?: "").filter { it.isDigit() }, cliente?.sdocumento ?: "")

        // Every item is sent with one Mtx unit, measure code 7 and the product id as code; its IVA
        // amount uses rvaloriva, then rimpuestos, then 0.
        val feItems = items.map {
            com.rallenix.posberry.facturaelectronica.FEItem(
                unidadesMtx = 1,
                codigoMtx = it.idproducto ?: "",
                codigo = it.idproducto ?: "",
                descripcion = it.sconcepto ?: "",
                cantidad = it.rcantidad,
                codigoUnidadMedida = 7,
                precioUnitario = it.rpreciou,
                importeBonificacion = it.rdescuentos ?: 0.0,
                codigoCondicionIVA = codigoIVA(it.rporciva),
                importeIVA = it.rvaloriva ?: it.rimpuestos ?: 0.0,
                importeItem = it.rtotal
            )
        }
        // An unknown document type falls back to code 1. The sale's doctipo, when set, wins over
        // the QR receiver's type, and its number is then docnro or 0.
        val request = com.rallenix.posberry.facturaelectronica.FEAutorizarComprobanteRequest(
            authRequest = com.rallenix.posberry.facturaelectronica.FEAuthRequest(localPOS.afipTokenWSMTXCA, localPOS.afipSignWSMTXCA, cuit),
            codigoConcepto = 1,
            codigoTipoComprobante = codigoTipoComprobante(venta.idtipodoc),
            numeroPuntoVenta = puntoDeVenta,
            codigoTipoDocumento = venta.doctipo ?: qr.tipoDocRec,
            numeroDocumento = if (venta.doctipo != null) venta.docnro ?: 0L else qr.nroDocRec,
            // La fecha de la venta: la de hoy al autorizarla, la de su emisión al informarla con CAEA
            fechaEmision = fromISO8601UTC(venta.fdocumento) ?: Date(),
            numeroComprobante = numero,
            condicionIVAReceptor = codigoCondicionIVA(cliente?.scondicioniva),
            importeTotal = venta.rtotbruto,
            importeNoGravado = 0.0,
            importeSubtotal = venta.rtotneto,
            importeExento = 0.0,
            items = feItems.toMutableList(),
            subtotalesIVA = feItems.groupBy { it.codigoCondicionIVA }
                .map { (codigo, lista) -> com.rallenix.posberry.facturaelectronica.FESubtotalIVA(codigo, lista.sumOf { it.importeIVA }) }
                .toMutableList()
        )
        // Only credit notes, with a type starting with "N" and an associated number, get an
        // associated document, on idncpv or else the sale's own point.
        if (venta.idtipodoc.startsWith("N") && venta.idncnumdoc != null) {
            request.comprobantesAsociados.add(
                com.rallenix.posberry.facturaelectronica.FEComprobanteAsociado(
                    cuit, venta.idncpv ?: venta.idpv, codigoTipoComprobante(venta.idnctipodoc), venta.idncnumdoc!!.toLong()
                )
            )
        }
        return request
    }


    /**
     * Genera el PDF del comprobante [idVenta] en la caché y, si [compartir] es true, lo ofrece
     * para compartir; si no, lo abre.
     */
    fun generateAndSharePDF(activity: Activity, idVenta: String?, compartir: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // A missing database or sale ends the job silently, with no message to the user.
                val db = POSBerryRoomDatabase.getDatabase(activity) ?: return@launch
                val venta = db.ventasDao().traerVenta(idVenta) ?: return@launch
                val items = db.ventasDao().traerVentasItems(idVenta)?.filterNotNull() ?: emptyList()
                val localPOS = LocalPOS.getLocalPOS(activity)

                val documento = PdfDocument()
                // Width 300 and height 140 + 16 per item + 80: three items give 268 points.
                val pagina = documento.startPage(PdfDocument.PageInfo.Builder(300, 140 + 16 * items.size + 80, 1).create())
                val canvas = pagina.canvas
                val paint = Paint().apply { textSize = 9f; color = Color.BLACK; typeface = LocalPOS.getTypeface() }
                var y = 20f
                fun linea(texto: String) {
                    canvas.drawText(texto, 10f, y, paint)
                    y += 16f
                }
                linea(localPOS.nombreFantasia ?: "")
                linea(localPOS.razonSocial ?: "")
                linea(traducirCUIT() + ": " + (localPOS.cuit ?: ""))
                // Type FCB, point 3 and number 123 print as "FCB 0003-00000123".
                linea(venta.idtipodoc + " " + venta.idpv.toString().padStart(4, '0') + "-" + venta.idnumdoc.toString().padStart(8, '0'))
                linea(fromISO8601UTC(venta.fdocumento)?.let { toFechaTicket(it) } ?: "")
                linea(repetirCaracter('-', 48))
                for (item in items) {
                    // Quantity without trailing zeros and concept on the left; the total goes in
                    // the 12 right-hand characters of a 48-column line.
                    linea(textoIzquierdaDerecha(formatearDecimalesSinCeroFinal(item.rcantidad) + " " + (item.sconcepto ?: ""), formatearDecimales(item.rtotal), 48, 12))
                }
                linea(repetirCaracter('-', 48))
                linea(textoIzquierdaDerecha("TOTAL", formatearMonedaDecimales(venta.rtotbruto), 48, 16))
                if (!venta.cae.isNullOrEmpty()) linea("CAE: " + venta.cae)
                documento.finishPage(pagina)

                // The name depends only on type and number, so generating the same sale again
                // overwrites the file.
                val archivo = File(activity.cacheDir, "comprobante_${venta.idtipodoc}_${venta.idnumdoc}.pdf")
                FileOutputStream(archivo).use { documento.writeTo(it) }
                documento.close()

                // The authority must match a FileProvider declared for this package whose paths
                // include the cache directory; otherwise this throws and the error is only logged.
                val uri: Uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", archivo)
                val intent = if (compartir) {
                    // The read grant sits on the inner intent sent through the chooser.
                    Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                        type = "application/pdf"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }, null)
                } else {
                    Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, "application/pdf")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
                // startActivity runs on the main thread; without a suitable app the user gets a
                // message instead.
                withContext(Dispatchers.Main) {
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        showMessage(activity, "No hay una aplicación para abrir el PDF")
                    }
                }
            } catch (e: Exception) {
                logException("PDF", e)
            }
        }
    }
}
