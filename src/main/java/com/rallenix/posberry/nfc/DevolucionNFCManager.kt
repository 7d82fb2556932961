package com.rallenix.posberry.nfc

import android.util.Log
import kotlin.math.max

/**
 * DevolucionNFCManager - Gestiona la lógica de devoluciones NFC (Sistema V2)
 *
 * Responsabilidades:
 * - Calcular monto a devolver según el estado real de la tarjeta
 * - SOLO las entradas DE COMPRA (SaldoNormal) son reembolsables
 * - La CORTESÍA (SaldoCortesia) NO se devuelve
 * - El COSTO DE TARJETA se reserva para devolución total
 * - Calcular el nuevo estado de la tarjeta tras la devolución
 *
 * ## Tipos de devolución:
 * - PARCIAL: Devolver un monto → Reduce SaldoNormal (sin tocar el costo de tarjeta)
 * - SALDO_NORMAL: Devolver el saldo normal → Deja CostoTarjeta (si aplica) en SaldoNormal
 * - TOTAL: Devolver todo el SaldoNormal → Resetea tarjeta completamente, la cortesía se pierde
 */
object DevolucionNFCManager {

    private const val TAG = "NFC-Devolucion"

    /**
     * Tipo de devolución a realizar
     */
    enum class TipoDevolucion {
        /** Devolver un monto específico (reduce SaldoNormal) */
        PARCIAL,

        /** Devolver el saldo disponible (normal), preservar costo de tarjeta */
        SALDO_NORMAL,

        /** Devolver todo y resetear tarjeta */
        TOTAL
    }

    /**
     * Resultado del cálculo de devolución
     * 
     * @param montoReembolso Cuánto se va a devolver
     * @param deNormal Cuánto sale del SaldoNormal
     * @param deCostoTarjeta Cuánto sale del CostoTarjeta (solo devolución total)
     * @param cortesiaPerdida Saldo de cortesía que se pierde (TARJETA A RESETEAR)
     * @param requiereResetTarjeta Si la tarjeta debe ser reseteada completamente
     * @param nuevoBalanceData Cómo quedará el estado de la tarjeta
     * @param descripcion Descripción para mostrar al usuario
     */
    data class DevolucionCalculo(
        val montoReembolso: Int,
        val deNormal: Int,
        val deCostoTarjeta: Int,
        val cortesiaPerdida: Int,
        val requiereResetTarjeta: Boolean,
        val nuevoBalanceData: NFCHelper.NFCBalanceData,
        val descripcion: String
    ) {
        /** Estado anterior de la tarjeta */
        val saldoAnterior: Int get() = deNormal + deCostoTarjeta + cortesiaPerdida + nuevoBalanceData.saldoDisponible
        
        /** Si hay algo que devolver */
        val hayAlgoQueDevolver: Boolean get() = montoReembolso > 0
    }

    /**
     * Calcula el máximo reembolsable, con o sin el costo de tarjeta
     * 
     * Sin costo de tarjeta es lo que se puede devolver parcialmente o como "saldo disponible"
     * 
     * @param balanceData Estado actual de la tarjeta
     * @param incluirCostoTarjeta Si se incluye el costo de tarjeta en el máximo
     * @return Monto máximo reembolsable (solo SaldoNormal)
     */
    fun montoMaximoReembolsable(balanceData: NFCHelper.NFCBalanceData, incluirCostoTarjeta : Boolean = false): Int {
        // Only the call without the card cost subtracts the reserved cost. Including the cost
        // returns saldoNormal unchanged, whatever the card flags are.
        return if (incluirCostoTarjeta) {
            // Si se incluye costo de tarjeta (devolución total), devolver todo el saldo normal
            balanceData.saldoNormal
        } else {
            // Si la tarjeta fue cobrada y no bonificada, su costo queda reservado
            if (balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada) {
                // Clamped at zero so a card whose normal balance is below its reserved cost
                // reports nothing refundable instead of a negative amount. Example: saldoNormal
                // 1500 with costoTarjetaPagado 500 gives 1000; saldoNormal 300 with the same cost
                // gives 0.
                max(0, balanceData.saldoNormal - balanceData.costoTarjetaPagado)
            } else {
                balanceData.saldoNormal
            }
        }
    }

