package com.rallenix.posberry.nfc

/**
 * Interfaz principal para todas las operaciones NFC
 */
interface NFCHelper {

    /**
     * Estados posibles del resultado de operaciones NFC
     */
    sealed class NFCResult {
        data class Success(val message: String, val data: Map<String, Any> = emptyMap()) : NFCResult()
        data class Error(val message: String, val exception: Exception? = null) : NFCResult()
        object Timeout : NFCResult()
        object Cancelled : NFCResult()
    }

    /**
     * Protocolos NFC soportados
     */
    enum class NFCProtocol {
        M0_ULTRALIGHT,
        M1_CLASSIC
    }

    /**
     * Información comunicada a través del listener
     */
    interface NFCListener {
        fun onTagDetected(uid: String)
        fun onReadComplete(result: NFCResult, tagData: NFCTagData?)
        fun onWriteComplete(result: NFCResult)
        fun onError(error: String, exception: Exception? = null)
        fun onTimeout()
        fun onCancelled()
    }

    /**
     * Datos leídos de una etiqueta NFC
     * Compatible con formato legacy y nuevo sistema multi-saldo
     */
    data class NFCTagData(
        val uid: String,
        val protocol: NFCProtocol,
        val magicNumber: ByteArray?,
        val saldo: Int, // Saldo en centavos (legacy o saldo neto calculado)
        val checksum: ByteArray?,
        val isVirgin: Boolean,
        val idEmpresa: String? = null,
        val writeCounter: Int? = null,
        val signature: ByteArray? = null,
        /** Datos de balance del nuevo formato (null si es formato legacy) */
        val balanceData: NFCBalanceData? = null,
        /** Versión del formato en la tarjeta (0 = legacy, 1+ = nuevo) */
        val formatVersion: Byte = FormatVersion.LEGACY
    ) {
        /**
         * Calcula el saldo disponible real a partir de los datos de tarjeta.
         * @return saldo disponible en centavos
         */
        val saldoDisponible: Int
            // Legacy cards have no balanceData, so the plain saldo is the available amount.
            get() = balanceData?.saldoDisponible ?: saldo

        /**
         * Obtiene los datos de balance, creando unos desde formato legacy si es necesario.
         * @return NFCBalanceData existente o derivado del saldo legacy
         */
        fun getOrCreateBalanceData(): NFCBalanceData {
            // yaEnUso marks a non-virgin card as charged. The cost stays 0, so saldoDisponible
            // still equals saldo. Example: saldo 2000, not virgin gives cobrada true and
            // disponible 2000.
            return balanceData ?: NFCBalanceData.fromLegacySaldo(saldo, yaEnUso = !isVirgin)
        }

        /**
         * Equality is written by hand so the ByteArray fields compare by content. Two null arrays
         * count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as NFCTagData
            return uid == other.uid &&
                    protocol == other.protocol &&
                    magicNumber.contentEquals(other.magicNumber) &&
                    saldo == other.saldo &&
                    checksum.contentEquals(other.checksum) &&
                    isVirgin == other.isVirgin &&
                    idEmpresa == other.idEmpresa &&
                    writeCounter == other.writeCounter &&
                    signature.contentEquals(other.signature) &&
                    balanceData == other.balanceData &&
                    formatVersion == other.formatVersion
        }

        /**
         * Must hash the same fields as equals. Arrays use contentHashCode, and nulls add 0.
         */
        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + protocol.hashCode()
            result = 31 * result + (magicNumber?.contentHashCode() ?: 0)
            result = 31 * result + saldo
            result = 31 * result + (checksum?.contentHashCode() ?: 0)
            result = 31 * result + isVirgin.hashCode()
            result = 31 * result + (idEmpresa?.hashCode() ?: 0)
            result = 31 * result + (writeCounter ?: 0)
            result = 31 * result + (signature?.contentHashCode() ?: 0)
            result = 31 * result + (balanceData?.hashCode() ?: 0)
            result = 31 * result + formatVersion
            return result
        }
    }

    /**
     * Versiones de formato de tarjeta NFC
     */
    object FormatVersion {
        /** Formato legacy: saldo simple */
        const val LEGACY: Byte = 0
        /** Formato v1: saldo simple pero con estructura NFCBalanceData */
        const val V1: Byte = 1
        /** Formato multi-saldo: con cortesía, costo tarjeta y flags */
        const val MULTI_SALDO: Byte = 2
    }

    /**
     * Datos de balance de una tarjeta RFID.
     * Soporta el nuevo sistema de saldo multi-balance.
     */
    data class NFCBalanceData(
        /** Saldo reembolsable en centavos */
        val saldoNormal: Int = 0,
        /** Saldo de cortesía (válido, no reembolsable) en centavos */
        val saldoCortesia: Int = 0,
        /** Costo pagado por la tarjeta en centavos (para verificar reembolso) */
        val costoTarjetaPagado: Int = 0,
        /** Si el costo de la tarjeta fue cobrado */
        val tarjetaCobrada: Boolean = false,
        /** Si el cliente tiene beneficio de no devolución de tarjeta (bonificación) */
        val tarjetaBonificada: Boolean = false
    ) {
        /** Calcula el saldo total (saldoNormal + saldoCortesia) */
        val saldoTotal: Int
            get() = saldoNormal + saldoCortesia

        /** Calcula el saldo disponible para consumo */
        val saldoDisponible: Int
            get() {
                // The card cost is subtracted only when it was charged and not bonified. Example:
                // normal 5000, cortesia 1000, cost 1500, cobrada, not bonificada gives 4500; with
                // bonificada it gives 6000. The result is not clamped and goes negative when the
                // cost exceeds the total.
                val costoDescontado = if (tarjetaCobrada && !tarjetaBonificada) costoTarjetaPagado else 0
                return saldoNormal + saldoCortesia - costoDescontado
            }

        /** Calcula el saldo reembolsable (solo saldoNormal) */
        val saldoReembolsable: Int
            get() = saldoNormal

        /** Convierte los flags individuales a un byte de flags */
        fun flagsToByte(): Byte {
            // Bit 0 is tarjetaCobrada and bit 1 is tarjetaBonificada. fromFlags, isTarjetaCobrada
            // and isTarjetaBonificada read the same bits, so all four must change together.
            var flags = 0
            if (tarjetaCobrada) flags = flags or 0x01
            if (tarjetaBonificada) flags = flags or 0x02
            return flags.toByte()
        }

        companion object {
            /** Crea NFCBalanceData desde flags individuales */
            fun fromFlags(
                saldoNormal: Int,
                saldoCortesia: Int,
                costoTarjetaPagado: Int,
                flags: Byte
            ): NFCBalanceData {
                // Only bits 0x01 and 0x02 are read; every other bit in the byte is dropped.
                // Example: 0x03 gives both flags true, 0x04 gives both false.
                val flagsValue = flags.toInt() and 0xFF
                return NFCBalanceData(
                    saldoNormal = saldoNormal,
                    saldoCortesia = saldoCortesia,
                    costoTarjetaPagado = costoTarjetaPagado,
                    tarjetaCobrada = (flagsValue and 0x01) != 0,
                    tarjetaBonificada = (flagsValue and 0x02) != 0
                )
            }

            /** Crea NFCBalanceData vacío (tarjeta virgen) */
            fun empty() = NFCBalanceData()

            /** Crea NFCBalanceData desde formato legacy (solo saldo) */
            fun fromLegacySaldo(saldoCentavos: Int, yaEnUso: Boolean) = NFCBalanceData(
                saldoNormal = saldoCentavos,
                saldoCortesia = 0,
                costoTarjetaPagado = 0,
                tarjetaCobrada = yaEnUso, // Si la tarjeta ya está en uso, se asume que fue cobrada
                tarjetaBonificada = false
            )
        }
    }

    /**
     * Estados posibles de una operación de escritura atómica
     */
    sealed class AtomicWriteResult {
        data class Success(val message: String = "OK") : AtomicWriteResult()
        /**
         * canRetry is true on every path of the default writeAllAtomic.
         */
        data class WriteError(val message: String, val canRetry: Boolean = true) : AtomicWriteResult()
        /**
         * saldoActual is the saldo read back during verification, or null when that read failed.
         */
        data class VerifyError(val message: String, val saldoActual: Int? = null) : AtomicWriteResult()
        object TagLost : AtomicWriteResult()
    }

    /**
     * Datos requeridos para escritura atómica
     */
    data class AtomicWriteData(
        val uid: String,
        val protocol: NFCProtocol,
        val nuevoSaldoCentavos: Int,
        val checksum: Int,
        val writeCounter: Int,
        val signature: ByteArray,
        val idEmpresa: String,
        val cambiarClave: Boolean = false,
        val customKey: ByteArray? = null,
        /** Versión del formato de tarjeta (FormatVersion.LEGACY, V1, o MULTI_SALDO) */
        val formatVersion: Byte = FormatVersion.V1,
        /** Datos de balance para el nuevo formato (null = usar nuevoSaldoCentavos como saldoNormal) */
        val balanceData: NFCBalanceData? = null
    ) {
        /**
         * cambiarClave, customKey and formatVersion take no part in equality. Two instances
         * differing only in these compare equal, and hashCode below skips the same fields to stay
         * consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as AtomicWriteData
            return uid == other.uid &&
                    protocol == other.protocol &&
                    nuevoSaldoCentavos == other.nuevoSaldoCentavos &&
                    checksum == other.checksum &&
                    writeCounter == other.writeCounter &&
                    signature.contentEquals(other.signature) &&
                    idEmpresa == other.idEmpresa &&
                    balanceData == other.balanceData
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + protocol.hashCode()
            result = 31 * result + nuevoSaldoCentavos
            result = 31 * result + checksum
            result = 31 * result + writeCounter
            result = 31 * result + signature.contentHashCode()
            result = 31 * result + idEmpresa.hashCode()
            result = 31 * result + (balanceData?.hashCode() ?: 0)
            return result
        }
    }

    // === Métodos principales de la interfaz ===

    /**
     * Inicializa el helper NFC
     */
    fun initialize()

    /**
     * Verifica si el dispositivo tiene NFC
     */
    fun hasNFCSupport(): Boolean

    /**
     * Verifica si el NFC está habilitado
     */
    fun isNFCEnabled(): Boolean

    /**
     * Abre el lector NFC y espera un tag
     */
    fun openReader(
        protocol: NFCProtocol,
        timeoutSeconds: Int,
        listener: NFCListener,
        customKey: ByteArray? = null
    )

    /**
     * Cierra el lector NFC
     */
    fun closeReader()

    /**
     * Escribe datos de saldo en un tag (método legacy)
     */
    fun writeTag(
        protocol: NFCProtocol,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray? = null,
        cambiarClave: Boolean = false
    ): Boolean

    /**
     * Lee datos de un tag NFC
     */
    fun readTag(
        protocol: NFCProtocol,
        customKey: ByteArray? = null,
        skipChecksumValidation: Boolean = false
    ): NFCTagData?

    /**
     * Lee el estado RAW de la tarjeta para análisis de recuperación.
     * No valida checksums, solo lee los bytes crudos.
     *
     * @param protocol Protocolo NFC a usar
     * @param customKey Clave personalizada (opcional)
     * @return RawCardState o null si no se pudo leer el tag
     */
    fun readRawCardState(
        protocol: NFCProtocol,
        customKey: ByteArray? = null
    ): RawCardState? {
        // Implementación por defecto usando readTag con skipChecksumValidation
        val tagData = readTag(protocol, customKey, skipChecksumValidation = true)
        // Returns null when readTag returns null. Checksums shorter than 4 bytes give a null
        // checksumRaw, and extra bytes are ignored. Each byte is masked with 0xFF so a negative
        // byte does not sign-extend over the higher bytes. Example: bytes 78 56 34 12 give
        // 0x12345678.
        return tagData?.let {
            // Checksum almacenado en little-endian en los primeros 4 bytes
            val checksumInt = it.checksum?.takeIf { cs -> cs.size >= 4 }?.let { cs ->
                (cs[0].toInt() and 0xFF) or
                        ((cs[1].toInt() and 0xFF) shl 8) or
                        ((cs[2].toInt() and 0xFF) shl 16) or
                        ((cs[3].toInt() and 0xFF) shl 24)
            }
            // readTag exposes no cortesia, cost, flags or format version, so this default leaves
            // them null. isMultiSaldoFormat is then false and both flag getters are false.
            RawCardState(
                uid = it.uid,
                saldoRaw = it.saldo,
                writeCounterRaw = it.writeCounter,
                checksumRaw = checksumInt,
                signatureRaw = it.signature,
                idEmpresaRaw = it.idEmpresa,
                hasMagic = it.magicNumber != null
            )
        }
    }

    /**
     * Lee solo el saldo de un tag
     */
    fun readSaldoRaw(
        protocol: NFCProtocol,
        customKey: ByteArray? = null
    ): Pair<Int, String>? {
        // readTag gets the default skipChecksumValidation here, unlike readRawCardState, which
        // passes true.
        return readTag(protocol, customKey)?.let { Pair(it.saldo, it.uid) }
    }

    /**
     * Escribe todos los datos en una sola sesión atómica
     */
    fun writeAllAtomic(data: AtomicWriteData): AtomicWriteResult {
        // Implementación por defecto usando writeInCurrentSession y readSaldoRaw
        return try {
            // Of data, only protocol, nuevoSaldoCentavos, customKey and cambiarClave reach the
            // write. The uid is used only in the read-back check below.
            val success = writeInCurrentSession(
                protocol = data.protocol,
                nuevoSaldoCentavos = data.nuevoSaldoCentavos,
                customKey = data.customKey,
                cambiarClave = data.cambiarClave
            )

            if (success) {
                // Verificar que se escribió correctamente
                val verification = readSaldoRaw(data.protocol, data.customKey)
                // Success needs a fresh read whose saldo and uid both equal the requested ones. A
                // failed read gives VerifyError with a null saldoActual.
                if (verification != null && verification.first == data.nuevoSaldoCentavos && verification.second == data.uid) {
                    AtomicWriteResult.Success()
                } else {
                    AtomicWriteResult.VerifyError(
                        "Verificación falló",
                        verification?.first
                    )
                }
            } else {
                // A false return from the write is always reported as retryable.
                AtomicWriteResult.WriteError("Error de escritura", true)
            }
        } catch (e: Exception) {
            // Exceptions are classified only by a case-insensitive substring of the message. Any
            // message containing "tag", "lost" or "removed" becomes TagLost. Everything else,
            // including a null message, becomes a retryable WriteError.
            when {
                e.message?.contains("tag", true) == true ||
                e.message?.contains("lost", true) == true ||
                e.message?.contains("removed", true) == true -> {
                    AtomicWriteResult.TagLost
                }
                else -> AtomicWriteResult.WriteError(e.message ?: "Error desconocido", true)
            }
        }
    }

    /**
     * Intenta completar una escritura parcial
     */
    fun completePartialWrite(data: AtomicWriteData): AtomicWriteResult {
        // Por defecto intentamos escribir completo
        // Las implementaciones pueden sobrescribir para manejo específico
        return writeAllAtomic(data)
    }

    /**
     * Libera recursos del helper
     */
    fun release()

    /**
     * Escribe datos de saldo multi-balance en un tag NFC.
     *
     * @param protocol Protocolo NFC a usar
     * @param balanceData Datos de balance a escribir
     * @param customKey Clave personalizada (opcional)
     * @param cambiarClave Si se debe cambiar la clave
     * @param forzarIdEmpresa Si se debe forzar el ID de empresa
     * @return true si la escritura fue exitosa
     */
    fun writeBalanceData(
        protocol: NFCProtocol,
        balanceData: NFCBalanceData,
        customKey: ByteArray? = null,
        cambiarClave: Boolean = false,
        forzarIdEmpresa: Boolean = false
    ): Boolean {
        // Implementación por defecto: convertir a saldo centavos y usar método legacy
        // Las implementaciones pueden sobrescribir para usar formato multi-saldo
        return writeInCurrentSession(
            protocol = protocol,
            nuevoSaldoCentavos = balanceData.saldoDisponible,
            customKey = customKey,
            cambiarClave = cambiarClave,
            forzarIdEmpresa = forzarIdEmpresa
        )
    }

    /**
     * Escribe datos de saldo en el tag manteniendo la sesión abierta
     */
    fun writeInCurrentSession(
        protocol: NFCProtocol,
        nuevoSaldoCentavos: Int,
        customKey: ByteArray? = null,
        cambiarClave: Boolean = false,
        forzarIdEmpresa: Boolean = false
    ): Boolean

    /**
     * Establece manualmente el valor mínimo del contador de escrituras
     */
    fun setMinWriteCounter(minCounter: Int) {
        // Por defecto no hace nada, las subclases pueden sobrescribir
    }

    // === Funciones de análisis de recuperación ===

    /**
     * Estados de recuperación de una escritura interrumpida
     */
    enum class RecoveryState {
        COMPLETE,
        PARTIAL_NEEDS_COMPLETION,
        NOT_STARTED,
        INCONSISTENT,
        READ_ERROR
    }

    /**
     * Datos RAW de una tarjeta para análisis de recuperación
     */
    data class RawCardState(
        val uid: String,
        val saldoRaw: Int,
        // === CAMPOS DEL FORMATO MULTI-SALDO ===
        /** Saldo de cortesía en centavos (solo MULTI_SALDO) */
        val saldoCortesiaRaw: Int? = null,
        /** Costo de tarjeta pagado en centavos (solo MULTI_SALDO) */
        val costoTarjetaRaw: Int? = null,
        /** Flags de tarjeta (tarjetaCobrada, tarjetaBonificada) */
        val flagsRaw: Byte? = null,
        /** Versión del formato: 0x00=Legacy, 0x01=V1, 0x02=MULTI_SALDO */
        val formatVersionRaw: Byte? = null,
        // === CAMPOS COMUNES ===
        val writeCounterRaw: Int?,
        val checksumRaw: Int?,
        val signatureRaw: ByteArray?,
        val idEmpresaRaw: String?,
        val hasMagic: Boolean
    ) {
        fun isChecksumValid(expectedChecksum: Int): Boolean {
            // A null stored checksum is never valid, whatever is expected.
            return checksumRaw != null && checksumRaw == expectedChecksum
        }

        /**
         * Verifica si la tarjeta usa el nuevo formato multi-saldo.
         */
        fun isMultiSaldoFormat(): Boolean {
            // Null formatVersionRaw, as the default readRawCardState always leaves it, gives
            // false.
            return formatVersionRaw?.toInt() == FormatVersion.MULTI_SALDO.toInt()
        }

        /**
         * Obtiene si la tarjeta fue cobrada desde los flags.
         */
        val isTarjetaCobrada: Boolean
            // A null flagsRaw reads as 0, so the flag is false.
            get() = ((flagsRaw?.toInt() ?: 0) and 0x01) != 0

        /**
         * Obtiene si la tarjeta tiene bonificación desde los flags.
         */
        val isTarjetaBonificada: Boolean
            get() = ((flagsRaw?.toInt() ?: 0) and 0x02) != 0

        /**
         * signatureRaw is compared by content. hashCode must keep covering the same fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RawCardState
            return uid == other.uid &&
                    saldoRaw == other.saldoRaw &&
                    saldoCortesiaRaw == other.saldoCortesiaRaw &&
                    costoTarjetaRaw == other.costoTarjetaRaw &&
                    flagsRaw == other.flagsRaw &&
                    formatVersionRaw == other.formatVersionRaw &&
                    writeCounterRaw == other.writeCounterRaw &&
                    checksumRaw == other.checksumRaw &&
                    signatureRaw.contentEquals(other.signatureRaw) &&
                    idEmpresaRaw == other.idEmpresaRaw &&
                    hasMagic == other.hasMagic
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + saldoRaw
            result = 31 * result + (saldoCortesiaRaw ?: 0)
            result = 31 * result + (costoTarjetaRaw ?: 0)
            result = 31 * result + (flagsRaw?.toInt() ?: 0)
            result = 31 * result + (formatVersionRaw?.toInt() ?: 0)
            result = 31 * result + (writeCounterRaw ?: 0)
            result = 31 * result + (checksumRaw ?: 0)
            result = 31 * result + (signatureRaw?.contentHashCode() ?: 0)
            result = 31 * result + (idEmpresaRaw?.hashCode() ?: 0)
            result = 31 * result + hasMagic.hashCode()
            return result
        }
    }

    /**
     * Resultado del análisis de recuperación
     */
    data class RecoveryAnalysis(
        val state: RecoveryState,
        val rawCardState: RawCardState?,
        val message: String
    )

    /**
     * Analiza el estado RAW de una tarjeta y determina el estado de recuperación
     */
    fun analyzeRecoveryState(
        rawState: RawCardState,
        expectedSaldo: Int,
        originalSaldo: Int,
        expectedCounter: Int,
        expectedSignature: ByteArray? = null
    ): RecoveryAnalysis {
        /**
         * Branch order matters. A saldo equal to expectedSaldo is never reported as NOT_STARTED,
         * even when expectedSaldo equals originalSaldo. A null writeCounterRaw never matches
         * expectedCounter, so with the expected saldo it falls to PARTIAL_NEEDS_COMPLETION. This
         * method never returns READ_ERROR.
         */
        return when {
            rawState.saldoRaw == expectedSaldo &&
            rawState.writeCounterRaw == expectedCounter -> {
                // A signature mismatch is flagged only when both the expected and the stored
                // signature are present. A card with no stored signature and the expected saldo
                // and counter counts as COMPLETE.
                if (expectedSignature != null &&
                    rawState.signatureRaw != null &&
                    !rawState.signatureRaw!!.contentEquals(expectedSignature)
                ) {
                    RecoveryAnalysis(
                        RecoveryState.PARTIAL_NEEDS_COMPLETION,
                        rawState,
                        "Saldo y counter correctos, pero firma no coincide - reescribiendo"
                    )
                } else {
                    RecoveryAnalysis(
                        RecoveryState.COMPLETE,
                        rawState,
                        "Escritura completada exitosamente"
                    )
                }
            }
            rawState.saldoRaw == expectedSaldo &&
            rawState.writeCounterRaw != expectedCounter -> {
                RecoveryAnalysis(
                    RecoveryState.PARTIAL_NEEDS_COMPLETION,
                    rawState,
                    "Saldo escrito, falta completar checksum/firma/counter"
                )
            }
            // Only the saldo is compared here. Counter and signature are ignored, so a card still
            // holding originalSaldo is NOT_STARTED whatever its counter says.
            rawState.saldoRaw == originalSaldo -> {
                RecoveryAnalysis(
                    RecoveryState.NOT_STARTED,
                    rawState,
                    "Escritura no iniciada, reintentar completo"
                )
            }
            else -> {
                // Any saldo that is neither expected nor original lands here, including one left
                // by a different write.
                RecoveryAnalysis(
                    RecoveryState.INCONSISTENT,
                    rawState,
                    "Estado inconsistente: saldo=${rawState.saldoRaw}, esperado=$expectedSaldo, original=$originalSaldo"
                )
            }
        }
    }
}
