package com.rallenix.posberry.nfc

import android.app.AlertDialog
import android.nfc.Tag
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS

class ConfirmarStandardCashlessActivity : BaseActivity() {

    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    private var enModoRecuperacion: Boolean = false
    private var isProcessing: Boolean = false
    private lateinit var nfcHelper: NFCHelper
    private var retryCount: Int = 0
    private var saldoOriginalCentavos: Int = 0
    private var saldoEsperadoCentavos: Int = 0
    private lateinit var tvMensaje: TextView
    private var writeCounterGuardado: Int = 0

    // Manejador principal para posting en el hilo UI desde callbacks de NFC
    private val mainHandler = Handler(Looper.getMainLooper())

    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    /** Reescribe solo la firma del tag con el nuevo writeCounter.
     *  Usa writeAllAtomic para mantener la seguridad del ciclo de escritura.
     *  Caso de recuperación: el saldo fue escrito pero la firma no.
     */
    @Deprecated("Usar completarEscrituraParcial()", ReplaceWith("completarEscrituraParcial(tag, rawState)"))
    private fun reescribirFirma(tag: Tag, tagData: NFCHelper.NFCTagData) {
        Log.d("Cashless-Confirmar", "📝 Reescribiendo solo firma...")
        mainHandler.post { tvMensaje.text = "Completando operación..." }

        val atomicData = crearAtomicWriteData(tagData, tagData.saldo)
        val result = nfcHelper.writeAllAtomic(atomicData)
        when (result) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "✓✓✓ FIRMA REESCRITA EXITOSAMENTE ✓✓✓")
                finalizarRecuperacionExitosa(tagData)
            }
            is NFCHelper.AtomicWriteResult.TagLost -> {
                entrarModoRecuperacion("Tag perdido al reescribir firma")
            }
            else -> {
                Log.w("Cashless-Confirmar", "⚠️ reescribirFirma falló: $result")
                // Cualquier otro error indica que la firma no se escribió correctamente.
                // Reintentar evita dejar la tarjeta con saldo nuevo pero sin firma válida.
                Log.w("Cashless-Confirmar", "→ Reintentando para evitar tarjeta con firma inválida")
                entrarModoRecuperacion("Error reescribiendo firma - reintentando")
            }
        }
    }

    /** Finaliza la recuperación exitosamente */
    private fun finalizarRecuperacionExitosa(tagData: NFCHelper.NFCTagData) {
        Log.d("Cashless-Confirmar", "✓✓✓ RECUPERACIÓN COMPLETADA CON ÉXITO ✓✓✓")
        
        // Guardar writeCounter actualizado
        tagData.writeCounter?.let {
            writeCounterGuardado = it
            Log.d("Cashless-Confirmar", "📌 WriteCounter guardado (recuperación): $writeCounterGuardado")
        }
        
        enModoRecuperacion = false
        retryCount = 0
        atomicWriteData = null
        isProcessing = false
        
        val anterior = saldoOriginalCentavos / 100.0
        val nuevo = saldoEsperadoCentavos / 100.0
        
        mainHandler.post {
            mostrarExito(anterior, nuevo, tagData.uid)
        }
    }

    /** Calcula el checksum del saldo combinado con la sal del UID */
    private fun calcularChecksum(saldoCentavos: Int, uid: String): Int {
        val salt = MifareKeyManager.generateSaltForUID(uid)
        val dataString = "$saldoCentavos:$salt"
        var hash = 0
        for (char in dataString) {
            hash = ((hash shl 5) - hash) + char.code
            hash = hash and hash
        }
        return saldoCentavos * 31 xor hash
    }

    /**
     * Crea el objeto AtomicWriteData con los datos necesarios para
     * escribir todos los bloques de forma atómica y segura
     * 
     * Formato V2: Incluye campos de multi-saldo (saldoCortesia, costoTarjetaPagado, etc.)
     * 
     * @param tagData Datos actuales de la tarjeta
     * @param nuevoSaldoCentavos Nuevo saldo normal en centavos
     * @param nuevoBalance (Opcional) Nuevo balance con campos separados para multi-saldo
     */
    private fun crearAtomicWriteData(
        tagData: NFCHelper.NFCTagData,
        nuevoSaldoCentavos: Int,
        nuevoBalance: NFCHelper.NFCBalanceData? = null
    ): NFCHelper.AtomicWriteData {
        val idEmpresa = LocalPOS.getLocalPOS().idEmpresa.let { 
            if (it.length > 16) it.substring(0, 16) else it
        }
        val currentWriteCounter = tagData.writeCounter ?: 0
        val nextWriteCounter = currentWriteCounter + 1
        
        // Usar balance provisto o reconstruir desde tagData
        val currentBalance = tagData.balanceData
        val balanceToWrite = nuevoBalance?.copy(
            tarjetaCobrada = !tagData.isVirgin
        ) ?: NFCHelper.NFCBalanceData(
            saldoNormal = nuevoSaldoCentavos,
            saldoCortesia = currentBalance?.saldoCortesia ?: 0,
            costoTarjetaPagado = currentBalance?.costoTarjetaPagado ?: 0,
            // Si NO es virgen, la tarjeta ya fue cobrada
            tarjetaCobrada = !tagData.isVirgin,
            tarjetaBonificada = currentBalance?.tarjetaBonificada ?: false
        )
        
        // Calcular checksum con el saldo disponible
        val checksum = calcularChecksum(balanceToWrite.saldoDisponible, tagData.uid)
        
        // ✅ Calcular la firma con formato V2 (multi-saldo)
        val empresaSecret = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)
        val nuevaFirma = NfcSecurityManager.calculateSignatureMultiBalance(
            uid = tagData.uid,
            balanceData = balanceToWrite,
            writeCounter = nextWriteCounter,
            idEmpresa = idEmpresa,
            empresaSecretKey = empresaSecret
        )
        
        Log.d("Cashless-Confirmar", "📦 AtomicWriteData creado (V2 multi-saldo):")
        Log.d("Cashless-Confirmar", "   UID: ${tagData.uid}")
        Log.d("Cashless-Confirmar", "   SaldoNormal: $nuevoSaldoCentavos centavos")
        Log.d("Cashless-Confirmar", "   SaldoCortesia: ${balanceToWrite.saldoCortesia}")
        Log.d("Cashless-Confirmar", "   CostoTarjeta: ${balanceToWrite.costoTarjetaPagado}")
        Log.d("Cashless-Confirmar", "   SaldoDisponible: ${balanceToWrite.saldoDisponible} centavos (usado para checksum)")
        Log.d("Cashless-Confirmar", "   Checksum: $checksum")
        Log.d("Cashless-Confirmar", "   WriteCounter: $nextWriteCounter")
        Log.d("Cashless-Confirmar", "   idEmpresa: $idEmpresa")
        Log.d("Cashless-Confirmar", "   FormatVersion: MULTI_SALDO (V2)")
        
        val newAtomicWriteData = NFCHelper.AtomicWriteData(
            uid = tagData.uid,
            protocol = tagData.protocol,
            nuevoSaldo = nuevoSaldoCentavos,
            nuevoChecksum = checksum,
            nuevoWriteCounter = nextWriteCounter,
            nuevaFirma = nuevaFirma,
            idEmpresa = idEmpresa,
            esPrimerUso = false,
            mifareKey = null,
            formatVersion = 2,
            balanceData = balanceToWrite  // Incluir balance en AtomicWriteData
        )
        persistAtomicWriteData(newAtomicWriteData)
        return newAtomicWriteData
    }

    /** 
     * Intenta recuperar una tarjeta corrupta cuando no hay PendingOperation.
     * 
     * FLUJO:
     * 1. Tomar el saldo RAW del rawState (o tagData.saldo si usarSaldoValidado)
     * 2. Usar el writeCounter RAW + 1
     * 3. Validar idEmpresa - comparar con LocalPOS actual
     * 4. Si coincide o no hay idEmpresa en la tarjeta: parchear tarjeta
     * 5. Si NO coincide: mostrar diálogo para que usuario confirme la reparación
     * 
     * @param usarSaldoValidado Si es true y tagData.saldo > 0, usa tagData.saldo
     *                          en lugar del saldo RAW
     */
    private fun intentarRecuperacionSinPendingOp(
        rawState: NFCHelper.RawCardState, 
        tagData: NFCHelper.NFCTagData,
        usarSaldoValidado: Boolean = false
    ) {
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════════════════")
        Log.w("Cashless-Confirmar", "⚠️ INICIANDO RECUPERACIÓN DE TARJETA CORRUPTA SIN PENDING OP")
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════════════════")
        
        // Si el saldo fue validado, usar tagData.saldo; si no, usar el saldo RAW
        val saldoParaRecuperar = if (usarSaldoValidado && tagData.saldo > 0) {
            tagData.saldo  // Valor validado
        } else {
            rawState.saldoRaw  // ⚠️ Fallback: puede estar corrupto
        }
        
        Log.d("Cashless-Confirmar", "📊 Datos para recuperación:")
        Log.d("Cashless-Confirmar", "   SaldoNormal: $saldoParaRecuperar centavos")
        Log.d("Cashless-Confirmar", "   SaldoCortesia RAW: ${rawState.saldoCortesiaRaw ?: 0}")
        Log.d("Cashless-Confirmar", "   CostoTarjeta RAW: ${rawState.costoTarjetaRaw ?: 0}")
        Log.d("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")
        Log.d("Cashless-Confirmar", "   idEmpresa RAW: ${rawState.idEmpresaRaw}")
        
        // Construir balanceData a partir de los campos RAW
        val balanceDataOriginal = NFCHelper.NFCBalanceData(
            saldoNormal = saldoParaRecuperar,
            saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
            costoTarjetaPagado = rawState.costoTarjetaRaw ?: 0,
            tarjetaCobrada = rawState.isTarjetaCobrada,
            tarjetaBonificada = rawState.isTarjetaBonificada
        )
        
        val writeCounterParaRecuperar = (rawState.writeCounterRaw ?: 0) + 1
        
        // ✅ Validar contra empresa local
        val localPOS = LocalPOS.getLocalPOS()
        val idEmpresaLocal = localPOS.idEmpresa.take(16)
        val idEmpresaTarjeta = rawState.idEmpresaRaw
        
        if (idEmpresaTarjeta != null && idEmpresaTarjeta != idEmpresaLocal) {
            Log.w("Cashless-Confirmar", "⚠️ Tarjeta de otra empresa detectada:")
            Log.w("Cashless-Confirmar", "   idEmpresa tarjeta: $idEmpresaTarjeta")
            Log.w("Cashless-Confirmar", "   idEmpresa actual: $idEmpresaLocal")
            
            // ✅ NO reparar automáticamente - mostrar diálogo para confirmar
            mainHandler.post {
                mostrarDialogoConfirmacionRecuperacion(
                    idEmpresaTarjeta = idEmpresaTarjeta,
                    idEmpresaActual = idEmpresaLocal,
                    saldo = balanceDataOriginal.saldoDisponible,
                    rawState = rawState,
                    tagData = tagData,
                    balanceData = balanceDataOriginal,
                    writeCounter = writeCounterParaRecuperar
                )
            }
            return
        }
        
        // ✅ Si idEmpresa coincide o no hay datos de empresa, proceder con parcheo
        ejecutarRecuperacion(
            rawState = rawState,
            tagData = tagData,
            balanceData = balanceDataOriginal,
            writeCounter = writeCounterParaRecuperar,
            idEmpresa = idEmpresaTarjeta ?: idEmpresaLocal
        )
    }
    
    /**
     * Ejecuta la recuperación de la tarjeta parcheando los datos.
     * Escribe saldo, checksum, signature y writeCounter preservando balanceData.
     */
    private fun ejecutarRecuperacion(
        rawState: NFCHelper.RawCardState,
        tagData: NFCHelper.NFCTagData,
        balanceData: NFCHelper.NFCBalanceData,
        writeCounter: Int,
        idEmpresa: String
    ) {
        // Calcular checksum usando el saldo DISPONIBLE (para multi-saldo)
        val checksumOriginal = calcularChecksum(balanceData.saldoDisponible, rawState.uid)
        
        // Calcular firma multi-saldo (formato V2)
        val empresaSecret = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)
        val firmaOriginal = NfcSecurityManager.calculateSignatureMultiBalance(
            uid = rawState.uid,
            balanceData = balanceData,
            writeCounter = writeCounter,
            idEmpresa = idEmpresa,
            empresaSecretKey = empresaSecret
        )
        
        Log.d("Cashless-Confirmar", "🔧 Datos reconstruidos para recuperación:")
        Log.d("Cashless-Confirmar", "   UID: ${rawState.uid}")
        Log.d("Cashless-Confirmar", "   SaldoNormal: ${balanceData.saldoNormal}")
        Log.d("Cashless-Confirmar", "   SaldoDisponible: ${balanceData.saldoDisponible}")
        Log.d("Cashless-Confirmar", "   Checksum recalculado: $checksumOriginal")
        Log.d("Cashless-Confirmar", "   WriteCounter: $writeCounter")
        Log.d("Cashless-Confirmar", "   idEmpresa: $idEmpresa")
        
        // Construir AtomicWriteData y escribir TODO de forma atómica
        // (saldo + checksum + firma) para evitar estados inconsistentes
        val recuperacionData = NFCHelper.AtomicWriteData(
            uid = rawState.uid,
            protocol = tagData.protocol,
            nuevoSaldo = balanceData.saldoNormal,
            nuevoChecksum = checksumOriginal,
            nuevoWriteCounter = writeCounter,
            nuevaFirma = firmaOriginal,
            idEmpresa = idEmpresa,
            esPrimerUso = false,
            mifareKey = null,
            formatVersion = 2,
            balanceData = balanceData  // Preservar balanceData original
        )
        
        Log.d("Cashless-Confirmar", "📝 Ejecutando writeAllAtomic para recuperación...")
        val writeResult = nfcHelper.writeAllAtomic(recuperacionData)
        
        when (writeResult) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "✓✓✓ RECUPERACIÓN EXITOSA ✓✓✓")
                Log.d("Cashless-Confirmar", "   Tarjeta reparada con saldo: ${balanceData.saldoDisponible / 100.0}")
                
                // Leer tarjeta nuevamente para actualizar el estado
                val tagDataActualizado = nfcHelper.readTag(nfcProtocol, null)
                if (tagDataActualizado != null) {
                    Log.d("Cashless-Confirmar", "   Verificación: saldo leído = ${tagDataActualizado.saldo / 100.0}")
                    mainHandler.post {
                        Toast.makeText(
                            this@ConfirmarStandardCashlessActivity,
                            "✓ Tarjeta reparada - Saldo: $${balanceData.saldoDisponible / 100.0}",
                            Toast.LENGTH_LONG
                        ).show()
                        
                        // Mostrar mensaje de éxito
                        mostrarError("✓ Tarjeta reparada exitosamente\n\nSaldo recuperado: $${balanceData.saldoDisponible / 100.0}\n\nPor favor, acerque la tarjeta nuevamente para completar el cobro.")
                    }
                } else {
                    Log.w("Cashless-Confirmar", "⚠️ No se pudo verificar la tarjeta después de recuperación")
                    mainHandler.post {
                        Toast.makeText(
                            this@ConfirmarStandardCashlessActivity,
                            "Tarjeta reparada - acerque nuevamente",
                            Toast.LENGTH_LONG
                        ).show()
                        
                        mostrarError("✓ Tarjeta reparada\n\nPor favor, acerque la tarjeta nuevamente para completar el cobro.")
                    }
                }
            }
            is NFCHelper.AtomicWriteResult.TagLost -> {
                Log.w("Cashless-Confirmar", "⚠️ Tag perdido durante recuperación")
                mainHandler.post {
                    mostrarError("⚠️ Tarjeta retirada durante reparación\n\nPor favor, mantenga la tarjeta cerca del lector e intente nuevamente.")
                }
            }
            is NFCHelper.AtomicWriteResult.WriteError -> {
                Log.e("Cashless-Confirmar", "❌ Error de escritura en recuperación: ${writeResult.message}")
                mainHandler.post {
                    mostrarError("❌ Error reparando tarjeta\n\nError: ${writeResult.message}\n\nRepare la tarjeta en:\nConfiguración → Dispositivos → Herramientas NFC")
                }
            }
            is NFCHelper.AtomicWriteResult.VerifyError -> {
                Log.e("Cashless-Confirmar", "❌ Error de verificación en recuperación: ${writeResult.message}")
                mainHandler.post {
                    mostrarError("❌ Error verificando reparación\n\n${writeResult.message}\n\nRepare la tarjeta en:\nConfiguración → Dispositivos → Herramientas NFC")
                }
            }
        }
    }
    
    /**
     * Muestra un diálogo de confirmación cuando la tarjeta es de otra empresa.
     * Permite al usuario decidir si desea reparar la tarjeta manteniendo sus datos
     * originales o cancelar la operación.
     */
    private fun mostrarDialogoConfirmacionRecuperacion(
        idEmpresaTarjeta: String,
        idEmpresaActual: String,
        saldo: Int,
        rawState: NFCHelper.RawCardState,
        tagData: NFCHelper.NFCTagData,
        balanceData: NFCHelper.NFCBalanceData,
        writeCounter: Int
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("⚠️ Tarjeta de otra empresa")
        builder.setMessage(
            "Esta tarjeta pertenece a otra empresa:\n\n" +
            "• ID Tarjeta: $idEmpresaTarjeta\n" +
            "• ID Actual: $idEmpresaActual\n\n" +
            "Saldo detectado: $${saldo / 100.0}\n\n" +
            "¿Desea reparar la tarjeta manteniendo los datos originales?"
        )
        
        builder.setPositiveButton("Reparar") { _, _ ->
            ejecutarRecuperacion(
                rawState = rawState,
                tagData = tagData,
                balanceData = balanceData,
                writeCounter = writeCounter,
                idEmpresa = idEmpresaTarjeta
            )
        }
        
        builder.setNegativeButton("Cancelar") { dialog, _ ->
            dialog.dismiss()
            mostrarError("Recuperación cancelada\n\nLa tarjeta pertenece a otra empresa.")
        }
        
        builder.setCancelable(false)
        builder.show()
    }

}
