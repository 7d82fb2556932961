/*
 * Shows a full-screen translucent alert whose icon, tint and accept-button colour depend on an
 * alert type, with an optional cancel button and callbacks. onCreate lays the window out behind
 * the system bars and inflates the layout. It may then hide the bars, and finally fills the views
 * and wires the listeners. This order matters because both helpers look up views that exist only
 * after setContentView. The companion helpers build and show a dialog in one call, and the two
 * confirm helpers turn cancelling off so that only the buttons close the dialog.
 */
package com.rallenix.posberry.ui

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.google.android.material.button.MaterialButton

/**
 * These options are fixed for the life of the dialog. A null textoCancelar hides the cancel
 * button, and cancelable governs both back-key dismissal and tap-outside dismissal.
 */
class AlertaMejoradaDialog(
    context: Context,
    private val titulo: String,
    private val mensaje: String,
    private val tipo: TipoAlerta = TipoAlerta.INFO,
    private val textoAceptar: String = "ACEPTAR",
    private val textoCancelar: String? = null,
    private val cancelable: Boolean = true,
    private val onAceptar: (() -> Unit)? = null,
    private val onCancelar: (() -> Unit)? = null
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    /**
     * Each value selects an icon and tint in setupContent. PELIGRO also forces a red accept button
     * instead of the configured theme colour.
     */
    enum class TipoAlerta {
        INFO, ERROR, ADVERTENCIA, EXITO, PELIGRO
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the status and navigation bars. API 30 and later use
        // setDecorFitsSystemWindows, and older versions use layout flags that leave the bars
        // visible.
        window?.apply {
            // Configurar para cubrir toda la pantalla incluyendo barras del sistema
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // Android 11+ (API 30+)
                setDecorFitsSystemWindows(false)
            } else {
                // Android sin edge-to-edge 
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
            }

            // Hacer transparente el fondo
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With a MATCH_PARENT size and a transparent window background, only the layout's own
            // views show over the screen beneath.
            setBackgroundDrawableResource(android.R.color.transparent)

            // Para APIs que lo permiten, hacer transparentes también las barras
            statusBarColor = android.graphics.Color.TRANSPARENT
            navigationBarColor = android.graphics.Color.TRANSPARENT
        }

        setContentView(R.layout.dialog_alerta_mejorado)
        // Applies the constructor flag to back-key dismissal. Tap-outside dismissal is handled
        // separately in setupListeners.
        setCancelable(cancelable)

        // Configuración para modo inmersivo si aplica
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // The LocalPOS settings are read each time a dialog is created, so in admin or
            // full-screen mode every alert hides the bars.
            setupImmersiveMode()
        }

        setupContent()
        setupListeners()
    }

    /**
     * Makes the window non-focusable while the bars are hidden, then clears that flag so the
     * buttons can take input again. API 30 and later use the insets controller, and older versions
     * use the sticky immersive flags.
     */
    private fun setupImmersiveMode() {
        window?.apply {
            // Temporalmente no enfocable mientras se ocultan las barras
            setFlags(
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                insetsController?.hide(androidx.core.view.WindowInsetsCompat.Type.statusBars() or androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                )
            }

            clearFlags(
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
    }

    private fun setupContent() {
        val ivIcono = findViewById<ImageView>(R.id.ivIcono)
        val tvTitulo = findViewById<TextView>(R.id.tvTitulo)
        val tvMensaje = findViewById<TextView>(R.id.tvMensaje)
        val btnAceptar = findViewById<MaterialButton>(R.id.btnAceptar)
        val btnCancelar = findViewById<MaterialButton>(R.id.btnCancelar)

        // Configurar según el tipo de alerta
        try {
            // The when covers every TipoAlerta value, so adding a value needs a new branch here.
            // Its Pair result is destructured into icon and colour resource IDs.
            val (iconRes, colorRes) = when (tipo) {
                TipoAlerta.INFO -> Pair(R.drawable.ic_info, R.color.md_blue_500)
                TipoAlerta.ERROR -> Pair(R.drawable.ic_error, R.color.md_red_500)
                TipoAlerta.ADVERTENCIA -> Pair(R.drawable.ic_warning, R.color.md_orange_500)
                TipoAlerta.EXITO -> Pair(R.drawable.ic_check_circle, R.color.md_green_500)
                TipoAlerta.PELIGRO -> Pair(R.drawable.ic_warning, R.color.md_red_500)
            }

            ivIcono.setImageResource(iconRes)
            // Recolours the icon drawable with the colour resource read as a ColorStateList.
            ivIcono.imageTintList = ContextCompat.getColorStateList(context, colorRes)
        } catch (e: Exception) {
            // Fallback si no existen los recursos
            ivIcono.setImageResource(R.drawable.ic_info)
        }

        // Configurar textos
        tvTitulo.text = titulo
        tvMensaje.text = mensaje
        btnAceptar.text = textoAceptar

        // Configurar colores según tipo y tema
        try {
            // PELIGRO always gets a fixed red with white text. Other types use the user's
            // configured primary colour, with a text colour from Globales.getContrastTextColor
            // based on that colour.
            if (tipo == TipoAlerta.PELIGRO) {
                btnAceptar.backgroundTintList = ContextCompat.getColorStateList(context, R.color.md_red_600)
                btnAceptar.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                // Usar color personalizado del usuario
                val colorPersonalizado: Int = Globales.getConfiguredThemePrimaryColor(context)

                // Aplicar el color personalizado directamente
                btnAceptar.backgroundTintList = ColorStateList.valueOf(colorPersonalizado)

                // Determinar color de texto basado en el color de fondo
                btnAceptar.setTextColor(Globales.getContrastTextColor(colorPersonalizado))
            }
        } catch (e: Exception) {
            // Fallback si hay problemas con los recursos de color
            btnAceptar.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
            btnAceptar.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        // Mostrar botón cancelar solo si hay texto
        if (textoCancelar != null) {
            btnCancelar.visibility = View.VISIBLE
            btnCancelar.text = textoCancelar
        } else {
            btnCancelar.visibility = View.GONE
        }
    }

    /**
     * Both buttons dismiss the dialog before running their callback, so a callback that opens
     * another dialog runs while this one is closing.
     */
    private fun setupListeners() {
        val btnAceptar = findViewById<MaterialButton>(R.id.btnAceptar)
        val btnCancelar = findViewById<MaterialButton>(R.id.btnCancelar)
        val rootLayout = findViewById<View>(R.id.rootLayout)

        btnAceptar.setOnClickListener {
            dismiss()
            onAceptar?.invoke()
        }

        btnCancelar.setOnClickListener {
            dismiss()
            onCancelar?.invoke()
        }

        // Permitir cerrar tocando fuera solo si es cancelable
        if (cancelable) {
            // Installed only when cancelable is true. A tap here dismisses without calling either
            // callback, and the back key likewise calls neither callback.
            rootLayout.setOnClickListener {
                dismiss()
            }
        }
    }

    // Funciones de utilidad estáticas para usar fácilmente
    companion object {
        /**
         * Shows an INFO alert with one accept button. The dialog stays cancelable, so closing it
         * by the back key or a tap outside skips onAceptar.
         */
        fun info(
            context: Context,
            titulo: String,
            mensaje: String,
            textoAceptar: String = "ACEPTAR",
            onAceptar: (() -> Unit)? = null
        ) {
            AlertaMejoradaDialog(
                context = context,
                titulo = titulo,
                mensaje = mensaje,
                tipo = TipoAlerta.INFO,
                textoAceptar = textoAceptar,
                onAceptar = onAceptar
            ).show()
        }

        /**
         * Same as info, but with the ERROR icon and red tint.
         */
        fun error(
            context: Context,
            titulo: String,
            mensaje: String,
            textoAceptar: String = "ACEPTAR",
            onAceptar: (() -> Unit)? = null
        ) {
            AlertaMejoradaDialog(
                context = context,
                titulo = titulo,
                mensaje = mensaje,
                tipo = TipoAlerta.ERROR,
                textoAceptar = textoAceptar,
                onAceptar = onAceptar
            ).show()
        }

        /**
         * Same as info, but with the warning icon and orange tint.
         */
        fun advertencia(
            context: Context,
            titulo: String,
            mensaje: String,
            textoAceptar: String = "ACEPTAR",
            onAceptar: (() -> Unit)? = null
        ) {
            AlertaMejoradaDialog(
                context = context,
                titulo = titulo,
                mensaje = mensaje,
                tipo = TipoAlerta.ADVERTENCIA,
                textoAceptar = textoAceptar,
                onAceptar = onAceptar
            ).show()
        }

        /**
         * Same as info, but with the check icon and green tint.
         */
        fun exito(
            context: Context,
            titulo: String,
            mensaje: String,
            textoAceptar: String = "ACEPTAR",
            onAceptar: (() -> Unit)? = null
        ) {
            AlertaMejoradaDialog(
                context = context,
                titulo = titulo,
                mensaje = mensaje,
                tipo = TipoAlerta.EXITO,
                textoAceptar = textoAceptar,
                onAceptar = onAceptar
            ).show()
        }

        /**
         * Shows two buttons with cancelling disabled, so the dialog closes only through a button
         * and runs that button's callback. The type defaults to ADVERTENCIA.
         */
        fun confirmar(
            context: Context,
            titulo: String,
            mensaje: String,
            textoAceptar: String = "ACEPTAR",
            textoCancelar: String = "CANCELAR",
            tipo: TipoAlerta = TipoAlerta.ADVERTENCIA,
            onAceptar: (() -> Unit)? = null,
            onCancelar: (() -> Unit)? = null
        ) {
            AlertaMejoradaDialog(
                context = context,
                titulo = titulo,
                mensaje = mensaje,
                tipo = tipo,
                textoAceptar = textoAceptar,
                textoCancelar = textoCancelar,
                cancelable = false,
                onAceptar = onAceptar,
                onCancelar = onCancelar
            ).show()
        }

        /**
         * Like confirmar, but the type is fixed to PELIGRO, which gives a red accept button
         * labelled ELIMINAR by default.
         */
        fun confirmarPeligro(
            context: Context,
            titulo: String,
            mensaje: String,
            textoAceptar: String = "ELIMINAR",
            textoCancelar: String = "CANCELAR",
            onAceptar: (() -> Unit)? = null,
            onCancelar: (() -> Unit)? = null
        ) {
            AlertaMejoradaDialog(
                context = context,
                titulo = titulo,
                mensaje = mensaje,
                tipo = TipoAlerta.PELIGRO,
                textoAceptar = textoAceptar,
                textoCancelar = textoCancelar,
                cancelable = false,
                onAceptar = onAceptar,
                onCancelar = onCancelar
            ).show()
        }

        /**
         * Shows a cancelable alert whose title falls back to the app_name string resource when
         * titulo is null. onDismiss runs only when the accept button is pressed, not on the back
         * key or a tap outside.
         */
        fun mostrar(
            context: Context,
            mensaje: String,
            titulo: String? = null,
            tipo: TipoAlerta = TipoAlerta.INFO,
            onDismiss: (() -> Unit)? = null
        ) {
            val tituloFinal = titulo ?: context.getString(R.string.app_name)
            
            AlertaMejoradaDialog(
                context = context,
                titulo = tituloFinal,
                mensaje = mensaje,
                tipo = tipo,
                onAceptar = onDismiss
            ).show()
        }
    }
}
