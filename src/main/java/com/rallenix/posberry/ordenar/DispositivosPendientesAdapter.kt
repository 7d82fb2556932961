/*
 * Lists pending devices in a RecyclerView, each row showing a name line and the MAC, with approve
 * and reject buttons that pass that row's PendingDevice to the callbacks given at construction.
 * setDevices replaces the whole list and redraws every row.
 */
package com.rallenix.posberry.ordenar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.PendingDevice
import com.google.android.material.button.MaterialButton

class DispositivosPendientesAdapter(
    private val context: Context,
    private val onApprove: (PendingDevice) -> Unit,
    private val onReject: (PendingDevice) -> Unit
) : RecyclerView.Adapter<DispositivosPendientesAdapter.ViewHolder>() {

    private var devices = listOf<PendingDevice>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewDeviceName: TextView = view.findViewById(R.id.textViewDeviceName)
        val textViewMacAddress: TextView = view.findViewById(R.id.textViewMacAddress)
        val buttonApprove: MaterialButton = view.findViewById(R.id.buttonApprove)
        val buttonReject: MaterialButton = view.findViewById(R.id.buttonReject)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_dispositivo_pendiente_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devices[position]

        // Mostrar: deviceName | appType | appVersion
        holder.textViewDeviceName.text = buildString {
            // If deviceName is null, the name falls back to manufacturer plus model. appType and
            // appVersion are appended only when they are not null, so manufacturer "Acme", model
            // "X1", no appType and appVersion "2.1" produce "Acme X1 v2.1".
            append(device.deviceName ?: "${device.manufacturer} ${device.model}")
            if (device.appType != null) append(" - ${device.appType}")
            if (device.appVersion != null) append(" v${device.appVersion}")
        }
        holder.textViewMacAddress.text = "MAC: ${device.macAddress}"

        // The click listeners are replaced on each bind, so a recycled holder always reports the
        // device it shows now and not one it showed before.
        holder.buttonApprove.setOnClickListener {
            onApprove(device)
        }

        holder.buttonReject.setOnClickListener {
            onReject(device)
        }
    }

    override fun getItemCount(): Int = devices.size

    /**
     * No per-item change is reported; notifyDataSetChanged rebinds every visible row.
     */
    fun setDevices(newDevices: List<PendingDevice>) {
        devices = newDevices
        notifyDataSetChanged()
    }
}
