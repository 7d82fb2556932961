/*
 * An audio tools screen: output, volume, microphone source and noise suppression are read from the
 * shared AudioConfig and written back as soon as the user changes them. It can play a one-second
 * test tone, run a level meter on the microphone, and record three seconds of audio to play back.
 * Audio work runs in lifecycleScope on the IO dispatcher, and button state is restored on the main
 * thread, partly through helper objects that are handed this activity. The meter's recorder, job
 * and suppressor are shared between iniciarMedidor and detenerMedidor, and recording or pausing
 * stops the meter first so that only one recorder runs at a time.
 */
package com.rallenix.posberry.configuracion

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.audiofx.NoiseSuppressor
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.databinding.ActivityAudioToolsBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Herramientas de audio: volumen, salida (parlante/auricular), fuente del micrófono y reducción de
 * ruido (guardados en AudioConfig), tono de prueba, medidor del micrófono y grabación de 3 s.
 */
class AudioSettingsActivity : BaseActivity() {
    lateinit var binding: ActivityAudioToolsBinding
    /**
     * These are public; helpers such as VuMeterLoop are passed the activity itself.
     */
    var audioRecord: AudioRecord? = null
    var isVuMeterRunning = false

    private lateinit var audioConfig: AudioConfig
    private lateinit var audioManager: AudioManager
    private var vuMeterJob: Job? = null
    private var noiseSuppressor: NoiseSuppressor? = null
    private var toneTrack: AudioTrack? = null
    /**
     * This holds the last recording as 16 kHz mono 16-bit samples. It is null until the first
     * recording, and playback is enabled only when it is non-empty.
     */
    private var grabacion: ShortArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.applyPrimaryThemeWithContrast()
        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

        audioConfig = AudioConfig.getInstance(this)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This is the same preferences file AudioConfig uses, handed to the volume touch listener.
        val prefs = getSharedPreferences(AudioConfig.PREFS_NAME, Context.MODE_PRIVATE)

        // Volumen
        binding.sliderVolume.value = audioConfig.volume.toFloat()
        binding.tvVolumePercent.text = "${audioConfig.volume}%"
        // This listener only updates the percentage label while the slider moves; it stores
        // nothing.
        binding.sliderVolume.addOnChangeListener { _, value, _ ->
            binding.tvVolumePercent.text = "${value.toInt()}%"
        }
        binding.sliderVolume.addOnSliderTouchListener(VolumeControlTouchListener(prefs, this))

        // Salida de audio
        if (audioConfig.useSpeaker()) binding.rbSpeaker.isChecked = true else binding.rbEarpiece.isChecked = true
        // The output choice is saved and then applied to the AudioManager at once.
        binding.rgAudioOutput.setOnCheckedChangeListener { _, checkedId ->
            audioConfig.setUseSpeaker(checkedId == binding.rbSpeaker.id)
            applyAudioOutput()
        }

        // Fuente del micrófono
        when (audioConfig.microphoneSourceKey) {
            AudioConfig.MIC_SOURCE_VOICE_RECOGNITION -> binding.rbMicVoiceRecognition.isChecked = true
            AudioConfig.MIC_SOURCE_VOICE_COMMUNICATION -> binding.rbMicVoiceCommunication.isChecked = true
            else -> binding.rbMicDefault.isChecked = true
        }
        // The source is only saved. It takes effect the next time an AudioRecord is created,
        // because audioConfig.microphoneSource is read at that point.
        binding.rgMicSource.setOnCheckedChangeListener { _, checkedId ->
            audioConfig.setMicrophoneSource(
                when (checkedId) {
                    binding.rbMicVoiceRecognition.id -> AudioConfig.MIC_SOURCE_VOICE_RECOGNITION
                    binding.rbMicVoiceCommunication.id -> AudioConfig.MIC_SOURCE_VOICE_COMMUNICATION
                    else -> AudioConfig.MIC_SOURCE_DEFAULT
                }
            )
        }

        // Reducción de ruido
        binding.switchNoiseSuppression.isChecked = audioConfig.isNoiseSuppressionEnabled
        // Where suppression is unavailable the switch is disabled and the status reads "No
        // disponible".
        binding.switchNoiseSuppression.isEnabled = audioConfig.isNoiseSuppressionAvailable()
        actualizarEstadoReduccionRuido()
        binding.switchNoiseSuppression.setOnCheckedChangeListener { _, isChecked ->
            audioConfig.setNoiseSuppressionEnabled(isChecked)
            actualizarEstadoReduccionRuido()
        }

