package com.rallenix.posberry.ventastablet

import android.util.Log

import com.rallenix.posberry.LocalPOS

suspend fun guardarYCambiarMesa(activity: VentasTabletActivity, mesaActual: Int, mesaNued: Int) {

    // A table number of 0 or less skips both saving and printing; saving also needs at least one
    // line.
    if(mesaActual > 0 && activity.ventaViewModel.renglones.size > 0) {
        Log.d("OPCIONALES_SAVE", "Guardando pedido de mesa $mesaActual antes de cambiar a mesa $mesaNued")
        activity.ventaViewModel.guardarPedido(activity)
    }
    if(mesaActual > 0)
        activity.imprimirLineaPorPOSComandaInternal(mesaActual) //Al cambiar de mesa, imprimo lo que siga faltando declarar.
    // Set before the UI update and cambiarMesa so both read the new table.
    LocalPOS.getLocalPOS().mesaSeleccionada = mesaNued
    activity.runOnUiThread {
        activity.cambiarColorMesa()
        activity.actualizarTotales()  //Levanto los totales ahora porque ya cambiamos de mesa
    }
    activity.cambiarMesa() //Y aca levanto el pedido de la mesa seleccionada
}
