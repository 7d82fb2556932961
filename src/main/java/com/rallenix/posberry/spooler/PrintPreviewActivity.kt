/*
 * Renders a saved print job as an on-screen ticket image. onCreate binds the views, then
 * processPreviewData reads the JSON job named by the fileName extra, picks widths from the
 * matching printer's paper size and calls generateTicketImage. That method walks the "impresion"
 * command list twice: first to add up a bitmap height, then to draw each command onto a white
 * canvas, moving a Y cursor forward through drawWrappedText and wrapLines. The width fields are
 * set before drawing and read by every helper, so they must be set first. Any exception ends in
 * handleException, which logs it, shows a toast and closes the screen.
 */
package com.rallenix.posberry.spooler

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Toast

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.io.File
import java.io.IOException

import kotlin.math.ceil

import net.glxn.qrgen.android.QRCode

class PrintPreviewActivity : BaseActivity() {

    private lateinit var ticketImageView: ImageView
    private lateinit var scrollView: ScrollView
    private lateinit var closeButton: Button

    // Default settings
    private var numeroCaracteres = 32
    /**
     * bitmapWidth is the full image width; paperWidth is the printable width that text wraps to
     * and that images and QR codes are scaled to.
     */
    private var bitmapWidth = 700
    private var paperWidth = 640
    /**
     * Recomputed in processPreviewData; it is 30 for both paper sizes, e.g. (900 - 840) / 2 = 30.
     */
    private var marginWidth = 30

    // Constants
    private val charWidth = 20
    /**
     * Normal lines take 40 px. Title-sized lines take 1.5 times that, which is 60 px.
     */
    private val lineHeight = 40
    private val titleTextSize = 48f
    private val normalTextSize = 32f
    /**
     * Reserves 40 px above the first line and 80 px below the last, so an empty job still gives a
     * 120 px bitmap.
     */
    private val topMarginLines = 1
    private val bottomMarginLines = 2

    companion object {
        private const val TAG = "PrintPreviewActivity"
    }

    /**
     * The views must be bound before the button listener and preview code use the lateinit fields.
     * Any exception in that chain goes to handleException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_preview)

        try {
            initializeViews()
            setupCloseButton()
            processPreviewData()
        } catch (e: Exception) {
            handleException(e)
        }
    }

    private fun initializeViews() {
        ticketImageView = findViewById(R.id.ticketImageView)
        scrollView = findViewById(R.id.scrollView)
        closeButton = findViewById(R.id.closeButton)
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener {
            finish()
        }
    }

    /**
     * The job file is read from the app's internal files directory. The name is used exactly as
     * passed in the intent.
     */
    private fun processPreviewData() {
        val fileName = intent.getStringExtra("fileName")
        if (fileName.isNullOrEmpty()) {
            throw IllegalArgumentException("File name is missing")
        }

        val file = File(filesDir, fileName)
        if (!file.exists()) throw IOException("File does not exist: $fileName")

        val jsonData = file.readText()
        val jsonObject = try {
            Gson().fromJson(jsonData, JsonObject::class.java)
        } catch (e: JsonParseException) {
            throw JsonParseException("Error parsing JSON content", e)
        }

        // A missing "impresora" key gives null here and becomes an IllegalStateException, which
        // handleException reports as missing printer information.
        val printerName = jsonObject.get("impresora")?.asString
            ?: throw IllegalStateException("Printer name not found in JSON")

        val localPos = LocalPOS.getLocalPOS()
        // If no configured printer has this name, printerConfig is null and the else branch below
        // applies the 58mm defaults.
        val printerConfig = localPos.impresoras.find { it.sNombre == printerName }

        when (printerConfig?.sPapel) {
            "80mm" -> {
                numeroCaracteres = 42
                bitmapWidth = 900
                paperWidth = 840
            }
            "58mm" -> {
                numeroCaracteres = 32
                bitmapWidth = 700
                paperWidth = 640
            }
            else -> {
                // Papel NULL o distinto → usar valores por defecto
                numeroCaracteres = 32
                bitmapWidth = 700
                paperWidth = 640
            }
        }
        // Must run after the paper branch so the margin matches the chosen widths.
        marginWidth = (bitmapWidth - paperWidth) / 2

        val ticketBitmap = generateTicketImage(jsonObject)
        ticketImageView.setImageBitmap(ticketBitmap)

    }

