/*
 * Fetches the merchant's cloud devices and connects them to the activity's device-id autocomplete
 * field. On success it stores the list on the activity and turns each device into a "name (serial
 * or id)" label. Picking a label writes the device's serial or id into the field and may prefill
 * the device name. Empty results, errors and other results are shown as toasts. After any returned
 * result, the load-devices button is enabled again.
 */
package com.rallenix.posberry.configuracion

import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Toast

import com.rallenix.posberry.clover.CloverCloudConnector
import com.rallenix.posberry.clover.CloverCloudConnector.CloudResult

class CargarDispositivosCloudTask(
    private val activity: ConfiguracionCloverActivity,
    private val accessToken: String,
    private val merchantId: String,
    private val useSandbox: Boolean
) {
    suspend fun invoke() {
        when (val result = CloverCloudConnector.getDevices(accessToken, merchantId, useSandbox)) {
            is CloudResult.Success -> {
                activity.cloudDevicesList = result.data

                if (activity.cloudDevicesList.isEmpty()) {
                    Toast.makeText(
                        activity,
                        "No se encontraron dispositivos",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Crear lista de nombres de dispositivos para mostrar
                    val deviceNames = activity.cloudDevicesList.map {
                        // The name falls back from productName to name to model, and then to the
                        // literal "Dispositivo". The suffix uses serial, or id when serial is
                        // null, giving labels such as "Mini (C123)".
                        val name = it.productName ?: it.name ?: it.model ?: "Dispositivo"
                        "$name (${it.serial ?: it.id})"
                    }

                    // Configurar autocompletado
                    val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_dropdown_item_1line,
                        deviceNames
                    )
                    activity.actvCloudDeviceId.setAdapter(adapter)

                    // Cuando selecciona un dispositivo, llenar el campo con el serial
                    activity.actvCloudDeviceId.setOnItemClickListener { parent, _, position, _ ->
                        // position refers to the filtered dropdown, so map the picked label back.
                        val selectedLabel = parent.getItemAtPosition(position) as String
                        // With duplicate labels, indexOf returns the first match, so the earliest
                        // device with that label is chosen. Labels and the stored list share the
                        // same order, so the index lines up as long as cloudDevicesList is not
                        // replaced afterwards.
                        val selectedDevice = activity.cloudDevicesList[deviceNames.indexOf(selectedLabel)]
                        // Usar serial si está disponible, sino usar el ID
                        val deviceIdentifier = selectedDevice.serial ?: selectedDevice.id
                        // Passing false as the filter flag keeps the identifier text from
                        // re-filtering the dropdown and reopening it.
                        activity.actvCloudDeviceId.setText(deviceIdentifier, false)

                        // Llenar el nombre del dispositivo automáticamente
                        val deviceName = selectedDevice.productName ?: selectedDevice.name
                        // The device name is filled only when the field is still empty, so text
                        // the user typed is kept.
                        if (deviceName != null && activity.etDeviceName.text.isNullOrEmpty()) {
                            activity.etDeviceName.setText(deviceName)
                        }

                        Log.d(activity.TAG, "📱 Dispositivo seleccionado:")
                        Log.d(activity.TAG, "   Nombre: $deviceName")
                        Log.d(activity.TAG, "   Serial: ${selectedDevice.serial}")
                        Log.d(activity.TAG, "   UUID: ${selectedDevice.id}")
                    }

                    Toast.makeText(
                        activity,
                        "Se encontraron ${activity.cloudDevicesList.size} dispositivos",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is CloudResult.Error -> {
                Toast.makeText(
                    activity,
                    "Error: ${result.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                // Covers any CloudResult other than Success or Error.
                Toast.makeText(
                    activity,
                    "Error al cargar dispositivos",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Runs only when getDevices returns; if it throws, this line is skipped and the button
        // stays as it was.
        activity.binding.btnCargarDispositivos.isEnabled = true
    }
}
