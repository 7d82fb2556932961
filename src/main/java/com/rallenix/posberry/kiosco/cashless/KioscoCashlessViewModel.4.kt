package com.rallenix.posberry.kiosco.cashless

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.nfc.NFCHelper
import com.rallenix.posberry.nfc.NfcSecurityManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

class KioscoCashlessViewModel : ViewModel(), NFCHelper.NFCListener {

    companion object {
        private const val TAG = "KioscoCashlessVM"
    }

    private var nfcHelper: NFCHelper? = null
    private var appContext: Context? = null
    private var ultimoTagData: NFCHelper.NFCTagData? = null
    private var nfcConnectionJob: Job? = null

    // Reintentos de la lectura inicial de la tarjeta
    private var reintentosLecturaInicial: Int = 0

    private val _state = MutableStateFlow<KioscoCashlessState>(KioscoCashlessState.EsperandoTarjeta)

    private var tipoCargaPendiente: TipoCarga? = null
    private var saldoInicialTarjeta: Double = 0.0
    private var uidTarjetaActual: String? = null
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null
    var costoTarjeta: Int = 0  // Costo duro de emisión de la tarjeta (centavos)
        private set

    // Flag y balance pre-calculado - SOLO se calcula la primera vez
    private var escribiendoBalance = false
    private var nuevoBalanceCalculado: NFCHelper.NFCBalanceData? = null

    // Historial de movimientos de la tarjeta actual
    private var historialTarjetaActual: List<MovimientoNFC> = emptyList()

    // ═══════════════════════════════════════════════════════════════
    // DETECCIÓN DE TARJETA - LÓGICA UNIFICADA
    // ═══════════════════════════════════════════════════════════════

