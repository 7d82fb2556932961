package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.caja.AperturaCajonHelper
import com.rallenix.posberry.cambio.CambioActivity
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.RengVentasSerializer
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.VentasListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {
    companion object {
        var printerStatus: Int = 0
    }

    lateinit var ventaViewModel: VentaViewModel
    lateinit var adapter: VentasListAdapter

    // Controla el job de cálculo de totales para poder cancelarlo antes de reemplazar los items
    var calculoTotalesJob: Job? = null

    //PopUp Menu
    private var imageViewPopup: Button? = null

    lateinit var pedidosDao: PedidosDao

    /**
     * Builds and shows the sales menu popup each time the menu button is clicked.
     */
    private fun inicializarPopupMenu()
    {
        imageViewPopup?.setOnClickListener {
            // Each click inflates a new popup, so every listener below is bound to that instance
            // only.
            val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.menu_ventas_tablet, null)

            // Crear el PopupWindow
            val popupWindow = PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false
            )

            val itemDescuentoGeneral = popupView.findViewById<View>(R.id.itemDescuentoGeneral)
            itemDescuentoGeneral.setOnClickListener {
                dialogoDescuentoGeneral(this)
                popupWindow.dismiss() // Cerrar el popup
            }
            // Opcion de Limpiar Venta
            popupView.findViewById<View?>(R.id.itemLimpiarVenta).setOnClickListener {
                val pos = LocalPOS.getLocalPOS()
                // Verificar si la regla de no limpiar mesas cerradas está activa
                // y si la mesa seleccionada está cerrada (estado 7)
                if (pos.noLimpiarMesasCerradas && pos.estadoMesaSeleccionada == 7) {
                    Globales.showAlertDialog(this, "No se puede limpiar la mesa cerrada.")
                    // Returning here skips the dismiss below, so the popup stays open behind the
                    // alert.
                    return@setOnClickListener
                } else {
                    Globales.showDialogEliminar(
                        this,
                        { limpiarVentaConfirmada(this) },
                        {}
                    )
                }

                popupWindow.dismiss() // Cerrar el popup
            }
            // Configurar los listeners de los ítems
            popupView.findViewById<View?>(R.id.itemPresupuesto).setOnClickListener {
                Globales.showDialog(
                    this,
                    getString(R.string.desea_imprimir_el_presupuesto),
                    getString(R.string.info_al_usuario)
                ) { confirmado ->
                    if (confirmado) imprimirPresupuestoConfirmado(this)
                }
                popupWindow.dismiss()
            }
            popupView.findViewById<View?>(R.id.itemListaDePrecios).setOnClickListener {
                listaDePrecios()
                popupWindow.dismiss() // Cerrar el popup
            }
            popupView.findViewById<View?>(R.id.itemPedido).setOnClickListener {
                guardarPedido()
                popupWindow.dismiss() // Cerrar el popup
            }
            popupView.findViewById<View?>(R.id.itemDelivery).setOnClickListener {
                // A delivery needs at least one sale line; an empty sale only shows an alert.
                if (ventaViewModel.renglones.size > 0) {
                    //PEDIDO A CONFIRMAR
                    Globales.showDialog(this, getString(R.string.hacer_delivery)) { confirmado ->
                        if (confirmado) confirmarDeliveryAction(this)
                    }
                } else{
                    Globales.showAlertDialog(this,getString(R.string.cant_save_empty_delivery))
                }
                popupWindow.dismiss() // Cerrar el popup
            }
            popupView.findViewById<View?>(R.id.itemCambio).setOnClickListener {
                // Request code 20 identifies this result when CambioActivity returns.
                startActivityForResult(
                    Intent(this, CambioActivity::class.java),
                    20
                )
                popupWindow.dismiss() // Cerrar el popup
            }

            popupView.findViewById<View?>(R.id.itemReimprimirUltimoTicket).setOnClickListener {
                // Reprinting runs on the IO dispatcher to keep it off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    reimprimirUltimoTicket(this@VentasTabletActivity)
                }
                popupWindow.dismiss() // Cerrar el popup
            }

            // Opción Llamador QR - mostrar solo si usarLlamadorQR está activo
            val itemLlamador = popupView.findViewById<View>(R.id.itemLlamador)
            // The caller item is hidden unless usarLlamadorQR is set, so it gets no click listener
            // in that case.
            if (LocalPOS.getLocalPOS().usarLlamadorQR) {
                itemLlamador.visibility = View.VISIBLE
                itemLlamador.setOnClickListener {
                    imprimirCuponLlamadorManual()
                    popupWindow.dismiss()
                }
            } else {
                itemLlamador.visibility = View.GONE
            }

            // Opción Abrir Cajón
            val itemAbrirCajon = popupView.findViewById<View>(R.id.itemAbrirCajon)
            // This setting is only logged; it does not affect the item's visibility.
            val abrirCajonDineroConfiguracion = LocalPOS.getLocalPOS().abrirCajonDinero
            Log.d("VentasTabletMenu", "=== DEBUG APERTURA CAJÓN ===")
            Log.d("VentasTabletMenu", "LocalPOS.abrirCajonDinero = ${abrirCajonDineroConfiguracion}")
            Log.d("VentasTabletMenu", "itemAbrirCajon != null = ${itemAbrirCajon != null}")

            // Siempre visible, sin importar la configuración
            itemAbrirCajon.visibility = View.VISIBLE
            itemAbrirCajon.setOnClickListener {
                Log.d("VentasTabletMenu", "Click en abrir cajón")
                abrirCajonManual()
                popupWindow.dismiss()
            }

            popupView.findViewById<View?>(R.id.recuperarVentaEnCurso).setOnClickListener {
                val ventasSerializer: RengVentasSerializer =
                    RengVentasSerializer(this)
                val nombreArchivo = "renglones.json"

                //Leemos los renglones de la venta anterior
                val renglones: List<RengVentas>? =
                    ventasSerializer.cargarRenglones(nombreArchivo)
                // A missing or empty saved file leaves the current sale as it is; the popup is
                // still dismissed.
                if (!renglones.isNullOrEmpty()) {
                    // Cancel any running totals calculation before the list is cleared, so it does
                    // not keep working on lines that are about to be replaced.
                    calculoTotalesJob?.cancel()
                    ventaViewModel.renglones.clear()
                    for (renglone in renglones) {
                        renglone.onChangeData()
                        ventaViewModel.renglones.add(renglone)
                    }
                    // Actualizar el adapter además del ViewModel
                    if (this::adapter.isInitialized) {
                        adapter.setVentas(ventaViewModel.renglones)
                    }
                    // Ejecutar cálculo de totales DESPUÉS de cargar los renglones
                    actualizarPromocionesYTotales()
                }


                popupWindow.dismiss() // Cerrar el popup
            }

            // Configurar recuperar venta con acceso correcto a las vistas
            val ventas_sw600dp_land = findViewById<ConstraintLayout>(R.id.ventas_sw600dp_land)
            val ventas_sw840dp_land = findViewById<ConstraintLayout>(R.id.ventas_sw840dp_land)

            // This runs on the IO dispatcher and receives the popup and its window, so the item
            // can be configured after the popup is shown.
            lifecycleScope.launch(Dispatchers.IO) {
                recuperarVentaEnCursoDisposicion(
                    ventas_sw600dp_land,
                    ventas_sw840dp_land,
                    this@VentasTabletActivity,
                    popupView,
                    popupWindow
                )
            }

            // Configurar el fondo y mostrar
            popupWindow.isOutsideTouchable = true // Se cierra al tocar afuera
            // A background drawable is set so touches outside the window can dismiss it.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The popup opens anchored below the menu button.
            popupWindow.showAsDropDown(imageViewPopup)
        }
    }

    /**
     * Método para imprimir cupón llamador manualmente desde el menú
     */
    private fun imprimirCuponLlamadorManual() {
        // Verificar si hay productos en la venta actual
        if (ventaViewModel.renglones.isEmpty()) {
            // With no lines there is nothing to print, so nothing else is done.
            Toast.makeText(this, "No hay productos en la venta actual", Toast.LENGTH_SHORT).show()
            return
        }

        // Si hay una mesa seleccionada, obtener el pedido real
        if (LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            lifecycleScope.launch(Dispatchers.IO) {
                val pedido = pedidosDao.traerPedido(LocalPOS.getLocalPOS().mesaSeleccionada)
                withContext(Dispatchers.Main) {
                    imprimirCuponLlamadorManualPedido(pedido, this@VentasTabletActivity)
                }
            }
        } else {
            // Modo genérico - preguntar al usuario antes de imprimir
            Globales.showDialog(this,
                this.getString(R.string.desea_imprimir_llamador),
                getString(R.string.info_al_usuario)) { confirmado: Boolean ->
                if (confirmado) {
                    // The generic coupon is printed only after the user confirms, off the main
                    // thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        imprimirCuponLlamadorGenerico(this@VentasTabletActivity)
                    }
                }
            }
        }
    }

    /**
     * Método para abrir cajón manualmente desde el menú
     */
    private fun abrirCajonManual() {
        // Usar la función existente para solicitar apertura del cajón
        AperturaCajonHelper.solicitarAperturaCajon(this, abrirCajonCallback())
    }
}