    /**
     * Calcula una devolución PARCIAL
     * 
     * Devuelve el monto solicitado, limitado al máximo reembolsable sin costo de tarjeta
     * 
     * @param balanceData Estado actual de la tarjeta
     * @param montoSolicitado Monto que el usuario solicita devolver
     * @return DevolucionCalculo con el resultado
     */
    fun calcularDevolucionParcial(
        balanceData: NFCHelper.NFCBalanceData,
        montoSolicitado: Int
    ): DevolucionCalculo {
        // Amounts are integer hundredths, hence the division by 100.0. "%.2f" formats with the
        // default locale, so the decimal separator can be a comma.
        val montoSolicitadoLog = "%.2f".format(montoSolicitado / 100.0)
        Log.d(TAG, "Calculando devolución PARCIAL (V2) de \$$montoSolicitadoLog")
        Log.d(TAG, "  Estado actual: normal=${balanceData.saldoNormal}, cortesía=${balanceData.saldoCortesia}")
        Log.d(TAG, "  Disponible: ${balanceData.saldoDisponible}")

        // Calcular máximo reembolsable
        val maximoReembolsable = montoMaximoReembolsable(balanceData, incluirCostoTarjeta = false)

        // A request above the maximum is silently capped rather than rejected. Example: a request
        // of 2000 against a maximum of 1000 refunds 1000, so callers must read montoReembolso
        // rather than assume the requested amount.
        val montoReembolso = minOf(montoSolicitado, maximoReembolsable)

        // Nuevo estado de la tarjeta
        val nuevoBalance = balanceData.copy(
            saldoNormal = balanceData.saldoNormal - montoReembolso
        )

        val maximoReembolsableLog = "%.2f".format(maximoReembolsable / 100.0)
        Log.d(TAG, "  Máximo devolver: \$$maximoReembolsableLog")
        val devolverLog = "%.2f".format(montoReembolso / 100.0)
        Log.d(TAG, "  Monto a devolver: \$$devolverLog")
        Log.d(TAG, "  Nuevo saldo normal: ${nuevoBalance.saldoNormal}")
        Log.d(TAG, "  Nuevo disponible: ${nuevoBalance.saldoDisponible}")

        return DevolucionCalculo(
            montoReembolso = montoReembolso,
            deNormal = montoReembolso,
            deCostoTarjeta = 0,
            cortesiaPerdida = 0, // No se pierde cortesía en devolución parcial
            requiereResetTarjeta = false,
            nuevoBalanceData = nuevoBalance,
            descripcion = "Devolución parcial: \$$devolverLog"
        )
    }


    /**
     * Calcula una devolución del SALDO NORMAL
     *
     * Devuelve el máximo reembolsable; el SaldoNormal queda con el costo de tarjeta
     * (si fue cobrada y no bonificada)
     *
     * @param balanceData Estado actual de la tarjeta
     * @return DevolucionCalculo con el resultado
     */
    fun calcularDevolucionSaldoNormal(
        balanceData: NFCHelper.NFCBalanceData
    ): DevolucionCalculo {
        Log.d(TAG, "Calculando devolución SALDO_DISPONIBLE (V2)")
        Log.d(TAG, "  Estado actual: normal=${balanceData.saldoNormal}, cortesía=${balanceData.saldoCortesia}")
        Log.d(TAG, "  Disponible: ${balanceData.saldoDisponible}")


        // Calcular máximo reembolsable
        val montoReembolso = montoMaximoReembolsable(balanceData, incluirCostoTarjeta = false)


        // Nuevo estado de la tarjeta
        val costoTarjeta: Int  =  if (balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada) {
            // Uses the same charged-and-not-bonified condition as montoMaximoReembolsable, so the
            // amount kept here matches the amount excluded from the refund.
            minOf(balanceData.costoTarjetaPagado, balanceData.saldoNormal)
        } else {
            0
        }
        // saldoNormal is replaced, not reduced, and copy keeps cortesía and the card flags
        // unchanged. When saldoNormal is at least the cost, refund plus remaining balance equals
        // the old saldoNormal. Example: 1500 with cost 500 refunds 1000 and leaves 500.
        val nuevoBalance = balanceData.copy(
            saldoNormal = costoTarjeta
        )

        val devolverLog = "%.2f".format(montoReembolso / 100.0)
        Log.d(TAG, "  Monto a devolver: \$$devolverLog")

        val costoTarjetaPreservadoLog = "%.2f".format(costoTarjeta / 100.0)
        Log.d(TAG, "  Costo tarjeta preservado: \$$costoTarjetaPreservadoLog")

        Log.d(TAG, "  Nuevo disponible: ${nuevoBalance.saldoDisponible}")

        return  DevolucionCalculo(
            montoReembolso = montoReembolso,
            deNormal = montoReembolso,
            deCostoTarjeta = 0,
            cortesiaPerdida = 0,
            requiereResetTarjeta = false,
            nuevoBalanceData = nuevoBalance,
            descripcion = "Devolución saldo disponible: \$$devolverLog"
        )
    }

