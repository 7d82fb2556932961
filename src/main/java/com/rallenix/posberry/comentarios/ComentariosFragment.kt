package com.rallenix.posberry.comentarios

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Comentarios

class ComentariosFragment : Fragment() {

    private val localPOS = LocalPOS.getLocalPOS()
    var esTablet: Boolean = false
    lateinit var adapter: ComentariosListAdapter
    private lateinit var comentariosViewModel: ComentariosViewModel
    private var comentariosFragmentInterface: ComentariosFragmentInterface? = null
    private var idComentario: String? = ""
    private lateinit var editText: CustomEditText

    companion object {
        const val newFamiliaActivityRequestCode = 1
    }

    /**
     * Lets the host activity react to a tapped comment. It is set through
     * setFamiliasFragmentInterface, and taps made before that reach no one.
     */
    interface ComentariosFragmentInterface
    {
        fun onClick( comentario: Comentarios? )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_comentarios, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        adapter = ComentariosListAdapter(this.requireContext())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this.requireContext())

        adapter.setComentarioSelectedListener(object : ComentariosListAdapter.ComentarioSelectedListener {
            override fun onComentarioSelected(comentario: Comentarios) {
                idComentario = comentario.id
                comentariosFragmentInterface?.onClick(comentario)
            }
        })

        comentariosViewModel = ViewModelProviders.of(this).get(ComentariosViewModel::class.java)
        // LiveData delivers only once the view lifecycle has started, which is after onViewCreated
        // has assigned editText below. The emitted list itself is not used: filter reads the
        // latest value back from the view model, so the current search text stays applied.
        comentariosViewModel.todosLosComentarios.observe(viewLifecycleOwner, Observer { comentarios ->
            // Use the cached comentarios if available
            comentarios?.let {
                filter(editText?.text.toString())   // ACTUALIZA LA LISTA DE COMENTARIOS CON EL TEXTO DEL EDITTEXT
            }
        })


        editText = view.findViewById(R.id.editText) as CustomEditText
        editText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filter(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }


    /**
     * Splits the query on single spaces and keeps a comment only if its scomentario contains every
     * piece, ignoring case. For "sal sin", a comment "Sin sal" matches and "Con sal" does not. An
     * empty query gives one empty piece, which every text contains, so the full list is shown. If
     * the view model holds no value yet, the adapter is left unchanged.
     */
    fun filter(str: String) {
        val filterPattern = str.split(" ")
        val filteredList = comentariosViewModel.todosLosComentarios.value?.filter {
            filterPattern.all { s -> it.scomentario.contains(s, ignoreCase = true) }
        }
        if (filteredList != null) {
            adapter.setComentarios(filteredList)
        }
    }

    fun setFamiliasFragmentInterface( comentariosFragmentInterface: ComentariosFragmentInterface )
    {
        this.comentariosFragmentInterface = comentariosFragmentInterface
    }

    /**
     * The request code is not checked. Setting the text to empty fires the watcher's
     * onTextChanged, so filter("") redisplays the full list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            editText?.setText("")
        }
    }


    /**
     * Acts only when LocalPOS is in modoAdmin or pantallaCompleta. The sticky immersive flags hide
     * the status and navigation bars, and the insets listener hands zero insets to the views, so
     * content is laid out as if no bars existed.
     */
    private fun hideSystemUI(activity : Activity) {
        if ( LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta )
        {
            activity.window.decorView.systemUiVisibility = (
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

            // Listener que se asegura de que la barra de estado y las barras de navegación se oculten
            activity.window.decorView.setOnApplyWindowInsetsListener { _, windowInsetsCompat ->
                windowInsetsCompat.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }
}
