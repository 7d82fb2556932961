package com.rallenix.posberry.data

import com.rallenix.posberry.Globales
import java.util.Date
import java.util.UUID

/**
 * Clase para registrar estadÃ­sticas y mÃ©tricas de rendimiento.
 *
 * Almacena tiempos de preparaciÃ³n, fechas de cambios de estado y otros datos analÃ­ticos
 * de los pedidos.
 */
data class EstadisticasKVS(
    var id: String = UUID.randomUUID().toString(),

    // RelaciÃ³n con el Ã­tem del pedido
    var idpedidoitem: String,

    // RelaciÃ³n con el pedido
    var idpedido: String,

    // Empresa
    var idempresa: String,

    // Escala de tiempo:
    // fechaPendiente : cuando el pedido pasa a pendiente (estado 4)
    // fechaEnPreparacion : cuando el pedido pasa a en-preparaciÃ³n (estado 0)
    // fechaListo : cuando el pedido pasa a listo (estado 6)
    // fechaEntregado : cuando el pedido es entregado al cliente (estado 7)
    // Fechas del flujo del pedido
    var fechaCreacion: String? = null,            // cuando se creÃ³ el pedido (fcarga del item o del pedido)
    var fechaPendiente: String? = null,       // cuando el pedido entra en estado "pendiente" (estado 4)
    var fechaEnPreparacion: String? = null,        // cuando el pedido pasa a "en-preparaciÃ³n" (estado 0)
    var fechaListo: String? = null,     // cuando el pedido pasa a "listo" (estado 6)
    var fechaEntregado: String? = null,       // cuando el pedido es entregado (estado 7)

    // Campos para las 4 escalas de tiempo (en segundos)
    var tiempoPendiente: Int? = null,     // (fechaEnPreparacion - fechaPendiente) en segundos
    var tiempoPreparacion: Int? = null,   // (fechaListo - fechaEnPreparacion) en segundos
    var tiempoEspera: Int? = null,        // (fechaEntregado - fechaListo) en segundos
    var tiempoTotal: Int? = null,         // (fechaEntregado - fechaCreacion) en segundos

    // Ticket interno de cocina
    var comanda: Int? = null,
    var comanda2: Int? = null,

    // InformaciÃ³n complementaria
    var esMostrador: Boolean = false,         // Identificar pedidos de cola
    var numeroMesa: Int? = null,
    var nombreProducto: String? = null,        // Nombre del producto para estadÃ­sticas
    var idproducto: String? = null,            // ID del producto para referencia

    // Campos de auditorÃ­a
    var fechaRegistro: String = Globales.nowString(),
    var activo: Boolean = true
) {
    /**
     * The flow order is 4 → 0 → 6 → 7, so the numeric order of these codes is not the order of the
     * states.
     */
    companion object {
        // Constantes para estados de pedidos
        const val ESTADO_EN_PREPARACION = 0 // Cuando el pedido pasa de pendiente a en preparaciÃ³n
        const val ESTADO_PENDIENTE = 4 // Cuando el pedido es enviado
        const val ESTADO_LISTO = 6 // Cuando el pedido estÃ¡ listo para entrega
        const val ESTADO_ENTREGADO = 7 // Cuando el pedido fue entregado

        /**
         * Crea una estadÃ­stica simple a partir de un item y su pedido
         */
        fun crearDesdeItem(
            item: Pedidositems,
            pedido: Pedidos,
            comanda: Int = 0,
            comanda2: Int = 0,
            nombreProducto: String? = null
        ): EstadisticasKVS {
        // A comanda of zero or less is stored as null. A table of null or 0 marks a counter order,
        // and numeroMesa keeps the 0 as given.
        return EstadisticasKVS(
            idpedidoitem = item.id,
            idpedido = item.idpedido,
            idempresa = item.idempresa,
            fechaCreacion = item.fcarga ?: pedido.fcarga,
            comanda = if (comanda > 0) comanda else null,
            comanda2 = if (comanda2 > 0) comanda2 else null,
            esMostrador = pedido.imesa == null || pedido.imesa == 0,
            numeroMesa = pedido.imesa,
            nombreProducto = nombreProducto ?: item.snombre,
            idproducto = item.idproducto
        )
    }

    }

    /**
     * Registra un cambio de estado
     */
    fun registrarCambioEstado(nuevoEstado: Int): EstadisticasKVS {
        // One timestamp is used both for the stored date and for the duration computed from it, so
        // the two always match.
        val ahora = Globales.nowString()

        // Any other state code leaves the object unchanged.
        when (nuevoEstado) {
            ESTADO_EN_PREPARACION -> {
                // Only the first transition into each state counts; repeated calls do not
                // overwrite dates or durations.
                if (fechaEnPreparacion == null) {
                    fechaEnPreparacion = ahora
                    // If state 0 arrives before state 4, tiempoPendiente stays null, and a later
                    // state 4 only sets fechaPendiente.
                    fechaPendiente?.let { start ->
                        tiempoPendiente = calcularDiferenciaSegundos(start, ahora)
                    }
                }
            }
            ESTADO_PENDIENTE -> {
                // Marcar cuando el pedido pasa a estado pendiente
                if (fechaPendiente == null) {
                    fechaPendiente = ahora
                }
            }
            ESTADO_LISTO -> {
                if (fechaListo == null) {
                    fechaListo = ahora
                    // Without a preparation date, the start falls back to pendiente and then to
                    // creación, so tiempoPreparacion can include waiting time.
                    val inicioPrep = fechaEnPreparacion ?: fechaPendiente ?: fechaCreacion
                    inicioPrep?.let { start ->
                        tiempoPreparacion = calcularDiferenciaSegundos(start, ahora)
                    }
                }
            }
            ESTADO_ENTREGADO -> {
                if (fechaEntregado == null) {
                    fechaEntregado = ahora
                    fechaListo?.let { preparado ->
                        tiempoEspera = calcularDiferenciaSegundos(preparado, ahora)
                    }
                    // tiempoTotal does not depend on the intermediate states being recorded.
                    fechaCreacion?.let { creado ->
                        tiempoTotal = calcularDiferenciaSegundos(creado, ahora)
                    }
                }
            }
        }

        // The same instance is mutated and returned, which allows chained calls.
        return this
    }

    /**
     * Calcula la diferencia en segundos entre dos fechas ISO
     */
    private fun calcularDiferenciaSegundos(fechaInicio: String, fechaFin: String): Int {
        return try {
            // An unparseable date gives 0, not null, so a 0 duration may mean invalid input.
            // Division truncates: 90 500 ms gives 90, and an earlier end gives a negative value.
            val start = Globales.fromISO8601UTC(fechaInicio)?.time ?: return 0
            val end = Globales.fromISO8601UTC(fechaFin)?.time ?: return 0
            ((end - start) / 1000).toInt()
        } catch (_: Exception) {
            0
        }
    }
}