    /**
     * Calcula una devolución TOTAL (devolver todo + resetear tarjeta)
     *
     * Devuelve: SaldoNormal (incluye CostoTarjeta)
     * La cortesía se pierde
     *
     *
     * @param balanceData Estado actual de la tarjeta
     * @return DevolucionCalculo con el resultado
     */
    fun calcularDevolucionTotal(balanceData: NFCHelper.NFCBalanceData): DevolucionCalculo {
        Log.d(TAG, "Calculando devolución TOTAL (V2)")
        Log.d(TAG, "  Estado actual: normal=${balanceData.saldoNormal}, cortesía=${balanceData.saldoCortesia}")
        Log.d(TAG, "  Disponible: ${balanceData.saldoDisponible}")
        Log.d(TAG, "  CostoTarjeta: ${balanceData.costoTarjetaPagado}, cobrada=${balanceData.tarjetaCobrada}, bonificada=${balanceData.tarjetaBonificada}")

        // El usuario recibe todo el SaldoNormal
        // El SaldoCortesia se pierde
        val montoReembolsado = balanceData.saldoNormal

        // La tarjeta siempre se resetea en devolución total
        val requiereReset = true

        // De dónde sale lo devuelto (solo para logging/UI)
        val deSaldoNormal = if(balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada){
            // Together with deCostoTarjeta this split always adds up to montoReembolsado. Example:
            // saldoNormal 1500 with cost 500 splits into 1000 from the balance and 500 from the
            // card cost.
            balanceData.saldoNormal - balanceData.costoTarjetaPagado
        } else {
            balanceData.saldoNormal
        }
        val deCostoTarjeta = if(balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada){
            balanceData.costoTarjetaPagado
        } else {
            0
        }

        // Cortesía se pierde (no se devuelve)
        val cortesiaPerdida = balanceData.saldoCortesia

        // Nuevo estado: tarjeta completamente limpia
        val nuevoBalance = NFCHelper.NFCBalanceData(
            saldoNormal = 0,
            costoTarjetaPagado = 0,
            saldoCortesia = 0,
            tarjetaCobrada = false,
            tarjetaBonificada = false
        )

        val montoReembolsadoLog = "%.2f".format(montoReembolsado / 100.0)
        Log.d(TAG, "  Monto a devolver: \$$montoReembolsadoLog")
        Log.d(TAG, "    De disponible: \$${"%.2f".format(deSaldoNormal / 100.0)}")
        Log.d(TAG, "    De costo tarjeta: \$${"%.2f".format(deCostoTarjeta / 100.0)}")
        Log.d(TAG, "  Cortesía perdida: \$${"%.2f".format(cortesiaPerdida / 100.0)}")
        Log.d(TAG, "  Tarjeta será RESETEADA")

        // Unlike the other two types, the new state is built from scratch instead of copied, and
        // requiereResetTarjeta is the only flag telling callers to wipe the card. Cortesía is
        // reported as lost, never added to the refund.
        return DevolucionCalculo(
            montoReembolso = montoReembolsado,
            deNormal = deSaldoNormal,
            deCostoTarjeta = deCostoTarjeta,
            cortesiaPerdida = cortesiaPerdida,
            requiereResetTarjeta = requiereReset,
            nuevoBalanceData = nuevoBalance,
            descripcion = buildString {
                append("Devolución total: \$${"%.2f".format(montoReembolsado / 100.0)}")
                if (cortesiaPerdida > 0) {
                    append(" (cortesía perdida: \$${"%.2f".format(cortesiaPerdida / 100.0)})")
                }
            }
        )
    }

