/*
 * Fetches catalog tables and table state from a local POS HTTP service and sends orders, sales,
 * closings and payment checks back to it. Cached tables (products, families, vendors, company,
 * branches, promotions, extended products, parameters) live in nullable fields. Each one is
 * re-downloaded only when its server-side "dml" marker changes: every cached getter calls
 * necesitaDescargar, stores the returned marker in its *DML field, and only then clears and
 * reparses the table. All reads go through GET and all writes through POST; both retry up to
 * REINTENTOS_HTTP times, and callers turn the replies into a success flag and a user message.
 * getEmpresas must have loaded empresas before idEmpresa, nombreEmpresa, usarPrecioNeto,
 * getFamilias, enviarPedido or enviarVenta run, and getMesasOcupadas must run before mesaOcupada,
 * since those dereference with !!.
 */
package com.rallenix.posberry.endpoints

import android.util.Log

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.consumidor_final
import com.rallenix.posberry.responsable_inscripto
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.ListaFamilias
import com.rallenix.posberry.data.ListaPedidos
import com.rallenix.posberry.data.ListaPedidositems
import com.rallenix.posberry.data.ListaPedidosstock
import com.rallenix.posberry.data.ListaProductos
import com.rallenix.posberry.data.ListaProductosextendido
import com.rallenix.posberry.data.ListaPromociones
import com.rallenix.posberry.data.ListaVendedores
import com.rallenix.posberry.data.ListaVentasitems
import com.rallenix.posberry.data.ListaVentasstock
import com.rallenix.posberry.data.Parametros
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Sucursales
import com.rallenix.posberry.data.Vendedores
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.facturaelectronica.QRFE
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.Totales
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.util.Date
import java.util.UUID

class Conexion {
    /**
     * Each cached table stays null until its getter parses a reply and is set back to null at the
     * start of every re-download. Gson returns null for the empty string GET gives after failed
     * attempts, so a failed fetch leaves the field null.
     */
    var parametros: Parametros? = null
    var familias: ListaFamilias? = null
    var vendedores: ListaVendedores? = null
    var empresas: Empresas? = null
    var sucursales: Sucursales? = null
    var productos: ListaProductos? = null
    var promociones: ListaPromociones? = null
    var productosextendido: ListaProductosextendido? = null
    var clientegenerico: Clientes? = null
    var mesasocupadas: ListaPedidos? = null
    /**
     * Raw reply from the last getRangoDeMesas call, kept as parsed JSON so the range keys can be
     * read one by one.
     */
    var rangodemesas: JsonObject? = null

    /**
     * Last known change markers, one per cached table. An empty marker means the table was never
     * downloaded, which makes necesitaDescargar force a download.
     */
    var productosDML: String = ""
    var familiasDML: String = ""
    var vendedoresDML: String = ""
    var empresasDML: String = ""
    var sucursalesDML: String = ""
    var promocionesDML: String = ""
    var productosextendidoDML: String = ""
    var parametrosDML: String = ""

    /**
     * Sent as param_idvendedor and param_codigo on every GET by agregarParametros. The POST bodies
     * in enviarPedido and enviarVenta write literal values instead of reading these fields, so
     * changing them affects only GET queries.
     */
    public var idVendedor = "webposberry"
    public var codigo = "8000"

    /**
     * Throws NullPointerException if getEmpresas has not yet filled empresas; the same holds for
     * the next two properties.
     */
    val idEmpresa: String
        get() = empresas!!.id

    val nombreEmpresa: String?
        get() = empresas!!.srazonsocial

    /**
     * Only the exact flag "T" counts as true; any other value, including null, gives false.
     */
    val usarPrecioNeto: Boolean
        get() = empresas!!.busarprecioneto == "T"

    /**
     * sParametros is appended as is, so it must start with "&" and carry values that are already
     * encoded. For example, ("dml", "&tabla=Productos") gives
     * dml?param_idvendedor=webposberry&param_codigo=8000&tabla=Productos.
     */
    private fun agregarParametros(sUrl: String, sParametros: String): String {
        return sUrl + "?param_idvendedor=" + idVendedor + "&param_codigo=" + codigo + sParametros
    }