    /**
     * Procesa el tag NFC leído y actualiza el estado según el contexto.
     *
     * Casos manejados:
     * A) EsperandoTarjeta / LeyendoTarjeta -> validar la tarjeta y mostrar TarjetaLeida
     * B) CargandoEnTarjeta / EscribiendoTarjetaNoCancelable -> escribir el balance calculado
     */
    private fun procesarTagLeido(tagData: NFCHelper.NFCTagData) {
        // Resetear contador de reintentos al leer exitosamente
        reintentosLecturaInicial = 0
        val estadoActual = _state.value
        Log.d(TAG, "Procesando tag: UID=${tagData.uid}, Saldo=${tagData.saldo}, Estado=${estadoActual::class.simpleName}")

        // Log de balance multi-saldo si está disponible
        val balance = tagData.balanceData
        if (balance != null) {
            Log.d(TAG, "  Multi-saldo v2: normal=${balance.saldoNormal}, cortesia=${balance.saldoCortesia}, costoTarjeta=${balance.costoTarjetaPagado}")
            Log.d(TAG, "  Flags: cobrada=${balance.tarjetaCobrada}, bonificada=${balance.tarjetaBonificada}")
        } else {
            Log.d(TAG, "  Formato legacy (saldo único)")
        }

        when (estadoActual) {
            // ═══════════════════════════════════════════════════════════════
            // ESTADOS DE DETECCIÓN DE TARJETA
            // Validación de empresa, firma y anti-clone al leer la tarjeta.
            // ═══════════════════════════════════════════════════════════════
            // Estado esperando tarjeta (inicio)
            is KioscoCashlessState.EsperandoTarjeta,
            is KioscoCashlessState.LeyendoTarjeta -> {
                val idEmpresaLocal = LocalPOS.getLocalPOS().idEmpresa
                // Truncar idEmpresa local igual que al escribir
                // (la tarjeta guarda máximo 16 caracteres)
                val idEmpresaLocalTruncado = if (idEmpresaLocal.length > 16) {
                    idEmpresaLocal.substring(0, 16)
                } else {
                    idEmpresaLocal
                }

                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 0: DETECTAR TARJETA RESETEADA
                // Una tarjeta reseteada tiene saldo=0 (o -1) y sin idEmpresa
                // Estas deben re-cargarse como si fueran nuevas y se les cobra el costo
                // ═══════════════════════════════════════════════════════════
                val tarjetaResetada = tagData.idEmpresa.isNullOrBlank() &&
                    (tagData.saldo == 0 || tagData.saldo == -1) &&
                    tagData.balanceData == null

                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 1: VERIFICAR QUE TARJETA PERTENEZCA A ESTA EMPRESA
                // Comparación case-insensitive para evitar problemas de mayúsculas
                // Solo aplicar si la tarjeta NO está reseteada
                // ═══════════════════════════════════════════════════════════
                if (!tarjetaResetada) {
                    if (tagData.idEmpresa.isNullOrBlank()) {
                        Log.e(TAG, "❌ SEGURIDAD: Tarjeta SIN idEmpresa (tarjeta corrupta o incompatible)")
                        _state.value = KioscoCashlessState.ErrorGeneral(
                            "Tarjeta no válida para este sistema",
                            puedeReintentar = false
                        )
                        deshabilitarNFC()
                        return
                    }

                    if (!tagData.idEmpresa.equals(idEmpresaLocalTruncado, ignoreCase = true)) {
                        Log.e(TAG, "❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                        Log.e(TAG, "   Empresa de la tarjeta: ${tagData.idEmpresa}")
                        Log.e(TAG, "   Empresa actual (truncado): $idEmpresaLocalTruncado")
                        _state.value = KioscoCashlessState.ErrorGeneral(
                            "Esta tarjeta pertenece a otra empresa y no puede ser utilizada en este punto de venta",
                            puedeReintentar = false
                        )
                        deshabilitarNFC()
                        return
                    }

                    Log.d(TAG, "✅ Validación idEmpresa OK: ${tagData.idEmpresa}")
                }

                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 1.5: VERIFICAR FIRMA HMAC
                // Si la firma NO es válida, la tarjeta fue manipulada o clonada
                // Solo validar si la tarjeta ya está inicializada
                // ═══════════════════════════════════════════════════════════
                val signature = tagData.signature
                val writeCounter = tagData.writeCounter

                if (!tarjetaResetada && (signature == null || writeCounter == null)) {
                    Log.e(TAG, "❌ SEGURIDAD: Tarjeta sin firma HMAC o sin contador de escritura")
                    _state.value = KioscoCashlessState.ErrorGeneral(
                        "⚠️ TARJETA BLOQUEADA\n\nEsta tarjeta no puede utilizarse.\n\nContacte al administrador.",
                        puedeReintentar = false
                    )
                    deshabilitarNFC()
                    return
                }

                if (!tarjetaResetada && signature != null && writeCounter != null && tagData.idEmpresa != null) {
                    Log.d(TAG, "🔐 Validando firma HMAC de la tarjeta...")
                    Log.d(TAG, "   UID: ${tagData.uid}")
                    Log.d(TAG, "   WriteCounter: $writeCounter")
                    Log.d(TAG, "   idEmpresa: ${tagData.idEmpresa}")

                    val empresaSecretKey = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa)

                    // Usar la función correcta según el formato de la tarjeta
                    val firmaEsValida = if (balance != null) {
                        NfcSecurityManager.validateSignatureMultiBalance(
                            uid = tagData.uid,
                            balanceData = balance,
                            writeCounter = writeCounter,
                            idEmpresa = tagData.idEmpresa,
                            signature = signature,
                            secretKey = empresaSecretKey
                        )
                    } else {
                        NfcSecurityManager.validateSignature(
                            uid = tagData.uid,
                            saldo = tagData.saldo,
                            writeCounter = writeCounter,
                            idEmpresa = tagData.idEmpresa,
                            signature = signature,
                            secretKey = empresaSecretKey
                        )
                    }

                    if (!firmaEsValida) {
                        Log.e(TAG, "❌ SEGURIDAD: Firma HMAC INVÁLIDA - posible tarjeta clonada o manipulada")
                        _state.value = KioscoCashlessState.ErrorGeneral(
                            "⚠️ TARJETA BLOQUEADA\n\nEsta tarjeta no puede utilizarse.\n\nContacte al administrador.",
                            puedeReintentar = false
                        )
                        deshabilitarNFC()
                        return
                    }

                    Log.d(TAG, "✅ Firma HMAC válida - tarjeta auténtica")
                }
                // ═══════════════════════════════════════════════════════════
                // VALIDACIÓN 1.6: DETECCIÓN DE CLONACIÓN (ANTI-CLONE)
                // Compara writeCounter de la tarjeta con último de movcaja
                // Si la tarjeta tiene contador menor → ROLLBACK detectado
                // CONFIGURABLE: Se puede desactivar en settings
                // ═══════════════════════════════════════════════════════════
                // Verificar si el control anti-clonación está activo
                val appCtx = appContext
                val prefs = appCtx?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                val antiCloneEnabled = prefs?.getBoolean("cashless_anticlone_enabled", true) ?: true

                if (antiCloneEnabled && tagData.writeCounter != null && !tarjetaResetada) {
                    val validationResult = runBlocking {
                        validarContadorConMovcaja(tagData.uid, idEmpresaLocal, tagData.writeCounter!!)
                    }

                    when (validationResult) {
                        is CounterValidation.Rollback -> {
                            Log.e(TAG, "❌ TARJETA CLONADA DETECTADA")
                            Log.e(TAG, "   Último contador en movcaja: ${validationResult.lastCounter}")
                            Log.e(TAG, "   Contador en tarjeta: ${validationResult.newCounter}")
                            _state.value = KioscoCashlessState.ErrorGeneral(
                                "⚠️ TARJETA BLOQUEADA\n\nEsta tarjeta no puede utilizarse.\n\nContacte al administrador.",
                                puedeReintentar = false
                            )
                            deshabilitarNFC()
                            return
                        }
                        is CounterValidation.Error -> {
                            Log.w(TAG, "⚠️ Error en validación de contador: ${validationResult.message}")
                            // Continuar sin bloquear
                        }
                        else -> {
                            Log.d(TAG, "✅ Validación anti-clonación: OK")
                        }
                    }
                } else if (!antiCloneEnabled) {
                    Log.w(TAG, "⚠️ Control anti-clonación DESACTIVADO por configuración")
                }

                // Guardar datos de la tarjeta para la escritura posterior
                ultimoTagData = tagData
                uidTarjetaActual = tagData.uid
                balanceDataActual = tagData.balanceData

                // Calcular saldo disponible AHORA para usarlo consistentemente
                saldoInicialTarjeta = (balance?.saldoDisponible ?: tagData.saldo) / 100.0

                // Calcular si es primera carga (tarjeta nunca cobrada o reseteada)
                val esPrimeraCarga = (balance?.tarjetaCobrada != true) || tarjetaResetada

                // Cargar historial de la tarjeta
                viewModelScope.launch {
                    historialTarjetaActual = cargarHistorialMovimientos(tagData.uid)
                    Log.d(TAG, "📋 Historial cargado: ${historialTarjetaActual.size} movimientos (scroll infinito)")

                    // LÓGICA UNIFICADA: Siempre transicionar a TarjetaLeida

                    // Pasar el balanceData para mostrar correctamente los saldos
                    _state.value = KioscoCashlessState.TarjetaLeida(
                        uid = tagData.uid,
                        saldoDisponible = saldoInicialTarjeta,
                        historialMovimientos = historialTarjetaActual,
                        balanceData = balance,  // Pasar el balance para mostrar normal separado
                        esPrimeraCarga = esPrimeraCarga,
                        costoTarjeta = if (esPrimeraCarga) costoTarjeta else 0
                    )

                    if (esPrimeraCarga && costoTarjeta > 0) {
                        Log.d(TAG, "✅ Tarjeta nueva: requiere carga mínima de ${costoTarjeta / 100.0} (costo tarjeta)")
                    }

                    Log.d(TAG, "✅ Tarjeta leída: UID=${tagData.uid}, SaldoDisponible=$saldoInicialTarjeta")
                }

                deshabilitarNFC()
            }

            // ═══════════════════════════════════════════════════════════════
            // ESCRITURA DE BALANCE MULTI-SALDO v2
            //    - El cálculo del nuevo balance SOLO se hace UNA vez
            //    - Los reintentos usan el balance pre-calculado
            //    - Esto evita que la tarjeta se recargue con cada reintento
            // ═══════════════════════════════════════════════════════════════
            is KioscoCashlessState.CargandoEnTarjeta -> {
                // Verificar que la tarjeta es la misma
                if (tagData.uid == estadoActual.uid) {
                    ultimoTagData = tagData

                    // Solo calcular el nuevo balance UNA vez
                    // Los reintentos usarán el balance pre-calculado
                    val balanceACalcular = if (escribiendoBalance && nuevoBalanceCalculado != null) {
                        // REINTENTO: usar balance ya calculado
                        Log.w(TAG, "⚠️ REINTENTO - usando balance pre-calculado para evitar doble carga: $nuevoBalanceCalculado")
                        nuevoBalanceCalculado!!
                    } else {
                        // PRIMERA VEZ: calcular el nuevo balance
                        val montoCentavos = (estadoActual.monto * 100).toInt()

                        // ═══════════════════════════════════════════════════════════════
                        // USAR LA LÓGICA UNIFICADA DE CÁLCULO DE BALANCE
                        // Si no hay balance previo (tarjeta nueva/vacía),
                        //    usar NFCBalanceData() vacío para que la función asigne el
                        //    saldo normal correctamente
                        // ═══════════════════════════════════════════════════════════════
                        val balanceActual = tagData.balanceData ?: NFCHelper.NFCBalanceData()

                        val calculado = calcularNuevoBalance(
                            balanceActual = balanceActual,
                            montoCarga = montoCentavos,
                            tipoCarga = tipoCargaPendiente,
                            costoTarjetaConfig = costoTarjeta,
                        )

                        nuevoBalanceCalculado = calculado
                        escribiendoBalance = true

                        Log.d(TAG, "✓ Balance calculado (primera vez): $nuevoBalanceCalculado")
                        calculado
                    }

                    Log.d(TAG, "Escribiendo nuevo balance: $balanceACalcular (intento ${estadoActual.intento})")

                    val success = nfcHelper?.writeBalanceData(
                        protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                        balanceData = balanceACalcular,
                        writeBlocks = null,
                        disableConnectionManagement = false
                    ) == true

                    if (success) {
                        // Verificar el saldo escrito
                        val saldoEscrito = balanceACalcular.saldoDisponible
                        val saldoAntesCentavos = (saldoInicialTarjeta * 100).toInt()

                        // Validar que el saldo aumentó (en CARGA siempre)
                        if (saldoEscrito < saldoAntesCentavos) {
                            Log.e(TAG, "❌ ALERTA: Saldo escrito ($saldoEscrito) es menor que inicial ($saldoAntesCentavos)")
                            Log.e(TAG, "   Esto NO debería pasar en una CARGA. Posible error de escritura.")
                        }

                        Log.d(TAG, "✅ Escritura exitosa verificada:")
                        Log.d(TAG, "   Saldo anterior: $saldoAntesCentavos centavos")
                        Log.d(TAG, "   Saldo nuevo: $saldoEscrito centavos")
                        Log.d(TAG, "   Diferencia (carga): ${saldoEscrito - saldoAntesCentavos} centavos")

                        // Guardar el balance actual para la siguiente operación
                        balanceDataActual = balanceACalcular
                        procesarEscrituraExitosa()
                    } else {
                        Log.e(TAG, "❌ Error en escritura - writeBalanceData retornó false")
                        procesarErrorEscritura("No se pudo escribir en la tarjeta")
                    }
                } else {
                    viewModelScope.launch {
                        _state.value = KioscoCashlessState.ErrorCargaTarjeta(
                            uid = estadoActual.uid,
                            monto = estadoActual.monto,
                            referenciaPago = estadoActual.referenciaPago,
                            mensaje = KioscoTranslationManager.getCashless().tarjetaIncorrecta,
                            intento = estadoActual.intento
                        )
                    }
                }
            }

            // ═══════════════════════════════════════════════════════════════
            // ESCRITURA NO CANCELABLE - REINTENTO INFINITO
            // ═══════════════════════════════════════════════════════════════
            is KioscoCashlessState.EscribiendoTarjetaNoCancelable -> {
                if (tagData.uid == estadoActual.uid) {
                    ultimoTagData = tagData

                    // Usar balance pre-calculado o calcular uno nuevo
                    val balanceACalcular = if (escribiendoBalance && nuevoBalanceCalculado != null) {
                        Log.w(TAG, "🔒 REINTENTO NO CANCELABLE - usando balance pre-calculado: $nuevoBalanceCalculado")
                        nuevoBalanceCalculado!!
                    } else {
                        val montoCentavos = (estadoActual.monto * 100).toInt()

                        val baseBalance = tagData.balanceData ?: NFCHelper.NFCBalanceData()

                        val calculado = calcularNuevoBalance(
                            balanceActual = baseBalance,
                            montoCarga = montoCentavos,
                            tipoCarga = tipoCargaPendiente,
                            costoTarjetaConfig = costoTarjeta,
                        )

                        nuevoBalanceCalculado = calculado
                        escribiendoBalance = true
                        Log.d(TAG, "🔒 Balance calculado (NO CANCELABLE): $calculado")
                        calculado
                    }

                    Log.d(TAG, "🔒 Escribiendo nuevo balance (NO CANCELABLE): $balanceACalcular (intento ${estadoActual.intento})")

                    val success = nfcHelper?.writeBalanceData(
                        protocol = NFCHelper.NFCProtocol.M1_CLASSIC,
                        balanceData = balanceACalcular,
                        writeBlocks = null,
                        disableConnectionManagement = false
                    ) == true

                    if (success) {
                        val saldoEscrito = balanceACalcular.saldoDisponible
                        val saldoAntesCentavos = (saldoInicialTarjeta * 100).toInt()

                        if (saldoEscrito < saldoAntesCentavos) {
                            Log.e(TAG, "🔒 ALERTA: Saldo escrito ($saldoEscrito) es menor que inicial ($saldoAntesCentavos)")
                        }

                        Log.d(TAG, "🔒 ✅ Escritura exitosa (NO CANCELABLE):")
                        Log.d(TAG, "   Saldo anterior: $saldoAntesCentavos centavos")
                        Log.d(TAG, "   Saldo nuevo: $saldoEscrito centavos")

                        nfcConnectionJob?.cancel()
                        balanceDataActual = balanceACalcular
                        procesarEscrituraExitosa()
                    } else {
                        // Reintento infinito
                        Log.e(TAG, "🔒 ❌ Error en escritura NO CANCELABLE (intento ${estadoActual.intento}) - reabriendo lector...")
                        val nuevoIntento = estadoActual.intento + 1
                        _state.value = estadoActual.copy(intento = nuevoIntento)
                        iniciarReintentoInfinitoNFC()
                    }
                } else {
                    Log.w(TAG, "🔒 Tarjeta incorrecta en estado NO CANCELABLE (UID=${tagData.uid}, esperado=${estadoActual.uid}) - reabriendo lector...")
                    val nuevoIntento = estadoActual.intento + 1
                    val mensaje = KioscoTranslationManager.getCashless().tarjetaIncorrecta
                    _state.value = estadoActual.copy(
                        intento = nuevoIntento,
                        mensaje = mensaje,
                        uidTarjetaIncorrecta = tagData.uid
                    )
                    // Reintento infinito - siempre reabrir el lector
                    iniciarReintentoInfinitoNFC()
                }
            }

            else -> {
                // Estado no relevante
                Log.d(TAG, "Tag ignorado, estado actual: ${estadoActual::class.simpleName}")
            }
        }
    }
}
