/*
 * Shows PaymentMethod entries as item_payment_method views in a ListAdapter, diffed by id and
 * data-class equality. The only callback is the owner's reaction to a chosen method, and
 * unavailable methods stay in the list, faded and disabled.
 */
package com.rallenix.posberry.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.databinding.ItemPaymentMethodBinding

/**
 * Grilla de medios de pago; un toque en un medio disponible llama a onClick.
 */
class PaymentMethodsAdapter(
    private val onClick: (PaymentMethod) -> Unit
) : ListAdapter<PaymentMethod, PaymentMethodsAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemPaymentMethodBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val method = getItem(position)
        holder.binding.tvPaymentMethodName.text = method.displayName
        holder.binding.ivPaymentMethodIcon.setImageResource(method.iconRes)
        /**
         * Available methods clear the status explicitly, since a recycled holder may still show
         * "No disponible" from an unavailable row.
         */
        holder.binding.tvPaymentMethodStatus.text = if (method.isAvailable) "" else "No disponible"
        holder.itemView.isEnabled = method.isAvailable
        /**
         * Available rows are reset to alpha 1 for the same recycling reason.
         */
        holder.itemView.alpha = if (method.isAvailable) 1f else 0.5f
        holder.itemView.setOnClickListener {
            // The listener checks the captured method's isAvailable itself, so onClick never fires
            // for an unavailable method.
            if (method.isAvailable) onClick(method)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PaymentMethod>() {
            // With identity by id, a change of availability is dispatched as a change of the same
            // row.
            override fun areItemsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) = oldItem == newItem
        }
    }
}
