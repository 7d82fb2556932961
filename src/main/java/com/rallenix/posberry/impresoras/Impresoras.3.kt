package com.rallenix.posberry.impresoras

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.InformeCaja
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.Date

/**
 * Holds the print-width state. `viewWidth` starts at 0, and a view measured EXACTLY at 0 gets zero
 * width, so labels are rejected until it is set. `context` must be set before any `imprimir*`
 * method runs, or the `!!` reads throw.
 */
class Impresoras {
    private var context: Context? = null
    private var viewWidth = 0
    private var sAnchoImpresion = "80mm"
    private var numeroCaracteres = 32


    // Agregar una View directamente al body (solo para Clover)
    private fun agregarViewClover(view: View, body:  LinearLayout, context: Context) {
        Log.d("Impresoras", "=== agregarViewClover ===")
        Log.d("Impresoras", "Dimensiones iniciales view: ${view.width}x${view.height}")
        Log.d("Impresoras", "viewWidth configurado: $viewWidth")
        
        // Calcular layout si la vista no tiene dimensiones
        if (view.width == 0 || view.height == 0) {
            Log.d("Impresoras", "View sin dimensiones, midiendo...")
            view.measure(
                View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            Log.d("Impresoras", "View medida: ${view.measuredWidth}x${view.measuredHeight}")
        }
        
        Log.d("Impresoras", "Dimensiones finales: ${view.width}x${view.height}")

        // A zero-size view is never added. This covers a `viewWidth` of 0.
        if (view.width > 0 && view.height > 0) {
            try {
                // Opción 1: Agregar la view directamente al body
                Log.d("Impresoras", "Agregando view directamente al body LinearLayout")
                // `addView` throws if the view already has a parent. In that case the catch below
                // adds a bitmap copy instead.
                body.addView(view)
                Log.d("Impresoras", "✓ View agregada exitosamente al body. Total de vistas en body: ${body.childCount}")

            } catch (e: Exception) {
                Log.e("Impresoras", "ERROR al agregar view al body", e)

                // Fallback: intentar con bitmap como respaldo
                Log.d("Impresoras", "Intentando convertir a bitmap como fallback...")
                try {
                    // Uses the laid-out size checked above, so the bitmap is never 0x0.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    view.draw(canvas)
                    agregarImageClover(bitmap, body, context)
                    Log.d("Impresoras", "✓ Bitmap agregado como fallback")
                } catch (e2: Exception) {
                    Log.e("Impresoras", "ERROR CRÍTICO: No se pudo agregar la etiqueta", e2)
                }
            }
        } else {
            Log.e("Impresoras", "ERROR: Dimensiones de vista inválidas: ${view.width}x${view.height}")
        }
    }

    // Crear layout de etiqueta adaptado al ancho de impresión
    fun crearLayoutEtiquetaClover(context: Context, producto: Productos): View {
        Log.d("Impresoras", "Creando layout para etiqueta Clover. viewWidth: $viewWidth")

        // Función auxiliar para crear TextView estandarizados
        fun createTextView(context: Context,
                           text: String,
                           size: Float,
                           color: Int,
                           gravity: Int = Gravity.START,
                           bold: Boolean = false,
                           background: Int = Color.TRANSPARENT): TextView {
            return TextView(context).apply {
                this.text = text
                textSize = size
                setTextColor(color)
                this.gravity = gravity
                if (bold) setTypeface(typeface, Typeface.BOLD)
                setBackgroundColor(background)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 8
                }
            }
        }

        val labelLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                viewWidth,  // Ancho de vista según configuración
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(16, 16, 16, 16)
            setBackgroundColor(Color.WHITE)
        }

        // 1. Fecha de impresión
        labelLayout.addView(
            createTextView(
                context,
                "Impreso: ${Globales.toFechaTicket(Date())}",
                12f,
                Color.BLACK
            )
        )

        // 2. Nombre del producto (texto blanco sobre fondo negro)
        labelLayout.addView(
            createTextView(
                context,
                text = producto.snombre,
                size = 18f,
                color = Color.WHITE,
                bold = true,
                background = Color.BLACK
            ).apply {
                setPadding(8, 8, 8, 8)
            }
        )

        // 3. Precio (destacado)
        labelLayout.addView(
            createTextView(
                context,
                text = Globales.formatearMonedaDecimales(producto.rpreciou),
                size = 24f,
                color = Color.BLACK,
                gravity = Gravity.END,
                bold = true
            )
        )

