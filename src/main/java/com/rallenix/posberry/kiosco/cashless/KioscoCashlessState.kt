package com.rallenix.posberry.kiosco.cashless

import android.graphics.Bitmap
import com.rallenix.posberry.nfc.NFCHelper
import com.rallenix.posberry.payment.PaymentMethod

/**
 * Estados de la pantalla de carga cashless para kiosco
 */
sealed class KioscoCashlessState {
    /**
     * Pantalla de bienvenida
     */
    object Bienvenida : KioscoCashlessState()
    
    /**
     * Esperando que el cliente acerque su tarjeta
     */
    object EsperandoTarjeta : KioscoCashlessState()
    
    /**
     * Leyendo tarjeta NFC
     */
    data class LeyendoTarjeta(val uid: String, val mensaje: String = "") : KioscoCashlessState()
    
    /**
     * Tarjeta leída correctamente, mostrar saldo e historial
     */
    data class TarjetaLeida(
        val uid: String,
        val saldo: Double,
        val historial: List<MovimientoNFC>,
        val balanceData: NFCHelper.NFCBalanceData? = null,
        val esPrimeraCarga: Boolean = false,
        val costoTarjeta: Int = 0,
        val paginaActual: Int = 0,
        val totalPaginas: Int = 1
    ) : KioscoCashlessState()
    
    /**
     * Ingresando monto de carga
     */
    data class IngresandoMonto(
        val uid: String,
        val saldoActual: Double,
        val montoIngresado: String = ""
    ) : KioscoCashlessState()
    
    /**
     * Seleccionando método de pago
     */
    data class SeleccionandoMedioPago(
        val uid: String,
        val monto: Double,
        val mediosDisponibles: List<PaymentMethod>
    ) : KioscoCashlessState()
    
    /**
     * Esperando pago (opcionalmente con QR)
     */
    data class EsperandoPago(
        val uid: String,
        val monto: Double,
        val metodoPago: PaymentMethod,
        val qrBitmap: Bitmap? = null,
        val mensaje: String = ""
    ) : KioscoCashlessState()
    
    /**
     * Pago aprobado
     */
    data class PagoAprobado(
        val uid: String,
        val monto: Double,
        val referenciaPago: String
    ) : KioscoCashlessState()
    
    /**
     * Cargando saldo en tarjeta
     */
    data class CargandoEnTarjeta(
        val uid: String,
        val monto: Double,
        val referenciaPago: String,
        val intento: Int = 1,
        val mensaje: String = ""
    ) : KioscoCashlessState()
    
    /**
     * Escribiendo saldo en tarjeta - NO CANCELABLE
     */
    data class EscribiendoTarjetaNoCancelable(
        val uid: String,
        val monto: Double,
        val referenciaPago: String,
        val intento: Int = 1,
        val mensaje: String = "",
        val saldoAnterior: Double = 0.0,
        val tiempoInicio: Long = System.currentTimeMillis(),
        val permiteReportar: Boolean = false,
        val nfcNoDisponible: Boolean = false,
        val uidIncorrecto: String? = null
    ) : KioscoCashlessState() {
        // Tiempo límite para mostrar botón REPORTAR PROBLEMA
        companion object {
            /**
             * Equals 300,000 ms. The L suffix makes the constant a Long, matching tiempoInicio,
             * which defaults to System.currentTimeMillis() when the state is built. A data class
             * copy() keeps tiempoInicio unless it is passed explicitly, so a copied state keeps
             * counting from the original start rather than restarting the five minutes.
             */
            const val TIMEOUT_REPORTAR_PROBLEMA_MS = 5 * 60 * 1000L // 5 minutos
        }
    }
    
    /**
     * Carga exitosa en tarjeta
     */
    data class CargaExitosa(
        val uid: String,
        val saldoAnterior: Double,
        val saldoNuevo: Double,
        val monto: Double,
        val balanceData: NFCHelper.NFCBalanceData? = null,
        val tipoCarga: TipoCarga = TipoCarga.NORMAL,
        val montoCostoTarjeta: Double = 0.0
    ) : KioscoCashlessState()
    
    /**
     * Error en el pago
     */
    data class ErrorPago(
        val uid: String,
        val monto: Double,
        val metodoPago: PaymentMethod,
        val mensaje: String
    ) : KioscoCashlessState()
    
    /**
     * Error en carga de tarjeta
     */
    data class ErrorCargaTarjeta(
        val uid: String,
        val monto: Double,
        val referenciaPago: String,
        val mensaje: String,
        val intento: Int
    ) : KioscoCashlessState()
    
    /**
     * Error general
     */
    data class ErrorGeneral(
        val mensaje: String,
        val puedeReintentar: Boolean
    ) : KioscoCashlessState()
    
    /**
     * Devolución de dinero
     */
    data class Devolucion(
        val monto: Double,
        val estado: DevolucionEstado
    ) : KioscoCashlessState()
}
