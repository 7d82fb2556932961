package com.rallenix.posberry.ventastablet

import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.TiposcondpagoDao

/**
 * Chooses which charge buttons are shown from active payment condition types 4 and 5, the cashless
 * preference and presale or quote mode.
 */
internal suspend fun VentasTabletActivity.activarBotonCobrar(tiposCondPagoDao: TiposcondpagoDao) {
    // Paso 1: Obtener la lista de tipos de condiciones de pago
    val listaTiposCondPago = tiposCondPagoDao.traerTodosLosTiposcondpago()

    // Paso 2: Verificar si la lista está vacía o nula
    if (listaTiposCondPago.isNullOrEmpty()) {
        // Execution does not stop here: with an empty list both searches below yield null and the
        // full payment panel is shown.
        runOnUiThread {
            Toast.makeText(
                this@activarBotonCobrar,
                "Aún se estan cargando las tablas, por favor espere...",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Paso 3: Buscar los valores para cada tipo
    val tipo_4_activo = listaTiposCondPago.find { it.itipo == 4 && it.bactivo == "T" }
    // A type counts only when bactivo is exactly "T".
    val tipo_5_activo = listaTiposCondPago.find { it.itipo == 5 && it.bactivo == "T" }

    runOnUiThread {
        // Paso 4: Verificar si hay algún valor para cada tipo
        if (tipo_4_activo == null && tipo_5_activo == null) {
            LinearGenerico?.visibility = View.GONE
            LinearPago?.visibility = View.VISIBLE
            layoutMediosDePago?.visibility = View.VISIBLE
        } else {
            // Paso 5: Si solo se permiten ventas cashless, el botón se usa para cobrar con NFC
            // (Near Field Communication); si no, para el cobro rápido.

            val prefs = PreferenceManager.getDefaultSharedPreferences(this@activarBotonCobrar)
            // Defaults to false when the preference was never saved.
            val soloCashless =  prefs.getBoolean("solo_permitir_ventas_cashless", false)
            if (soloCashless) {
                buttonEfectivo2?.setText(R.string.cobrar_nfc)
                buttonEfectivo2?.visibility = View.VISIBLE // Aseguramos visibilidad
                // Ocultar el botón Cobrar porque el botón será para cobrar con NFC
                buttonCobrar?.visibility = View.GONE
            } else {
                // Sin restricción cashless, el botón se usa para el cobro rápido
                buttonEfectivo2?.setText(R.string.cobro_rapido)
                buttonEfectivo2?.visibility = View.VISIBLE // Aseguramos visibilidad
                buttonCobrar?.visibility = View.VISIBLE // Aseguramos visibilidad
            }
            LinearGenerico?.visibility = View.VISIBLE
            LinearPago?.visibility = View.GONE
            layoutMediosDePago?.visibility = View.GONE
        }
    }


    //REGION_MODO_PREVENTA_PRESUPUESTO
    runOnUiThread {
        // Posted after the block above, so in presale or quote mode this overrides the label and
        // visibilities chosen there.
        if (LocalPOS.getLocalPOS().modoPreventa || LocalPOS.getLocalPOS().modoPresupuesto) {
            // Mostrar botón específico y ocultar el resto
            buttonEfectivo2?.visibility = View.VISIBLE
            if(LocalPOS.getLocalPOS().modoPreventa){
                buttonEfectivo2?.setText(R.string.send_presale)
            }
            else if(LocalPOS.getLocalPOS().modoPresupuesto){
                buttonEfectivo2?.setText(R.string.presupuesto)
            }

            // The mode is checked again at click time. If neither mode is active by then, the
            // button falls back to quick charge.
            buttonEfectivo2?.setOnClickListener {
                if(LocalPOS.getLocalPOS().modoPreventa) {
                    preventaEnviarPedido()


                }
                else if(LocalPOS.getLocalPOS().modoPresupuesto){
                    // Mostrar diálogo y capturar el resultado con el lambda
                    Globales.showDialog(
                        this@activarBotonCobrar,
                        getString(R.string.desea_imprimir_el_presupuesto),
                        getString(R.string.info_al_usuario)
                    ) { confirmado ->
                        if (confirmado) {
                            // Ejecutar imprimirPresupuesto() si el usuario confirma
                            imprimirPresupuesto()
                        }
                    }

                }
                else{
                    // Cobro rápido
                    bindingCobroRapido()
                }
            }
            // Esconder todos los demás
            buttonEfectivo?.visibility = View.GONE
            buttonCredito?.visibility = View.GONE
            buttonMPPoint?.visibility = View.GONE
            buttonMPQR?.visibility = View.GONE
            botonMesas?.visibility = View.GONE
            // Looked up on each call because this view has no cached field.
            findViewById<View>(R.id.viewLinea)?.visibility = View.GONE
            buttonCobrar?.visibility = View.GONE // Ocultar también el botón Cobrar
        }
    }
    //ENDREGION_MODO_PREVENTA_PRESUPUESTO

}