        // 4. Código de barras
        val barcodeImage = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).toInt()
            ).apply {
                topMargin = 8
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Se usa el EAN si existe; si no, el código de producto
            val codigo = producto.sean.takeIf { !it.isNullOrEmpty() } ?: producto.scodproducto
            setImageBitmap(Globales.getBitmapFromBarcode(codigo))
        }

        labelLayout.addView(barcodeImage)

        // 5. Información adicional (opcional)
        val infoText = buildString {
            if (!producto.sean.isNullOrEmpty()) append("EAN: ${producto.sean}  ")
            if (!producto.scodproducto.isNullOrEmpty()) append("PLU: ${producto.scodproducto}")
        }

        labelLayout.addView(
            createTextView(
                context,
                infoText,
                12f,
                Color.BLACK
            )
        )

        // Medir y posicionar la vista
        labelLayout.measure(
            View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The label is measured and laid out before it is returned. The caller then sees a nonzero
        // size and skips its own measuring.
        labelLayout.layout(0, 0, labelLayout.measuredWidth, labelLayout.measuredHeight)

        Log.d("Impresoras", "Layout creado. Dimensiones: ${labelLayout.width}x${labelLayout.height}")
        return labelLayout
    }
    private fun imprimirEtiquetaBitmap(context: Context, producto: Productos): Bitmap {
        // Configurar el TextPaint para el nombre del producto
        val textPaint = TextPaint().apply {
            textSize = 30f
            color = context.resources.getColor(R.color.white)
        }

        // Crear el layout para el nombre del producto
        val nameLayout = StaticLayout(
            producto.snombre,
            textPaint,
            284, // Ancho del label menos padding (300 - 16)
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )

        val priceHeight = 40
        val dateHeight = 20

        // Total height is the name block plus 185 fixed pixels. The date baseline is at 30, the
        // name starts at 32, and the price baseline is at h+75. The barcode starts at h+85 and the
        // info line at h+165, which leaves 20 pixels below it. For example, a name height of 60
        // gives a bitmap of 300x245.
        val bitmap = Bitmap.createBitmap(300, nameLayout.height + 185, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = context.resources.getColor(R.color.white)
        }
        // The rectangle reaches x=400, but the canvas clips it to the 300-pixel bitmap width.
        canvas.drawRect(Rect(0, 0, 400, bitmap.height), paint)
        paint.color = context.resources.getColor(R.color.black)
        // Dibujar fecha de impresión
        paint.apply {
            textSize = 20f
            textAlign = Paint.Align.LEFT
        }
        canvas.drawText("Impreso: ${Globales.toFechaTicket(Date())}",
            0f,
            30f,
            paint
        )

        // Dibujar nombre del producto (texto blanco sobre fondo negro)
        paint.color = context.resources.getColor(R.color.black)
        // This is the black band behind the white name text. It spans the same rows the name
        // layout is drawn into after the translate below.
        canvas.drawRect(Rect(0, 32, 400, 32+nameLayout.height), paint)
        // Save and restore keep the 32-pixel translate from shifting the price, barcode and info
        // text.
        canvas.save()
        canvas.translate(0f, 32f)
        nameLayout.draw(canvas)
        canvas.restore()


        // Dibujar precio
        paint.apply {
            textSize = priceHeight.toFloat()
            color = context.resources.getColor(R.color.black)
        }
        // The price is right-aligned by starting it at 300 minus its measured width. A price wider
        // than 300 pixels starts at a negative x and is cut off on the left.
        canvas.drawText(
            Globales.formatearMonedaDecimales(producto.rpreciou),
            300f-paint.measureText(Globales.formatearMonedaDecimales(producto.rpreciou)),
            nameLayout.height + 75f,
            paint
        )
        val codigo = if (producto.sean.isNullOrEmpty()) producto.scodproducto else producto.sean
        val bLF = Globales.getBitmapFromBarcode(codigo)
        canvas.drawBitmap(bLF!!, 0f, nameLayout.height + 85f, paint)
        // Dibujar información adicional
        paint.apply {
            textSize = dateHeight.toFloat()
            color = context.resources.getColor(R.color.black)
        }
        val infoText = buildString {
            if (!producto.sean.isNullOrEmpty()) append("EAN: ${producto.sean}  ")
            if (!producto.scodproducto.isNullOrEmpty()) append("PLU: ${producto.scodproducto}")
        }
        canvas.drawText(
            infoText,
            0f,
            nameLayout.height + 165f,
            paint
        )

        return bitmap
    }

    fun imprimirPedidos(titulo: String, ventaViewModel: VentaViewModel) {
        ventaViewModel.totales.calcularTotales()
        // The final total is copied from the freshly calculated total, so totals must be
        // recalculated before this line.
        ventaViewModel.totales.totalFinal = ventaViewModel.totales.total

        inicializarComprobante()
        imprimirTitulo(titulo, Gravity.CENTER)
        imprimirDivisor()

        var s = context!!.getString(R.string.label_no_valido_como_factura)
        imprimirLinea(s,  Gravity.CENTER)
        imprimirDivisor()
        val fecha = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now()))
        imprimirLinea(fecha)
        s = context!!.getString(R.string.label_cliente, ventaViewModel.cliente.srazonsocial)
        imprimirLinea(s)

        s = context!!.getString(R.string.label_domicilio, ventaViewModel.cliente.sdomicilio)
        imprimirLinea(s)

        // The table line is printed only when a table is selected, meaning a value above 0.
        if (LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            s = context!!.getString(
                R.string.label_mesa,
                LocalPOS.getLocalPOS().mesaSeleccionada.toString()
            )
            imprimirLinea(s)
        }

        imprimirLinea("- - - - - - - - - - - -")
        s = context!!.getString(R.string.label_cantidad_precio_unit)
        imprimirLinea(s)
        // The wide header is used only when the width is exactly "80mm". Any other value gets the
        // narrow header.
        if (sAnchoImpresion == "80mm") {
            imprimirLinea("Descripcion (%IVA) [%BI]           IMPORTE")
        } else {
            imprimirLinea("Descripcion (%IVA)     IMPORTE")
        }

        // Rows with a unit price of 0 or below are left off the ticket.
        for (r in ventaViewModel.renglones.toMutableList().filter({ it.rpreciou > 0.0 })) {
            imprimirTextoIzquierdaDerecha(
                "${Globales.formatearDecimales(r.rcantidad)} X ${Globales.formatearDecimales(r.rpreciou)}",
                "(${Globales.formatearDecimales(r.rporciva)})", 10
            )
            imprimirLinea(
                Globales.textoMonto(r.snombre, r.rtotal, numeroCaracteres)
            )
            if (r.comentario.isNotEmpty()) {
                // A comment is indented 6 spaces and left-justified in 30 columns. Longer comments
                // are not cut.
                val lineaComentario = String.format("      %-30s", r.comentario)
                imprimirLinea(lineaComentario)
            }
            // Si hay opcionales, imprimirlos
            if (r.opcionales.any { it.activo }) {
                r.opcionales.filter { it.activo }.forEach { opcional ->
                    imprimirLinea("    >$opcional")
                }
            }
        }

        imprimirLinea("   ")
        // The discount is negated so it prints as a deduction. It is printed only when it is
        // positive.
        if (ventaViewModel.totales.totalDescuentosSegunCondicion("FCC") > 0) {
            s = context!!.getString(R.string.label_descuentos)
            imprimirLinea(
                Globales.textoMonto(
                    s,
                    ventaViewModel.totales.totalDescuentosSegunCondicion("FCC") * -1,
                    numeroCaracteres
                )
            )
        }
        if (ventaViewModel.totales.totalPromociones > 0) {
            s = context!!.getString(R.string.label_promociones)
            imprimirLinea(
                Globales.textoMonto(
                    s,
                    ventaViewModel.totales.totalPromociones * -1,
                    numeroCaracteres
                )
            )
        }

        imprimirLinea("   ")
        imprimirTitulo("TOTAL: " + Globales.formatearDecimales(ventaViewModel.totales.totalFinal))
        imprimirLinea("   ")

        imprimirDivisor()
        s = context!!.getString(R.string.label_no_valido_como_factura)
        imprimirLinea(s,  Gravity.CENTER)
        imprimirDivisor()
        imprimirEspacios()
        finalizarComprobante()

    }

    fun imprimirInformeFinanciero(titulo: String, informeItems: List<InformeCaja>?) {
        inicializarComprobante()
        imprimirTitulo(titulo, Gravity.CENTER)
        imprimirDivisor()
        val fecha = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Date()))
        imprimirLinea(fecha)

        imprimirLinea("PV: ${LocalPOS.getLocalPOS().idPV}")
        imprimirDivisor()
        // `informeItems` must not be null. An empty list prints only the header and footer.
        informeItems!!.forEach { caja ->
            imprimirTextoIzquierdaDerecha("${
                caja.nombre?.take(numeroCaracteres-14)} (${caja.cantidad})", Globales.formatearDecimales(caja.total?:0.0))
            }
        imprimirLinea("     ")
        imprimirDivisor()
        val operador = context!!.getString(R.string.label_operador, LocalPOS.getLocalPOS().usuario)
        imprimirLinea(operador)
        imprimirDivisor()

        imprimirEspacios()
        finalizarComprobante()
    }


}
