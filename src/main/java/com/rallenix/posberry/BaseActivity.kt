package com.rallenix.posberry

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.google.android.material.appbar.MaterialToolbar

/**
 * Clase base para todas las activities que extiende AppCompatActivity.
 * Proporciona funcionalidad común como inicialización de LocalPOS, bloqueo de rotación de pantalla, etc.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Instancia de LocalPOS para gestión de datos locales.
     * Se inicializa automáticamente en onCreate()
     */
    lateinit var localPOS: LocalPOS
        /**
         * Only subclasses may replace the instance, normally by overriding initializeLocalPOS().
         */
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LocalPOS must be set first: the system UI checks in onPostCreate and
        // onWindowFocusChanged read localPOS, and an override that skips the assignment makes them
        // throw on the uninitialized lateinit.
        initializeLocalPOS()
        applyTheme()
        applyScreenRotationLock()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupSystemUI()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Ocultar system UI si es necesario cuando la ventana recibe foco
        if (hasFocus && shouldHideSystemUI()) {
            hideSystemUI()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so a rotation preference changed in another screen takes
        // effect when the user returns here.
        applyScreenRotationLock()
    }

    override fun onPause() {
        super.onPause()

        // Ocultar teclado automáticamente si está configurado
        if (shouldHideKeyboardOnPause()) {
            ocultarTeclado()
        }
    }

    /**
     * Inicializa la instancia de LocalPOS.
     * Puede ser sobrescrito por las subclases si necesitan lógica personalizada.
     */
    protected open fun initializeLocalPOS() {
        localPOS = LocalPOS.getLocalPOS()
    }

    /**
     * Aplica el tema de la aplicación.
     * Puede ser sobrescrito por las subclases para usar un tema diferente.
     */
    protected open fun applyTheme() {
        Globales.setearTema(this)
    }

    /**
     * Aplica o remueve el bloqueo de rotación de pantalla según la preferencia del usuario
     */
    protected open fun applyScreenRotationLock() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val lockRotation = sharedPreferences.getBoolean("bloquear_rotacion_pantalla", false)

        if (lockRotation) {
            val fixedOrientation = getFixedOrientationForDevice()
            requestedOrientation = fixedOrientation
            android.util.Log.d("BaseActivity", "Bloqueo de rotación ACTIVADO - Orientación: ${orientationToString(fixedOrientation)}")
        } else {
            // UNSPECIFIED removes any earlier lock and leaves orientation to the system.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            android.util.Log.d("BaseActivity", "Bloqueo de rotación DESACTIVADO - Rotación libre")
        }
    }

    /**
     * Obtiene la orientación fija apropiada según el modelo del dispositivo Clover.
     * - Clover Flex: PORTRAIT (pantalla vertical)
     * - Clover Mini y Station Duo: LANDSCAPE (pantalla horizontal)
     * - Otros dispositivos: según la orientación actual (SENSOR_LANDSCAPE si no está definida)
     */
    protected open fun getFixedOrientationForDevice(): Int {
        // Matching uses contains on the uppercased model, and the first branch that matches wins.
        // For example, a model "c405" becomes "C405", which matches the first branch and gives
        // PORTRAIT.
        val deviceModel = Build.MODEL.uppercase()

        return when {
            deviceModel.contains("C405") || deviceModel.contains("C401") -> {
                android.util.Log.d("BaseActivity", "Clover Flex detectado - PORTRAIT fijo")
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            deviceModel.contains("C305") || deviceModel.contains("C302") -> {
                android.util.Log.d("BaseActivity", "Clover Mini detectado - LANDSCAPE fijo")
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            deviceModel.contains("C505") -> {
                android.util.Log.d("BaseActivity", "Clover Station Duo detectado - LANDSCAPE fijo")
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            else -> {
                // Unknown models are locked to whatever orientation they have now. If the
                // configuration reports neither portrait nor landscape, SENSOR_LANDSCAPE is used,
                // which still allows both landscape directions.
                val orientation = resources.configuration.orientation
                when (orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }
    }

    /**
     * Convierte el código de orientación a string legible para logs
     */
    private fun orientationToString(orientation: Int): String {
        return when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> "PORTRAIT"
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> "LANDSCAPE"
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> "SENSOR_PORTRAIT"
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> "SENSOR_LANDSCAPE"
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED -> "UNSPECIFIED"
            else -> "UNKNOWN($orientation)"
        }
    }

    /**
     * Configura la UI del sistema (barras de estado y navegación).
     * Se ejecuta después de onPostCreate para asegurar que la vista esté lista.
     */
    protected open fun setupSystemUI() {
        if (shouldHideSystemUI()) {
            hideSystemUI()
        }
    }

    /**
     * Oculta las barras del sistema (status bar y navigation bar).
     */
    protected open fun hideSystemUI() {
        val decorView = window.decorView
        // The LAYOUT_* flags keep the content laid out behind the bars, so it does not jump when
        // they appear. IMMERSIVE_STICKY lets a swipe show the bars only briefly before they hide
        // again.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions

        // Anular los insets del sistema para que el contenido ocupe toda la pantalla
        decorView.setOnApplyWindowInsetsListener { _, insets ->
            insets.replaceSystemWindowInsets(0, 0, 0, 0)
        }
    }

    /**
     * Oculta el teclado virtual si está visible.
     * Puede ser llamado manualmente desde las subclases.
     */
    protected fun ocultarTeclado() {
        // With no focused view there is no window token, so nothing is hidden.
        currentFocus?.let { focusedView ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    /**
     * Configura una toolbar con botón de retroceso opcional.
     * Centraliza la configuración repetitiva de toolbars en las activities.
     *
     * @param toolbar La toolbar Material a configurar
     * @param enableBackButton Si debe habilitar el botón de retroceso (por defecto true)
     */
    protected fun setupToolbar(toolbar: MaterialToolbar?, enableBackButton: Boolean = true) {
        toolbar?.apply {
            if (enableBackButton) {
                // Without the back button no listener is set, but the theme is still applied.
                setNavigationOnClickListener { onBackPressed() }
            }
            applyPrimaryThemeWithContrast()
        }
    }

    /**
     * Determina si se debe ocultar el system UI.
     * - Se oculta en modo admin o si la pantalla completa está activada
     * Las subclases pueden sobrescribir para casos especiales.
     *
     * @return true si debe ocultarse el system UI, false en caso contrario
     */
    protected open fun shouldHideSystemUI(): Boolean = localPOS.modoAdmin || localPOS.pantallaCompleta

    /**
     * Determina si se debe ocultar el teclado automáticamente en onPause().
     * Las subclases pueden sobrescribir para comportamiento personalizado.
     *
     * @return true si debe ocultarse el teclado automáticamente
     */
    protected open fun shouldHideKeyboardOnPause(): Boolean = true
}
