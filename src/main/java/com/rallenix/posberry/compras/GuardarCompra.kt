/*
 * Saves the purchase entered on the screen. It first builds and stores one Compras row. For type A
 * invoices and credit notes it then stores one Impuestosxcompra row per entry in impuestosList.
 * Last, it stores one Comprasitems row per entry in facturasList, each linked back through
 * compra.id. Success shows a toast and closes the screen, while any exception inside the try shows
 * an error toast and re-enables the save button.
 */
package com.rallenix.posberry.compras

import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Compras
import com.rallenix.posberry.data.Comprasitems
import com.rallenix.posberry.data.Impuestosxcompra
import com.rallenix.posberry.database.POSBerryRoomDatabase
import java.util.Date
import java.util.UUID

/**
 * Toasts, finish and the button change are all posted through runOnUiThread, so this suspend
 * function can run from a background coroutine.
 */
suspend fun CargarFacturaActivity.guardarCompra() {
    // 0. Traer el depositoxptovta
    val db = POSBerryRoomDatabase.getDatabase(this)!!
    // The deposit for the current point of sale is read before the try, and items receive it only
    // when "afectar stock" is checked.
    val depositoxptovta = db.depositoxptovtaDao().traerDepositoxptovta(LocalPOS.getLocalPOS().idPV)
    try {
        //TODO: Tenemos que validar que el total introducido coincida con la sumatoria de los valores ingresados
        // 1. Ensamblar objeto compras
        val compraUid = UUID.randomUUID().toString()
        // A blank or non-numeric comprobante number makes parseInt throw here, before any row is
        // written. An unparseable date falls back to the current Date. Tax is kept only for the
        // two A types and is 0.0 otherwise. Credit purchases store "CRE" with the whole total as
        // the pending amount, and cash purchases store "CDO" with 0.0. Credit notes carry sign -1,
        // and all other types carry 1.
        val compra = Compras(
            compraUid,
            LocalPOS.getLocalPOS().idEmpresa,
            LocalPOS.getLocalPOS().idSucursal,
            proveedor!!.id,
            tipoComprobanteDeCompra(autoCompleteTipoFactura.text.toString()),
            Integer.parseInt(editTextNumeroPrimeros4.text.toString()),
            Integer.parseInt(editTextNumeroUltimos8.text.toString()),
            Globales.toISOString(Globales.fromCalendar(editTextFecha.text.toString()) ?: Date()),
            Globales.nowString(),
            Globales.toISOString(Globales.fromCalendar(editTextFecha.text.toString()) ?: Date()),
            Globales.toISOString(Globales.fromCalendar(editTextFechaContable.text.toString()) ?: Date()),
            null,
            null,
            Globales.GetDecimalStringAnyLocaleAsDouble(binding.etSubtotal.text.toString()),
            Globales.GetDecimalStringAnyLocaleAsDouble(binding.etDescuentos.text.toString()),
            if (autoCompleteTipoFactura.text.toString() == "Factura de Compra A" || autoCompleteTipoFactura.text.toString() == "Nota de Crédito A")
                Globales.GetDecimalStringAnyLocaleAsDouble(binding.etImpuestos.text.toString()) else 0.0,
            Globales.GetDecimalStringAnyLocaleAsDouble(binding.etTotal.text.toString()),
            if (checkBoxACredito.isChecked) "CRE" else "CDO",
            if (checkBoxACredito.isChecked) Globales.GetDecimalStringAnyLocaleAsDouble(binding.etTotal.text.toString()) else 0.0,
            "EFE",
            "F",
            if (checkBoxAfectarStock.isChecked) "T" else "F",
            editTextCAI.text.toString(),
            fechaAfip(editTextVtoCAI.text.toString()),
            null,
            null,
            null,
            null,
            0.0,
            if (esNotaDeCredito(tipoComprobanteDeCompra(autoCompleteTipoFactura.text.toString()))) -1 else 1,
            "F",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        // 2. Guardar el objeto compras en la base de datos
        db.comprasDao().reemplazarItem(compra)

        // Both DAOs are fetched once and reused inside the loops below.
        val dap_comprasitems = db.comprasitemsDao()
        val dap_impuestosxcompra = db.impuestosxcompraDao()

        // Guardar el impuestosxcompra en caso de que sea necesario
        if (autoCompleteTipoFactura.text.toString() == "Factura de Compra A" || autoCompleteTipoFactura.text.toString() == "Nota de Crédito A") {
            // Other invoice types store no tax rows, which matches the 0.0 tax total written on
            // the purchase.
            for (impuestoxcompra in impuestosList) {
                val ImpuestosxcompraUiid = UUID.randomUUID().toString()
                val impuesto = Impuestosxcompra(
                    ImpuestosxcompraUiid,
                    compra.idempresa,
                    compra.idsucursal,
                    compra.id,
                    impuestoxcompra.id,
                    impuestoxcompra.monto
                )
                dap_impuestosxcompra.reemplazarItem(impuesto)
            }
        }

        // 3. Guardar los objetos comprasitems en la base de datos
        for ((i, item) in facturasList.withIndex()) {
            val comprasitemsUuid = UUID.randomUUID().toString()
            // The tax column is per-unit tax times quantity, for example 2.5 × 4 = 10.0.
            val items = Comprasitems(
                comprasitemsUuid,
                compra.id,
                compra.idempresa,
                compra.idsucursal,
                i + 1,
                if (checkBoxAfectarStock.isChecked) depositoxptovta else null,
                item.objproducto.id,
                item.rcantidad,
                item.rprecioneto,
                item.rpreciou,
                item.rtotalneto,
                0.0,
                (item.rimpuestos * item.rcantidad),
                item.rporciva,
                item.objproducto.rporcdgr,
                item.objproducto.rvalorimpinterno,
                item.rtotal,
                item.sconcepto,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
            dap_comprasitems.reemplazarItem(items)
        }

        // 4. Finalizar y mostrar mensaje de éxito
        runOnUiThread {
            Toast.makeText(this, "¡Compra Guardada!", Toast.LENGTH_SHORT).show()
            finish()
        }

    } catch (e: Exception) {
        // Nothing here removes rows written before the failure, and the screen stays open with
        // saving offered again.
        e.printStackTrace()
        // A retry runs the whole function again, so every row gets a new UUID and none shares a
        // key with the earlier attempt.
        runOnUiThread {
            Toast.makeText(this, "Hubo un error al guardar la compra.", Toast.LENGTH_SHORT).show()
            binding.btnGuardarCompra.isEnabled = true
        }
    }
}
