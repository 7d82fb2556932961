/*
 * Turns a print job of named commands into one 384 px wide bitmap and sends it to the printer
 * exposed as MPManager.bitmapPrinter. printContent walks the ArchivoImpresorasJSON commands in
 * order and appends one or more Android Views per command to a vertical LinearLayout, using the
 * create* helpers. viewToBitmap then measures and draws that layout. saveBitmapToPng writes a PNG
 * copy and an info file. printBitmap hands the bitmap to the SDK and suspends until its callback
 * answers or 15 s pass. connect, disconnect and isConnected only manage two boolean flags and a
 * device check; the print methods never read those flags and check bitmapPrinter themselves.
 */
package com.rallenix.posberry.impresoras

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rallenix.posberry.Globales
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.quanerex.android.point_integration_sdk.nativesdk.MPManager
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.doIfError
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.doIfSuccess

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The single context serves three uses: inflating every View, the device check in Globales, and
 * locating the external files directory for saved prints.
 */
class MPPointPrinterConnection(private val context: Context) : PrinterConnection {

    /**
     * Set by a successful connect and cleared by disconnect; isConnected also requires the device
     * check to pass at the time of the call.
     */
    private var isConnectedFlag = false
    /**
     * Set and cleared together with isConnectedFlag.
     */
    private var isInitialized = false

