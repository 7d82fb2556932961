package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.R
import com.rallenix.posberry.payment.PaymentMethod
import com.rallenix.posberry.payment.PaymentMethodType

/**
 * Agrega dinámicamente un medio de pago "CORTESÍA" si el usuario tiene el permiso
 * 'Carga_Cortersia_Cashless'. El medio se inserta en la posición 1 (después de EFECTIVO)
 * si EFECTIVO está en la lista, o al inicio si no.
 *
 * Esta función es suspend porque verificarPermiso es suspend.
 */
internal suspend fun StandardCashlessActivity.agregarMedioCortesia() {
    // Verificar permiso
    val resultado = NFCPermissionManager.verificarPermiso(this, "Carga_Cortersia_Cashless");
    // Any result other than Permitido, including an error, counts as no permission and leaves the
    // list unchanged.
    val tienePermiso = resultado is NFCPermissionManager.PermisoResult.Permitido
    if (!tienePermiso) {
        Log.d("Cashless", "✗ Medio de pago CORTESÍA NO agregado (usuario sin permiso)")
        return
    }

    // Crear método de pago CORTESÍA
    val cortesiaMethod = PaymentMethod(
        id = "cortesia",
        type = PaymentMethodType.MANUAL,
        displayName = "CORTESÍA",
        iconRes = R.drawable.ic_star_black_24dp,
        isConfigured = true,
        isAvailable = true,
        null,
        false
    )

    // Obtener lista actual para agregar CORTESÍA
    val listaActual = paymentMethodsAdapter.currentList.toMutableList()

    // Verificar que no esté ya agregado
    if (listaActual.any { it.id == "cortesia" }) {
        // Skipping an existing entry lets this run repeatedly without adding a second CORTESÍA.
        return
    }

    // Insertar en posición 1 si hay EFECTIVO, si no al inicio
    val posicionInsercion = if (listaActual.any { it.id == "cash" }) 1 else 0
    // Index 1 assumes "cash" is first. Only its presence is checked. The mutable copy is edited
    // and resubmitted, so the adapter's current list is never changed in place.
    listaActual.add(posicionInsercion, cortesiaMethod)

    // Actualizar adapter
    paymentMethodsAdapter.submitList(listaActual)

    Log.d("Cashless", "✓ Medio de pago CORTESÍA agregado en posición $posicionInsercion (usuario tiene permiso)")
}