    /**
     * Heights in the first pass must follow the same per-command rules as the drawing pass. If
     * they did not, content would be clipped or leave blank space at the bottom. Methods not
     * listed add no height and draw nothing.
     */
    private fun generateTicketImage(jsonObject: JsonObject): Bitmap {
        val impresion = jsonObject.getAsJsonArray("impresion")

        // Pre-calculate the total height of the bitmap
        var totalHeight = lineHeight * (topMarginLines + bottomMarginLines)
        // Uses the same size and bold typeface as the large-text drawing, so wrapLines gives the
        // same line count here as when drawing.
        val largePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = titleTextSize
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
        }
        // A missing "impresion" array skips both passes, leaving only the margin height.
        impresion?.forEach { item ->
            val line = item.asJsonObject
            val method = line.get("metodo").asString
            val parameters = line.getAsJsonArray("parametros")

            when (method) {
                "imprimirLinea", "imprimirTextoIzquierdaDerecha" -> {
                    val text = if (method == "imprimirTextoIzquierdaDerecha") {
                        val leftText =  parameters[0].asString
                        val rightText = parameters[1].asString
                        // Built with the same call as the drawing pass, so the measured length
                        // matches the drawn string.
                        Globales.textoIzquierdaDerecha(leftText, rightText, numeroCaracteres, 10)
                    } else {
                        parameters[0].asString
                    }
                    // Counts characters per line rather than measured pixels. For example, 50
                    // characters at 32 per line gives ceil(1.5625) = 2 lines, which adds 80 px.
                    val linesNeeded = ceil(text.length.toFloat() / numeroCaracteres)
                    totalHeight += (linesNeeded * lineHeight).toInt()
                }

                "imprimirLineaFuenteGrande", "imprimirTitulo", "imprimirTotal" -> {
                    val text = parameters[0].asString
                    val linesNeeded = wrapLines(text, largePaint).size
                    // Each large line adds 60 px, so 2 wrapped lines add 120 px.
                    totalHeight += (linesNeeded * (lineHeight * 1.5)).toInt()
                }

                "imprimirBitmap" -> {
                    val base64Image = parameters[0].asString
                    val imageBytes = Base64.decode(base64Image, Base64.DEFAULT)
                    val originalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    // Keeps the aspect ratio when stretched to paperWidth. For example, a 320×100
                    // logo on 58mm paper has a factor of 2.0 and adds 200 px.
                    val scaleFactor = paperWidth.toFloat() / originalBitmap.width
                    val scaledHeight = (originalBitmap.height * scaleFactor).toInt()
                    totalHeight += scaledHeight
                }

                "imprimirQR" -> {
                    // QR codes are drawn as squares with a side of paperWidth.
                    val qrSize = paperWidth
                    totalHeight += qrSize
                }

                "cortarPapel" -> {
                    totalHeight += lineHeight
                }
            }
        }

