/*
 * Shows a list of Familias as tiles, each with a name and an image, in a RecyclerView. The owner
 * passes the data through setFamilias and a FamiliaListener through setFamiliaListener.
 * onBindViewHolder fills each tile from the current list and wires a tap that plays a sound and
 * then tells the listener which Familias was chosen. Images load through KioscoUIHelper, and
 * onViewRecycled cancels any pending Picasso request so a reused tile does not receive an image
 * meant for an earlier row.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.data.Familias
import com.squareup.picasso.Picasso

/**
 * Adaptador para categorías con imagen grande (elemento destacado)
 */
    class FamiliaConImagenAdapter : RecyclerView.Adapter<FamiliaConImagenAdapter.FamiliaViewHolder>() {

        /**
         * Only ever replaced whole by setFamilias, never changed in place; getItemCount and
         * onBindViewHolder read from it.
         */
        private var familias = listOf<Familias>()
        /**
         * Stays null until setFamiliaListener is called, so taps before then only play the sound.
         */
        private var familiaListener: FamiliaListener? = null

        class FamiliaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivFamilia: ImageView = itemView.findViewById(R.id.ivFamilia)
            val tvFamilia: TextView = itemView.findViewById(R.id.tvFamilia)
            val constraintFamiliaConImagen:LinearLayout = itemView.findViewById(R.id.constraintFamiliaConImagen)


        }

        fun setFamiliaListener(familiaListener: FamiliaListener) {
            this.familiaListener = familiaListener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamiliaViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_familia_con_imagen, parent, false)
            return FamiliaViewHolder(view)
        }

        override fun onBindViewHolder(holder: FamiliaViewHolder, position: Int) {
            val familia = familias[position]

            // Configurar texto
            holder.tvFamilia.text = familia.sfamilia
            holder.tvFamilia.setSelected(true)   /*NECESARIO PARA DEJAR SCROLEARLO*/

            // Cargar imagen con helper centralizado
            KioscoUIHelper.cargarImagenCategoria(
                holder.ivFamilia,
                familia.surlimage1,
                R.drawable.ecommerce_shop
            )


            // Click listener
            holder.constraintFamiliaConImagen.setOnClickListener { view ->
                KioscoUIHelper.reproducirSonidoClick(view.context)
                familiaListener?.onClick(familia)
            }

        }

        override fun getItemCount(): Int = familias.size

        override fun onViewRecycled(holder: FamiliaViewHolder) {
            super.onViewRecycled(holder)
            // Cancelar carga de imagen al reciclar
            try {
                Picasso.get().cancelRequest(holder.ivFamilia)
            } catch (e: Exception) {}
        }

        /**
         * Uses list equality, so passing an equal list (the same Familias in the same order) skips
         * the rebind; any difference makes notifyDataSetChanged rebind every row.
         */
        fun setFamilias(familias: List<Familias>) {
            if (this.familias != familias) {
                this.familias = familias
                notifyDataSetChanged()
            }
        }

        /**
         * FamiliaConImagenPortraitAdapter uses this interface too, so one implementation can
         * receive taps from both layouts.
         */
        interface FamiliaListener {
            fun onClick(familia: Familias)
        }
    }
