package com.rallenix.posberry.kiosco

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.google.android.material.button.MaterialButton

/**
 * Diálogo de Warning por Inactividad en App Kiosco
 * 
 * Características:
 * - Fullscreen (sin barras visibles)
 * - Lottie animation (reloj animado)
 * - Cuenta regresiva de 10 segundos
 * - Barra de progreso circular
 * - Botón "Necesito más tiempo"
 * - Botón "Ya terminé"
 * - Se cierra automáticamente al completar countdown (timeout)
 * 
 * Lifecycle:
 * 1. onCreate() - Inicializar views y listeners
 * 2. startCountdown() - Iniciar CountDownTimer de 10s
 * 3. onTick() - Actualizar UI (número y barra progreso)
 * 4. onFinish() - Ejecutar timeout callback
 */
class KioscoTimeoutWarningDialog(
    context: Context,
    private val onNeedMoreTime: () -> Unit,
    private val onFinishNow: () -> Unit,
    private val onTimeout: () -> Unit
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    
    companion object {
        private const val TAG = "KioscoTimeoutDialog"
        /**
         * Total duration is COUNTDOWN_SECONDS * 1000 ms. Together with TICK_INTERVAL_MS it also
         * sets the progress scale, which must equal progressCircular.max.
         */
        private const val COUNTDOWN_SECONDS = 10
        private const val TICK_INTERVAL_MS = 100L // Actualizar cada 100ms para fluidez
    }
    
    private lateinit var animationClock: LottieAnimationView
    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var tvCountdown: TextView
    private lateinit var progressCircular: ProgressBar
    private lateinit var btnNecesitoMasTiempo: MaterialButton
    private lateinit var btnYaTermine: MaterialButton
    
    private var countdownTimer: CountDownTimer? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_kiosco_timeout_warning)
        
        setupImmersiveMode()
        // This blocks outside touches and the back key. onBackPressed also swallows back without
        // calling super.
        setCancelable(false)
        
        initializeViews()
        setupListeners()
        startCountdown()
    }
    
    /**
     * Configurar fullscreen y modo inmersivo
     */
    private fun setupImmersiveMode() {
        window?.apply {
            // No enfocable mientras se ocultan las barras, para que no vuelvan a aparecer
            setFlags(
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            // Android 11+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Aplicar insets controller
                insetsController?.apply {
                    hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                }
            } 
            // Android 10 y anteriores
            else {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
            }
            // The flag is cleared once the bars are hidden, so the dialog can take focus and key
            // input again.
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            Log.d(TAG, "✅ Modo inmersivo configurado para diálogo de timeout")
        }
    }
    
    private fun initializeViews() {
        animationClock = findViewById(R.id.animationClock)
        tvTitle = findViewById(R.id.tvTitle)
        tvMessage = findViewById(R.id.tvMessage)
        tvCountdown = findViewById(R.id.tvCountdown)
        progressCircular = findViewById(R.id.progressCircular)
        btnNecesitoMasTiempo = findViewById(R.id.btnNecesitoMasTiempo)
        btnYaTermine = findViewById(R.id.btnYaTermine)
        
        // Configurar progress bar
        progressCircular.max = 100
        // The bar starts full to match the first tick, which computes 100.
        progressCircular.progress = 100
        
        // Aplicar traducciones
        aplicarTraducciones()
    }
    
    /**
     * Aplicar traducciones a los componentes UI
     */
    private fun aplicarTraducciones() {
        val textos = KioscoTranslationManager.getTextos()
        
        // Texts are read once when the dialog is created, so a language change while it is showing
        // does not update them.
        tvTitle.text = textos.dialogos.siguesAhi
        tvMessage.text = textos.dialogos.noUsandoKiosco
        btnNecesitoMasTiempo.text = textos.dialogos.necesitasMasTiempo
        btnYaTermine.text = textos.dialogos.yaTermine
    }
    
    private fun setupListeners() {
        btnNecesitoMasTiempo.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            Log.d(TAG, "✅ Usuario solicitó más tiempo")
            // The timer is cancelled before the callback, so onFinish cannot also run onTimeout
            // after the user has chosen.
            countdownTimer?.cancel()
            onNeedMoreTime()
            dismiss()
        }
        
        btnYaTermine.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            Log.d(TAG, "👋 Usuario finalizó su sesión")
            countdownTimer?.cancel()
            onFinishNow()
            dismiss()
        }
    }
    
    /**
     * Iniciar cuenta regresiva de 10 segundos con actualización cada 100ms
     */
    private fun startCountdown() {
        countdownTimer = object : CountDownTimer(COUNTDOWN_SECONDS * 1000L, TICK_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                // Número grande con los segundos restantes
                val remainingSeconds = (millisUntilFinished / 1000.0).toInt()
                tvCountdown.text = (remainingSeconds + 1).toString() // +1 porque millisUntilFinished puede estar al final del segundo
                
                // Barra de progreso circular (actualizar cada 100ms para suavidad)
                val progress = ((millisUntilFinished / TICK_INTERVAL_MS.toDouble()).toInt())
                progressCircular.progress = progress
                
                // Log cada segundo
                if (millisUntilFinished % 1000 < TICK_INTERVAL_MS) {
                    Log.d(TAG, "⏱️ Countdown: ${remainingSeconds + 1} segundos restantes")
                }
            }
            
            override fun onFinish() {
                Log.w(TAG, "⏰ Countdown terminado - timeout!")
                // The last tick always shows at least 1, so "0" is only ever set here.
                tvCountdown.text = "0"
                progressCircular.progress = 0
                onTimeout()
                dismiss()
            }
        }.start()
        
        Log.d(TAG, "▶️ Countdown iniciado: $COUNTDOWN_SECONDS segundos")
    }
    
    /**
     * Every close path goes through here, so no timer outlives the dialog.
     */
    override fun dismiss() {
        countdownTimer?.cancel()
        countdownTimer = null
        super.dismiss()
    }
    
    override fun onBackPressed() {
        // Bloquear back button para forzar interacción con los botones
        Log.d(TAG, "⚠️ Back button bloqueado en diálogo de timeout")
        // NO cerrar - usuario debe elegir opción
    }
}
