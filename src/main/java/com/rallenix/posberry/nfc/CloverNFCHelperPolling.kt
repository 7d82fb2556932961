package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.clover.CloverMifareRepository
import com.clover.sdk.v3.mifare.model.MifareCardUuid
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Loop principal de polling para detectar tags
 */
internal suspend fun CloverNFCHelper.iniciarPollingLoop(timeoutSeconds: Int) {
    val timeoutMs = timeoutSeconds * 1000
    val startTime = System.currentTimeMillis()

    Log.d("NFC-Clover", "Iniciando polling para detección de tags...")

    // Flag para indicar si el cliente se desconectó
    var clientDisconnected = false
    var tagDetected = false

    // Both conditions are checked only between attempts, so a wait can overrun the timeout by up
    // to about 300 ms.
    while (isReaderOpen && (System.currentTimeMillis() - startTime) < timeoutMs) {
        try {
            // Verificar si el cliente existe (si no, el servicio Clover está desconectado)
            val client = CloverMifareRepository.getClient()
            if (client == null) {
                Log.w("NFC-Clover", "⚠️ MifareClient no disponible - el servicio Clover se desconectó")
                clientDisconnected = true
                break
            }

            // Intentar obtener el UUID del tag
            val cardUuid: MifareCardUuid? = client.cardUuid()
            val uuid = cardUuid?.cardCardUuid

            if (uuid != null) {
                currentTagUid = uuid
                tagDetected = true
                Log.d("NFC-Clover", "✓✓✓ TAG DETECTADO ✓✓✓")
                Log.d("NFC-Clover", "UID: $uuid")
                Log.d("NFC-Clover", "⏳ Aplicando delay de estabilización RF (80ms)...")


                // Delay de estabilización RF
                delay(80)

                // Notificar en el Main Thread
                withContext(Dispatchers.Main) {
                    currentListener?.onTagDetected(uuid)
                }


                // Procesar según protocolo
                when (currentProtocol) {
                    NFCHelper.NFCProtocol.M1_CLASSIC -> {
                        procesarTagM1(uuid, currentCustomKey)
                    }
                    NFCHelper.NFCProtocol.M0_ULTRALIGHT -> {
                        procesarTagM0(uuid)
                    }
                    // A null protocol still ends the loop after onTagDetected, with nothing read.
                    null -> {
                        Log.e("NFC-Clover", "Protocolo no especificado")
                    }
                    else -> {}
                }

                // Only one tag is handled per call.
                break
            }

            // No se detectó tag, esperar antes de siguiente intento
            delay(300)

        } catch (e: CancellationException) {
            // Cancelación esperada (lector cerrado, timeout, etc.)
            Log.d("NFC-Clover", "ℹ️ Polling cancelado (lector cerrado)")
            break
        } catch (e: Exception) {
            // Other errors skip the 300 ms delay, so the next attempt starts immediately.
            Log.e("NFC-Clover", "Error en polling", e)
        }
    }

    // Si el cliente se desconectó, notificar para reconexión automática
    if (clientDisconnected && isReaderOpen) {
        // A lost client is reported through onTimeout, the same callback as a real timeout.
        Log.w("NFC-Clover", "🔄 Cliente Clover desconectado - notificando timeout para reconexión automática")
        withContext(Dispatchers.Main) {
            currentListener?.onTimeout()
        }
    } else if (!tagDetected && (System.currentTimeMillis() - startTime) >= timeoutMs && isReaderOpen) {
        // Fires only when no tag was found, even if slow tag processing pushed elapsed time past
        // timeoutMs.
        Log.w("NFC-Clover", "⏱️ Timeout - No se detectó tag")
        withContext(Dispatchers.Main) {
            currentListener?.onTimeout()
        }
    }
}
