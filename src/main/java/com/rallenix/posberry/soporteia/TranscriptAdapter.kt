/*
 * Shows transcript messages in a RecyclerView from an in-memory list that only grows by appending
 * or empties completely. Each row's layout holds a user bubble and an agent bubble, and binding
 * shows one and hides the other according to isUser.
 */
package com.rallenix.posberry.soporteia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.databinding.ItemTranscriptMessageBinding

/**
 * Adapter para mostrar los mensajes del transcript
 */
class TranscriptAdapter : RecyclerView.Adapter<TranscriptAdapter.MessageViewHolder>() {

    private val messages = mutableListOf<TranscriptMessage>()

    fun addMessage(message: TranscriptMessage) {
        messages.add(message)
        // The new message is always last, so its index is the new size minus one; for example,
        // adding to 3 messages notifies position 3.
        notifyItemInserted(messages.size - 1)
    }

    fun clearMessages() {
        // The size is captured before clearing so that the removal notification covers every old
        // row.
        val size = messages.size
        messages.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun getMessageCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemTranscriptMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount(): Int = messages.size

    class MessageViewHolder(private val binding: ItemTranscriptMessageBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        fun bind(message: TranscriptMessage) {
            // Both branches set both visibilities because a recycled holder keeps the previous
            // row's visibility state.
            if (message.isUser) {
                // Mostrar mensaje del usuario
                binding.layoutUserMessage.visibility = View.VISIBLE
                binding.layoutAgentMessage.visibility = View.GONE
                binding.textUserMessage.text = message.text
            } else {
                // Mostrar mensaje del agente
                binding.layoutUserMessage.visibility = View.GONE
                binding.layoutAgentMessage.visibility = View.VISIBLE
                binding.textAgentMessage.text = message.text
            }
        }
    }
}
