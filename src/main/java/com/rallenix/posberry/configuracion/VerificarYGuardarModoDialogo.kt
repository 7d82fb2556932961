/*
 * Asks for confirmation before making this device the KVS server when other servers were detected
 * on the network. With an empty list it saves the "server" mode at once. Otherwise it describes
 * the first detected server. "Sí" saves the "server" mode through the activity, and "No" unchecks
 * the server radio button without saving.
 */
package com.rallenix.posberry.configuracion

import androidx.appcompat.app.AlertDialog

import com.rallenix.posberry.Globales
import com.rallenix.posberry.kvs.KVSServerDetector

/**
 * Clase para diálogo de confirmación cuando ya existe un servidor KVS
 */
class VerificarYGuardarModoDialogo(
    private val servidoresExistentes: List<KVSServerDetector.ExistingServer>,
    private val activity: ConfiguracionKVSActivity
) {
    fun ejecutar() {
        // An empty list means no conflict, so no dialog is shown.
        if (servidoresExistentes.isNotEmpty()) {
            // Hay servidor(es) existente(s) - mostrar advertencia
            val servidor = servidoresExistentes[0] // Mostrar el primero
            // The dialog is only created here. Globales.showImmersiveAlertDialog shows it.
            val confirmDialog = AlertDialog.Builder(activity)
                .setTitle("⚠️ Servidor KVS ya existe")
                .setMessage(
                    "Ya hay un Servidor KVS activo en la red:\n\n" +
                    "Dispositivo: ${servidor.nombrePV}\n" +
                    "IP: ${servidor.ip}\n" +
                    "ID Empresa: ${servidor.idEmpresa}\n\n" +
                    "Solo puede haber un servidor KVS en la red. ¿Desea continuar de todos modos?"
                )
                .setPositiveButton("Sí") { _, _ ->
                    activity.guardarModoKVS("server")
                }
                .setNegativeButton("No") { _, _ ->
                    // Revertir la selección del modo servidor
                    activity.radioModoServidor.isChecked = false
                }
                .create()

            Globales.showImmersiveAlertDialog(confirmDialog)
        } else {
            // No hay servidor - proceder normalmente
            activity.guardarModoKVS("server")
        }
    }
}
