/*
 * Shows a full-screen, translucent confirmation dialog with a warning icon, the caller's title and
 * message, and two translated, uppercased buttons. onCreate runs in a fixed order: it sets up the
 * window to draw edge to edge, sets the layout, hides the system bars, then finds the views, fills
 * them and attaches listeners. That order matters because the lateinit view fields are only
 * assigned in initializeViews. The dialog cannot be cancelled, so its only result comes from a
 * button, which dismisses it and reports true or false. The companion functions build and show it
 * in one call.
 */
package com.rallenix.posberry.kiosco

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.google.android.material.button.MaterialButton

/**
 * Diálogo de confirmación para el kiosco
 *
 * - Botones CANCELAR y ACEPTAR
 * - Textos en mayúsculas
 */
class KioscoConfirmarDialog(
    context: Context,
    private val titulo: String,
    private val mensaje: String,
    private val onResult: (Boolean) -> Unit
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    /**
     * These are assigned in initializeViews. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivIcono: ImageView
    private lateinit var tvTitulo: TextView
    private lateinit var tvMensaje: TextView
    private lateinit var btnCancelar: MaterialButton
    private lateinit var btnAceptar: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            // On API 30 and later, setDecorFitsSystemWindows(false) lets the content extend under
            // the system bars. Older versions get the same layout through the LAYOUT_* flags, but
            // those flags do not hide the bars.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            }
            // A match-parent window with a transparent background lets the dialog layout draw its
            // own full-screen backdrop.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            statusBarColor = android.graphics.Color.TRANSPARENT
            navigationBarColor = android.graphics.Color.TRANSPARENT
        }

        setContentView(R.layout.dialog_kiosco_confirmar)
        setupImmersiveMode()
        // The back key and touches outside the dialog do not close it, so onResult runs only from
        // the two buttons.
        setCancelable(false)

        initializeViews()
        setupContent()
        setupListeners()
    }

    /**
     * The window is marked not focusable while the bar visibility changes. The flag is then
     * cleared so the dialog can take key focus again.
     */
    private fun setupImmersiveMode() {
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // If insetsController is null, this skips hiding the bars silently.
                insetsController?.let {
                    it.hide(
                        androidx.core.view.WindowInsetsCompat.Type.statusBars()
                            or androidx.core.view.WindowInsetsCompat.Type.navigationBars()
                    )
                }
            } else {
                // IMMERSIVE_STICKY hides the bars again on its own after the user swipes them into
                // view.
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
            }

            // After this the window is focusable once more and receives key input normally.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    private fun initializeViews() {
        ivIcono = findViewById(R.id.ivIcono)
        tvTitulo = findViewById(R.id.tvTitulo)
        tvMensaje = findViewById(R.id.tvMensaje)
        btnCancelar = findViewById(R.id.btnCancelar)
        btnAceptar = findViewById(R.id.btnAceptar)
    }

    private fun setupContent() {
        tvTitulo.text = titulo
        tvMensaje.text = mensaje

        ivIcono.setImageResource(R.drawable.ic_warning)
        ivIcono.imageTintList =
            ContextCompat.getColorStateList(context, R.color.md_orange_500)

        // The labels are read from the current translations once, when the dialog is created. A
        // language change while it is showing does not update them.
        val kioscoTextos = KioscoTranslationManager.getTextos()
        btnCancelar.text = kioscoTextos.navegacion.cancelar.uppercase()
        btnAceptar.text = kioscoTextos.navegacion.aceptar.uppercase()

    }

    private fun setupListeners() {
        // Both buttons play the click sound and dismiss the dialog before calling onResult. The
        // callback therefore runs after the dialog is already closed and can safely open another
        // dialog.
        btnCancelar.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            dismiss()
            onResult(false)
        }

        btnAceptar.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            dismiss()
            onResult(true)
        }
    }

    companion object {
        /**
         * Mostrar diálogo de confirmación personalizado
         */
        fun mostrar(
            context: Context,
            titulo: String,
            mensaje: String,
            onResult: (Boolean) -> Unit
        ) {
            // The instance is not returned, so the caller cannot dismiss it from code. It closes
            // only when a button is pressed.
            KioscoConfirmarDialog(
                context = context,
                titulo = titulo,
                mensaje = mensaje,
                onResult = onResult
            ).show()
        }

        /**
         * Diálogo predefinido para cancelar todo el pedido
         */
        fun mostrarCancelarTodo(
            context: Context,
            onResult: (Boolean) -> Unit
        ) {
            // Usar traducciones
            val kioscoTextos = KioscoTranslationManager.getTextos()
            // Fills the title and message from the translations current at call time, then
            // delegates to mostrar.
            mostrar(
                context = context,
                titulo = kioscoTextos.dialogos.cancelarPedido,
                mensaje = kioscoTextos.dialogos.deseaCancelarTodo,
                onResult = onResult
            )
        }
    }
}
