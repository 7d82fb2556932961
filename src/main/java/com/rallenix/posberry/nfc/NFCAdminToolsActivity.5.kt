package com.rallenix.posberry.nfc

import android.view.View
import androidx.core.content.ContextCompat
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityNfcAdminToolsBinding

class NFCAdminToolsActivity : BaseActivity() {
    // ==================== ESTADOS DE UI ====================

    enum class EstadoUI {
        ESPERANDO, PROCESANDO, EXITO, ERROR, ADVERTENCIA
    }

    // ==================== ESTADO ====================

    private lateinit var binding: ActivityNfcAdminToolsBinding
    private var ultimaLectura: DiagnosticoTarjeta? = null

    // ==================== UI - DIAGNOSTICO ====================

    private fun mostrarDiagnostico(diagnostico: DiagnosticoTarjeta) {
        // Saved before the UI is filled so later actions work on this same reading.
        ultimaLectura = diagnostico

        val localPOS = LocalPOS.getLocalPOS()
        val simbolo = localPOS.ssimbolomoneda ?: "$"
        val decimales = localPOS.icantidaddecimales
        // Amounts are stored in cents and divided by 100.0. With decimales = 2 the pattern is
        // "%,.2f", so 1234567 shows as "12,345.67". Separators follow the default locale.
        val formatoSaldo = "%,.${decimales}f"

        binding.cardDiagnostico.visibility = View.VISIBLE
        binding.cardAcciones.visibility = View.VISIBLE

        // UID y protocolo
        binding.tvUID.text = diagnostico.uid.uppercase()
        binding.tvProtocolo.text = buildString {
            append(when (diagnostico.protocol) {
                NFCHelper.NFCProtocol.M1_CLASSIC -> "M1 Classic"
                NFCHelper.NFCProtocol.M0_ULTRALIGHT -> "M0 Ultralight"
            })
            append(" / ")
            // Versions outside 0..2 fall back to "V" plus the raw number rather than failing.
            append(when (diagnostico.formatVersion.toInt()) {
                0 -> "V0 Legacy"
                1 -> "V1"
                2 -> "V2 Multi-Saldo"
                else -> "V${diagnostico.formatVersion}"
            })
        }

        // Saldos
        val saldoNormal = String.format(formatoSaldo, diagnostico.saldoNormal / 100.0)
        binding.tvSaldoNormal.text = "$simbolo $saldoNormal"

        val saldoCortesia = String.format(formatoSaldo, diagnostico.saldoCortesia / 100.0)
        binding.tvSaldoCortesia.text = "$simbolo $saldoCortesia"

        val costoTarjeta = String.format(formatoSaldo, diagnostico.costoTarjeta / 100.0)
        binding.tvCostoTarjeta.text = "$simbolo $costoTarjeta"

        val saldoDisponible = String.format(formatoSaldo, diagnostico.saldoDisponible / 100.0)
        binding.tvSaldoDisponible.text = "$simbolo $saldoDisponible"

        // Counter
        val wcTarjeta = diagnostico.writeCounterTarjeta
        val wcSistema = diagnostico.writeCounterMovcaja
        val counterText = "$wcTarjeta / ${wcSistema?.toString() ?: "?"}"
        binding.tvWriteCounter.text = counterText

        // Color del counter
        val counterOk = wcSistema == null || wcTarjeta >= wcSistema
        setStatusIcon(binding.ivCounterStatus, counterOk)

        // Checksum
        binding.tvChecksum.text = if (diagnostico.checksumValido) "Valido" else "Invalido"
        setStatusIcon(binding.ivChecksumStatus, diagnostico.checksumValido)

        // Firma
        binding.tvFirma.text = if (diagnostico.firmaValida) "Valida" else "Invalida"
        setStatusIcon(binding.ivFirmaStatus, diagnostico.firmaValida)

        // Empresa
        val empresaTarjeta = diagnostico.idEmpresaTarjeta?.take(12) ?: "(ninguna)"
        binding.tvEmpresa.text = empresaTarjeta
        // A card with no company never matches, even when the system company is also null.
        val empresaOk = diagnostico.idEmpresaTarjeta != null &&
                        diagnostico.idEmpresaTarjeta.equals(diagnostico.idEmpresaSistema, true)
        setStatusIcon(binding.ivEmpresaStatus, empresaOk)

        // Chip de estado global
        val (textoChip, colorChip) = when (diagnostico.estadoGlobal) {
            SecurityValidationResult.VALIDA -> Pair("VALIDA", R.color.md_green_500)
            SecurityValidationResult.OTRA_EMPRESA -> Pair("OTRA EMPRESA", R.color.md_orange_500)
            SecurityValidationResult.FIRMA_INVALIDA_CLONADA -> Pair("FIRMA INVALIDA", R.color.md_red_500)
            SecurityValidationResult.CONTADOR_SOSPECHOSO -> Pair("COUNTER ROLLBACK", R.color.md_red_500)
            SecurityValidationResult.DATOS_INCOMPLETOS -> Pair("DATOS INCOMPLETOS", R.color.md_orange_500)
            SecurityValidationResult.TARJETA_VIRGEN -> Pair("TARJETA VIRGEN", R.color.md_blue_500)
        }
        binding.chipEstadoGlobal.text = textoChip
        binding.chipEstadoGlobal.setChipBackgroundColor(
            ContextCompat.getColorStateList(this, colorChip)
        )

        // Mostrar/ocultar acciones de reparación según el diagnóstico
        val mostrarFirma = !diagnostico.firmaValida && diagnostico.saldoNormal > 0
        // This must stay the exact inverse of counterOk, so the sync button appears only when the
        // icon is red.
        val mostrarCounter = wcSistema != null && wcTarjeta < wcSistema
        val mostrarChecksum = !diagnostico.checksumValido && diagnostico.saldoNormal >= 0
        val mostrarEmpresa = diagnostico.estadoGlobal == SecurityValidationResult.OTRA_EMPRESA

        binding.btnRepararFirma.visibility = if (mostrarFirma) View.VISIBLE else View.GONE
        // Enabled state follows visibility, so a hidden repair button is also disabled.
        binding.btnRepararFirma.isEnabled = mostrarFirma

        binding.btnSyncCounter.visibility = if (mostrarCounter) View.VISIBLE else View.GONE
        binding.btnSyncCounter.isEnabled = mostrarCounter

        binding.btnRepararChecksum.visibility = if (mostrarChecksum) View.VISIBLE else View.GONE
        binding.btnRepararChecksum.isEnabled = mostrarChecksum

        binding.btnRepararEmpresa.visibility = if (mostrarEmpresa) View.VISIBLE else View.GONE
        binding.btnRepararEmpresa.isEnabled = mostrarEmpresa

        // Botón de nueva lectura
        binding.btnNuevaLectura.text = "Nueva lectura"
        binding.btnNuevaLectura.visibility = View.VISIBLE

        // Historial y formateo siempre visibles después de una lectura
        binding.btnHistorial.visibility = View.VISIBLE
        binding.btnFormatear.visibility = View.VISIBLE

        // Mensaje
        val mensaje = buildString {
            append("Diagnostico completo\n\n")
            append(when (diagnostico.estadoGlobal) {
                SecurityValidationResult.VALIDA -> "Tarjeta valida"
                SecurityValidationResult.OTRA_EMPRESA -> "Tarjeta de otra empresa"
                SecurityValidationResult.FIRMA_INVALIDA_CLONADA -> "Firma invalida - Posible clon"
                SecurityValidationResult.CONTADOR_SOSPECHOSO -> "Counter rollback detectado"
                SecurityValidationResult.DATOS_INCOMPLETOS -> "Datos incompletos"
                SecurityValidationResult.TARJETA_VIRGEN -> "Tarjeta sin inicializar"
            })
        }
        // A blank card is not a fault, so it returns to the waiting state instead of a warning.
        val estadoUI = when (diagnostico.estadoGlobal) {
            SecurityValidationResult.VALIDA -> EstadoUI.EXITO
            SecurityValidationResult.TARJETA_VIRGEN -> EstadoUI.ESPERANDO
            else -> EstadoUI.ADVERTENCIA
        }
        actualizarEstado(mensaje, estadoUI)
    }

    private fun setStatusIcon(imageView: android.widget.ImageView, ok: Boolean) {
        if (ok) {
            imageView.setImageResource(R.drawable.ic_check_circle)
            imageView.imageTintList = ContextCompat.getColorStateList(this, R.color.md_green_500)
        } else {
            imageView.setImageResource(R.drawable.ic_error)
            imageView.imageTintList = ContextCompat.getColorStateList(this, R.color.md_red_500)
        }
    }
}
