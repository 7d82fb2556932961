package com.rallenix.posberry.recibos

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.Totales
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReembolsarActivity : BaseActivity() {

    companion object {
    }

    lateinit var reembolsarViewModel: ReembolsarViewModel
    lateinit var ventaViewModel: VentaViewModel

    private lateinit var clientesViewModel : ClientesViewModel
    private lateinit var productosViewModel : ProductosViewModel

    fun reembolsar() {
        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val cfg: LocalPOS = LocalPOS.getLocalPOS()
            // venta and ventasitems must be loaded before this runs; the !! throws otherwise. If
            // the client is not found, ventaViewModel.cliente keeps whatever value it already had.
            val iId = reembolsarViewModel.venta!!.idcliente
            val cli: Clientes? = clientesViewModel.traerCliente(iId)
            if (cli != null) {
                ventaViewModel.cliente = cli
                ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                // Price list 1 is used when the client has none.
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            }

            // Reset the sale state so the credit note starts with no rows, no sale id and no
            // promotions from a previous sale.
            ventaViewModel.nc=true
            ventaViewModel.renglones.clear()
            ventaViewModel.idventa = null
            ventaViewModel.limpiarPromociones()
            // The shared LocalPOS flag follows the document type of the sale being refunded. It is
            // true only for "PSP".
            if (reembolsarViewModel.venta!!.idtipodoc == "PSP") LocalPOS.getLocalPOS().gbGrabarPSP= true else LocalPOS.getLocalPOS().gbGrabarPSP= false

            for (i in 0..reembolsarViewModel.reembolsarItems.size-1) {
                if (reembolsarViewModel.reembolsarItems[i].checked) {
                    // Encontrar el ventasitem correspondiente
                    val vi = reembolsarViewModel.ventasitems!!.firstOrNull {
                        it.id == reembolsarViewModel.reembolsarItems[i].id
                    }

                    if (vi != null) {
                        // A null or empty idproducto goes to the row built by hand below. A
                        // product id that traverseProducto cannot find adds no row at all.
                        if (vi.idproducto !=null && vi.idproducto.toString().isNotEmpty()) {
                            val prod: Productos? = productosViewModel.traerProducto(vi.idproducto.toString())
                            if (prod != null) {
                                val r: RengVentas = ventaViewModel.agregarItem(prod)

                                // Tipos S y U: usar el concepto como nombre
                                if (prod.stipoproducto == "S" || prod.stipoproducto == "U") {
                                    // S and U products take the original concept as the name, only
                                    // when it is non-empty.
                                    if (vi.sconcepto!=null && vi.sconcepto.toString().isNotEmpty()) r.snombre = vi.sconcepto!!
                                }

                                // Calcular impuesto interno unitario ANTES de sobrescribir cantidad
                                val cantidadOriginal = vi.rcantidad
                                // Compute the per-unit internal tax from the original quantity
                                // before r.rcantidad is overwritten. For example, rvalorimpinterno
                                // 30.0 over 3.0 units gives 10.0. A zero quantity yields 0.0
                                // instead of dividing by zero.
                                val iRValorImpInterno = if (cantidadOriginal > 0.0) {
                                    (vi.rvalorimpinterno ?: 0.0) / cantidadOriginal  // Unitario
                                } else {
                                    0.0
                                }
                                
                                r.rcantidad = reembolsarViewModel.reembolsarItems[i].reembolsarCantidad
                                r.rporciva = vi.rporciva ?: 0.0
                                r.rpreciou = vi.rpreciou
                                r.preciosincoeficiente = vi.rpreciou
                                r.rpreciousinpromocion = vi.rpreciou  // Precio original sin promoción

                                var cond: String? = ventaViewModel.cliente?.scondicioniva
                                // Without a client or condition, "CONSUMIDOR FINAL" applies.
                                // Locale.ROOT keeps the uppercase comparison independent of the
                                // device language.
                                cond = cond?.uppercase(Locale.ROOT) ?: "CONSUMIDOR FINAL"
                                if (cond == "NO CATEGORIZADO") r.nocategorizado = true else r.nocategorizado = false

                                r.rporcdgr = vi.rporcdgr ?: 0.0  // Copiar DGR del item original antes de onChangeData()
                                r.rvalorimpinterno = iRValorImpInterno  // Guardar impuesto interno UNITARIO
                                // onChangeData() runs after the rates, unit tax and quantity are
                                // set. The discount, promotion and total assignments below come
                                // after it, so they replace whatever it computed for those fields.
                                r.onChangeData()
                                
                                // SI ES REEMBOLSO PARCIAL, ajustar descuentos/promociones/total proporcionalmente
                                if (cantidadOriginal > 0.0 && cantidadOriginal != reembolsarViewModel.reembolsarItems[i].reembolsarCantidad) {
                                    // Dividir por cantidadOriginal primero para obtener valor unitario, luego multiplicar por cantidad reembolsada
                                    r.rdescuentos = roundToTwoDecimals((vi.rdescuentos ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad)
                                    r.rpromociones = roundToTwoDecimals((vi.rpromociones ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad)
                                    r.rtotal = roundToTwoDecimals(vi.rtotal / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad)
                                    Log.d("ReembolsarActivity", "REEMBOLSO PARCIAL (CON PRODUCTO) - ${r.snombre}")
                                    Log.d("ReembolsarActivity", "  Original=$cantidadOriginal, Reembolsada=${reembolsarViewModel.reembolsarItems[i].reembolsarCantidad}")
                                    Log.d("ReembolsarActivity", "  rdescuentos: ${vi.rdescuentos} → ${r.rdescuentos}")
                                    Log.d("ReembolsarActivity", "  rpromociones: ${vi.rpromociones} → ${r.rpromociones}")
                                    Log.d("ReembolsarActivity", "  rtotal: ${vi.rtotal} → ${r.rtotal}")
                                } else if (cantidadOriginal > 0.0) {
                                    // REEMBOLSO TOTAL: Usar valores EXACTOS de la BD (NO multiplicar)
                                    r.rdescuentos = vi.rdescuentos ?: 0.0
                                    r.rpromociones = vi.rpromociones ?: 0.0
                                    r.rtotal = vi.rtotal
                                    Log.d("ReembolsarActivity", "REEMBOLSO TOTAL (CON PRODUCTO) - ${r.snombre}: Usando valores exactos de BD")
                                } else {
                                    Log.e("ReembolsarActivity", "⚠️ ERROR: cantidadOriginal es 0 para ${r.snombre}")
                                    r.rdescuentos = 0.0
                                    r.rpromociones = 0.0
                                    r.rtotal = 0.0
                                }
                                Log.d("ReembolsarActivity", "Renglón con producto: ${r.snombre}, rneto: ${r.rneto}, rdescuentos: ${r.rdescuentos}, rpromociones: ${r.rpromociones}, rtotal: ${r.rtotal}")
                            }
                        } else {
                            // Item sin producto (como recargo/pago)
                            Log.d("ReembolsarActivity", "Agregando item sin producto: ${vi.sconcepto}")

                            // Null VAT and DGR rates default to 0.0.
                            var iporiva = if (vi.rporciva != null) vi.rporciva!!.toDouble() else 0.0
                            var idgr = if (vi.rporcdgr != null) vi.rporcdgr!!.toDouble() else 0.0

                            // Calcular impuesto interno unitario ANTES de sobrescribir cantidad
                            val cantidadOriginal = vi.rcantidad
                            // Same per-unit internal tax rule as for product rows, taken before
                            // the refunded quantity is applied.
                            val iRValorImpInterno = if (cantidadOriginal > 0.0) {
                                (vi.rvalorimpinterno ?: 0.0) / cantidadOriginal  // Unitario
                            } else {
                                0.0
                            }

                            // Crear el renglón manualmente
                            val r = RengVentas(
                                id = vi.id,
                                idproducto = "",
                                CodBarras = "",
                                snombre = vi.sconcepto ?: "RECARGO",
                                sUMedida = "INT.",
                                rcantidad = reembolsarViewModel.reembolsarItems[i].reembolsarCantidad,
                                rpreciou = vi.rpreciou,
                                rneto = 0.0,
                                rporciva = iporiva,
                                rporcdgr = idgr,
                                rvalorimpinterno = iRValorImpInterno,  // Impuesto interno UNITARIO
                                stipoproducto = "S",  // Marcar como RECARGO
                                costo = 0.0,
                                rprdescuento = 0.0,
                                alterprecio = false,
                                factorconversion = 1.0,
                                peso = 0.0,
                                pesomercaderia = 0.0,
                                preciosincoeficiente = vi.rpreciou,
                                orden = (ventaViewModel.renglones.size + 1),
                                nocategorizado = false,
                                comentario = ""
                            )
                            // Rows without a product are flagged as surcharge rows, with type "S"
                            // set above and the concept kept as the comment.
                            r.esRenglonRecargo = true
                            r.comentario = vi.sconcepto ?: "RECARGO"
                            r.preciosincoeficiente = vi.rpreciou
                            r.onChangeData()
                            
                            // SI ES REEMBOLSO PARCIAL, ajustar descuentos/promociones/total proporcionalmente
                            if (cantidadOriginal > 0.0 && cantidadOriginal != reembolsarViewModel.reembolsarItems[i].reembolsarCantidad) {
                                // Dividir por cantidadOriginal primero para obtener valor unitario, luego multiplicar por cantidad reembolsada
                                r.rdescuentos = roundToTwoDecimals((vi.rdescuentos ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad)
                                r.rpromociones = roundToTwoDecimals((vi.rpromociones ?: 0.0) / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad)
                                r.rtotal = roundToTwoDecimals(vi.rtotal / cantidadOriginal * reembolsarViewModel.reembolsarItems[i].reembolsarCantidad)
                                Log.d("ReembolsarActivity", "REEMBOLSO PARCIAL (SIN PRODUCTO) - ${r.snombre}")
                                Log.d("ReembolsarActivity", "  Original=$cantidadOriginal, Reembolsada=${reembolsarViewModel.reembolsarItems[i].reembolsarCantidad}")
                                Log.d("ReembolsarActivity", "  rdescuentos: ${vi.rdescuentos} → ${r.rdescuentos}")
                                Log.d("ReembolsarActivity", "  rpromociones: ${vi.rpromociones} → ${r.rpromociones}")
                                Log.d("ReembolsarActivity", "  rtotal: ${vi.rtotal} → ${r.rtotal}")
                            } else if (cantidadOriginal > 0.0) {
                                // REEMBOLSO TOTAL: Usar valores EXACTOS de la BD (NO multiplicar)
                                r.rdescuentos = vi.rdescuentos ?: 0.0
                                r.rpromociones = vi.rpromociones ?: 0.0
                                r.rtotal = vi.rtotal
                                Log.d("ReembolsarActivity", "REEMBOLSO TOTAL (SIN PRODUCTO) - ${r.snombre}: Usando valores exactos de BD")
                            } else {
                                Log.e("ReembolsarActivity", "⚠️ ERROR: cantidadOriginal es 0 para ${r.snombre}")
                                r.rdescuentos = 0.0
                                r.rpromociones = 0.0
                                r.rtotal = 0.0
                            }

                            // Rows built by hand must be appended explicitly. orden was taken from
                            // the list size before this add, so it numbers rows from 1.
                            ventaViewModel.renglones.add(r)
                            Log.d("ReembolsarActivity", "Renglón sin producto agregado: ${r.snombre}, Total: ${r.rtotal}, rdescuentos: ${r.rdescuentos}, rpromociones: ${r.rpromociones}")
                        }
                    }
                }
            }

            // Pasar los renglones a los totales
            val objTot: Totales = ventaViewModel.totales
            // The totals object works on the same list, so calcularTotales() sees every row added
            // above.
            objTot.renglones = ventaViewModel.renglones

            // Log antes de calcular totales
            Log.d("ReembolsarActivity", "========== ANTES DE calcularTotales() ==========")
            ventaViewModel.renglones.forEach { ren ->
                Log.d("ReembolsarActivity", "Renglón: ${ren.snombre}, rneto: ${ren.rneto}, rdescuentos: ${ren.rdescuentos}, rpromociones: ${ren.rpromociones}, rimpuestos: ${ren.rimpuestos}, rtotal: ${ren.rtotal}")
            }

            // Calcular totales desde renglones
            ventaViewModel.totales.calcularTotales()

            // Log después de calcular totales
            Log.d("ReembolsarActivity", "========== DESPUÉS DE calcularTotales() ==========")
            Log.d("ReembolsarActivity", "Total final: ${ventaViewModel.totales.total}")
            Log.d("ReembolsarActivity", "Total descuentos: ${ventaViewModel.totales.totalDescuentos}")
            Log.d("ReembolsarActivity", "Total promociones: ${ventaViewModel.totales.totalPromociones}")
            
            // Runs only after totals are calculated, so the prepared document uses the refunded
            // amounts.
            prepararVenta("CDO")
        }
    }
}