    /**
     * Calcula la devolución según el tipo especificado
     *
     * @param tipo Tipo de devolución
     * @param balanceData Estado actual de la tarjeta
     * @param montoSolicitado (Solo PARCIAL) Monto específico a devolver
     * @return DevolucionCalculo con el resultado
     */
    fun calcularDevolucion(
        tipo: TipoDevolucion,
        balanceData: NFCHelper.NFCBalanceData,
        montoSolicitado: Int = 0
    ): DevolucionCalculo {
        // montoSolicitado only reaches PARCIAL. If it is left at its default of 0, a PARCIAL
        // calculation refunds nothing and hayAlgoQueDevolver is false.
        return when (tipo) {
            TipoDevolucion.PARCIAL -> calcularDevolucionParcial(
                balanceData,
                montoSolicitado,

            )
            TipoDevolucion.SALDO_NORMAL -> calcularDevolucionSaldoNormal(
                balanceData,

            )
            TipoDevolucion.TOTAL -> calcularDevolucionTotal(
                balanceData,
            )
        }
    }

    /**
     * Verifica si hay suficiente saldo para una devolución
     *
     * @param balanceData Estado actual
     * @param montoSolicitado Monto que se intenta devolver
     * @return true si hay suficiente saldo
     */
    fun puedeDevolver(
        balanceData: NFCHelper.NFCBalanceData,
        montoSolicitado: Int,

    ): Boolean {
        val maximo = montoMaximoReembolsable(balanceData, false)
        // Compares against the maximum without the card cost, so a request that needs the reserved
        // cost is refused even though a TOTAL refund would pay it. A request equal to the maximum
        // is accepted.
        return maximo >= montoSolicitado
    }

    /**
     * Obtiene información resumida del estado de la tarjeta
     */
    fun resumenEstado(balanceData: NFCHelper.NFCBalanceData): String {
        val disponible = balanceData.saldoDisponible
        val reembolsableParcial = montoMaximoReembolsable(balanceData, incluirCostoTarjeta = false)
        // Including the card cost always yields the whole saldoNormal, so this line shows what a
        // TOTAL refund would pay.
        val reembolsableTotal = montoMaximoReembolsable(balanceData, incluirCostoTarjeta = true)

        return buildString {
            appendLine("Estado de la tarjeta:")
            appendLine("  Saldo disponible: \$${"%.2f".format(disponible / 100.0)}")
            appendLine("  Saldo cortesía: \$${"%.2f".format(balanceData.saldoCortesia / 100.0)} (NO reembolsable)")
            // A card that is bonified and also charged falls through to the second branch. A card
            // that is neither charged nor bonified adds no line.
            if (balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada) {
                appendLine("  Costo tarjeta reservado: \$${"%.2f".format(balanceData.costoTarjetaPagado / 100.0)} (reembolsable en devolución total)")
            } else if (balanceData.tarjetaBonificada) {
                appendLine("  Tarjeta bonificada (sin costo)")
            }
            appendLine("")
            appendLine("Máximo reembolsable:")
            appendLine("  Parcial: \$${"%.2f".format(reembolsableParcial / 100.0)}")
            appendLine("  Total: \$${"%.2f".format(reembolsableTotal / 100.0)}")
        }
    }
}