    /**
     * Makes up to REINTENTOS_HTTP attempts back to back with no delay and returns the body of the
     * first reply with code 200. Every other code counts as failure. After the last failure it
     * returns "", which the callers pass to Gson and get null back.
     */
    private fun GET(sUrl: String, sParametros: String = ""): String {
        for (i in 1..REINTENTOS_HTTP) {
            val endpoint = metodoGET(agregarParametros(sUrl, sParametros))
            if (endpoint.responseCode == 200) {
                return endpoint.responseData
            }
        }
        return ""
    }

    /**
     * Unlike GET, sUrl is not passed through agregarParametros, so the vendor and code must travel
     * in the JSON body. After all attempts fail, a fixed 500 with an empty body is returned.
     * Callers treat 500 as "Error de conexión", so a real 500 from the server looks the same as an
     * unreachable one.
     */
    private fun POST(jsonStr: String, sUrl: String): ResultadoEndpoint {
        for (i in 1..REINTENTOS_HTTP) {
            val endpoint = metodoPOST(jsonStr, sUrl)
            if (endpoint.responseCode == 200) {
                return endpoint
            }
        }
        return ResultadoEndpoint(500, "")
    }

    fun getDML(idTabla: String = ""): String {
        // An empty idTabla still sends "&tabla=" with no value.
        val sJSON = GET("dml", "&tabla=$idTabla")
        // The builder options only affect serialization, so they do not change how the reply is
        // read. A failed GET gives "" and therefore null here, and the method returns "".
        val fromJson: DML? = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson<DML>(sJSON, DML::class.java)
        return fromJson?.dml ?: ""
    }

    /**
     * Example traces: a stored "" always downloads, even if the new marker is also "". Stored "A"
     * with new "B" downloads and keeps "B". Stored "A" with new "" (a failed marker fetch) does
     * not download and keeps "A". Stored "A" with new "A" does not download.
     */
    fun necesitaDescargar(idTabla: String, dml: String): NecesitaDescargar {
        val nuevodml = getDML(idTabla)
        return when {
            (dml.isEmpty()) -> NecesitaDescargar(true, nuevodml)
            (nuevodml.isNotEmpty() && (nuevodml != dml)) -> NecesitaDescargar(true, nuevodml)
            else -> NecesitaDescargar(false, dml)
        }
    }

