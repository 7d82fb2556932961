/*
 * Lets the user create a comment record or rename an existing one through a single text field,
 * either on its own screen or inside a tablet split layout. setDetalle takes the id from the
 * public field or from the hosting activity's "id" extra, switches between the placeholder and
 * edit layouts, and loads an existing comment on an IO coroutine before filling the field on the
 * UI thread. The save button checks the user's permission off the main thread. guardarComentario
 * then updates the loaded comment, or inserts a new one with a random UUID. After a save the
 * activity returns RESULT_OK and finishes, except on a tablet whose intent carries no non-empty
 * "id".
 */
package com.rallenix.posberry.comentarios

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.database.EmpresasViewModel

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NuevoComentarioFragment : Fragment() {

    private lateinit var comentariosViewModel: ComentariosViewModel
    private lateinit var empresasViewModel: EmpresasViewModel
    private lateinit var editNombre: EditText
    /**
     * Holds the comment loaded for id. It stays null in create mode, and huboCambios then returns
     * false.
     */
    private var comentarioEditable: Comentarios? = null
    private var empresas: Empresas?= null
    private val localPOS = LocalPOS.getLocalPOS()
    /**
     * An empty id means create mode and a non-empty id means edit mode. After an insert it takes
     * the new record's id, so a second save updates that record instead of inserting another.
     */
    var id = ""
    private var puedeEditar = true
    /**
     * Must be set by the host before setDetalle runs, because it decides which layout is shown and
     * whether saving finishes the activity.
     */
    var esTablet = false

    /**
     * Compares text exactly, with no trimming. Stored "Sin sal" against a field holding "Sin sal "
     * gives true. A null comentarioEditable throws, the exception is caught, and the result is
     * false.
     */
    fun huboCambios(): Boolean {
        try {
            val nombreViejo: String = comentarioEditable!!.scomentario
            val nombreNuevo: String = editNombre.text.toString()
            return !nombreViejo.equals(nombreNuevo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * On a fresh start the placeholder layout is shown first. It is replaced by the editor unless
     * this is a tablet with no id. For example, a tablet opened with no id keeps the placeholder.
     */
    fun setDetalle(savedInstanceState: Bundle?){
        if (savedInstanceState == null) {
            view?.findViewById<View>(R.id.layoutSeleccionar)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(R.id.layoutEditar)?.setVisibility(View.GONE)
        }
        if(id.isEmpty()){
            // Falls back to the intent extra only when the caller has not already set id.
            id=requireActivity().intent.getStringExtra("id").orEmpty()
        }
        Log.d("Fragment", "Nueva Familia frag ID: $id")
        //Si no es tablet o no, si es tablet, debe haber un id válido
        if(!esTablet || id.isNotEmpty()){
            view?.findViewById<View>(R.id.layoutSeleccionar)?.setVisibility(View.GONE)
            view?.findViewById<View>(R.id.layoutEditar)?.setVisibility(View.VISIBLE)
        }
        comentariosViewModel = ViewModelProviders.of(this).get(ComentariosViewModel::class.java)
        if (id.isNotEmpty()) {
            Log.d("FAM", id)
            requireActivity().setTitle(R.string.edit_comment_title)
            // The record is read on IO, and the field is written on the UI thread only after that
            // read returns.
            lifecycleScope.launch(Dispatchers.IO) {
                comentarioEditable = comentariosViewModel.traerComentario(id)
                activity!!.runOnUiThread {
                    editNombre.setText(comentarioEditable!!.scomentario)
                }
            }
        } else {
            // Create mode starts with an empty field.
            activity!!.runOnUiThread {
                editNombre.setText("")
            }
        }
    }

    /**
     * Shows the editor the same way setDetalle does, so a host can reveal it without reloading.
     */
    fun ocultarLayout(){
        view?.findViewById<View>(R.id.layoutSeleccionar)?.setVisibility(View.GONE)
        view?.findViewById<View>(R.id.layoutEditar)?.setVisibility(View.VISIBLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_nuevo_comentario, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editNombre = view.findViewById(R.id.nombre)

        comentariosViewModel = ViewModelProviders.of(this).get(ComentariosViewModel::class.java)
        empresasViewModel = ViewModelProviders.of(this).get(EmpresasViewModel::class.java)
        // Caches the latest non-null value. A null emission keeps the previous one.
        empresasViewModel.empresas.observe(this) { empresas ->
            if (empresas != null) this.empresas = empresas
        }
        // Must run after editNombre is assigned, because setDetalle writes to it.
        setDetalle(savedInstanceState)
        view.findViewById<ButtonSound>(R.id.button_save).setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // This local value shadows the puedeEditar field, which is not changed here.
                val puedeEditar = Globales.verificarPermiso(context!!, "Familias", "UPDATE", "", LocalPOS.getLocalPOS().usuario)
                activity!!.runOnUiThread {
                    if (puedeEditar) {
                        guardarComentario()
                    } else {
                        Toast.makeText(context!!, getString(R.string.no_tiene_permisos_para_realizar_la_accion), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun guardarComentario(){
        val replyIntent = Intent()
        // Only an empty field is rejected; a name made only of spaces still passes.
        if (TextUtils.isEmpty(editNombre.text)) {
            Toast.makeText(activity!!, getString(R.string.por_favor_ingrese_un_nombre_para_el_comentario), Toast.LENGTH_LONG).show()
            return
        } else {
            if (id.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Reads the record again instead of reusing comentarioEditable, then
                    // overwrites its text and clears updatedon before saving.
                    comentarioEditable = comentariosViewModel.traerComentario(id)!!
                    comentarioEditable!!.scomentario = editNombre.text.toString()
                    comentarioEditable!!.updatedon = null

                    comentariosViewModel.actualizarComentario(comentarioEditable!!)

                    // A tablet pane not opened with an id stays open after saving.
                    if(esTablet && requireActivity().intent.getStringExtra("id")?.isNotEmpty() != true) return@launch

                    activity!!.runOnUiThread{
                        activity!!.setResult(Activity.RESULT_OK, replyIntent)
                        activity!!.finish()
                    }
                }
            } else {
                // id is always empty in this branch, so a new UUID is used.
                val familiaID = if (id.isNotEmpty()) id else UUID.randomUUID().toString()
                val nombre = editNombre.text.toString()
                val nuevoComentario = Comentarios(familiaID, nombre, updatedon = null)

                lifecycleScope.launch(Dispatchers.IO) {
                    comentariosViewModel.insertarComentario(nuevoComentario)
                    id = nuevoComentario.id
                    if(esTablet && requireActivity().intent.getStringExtra("id")?.isNotEmpty() != true) return@launch
                    activity!!.runOnUiThread{
                        activity!!.setResult(Activity.RESULT_OK, replyIntent)
                        activity!!.finish()
                    }
                }
            }

            // These steps run right after the coroutine is launched, so the keyboard hides and
            // "guardado" shows before the database write finishes.
            val context = context
            if (context != null) cerrarTecladoSiEstaDesplegado(context, requireView())
            Toast.makeText(getContext(), getString(R.string.guardado), Toast.LENGTH_LONG).show()
        }
    }

    fun cerrarTecladoSiEstaDesplegado(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Acts only in admin or fullscreen mode. The insets listener reports zero insets, so content
     * is laid out as if there were no system bars.
     */
    private fun hideSystemUI(activity: Activity) {
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Immersive sticky fullscreen: hides status and navigation bars
            activity.window.decorView.systemUiVisibility = 5894
            activity.window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // hideSystemUI runs only when the context is an Activity; any other context is just
        // logged.
        if (context is Activity) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }
}
