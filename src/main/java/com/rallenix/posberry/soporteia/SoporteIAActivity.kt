/*
 * Runs a voice support call with a conversational AI agent and shows its transcript. When a call
 * starts, the code checks the record-audio permission, saves and reconfigures device audio, builds
 * a ConversationConfig from AudioConfig and the tools returned by FrameworkInitializer, and opens
 * a ConversationSession. Messages from the session pass through handleMessage, which fills the
 * transcript and turns client tool call JSON into framework queries or actions whose results go
 * back to the agent. The session's status and mode flows drive the screen state, a one-second call
 * timer that ends the call at 120 seconds, and restoring the saved audio settings. The fields
 * session, isCallActive, isMicMuted, isSpeakerOn and the saved audio values are shared by the call
 * paths, the lifecycle callbacks and the delayed runnables.
 */
package com.rallenix.posberry.soporteia

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.AudioConfig
import com.rallenix.posberry.databinding.ActivitySoporteIaBinding
import com.rallenix.posberry.soporteia.tools.framework.FrameworkInitializer
import com.google.android.material.color.MaterialColors
import io.elevenlabs.ConversationClient
import io.elevenlabs.ConversationConfig
import io.elevenlabs.ConversationSession
import io.elevenlabs.models.ConversationMode
import io.elevenlabs.models.ConversationStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Activity para soporte técnico mediante IA de ElevenLabs.
 * Permite iniciar una llamada de voz con el agente de soporte.
 *
 * Características:
 * - Control de mute del micrófono
 * - Selección de altavoz / auricular (earpiece)
 * - Duración máxima de llamada de 2 minutos (120 segundos)
 * - Advertencia a los 30 segundos antes de terminar
 */
class SoporteIAActivity : BaseActivity() {

    companion object {
        private const val TAG = "SoporteIAActivity"
        /**
         * Request code passed to requestPermissions and compared in onRequestPermissionsResult;
         * results that carry any other code are passed to super only.
         */
        private const val REQUEST_RECORD_AUDIO = 1001

        // Agent ID de ElevenLabs para soporte
        private const val AGENT_ID = "YOUR_ELEVENLABS_AGENT_ID"

        // Duración máxima de llamada: 2 minutos = 120 segundos
        private const val MAX_CALL_DURATION_SECONDS = 120

        // Advertencia a los 30 segundos restantes
        private const val WARNING_THRESHOLD_SECONDS = 30
    }

    private lateinit var binding: ActivitySoporteIaBinding
    /**
     * Null while no session exists. startCall sets it after startSession succeeds, and endCall,
     * endCallDueToTimeout and endCallSilently set it back to null. toggleMute and the status and
     * mode collectors reach the session through this field.
     */
    internal var session: ConversationSession? = null

    // Estados posibles de la llamada
    private enum class CallState {
        IDLE,           // Sin llamada activa
        CONNECTING,     // Iniciando llamada
        CONNECTED       // En llamada
    }

    // Estado del control de mute
    private var isMicMuted = false

    // Estado del altavoz (true = altavoz, false = earpiece)
    private var isSpeakerOn = true

    // AudioManager para controlar el audio
    private lateinit var audioManager: AudioManager

    // Guardar configuraciones originales
    private var originalAudioMode: Int = AudioManager.MODE_NORMAL
    /**
     * Captured in setupAudioForCall and written back by restoreAudio. If restoreAudio runs before
     * any call has been set up, it writes these defaults, MODE_NORMAL and false.
     */
    private var originalSpeakerphone: Boolean = false
    /**
     * Only read in restoreAudio, on Android 8 and later, where a non-null request is abandoned and
     * the field cleared so it is not abandoned twice.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    // Timer para contar la duración de la llamada
    private var callDurationSeconds = 0
    /**
     * Holds the self-rescheduling tick posted on textCallDuration, so stopCallTimer can remove the
     * pending callback and no tick fires after the call ends.
     */
    private var durationRunnable: Runnable? = null

    // Adapter para el historial de transcripción
    private lateinit var transcriptAdapter: TranscriptAdapter
    /**
     * Starts false, matching a collapsed list; toggleTranscript flips it and derives both the list
     * visibility and the icon rotation from it.
     */
    private var isTranscriptExpanded = false

    /**
     * The order matters. The binding must exist before any view access, audioManager must be set
     * before a call can touch audio, and setupTranscriptRecycler must run before setupUI, because
     * setupUI calls updateUIState(IDLE), which reads transcriptAdapter and would throw on an
     * uninitialized lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoporteIaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)
        binding.toolbar.title = getString(R.string.soporte_ia_title)

        // Inicializar AudioManager
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Configurar RecyclerView para transcripción
        setupTranscriptRecycler()

        setupUI()
        // Requests RECORD_AUDIO only when it is not granted yet. A denial is handled in
        // onRequestPermissionsResult by disabling the call button.
        checkAudioPermission()
    }

    /**
     * Guarda el estado original del audio y aplica el modo y los volúmenes de AudioConfig.
     */
    private fun setupAudioForCall() {
        // The current mode and speakerphone state are saved before anything is changed, so
        // restoreAudio can put them back. Any exception is only logged, and startCall goes on to
        // open the session anyway.
        try {
            // Guardar el estado original
            originalAudioMode = audioManager.mode
            originalSpeakerphone = audioManager.isSpeakerphoneOn

            // Usar AudioConfig
            val audioConfig = AudioConfig.getInstance(this)

            // Configurar modo de audio
            audioManager.mode = audioConfig.audioMode

            // Aplicar volúmenes
            audioConfig.applyVolumeSettings(audioManager)

            Log.d(TAG, "Audio preparado - Mode: ${audioManager.mode}, ${audioConfig.getDiagnosticInfo()}")

        } catch (e: Exception) {
            Log.e(TAG, "Error configurando audio", e)
        }
    }

