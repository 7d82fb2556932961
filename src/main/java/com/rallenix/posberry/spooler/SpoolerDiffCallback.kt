package com.rallenix.posberry.spooler

import androidx.recyclerview.widget.DiffUtil
import com.rallenix.posberry.impresoras.ArchivoImpresorasJSON

/**
 * Compares two spooler job lists for SpoolerListAdapterJobs.setImpresiones: a job is the same item when
 * its id matches, and unchanged while the fields the row shows stay equal.
 */
class SpoolerDiffCallback(
    private val oldList: List<ArchivoImpresorasJSON>,
    private val newList: List<ArchivoImpresorasJSON>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val viejo = oldList[oldItemPosition]
        val nuevo = newList[newItemPosition]
        return viejo.titulo == nuevo.titulo &&
                viejo.impresora == nuevo.impresora &&
                viejo.fecha == nuevo.fecha &&
                viejo.retryCount == nuevo.retryCount &&
                viejo.failed == nuevo.failed &&
                viejo.paused == nuevo.paused
    }
}
