/*
 * Lets a user create a new deletion reason or edit an existing one. The record is identified by an
 * id that the host sets or that comes from the activity's "id" intent extra. onViewCreated binds
 * the views and view models, then calls setDetalle, which picks the placeholder or edit panel and,
 * for an existing id, loads the record on the IO dispatcher and fills the text field on the UI
 * thread. The save button checks a permission off the main thread, then calls guardarComentario,
 * which either updates the loaded record or inserts a new one under a random UUID. On phones, or
 * when launched with an id, the activity then finishes with RESULT_OK; on a tablet without one the
 * fragment stays open and keeps the new id.
 */
package com.rallenix.posberry.motivoseliminacion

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
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.database.EmpresasViewModel
import com.rallenix.posberry.databinding.FragmentNuevoComentarioBinding
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NuevoMotivoEliminacionFragment : Fragment() {

    private lateinit var motivosEliminacionViewModel: MotivosEliminacionViewModel
    private lateinit var empresasViewModel: EmpresasViewModel
    private lateinit var tvNingun: TextView
    private lateinit var editNombre: EditText

    /**
     * Set by the host; when true, a new entry keeps the activity open after saving and the
     * placeholder panel shows while no id is known.
     */
    var esTablet = false
    /**
     * Empty means a new record; after an insert it holds the new record's id so later saves update
     * it.
     */
    var id: String = ""


    private var _binding: FragmentNuevoComentarioBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Holds the latest non-null value delivered by the empresas LiveData.
     */
    private var empresas: Empresas? = null

    private val localPOS = LocalPOS.getLocalPOS()
    private var puedeEditar = true
    private var comentarioEditable: Motivoseliminacion? = null


    /**
     * Reports whether the text differs from the loaded record: with smotivo "Roto" and text "Roto"
     * it returns false, with "Roto 2" true. When no record is loaded, the !! throws and the catch
     * returns false, so an unsaved new entry never counts as changed.
     */
    fun huboCambios(): Boolean {
        var hayCambios = false
        try {
            hayCambios = (comentarioEditable!!.smotivo == editNombre.text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return !hayCambios

    }

    fun setDetalle(savedInstanceState: Bundle?) {
        var layoutSeleccionar: View?
        var layoutEditar: View?
        if (savedInstanceState == null) {
            layoutSeleccionar = view?.findViewById(R.id.layoutSeleccionar)
            layoutEditar = view?.findViewById(R.id.layoutEditar)
            layoutSeleccionar?.visibility = View.VISIBLE
            layoutEditar?.visibility = View.GONE
        }


        // A host-set id takes priority; otherwise the activity's "id" extra is used, and a missing
        // extra means a new record.
        if (id.isEmpty()) {
            id = requireActivity().intent.getStringExtra("id") ?: ""
        }

        Log.d("Fragment", "Nueva Familia frag ID: $id")
        // Phones always show the editor; a tablet shows it only once an id is known.
        if (!esTablet || id.isNotEmpty()) {
            layoutSeleccionar = this.view?.findViewById(R.id.layoutSeleccionar)
            layoutEditar = view?.findViewById(R.id.layoutEditar)
            layoutSeleccionar?.visibility = View.GONE
            layoutEditar?.visibility = View.VISIBLE
        }

        motivosEliminacionViewModel =
            ViewModelProviders.of(this).get(MotivosEliminacionViewModel::class.java)



        if (!id.isEmpty()) {
            Log.d("FAM", id)
            requireActivity().setTitle(R.string.edit_comment_title)
            // The lookup runs on the IO dispatcher and the text is set back on the UI thread,
            // since views may only be touched there.
            lifecycleScope.launch(Dispatchers.IO) {
                comentarioEditable = motivosEliminacionViewModel.traerComentario(id)
                activity!!.runOnUiThread {
                    editNombre.setText(comentarioEditable!!.smotivo)
                }
            }
        } else {
            activity!!.runOnUiThread {
                editNombre.setText("")
            }
        }
    }


    /**
     * Switches to the editor panel without reloading anything, for hosts that need to reveal it
     * directly.
     */
    fun ocultarLayout() {
        var layoutSeleccionar = this.view?.findViewById<View>(R.id.layoutSeleccionar)
        var layoutEditar = this.view?.findViewById<View>(R.id.layoutEditar)
        layoutSeleccionar?.visibility = View.GONE
        layoutEditar?.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNuevoComentarioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editNombre = view.findViewById(R.id.nombre)
        binding.tilNombre.hint = getString(R.string.motivo)
        tvNingun = view.findViewById(R.id.tvNingun)
        tvNingun.text = getString(R.string.agregar_o_seleccionar_motivo)

        motivosEliminacionViewModel =
            ViewModelProviders.of(this).get(MotivosEliminacionViewModel::class.java)



        empresasViewModel = ViewModelProviders.of(this).get(EmpresasViewModel::class.java)


        // Observed with the fragment as owner, so updates stop when the fragment is destroyed.
        empresasViewModel.empresas.observe(
            this,
            Observer { empresas ->
                if (empresas != null) {
                    this.empresas = empresas

                }
            })
        setDetalle(savedInstanceState)

        val btnGuardar = view.findViewById<ButtonSound>(R.id.button_save)
        btnGuardar.setOnClickListener {
            // The permission lookup runs off the main thread; its result is acted on back on the
            // UI thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val noTienePermiso = !Globales.verificarPermiso(
                    context!!,
                    "Familias",
                    "UPDATE",
                    "",
                    LocalPOS.getLocalPOS().usuario
                )
                activity!!.runOnUiThread {
                    if (noTienePermiso) {
                        Toast.makeText(
                            getContext()!!,
                            R.string.no_tiene_permisos_para_realizar_la_accion,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        guardarComentario()
                    }
                }
            }


        }
    }


    fun guardarComentario() {
        val replyIntent = Intent()
        // An empty field stops the save with a message, and nothing is written.
        if (TextUtils.isEmpty(editNombre.text)) {
            Toast.makeText(
                activity!!,
                getString(R.string.por_favor_ingrese_un_nombre_al_motivo),
                Toast.LENGTH_LONG
            ).show()
        } else {

            if (!id.isEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The record is read again before the update so its other fields come from
                    // storage; only smotivo is replaced and updatedon is cleared.
                    comentarioEditable = motivosEliminacionViewModel.traerComentario(id)!!
                    val categories = comentarioEditable!!
                    categories.smotivo = editNombre.text.toString()
                    categories.updatedon = null
                    motivosEliminacionViewModel.actualizarComentario(categories)
                    // The activity closes only on a phone or when it was started with an id; a
                    // tablet editing a new entry stays open.
                    if ((!esTablet) || (requireActivity().intent.getStringExtra("id")
                            ?.isNotEmpty() == true)
                    ) {
                        activity!!.runOnUiThread {
                            activity!!.setResult(Activity.RESULT_OK, replyIntent)
                            activity!!.finish()
                        }
                    }

                }

            } else {
                // This local id starts empty, so every insert gets a freshly generated UUID as its
                // key.
                var id = ""
                if (id.isEmpty()) {
                    id = UUID.randomUUID().toString()
                }
                val category = Motivoseliminacion(
                    id,
                    editNombre.text.toString(),
                    null, null,
                    null
                )
                lifecycleScope.launch(Dispatchers.IO) {
                    motivosEliminacionViewModel.insertarComentario(
                        category
                    )
                    // Storing the new id makes a later save in the same fragment take the update
                    // branch rather than insert another record.
                    this@NuevoMotivoEliminacionFragment.id = category.id
                    if ((!esTablet) || (requireActivity().intent.getStringExtra("id")
                            ?.isNotEmpty() == true)
                    ) {
                        activity!!.runOnUiThread {
                            activity!!.setResult(Activity.RESULT_OK, replyIntent)
                            activity!!.finish()
                        }
                    }
                }

            }
            // The keyboard is hidden and the saved message is shown right after the save
            // coroutines are launched, without waiting for them to finish.
            if (getContext() != null) {
                cerrarTecladoSiEstaDesplegado(getContext()!!, requireView())
            }


            Toast.makeText(getContext(), getString(R.string.guardado),Toast.LENGTH_LONG).show()
        }
    }



    fun cerrarTecladoSiEstaDesplegado(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    private fun hideSystemUI(activity: Activity) {

        // Immersive mode applies only in admin or full-screen mode; the insets listener then
        // reports zero system insets, so content is not padded around the hidden bars.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Set the immersive sticky flags
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )

            activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

    /**
     * The system UI is hidden as soon as the fragment attaches, before its view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verificar si la actividad está disponible
        val activity = context as? Activity
        if (activity != null) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${activity.javaClass.simpleName}")
            hideSystemUI(activity)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment instance lives
        // on.
        _binding = null
    }
}