    // Convierte string base64 a Bitmap
    private fun getBitmapFromString(stringPicture: String): Bitmap? {
        // Returns null instead of throwing in two cases: text that is not valid Base64 throws and
        // lands in the catch, and bytes that are not a decodable image make BitmapFactory return
        // null.
        return try {
            val decodedString = Base64.decode(stringPicture, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        } catch (e: Exception) {
            Log.e("MPPointPrinter", "Error decodificando bitmap desde string: ${e.message}")
            null
        }
    }

    /**
     * Runs on the main dispatcher and reports success once the device check passes, even when the
     * SDK printer never became readable. A false result only means the device check failed or
     * something threw.
     */
    override suspend fun connect(): Boolean = withContext(Dispatchers.Main) {
        try {
            Log.d("MPPointPrinter", "🔌 Intentando conectar con MP Point Printer...")

            // Verificar si realmente es un dispositivo MP Point
            if (!Globales.esMercadoPagoPoint(context)) {
                Log.e("MPPointPrinter", "❌ No es un dispositivo MP Point")
                return@withContext false
            }

            Log.d("MPPointPrinter", "✅ Dispositivo MP Point detectado")

            // Verificar si el SDK está disponible - esperar si es necesario
            var sdkAvailable = false
            var attempts = 0
            val maxAttempts = 3

            // The loop ends once bitmapPrinter reads non-null. attempts grows only when reading it
            // throws, and each such failure waits 500 ms before retrying, so the longest wait
            // before giving up is two delays (1 s) across three throwing reads.
            while (!sdkAvailable && attempts < maxAttempts) {
                try {
                    // Usar directamente MPManager.bitmapPrinter
                    if (MPManager.bitmapPrinter != null) {
                        sdkAvailable = true
                        Log.d("MPPointPrinter", "✅ SDK de MP Point disponible en intento ${attempts + 1}")
                    }
                } catch (e: Exception) {
                    attempts++
                    Log.e("MPPointPrinter", "⚠️ SDK no disponible en intento $attempts: ${e.message}")
                    if (attempts < maxAttempts) {
                        delay(500) // Esperar 500ms antes del siguiente intento
                    }
                }
            }

            // A missing SDK is only logged here; printBitmap and printContent repeat the check
            // before each print, so a later call can still succeed.
            if (!sdkAvailable) {
                Log.e("MPPointPrinter", "❌ SDK de MP Point no disponible después de $maxAttempts intentos")
                // No fallar, continuar - el SDK podría estar disponible más tarde
            }

            isInitialized = true
            isConnectedFlag = true
            Log.d("MPPointPrinter", "✅ Conexión MP Point establecida")
            true

        } catch (e: Exception) {
            Log.e("MPPointPrinter", "❌ Error conectando con MP Point: ${e.message}", e)
            false
        }
    }

    /**
     * Only resets local state; nothing is sent to the SDK, and a later connect sets both flags
     * again.
     */
    override fun disconnect() {
        isConnectedFlag = false
        isInitialized = false
        Log.d("MPPointPrinter", "Desconectado de MP Point")
    }

    override fun isConnected(): Boolean {
        // The device check runs on every call, so a true flag alone is not enough.
        return isConnectedFlag && Globales.esMercadoPagoPoint(context)
    }

    // Imprimir bitmap - CON VERIFICACIÓN DE SDK
    suspend fun printBitmap(bitmap: Bitmap): Boolean = withContext(Dispatchers.Main) {
        // Any exception, including one thrown by the SDK call itself, ends in false, so callers
        // only ever see true or false.
        try {
            Log.d("MPPointPrinter", "🖨️ Imprimiendo bitmap de ${bitmap.width}x${bitmap.height} px")

            // VERIFICAR NUEVAMENTE SI EL SDK ESTÁ DISPONIBLE
            val sdkDisponible = try {
                // The read is wrapped because reading bitmapPrinter may throw rather than return
                // null; both outcomes count as unavailable.
                MPManager.bitmapPrinter != null
            } catch (e: Exception) {
                Log.e("MPPointPrinter", "⚠️ SDK no disponible al intentar imprimir: ${e.message}")
                false
            }

            if (!sdkDisponible) {
                Log.e("MPPointPrinter", "❌ No se puede imprimir - SDK no disponible")
                return@withContext false
            }

            // Usar CompletableDeferred para esperar el resultado del callback
            val deferred = CompletableDeferred<Boolean>()

            // Usar directamente MPManager.bitmapPrinter
            MPManager.bitmapPrinter.print(bitmap) { result ->
                Log.d("MPPointPrinter", "Callback recibido del SDK para bitmap")
                // Exactly one of the two branches completes the deferred. A second completion
                // attempt would be ignored, so the first answer wins.
                result
                    .doIfSuccess { printResult ->
                        Log.d("MPPointPrinter", "✅ Bitmap impreso exitosamente: $printResult")
                        deferred.complete(true)
                    }
                    .doIfError { error ->
                        Log.e("MPPointPrinter", "❌ Error imprimiendo bitmap: ${error.message}")
                        deferred.complete(false)
                    }
            }

            // Esperar el resultado con timeout
            val resultado = withTimeoutOrNull(15000) { // 15 segundos de timeout
                // If no callback arrives within 15000 ms, the block yields null and the job is
                // reported as failed. For example, a callback after 16 s no longer affects the
                // returned value.
                deferred.await()
            }

            if (resultado == null) {
                Log.e("MPPointPrinter", "❌ Timeout esperando respuesta del SDK (15s)")
                false
            } else {
                resultado
            }

        } catch (e: Exception) {
            Log.e("MPPointPrinter", "❌ Excepción imprimiendo bitmap: ${e.message}", e)
            false
        }
    }

    // MÉTODO PRINCIPAL: construye el ticket con Views - CON VERIFICACIÓN DE SDK
    suspend fun printContent(printData: ArchivoImpresorasJSON): Boolean {
        // Builds the whole ticket in memory before printing anything. If the SDK check fails, no
        // views are created and no PNG is saved.
        return try {
            Log.d("MPPointPrinter", "🏁 INICIANDO IMPRESIÓN MP POINT con Views")
            Log.d("MPPointPrinter", "Total comandos: ${printData.impresion.size}")
            Log.d("MPPointPrinter", "Título: ${printData.titulo}")
            Log.d("MPPointPrinter", "Impresora destino: ${printData.impresora}")

            // VERIFICAR SI EL SDK ESTÁ DISPONIBLE ANTES DE CREAR EL CONTENIDO
            val sdkDisponible = try {
                MPManager.bitmapPrinter != null
            } catch (e: Exception) {
                Log.e("MPPointPrinter", "⚠️ SDK no disponible: ${e.message}")
                false
            }

            if (!sdkDisponible) {
                Log.e("MPPointPrinter", "❌ ABORTANDO IMPRESIÓN - SDK de MP Point no está disponible")
                return false
            }

            Log.d("MPPointPrinter", "✅ SDK disponible para impresión")

            // The root has no parent, so this width is only a declaration; the bitmap width
            // actually comes from the exact 384 px measure spec in viewToBitmap.
            val container = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)

                // Ajustar al ancho de la impresora térmica (384px)
                layoutParams = LinearLayout.LayoutParams(
                    384,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                setPadding(0, 10, 0, 10)
            }

            // Procesar cada comando y crear los Views correspondientes
            printData.impresion.forEachIndexed { index, comando ->
                val metodo = comando.metodo
                // Parameters are turned into text with toString(), so a non-string value prints
                // its string form and an element that prints as "null" is screened out by the
                // per-command checks below.
                val parametros = comando.parametros

                // Every command is logged before being handled, including the ignored drawer
                // commands and unknown ones.
                Log.d("MPPointPrinter", "Comando #$index: $metodo con ${parametros.size} parámetros")

                // Log detallado para diagnóstico
                if (parametros.isNotEmpty()) {
                    Log.d("MPPointPrinter", "  Parámetros: ${parametros.joinToString(", ") { it.toString().take(50) }}")
                }

                // Commands are matched by exact, case-sensitive name; any name not listed falls to
                // the generic-text branch at the end.
                when (metodo) {
                    "imprimirLinea" -> {
                        // With no parameters this command still adds a separator, unless it would
                        // be the first child; leading separators are suppressed throughout.
                        if (parametros.isNotEmpty()) {
                            val texto = parametros[0].toString().trim()
                            // Text made only of dashes and whitespace, such as "-----" or "- - -",
                            // becomes a drawn separator line instead of printed text.
                            if (texto.isNotEmpty() && !texto.matches(Regex("^[-\\s]*$"))) {
                                Log.d("MPPointPrinter", "📝 Imprimiendo línea con texto: '$texto'")

                                val alignment = if (parametros.size > 1) {
                                    // The alignment is parsed as a float then truncated, so "17"
                                    // and "17.0" both select CENTER; any other value, or one that
                                    // does not parse, falls back to START.
                                    val alineacion = parametros[1].toString().toFloatOrNull()?.toInt()
                                    when (alineacion) {
                                        17 -> Gravity.CENTER
                                        else -> Gravity.START
                                    }
                                } else {
                                    Gravity.START
                                }
                                // Plain lines use 9 sp monospace; other commands use 7 sp for
                                // small text and 11 sp for large or bold text.
                                container.addView(createTextView(texto, 9f, Color.BLACK, alignment))
                            } else {
                                if (container.childCount > 0) {
                                    Log.d("MPPointPrinter", "➖ Agregando línea separadora")
                                    container.addView(createLineView())
                                }
                            }
                        } else {
                            if (container.childCount > 0) {
                                Log.d("MPPointPrinter", "➖ Agregando línea separadora simple")
                                container.addView(createLineView())
                            }
                        }
                    }

                    "imprimirTexto" -> {
                        // A missing alignment defaults to "left", which getGravity maps to START
                        // like any unknown word.
                        val texto = if (parametros.isNotEmpty()) parametros[0].toString() else ""
                        val alineacion = if (parametros.size > 1) parametros[1].toString() else "left"

                        Log.d("MPPointPrinter", "📝 Imprimiendo texto: '$texto' con alineación: $alineacion")
                        // Empty text or the literal string "null" adds nothing, so a missing value
                        // leaves no blank row.
                        if (texto.isNotEmpty() && texto != "null") {
                            container.addView(createTextView(texto, 9f, Color.BLACK, getGravity(alineacion)))
                        }
                    }

                    "imprimirTotal" -> {
                        // The total block is always framed by two separator lines, even when it is
                        // the first thing on the ticket.
                        val param1 = if (parametros.isNotEmpty()) parametros[0].toString() else ""
                        val param2 = if (parametros.size > 1) parametros[1].toString() else ""

                        Log.d("MPPointPrinter", "💰 Imprimiendo total - param1: '$param1', param2: '$param2'")

                        container.addView(createLineView())

                        var etiqueta: String
                        var valor: String

                        // There are three ways to build the label and value. For example
                        // ("Subtotal", "$90") gives Subtotal | $90; ("TOTAL $120") has no second
                        // value and contains TOTAL, so it gives TOTAL | $120; ("150") gives TOTAL
                        // | 150.
                        if (param2.isNotEmpty()) {
                            etiqueta = param1
                            valor = param2
                        } else if (param1.contains("TOTAL", ignoreCase = true)) {
                            // The split stops at the first run of whitespace, so "Total a pagar
                            // 50" becomes label "Total" and value "a pagar 50".
                            val partes = param1.split("\\s+".toRegex(), limit = 2)
                            etiqueta = partes[0]
                            valor = if (partes.size > 1) partes[1] else ""
                        } else {
                            etiqueta = "TOTAL"
                            valor = param1
                        }

                        if (valor.isNotEmpty()) {
                            // The two-column row is built at 9 sp and then every TextView child is
                            // restyled to 11 sp bold, so totals stand out from ordinary rows.
                            val totalView = createTwoColumnTextView(etiqueta, valor)
                            for (i in 0 until totalView.childCount) {
                                val child = totalView.getChildAt(i)
                                if (child is TextView) {
                                    child.textSize = 11f
                                    child.setTypeface(Typeface.MONOSPACE, Typeface.BOLD)
                                }
                            }
                            container.addView(totalView)
                        } else {
                            // When no value is left, for example ("TOTAL") alone, only the bold
                            // label is printed.
                            container.addView(createTextView(etiqueta, 11f, Color.BLACK, Gravity.START, true))
                        }

                        container.addView(createLineView())
                    }

                    "imprimirTextoIzquierdaDerecha" -> {
                        // The row is skipped only when both sides are empty; one empty side still
                        // yields a two-column row.
                        val izquierda = if (parametros.isNotEmpty()) parametros[0].toString() else ""
                        val derecha = if (parametros.size > 1) parametros[1].toString() else ""

                        Log.d("MPPointPrinter", "📝 Imprimiendo texto izq/der: '$izquierda' | '$derecha'")

                        if (izquierda.isNotEmpty() || derecha.isNotEmpty()) {
                            container.addView(createTwoColumnTextView(izquierda, derecha))
                        }
                    }

                    "imprimirLineaFuenteGrande" -> {
                        // Large lines are always centered; any alignment parameter is ignored
                        // here.
                        val texto = if (parametros.isNotEmpty()) parametros[0].toString() else ""

                        Log.d("MPPointPrinter", "📝 Imprimiendo línea con fuente grande: '$texto'")

                        if (texto.isNotEmpty() && texto != "null") {
                            container.addView(createTextView(texto, 11f, Color.BLACK, Gravity.CENTER, true))
                        }
                    }

                    "imprimirBitmap" -> {
                        // The first parameter may be a Bitmap or a Base64 string; the second is an
                        // optional company name printed centered and bold under the image.
                        val imgParam = if (parametros.isNotEmpty()) parametros[0] else null
                        val nombreEmpresa = if (parametros.size > 1) parametros[1].toString() else ""

                        Log.d("MPPointPrinter", "🖼️ Procesando imprimirBitmap. Nombre empresa: '$nombreEmpresa', Tipo imagen: ${imgParam?.javaClass?.simpleName}")

                        // Under this command the company name is printed in every path where it is
                        // non-empty and not "null": after a good image, after a failed decode,
                        // after an exception, with no image, and with an unsupported type.
                        when {
                            imgParam is Bitmap -> {
                                container.addView(createImageView(imgParam))
                                if (nombreEmpresa.isNotEmpty() && nombreEmpresa != "null") {
                                    container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                }
                            }
                            imgParam is String -> {
                                if (imgParam.isNotEmpty() && imgParam != "null") {
                                    try {
                                        Log.d("MPPointPrinter", "📷 Decodificando bitmap base64 (longitud: ${imgParam.length})")
                                        val bitmap = getBitmapFromString(imgParam)
                                        if (bitmap != null) {
                                            Log.d("MPPointPrinter", "✅ Bitmap decodificado: ${bitmap.width}x${bitmap.height} px")
                                            container.addView(createImageView(bitmap))
                                            if (nombreEmpresa.isNotEmpty() && nombreEmpresa != "null") {
                                                container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                            }
                                        } else {
                                            Log.e("MPPointPrinter", "❌ No se pudo decodificar el bitmap")
                                            if (nombreEmpresa.isNotEmpty() && nombreEmpresa != "null") {
                                                container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Log.e("MPPointPrinter", "❌ Error procesando bitmap base64: ${e.message}")
                                        if (nombreEmpresa.isNotEmpty() && nombreEmpresa != "null") {
                                            container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                        }
                                    }
                                } else {
                                    if (nombreEmpresa.isNotEmpty() && nombreEmpresa != "null") {
                                        Log.w("MPPointPrinter", "⚠️ No hay bitmap para imprimir, solo mostrando nombre empresa")
                                        container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                    }
                                }
                            }
                            else -> {
                                Log.w("MPPointPrinter", "⚠️ Tipo de imagen no soportado para imprimirBitmap: ${imgParam?.javaClass?.simpleName}")
                                if (nombreEmpresa.isNotEmpty() && nombreEmpresa != "null") {
                                    container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                }
                            }
                        }
                    }

                    "imprimirSeparador" -> {
                        if (container.childCount > 0) {
                            Log.d("MPPointPrinter", "➖ Agregando separador")
                            container.addView(createLineView())
                        }
                    }

                    "imprimirImagen", "imprimirLogo", "imprimirImagenMono" -> {
                        val imageParam = if (parametros.isNotEmpty()) parametros[0] else null
                        val nombreEmpresa = if (parametros.size > 1) parametros[1].toString() else ""

                        Log.d("MPPointPrinter", "🖼️ Procesando logo/imagen. Tipo: ${imageParam?.javaClass?.simpleName}, Nombre: '$nombreEmpresa'")

                        when (imageParam) {
                            is Bitmap -> {
                                Log.d("MPPointPrinter", "📷 Agregando bitmap directo (${imageParam.width}x${imageParam.height})")
                                container.addView(createImageView(imageParam))
                                if (nombreEmpresa.isNotEmpty()) {
                                    container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                }
                            }
                            is String -> {
                                try {
                                    Log.d("MPPointPrinter", "📷 Decodificando imagen base64")
                                    // Decodes inline instead of through getBitmapFromString, so a
                                    // decode failure is reported through this branch's own catch.
                                    val decodedString = Base64.decode(imageParam, Base64.DEFAULT)
                                    val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                                    if (bitmap != null) {
                                        Log.d("MPPointPrinter", "📷 Bitmap decodificado (${bitmap.width}x${bitmap.height})")
                                        container.addView(createImageView(bitmap))
                                        if (nombreEmpresa.isNotEmpty()) {
                                            container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                        }
                                    } else {
                                        Log.e("MPPointPrinter", "❌ Bitmap nulo después de decodificar")
                                    }
                                } catch (e: Exception) {
                                    Log.e("MPPointPrinter", "❌ Error procesando imagen base64: ${e.message}")
                                }
                            }
                            null -> {
                                Log.w("MPPointPrinter", "⚠️ No hay imagen/logo para imprimir, solo mostrando nombre")
                                if (nombreEmpresa.isNotEmpty()) {
                                    container.addView(createTextView(nombreEmpresa, 11f, Color.BLACK, Gravity.CENTER, true))
                                }
                            }
                            else -> {
                                Log.w("MPPointPrinter", "⚠️ Tipo de imagen no soportado: ${imageParam?.javaClass?.simpleName}")
                            }
                        }
                    }

                    "imprimirTitulo", "imprimirTextoGrande" -> {
                        val texto = if (parametros.isNotEmpty()) parametros[0].toString() else ""
                        val alineacion = if (parametros.size > 1) parametros[1].toString() else "left"

                        Log.d("MPPointPrinter", "📝 Imprimiendo texto grande/título: '$texto'")

                        if (texto.isNotEmpty() && texto != "null") {
                            container.addView(createTextView(texto, 11f, Color.BLACK, getGravity(alineacion), true))
                        }
                    }

                    "cut", "cortarPapel" -> {
                        val spacesToAdd = 3
                        for (i in 0 until spacesToAdd) {
                            container.addView(createSpaceView())
                        }
                    }

                    "feed", "imprimirEspacios", "lineFeed" -> {
                        // An Int parameter is used directly; otherwise the text must be a whole
                        // number. For example "3.0" fails toIntOrNull and falls back to 1, and
                        // zero or a negative count adds no space.
                        val lineas = if (parametros.isNotEmpty()) {
                            when (val p = parametros[0]) {
                                is Int -> p
                                else -> parametros[0].toString().toIntOrNull() ?: 1
                            }
                        } else {
                            1
                        }
                        for (i in 0 until lineas) {
                            container.addView(createSpaceView())
                        }
                    }

                    "imprimirQR", "imprimirCodigoQR" -> {
                        val textoQR = if (parametros.isNotEmpty()) parametros[0].toString() else ""
                        if (textoQR.isNotEmpty()) {
                            // Produces a 260 x 260 px code. If encoding fails, the command adds
                            // nothing and the rest of the ticket still prints.
                            val qrBitmap = generateQRCode(textoQR)
                            if (qrBitmap != null) {
                                container.addView(createImageView(qrBitmap, Gravity.CENTER_HORIZONTAL))
                            }
                        }
                    }

                    "imprimirRenglon", "imprimirFilaTicket" -> {
                        // Empty and "null" entries are removed before counting, so columns shift
                        // left. For example ("Café", "", "2", "$40") becomes three columns printed
                        // as "Café  2  $40".
                        val columnas = parametros.map { it.toString() }.filter {
                            it.isNotEmpty() && it != "null"
                        }

                        Log.d("MPPointPrinter", "📝 Imprimiendo fila con ${columnas.size} columnas: ${columnas.joinToString(" | ")}")

                        if (columnas.isNotEmpty()) {
                            when (columnas.size) {
                                // One column prints as a plain line, two as a left/right row, and
                                // three or more are joined with two spaces on one left-aligned
                                // line.
                                1 -> container.addView(createTextView(columnas[0], 9f, Color.BLACK, Gravity.START))
                                2 -> container.addView(createTwoColumnTextView(columnas[0], columnas[1]))
                                else -> container.addView(createTextView(columnas.joinToString("  "), 9f, Color.BLACK, Gravity.START))
                            }
                        }
                    }

                    "imprimirTextoChico" -> {
                        val texto = if (parametros.isNotEmpty()) parametros[0].toString() else ""
                        val alineacion = if (parametros.size > 1) parametros[1].toString() else "left"

                        Log.d("MPPointPrinter", "📝 Imprimiendo texto chico: '$texto'")

                        if (texto.isNotEmpty() && texto != "null") {
                            container.addView(createTextView(texto, 7f, Color.BLACK, getGravity(alineacion)))
                        }
                    }

                    "openDrawer", "abrirCajon" -> {
                        // Drawer commands are accepted so they do not reach the generic-text
                        // fallback and print their parameters.
                        Log.d("MPPointPrinter", "Comando de cajón ignorado en MP Point")
                    }

                    "imprimirCodigoBarras" -> {
                        val codigo = if (parametros.isNotEmpty()) parametros[0].toString() else ""
                        if (codigo.isNotEmpty()) {
                            // The code is printed as 12 sp centered text; no barcode image is
                            // generated.
                            container.addView(createTextView(codigo, 12f, Color.BLACK, Gravity.CENTER_HORIZONTAL))
                        }
                    }

                    else -> {
                        Log.w("MPPointPrinter", "⚠️ Comando no soportado aún: $metodo")

                        // Intentar agregar como texto genérico para no perder información
                        if (parametros.isNotEmpty()) {
                            val textoGenerico = parametros[0].toString()
                            // Here the "null" check ignores case, unlike the other branches, so
                            // "NULL" or "Null" is also skipped.
                            if (textoGenerico.isNotEmpty() && !textoGenerico.equals("null", ignoreCase = true)) {
                                Log.d("MPPointPrinter", "📝 Procesando como texto genérico: '$textoGenerico'")
                                container.addView(createTextView(textoGenerico, 9f, Color.BLACK, Gravity.START))
                            }
                        }
                    }
                }
            }

            // Agregar espacios al final
            val finalLines = 8
            // Eight trailing 10 px blank views add 80 px of paper after the last command.
            for (i in 0 until finalLines) {
                container.addView(createSpaceView())
            }

            // Convertir View a Bitmap
            val bitmap = viewToBitmap(container)

            // Guardar bitmap como PNG
            saveBitmapToPng(bitmap)

            // Imprimir el bitmap
            val result = printBitmap(bitmap)

            // The saved PNG does not depend on the print result; it is written before printing and
            // kept even when printing fails or times out.
            Log.d("MPPointPrinter", if (result) "✅ IMPRESIÓN MP POINT COMPLETADA" else "❌ ERROR EN IMPRESIÓN")
            result

        } catch (e: Exception) {
            Log.e("MPPointPrinter", "❌ ERROR FATAL en printContent: ${e.message}", e)
            e.printStackTrace()
            false
        }
    }

    // HELPER: Crear texto con dos columnas
    private fun createTwoColumnTextView(leftText: String, rightText: String): LinearLayout {
        // The row stretches to the parent width with 4 px side margins, matching createTextView so
        // both kinds of row line up.
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 1
                bottomMargin = 1
                leftMargin = 4
                rightMargin = 4
            }
        }

        // A width of 0 with weight 1 lets the left text take whatever space the right text leaves.
        // A long right value therefore narrows the left column and makes it wrap.
        val leftView = TextView(container.context).apply {
            text = leftText
            textSize = 9f
            setTextColor(Color.BLACK)
            setTypeface(Typeface.MONOSPACE, Typeface.NORMAL)
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        }

        // The right text wraps its own content and is never squeezed by the weighted left column.
        val rightView = TextView(container.context).apply {
            text = rightText
            textSize = 9f
            setTextColor(Color.BLACK)
            setTypeface(Typeface.MONOSPACE, Typeface.NORMAL)
            gravity = Gravity.END
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        container.addView(leftView)
        container.addView(rightView)

        return container
    }

    /**
     * Width is MATCH_PARENT so the gravity aligns text across the full ticket width rather than
     * inside a text-sized box. textSize is a float in sp, as TextView.textSize takes it.
     */
    private fun createTextView(
        text: String,
        textSize: Float,
        textColor: Int,
        gravity: Int = Gravity.START,
        bold: Boolean = false
    ): TextView {
        return TextView(context).apply {
            this.text = text
            this.textSize = textSize
            setTextColor(textColor)
            this.gravity = gravity
            setTypeface(Typeface.MONOSPACE, if (bold) Typeface.BOLD else Typeface.NORMAL)
            // The 1.1 multiplier adds 10% extra spacing between wrapped lines of the same text.
            setLineSpacing(0f, 1.1f)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 1
                bottomMargin = 1
                leftMargin = 4
                rightMargin = 4
            }
        }
    }