    /**
     * Restaura la configuración de audio original cuando termina la llamada.
     */
    private fun restoreAudio() {
        // Called from several exit paths: the DISCONNECTED and ERROR statuses, endCall, the
        // timeout, endCallSilently and the startCall failure branch. It can therefore run more
        // than once per call. Each run writes the same saved values, so repeating it leaves the
        // same end state.
        try {
            // Abandonar AudioFocus manualmente si se solicitó (Android 8+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let {
                    audioManager.abandonAudioFocusRequest(it)
                    audioFocusRequest = null
                }
            }

            // Restaurar modo original
            audioManager.mode = originalAudioMode
            // Writes back the state captured in setupAudioForCall; errors here are only logged,
            // leaving whatever audio state was already applied.
            audioManager.isSpeakerphoneOn = originalSpeakerphone

            Log.d(TAG, "Audio restaurado - Mode: $originalAudioMode, Speakerphone: $originalSpeakerphone")

        } catch (e: Exception) {
            Log.e(TAG, "Error restaurando audio", e)
        }
    }

    /**
     * Fuerza el audio al canal de salida correcto con múltiples reintentos.
     */
    private fun forceAudioOutput() {
        // Schedules four independent runnables on the root view. The delays are all measured from
        // the same moment rather than chained, so the last one fires 2000 ms after the call
        // connects. Each one checks isCallActive when it fires, so runnables that fire after the
        // call ended do nothing.
        val audioConfig = AudioConfig.getInstance(this)

        // Delays incrementales: 200ms, 500ms, 1000ms, 2000ms
        val delays = listOf(200L, 500L, 1000L, 2000L)

        delays.forEach { delay ->
            binding.root.postDelayed({
                // The flag is read at fire time rather than at scheduling time; this is what makes
                // late runnables harmless after endCall or a disconnect.
                if (isCallActive) {
                    try {
                        audioConfig.applyOutputSettings(audioManager)
                        audioConfig.applyVolumeSettings(audioManager)
                        Log.d(TAG, "Audio forzado (delay=${delay}ms) - ${audioConfig.getDiagnosticInfo()}")
                    } catch (e: Exception) {
                        Log.e(TAG, "Error forzando audio en delay $delay", e)
                    }
                }
            }, delay)
        }
    }

    private fun setupTranscriptRecycler() {
        // A new empty adapter per activity instance; startCall clears it at the beginning of each
        // call, and updateUIState reads its count to decide whether the transcript card stays
        // visible.
        transcriptAdapter = TranscriptAdapter()
        binding.recyclerTranscript.apply {
            layoutManager = LinearLayoutManager(this@SoporteIAActivity)
            adapter = transcriptAdapter
        }
    }


    /**
     * Wires the five click targets and then puts the screen into IDLE. The IDLE branch of
     * updateUIState already resets the mute and speaker flags and refreshes both buttons.
     */
    private fun setupUI() {
        // Botón flotante para iniciar llamada
        binding.fabCall.setOnClickListener { startCall() }

        // Botón para terminar llamada
        binding.fabEndCall.setOnClickListener { endCall() }

        // Botón de mute
        binding.btnMute.setOnClickListener { toggleMute() }

        // Botón de altavoz
        binding.btnSpeaker.setOnClickListener { toggleSpeaker() }

        // Toggle historial de transcripción
        binding.transcriptHeader.setOnClickListener { toggleTranscript() }

        // Estado inicial
        updateUIState(CallState.IDLE)
        updateMuteButtonUI()
        updateSpeakerButtonUI()
    }

    private fun toggleTranscript() {
        isTranscriptExpanded = !isTranscriptExpanded

        // Only the list is hidden; the header, and the card around it, stay visible so the user
        // can expand the list again.
        binding.recyclerTranscript.visibility = if (isTranscriptExpanded) View.VISIBLE else View.GONE

        // Animar la rotación del ícono
        binding.iconExpandTranscript.animate()
            .rotation(if (isTranscriptExpanded) 180f else 0f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * The flag is flipped before the session is told, so the button reflects the new value. With
     * no session the safe call does nothing, and the button still updates. If setMicMuted throws,
     * the flag is flipped back.
     */
    private fun toggleMute() {
        isMicMuted = !isMicMuted
        Log.d(TAG, "Toggle mute: $isMicMuted")

        lifecycleScope.launch {
            try {
                session?.setMicMuted(isMicMuted)
                // The UI update is posted explicitly to the main thread after the suspend call
                // returns.
                runOnUiThread {
                    updateMuteButtonUI()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error toggling mute", e)
                isMicMuted = !isMicMuted // Revertir si falla
            }
        }
    }

    private fun updateMuteButtonUI() {
        if (isMicMuted) {
            binding.btnMute.setImageResource(R.drawable.ic_mic_off)
            binding.btnMute.isSelected = true
            binding.textMuteLabel.text = getString(R.string.soporte_ia_unmute)
            binding.btnMute.imageTintList = android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.primaryText)
            )
        } else {
            binding.btnMute.setImageResource(R.drawable.ic_mic)
            binding.btnMute.isSelected = false
            binding.textMuteLabel.text = getString(R.string.soporte_ia_mute)
            val primaryColor = MaterialColors.getColor(this, R.attr.colorPrimary, R.color.colorPrimary)
            binding.btnMute.imageTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        }
    }

    /**
     * Applies the change synchronously through AudioManager. updateSpeakerButtonUI runs only after
     * the set succeeds. On an exception the flag is flipped back, so flag and button keep
     * matching.
     */
    private fun toggleSpeaker() {
        isSpeakerOn = !isSpeakerOn
        Log.d(TAG, "Toggle speaker: $isSpeakerOn")

        try {
            audioManager.isSpeakerphoneOn = isSpeakerOn
            updateSpeakerButtonUI()
        } catch (e: Exception) {
            Log.e(TAG, "Error toggling speaker", e)
            isSpeakerOn = !isSpeakerOn // Revertir si falla
        }
    }

    /**
     * Selected state, icon, label and tint are all derived from isSpeakerOn. The selected branch
     * uses the primary text color, and the other branch uses the theme's colorPrimary, with
     * R.color.colorPrimary as the fallback.
     */
    private fun updateSpeakerButtonUI() {
        if (isSpeakerOn) {
            binding.btnSpeaker.setImageResource(R.drawable.ic_volume_up)
            binding.btnSpeaker.isSelected = true
            binding.textSpeakerLabel.text = getString(R.string.soporte_ia_speaker)
            binding.btnSpeaker.imageTintList = android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.primaryText)
            )
        } else {
            binding.btnSpeaker.setImageResource(R.drawable.ic_hearing)
            binding.btnSpeaker.isSelected = false
            binding.textSpeakerLabel.text = getString(R.string.soporte_ia_earpiece)
            val primaryColor = MaterialColors.getColor(this, R.attr.colorPrimary, R.color.colorPrimary)
            binding.btnSpeaker.imageTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        }
    }

    /**
     * Non-blocking; the answer arrives later in onRequestPermissionsResult.
     */
    private fun checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_RECORD_AUDIO
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Only the first result is checked, because a single permission was requested. An
            // empty array, as with a cancelled dialog, leaves the call button enabled.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this,
                    getString(R.string.soporte_ia_permission_required),
                    Toast.LENGTH_LONG
                ).show()
                binding.fabCall.isEnabled = false
            }
        }
    }

    /**
     * Flow: permission check, clear transcript, save and apply audio, show CONNECTING, then in a
     * coroutine initialize the tools framework, build the config, open the session with one retry,
     * and start collecting status and mode. The CONNECTED status that arrives later starts the
     * timer.
     */
    private fun startCall() {
        Log.d(TAG, "========== startCall() INICIADO ==========")

        // Verificar permiso de audio
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.w(TAG, "Permiso RECORD_AUDIO no concedido, solicitando...")
            // Returns without starting the call; after granting, the user has to tap the call
            // button again.
            checkAudioPermission()
            return
        }

        // Limpiar transcripción anterior
        transcriptAdapter.clearMessages()

        // Configurar audio para la llamada
        setupAudioForCall()

        // Cambiar UI a estado "conectando"
        updateUIState(CallState.CONNECTING)

        // Runs in lifecycleScope, so this coroutine and the two collectors launched inside it are
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            try {
                // Inicializar AI Tools Framework
                val frameworkResult = FrameworkInitializer.initialize(this@SoporteIAActivity)
                // tools is a map keyed by tool name; the same map is passed as clientTools to
                // ConversationConfig below.
                Log.d(TAG, "AI Tools Framework inicializado: ${frameworkResult.tools.keys.joinToString()}")

                // Obtener configuración de audio
                val audioConfig = AudioConfig.getInstance(this@SoporteIAActivity)
                Log.d(TAG, "AudioConfig: ${audioConfig.getDiagnosticInfo()}")

                Log.d(TAG, "Creando ConversationConfig con agentId: $AGENT_ID")

                // Crear la configuración de la conversación
                val config = ConversationConfig(
                    agentId = AGENT_ID,

                    // === AI TOOLS FRAMEWORK ===
                    clientTools = frameworkResult.tools,

                    // === AUDIO CONFIG: Micrófono ===
                    microphoneSource = audioConfig.microphoneSource,

                    // === AUDIO CONFIG: Salida ===
                    // Configurar si usar altavoz o auricular
                    useSpeaker = audioConfig.useSpeaker(),
                    audioMode = audioConfig.audioMode,
                    audioUsage = audioConfig.audioUsage,

                    // === CALLBACKS ===
                    onAudio = { audioData ->
                        Log.v(TAG, "Audio recibido: ${audioData.size} bytes")
                    },

                    onMessage = { message, role ->
                        Log.d(TAG, "Mensaje recibido - role: $role, content: $message")
                        // Delegar a handleMessage que procesa mensajes, tool calls y transcripción
                        handleMessage(message, role)
                    },

                    onInterruption = {
                        Log.d(TAG, "Conversación interrumpida (el usuario habló)")
                    },

                    onError = { errorMessage ->
                        Log.e(TAG, "ConversationError: $errorMessage")
                    },
                    onConnect = ConnectCallback,
                    onDisconnect = DisconnectCallback,
                    onUnhandledClientToolCall = UnhandledToolCallHandler
                )

                // Iniciar la sesión de conversación
                // Reintento con delay para manejar errores transitorios de audio
                try {
                    // At most two attempts are made. The second happens only for errors classified
                    // as audio-state errors, after a 500 ms pause. Any failure of the second
                    // attempt, or any other first failure, goes to the outer catch.
                    Log.d(TAG, "Llamando ConversationClient.startSession()...")
                    session = ConversationClient.startSession(config, this@SoporteIAActivity)
                    Log.d(TAG, "Session creada: $session")
                    // Marked active as soon as the session exists, before the CONNECTED status
                    // arrives, so onPause already treats the call as live.
                    isCallActive = true
                    // Inyectar la sesión en el framework
                    frameworkResult.framework.setSession(session)
                } catch (e: Exception) {
                    val msg = e.message ?: ""
                    // Classification example: a message such as "Audio record init failed" matches
                    // case-insensitively, and so does any exception whose cause is an
                    // AssertionError. A message such as "Network timeout" with another cause does
                    // not match and is rethrown.
                    val isAudioStateError = msg.contains("audio", ignoreCase = true) ||
                                              e.cause is java.lang.AssertionError
                    if (isAudioStateError) {
                        Log.w(TAG, "Error de audio al iniciar sesión, reintentando en 500ms...", e)
                        delay(500)
                        session = ConversationClient.startSession(config, this@SoporteIAActivity)
                        Log.d(TAG, "Session creada en segundo intento: $session")
                        isCallActive = true
                        // Inyectar la sesión en el framework
                        frameworkResult.framework.setSession(session)
                    } else {
                        throw e
                    }
                }

                // Observar el estado de la conversación
                launch {
                    // Both collectors read session once at launch. A null session means no
                    // collection happens. Each value is handed to the main thread before the UI is
                    // touched.
                    session?.status?.collect { status ->
                        runOnUiThread { handleStatusChange(status) }
                    }
                }

                // Observar el modo de la conversación
                launch {
                    session?.mode?.collect { mode ->
                        runOnUiThread { handleModeChange(mode) }
                    }
                }
            } catch (e: Exception) {
                // Reached for failures in framework initialization, config creation or both
                // session attempts. Audio is restored and the screen returns to IDLE.
                Log.e(TAG, "Error en startCall()", e)
                restoreAudio()
                runOnUiThread {
                    showError(getString(R.string.soporte_ia_call_interrupted))
                    updateUIState(CallState.IDLE)
                }
            }
        }
    }

    /**
     * Internal, and also called from the config's onMessage callback. Text that does not start
     * with a brace is dropped before parsing. A JSON "error" type returns early. Otherwise the
     * agent response, client tool call and user transcript keys are each checked on their own, so
     * one message may trigger several of them. Parse failures are only logged.
     */
    internal fun handleMessage(message: String, role: String?) {
        // Si el mensaje no empieza con '{', ignorarlo
        val trimmed = message.trim()
        if (!trimmed.startsWith("{")) {
            Log.d(TAG, "Mensaje no es JSON, ignorando: $message")
            return
        }

        try {
            val json = JSONObject(message)

            // Manejar mensajes de error del servidor
            when (json.optString("type")) {
                "error" -> {
                    // Chooses the message shown to the user. For example, "Quota exceeded" or
                    // "Rate limit" gives the service-unavailable text, and any other text,
                    // including an empty one, gives call-interrupted.
                    val errorMsg = json.optString("message", "")
                    Log.e(TAG, "Error del servidor: $errorMsg")
                    // Mostrar al usuario un mensaje según el tipo de error
                    if (errorMsg.contains("quota", ignoreCase = true) ||
                        errorMsg.contains("limit", ignoreCase = true)
                    ) {
                        showError(getString(R.string.soporte_ia_service_unavailable))
                    } else {
                        showError(getString(R.string.soporte_ia_call_interrupted))
                    }
                    return
                }
            }

            // Formato: {"agent_response_event":{"agent_response":"..."}}
            val agentResponseEvent = json.optJSONObject("agent_response_event")
            if (agentResponseEvent != null) {
                val agentResponse = agentResponseEvent.optString("agent_response", "")
                // An empty or missing agent_response adds nothing and leaves the card's visibility
                // unchanged.
                if (agentResponse.isNotEmpty()) {
                    // Agregar al adapter
                    transcriptAdapter.addMessage(TranscriptMessage(agentResponse, isUser = false))
                    // Scrolls to the item that was just added; scrollToLastMessage skips the
                    // scroll when the adapter is empty.
                    scrollToLastMessage()
                    // Mostrar cardTranscript si estaba oculto
                    if (binding.cardTranscript.visibility != View.VISIBLE) {
                        binding.cardTranscript.visibility = View.VISIBLE
                    }
                }
            }

            // Manejar llamadas a herramientas del cliente
            // Formato: {"client_tool_call": {"tool_name": "...", "parameters": {...}, "tool_call_id": "..."}}
            val clientToolCall = json.optJSONObject("client_tool_call")
            if (clientToolCall != null) {
                android.util.Log.d(TAG, ">>> CLIENT_TOOL_CALL JSON COMPLETO: $json")
                val toolName = clientToolCall.optString("tool_name", "")
                val toolCallId = clientToolCall.optString("tool_call_id", "")
                val parameters = clientToolCall.optJSONObject("parameters")

                android.util.Log.d(TAG, ">>> tool_name=$toolName, tool_call_id=$toolCallId, parameters=$parameters")

                // Both the name and the id are required. The id is registered under the tool name
                // before the tool runs, because sendResultToAgent is later given only the tool
                // name.
                if (toolName.isNotEmpty() && toolCallId.isNotEmpty()) {
                    // Registrar el toolCallId como pendiente
                    val framework = FrameworkInitializer.getFramework(this@SoporteIAActivity)
                    framework.registerPendingToolCall(toolName, toolCallId)

                    // The tool runs on Dispatchers.IO so handleMessage returns immediately;
                    // results reach the agent asynchronously through the framework.
                    lifecycleScope.launch(Dispatchers.IO) {
                        executeToolManually(toolName, parameters)
                    }
                }
            }

            // Formato: {"user_transcription_event": {"user_transcript": "..."}}
            val userTranscriptEvent = json.optJSONObject("user_transcription_event")
            if (userTranscriptEvent != null) {
                val userTranscript = userTranscriptEvent.optString("user_transcript", "")
                // Ignorar el placeholder "..."
                if (userTranscript.isNotEmpty() && userTranscript != "...") {
                    transcriptAdapter.addMessage(TranscriptMessage(userTranscript, isUser = true))
                    scrollToLastMessage()
                    // Mostrar cardTranscript si estaba oculto
                    if (binding.cardTranscript.visibility != View.VISIBLE) {
                        binding.cardTranscript.visibility = View.VISIBLE
                    }
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error parseando mensaje: $message", e)
        }
    }

    private fun scrollToLastMessage() {
        // Index of the last item; with zero messages nothing is scrolled, which avoids a -1
        // position.
        val count = transcriptAdapter.getMessageCount()
        if (count > 0) {
            binding.recyclerTranscript.smoothScrollToPosition(count - 1)
        }
    }

    /**
     * Ejecuta manualmente un tool solicitado por el agente y le envía el resultado.
     */
    private suspend fun executeToolManually(toolName: String, parameters: JSONObject?) {
        // Dispatches on three tool names. Each branch builds a parameter map, calls the framework,
        // converts the result with toAgentResponse and sends it with an error flag that is true
        // for ToolResult.Error. Unknown names and exceptions are sent as error text, so every path
        // in this method ends in a sendResultToAgent call.
        android.util.Log.d(TAG, ">>> EJECUTANDO TOOL MANUALMENTE: $toolName")

        val framework = FrameworkInitializer.getFramework(this@SoporteIAActivity)

        try {
            when (toolName) {
                "data_query" -> {
                    // Defaults: a missing domain or operation becomes an empty string, limit
                    // becomes 10 and scope becomes "pv". With parameters null, every value falls
                    // back to its default, and period, groupBy and searchTerm are null.
                    val domain = parameters?.optString("domain", "") ?: ""
                    val operation = parameters?.optString("operation", "") ?: ""
                    val period = parameters?.optString("period", "")
                    val groupBy = parameters?.optString("group_by", "")
                    val searchTerm = parameters?.optString("search_term", "")
                    val limit = parameters?.optInt("limit", 10) ?: 10
                    val scope = parameters?.optString("scope", "pv") ?: "pv"

                    val params = mutableMapOf<String, Any>(
                        "domain" to domain,
                        "operation" to operation
                    )
                    // Optional keys are added only when non-empty. For example,
                    // {"domain":"x","operation":"y"} yields {domain=x, operation=y, limit=10,
                    // scope=pv}.
                    if (!period.isNullOrEmpty()) params["period"] = period
                    if (!groupBy.isNullOrEmpty()) params["group_by"] = groupBy
                    if (!searchTerm.isNullOrEmpty()) params["search_term"] = searchTerm
                    params["limit"] = limit
                    params["scope"] = scope

                    android.util.Log.d(TAG, ">>> Ejecutando data_query: params=$params")

                    // The data_query tool is served by the framework query topic "data.query"; the
                    // agent's tool name itself is not used as the topic.
                    val result = framework.executeQuery("data.query", params)
                    val response = result.toAgentResponse()

                    // Only the first 200 characters of the response are logged; the full response
                    // is sent.
                    android.util.Log.d(TAG, ">>> Data query result: ${response.take(200)}...")

                    framework.sendResultToAgent(toolName, response, result is com.rallenix.posberry.soporteia.tools.framework.ToolResult.Error)
                }

                "query" -> {
                    // The topic comes straight from the parameters, and the nested params object
                    // is flattened one level by jsonObjectToMap. A missing topic becomes an empty
                    // string.
                    val topic = parameters?.optString("topic", "") ?: ""
                    val paramsJson = parameters?.optJSONObject("params")
                    val params = jsonObjectToMap(paramsJson)

                    android.util.Log.d(TAG, ">>> Ejecutando query: topic=$topic, params=$params")

                    val result = framework.executeQuery(topic, params)
                    val response = result.toAgentResponse()

                    android.util.Log.d(TAG, ">>> Query result: ${response.take(200)}...")

                    framework.sendResultToAgent(toolName, response, result is com.rallenix.posberry.soporteia.tools.framework.ToolResult.Error)
                }

                "action" -> {
                    // Same shape as the query branch, but the action name comes from the "name"
                    // key and the map goes to executeAction.
                    val actionName = parameters?.optString("name", "") ?: ""
                    val paramsJson = parameters?.optJSONObject("params")
                    val params = jsonObjectToMap(paramsJson)

                    android.util.Log.d(TAG, ">>> Ejecutando action: name=$actionName, params=$params")

                    val result = framework.executeAction(actionName, params)
                    val response = result.toAgentResponse()

                    android.util.Log.d(TAG, ">>> Action result: ${response.take(200)}...")

                    framework.sendResultToAgent(toolName, response, result is com.rallenix.posberry.soporteia.tools.framework.ToolResult.Error)
                }

                else -> {
                    android.util.Log.w(TAG, ">>> Tool desconocida: $toolName")
                    // Unknown names are still answered, as an error, so the pending tool call
                    // registered in handleMessage gets a reply.
                    framework.sendResultToAgent(toolName, "Error: Tool '$toolName' no implementada", true)
                }
            }

        } catch (e: Exception) {
            android.util.Log.e(TAG, ">>> Error ejecutando tool $toolName", e)
            // If the exception has no message, the text sent becomes "Error: null".
            framework.sendResultToAgent(toolName, "Error: ${e.message}", true)
        }
    }

    /**
     * Convierte JSONObject a Map, omitiendo los valores nulos
     */
    private fun jsonObjectToMap(jsonObject: JSONObject?): Map<String, Any> {
        // Only top-level keys are copied. Nested objects and arrays stay as JSONObject and
        // JSONArray values. Keys holding JSONObject.NULL are dropped, so {"a":1,"b":null} becomes
        // {a=1}. A null input gives an empty map.
        if (jsonObject == null) return emptyMap()
        val map = mutableMapOf<String, Any>()
        jsonObject.keys().forEach { key ->
            val value = jsonObject.opt(key)
            if (value != null && value != JSONObject.NULL) {
                map[key] = value
            }
        }
        return map
    }


    /**
     * Runs on the main thread, because the collector posts through runOnUiThread. It is the only
     * place where the call timer starts and where forceAudioOutput is scheduled.
     */
    internal fun handleStatusChange(status: ConversationStatus) {
        when (status) {
            ConversationStatus.CONNECTED -> {
                Log.d(TAG, "Estado: CONNECTED - Llamada establecida")
                // Limpiar cualquier error previo (ej: error de conexion anterior)
                hideError()
                updateUIState(CallState.CONNECTED)
                startCallTimer()
                // Forzar la salida de audio despues de que la conexion se establece
                forceAudioOutput()
            }
            ConversationStatus.CONNECTING -> {
                Log.d(TAG, "Estado: CONNECTING - Conectando...")
                updateUIState(CallState.CONNECTING)
            }
            // Both states are handled alike; restoreAudio may run again here after endCall already
            // ran it, which writes the same saved values.
            ConversationStatus.DISCONNECTED, ConversationStatus.DISCONNECTING -> {
                Log.d(TAG, "Estado: DISCONNECTED/DISCONNECTING - Llamada terminada")
                updateUIState(CallState.IDLE)
                isCallActive = false
                stopCallTimer()
                restoreAudio()
            }
            // Like the disconnect branch, and it also shows the interrupted message before
            // switching to IDLE.
            ConversationStatus.ERROR -> {
                Log.e(TAG, "Estado: ERROR - Error en la conexión")
                showError(getString(R.string.soporte_ia_call_interrupted))
                updateUIState(CallState.IDLE)
                isCallActive = false
                stopCallTimer()
                restoreAudio()
            }
            else -> { /* Otros estados se ignoran */ }
        }
    }

    /**
     * Only the listening and speaking modes change the indicator; the when lists exactly these
     * two.
     */
    internal fun handleModeChange(mode: ConversationMode) {
        when (mode) {
            ConversationMode.LISTENING -> {
                Log.d(TAG, "Modo: LISTENING - Esperando entrada de usuario")
                updateModeUI(listening = true)
            }
            ConversationMode.SPEAKING -> {
                Log.d(TAG, "Modo: SPEAKING - IA hablando")
                updateModeUI(listening = false)
            }
        }
    }

    /**
     * True from a successful startSession until a disconnect, error, endCall, timeout or silent
     * end. It is read by the forceAudioOutput runnables, by onPause, and by the delayed IDLE
     * resets in endCall and endCallDueToTimeout.
     */
    private var isCallActive = false

    /**
     * Ends the session inside a coroutine, clears the call state and shows the ended text. After
     * 1500 ms the screen returns to IDLE. If endSession throws, only audio is restored and the
     * session field keeps its value.
     */
    private fun endCall() {
        Log.d(TAG, "========== endCall() INICIADO ==========")
        lifecycleScope.launch {
            try {
                session?.endSession()
                session = null
                isCallActive = false
                stopCallTimer()
                restoreAudio()
                runOnUiThread {
                    // Mostrar mensaje temporal
                    binding.textCallStatus.text = getString(R.string.soporte_ia_call_ended)

                    // Volver a idle después de un momento
                    binding.fabEndCall.postDelayed({
                        // Skips the reset if a new call became active during the 1500 ms wait, so
                        // a fresh call screen is not overwritten.
                        if (!isCallActive) { // Solo si no hay llamada activa
                            updateUIState(CallState.IDLE)
                        }
                    }, 1500)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error ending call", e)
                restoreAudio() // Asegurar que se restauren los controles de audio
            }
        }
    }

    /**
     * Also hides the mode indicator and pauses the voice animation, so an error never shows next
     * to a live listening or speaking state.
     */
    private fun showError(message: String) {
        binding.cardError.visibility = View.VISIBLE
        binding.textError.text = message
        binding.textModeIndicator.visibility = View.GONE
        binding.animationVoice.pauseAnimation()
    }

    private fun hideError() {
        binding.cardError.visibility = View.GONE
    }

    /**
     * Drives all call-screen visibility. IDLE keeps the transcript card visible when messages
     * exist and resets the mute and speaker flags to false and true. Only the flags and buttons
     * change here; audio routing is restored by restoreAudio. CONNECTING disables the in-call
     * controls until CONNECTED enables them.
     */
    private fun updateUIState(state: CallState) {
        when (state) {
            CallState.IDLE -> {
                // Mostrar: botón grande de llamada, ocultar todo lo demás
                binding.layoutIdle.visibility = View.VISIBLE
                binding.layoutInCall.visibility = View.GONE
                binding.fabCall.visibility = View.VISIBLE
                // Ocultar cardTranscript solo si no hay mensajes
                if (transcriptAdapter.getMessageCount() == 0) {
                    binding.cardTranscript.visibility = View.GONE
                }
                binding.cardError.visibility = View.GONE
                binding.animationVoice.pauseAnimation()
                // Resetear botones de control
                isMicMuted = false
                isSpeakerOn = true
                updateMuteButtonUI()
                updateSpeakerButtonUI()
            }
            CallState.CONNECTING -> {
                // Ocultar botón de llamada, mostrar controles
                binding.layoutIdle.visibility = View.GONE
                binding.layoutInCall.visibility = View.VISIBLE
                binding.fabCall.visibility = View.GONE

                // Mostrar estado de conexión
                binding.progressConnecting.visibility = View.VISIBLE
                binding.textCallStatus.text = getString(R.string.soporte_ia_connecting)
                binding.textCallDuration.visibility = View.GONE
                binding.textModeIndicator.visibility = View.GONE
                binding.animationVoice.visibility = View.GONE
                binding.cardError.visibility = View.GONE

                // Botones deshabilitados
                binding.fabEndCall.isEnabled = false
                binding.btnMute.isEnabled = false
                binding.btnSpeaker.isEnabled = false
                binding.btnMute.alpha = 0.5f
                binding.btnSpeaker.alpha = 0.5f
            }
            CallState.CONNECTED -> {
                // Ocultar botón de llamada, mostrar controles
                binding.layoutIdle.visibility = View.GONE
                binding.layoutInCall.visibility = View.VISIBLE
                binding.fabCall.visibility = View.GONE

                // Mostrar estado de conexión exitosa
                binding.progressConnecting.visibility = View.GONE
                binding.textCallStatus.text = getString(R.string.soporte_ia_connected)
                binding.textCallDuration.visibility = View.VISIBLE
                binding.textModeIndicator.visibility = View.VISIBLE
                binding.animationVoice.visibility = View.VISIBLE
                binding.animationVoice.playAnimation()

                // Botones habilitados
                binding.fabEndCall.isEnabled = true
                binding.btnMute.isEnabled = true
                binding.btnSpeaker.isEnabled = true
                binding.btnMute.alpha = 1.0f
                binding.btnSpeaker.alpha = 1.0f
            }
        }
    }

    private fun updateModeUI(listening: Boolean) {
        if (listening) {
            binding.textModeIndicator.text = getString(R.string.soporte_ia_listening)
            binding.textModeIndicator.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_mic, 0, 0, 0
            )
        } else {
            binding.textModeIndicator.text = getString(R.string.soporte_ia_speaking)
            binding.textModeIndicator.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_volume_up, 0, 0, 0
            )
        }
    }

    /**
     * Inicia el timer para contar la duración de la llamada
     * y terminar automáticamente después de 2 minutos (120 segundos)
     */
    private fun startCallTimer() {
        // The first post runs at once rather than after one second, so the first tick shows 00:01
        // right away, and each later tick follows 1000 ms after the previous one. Example: tick 90
        // leaves 30 seconds and shows the warning. Ticks up to 119 keep warning. Tick 120 shows
        // 02:00, leaves 0 with no warning, and calls endCallDueToTimeout without rescheduling.
        callDurationSeconds = 0
        durationRunnable = object : Runnable {
            override fun run() {
                callDurationSeconds++

                // Formato: MM:SS
                val minutes = callDurationSeconds / 60
                val seconds = callDurationSeconds % 60
                binding.textCallDuration.text = String.format("%02d:%02d", minutes, seconds)

                // Calcular tiempo restante
                val remainingSeconds = MAX_CALL_DURATION_SECONDS - callDurationSeconds

                // Mostrar advertencia cuando quedan 30 segundos o menos
                if (remainingSeconds <= WARNING_THRESHOLD_SECONDS && remainingSeconds > 0) {
                    showTimeWarning(remainingSeconds)
                }

                // Terminar la llamada automáticamente si se alcanza la duración máxima
                if (callDurationSeconds >= MAX_CALL_DURATION_SECONDS) {
                    Log.d(TAG, "Duración máxima alcanzada (${MAX_CALL_DURATION_SECONDS} seg), terminando llamada")
                    endCallDueToTimeout()
                } else {
                    // Programar el siguiente tick
                    binding.textCallDuration.postDelayed(this, 1000)
                }
            }
        }
        binding.textCallDuration.post(durationRunnable)
    }

    /**
     * Muestra una advertencia visual cuando quedan 30 segundos o menos
     */
    private fun showTimeWarning(remainingSeconds: Int) {
        // Cambiar color del timer a rojo
        binding.textCallDuration.setTextColor(
            ContextCompat.getColor(this, android.R.color.holo_red_light)
        )

        // Mostrar mensaje de advertencia
        val warningMessage = getString(R.string.soporte_ia_time_warning, remainingSeconds)
        // The warning replaces the status text on each tick from 90 to 119. The red color stays
        // until resetTextColors runs.
        binding.textCallStatus.text = warningMessage
        binding.textCallStatus.setTextColor(
            ContextCompat.getColor(this, android.R.color.holo_red_light)
        )
    }

    /**
     * Resetea los colores de texto a los valores por defecto
     */
    private fun resetTextColors() {
        // Uses the resolved resource id, so the theme's textColorPrimary must point to a color
        // resource for getColor to succeed.
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
        val textColor = ContextCompat.getColor(this, typedValue.resourceId)

        binding.textCallDuration.setTextColor(textColor)
        binding.textCallStatus.setTextColor(textColor)
    }

    /**
     * Termina la llamada automáticamente cuando se alcanza la duración máxima
     */
    private fun endCallDueToTimeout() {
        // Called from the timer tick on the main thread, so the limit message appears before the
        // session ends. After 2000 ms the screen returns to IDLE if no other call has become
        // active.
        Log.d(TAG, "========== endCallDueToTimeout() ==========")

        // Mostrar mensaje de timeout
        binding.textCallStatus.text = getString(R.string.soporte_ia_time_limit_reached)

        lifecycleScope.launch {
            try {
                session?.endSession()
                session = null
                isCallActive = false
                // The final tick did not reschedule itself, so this mainly clears the runnable and
                // resets the counter.
                stopCallTimer()
                restoreAudio()
                runOnUiThread {
                    // Resetear colores
                    resetTextColors()

                    // Mostrar mensaje final
                    binding.textCallStatus.text = getString(R.string.soporte_ia_call_ended)

                    // Mostrar toast informativo
                    Toast.makeText(
                        this@SoporteIAActivity,
                        getString(R.string.soporte_ia_max_duration_message),
                        Toast.LENGTH_LONG
                    ).show()

                    // Volver a idle después de un momento
                    binding.fabEndCall.postDelayed({
                        if (!isCallActive) {
                            updateUIState(CallState.IDLE)
                        }
                    }, 2000)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error ending call due to timeout", e)
                restoreAudio()
            }
        }
    }

    /**
     * Detiene el timer
     */
    private fun stopCallTimer() {
        // Removing the pending tick is what stops the chain, because each tick schedules the next
        // one itself.
        durationRunnable?.let {
            binding.textCallDuration.removeCallbacks(it)
        }
        durationRunnable = null
        callDurationSeconds = 0
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "Configuration changed: orientation=${newConfig.orientation}")
    }

    /**
     * Ends an active call when the user leaves the screen. While the activity is finishing, this
     * is skipped, and onDestroy handles the cleanup.
     */
    override fun onPause() {
        super.onPause()
        // Si hay llamada activa y el usuario sale del Activity, terminar la llamada
        if (isCallActive && !isFinishing) {
            Log.d(TAG, "onPause() - Usuario salió del Activity, cortando llamada")
            endCallSilently()
        }
    }

    /**
     * Runs for every destruction. endCallSilently does nothing when no session exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy() - Limpiando recursos")
        stopCallTimer()
        endCallSilently()
    }

    /**
     * Termina la llamada de forma silenciosa sin actualizar la UI.
     * Usado en onPause() y onDestroy() cuando el Activity está saliendo.
     */
    private fun endCallSilently() {
        // runBlocking blocks the main thread until endSession returns. The finally block clears
        // the session, marks the call inactive and restores audio even when endSession throws, and
        // it never touches the views.
        if (session != null) {
            Log.d(TAG, "endCallSilently() - Terminando sesión")
            try {
                // Usar runBlocking porque onPause() no es suspendible
                // Esto asegura que la sesión se cierre antes de destruir la Activity
                runBlocking {
                    session?.endSession()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error en endCallSilently", e)
            } finally {
                session = null
                isCallActive = false
                restoreAudio()
            }
        }
    }
}
