/*
 * Builds the paged receipt list from filter values, each held in its own MutableStateFlow that the
 * set functions overwrite. ventasFlow combines the six filters into one RecibosParams. On each
 * change, flatMapLatest drops the current Pager and starts a new one, so changing any filter
 * reloads the list from the first page. Each loaded row becomes a Recibo after a client lookup,
 * then is filtered in memory by the search term unless restricted mode is on.
 * cachedIn(viewModelScope) keeps loaded pages for collectors that return, such as after a
 * configuration change.
 */
package com.rallenix.posberry.recibos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.VentasDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * These extensions let a Cuadruple be destructured as val (a, b, c, d), mapping to first through
 * fourth.
 */
operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component1(): A = first

operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component2(): B = second

operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component3(): C = third

operator fun <A, B, C, D> Cuadruple<A, B, C, D>.component4(): D = fourth

class RecibosViewModel(private val ventaDao: VentasDao,
                       private val clientesDao: ClientesDao) : ViewModel() {
    // StateFlows internos para los filtros
    private val fechaDesdeFlow = MutableStateFlow<String>("2023-01-01")

    private val fechaHastaFlow = MutableStateFlow<String>("2023-12-31")

    /**
     * An empty term turns the in-memory search filter off.
     */
    private val lastSearchFlow = MutableStateFlow<String>("")

    /**
     * When true, the query is limited to LocalPOS's idPV. When false, 0 is passed as the POS
     * filter.
     */
    private val soloEstePVFlow = MutableStateFlow<Boolean>(true)

    /**
     * Restricted mode switches to a different DAO query, a page size of 10 and no search
     * filtering. The operator string is read only in that mode.
     */
    private val modoRestringidoFlow = MutableStateFlow<Boolean>(false)

    private val operadorRestringidoFlow = MutableStateFlow<String>("")

    /**
     * Holds a snapshot of all six filters. The four date, search and POS flows are first combined
     * into a Cuadruple because the typed combine overloads take at most five flows.
     */
    data class RecibosParams(
        val fechaDesde: String,
        val fechaHasta: String,
        val lastSearch: String,
        val soloEstePV: Boolean,
        val modoRestringido: Boolean,
        val operadorRestringido: String
    )

    // Flow principal que combina todos los filtros
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val ventasFlow: Flow<PagingData<Recibo>> = combine(

        combine(
            fechaDesdeFlow,
            fechaHastaFlow,
            lastSearchFlow,
            soloEstePVFlow
        ) { desde, hasta, term, porPV ->
            Cuadruple(desde, hasta, term, porPV)
        },
        modoRestringidoFlow,
        operadorRestringidoFlow
    ) { basicParams, modoRestringido, operador ->
        RecibosParams(
            fechaDesde = basicParams.first,
            fechaHasta = basicParams.second,
            lastSearch = basicParams.third,
            soloEstePV = basicParams.fourth,
            modoRestringido = modoRestringido,
            operadorRestringido = operador
        )
    }.flatMapLatest { params ->
        val idPVFiltro = if (params.soloEstePV) LocalPOS.getLocalPOS().idPV else 0

        // Each params emission creates a fresh Pager. The factory lambda runs again on every
        // invalidation using the params captured here. Placeholders are off, so rows are never
        // null placeholders.
        Pager(
            config = PagingConfig(pageSize = if (params.modoRestringido) 10 else 20, enablePlaceholders = false),
            pagingSourceFactory = {
                if (params.modoRestringido) {
                    // Usar método restringido
                    val codigoOperador = Globales.extraerUsuario(params.operadorRestringido)
                    // The operator code comes from Globales.extraerUsuario. Dates aren't passed in
                    // this branch, so the date filters don't apply.
                    ventaDao.traerVentasRestringidas(codigoOperador, idPVFiltro, 10)
                } else {
                    // Usar método normal (sin búsqueda por SQL, se hará en memoria)
                    ventaDao.traerVentasConNCParaRecibosFlow(
                        fDesde = params.fechaDesde,
                        fHasta = params.fechaHasta,
                        idPV = idPVFiltro
                    )
                }
            }
        ).flow
        .map { pagingData ->
        pagingData.map { venta ->
            viewModelScope.async(Dispatchers.IO) {
                // PagingData.map accepts a suspending transform. Each row's client lookup and
                // conversion run on the IO dispatcher and are awaited before the row is emitted.
                ventaConNCResultARecibo(venta)
            }.await()
        }
    }.map { pagingData ->
        if (!params.modoRestringido) {
            // The search runs only on rows already loaded, page by page, so the SQL query still
            // covers the whole date range. "pv <idPV>", cliente and tipo ignore case, and tipo
            // must equal the term. numero and total are matched as typed, and hora is checked
            // against the lowercased term. Example: term "PV 3" becomes "pv 3" and matches idPV 3
            // and 31. Term "150" matches a total of 150.0 because its text is "150.0".
            pagingData.filter { recibo ->
                params.lastSearch.isEmpty() ||

                        "pv ${recibo.idPV}".contains(params.lastSearch.lowercase()
                        ) ||
                        recibo.cliente.lowercase().contains(params.lastSearch.lowercase())||
                        recibo.numero.contains(params.lastSearch) ||
                        recibo.total.toString().contains(params.lastSearch) ||
                        (recibo.tipo.lowercase() == params.lastSearch.lowercase()) ||
                        (recibo.hora.contains(params.lastSearch.lowercase()))
            }
        } else {
            // Restricted mode passes pages through unfiltered, so the search term has no effect
            // there.
            pagingData
        }

    }
    }.cachedIn(viewModelScope)

    // Funciones para actualizar los filtros
    fun setFechaDesde(fecha: String) {
        // A StateFlow ignores a value equal to the current one, so setting the same filter again
        // keeps the current pages.
        fechaDesdeFlow.value = fecha
    }

    fun setFechaHasta(fecha: String) {
        fechaHastaFlow.value = fecha
    }

    fun setSearchTerm(searchTerm: String) {
        lastSearchFlow.value = searchTerm
    }

    fun setSoloEstePV(soloEstePV: Boolean) {
        soloEstePVFlow.value = soloEstePV
    }

    // Método para cambiar modo restringido
    fun setModoRestringido(restringido: Boolean, operador: String) {
        // The two writes are separate, so combine can emit once with the new mode and the old
        // operator. flatMapLatest then replaces that Pager with the next one.
        modoRestringidoFlow.value = restringido
        operadorRestringidoFlow.value = operador
    }

    // suspend para poder usar traerCliente dentro.
    private suspend fun ventaConNCResultARecibo(ventaConNCResult: VentasConNCResult): Recibo {
        // A missing client leaves cliente and tipocliente empty, and an unparsable fdocumento
        // leaves the ticket date empty.
        val cliente = clientesDao.traerCliente(ventaConNCResult.idcliente)
        val fechaTicket = Globales.fromISO8601UTC(ventaConNCResult.fdocumento)?.let { Globales.toFechaTicket(it) } ?: ""
        // A positive idpvcaea takes the place of idpv in the printed number. For example, idpvcaea
        // null, idpv 2 and idnumdoc 57 give "<idtipodoc> 0002-00000057".
        val pvDoc = if ((ventaConNCResult.idpvcaea ?: 0) > 0) {
            "${ventaConNCResult.idtipodoc} ${ventaConNCResult.idpvcaea.toString().padStart(4,'0')}-${ventaConNCResult.idnumdoc.toString().padStart(8, '0')}"
        } else {
            "${ventaConNCResult.idtipodoc} ${ventaConNCResult.idpv.toString().padStart(4,'0')}-${ventaConNCResult.idnumdoc.toString().padStart(8, '0')}"
        }
        // The gross total is negated unless iaplicstock is -1. So rtotbruto 150.0 with iaplicstock
        // 1 becomes -150.0, which the adapter paints with the credit-note colour.
        val importe = if (ventaConNCResult.iaplicstock != -1) -1*ventaConNCResult.rtotbruto else ventaConNCResult.rtotbruto
        // The positional arguments are id, signed amount, ticket date, an empty seller, printed
        // number, document type and selected false. tieneNotasDeCredito is true only when the
        // query column equals 1.
        return Recibo(
            ventaConNCResult.id,
            importe,
            fechaTicket,
            "",  // vendedor
            pvDoc,
            ventaConNCResult.idtipodoc,
            false, // selected
            idPV = determinarIdPV(ventaConNCResult),
            numeroInt = ventaConNCResult.idnumdoc,
            neto = ventaConNCResult.rtotneto,
            descuentos = ventaConNCResult.rtotdescuento ?: 0.0,
            impuestos = ventaConNCResult.rtotimpuestos ?: 0.0,
            cliente = cliente?.srazonsocial ?: "",
            tipocliente = cliente?.scondicioniva ?: "",
            fecha = ventaConNCResult.fdocumento,
            tieneNotasDeCredito = (ventaConNCResult.tieneNotasDeCredito == 1)
        )
    }

    // Venta → Recibo personalizado (incluye tieneNC)
    private suspend fun ventaARecibo(venta: Ventas): Recibo {
        // Builds the same Recibo from a plain Ventas row. The credit-note flag comes from a
        // separate query per row instead of a column.
        val cliente = clientesDao.traerCliente(venta.idcliente)
        val fechaTicket = Globales.fromISO8601UTC(venta.fdocumento)?.let { Globales.toFechaTicket(it) } ?: ""
        val documentoNumero = if ((venta.idpvcaea ?: 0) > 0) {
            "${venta.idtipodoc} ${venta.idpvcaea.toString().padStart(4, '0')}-${venta.idnumdoc.toString().padStart(8, '0')}"
        } else {
            "${venta.idtipodoc} ${venta.idpv.toString().padStart(4, '0')}-${venta.idnumdoc.toString().padStart(8, '0')}"
        }

        // determiná si tiene NC
        val tieneNC = if (!venta.idtipodoc.startsWith("N")) {
            // Only types not starting with "N" are checked for related credit notes, looked up by
            // type, idpv and idnumdoc. Other types get false.
            ventaDao.buscarNotasDeCreditoRelacionadas(
                venta.idtipodoc,
                venta.idpv,
                venta.idnumdoc
            ).isNotEmpty()
        } else false

        return Recibo(
            venta.id,
            if (venta.iaplicstock != -1) -venta.rtotbruto else venta.rtotbruto,
            fechaTicket,
            "",
            documentoNumero,
            venta.idtipodoc,
            false,
            idPV = determinarIdPV(venta),
            numeroInt = venta.idnumdoc,
            neto = venta.rtotneto,
            descuentos = venta.rtotdescuento ?: 0.0,
            impuestos = venta.rtotimpuestos ?: 0.0,
            cliente = cliente?.srazonsocial ?: "",
            tipocliente = cliente?.scondicioniva ?: "",
            fecha = venta.fdocumento,
            tieneNotasDeCredito = tieneNC
        )
    }

    // Helper para determinar idPV
    private fun determinarIdPV(venta: Ventas): Int {
        // Types starting with "N" use idncpv. Other types use idpvcaea when it is non-zero, and
        // idpv otherwise. A null or 0 in the chosen field falls back to LocalPOS's idPV. For
        // example, a type not starting with "N" with idpvcaea 0 and idpv 0 gets the local POS id.
        return if (venta.idtipodoc.startsWith("N")) {
            if ((venta.idncpv ?: 0) == 0) {
                LocalPOS.getLocalPOS().idPV
            } else {
                venta.idncpv ?: 0
            }
        } else {
            if (venta.idpvcaea == 0 || venta.idpvcaea == null) {
                if (venta.idpv == 0) {
                    LocalPOS.getLocalPOS().idPV
                } else {
                    venta.idpv
                }
            } else {
                venta.idpvcaea ?: 0
            }
        }
    }

    // Helper para determinar idPV
    private fun determinarIdPV(ventaConNC: VentasConNCResult): Int {
        // Applies the same rules as the Ventas overload to the query result type.
        return if (ventaConNC.idtipodoc.startsWith("N")) {
            if ((ventaConNC.idncpv ?: 0) == 0) {
                LocalPOS.getLocalPOS().idPV
            } else {
                ventaConNC.idncpv ?: 0
            }
        } else {
            if (ventaConNC.idpvcaea == 0 || ventaConNC.idpvcaea == null) {
                if (ventaConNC.idpv == 0) {
                    LocalPOS.getLocalPOS().idPV
                } else {
                    ventaConNC.idpv
                }
            } else {
                ventaConNC.idpvcaea ?: 0
            }
        }
    }

}
