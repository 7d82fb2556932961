package com.rallenix.posberry.nfc

import android.media.ToneGenerator
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityNfcAdminToolsBinding
import com.calvotro.sdk.v3.mifare.connector.IMifareCardReaderClient
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NFCAdminToolsActivity : BaseActivity() {

    private lateinit var binding: ActivityNfcAdminToolsBinding
    private var mifareClient: IMifareCardReaderClient? = null
    private var isCloverServiceConnected = false
    private var isNewlandDevice = false
    private var isCloverDevice = false

    // Estado actual
    private var ultimaLectura: DiagnosticoTarjeta? = null
    private var procesandoTag = false
    private var permitirDeteccion = true
    private var modoFormateo = false  // Flag para saber si estamos formateando
    private var modoReparacion = false  // Flag para saber si estamos reparando
    private var diagnosticoParaReparar: DiagnosticoTarjeta? = null  // Guardar diagnóstico para reparar
    // Vigilancia de tarjeta (polling)
    private var pollingJob: Job? = null
    // Flags específicos de acción
    private var modoRepararChecksum = false
    private var diagnosticoParaChecksum: DiagnosticoTarjeta? = null
    // Flags para formateo bulk
    private var modoFormateoBulk = false
    private var contadorFormateadosBulk = 0
    // Flags para confirmación de saldo pendiente
    private var esperandoConfirmacionSaldo = false
    private var uidPendienteConfirmacion: String? = null
    private var saldoPendienteConfirmacion: Int = 0
    private var toneGenerator: ToneGenerator? = null

    companion object {}

    // Estados de UI
    enum class EstadoUI {
        ESPERANDO,      // Gris
        PROCESANDO,     // Azul
        EXITO,          // Verde
        ERROR,          // Rojo
        ADVERTENCIA     // Naranja
    }

    /**
     * Registrar el reset de tarjeta en movcaja
     */
    private fun registrarResetEnMovcaja(tagUid: String) {
        // Runs on the IO dispatcher so the database insert stays off the main thread. A missing
        // database or DAO ends the job quietly, and any exception is only logged, so a failed
        // record never interrupts the card flow.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val localPOS = LocalPOS.getLocalPOS()
                val roomDb = POSBerryRoomDatabase.getDatabase(this@NFCAdminToolsActivity) ?: return@launch
                val movcajaDao = roomDb.movcajaDao() ?: return@launch

                // The movement is tied to whichever cash box Globales reports as open at this
                // moment.
                val idCaja = Globales.obtenerCajaAbierta(this@NFCAdminToolsActivity)

                val nuevoMovimiento = Movcaja(
                    idmovcaja = UUID.randomUUID().toString(),
                    idempresa = localPOS.idEmpresa,
                    idcaja = idCaja,
                    idpv = localPOS.idPV,
                    fecha = Globales.nowString(),
                    monto = 0.0,  // Reset no tiene monto
                    tipo = "Reset NFC",
                    detalle = null,
                    nrodocbase = "Formateo de tarjeta NFC",
                    paraconsumo = "T",
                    recalculado = "F",
                    toggleFields = "NFC:$tagUid|RESET",  // Guardar UID y flag de reset
                    creadopor = localPOS.usuario.split("@").firstOrNull() ?: "admin",
                    fchcreado = Globales.nowString()
                )

                movcajaDao.insertarMovcaja(nuevoMovimiento)
                Log.d("NFC-AdminTools", "✓ Reset registrado en movcaja para UID: $tagUid")

            } catch (e: Exception) {
                Log.e("NFC-AdminTools", "Error registrando reset en movcaja", e)
            }
        }
    }

    /**
     * Resetear estado para permitir lectura de nueva tarjeta
     */
    private fun resetearEstado() {
        // Every mode flag and saved diagnosis is cleared so that a pending format, repair,
        // checksum or bulk action is never applied to the next card.
        ultimaLectura = null
        procesandoTag = false
        permitirDeteccion = true  // Permitir nueva detección
        modoFormateo = false  // Limpiar flag de formateo
        modoReparacion = false  // Limpiar flag de reparación
        diagnosticoParaReparar = null
        modoRepararChecksum = false
        diagnosticoParaChecksum = null
        modoFormateoBulk = false
        // The bulk format count starts again from zero for the next session.
        contadorFormateadosBulk = 0
        esperandoConfirmacionSaldo = false
        uidPendienteConfirmacion = null
        // Zero means no balance confirmation is pending.
        saldoPendienteConfirmacion = 0

        // Liberar ToneGenerator si existe
        toneGenerator?.release()
        // The generator is released here, so a new one has to be created before another tone can
        // play.
        toneGenerator = null

        // Ocultar botones
        binding.cardDiagnostico.visibility = View.GONE
        binding.cardAcciones.visibility = View.GONE

        // Mostrar estado de espera
        actualizarEstado("Acerca la tarjeta para diagnostico...", EstadoUI.ESPERANDO)

        // Reconectar NFC sin resetear el binding
        if (isNewlandDevice) {
            // On Newland devices, re-checking for a tag is enough. The binding is left untouched.
            verificarTagNewland()
        } else if (isCloverDevice) {
            Log.d("NFC-AdminTools", "Reconectando servicio Clover NFC...")
            // Polling is cancelled before disconnecting so it never uses a client that is being
            // torn down.
            pollingJob?.cancel()
            mifareClient?.disconnect()
            // The connected flag is cleared before reinitialising, so it only becomes true again
            // once the new connection reports in.
            isCloverServiceConnected = false
            inicializarCloverNFC()
        }
    }

    /**
     * Actualizar UI de estado
     */
    private fun actualizarEstado(
        mensaje: String,
        estado: EstadoUI
    ) {
        // This method is called from IO coroutines and reader callbacks, and views may only be
        // touched on the UI thread.
        runOnUiThread {
            binding.tvEstado.text = mensaje

            // Actualizar icono y color según estado
            when (estado) {
                EstadoUI.ESPERANDO -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_nfc)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, android.R.color.darker_gray)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_grey_200))
                }
                // PROCESANDO hides the icon rather than changing it, so the previous icon and tint
                // stay hidden underneath the progress bar.
                EstadoUI.PROCESANDO -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.ivEstado.visibility = View.GONE
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_blue_50))
                }
                EstadoUI.EXITO -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_check_circle)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md_green_500)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_green_50))
                }
                EstadoUI.ERROR -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_error)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md_red_500)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_red_50))
                }
                EstadoUI.ADVERTENCIA -> {
                    binding.progressBar.visibility = View.GONE
                    binding.ivEstado.visibility = View.VISIBLE
                    binding.ivEstado.setImageResource(R.drawable.ic_warning)
                    binding.ivEstado.imageTintList = ContextCompat.getColorStateList(this, R.color.md_orange_500)
                    binding.cardEstado.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_orange_50))
                }
            }

        }
    }
}