        val ticketBitmap = Bitmap.createBitmap(bitmapWidth, totalHeight, Bitmap.Config.ARGB_8888)
        // DENSITY_NONE keeps the bitmap from being scaled by screen density, so pixel positions
        // stay as computed.
        ticketBitmap.density = Bitmap.DENSITY_NONE
        val canvas = Canvas(ticketBitmap)
        canvas.drawColor(Color.WHITE)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.MONOSPACE
        }
        // currentY is the running vertical position. Each draw step returns or adds the next free
        // Y.
        var currentY = lineHeight * topMarginLines.toFloat()

        impresion?.forEach { item ->
            val line = item.asJsonObject
            val method = line.get("metodo").asString
            val parameters = line.getAsJsonArray("parametros")

            when (method) {
                "imprimirLinea" -> {
                    val text = parameters[0].asString
                    // The alignment value is compared with Gravity.RIGHT and Gravity.CENTER in
                    // drawWrappedText. Any other value aligns left.
                    val alignment = parameters[1].asInt
                    paint.textSize = normalTextSize
                    paint.typeface = Typeface.MONOSPACE
                    currentY = drawWrappedText(canvas, text, paint, currentY, alignment)
                }

                "imprimirTitulo" -> {
                    val text = parameters[0].asString
                    val alignment = parameters[1].asInt
                    paint.textSize = titleTextSize
                    paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                    currentY = drawWrappedText(canvas, text, paint, currentY, alignment)
                }

                "imprimirLineaFuenteGrande" -> {
                    val text = parameters[0].asString
                    paint.textSize = titleTextSize
                    paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                    currentY = drawWrappedText(canvas, text, paint, currentY)
                }

                "imprimirTotal" -> {
                    val text = parameters[0].asString
                    paint.textSize = titleTextSize
                    paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                    currentY = drawWrappedText(canvas, text, paint, currentY)
                }

                "imprimirTextoIzquierdaDerecha" -> {
                    val leftText = parameters[0].asString
                    val rightText = parameters[1].asString
                    paint.textSize = normalTextSize
                    // No alignment is passed, so this text always starts at the left margin.
                    currentY = drawWrappedText(canvas, Globales.textoIzquierdaDerecha(leftText, rightText, numeroCaracteres, 10), paint, currentY)
                }

                "imprimirBitmap" -> {
                    val base64Image = parameters[0].asString
                    val imageBytes = Base64.decode(base64Image, Base64.DEFAULT)
                    val originalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    // The source bitmap is marked DENSITY_NONE too, so createScaledBitmap works in
                    // raw pixels.
                    originalBitmap.density = Bitmap.DENSITY_NONE

                    val scaleFactor = paperWidth.toFloat() / originalBitmap.width
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        originalBitmap,
                        paperWidth,
                        (originalBitmap.height * scaleFactor).toInt(),
                        true
                    )

                    // Placed at marginWidth, so a paperWidth-wide image is centred in the bitmap.
                    canvas.drawBitmap(scaledBitmap, marginWidth.toFloat(), currentY, null)
                    currentY += scaledBitmap.height
                }

                "imprimirQR" -> {
                    val text = parameters[0].asString
                    val qrCodeBitmap = QRCode.from(text).withSize(paperWidth, paperWidth).bitmap()
                    qrCodeBitmap.density = Bitmap.DENSITY_NONE
                    canvas.drawBitmap(qrCodeBitmap, marginWidth.toFloat(), currentY, null)
                    currentY += paperWidth
                }

                "cortarPapel" -> {
                    paint.color = Color.GRAY
                    // The gray cut mark spans the whole bitmap width, halfway down a 40 px row
                    // (currentY + 20). The paint is reset to black afterwards for later text.
                    canvas.drawLine(0f, currentY + lineHeight / 2f, bitmapWidth.toFloat(), currentY + lineHeight / 2f, paint)
                    paint.color = Color.BLACK
                    currentY += lineHeight
                }
            }
        }

        return ticketBitmap
    }

    /**
     * Draws each wrapped line at its alignment and returns the Y below the last line, so callers
     * can chain items.
     */
    private fun drawWrappedText(
        canvas: Canvas,
        text: String,
        paint: Paint,
        startY: Float,
        alignment: Int = Gravity.LEFT
    ): Float {
        var currentY = startY
        wrapLines(text, paint).forEach { line ->
            val x = when (alignment) {
                // Right-aligned text ends at bitmapWidth - marginWidth. On 58mm paper a 200 px
                // wide line starts at 700 - 30 - 200 = 470.
                Gravity.RIGHT -> (bitmapWidth - marginWidth).toFloat() - paint.measureText(line)
                Gravity.CENTER -> bitmapWidth / 2f - paint.measureText(line) / 2
                else -> marginWidth.toFloat() // align left
            }

            // The baseline moves down before drawing, so each line sits at the bottom of its 40 or
            // 60 px slot. Title size is detected by comparing the paint's text size with
            // titleTextSize.
            currentY += if (paint.textSize == titleTextSize) lineHeight * 1.5f else lineHeight.toFloat()
            canvas.drawText(line, x, currentY, paint)
        }

        return currentY
    }

    // Each pass takes as many characters as fit within paperWidth pixels. Empty text gives no
    // lines, so drawWrappedText draws nothing and returns startY unchanged.
    private fun wrapLines(text: String, paint: Paint): List<String> {
        // Wrapping to paperWidth, not bitmapWidth, keeps text inside the side margins.
        val availableWidth = (paperWidth).toFloat()
        var remainingText = text
        val lines = mutableListOf<String>()
        while (remainingText.isNotEmpty()) {
            // breakText measures forward and returns how many leading characters fit within
            // availableWidth.
            val breakIndex = paint.breakText(remainingText, true, availableWidth, null)
            lines.add(remainingText.substring(0, breakIndex))
            remainingText = remainingText.substring(breakIndex)
        }
        return lines
    }

    private fun handleException(e: Exception) {
        Log.e(TAG, "Error in PrintPreviewActivity", e)
        // The first matching type wins. Any IOException, including the missing-file one thrown
        // above, shows the file-not-found text.
        val message = when (e) {
            is IllegalArgumentException -> "Error: Missing file name"
            is IOException -> "Error: File not found"
            is JsonParseException -> "Error: Invalid JSON"
            is IllegalStateException -> "Error: Missing printer information"
            else -> "Unknown error while processing preview"
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Only calls the superclass. The ticket image is not rebuilt here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

}
