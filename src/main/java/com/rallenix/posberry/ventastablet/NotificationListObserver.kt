/*
 * Feeds each new notification list it observes into the adapter, then switches the popup between
 * its list and its empty-state container.
 */
package com.rallenix.posberry.ventastablet

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.notifications.NotificationAdapter
import com.rallenix.posberry.notifications.NotificationItem

class NotificationListObserver(
    private val adapter: NotificationAdapter,
    private val popupView: View,
    private val recyclerView: RecyclerView
) : Observer<List<NotificationItem>> {

    override fun onChanged(notifications: List<NotificationItem>) {
        adapter.submitList(notifications)

        val emptyState = popupView.findViewById<View>(R.id.emptyStateContainer)

        // Exactly one of the two views stays visible: an empty list shows only the empty-state
        // container, and any other list shows only the recycler.
        if (notifications.isEmpty()) {
            emptyState.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyState.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }
}
