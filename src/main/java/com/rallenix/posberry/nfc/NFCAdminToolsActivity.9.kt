package com.rallenix.posberry.nfc

import android.media.AudioManager
import android.media.ToneGenerator
import android.nfc.Tag
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityNfcAdminToolsBinding
import com.rallenix.posberry.ui.AlertaMejoradaDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NFCAdminToolsActivity : BaseActivity() {

    companion object {
    }

    enum class EstadoUI {
        ESPERANDO,
        PROCESANDO,
        EXITO,
        ERROR,
        ADVERTENCIA
    }

    private lateinit var binding: ActivityNfcAdminToolsBinding
    private var isCloverDevice = false
    private var isNewlandDevice = false

    // Control de estados
    private var modoFormateo = false
    private var modoFormateoBulk = false  // Modo formateo masivo (varias tarjetas seguidas)
    private var procesandoTag = false  // Protección contra procesamiento duplicado
    private var permitirDeteccion = true  // Flag para bloquear detección

    // Formateo bulk - estados adicionales
    private var contadorFormateadosBulk = 0  // Contador de tarjetas formateadas en el lote
    private var esperandoConfirmacionSaldo = false  // Esperando confirmación para tarjeta con saldo
    private var uidPendienteConfirmacion: String? = null  // UID esperando confirmación
    private var saldoPendienteConfirmacion = 0  // Saldo de tarjeta esperando confirmación

    // Sonido
    private var toneGenerator: ToneGenerator? = null

    private fun formatearTagAndroid(tag: Tag, uid: String) {
        if (procesandoTag) return  // Protección: ignorar si ya estamos procesando
        procesandoTag = true

        actualizarEstado("Formateando tarjeta...\nNo retires la tarjeta", EstadoUI.PROCESANDO)

        lifecycleScope.launch(Dispatchers.IO) {
            // Formateo del tag en segundo plano
        }
    }

    /**
     * Dialogo de confirmación para modo formateo bulk
     */
    private fun mostrarDialogoConfirmacionFormateoBulk() {
        AlertaMejoradaDialog.confirmar(
            context = this,
            titulo = "Formateo Masivo",
            mensaje = "Este modo permite formatear multiples tarjetas en secuencia.\n\n" +
                    "- Acerca tarjetas una tras otra\n" +
                    "- Si una tarjeta tiene saldo, se pedira confirmacion\n" +
                    "- Sonido de exito al formatear cada tarjeta\n\n" +
                    "Presiona CANCELAR en cualquier momento para salir.",
            textoConfirmar = "INICIAR",
            textoCancelar = "CANCELAR",
            tipo = AlertaMejoradaDialog.TipoAlerta.ADVERTENCIA,
            onConfirmar = {
                activarModoFormateoBulk()
            }
        )
    }

    /**
     * Activa el modo de formateo masivo
     */
    private fun activarModoFormateoBulk() {
        modoFormateoBulk = true
        modoFormateo = false
        contadorFormateadosBulk = 0
        esperandoConfirmacionSaldo = false
        uidPendienteConfirmacion = null
        saldoPendienteConfirmacion = 0
        permitirDeteccion = true
        procesandoTag = false

        // Inicializar ToneGenerator
        try {
            toneGenerator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)
        } catch (e: Exception) {
            Log.e("NFC-AdminTools", "Error creando ToneGenerator", e)
        }

        // Ocultar UI de acciones
        binding.cardDiagnostico.visibility = View.GONE
        binding.cardAcciones.visibility = View.GONE

        actualizarEstadoBulk("Listo para formateo masivo\n\nTarjetas formateadas: 0\n\nAcerca la primera tarjeta...")

        // Activar lector Newland si es necesario
        if (isNewlandDevice) {
            procesarFormateoBulkNewland()
        }
    }

    /**
     * Actualiza el estado de la UI para modo bulk
     */
    private fun actualizarEstadoBulk(mensaje: String, esExito: Boolean = false, esError: Boolean = false, esAdvertencia: Boolean = false) {
        runOnUiThread {
            binding.tvEstado.text = mensaje
            binding.progressBar.visibility = View.GONE
            binding.ivEstado.visibility = View.VISIBLE

            when {
                esExito -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_check_circle)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_green_primary)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_green_primary_container))
                }
                esError -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_error)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_error)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_error_container))
                }
                esAdvertencia -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_warning)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_warning)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_warning_container))
                }
                else -> {
                    binding.ivEstado.setImageResource(R.drawable.ic_nfc)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md3_primary)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md3_primary_container))
                }
            }
        }
    }

    /**
     * Reproduce sonido de éxito
     */
    private fun reproducirSonidoExito() {
        try {
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_ACK, 200)
        } catch (e: Exception) {
            Log.e("NFC-AdminTools", "Error reproduciendo sonido", e)
        }
    }

    /**
     * Reproduce sonido de advertencia (tarjeta con saldo)
     */
    private fun reproducirSonidoAdvertencia() {
        try {
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_NACK, 500)
        } catch (e: Exception) {
            Log.e("NFC-AdminTools", "Error reproduciendo sonido", e)
        }
    }

    /**
     * Cancela el modo formateo masivo
     */
    private fun cancelarModoFormateoBulk() {
        modoFormateoBulk = false
        esperandoConfirmacionSaldo = false
        uidPendienteConfirmacion = null
        saldoPendienteConfirmacion = 0
        procesandoTag = false

        // Liberar ToneGenerator
        toneGenerator?.release()
        toneGenerator = null

        val mensaje = if (contadorFormateadosBulk > 0) {
            "Formateo masivo finalizado\n\nTotal formateadas: $contadorFormateadosBulk"
        } else {
            "Formateo masivo cancelado"
        }

        AlertaMejoradaDialog.exito(
            context = this,
            titulo = "Formateo Masivo",
            mensaje = mensaje,
            onAceptar = {
                resetearEstado()
            }
        )
    }

    /**
     * Procesa una tarjeta detectada en modo formateo bulk
     */
    private fun procesarTagFormateoBulkAndroid(tag: Tag, uid: String) {
        if (procesandoTag) return
        procesandoTag = true

        actualizarEstadoBulk("Leyendo tarjeta...\n\nTarjetas formateadas: $contadorFormateadosBulk")

        lifecycleScope.launch(Dispatchers.IO) {
            // Lectura de la tarjeta en segundo plano
        }
    }

    /**
     * Formatea una tarjeta en modo bulk
     */
    private fun formatearTarjetaBulkAndroid(tag: Tag, uid: String, esVirgen: Boolean) {
        procesandoTag = true  // Asegurar protección contra reentrada
        actualizarEstadoBulk("Formateando tarjeta...\n\nNo retires la tarjeta")

        lifecycleScope.launch(Dispatchers.IO) {
            // Formateo de la tarjeta en segundo plano
        }
    }

    /**
     * Muestra dialogo para confirmar formateo de tarjeta con saldo en modo bulk
     */
    private fun mostrarConfirmacionSaldoBulk(uid: String, saldoCentavos: Int, tag: Tag? = null) {
        esperandoConfirmacionSaldo = true
        uidPendienteConfirmacion = uid
        saldoPendienteConfirmacion = saldoCentavos
        procesandoTag = false  // Permitir detección mientras esperamos confirmación

        val saldoFormateado = Globales.formatearDecimales(saldoCentavos / 100.0)

        reproducirSonidoAdvertencia()
        actualizarEstadoBulk("TARJETA CON SALDO\n\nSaldo: $$saldoFormateado\nUID: ${uid.take(8)}...\n\nConfirmar formateo?", esAdvertencia = true)

        AlertaMejoradaDialog.confirmar(
            context = this,
            titulo = "Tarjeta con Saldo",
            mensaje = "Esta tarjeta tiene saldo disponible:\n\n" +
                    "Saldo: $$saldoFormateado\n" +
                    "UID: ${uid.take(8)}...\n\n" +
                    "Se perdera todo el saldo si se formatea.\n" +
                    "Desea formatear de todas formas?",
            textoConfirmar = "FORMATEAR",
            textoCancelar = "OMITIR",
            tipo = AlertaMejoradaDialog.TipoAlerta.ERROR,
            onConfirmar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null

                if (tag != null) {
                    // Android: Formatear con el tag
                    formatearTarjetaBulkAndroid(tag, uid, false)
                } else if (isCloverDevice) {
                    // Clover: Formatear por UID
                    formatearTarjetaBulkClover(uid)
                }
            },
            onCancelar = {
                esperandoConfirmacionSaldo = false
                uidPendienteConfirmacion = null
                actualizarEstadoBulk("Tarjeta omitida\n\nTarjetas formateadas: $contadorFormateadosBulk\n\nAcerca la siguiente tarjeta...")
                procesandoTag = false  // Permitir continuar
            }
        )
    }

}
