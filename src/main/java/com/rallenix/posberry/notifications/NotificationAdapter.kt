/*
 * Binds NotificationItem rows into item_notification views through a ListAdapter. DIFF matches
 * rows by id and rebinds a row only when data-class equality fails. Each bind wires the three
 * callbacks the owner passes in, and the adapter keeps no state beyond the submitted list.
 */
package com.rallenix.posberry.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.databinding.ItemNotificationBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lista del centro de notificaciones. Un toque marca la notificación como leída; las solicitudes
 * de dispositivo muestran los botones aprobar y rechazar.
 */
class NotificationAdapter(
    private val onClick: (NotificationItem) -> Unit,
    private val onApprove: (NotificationItem) -> Unit,
    private val onReject: (NotificationItem) -> Unit
) : ListAdapter<NotificationItem, NotificationAdapter.ViewHolder>(DIFF) {

    companion object {
        /**
         * Same id means the same row, and equality of every field then decides whether it is
         * rebound, so a copy that differs only in isRead is redrawn in place.
         */
        private val DIFF = object : DiffUtil.ItemCallback<NotificationItem>() {
            override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem == newItem
        }
    }

    class ViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val b = holder.binding
        b.notificationTitle.text = item.title
        b.notificationMessage.text = item.message
        // A new formatter is built on each bind, and the pattern drops the year: 5 March at 14:07
        // shows "05/03 14:07" in any year.
        b.notificationTimestamp.text = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(item.timestamp)
        // INVISIBLE rather than GONE keeps the indicator's space in the layout whether the row is
        // read or not.
        b.unreadIndicator.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
        b.actionButtonsContainer.visibility = if (item.type == NotificationType.DEVICE_REGISTRATION) View.VISIBLE else View.GONE
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures this position's item.
        b.root.setOnClickListener { onClick(item) }
        b.approveButton.setOnClickListener { onApprove(item) }
        b.rejectButton.setOnClickListener { onReject(item) }
    }
}
