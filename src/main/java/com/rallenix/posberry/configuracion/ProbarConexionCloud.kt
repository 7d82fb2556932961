package com.rallenix.posberry.configuracion

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.rallenix.posberry.Globales
import com.rallenix.posberry.clover.CloverCloudConnector

/**
 * Prueba la conexión con la nube de Clover y guarda la configuración si es exitosa.
 */
internal suspend fun ConfiguracionCloverActivity.probarConexionCloud(
    accessToken: String,
    merchantId: String,
    deviceId: String,
    useSandbox: Boolean,
    deviceName: String
) {
    // The entered deviceId is saved unchanged as the device ID; the returned ID only names the
    // device when no name was entered.
    val result = CloverCloudConnector.testConnection(accessToken, merchantId, deviceId, useSandbox)
    when (result) {
        is CloverCloudConnector.CloudResult.Success -> {
            // Success data must be a String; any other type makes this cast throw.
            val realDeviceId = result.data as String
            // An empty name falls back to the returned ID, so the saved name is never empty.
            val friendlyName = deviceName.ifEmpty { realDeviceId }
            guardarConfiguracionCloud(
                accessToken = accessToken,
                merchantId = merchantId,
                deviceId = deviceId,
                deviceName = friendlyName,
                merchantName = merchantId,
                sandbox = useSandbox
            )
        }
        is CloverCloudConnector.CloudResult.Error -> {
            // Re-enabled so the user can retry; only failure paths restore the button.
            binding.btnVincular.isEnabled = true
            binding.btnVincular.text = "Probar Conexión"
            val dialog = AlertDialog.Builder(this)
                .setTitle("Error de Conexión")
                .setMessage(result.message)
                .setPositiveButton("OK", null)
                .create()
            Globales.showImmersiveAlertDialog(dialog)
        }
        else -> {
            // Any other CloudResult gets a short toast instead of a dialog.
            binding.btnVincular.isEnabled = true
            binding.btnVincular.text = "Probar Conexión"
            Toast.makeText(this, "Error al probar conexión", Toast.LENGTH_SHORT).show()
        }
    }
}
