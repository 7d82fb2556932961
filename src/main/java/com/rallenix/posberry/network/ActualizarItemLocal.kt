/*
 * Applies one row fetched from the server to the local database. The table name selects an entity
 * class, Gson turns the JSON text into that entity, both timestamp fields are overwritten with the
 * caller's time text, and the entity goes to the matching DAO on the Sincro object. Sincro
 * supplies every DAO used here, so a new table needs both a branch below and a DAO property on
 * Sincro. Unlisted names are only logged, and no return value tells the caller whether anything
 * was stored.
 */
package com.rallenix.posberry.network

import android.util.Log

import com.rallenix.posberry.data.Billetes
import com.rallenix.posberry.data.Billetesxmovcaja
import com.rallenix.posberry.data.Cajas
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Compras
import com.rallenix.posberry.data.Comprasitems
import com.rallenix.posberry.data.Configuracion
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Depositos
import com.rallenix.posberry.data.Depositoxptovta
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Fperrores
import com.rallenix.posberry.data.Impuestos
import com.rallenix.posberry.data.Impuestosxcompra
import com.rallenix.posberry.data.Modelos
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.data.Movstock
import com.rallenix.posberry.data.Movstockitems
import com.rallenix.posberry.data.Notificaciones
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.data.Parametros
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Pedidosstock
import com.rallenix.posberry.data.Permisosxrol
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.data.Promociones
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.data.Puntosventa
import com.rallenix.posberry.data.Registro
import com.rallenix.posberry.data.Roles
import com.rallenix.posberry.data.Secuencias
import com.rallenix.posberry.data.Stockenfecha
import com.rallenix.posberry.data.Sucursales
import com.rallenix.posberry.data.Tiposcliente
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.data.Tiposcondventa
import com.rallenix.posberry.data.Tiposmovcaja
import com.rallenix.posberry.data.Tiposmovstock
import com.rallenix.posberry.data.Vendedores
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.data.Ventasstock
import com.rallenix.posberry.data.Webapps
import com.google.gson.Gson