    //Productos
    //__________________________________________________________________________________________________________________________
    fun getProductos(idFamilia: String = "") {
        // The new marker is saved before the table is fetched. A later call therefore returns
        // early while the marker is unchanged, even if this download leaves productos null. The
        // marker is per table and not per family, so a call with a different idFamilia also
        // returns early.
        val descargar = necesitaDescargar("Productos", productosDML)
        productosDML = descargar.dml
        if (!descargar.necesita)
            return


        productos = null
        // %27 is the URL encoding of a single quote, so the family id reaches the server as a
        // quoted literal, e.g. idfamilia='F1'.
        val json = if (idFamilia.isNotEmpty()) GET("productos", "&idfamilia=%27$idFamilia%27") else GET("productos")
        productos = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaProductos::class.java)
        if (productos != null) {
            // Sorts in place by name; lists with zero or one element are left as they are.
            if (productos!!.size > 1) {
                productos!!.sortBy { it.snombre }
            }
        }
    }

    //Familias
    //__________________________________________________________________________________________________________________________
    fun getFamilias() {
        val descargar = necesitaDescargar("Familias", familiasDML)
        familiasDML = descargar.dml
        if (!descargar.necesita)
            return

        familias = null
        // Reads empresas!!.sdominio, so getEmpresas must have loaded the company first. The domain
        // is appended without URL encoding.
        val json = GET("buscarFamiliasPorDominio", "&dominio=" + empresas!!.sdominio)
        familias = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaFamilias::class.java)
    }

    //Vendedores
    //__________________________________________________________________________________________________________________________
    fun getVendedores() {
        val descargar = necesitaDescargar("Vendedores", vendedoresDML)
        vendedoresDML = descargar.dml
        if (!descargar.necesita)
            return

        vendedores = null
        // Asks only for active vendors, sending the quoted flag 'T'.
        val json = GET("vendedores", "&bactivo=%27T%27")
        vendedores = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaVendedores::class.java)
    }

    //Empresas
    //__________________________________________________________________________________________________________________________
    fun getEmpresas() {
        val descargar = necesitaDescargar("Empresas", empresasDML)
        empresasDML = descargar.dml
        if (!descargar.necesita)
            return

        empresas = null
        // When this download yields null, later reads of idEmpresa, nombreEmpresa or
        // usarPrecioNeto throw.
        val json = GET("empresas")
        empresas = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, Empresas::class.java)
    }

    //Parametros
    //__________________________________________________________________________________________________________________________
    fun getParametros() {
        val descargar = necesitaDescargar("Parametros", parametrosDML)
        parametrosDML = descargar.dml
        if (!descargar.necesita)
            return

        parametros = null
        val json = GET("parametros")
        parametros = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, Parametros::class.java)
    }

    //Sucursales
    //__________________________________________________________________________________________________________________________
    fun getSucursales() {
        val descargar = necesitaDescargar("Sucursales", sucursalesDML)
        sucursalesDML = descargar.dml
        if (!descargar.necesita)
            return

        sucursales = null
        val json = GET("sucursales")
        sucursales = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, Sucursales::class.java)
    }

    //Promociones
    //__________________________________________________________________________________________________________________________
    fun getPromociones() {
        val descargar = necesitaDescargar("Promociones", promocionesDML)
        promocionesDML = descargar.dml
        if (!descargar.necesita)
            return

        promociones = null
        val json = GET("promociones")
        promociones = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaPromociones::class.java)
    }


    //ProductosExtendido
    //__________________________________________________________________________________________________________________________
    fun getProductosExtendido() {

        val descargar = necesitaDescargar("Productosextendido", productosextendidoDML)
        productosextendidoDML = descargar.dml
        if (!descargar.necesita)
            return

        productosextendido = null
        val json = GET("productosextendido")
        productosextendido = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaProductosextendido::class.java)
    }

    //Cliente Generico
    //__________________________________________________________________________________________________________________________
    fun getClienteGenerico() {
        // Has no marker check, so every call clears the field and downloads again;
        // getMesasOcupadas works the same way.
        clientegenerico = null
        val json = GET("clientegenerico")
        clientegenerico = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, Clientes::class.java)
    }

    //Mesas ocupadas
    //__________________________________________________________________________________________________________________________
    fun getMesasOcupadas() {
        mesasocupadas = null
        val json = GET("mesasocupadas")
        mesasocupadas = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaPedidos::class.java)
    }


    //Rango de mesas
    //__________________________________________________________________________________________________________________________
    fun getRangoDeMesas(): RangoDeMesas? {
        // The reply is parsed and stored even when it is empty, which leaves rangodemesas null.
        val json = GET("rangomesas")
        rangodemesas = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, JsonObject::class.java)
        if (rangodemesas == null) return null
        val desde: Int
        val hasta:Int

        // With the flag true, the range comes straight from the two bounds. Otherwise it runs from
        // 1 up to the table count, e.g. {"RangoDeMesas":false,"CantidadDeMesas":20} gives 1..20.
        // JsonObject.get returns null for a missing key, so a reply lacking any key used here
        // throws NullPointerException.
        if (rangodemesas!!.get("RangoDeMesas").asBoolean){
            desde = rangodemesas!!.get("RangoDeMesasDesde").asInt
            hasta = rangodemesas!!.get("RangoDeMesasHasta").asInt
        }
        else{
            desde = 1
            hasta = rangodemesas!!.get("CantidadDeMesas").asInt
        }

        return(RangoDeMesas(desde,hasta))
    }

    //Asignar Mesas
    //__________________________________________________________________________________________________________________________
    fun getAsignarMesas(idVendedor: String):ListAsignarMesas?{
        // The vendor id is sent unquoted, unlike the quoted order ids below. A failed GET makes
        // this return null.
        val json = GET("asignarmesas", "&idvendedor="+idVendedor)
        val lista = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListAsignarMesas::class.java)
        return(lista)
    }

    //PedidosItems
    //__________________________________________________________________________________________________________________________
    fun getItemsPedido(idPedido: String): ListaPedidositems? {
        // Returns null when the GET fails. The next method builds the same quoted idpedido filter.
        val json = GET("pedidositems", "&idpedido=%27$idPedido%27")
        val lista = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaPedidositems::class.java)
        return lista
    }

    //PedidosStock
    //__________________________________________________________________________________________________________________________
    fun getPedidosStock(idPedido: String): ListaPedidosstock? {
        val json = GET("pedidosstock", "&idpedido=%27$idPedido%27")
        val lista = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, ListaPedidosstock::class.java)
        return lista
    }

    //Pedido de mesa
    //__________________________________________________________________________________________________________________________
    fun getPedidoMesa(iMesa: Int): Pedidos? {
        val json = GET("pedidos", "&imesa=$iMesa")
        // Only an empty reply or exactly {"error":404} means no order for the table. Any other
        // error body goes to Gson and is parsed as a Pedidos.
        if (json.isNotEmpty() && json != "{\"error\":404}") {
            val pedidos = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create().fromJson(json, Pedidos::class.java)
            return (pedidos)
        }
        return null
    }

    //Mesa ocupada
    //__________________________________________________________________________________________________________________________
    fun mesaOcupada(id: Int): MesaOcupada {
        //buscar mesa por id
        val buscar = mesasocupadas!!.find { it.imesa == id }
        // Requires getMesasOcupadas to have loaded the list. A found table also needs a non-null
        // rtotbruto. Example: table 5 with rtotbruto 1250.0 and snombre "Barra" gives
        // MesaOcupada(true, 1250.0, "Barra"); a missing table gives (false, 0.0, "").
        val mesaOcupada = buscar != null
        return MesaOcupada(mesaOcupada, if (buscar != null) buscar.rtotbruto!! else 0.00, buscar?.snombre ?: "")
    }

    //Enviar pedido
    //__________________________________________________________________________________________________________________________
    fun enviarPedido(renglones: List<RengVentas>, totales: Totales, iMesa: Int, vendedor: Vendedores, cliente: Clientes, iComensales: Int, cerrarMesa: Boolean, mesaCerrada: Boolean): EnviarPedidoResponse {

        // Every order gets a fresh UUID, and its items point to that id. iestado is 7 when the
        // table is being closed or was already closed, and 0 otherwise. For example,
        // cerrarMesa=false with mesaCerrada=true still sends 7.
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var enviado:Boolean = true
        var mensajeError:String = "¡Enviado!"
        var completarFaltantes:Boolean = false
        //Pedido
        //----------------------------------------------------------------------------------------
        val Pedido = Pedidos(
                id = UUID.randomUUID().toString(),
                idempresa = idEmpresa,
                idcliente = cliente.id,
                imesa = iMesa,
                fpedido = Globales.nowString(),
                fcarga = Globales.nowString(),
                fanulacion = null,
                rtotneto = totales.totalNeto,
                rtotdescuento = totales.totalDescuentos,
                rtotimpuestos = totales.totalImpuestos,
                rtotbruto = totales.total,
                scodvendedor = vendedor.scodvendedor,
                "CDO",
                "EFE",
                "F",
                idvendedor = vendedor.id,
                icomensales = 1,
                iestado = if (cerrarMesa || mesaCerrada) 7 else 0,
                sobservacion = "",
                fpreparacion = null,
                fenvio = null,
                fentrega = null,
                soperadoranulacion = null,
                soperadorcreacion = null,
                fcreacion = Globales.nowString(),
                snombre = cliente.srazonsocial
                )

        val Pedidosjson = gson.toJsonTree(Pedido)

        //Pedido items
        //----------------------------------------------------------------------------------------
        var pedidosItems: ListaPedidositems = ListaPedidositems()
        // Lines are numbered from 1 in the order of renglones, each with item state 1 and the
        // line's comment as sconcepto.
        for (c2 in renglones.indices) {
            val PedidosItems = Pedidositems(
                    id = UUID.randomUUID().toString(),
                    idpedido = Pedido.id,
                    idempresa = idEmpresa,
                    idnumlinea = c2 + 1,
                    idproducto = renglones.get(c2).id,
                    scodproducto = renglones.get(c2).scodproducto,
                    stipoproducto = renglones.get(c2).stipoproducto,
                    snombre = renglones.get(c2).snombre,
                    rcantidad = renglones.get(c2).rcantidad,
                    rpreciou = renglones.get(c2).rpreciou,
                    rneto = renglones.get(c2).rneto,
                    rdescuentos = renglones.get(c2).rdescuentos,
                    rimpuestos = renglones.get(c2).rimpuestos,
                    rporciva = renglones.get(c2).rporciva,
                    rporcdgr = renglones.get(c2).rporcdgr,
                    rtotal = renglones.get(c2).rtotal,
                    sconcepto = renglones.get(c2).comentario,
                    rcostou = renglones.get(c2).rcostou,
                    idfamilia =  renglones.get(c2).idfamilia,
                    iestado = 1,
                    fcarga = Globales.nowString()
            )
            pedidosItems.add(PedidosItems)
        }
        val PedidosItemsjson: JsonElement = gson.toJsonTree(pedidosItems)

        //POST
        val postobj = JsonObject()
        // The POST adds no query string, so the vendor and code go in the body, together with the
        // close flag, the order and its items.
        postobj.addProperty("param_codigo", "8000")
        postobj.addProperty("param_idvendedor", "webposberry")
        postobj.addProperty("cerrar_mesa", cerrarMesa)
        postobj.add("pedido", Pedidosjson)
        postobj.add("items", PedidosItemsjson)
        Log.d("LocalPOS", postobj.toString())
        // The order and its items go out in a single POST to "pedidosmesas".
        val endpoint = POST(postobj.toString(), "pedidosmesas")

        //Respuesta
        //----------------------------------------------------------------------------------------
        Log.d("LocalPOS",endpoint.responseData)
        Log.d("LocalPOS",endpoint.responseCode.toString())
        // Errors are found by searching the raw reply for these exact texts, spacing included. A
        // reply with any other error text leaves enviado true. When several checks match, the
        // later one sets the message.
        val poserror:Int = endpoint.responseData.indexOf("{\"error\": \"no se puede actualizar el registro local\"}")
        if (poserror != -1) {
            mensajeError = "No se puede actualizar el registro local."
            enviado = false
        }
        // Both missing-item errors set completarFaltantes, which tells the caller it can offer to
        // fill in the shortfall and send again.
        val poserrorfaltantes:Int = endpoint.responseData.indexOf("{\"error\": \"Cantidad menor de un producto que en el pedido original.\"}")
        if (poserrorfaltantes != -1) {
            mensajeError = "Cantidad menor de un producto que en el pedido original. ¿Quiere completar automáticamente los faltantes y enviar de nuevo?"
            enviado = false
            completarFaltantes = true
        }
        val perrorfaltantes1:Int = endpoint.responseData.indexOf("{\"error\": \"Faltante de items del pedido original.\"}")
        if (perrorfaltantes1 != -1) {
            mensajeError = "Faltante de items del pedido original. ¿Quiere completar automáticamente los faltantes y enviar de nuevo?"
            enviado = false
            completarFaltantes = true
        }

        // Checked last, so a failed connection overrides any message set above. Because POST
        // returns the first 200, code 500 here means no attempt succeeded.
        if (endpoint.responseCode == 500) {
            mensajeError = "Error de conexión."
            enviado = false
        }

        return EnviarPedidoResponse(enviado, mensajeError, completarFaltantes)
    }


    //Enviar venta
    //__________________________________________________________________________________________________________________________
    fun enviarVenta(renglones: List<RengVentas>, totales: Totales, iMesa: Int, vendedor: Vendedores, cliente: Clientes, iComensales: Int, nc:Boolean, ventas:Ventas, QR:QRFE): EnviarPedidoResponse{

        var numramdom: String
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var enviado:Boolean = true
        var mensajeError:String = "Pago Aprobado"
        var completarFaltantes:Boolean = false
        // Default voucher code, which stays in place when the company is registered but the
        // client's condition matches neither branch below.
        var codigoComprobante:String = "FCB"


        LocalPOS.getLocalPOS()

        // The voucher code depends on the credit-note flag and the company's and client's VAT
        // conditions, compared after lowercase() against the imported constants and literal
        // spellings. Company registered and client registered gives FCA; client final, monotax or
        // exempt gives FCB. An unregistered company gives FCC, or NCC for a credit note. A
        // registered company's credit note gives NCB, or NCA for a registered client. A null
        // scondicioniva on either side throws.
        if (!nc && (empresas!!.scondicioniva!!.lowercase() == responsable_inscripto || empresas!!.scondicioniva!!.lowercase() == "responsable inscripto")) { //No es nota de credito y soy RI
            if ((cliente.scondicioniva!!.lowercase() == consumidor_final) || (cliente.scondicioniva!!.lowercase() == "consumidor final") ||(cliente.scondicioniva!!.lowercase() == "monotributista") ||(cliente.scondicioniva!!.lowercase() == "exento"))
                codigoComprobante="FCB"
            if (cliente.scondicioniva!!.lowercase() == responsable_inscripto || cliente.scondicioniva!!.lowercase() == "responsable inscripto")
                codigoComprobante="FCA"
        }
        else if (!nc){ //no soy Ri pero no es nota de credito
            codigoComprobante="FCC"
        } else if (nc && (empresas!!.scondicioniva!!.lowercase() == responsable_inscripto || empresas!!.scondicioniva!!.lowercase() == "responsable inscripto")) { //Factura RI y nota de credito
            codigoComprobante="NCB"
            if (cliente.scondicioniva!!.lowercase() == responsable_inscripto || cliente.scondicioniva!!.lowercase() == "responsable inscripto")
                codigoComprobante="NCA"
        }
        else if(nc){
            codigoComprobante="NCC"
        }

        // Applied after the matrix above, so an "eventual" client always gets PSP, even for a
        // credit note.
        if (cliente.scondicioniva!!.lowercase() == "eventual") {
            codigoComprobante="PSP"
        }

        //Venta items
        //----------------------------------------------------------------------------------------
        var ventaItems: ListaVentasitems = ListaVentasitems()
        var ventadetalle = ListVentasDetalle()

        for (c2 in renglones.indices) {
            numramdom = UUID.randomUUID().toString()
            var stock = ListaVentasstock()

            // Every item carries the voucher code chosen above, the local point of sale and the
            // document number taken from ventas. Line numbers start at 1. sconcepto holds the
            // product name only for products of type "S" and is null for all others.
            val ventasItem = Ventasitems(
                    id = UUID.randomUUID().toString(),
                    idventa = ventas.id,
                    idempresa = ventas.idempresa,
                    idnumlinea = c2 + 1,
                    idtipodoc = codigoComprobante,
                    idpv = LocalPOS.getLocalPOS().idPV,
                    idnumdoc = ventas.idnumdoc ,
                    idproducto = renglones.get(c2).id,
                    rcantidad = renglones.get(c2).rcantidad,
                    rpreciou = renglones.get(c2).rpreciou,
                    rneto = renglones.get(c2).rneto,
                    rdescuentos = renglones.get(c2).rdescuentos,
                    rpromociones = renglones.get(c2).rpromociones,
                    rporciva = renglones.get(c2).rporciva,
                    rporcdgr = renglones.get(c2).rporcdgr,
                    rvalorimpinterno = renglones.get(c2).rvalorimpinterno,
                    rtotal = renglones.get(c2).rtotal,
                    sconcepto = if (renglones.get(c2).stipoproducto == "S") renglones.get(c2).snombre else null,
                    rcostou = renglones.get(c2).rcostou,
                    soperadorcreacion = "admin",
                    fcreacion = Globales.toISOString(Date()))

            ventaItems.add(ventasItem)

        }

        val ventasItemsjson: JsonElement = gson.toJsonTree(ventaItems)

        //Venta Detalle
        for (c in renglones.indices) {

            // Built in the same order as the items, so entry n of the detail matches line n. The
            // promotion flag is sent as "T" or "F".
            val detalle = VentasDetalle(
            snombre = renglones.get(c).snombre,
            sleyendaticket = renglones.get(c).leyendaticket,
            bpromocionconimpuestos =  if(renglones.get(c).bpromocionconimpuestos) "T" else "F"
            )
            ventadetalle.add(detalle)
        }

        val detalleventasitemsjson: JsonElement = gson.toJsonTree(ventadetalle)
        val ventasJson: JsonElement = gson.toJsonTree(ventas)
        // Passing QRFE::class.java makes Gson serialize by the declared type.
        val qrjson: JsonElement = gson.toJsonTree(QR, QRFE::class.java)

        //POST
        val postobj = JsonObject()
        // The whole total is sent as cash, with credit and the other payment amount at zero. The
        // sale is flagged to be both saved and printed, with no linked order.
        postobj.addProperty("param_codigo", "8000")
        postobj.addProperty("param_idvendedor", "webposberry")
        postobj.addProperty("idvendedor", vendedor.id)
        postobj.addProperty("bgrabarventa", true)
        postobj.addProperty("bimprimir", true)
        postobj.add("venta", ventasJson)
        postobj.add("ventaitems", ventasItemsjson)
        postobj.add("detalle", detalleventasitemsjson)
        postobj.add("qr", qrjson)
        postobj.addProperty("bnotadecredito", nc)
        postobj.addProperty("bventacredito", false)
        postobj.addProperty("rcredito", 0.0)
        postobj.addProperty("refectivo", totales.total)
        postobj.addProperty("rmercadopago", 0.0)
        postobj.addProperty("rtotal", totales.total)
        postobj.addProperty("idpedido", "")
        postobj.addProperty("imesa", iMesa)
        Log.d("LocalPOS", postobj.toString())
        // Sale and printing go in one POST to "imprimir".
        val endpoint = POST(postobj.toString(), "imprimir")

        //Respuesta
        //----------------------------------------------------------------------------------------
        Log.d("LocalPOS",endpoint.responseData)
        Log.d("LocalPOS",endpoint.responseCode.toString())

        try {
            // Any JSON reply with an "error" key turns its text into the message and marks
            // failure. An empty reply parses to null, and a non-JSON reply throws; either
            // exception is caught and logged with enviado left unchanged, so only the 500 check
            // below reports a failed connection.
            val ventajson = gson.fromJson(endpoint.responseData, JsonObject::class.java)

            if (ventajson.has("error")) {
                mensajeError = ventajson.getAsJsonPrimitive("error").asString
                enviado = false
            }

        }
        catch (ex:Exception){
            ex.printStackTrace()
            Log.d("LocalPOS", ex.message ?: "")
        }

        if (endpoint.responseCode == 500) {
            mensajeError = "Error de conexión."
            enviado = false
        }

        return EnviarPedidoResponse(enviado, mensajeError, completarFaltantes)
    }

    /**
     * Posts an empty JSON object to "cierre" followed by the letter, e.g. sLetra "A" posts to
     * "cierreA". The default message names the same letter and is replaced by the server's "error"
     * text when there is one.
     */
    fun cierre(sLetra:String): EnviarPedidoResponse {
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var enviado:Boolean = true
        var mensajeError:String = "Cierre $sLetra"

        val postobj = JsonObject()
        var endpoint = POST(postobj.toString(), "cierre"+ sLetra)

        //Respuesta
        //----------------------------------------------------------------------------------------
        Log.d("LocalPOS",endpoint.responseData)
        Log.d("LocalPOS",endpoint.responseCode.toString())
        try {
            val cierre = gson.fromJson(endpoint.responseData, JsonObject::class.java)

            if (cierre.has("error")) {
                mensajeError = cierre.getAsJsonPrimitive("error").asString
                enviado = false
            }

        }
        catch (ex:Exception){
            ex.printStackTrace()
            Log.d("LocalPOS", ex.message ?: "")
        }
        if (endpoint.responseCode == 500) {
            mensajeError = "Error de conexión."
            enviado = false
        }

        return EnviarPedidoResponse(enviado, mensajeError, false)
    }
    /**
     * Starts from failure and a connection-error message, so an empty or unreadable reply, whose
     * exception is caught, returns (false, "Error de conexión"). This body carries no vendor or
     * code. sFecha is the moment of the call.
     */
    fun abrirPagoMPQR(iMesa:Int, rTotal:Double, sReferencia:String): PagoMPQRResponse {
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var enviado:Boolean = false
        var mensajeError:String = "Error de conexi\u00f3n"
        val sFecha:String = Globales.nowString()

        val postobj = JsonObject()
        postobj.addProperty("imesa", iMesa)
        postobj.addProperty("rtotal", rTotal)
        postobj.addProperty("sreferencia", sReferencia)
        postobj.addProperty("sfecha", sFecha)

        var endpoint = POST(postobj.toString(), "abrirpagompqr")

        try {

            val jsonresponse = gson.fromJson(endpoint.responseData, JsonObject::class.java)

            // enviado is the negation of the reply's boolean "error", and "estado" replaces the
            // message. For example, {"error":false,"estado":"pendiente"} gives (true,
            // "pendiente"); a reply without "error" stays false.
            if (jsonresponse.has("error")){
                enviado = !jsonresponse.getAsJsonPrimitive("error").asBoolean
            }
            if (jsonresponse.has("estado")){
                mensajeError = jsonresponse.getAsJsonPrimitive("estado").asString
            }
        }
        catch (ex:Exception){
            ex.printStackTrace()
            Log.d("LocalPOS", ex.message ?: "")
        }

        return PagoMPQRResponse(enviado, mensajeError)

    }

    /**
     * Sends the same body as abrirPagoMPQR to "consultarpagompqr" and maps the reply the same way:
     * enviado = !error, message = estado, and defaults kept when the reply cannot be read.
     */
    fun consultarPagoMPQR(iMesa:Int, rTotal:Double, sReferencia:String): PagoMPQRResponse {
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        var enviado:Boolean = false
        var mensajeError:String = "Error de conexi\u00f3n"
        val sFecha:String = Globales.nowString()

        val postobj = JsonObject()
        postobj.addProperty("imesa", iMesa)
        postobj.addProperty("rtotal", rTotal)
        postobj.addProperty("sreferencia", sReferencia)
        postobj.addProperty("sfecha", sFecha)

        var endpoint = POST(postobj.toString(), "consultarpagompqr")
        Log.d("LocalPOS",endpoint.responseCode.toString())
        Log.d("LocalPOS",endpoint.responseData)
        try {

            val jsonresponse = gson.fromJson(endpoint.responseData, JsonObject::class.java)

            if (jsonresponse.has("error")){
                enviado = !jsonresponse.getAsJsonPrimitive("error").asBoolean
            }
            if (jsonresponse.has("estado")){
                mensajeError = jsonresponse.getAsJsonPrimitive("estado").asString
            }
        }
        catch (ex:Exception){
            ex.printStackTrace()
            Log.d("LocalPOS", ex.message ?: "")
        }

        return PagoMPQRResponse(enviado, mensajeError)

    }

    //Sincronizar
    //__________________________________________________________________________________________________________________________
    fun sincronizar() {
        // Vendors and the company are downloaded only when their markers changed; occupied tables
        // are always downloaded again.
        getVendedores()
        getEmpresas()
        getMesasOcupadas()
    }


    companion object {
        /**
         * Number of immediate attempts, with no pause between them, used by both GET and POST.
         */
        const val REINTENTOS_HTTP = 5
    }
}
