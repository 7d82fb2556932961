/*
 * Shows a list of key bindings as rows, each with a function name, its key text and a delete
 * button. The caller replaces the whole list through updateBindings, which redraws every row. Each
 * delete button runs the onDelete lambda carried by its own item, so the removal logic stays with
 * whoever built the items.
 */
package com.rallenix.posberry.keybinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R

class KeyBindingAdapter : RecyclerView.Adapter<KeyBindingAdapter.ViewHolder>() {

    data class BindingItem(
        val function: String,
        val keyText: String,
        val onDelete: () -> Unit
    )

    private var bindings = listOf<BindingItem>()

    class ViewHolder(
        private val binding: View,
        private val tvFunction: TextView,
        private val tvKeyBinding: TextView,
        private val btnDelete: ImageButton
    ) : RecyclerView.ViewHolder(binding) {

        fun bind(item: BindingItem) {
            tvFunction.text = item.function
            tvKeyBinding.text = item.keyText
            // The listener is set again on every bind, so a recycled row deletes the item it now
            // shows, not the one it showed before.
            btnDelete.setOnClickListener { item.onDelete() }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.item_key_binding, parent, false)

                val tvFunction: TextView = view.findViewById(R.id.tvFunction)
                val tvKeyBinding: TextView = view.findViewById(R.id.tvKeyBinding)
                val btnDelete: ImageButton = view.findViewById(R.id.btnDelete)
                return ViewHolder(view, tvFunction, tvKeyBinding, btnDelete)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(bindings[position])
    }

    override fun getItemCount() = bindings.size

    fun updateBindings(newBindings: List<BindingItem>) {
        bindings = newBindings
        // There is no diffing, so every visible row is rebound even if only one binding changed.
        notifyDataSetChanged()
    }
}