// Parses the server row for the given table and replaces the local copy, stamping both timestamps with nowString.
internal suspend fun actualizarItemLocal(
    idtabla: String,
    gson: Gson,
    jsonResponse: String,
    nowString: String,
    sincro: Sincro
) {
    // lowercase() uses the invariant locale, so "VENTAS", "Ventas" and "ventas" all reach the same
    // branch, and a branch key written with any capital letter could never match. Keys are
    // compared whole: "ventasitems" goes to its own branch and never to "ventas".
    when (idtabla.lowercase()) {
        "comprasitems" ->{
            // Gson maps JSON members onto the entity's fields. If the text is malformed, fromJson
            // throws a JsonSyntaxException that is not caught here. It leaves the function before
            // either stamp is set or any DAO is called, so nothing is half written.
            val item = gson.fromJson(jsonResponse, Comprasitems::class.java)
            // Whatever insertedon the server sent is discarded. With nowString passed once,
            // insertedon and updatedon both hold that exact text, so locally the row always looks
            // inserted and updated at the same moment.
            item.insertedon = nowString
            item.updatedon = nowString
            // The DAO call comes after both assignments because the entity is stored as it stands.
            // Moving it above them would store the server's timestamps instead of nowString. The
            // function is suspend, so it must run inside a coroutine or another suspend function.
            sincro.comprasitemsDao.reemplazarItem(item)
        }
        "tiposcliente" -> {
            // Each branch repeats the same three steps: parse into the branch's class, stamp both
            // fields, hand off to the DAO of the same name. Only the class and the DAO differ.
            val item = gson.fromJson(jsonResponse, Tiposcliente::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.tiposclienteDao.reemplazarItem(item)
        }
        "billetesxmovcaja" -> {
            val item = gson.fromJson(jsonResponse, Billetesxmovcaja::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.billetesxmovcajaDao.reemplazarItem(item)
        }
        "ventasitems" -> {
            val item = gson.fromJson(jsonResponse, Ventasitems::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.ventasitemsDao.reemplazarItem(item)
        }
        "ventasstock" -> {
            // The ventasstock rows go to their own DAO. Updating a ventas row here never touches
            // ventasitems or ventasstock, so each related table must be sent to this function
            // separately.
            val item = gson.fromJson(jsonResponse, Ventasstock::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.ventasstockDao.reemplazarItem(item)
        }
        "sucursales" -> {
            val item = gson.fromJson(jsonResponse, Sucursales::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.sucursalesDao.reemplazarItem(item)
        }
        "tiposcondventa" -> {
            val item = gson.fromJson(jsonResponse, Tiposcondventa::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.tiposcondventaDao.reemplazarItem(item)
        }
        "impuestosxcompra" -> {
            val item = gson.fromJson(jsonResponse, Impuestosxcompra::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.impuestosxcompraDao.reemplazarItem(item)
        }
        "pedidositems" -> {
            val item = gson.fromJson(jsonResponse, Pedidositems::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.pedidositemsDao.reemplazarItem(item)
        }
        "pedidosstock" -> {
            val item = gson.fromJson(jsonResponse, Pedidosstock::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.pedidosstockDao.reemplazarItem(item)
        }
        "proveedores" -> {
            val item = gson.fromJson(jsonResponse, Proveedores::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.proveedoresDao.reemplazarItem(item)
        }
        "tiposmovcaja" -> {
            val item = gson.fromJson(jsonResponse, Tiposmovcaja::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.tiposmovcajaDao.reemplazarItem(item)
        }
        "movstockitems" -> {
            // The movstockitems rows are stored apart from their movstock header, which has its
            // own branch further down. The call order across tables is left to the caller.
            val item = gson.fromJson(jsonResponse, Movstockitems::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.movstockitemsDao.reemplazarItem(item)
        }
        "productos" -> {
            // Parsing into Productos reads only the fields that class declares. JSON members with
            // no matching field are ignored by Gson, so extra columns sent by the server are
            // dropped silently.
            val item = gson.fromJson(jsonResponse, Productos::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.productosDao.reemplazarItem(item)
        }
        "tiposcondpago" -> {
            val item = gson.fromJson(jsonResponse, Tiposcondpago::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.tiposcondpagoDao.reemplazarItem(item)
        }
        "depositoxptovta" -> {
            val item = gson.fromJson(jsonResponse, Depositoxptovta::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.depositoxptovtaDao.reemplazarItem(item)
        }

        "ventas" -> {
            // Reaching this branch needs the name to equal "ventas" after lowercasing.
            // "ventasitems" and "ventasstock" were already matched above, and when clauses are
            // checked in order but match exactly, so their position does not matter.
            val item = gson.fromJson(jsonResponse, Ventas::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.ventasDao.reemplazarItem(item)
        }

        "depositos" -> {
            val item = gson.fromJson(jsonResponse, Depositos::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.depositosDao.reemplazarItem(item)
        }

        "pedidos" -> {
            val item = gson.fromJson(jsonResponse, Pedidos::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.pedidosDao.reemplazarItem(item)
        }
        "registro" -> {
            val item = gson.fromJson(jsonResponse, Registro::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.registroDao.reemplazarItem(item)
        }

        "tiposmovstock" -> {
            val item = gson.fromJson(jsonResponse, Tiposmovstock::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.tiposmovstockDao.reemplazarItem(item)
        }

        "productosextendido" -> {
            // The productosextendido name is its own table key with its own class, separate from
            // productos. Refreshing a product does not refresh its extended row.
            val item = gson.fromJson(jsonResponse, Productosextendido::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.productosextendidoDao.reemplazarItem(item)
        }

        "movstock" -> {
            val item = gson.fromJson(jsonResponse, Movstock::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.movstockDao.reemplazarItem(item)
        }

        "impuestos" -> {
            val item = gson.fromJson(jsonResponse, Impuestos::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.impuestosDao.reemplazarItem(item)
        }

        "operadores" -> {
            val item = gson.fromJson(jsonResponse, Operadores::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.operadoresDao.reemplazarItem(item)
        }

        "cajas" -> {
            // The cajas branch follows the same parse, stamp and store steps. As with every
            // branch, the stamping assumes the class has settable insertedon and updatedon
            // properties.
            val item = gson.fromJson(jsonResponse, Cajas::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.cajasDao.reemplazarItem(item)
        }

        "roles" -> {
            val item = gson.fromJson(jsonResponse, Roles::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.rolesDao.reemplazarItem(item)
        }

        "promociones" -> {
            val item = gson.fromJson(jsonResponse, Promociones::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.promocionesDao.reemplazarItem(item)
        }

        "notificaciones" -> {
            val item = gson.fromJson(jsonResponse, Notificaciones::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.notificacionesDao.reemplazarItem(item)
        }

        "vendedores" -> {
            val item = gson.fromJson(jsonResponse, Vendedores::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.vendedoresDao.reemplazarItem(item)
        }

        "parametros" -> {
            val item = gson.fromJson(jsonResponse, Parametros::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.parametrosDao.reemplazarItem(item)
        }

        "permisosxrol" -> {
            val item = gson.fromJson(jsonResponse, Permisosxrol::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.permisosxrolDao.reemplazarItem(item)
        }

        "fperrores" -> {
            // The fperrores rows are overwritten by whatever the server sends, timestamps aside.
            // Any local edits to the same row are replaced by reemplazarItem, not merged.
            val item = gson.fromJson(jsonResponse, Fperrores::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.fperroresDao.reemplazarItem(item)
        }

        "familias" -> {
            val item = gson.fromJson(jsonResponse, Familias::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.familiasDao.reemplazarItem(item)
        }

        "billetes" -> {
            val item = gson.fromJson(jsonResponse, Billetes::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.billetesDao.reemplazarItem(item)
        }

        "clientes" -> {
            val item = gson.fromJson(jsonResponse, Clientes::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.clientesDao.reemplazarItem(item)
        }

        "compras" -> {
            val item = gson.fromJson(jsonResponse, Compras::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.comprasDao.reemplazarItem(item)
        }

        "stockenfecha" -> {
            val item = gson.fromJson(jsonResponse, Stockenfecha::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.stockenfechaDao.reemplazarItem(item)
        }

        "empresas" -> {
            val item = gson.fromJson(jsonResponse, Empresas::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.empresasDao.reemplazarItem(item)
        }

        "secuencias" -> {
            // The secuencias rows are stored as received. Local counters held in this table take
            // the server's values after this call.
            val item = gson.fromJson(jsonResponse, Secuencias::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.secuenciasDao.reemplazarItem(item)
        }

        "webapps" -> {
            val item = gson.fromJson(jsonResponse, Webapps::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.webappsDao.reemplazarItem(item)
        }

        "modelos" -> {
            val item = gson.fromJson(jsonResponse, Modelos::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.modelosDao.reemplazarItem(item)
        }

        "movcaja" -> {
            val item = gson.fromJson(jsonResponse, Movcaja::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.movcajaDao.reemplazarItem(item)
        }

        "puntosventa" -> {
            val item = gson.fromJson(jsonResponse, Puntosventa::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.puntosventaDao.reemplazarItem(item)
        }

        "cuotasxcondpago" -> {
            // The cuotasxcondpago rows get the same treatment, stored through their own DAO and
            // separate from the tiposcondpago branch above.
            val item = gson.fromJson(jsonResponse, Cuotasxcondpago::class.java)
            item.insertedon = nowString
            item.updatedon = nowString
            sincro.cuotasxcondpagoDao.reemplazarItem(item)
        }


        "configuracion" -> {
            // The configuracion row goes through the same path. Its timestamps are the local sync
            // time, not the time the server changed it.
            val item = gson.fromJson(jsonResponse, Configuracion::class.java)
            item.insertedon = nowString
            item.updatedon = nowString

            sincro.configuracionDao.reemplazarItem(item)
        }
        else -> {
            // An unknown name leaves the database unchanged and throws nothing, only a log line
            // under the "SINCRO" tag. For example, "ventas_items" lands here, so a typo in a table
            // name shows up only in the log.
            Log.e("SINCRO", "Tabla no reconocida para actualización local: $idtabla")
        }
    }
}