    /**
     * The gravity goes into the layout params. The default is horizontal centering, which the QR
     * call also passes explicitly.
     */
    private fun createImageView(bitmap: Bitmap, gravity: Int = Gravity.CENTER_HORIZONTAL): ImageView {
        return ImageView(context).apply {
            setImageBitmap(bitmap)
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = gravity
                topMargin = 4
                bottomMargin = 4
            }
        }
    }

    /**
     * The separator is drawn as a fixed dashed string in 8 sp gray text rather than as a graphic
     * line.
     */
    private fun createLineView(): View {
        return TextView(context).apply {
            text = "- - - - - - - - - - - - - - - - - - - -"
            textSize = 8f
            setTextColor(Color.GRAY)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 2
                bottomMargin = 2
            }
        }
    }

    /**
     * A blank 10 px tall view. Cuts, feeds and the trailing margin are all built from multiples of
     * it.
     */
    private fun createSpaceView(): View {
        return View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                10
            )
        }
    }

    private fun getGravity(alignment: String): Int {
        // The match ignores case, so "Center" and "RIGHT" work. Anything else, including "left",
        // numbers or an empty string, gives START.
        return when (alignment.lowercase()) {
            "center" -> Gravity.CENTER_HORIZONTAL
            "right" -> Gravity.END
            else -> Gravity.START
        }
    }

    private fun generateQRCode(text: String): Bitmap? {
        return try {
            val writer = QRCodeWriter()
            // The 260 x 260 size is the requested output size, and the matrix reports its final
            // dimensions, so the bitmap is sized from bitMatrix rather than from the constants.
            val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 260, 260)

            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

            for (x in 0 until width) {
                for (y in 0 until height) {
                    // Pixels are set one at a time from the matrix: set modules become black and
                    // all others white, so the code has a white background.
                    bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }

            bitmap
        } catch (e: Exception) {
            Log.e("MPPointPrinter", "Error generando QR: ${e.message}")
            null
        }
    }

    /**
     * Errors are only logged. A failure to write the PNG or info file never stops the print that
     * follows in printContent.
     */
    private fun saveBitmapToPng(bitmap: Bitmap) {
        try {
            val directory = File(context.getExternalFilesDir(null), "MPPointPrints")
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // Names have one-second resolution, so two prints within the same second reuse the
            // same PNG and info file names.
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            val timestamp = dateFormat.format(Date())
            val fileName = "print_${timestamp}.png"

            val file = File(directory, fileName)
            val fos = FileOutputStream(file)
            // PNG is lossless; the quality value 100 does not change the output for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()

            Log.d("MPPointPrinter", "✅ Bitmap guardado como PNG en: ${file.absolutePath}")
            Log.d("MPPointPrinter", "📊 Dimensiones del bitmap: ${bitmap.width} x ${bitmap.height} píxeles")

            val infoFile = File(directory, "print_${timestamp}_info.txt")
            // The info file records the bitmap's size, density, config, byte count and image path,
            // which are useful when comparing a saved image with what was printed.
            infoFile.writeText("""
                Fecha: ${Date()}
                Dimensiones: ${bitmap.width} x ${bitmap.height} píxeles
                Densidad: ${bitmap.density}
                Configuración: ${bitmap.config}
                Tamaño en bytes: ${bitmap.byteCount}
                Ruta de imagen: ${file.absolutePath}
            """.trimIndent())

            Log.d("MPPointPrinter", "📝 Información adicional guardada en: ${infoFile.absolutePath}")

        } catch (e: Exception) {
            Log.e("MPPointPrinter", "❌ Error guardando bitmap como PNG: ${e.message}", e)
        }
    }

    /**
     * measure and layout must run in this order before draw. A detached view has no size until
     * they do, and drawing it first would produce nothing.
     */
    private fun viewToBitmap(view: View): Bitmap {
        // Medir el view con el ancho de la impresora
        view.measure(
            View.MeasureSpec.makeMeasureSpec(384, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // The width is 384 because of the EXACTLY spec; the height is unspecified, so the layout
        // grows to the full height of all appended views.
        val width = view.measuredWidth
        val height = view.measuredHeight

        // Layout el view
        view.layout(0, 0, width, height)

        // Crear bitmap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Dibujar el view en el canvas
        val canvas = Canvas(bitmap)
        // Filling white first means areas no view paints come out white instead of transparent in
        // the ARGB_8888 bitmap.
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)

        Log.d("MPPointPrinter", "View convertido a Bitmap: ${width}x${height}px")

        return bitmap
    }

    /**
     * Only shrinks, never enlarges, and keeps the aspect ratio. For example 768 x 200 to a target
     * of 384 gives a ratio of 0.5 and a 384 x 100 result, while a bitmap 384 or narrower is
     * returned as the same instance.
     */
    private fun scaleBitmapToWidth(bitmap: Bitmap, targetWidth: Int): Bitmap {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height

        if (originalWidth <= targetWidth) {
            return bitmap
        }

        val ratio = targetWidth.toFloat() / originalWidth.toFloat()
        // The height is truncated toward zero, so 333 x 0.5 gives 166, not 167.
        val targetHeight = (originalHeight * ratio).toInt()

        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    companion object {
        /**
         * The same tag text is repeated as a literal in every Log call above.
         */
        private const val TAG = "MPPointPrinter"
    }
}
