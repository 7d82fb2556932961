package com.rallenix.posberry.spooler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.impresoras.ArchivoImpresorasJSON
import com.rallenix.posberry.spooler.PrintPreviewActivity
import com.rallenix.posberry.spooler.SpoolerActivity

class SpoolerListAdapterJobs(private val context: Context) : RecyclerView.Adapter<SpoolerListAdapterJobs.SpoolerViewHolder>() {

    private var impresiones: List<ArchivoImpresorasJSON> = emptyList()
    private val localPOS: LocalPOS = LocalPOS.getLocalPOS()
    private var spoolerSelectedListener: SpoolerSelectedListener? = null

    // Código de solicitud para la vista previa
    companion object {
        const val PREVIEW_REQUEST_CODE = 1001
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpoolerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_spooler_item, parent, false)
        return SpoolerViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpoolerViewHolder, position: Int) {
        val impresion = impresiones[position]

        holder.nombreTextView.text = impresion.titulo
        holder.impresoraTextView.text = impresion.impresora
        holder.fechaTextView.text = impresion.fecha

        // Mostrar intentos si hay más de 0
        if (impresion.retryCount > 0) {
            holder.retryCountTextView.visibility = View.VISIBLE
            holder.retryCountTextView.text = context.getString(R.string.retry_count_text, impresion.retryCount)
        } else {
            holder.retryCountTextView.visibility = View.GONE
        }

        // Configurar visualización de error según retryCount o estado failed
        when {
            impresion.failed -> {
                // Si el trabajo falló explícitamente, mostrar estado de error completo
                holder.errorTextView.visibility = View.VISIBLE
                holder.errorTextView.text = context.getString(R.string.failed_job)
                holder.statusImageView.setImageResource(R.drawable.ic_baseline_error_24)
                holder.pauseImageView.visibility = View.GONE
            }
            impresion.paused -> {
                holder.errorTextView.visibility = View.GONE
                holder.pauseImageView.visibility = View.VISIBLE
                // Mantener el icono normal
                holder.statusImageView.setImageResource(R.drawable.ic_baseline_print_24)
            }
            // The warning appears only above 10 retries. At 11 it shows; at 10 the normal icon
            // stays, although the retry count text is still visible.
            impresion.retryCount > 10 -> {
                // Si hay muchos reintentos pero no ha fallado todavía, mostrar advertencia
                holder.errorTextView.visibility = View.GONE
                holder.statusImageView.setImageResource(R.drawable.ic_baseline_warning_24)
                holder.pauseImageView.visibility = View.GONE
            }
            else -> {
                // Caso normal: ocultar error y mostrar icono estándar
                holder.errorTextView.visibility = View.GONE
                holder.statusImageView.setImageResource(R.drawable.ic_baseline_print_24)
                holder.pauseImageView.visibility = View.GONE
            }
        }

        // Indicador visual según estado
        holder.colorIndicator.setBackgroundColor(
            if (impresion.paused) ContextCompat.getColor(context, R.color.colorAccent)
            else ContextCompat.getColor(context, android.R.color.transparent)
        )
    }

    override fun getItemCount(): Int {
        return impresiones.size
    }

    fun setImpresiones(newImpresiones: List<ArchivoImpresorasJSON>) {
        // Usar DiffUtil para actualizaciones eficientes
        val diffCallback = SpoolerDiffCallback(impresiones, newImpresiones)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // The diff is computed against the old list first. The field is then replaced with a copy
        // before dispatching, so rebinds triggered by dispatchUpdatesTo read the new data, and
        // later changes to the caller's list do not reach the adapter.
        impresiones = newImpresiones.toMutableList()
        diffResult.dispatchUpdatesTo(this)

        Log.d("SpoolerListAdapter", "Lista actualizada, nuevos elementos: ${newImpresiones.size}")
    }

    fun setSpoolerSelectedListener(listener: SpoolerSelectedListener) {
        spoolerSelectedListener = listener
    }

    /**
     * It is declared inner so clicks can read the adapter's current list and context.
     */
    inner class SpoolerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nombreTextView: TextView = itemView.findViewById(R.id.textViewProduct)
        val impresoraTextView: TextView = itemView.findViewById(R.id.textViewPrecio)
        val fechaTextView: TextView = itemView.findViewById(R.id.textViewCodigo)
        val retryCountTextView: TextView = itemView.findViewById(R.id.retryCountTextView)
        val errorTextView: TextView = itemView.findViewById(R.id.errorTextView)
        val statusImageView: ImageView = itemView.findViewById(R.id.statusIcon)
        val pauseImageView: ImageView = itemView.findViewById(R.id.pauseIcon)
        val colorIndicator: View = itemView.findViewById(R.id.colorIndicator)

        init {
            itemView.setOnClickListener {
                // During pending list updates the position can be NO_POSITION. The item is read
                // from the current list at click time, not captured at bind time.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = impresiones[position]
                    showJobDialog(item)
                }
            }
        }

        private fun showJobDialog(impresion: ArchivoImpresorasJSON) {
            val options = if (impresion.paused) {
                arrayOf(
                    context.getString(R.string.resume),
                    context.getString(R.string.preview),
                    context.getString(R.string.sales_item_delete),
                    context.getString(R.string.cancel)
                )
            } else {
                arrayOf(
                    context.getString(R.string.preview),
                    context.getString(R.string.sales_item_delete),
                    context.getString(R.string.cancel)
                )
            }

            val dialog = AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.print_jobs))
                .setItems(options) { _, which ->
                    when (which) {
                        // Indices depend on the paused state. When paused the options are resume,
                        // preview, delete, cancel; otherwise they are preview, delete, cancel.
                        // Cancel (index 3 when paused, 2 otherwise) matches no action and only
                        // closes the list.
                        0 -> { // Reanudar o Vista previa
                            if (impresion.paused) {
                                (context as? SpoolerActivity)?.resumeJob(impresion)
                            } else {
                                showPreview(impresion)
                            }
                        }
                        1 -> { // Vista previa o Eliminar
                            if (impresion.paused) {
                                showPreview(impresion)
                            } else {
                                showDeleteConfirmation(impresion)
                            }
                        }
                        // When the job is not paused, index 2 is cancel, so nothing must happen
                        // here.
                        2 -> { // Eliminar (solo si está pausado)
                            if (impresion.paused) {
                                showDeleteConfirmation(impresion)
                            }
                        }
                    }
                    // No es necesario dismiss aquí ya que setItems lo maneja automáticamente
                }
                .create()

            // Ocultar barras del sistema si está en modo administrador o pantalla completa
            if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                // The window is made non-focusable before show() so that showing it does not take
                // focus and bring back the system bars that the activity keeps hidden.
                dialog.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                dialog.show()
                // insetsController exists only from API 30 (R). Older devices fall back to the
                // deprecated systemUiVisibility flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dialog.window?.insetsController?.hide(
                        WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                    )
                } else {
                    @Suppress("DEPRECATION")
                    dialog.window?.decorView?.systemUiVisibility = (
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                }
                // The flag is cleared only after show() and after the bars are hidden, so the
                // dialog can still take taps and focus. Moving this above show() would undo the
                // immersive trick.
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } else {
                dialog.show()
            }
        }

        private fun showDeleteConfirmation(impresion: ArchivoImpresorasJSON) {
            // The job is deleted only on the positive button; the negative button just closes the
            // dialog.
            val dialog = AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.sales_item_delete))
                .setMessage(context.getString(R.string.delete_job_message, impresion.titulo))
                .setPositiveButton(context.getString(R.string.yes)) { _, _ ->
                    (context as? SpoolerActivity)?.deleteJob(impresion)
                }
                .setNegativeButton(context.getString(R.string.no), null)
                .create()

            // Ocultar barras del sistema si está en modo administrador o pantalla completa
            if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                // Same focus sequence as in showJobDialog: non-focusable while showing and hiding
                // the bars, focusable afterwards.
                dialog.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                dialog.show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dialog.window?.insetsController?.hide(
                        WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                    )
                } else {
                    @Suppress("DEPRECATION")
                    dialog.window?.decorView?.systemUiVisibility = (
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                }
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } else {
                dialog.show()
            }
        }

        private fun showPreview(impresion: ArchivoImpresorasJSON) {
            // startActivityForResult needs an Activity context; with any other context the preview
            // never opens. The result comes back under PREVIEW_REQUEST_CODE.
            val intent = Intent(context, PrintPreviewActivity::class.java).apply {
                putExtra("fileName", impresion.archivo)
            }
            (context as? Activity)?.startActivityForResult(intent, PREVIEW_REQUEST_CODE)
        }
    }

    interface SpoolerSelectedListener {
        fun onItemSelected(item: ArchivoImpresorasJSON)
    }
}
