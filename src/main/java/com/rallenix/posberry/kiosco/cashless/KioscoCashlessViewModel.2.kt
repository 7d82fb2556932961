package com.rallenix.posberry.kiosco.cashless

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.nfc.NFCHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class KioscoCashlessViewModel() : ViewModel(), NFCHelper.NFCListener {

    private var nfcHelper: NFCHelper? = null

    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)

    /**
     * Control de reintentos para conexión NFC
     */
    private var nfcConnectionAttempts = 0
    private val MAX_NFC_CONNECTION_ATTEMPTS = 5
    private val NFC_RETRY_DELAY_MS = 5_000L // 5 segundos entre reintentos

    /**
     * Indicador de conexión NFC en progreso
     */
    @Volatile
    private var isNFCConnectionInProgress = false

    /**
     * Job para el proceso de conexión NFC con reintentos
     */
    private var nfcConnectionJob: Job? = null

    /**
     * Inicializa el lector NFC con reintentos automáticos
     */
    private fun iniciarConexionNFCConReintentos() {
        // Marcar que estamos en proceso de conexión
        isNFCConnectionInProgress = true

        // viewModelScope cancels this loop, including pending delays, when the ViewModel is
        // cleared.
        nfcConnectionJob = viewModelScope.launch {
            val protocol = NFCHelper.NFCProtocol.M1_CLASSIC
            val timeoutSeconds = 60 // 60 segundos de timeout interno

            Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")
            Log.d("KioscoCashlessVM", "   🔄 INICIANDO CONEXIÓN NFC CON REINTENTOS")
            Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")

            var exito = false

            // At most MAX_NFC_CONNECTION_ATTEMPTS tries. The worst case is about 5 × (300 + 800
            // ms) plus 4 × 5 s of waiting, roughly 25.5 s, not counting time spent inside
            // openReader.
            while (nfcConnectionAttempts < MAX_NFC_CONNECTION_ATTEMPTS && !exito) {
                nfcConnectionAttempts++

                // Verificar si debemos continuar antes de cada intento
                if (_state.value !is KioscoCashlessState.EsperandoTarjeta &&
                    _state.value !is KioscoCashlessState.CargandoEnTarjeta) {
                    Log.d("KioscoCashlessVM", "🔴 Estado cambió a ${_state.value::class.simpleName}, cancelando conexión NFC")
                    break
                }

                Log.d("KioscoCashlessVM", "🔄 Intento $nfcConnectionAttempts/$MAX_NFC_CONNECTION_ATTEMPTS - Conectando NFC...")

                // Actualizar el estado con información del intento
                if (_state.value is KioscoCashlessState.CargandoEnTarjeta) {
                    val estadoActual = _state.value as KioscoCashlessState.CargandoEnTarjeta
                    // The first attempt shows the plain message. Later ones format the attempt
                    // number into the text, e.g. attempt 3 yields preparandoLectorIntento with 3.
                    _state.value = estadoActual.copy(
                        proceso = if (nfcConnectionAttempts == 1)
                            KioscoTranslationManager.getCashless().preparandoLector
                        else
                            String.format(KioscoTranslationManager.getCashless().preparandoLectorIntento, nfcConnectionAttempts)
                    )
                }

                try {
                    // Cerrar conexión anterior si existe (limpieza preventiva)
                    nfcHelper?.closeReader()
                    // The reader is closed and given a short pause before each open, so a reader
                    // left open by an earlier attempt does not collide with the new one.
                    delay(300) // Pequeña pausa para asegurar limpieza
                } catch (e: Exception) {
                    // Un fallo al cerrar no impide intentar la apertura
                }

                // Intentar conectar
                try {
                    // Iniciar nueva conexión con timeout
                    // El parámetro timeoutSeconds es el timeout interno de la librería
                    nfcHelper?.openReader(protocol, timeoutSeconds, this@KioscoCashlessViewModel, null)

                    // Esperar un poco para que se confirme la conexión
                    delay(800)

                    // Verificar si la conexión fue exitosa
                    // El estado debe seguir siendo EsperandoTarjeta o CargandoEnTarjeta
                    val estadoDespuesDeConexion = _state.value
                    // openReader gives no direct result here, so success is inferred: if the state
                    // is still a waiting state 800 ms after opening, the reader is taken as ready.
                    if (estadoDespuesDeConexion is KioscoCashlessState.CargandoEnTarjeta ||
                        estadoDespuesDeConexion is KioscoCashlessState.EsperandoTarjeta) {
                        // Conexión exitosa - el lector está esperando tarjeta
                        exito = true

                        Log.d("KioscoCashlessVM", "✅ Lector NFC iniciado correctamente en intento $nfcConnectionAttempts")

                        // Actualizar el mensaje para que el usuario sepa que puede acercar la tarjeta
                        if (estadoDespuesDeConexion is KioscoCashlessState.CargandoEnTarjeta) {
                            _state.value = estadoDespuesDeConexion.copy(
                                proceso = KioscoTranslationManager.getCashless().acerqueTarjetaParaCargar
                            )
                        }
                    }

                } catch (e: Exception) {
                    Log.w("KioscoCashlessVM", "⚠️ Error en intento $nfcConnectionAttempts: ${e.message}")
                }

                // Si no fue exitoso, esperar antes del siguiente intento
                if (!exito && nfcConnectionAttempts < MAX_NFC_CONNECTION_ATTEMPTS) {
                    Log.d("KioscoCashlessVM", "⏳ Esperando ${NFC_RETRY_DELAY_MS}ms antes del siguiente intento...")
                    delay(NFC_RETRY_DELAY_MS)
                }
            }

            // Resultado final
            // Marcar que terminó la fase de conexión
            isNFCConnectionInProgress = false

            val estadoActual = _state.value
            val estaEnCargaExitosa = estadoActual is KioscoCashlessState.CargaExitosa

            // A completed load takes precedence, so a failed connection loop never overwrites
            // CargaExitosa with an error.
            if (!exito && !estaEnCargaExitosa) {
                Log.e("KioscoCashlessVM", "❌ No se pudo conectar NFC después de $MAX_NFC_CONNECTION_ATTEMPTS intentos")

                // Actualizar estado a error
                if (estadoActual is KioscoCashlessState.CargandoEnTarjeta) {
                    _state.value = KioscoCashlessState.ErrorCargaTarjeta(
                        estadoActual.uid,
                        estadoActual.monto,
                        estadoActual.referenciaPago,
                        "No se pudo conectar con el lector NFC después de $MAX_NFC_CONNECTION_ATTEMPTS intentos. Por favor intente de nuevo.",
                        estadoActual.intento
                    )
                }
            } else if (estaEnCargaExitosa) {
                Log.d("KioscoCashlessVM", "✅ Operación completada exitosamente (estado: CargaExitosa)")
            } else {
                Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")
                Log.d("KioscoCashlessVM", "   ✅ CONEXIÓN NFC ESTABLECIDA - ESPERANDO TARJETA")
                Log.d("KioscoCashlessVM", "═══════════════════════════════════════════════")
            }
        }
    }

    /**
     * Registra errores en la conexión NFC
     */
    private fun onNFCConnectionError(error: String) {
        Log.w("KioscoCashlessVM", "⚠️ Error de conexión NFC: $error")
    }

    /**
     * Deshabilita el lector NFC
     */
    fun deshabilitarNFC() {
        Log.d("KioscoCashlessVM", "Cerrando lector NFC...")
        nfcHelper?.closeReader()
    }

    // =========================================================================
    // Implementación de NFCListener
    // =========================================================================

    override fun onTagDetected(uid: String) {
        Log.d("KioscoCashlessVM", "📟 Tag detectado: UID=$uid")

        // La detección de un tag termina la fase de conexión
        if (isNFCConnectionInProgress) {
            Log.d("KioscoCashlessVM", "📟 Tag detectado - finalizando fase de conexión")
            isNFCConnectionInProgress = false
        }

        // Mostrar estado de lectura solo si estamos esperando tarjeta
        if (_state.value is KioscoCashlessState.EsperandoTarjeta) {
            _state.value = KioscoCashlessState.LeyendoTarjeta(
                uid,
                KioscoTranslationManager.getCashless().leyendoTarjeta
            )
        }
    }

    override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
        Log.d("KioscoCashlessVM", "📖 Lectura completada: result=${result::class.simpleName}")

        when (result) {
            is NFCHelper.NFCResult.Success -> {
                // A Success with null tagData is logged only, and the state does not change.
                if (tagData != null) {
                    procesarTagLeido(tagData)
                } else {
                    Log.w("KioscoCashlessVM", "Lectura exitosa pero tagData es null")
                }
            }

            is NFCHelper.NFCResult.Error -> {
                Log.e("KioscoCashlessVM", "Error en lectura NFC: ${result.message}")
                onError(result.message, result.exception)
            }

            NFCHelper.NFCResult.Timeout -> {
                onTimeout()
            }

            NFCHelper.NFCResult.Cancelled -> {
                onCancelled()
            }
        }
    }

    override fun onWriteComplete(result: NFCHelper.NFCResult) {
        Log.d("KioscoCashlessVM", "✏️ Escritura completada: result=${result::class.simpleName}")

        when (result) {
            is NFCHelper.NFCResult.Success -> {
                procesarEscrituraExitosa()
            }

            is NFCHelper.NFCResult.Error -> {
                procesarErrorEscritura(result.message)
            }

            NFCHelper.NFCResult.Timeout -> {
                // A write timeout is handled as a write error, unlike a read timeout, which goes
                // to onTimeout.
                procesarErrorEscritura("Timeout al escribir en tarjeta")
            }

            NFCHelper.NFCResult.Cancelled -> {
                // A cancelled write is only logged, and the state stays as it was.
                Log.d("KioscoCashlessVM", "Escritura cancelada")
            }
        }
    }

}