        binding.btnPlayTestTone.setOnClickListener { playTestTone() }
        binding.btnToggleMicTest.setOnClickListener {
            if (isVuMeterRunning) detenerMedidor() else iniciarMedidor()
        }
        binding.btnRecord.setOnClickListener { grabar() }
        binding.btnPlayback.isEnabled = false
        binding.btnPlayback.setOnClickListener { reproducirGrabacion() }
        binding.layoutRecordingIndicator.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // The microphone and the tone are released when the screen leaves the foreground.
        detenerMedidor()
        stopTone()
    }

    private fun actualizarEstadoReduccionRuido() {
        binding.tvNoiseSuppressionStatus.text = when {
            !audioConfig.isNoiseSuppressionAvailable() -> "No disponible"
            audioConfig.isNoiseSuppressionEnabled -> "ON"
            else -> "OFF"
        }
    }

    /**
     * Aplica la salida y el volumen guardados al AudioManager.
     */
    fun applyAudioOutput() {
        audioConfig.applyOutputSettings(audioManager)
        audioConfig.applyVolumeSettings(audioManager)
    }

    fun playVolumeFeedbackSound() {
        applyAudioOutput()
        // The output is applied on the calling thread before the sound plays on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            PlayVolumeFeedbackSound().run()
        }
    }

    private fun playTestTone() {
        PlayTestToneUiUpdate(this).run()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val sampleRate = 44100
                    // 44100 samples at 44100 Hz make one second of a 440 Hz sine at 60% of full
                    // scale, a peak of about 19660.
                    val samples = ShortArray(sampleRate)
                    for (i in samples.indices) {
                        samples[i] = (0.6 * Short.MAX_VALUE * Math.sin(2.0 * Math.PI * i * 440.0 / sampleRate)).toInt().toShort()
                    }
                    val track = AudioTrack.Builder()
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(audioConfig.audioUsage)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                        )
                        .setAudioFormat(
                            AudioFormat.Builder()
                                .setSampleRate(sampleRate)
                                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                .build()
                        )
                        .setBufferSizeInBytes(samples.size * 2)
                        .setTransferMode(AudioTrack.MODE_STATIC)
                        .build()
                    // The track is kept in the field so that stopTone, also called from onPause,
                    // can stop and release it.
                    toneTrack = track
                    track.write(samples, 0, samples.size)
                    track.play()
                    // The coroutine waits for the one-second tone before the stop helper runs on
                    // the main thread.
                    delay(1000)
                }
                PlayTestToneStop(this@AudioSettingsActivity).run()
            } catch (e: Exception) {
                Log.e(TAG, "Error reproduciendo tono de prueba", e)
                PlayTestToneError(this@AudioSettingsActivity).run()
            }
        }
    }

    fun stopTone() {
        // stop throws IllegalStateException on a track that cannot be stopped, and this is only
        // logged. With no track, only the button is reset.
        try {
            toneTrack?.stop()
        } catch (e: IllegalStateException) {
            Log.w(TAG, "El tono ya estaba detenido")
        }
        toneTrack?.release()
        toneTrack = null
        binding.btnPlayTestTone.isEnabled = true
        binding.btnPlayTestTone.text = "Tono de prueba"
    }

    private fun tienePermisoMicrofono(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        // The method returns false whenever it has to ask, so the caller stops. The action runs on
        // a later press once permission is granted.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
        return false
    }

    private fun iniciarMedidor() {
        if (!tienePermisoMicrofono()) return
        try {
            // The same size sets the recorder's buffer and is passed on to VuMeterLoop.
            val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val record = AudioRecord(audioConfig.microphoneSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
            // The suppressor is tied to this recorder's session and is created before recording
            // starts.
            noiseSuppressor = audioConfig.createNoiseSuppressor(record.audioSessionId)
            record.startRecording()
            audioRecord = record
            isVuMeterRunning = true
            binding.btnToggleMicTest.text = "Detener"
            vuMeterJob = lifecycleScope.launch(Dispatchers.IO) {
                VuMeterLoop(bufferSize, this@AudioSettingsActivity).run()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error iniciando el micrófono", e)
            // After a failure, partly created state is released and the button text is reset.
            detenerMedidor()
        }
    }

    private fun detenerMedidor() {
        // Every step tolerates null, so calling this with nothing running only resets the UI.
        isVuMeterRunning = false
        vuMeterJob?.cancel()
        vuMeterJob = null
        try {
            audioRecord?.stop()
        } catch (e: IllegalStateException) {
            Log.w(TAG, "El micrófono ya estaba detenido")
        }
        audioRecord?.release()
        audioRecord = null
        noiseSuppressor?.release()
        noiseSuppressor = null
        binding.btnToggleMicTest.text = "Probar micrófono"
        binding.vuMeterProgress.progress = 0
    }

    private fun grabar() {
        if (!tienePermisoMicrofono()) return
        // The meter is stopped first because the recording opens its own AudioRecord.
        detenerMedidor()
        binding.btnRecord.isEnabled = false
        binding.btnPlayback.isEnabled = false
        binding.layoutRecordingIndicator.visibility = View.VISIBLE
        binding.tvRecordStatus.text = "Grabando..."
        lifecycleScope.launch {
            try {
                grabacion = withContext(Dispatchers.IO) {
                    val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
                    val record = AudioRecord(audioConfig.microphoneSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                    // Three seconds at 16000 Hz make 48000 samples.
                    val datos = ShortArray(SAMPLE_RATE * 3)
                    val elapsed = Ref.IntRef()
                    val inicio = System.currentTimeMillis()
                    var leidos = 0
                    record.startRecording()
                    try {
                        while (leidos < datos.size) {
                            // Each read is capped by the space left, so the last read fills the
                            // buffer exactly to its end.
                            val n = record.read(datos, leidos, minOf(bufferSize, datos.size - leidos))
                            // A zero or negative result ends the loop early; copyOf then keeps
                            // only the samples actually read.
                            if (n <= 0) break
                            leidos += n
                            // The elapsed milliseconds are shown after each chunk on the main
                            // thread through RecordingTimeUpdate.
                            elapsed.element = (System.currentTimeMillis() - inicio).toInt()
                            withContext(Dispatchers.Main) {
                                RecordingTimeUpdate(elapsed, this@AudioSettingsActivity).run()
                            }
                        }
                    } finally {
                        // The recorder is stopped and released even if a read or a UI update
                        // throws.
                        record.stop()
                        record.release()
                    }
                    datos.copyOf(leidos)
                }
                binding.tvRecordStatus.text = "Grabación lista"
            } catch (e: Exception) {
                Log.e(TAG, "Error grabando", e)
                // On an error grabacion keeps its previous value, because the assignment never
                // happens.
                binding.tvRecordStatus.text = "Error: ${e.message}"
            }
            // This runs after both success and error; stopRecording then enables playback only for
            // a non-empty recording.
            RecordingStop(this@AudioSettingsActivity).run()
        }
    }

    fun stopRecording() {
        binding.layoutRecordingIndicator.visibility = View.GONE
        binding.btnRecord.isEnabled = true
        binding.btnPlayback.isEnabled = grabacion?.isNotEmpty() == true
    }

    private fun reproducirGrabacion() {
        val datos = grabacion ?: return
        applyAudioOutput()
        binding.btnPlayback.isEnabled = false
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val track = AudioTrack.Builder()
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(audioConfig.audioUsage)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build()
                        )
                        .setAudioFormat(
                            AudioFormat.Builder()
                                .setSampleRate(SAMPLE_RATE)
                                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                .build()
                        )
                        .setBufferSizeInBytes(datos.size * 2)
                        .setTransferMode(AudioTrack.MODE_STATIC)
                        .build()
                    track.write(datos, 0, datos.size)
                    track.play()
                    // The wait is the recording's length plus 100 ms. For example, 48000 samples
                    // give 3000 + 100 = 3100 ms before stop.
                    delay(datos.size * 1000L / SAMPLE_RATE + 100)
                    track.stop()
                    track.release()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error reproduciendo la grabación", e)
            }
            // Playback is re-enabled after an error as well.
            binding.btnPlayback.isEnabled = true
        }
    }

    companion object {
        private const val TAG = "AudioSettings"
        /**
         * This rate is shared by the meter, the recording and the playback, so recorded samples
         * play at the right speed.
         */
        private const val SAMPLE_RATE = 16000
        private const val REQUEST_RECORD_AUDIO = 1001
    }
}
