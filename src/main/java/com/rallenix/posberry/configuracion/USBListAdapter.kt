/*
 * Shows each UsbDevice as a row with its product name and a label taken from its device class. A
 * tap goes to the listener set by the host, or otherwise finishes the hosting USBListActivity with
 * a "deviceName" result. setList swaps the whole list after each refresh, and clicks look up the
 * device in that same list by adapter position.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R

class USBListAdapter(private val context: Context) : RecyclerView.Adapter<USBListAdapter.UsbViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var list: List<UsbDevice> = emptyList()
    private var onItemClickListener: ((UsbDevice) -> Unit)? = null

    inner class UsbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val usbItemView: TextView = itemView.findViewById(R.id.textView)
        val usbItemViewNombre: TextView = itemView.findViewById(R.id.textViewNombre)

        init {
            itemView.setOnClickListener {
                val clickedDevice = list[adapterPosition]
                // A host listener asks for the USB permission and returns the device itself; the
                // row is returned here only when no listener is set.
                onItemClickListener?.let { it(clickedDevice); return@setOnClickListener }
                val returnIntent = Intent()
                returnIntent.putExtra("deviceName", clickedDevice.productName ?: clickedDevice.deviceName)
                (context as USBListActivity).setResult(Activity.RESULT_OK, returnIntent)
                context.finish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): USBListAdapter.UsbViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_usb, parent, false)
        return UsbViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: UsbViewHolder, position: Int) {
        val usbProduct = list[position]
        // productName can be null, in which case the row's first text is left empty.
        holder.usbItemView.text = usbProduct.productName
        // Only the device-level class is checked. A device that declares its class per interface
        // (device class 0) is labelled "Other" even if one of its interfaces is a printer.
        if (usbProduct.deviceClass == UsbConstants.USB_CLASS_PRINTER) {
            holder.usbItemViewNombre.text = "USB Printer"
        } else {
            holder.usbItemViewNombre.text = "Other"
        }
    }

    internal fun setList(listUSB: List<UsbDevice>) {
        list = listUSB
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (UsbDevice) -> Unit) {
        this.onItemClickListener = listener
    }

    override fun getItemCount(): Int = list.size
}
