package com.rallenix.posberry.mercadopago

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tracker central para gestionar el ciclo de vida de los pagos con MercadoPago.
 * Almacena información sobre pagos iniciados y permite actualizar su estado.
 */
object MercadoPagoTracker {

    private const val TAG = "MercadoPagoTracker"

    // Almacena los pagos con su referencia de pedido como clave
    private val pagos = ConcurrentHashMap<String, MercadoPagoTrackerItem>()

    // Tiempo de expiración para pagos no completados (30 minutos)
    private const val EXPIRATION_TIME_MS = 30 * 60 * 1000L

    // Mutex para evitar condiciones de carrera
    private val mutex = Mutex()

    /**
     * Agrega un nuevo pago al tracker.
     */
    suspend fun agregarPago(
        mesa: Int,
        total: Double,
        referenciaPedido: String,
        estadoInicial: EstadoPagoMP = EstadoPagoMP.PENDIENTE
    ) {
        mutex.withLock {
            val item = MercadoPagoTrackerItem(
                mesa = mesa,
                total = total,
                referencia = referenciaPedido,
                estado = estadoInicial
            )
            // A repeated referenciaPedido replaces the earlier entry, including its state and
            // paymentId.
            pagos[referenciaPedido] = item

            Log.d(TAG, "Pago agregado: $referenciaPedido - Mesa: $mesa - Total: $total")

            // Limpiar pagos expirados ocasionalmente (en promedio 1 de cada 10 inserciones)
            if ((0..9).random() == 0) {
                // Runs while agregarPago still holds the mutex; kotlinx Mutex is not reentrant, so
                // limpiarPagosAntiguos must never take the lock itself or it would deadlock.
                limpiarPagosAntiguos()
            }
        }
    }

    /**
     * Busca un pago por su referencia de pedido.
     */
    suspend fun obtenerPago(referenciaPedido: String): MercadoPagoTrackerItem? {
        mutex.withLock {
            // The returned item is shared, not a copy; its estado can change after the lock is
            // released.
            return pagos[referenciaPedido]
        }
    }

    /**
     * Actualiza el estado de un pago existente.
     */
    suspend fun actualizarEstado(
        referenciaPedido: String,
        nuevoEstado: EstadoPagoMP,
        paymentId: String? = null
    ): Boolean {
        mutex.withLock {
            val item = pagos[referenciaPedido]
            return if (item != null) {
                item.estado = nuevoEstado
                // A null or empty paymentId keeps whatever paymentId the entry already had.
                if (paymentId != null && paymentId.isNotEmpty()) {
                    item.paymentId = paymentId
                }

                Log.d(TAG, "Estado actualizado: $referenciaPedido - Nuevo estado: $nuevoEstado")
                true
            } else {
                Log.w(TAG, "No se encontró pago con referencia: $referenciaPedido")
                false
            }
        }
    }

    /**
     * Marca un pago como visto.
     */
    suspend fun marcarComoVisto(referenciaPedido: String): Boolean {
        // Left outside mutex.withLock because actualizarEstado locks on its own and a second lock
        // here would deadlock.
        return actualizarEstado(referenciaPedido, EstadoPagoMP.VISTO)
    }

    /**
     * Verifica si un pago existe y está aprobado o visto.
     */
    suspend fun estaAprobadoOVisto(referenciaPedido: String): Boolean {
        mutex.withLock {
            val item = pagos[referenciaPedido]
            // An unknown reference returns false, the same as any state other than APROBADO or
            // VISTO.
            return item != null && (
                    item.estado == EstadoPagoMP.APROBADO ||
                            item.estado == EstadoPagoMP.VISTO
                    )
        }
    }

    /**
     * Obtiene todos los pagos de una mesa específica
     */
    suspend fun obtenerPagosPorMesa(mesa: Int): List<MercadoPagoTrackerItem> {
        mutex.withLock {
            // The list is new, but its items are the same mutable objects, so later
            // actualizarEstado calls show through.
            return pagos.values.filter { it.mesa == mesa }
        }
    }

    /**
     * Limpia todos los pagos pendientes de una mesa específica
     */
    suspend fun limpiarPagosPendientesDeMesa(mesa: Int) {
        mutex.withLock {
            val pagosPendientes = pagos.entries
                .filter { it.value.mesa == mesa && it.value.estado == EstadoPagoMP.PENDIENTE }
                .map { it.key }

            pagosPendientes.forEach { referencia ->
                pagos.remove(referencia)
                Log.d(TAG, "Pago pendiente eliminado: $referencia")
            }
        }
    }

    /**
     * Elimina pagos antiguos que han expirado.
     */
    private fun limpiarPagosAntiguos() {
        val ahora = System.currentTimeMillis()
        // Removes entries of any state, not only unfinished ones, once strictly older than
        // 1,800,000 ms (30 × 60 × 1000); an entry 1,800,001 ms old goes.
        val pagosAEliminar = pagos.entries
            .filter { ahora - it.value.timestamp > EXPIRATION_TIME_MS }
            .map { it.key }

        pagosAEliminar.forEach { referencia ->
            pagos.remove(referencia)
            Log.d(TAG, "Pago antiguo eliminado: $referencia")
        }

        if (pagosAEliminar.isNotEmpty()) {
            Log.d(TAG, "Limpiados ${pagosAEliminar.size} pagos antiguos")
        }
    }

    /**
     * Obtiene estadísticas básicas del tracker.
     */
    suspend fun obtenerEstadisticas(): Map<String, Any> {
        mutex.withLock {
            // "total" counts every entry whatever its state.
            return mapOf(
                "total" to pagos.size,
                "pendientes" to pagos.values.count { it.estado == EstadoPagoMP.PENDIENTE },
                "aprobados" to pagos.values.count { it.estado == EstadoPagoMP.APROBADO },
                "vistos" to pagos.values.count { it.estado == EstadoPagoMP.VISTO },
                "rechazados" to pagos.values.count { it.estado == EstadoPagoMP.RECHAZADO }
            )
        }
    }

    /**
     * Limpia todos los pagos del tracker.
     */
    suspend fun limpiarTodo() {
        mutex.withLock {
            pagos.clear()
            Log.d(TAG, "Todos los pagos han sido eliminados")
        }
    }
}
