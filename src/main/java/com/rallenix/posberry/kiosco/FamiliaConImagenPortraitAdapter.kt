/*
 * Shows the same tile list as FamiliaConImagenAdapter, but each row comes from
 * item_familia_portrait. The tappable container is read as a plain ViewGroup, so that layout may
 * use any container type under the id. Data comes in through setFamilias and taps go out through
 * the listener type declared in FamiliaConImagenAdapter. A pending Picasso load is cancelled
 * whenever a row is recycled.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.data.Familias
import com.squareup.picasso.Picasso

/**
 * Adaptador para categorías con imagen grande (elemento destacado)
 */
class FamiliaConImagenPortraitAdapter : RecyclerView.Adapter<FamiliaConImagenPortraitAdapter.FamiliaViewHolder>() {


    private var familias = listOf<Familias>()
    /**
     * Typed with the other adapter's interface, so a screen can give the same listener object to
     * both adapters.
     */
    private var familiaListener: FamiliaConImagenAdapter.FamiliaListener? = null

    class FamiliaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivFamilia: ImageView = itemView.findViewById(R.id.ivFamilia)
        val tvFamilia: TextView = itemView.findViewById(R.id.tvFamilia)
        val constraintFamiliaConImagen: ViewGroup = itemView.findViewById(R.id.constraintFamiliaConImagen)
    }

    fun setFamiliaListener(familiaListener: FamiliaConImagenAdapter.FamiliaListener) {
        this.familiaListener = familiaListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamiliaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_familia_portrait, parent, false)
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
            // If no listener has been set, a tap only plays the click sound.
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

    fun setFamilias(familias: List<Familias>) {
        // Lists that are equal (the same elements in order, judged by Familias equality) skip
        // notifyDataSetChanged; any other list makes every row rebind.
        if (this.familias != familias) {
            this.familias = familias
            notifyDataSetChanged()
        }
    }
}
