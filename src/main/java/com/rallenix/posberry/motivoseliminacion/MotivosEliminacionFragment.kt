/*
 * Shows the deletion reasons held by MotivosEliminacionViewModel in a RecyclerView and narrows
 * them as the user types into a search field. The ViewModel's LiveData and the text watcher both
 * go through filter, which rebuilds the visible subset from the full cached list and hands it to
 * the adapter. A tap in the adapter is passed on to the listener registered through
 * setFamiliasFragmentInterface. When the fragment is attached to an activity in admin or
 * full-screen mode, it also switches that activity to immersive full-screen.
 */
package com.rallenix.posberry.motivoseliminacion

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
import com.rallenix.posberry.data.Motivoseliminacion

class MotivosEliminacionFragment : Fragment() {

    /**
     * Callback for the host, which receives the reason the user tapped.
     */
    interface ComentariosFragmentInterface {
        fun onClick(motivo: Motivoseliminacion?)
    }

    private lateinit var motivosEliminacionViewModel: MotivosEliminacionViewModel
    private val localPOS = LocalPOS.getLocalPOS()
    /**
     * Stays null until setFamiliasFragmentInterface is called; while it is null, taps only change
     * the adapter's highlight.
     */
    private var motivosEliminacionFragmentInterface: ComentariosFragmentInterface? = null
    lateinit var adapter: MotivosEliminacionListAdapter
    private lateinit var editText: CustomEditText
    var esTablet = false
    private var idComentario: String? = ""

    fun setFamiliasFragmentInterface(comentariosFragmentInterface: ComentariosFragmentInterface) {
        this.motivosEliminacionFragmentInterface = comentariosFragmentInterface
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_motivo_eliminacion, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        adapter = MotivosEliminacionListAdapter(requireContext())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter calls this only after checking the row position, so motivo is always a
        // reason that is currently listed.
        adapter.setComentarioSelectedListener(object : MotivosEliminacionListAdapter.ComentarioSelectedListener {
            override fun onComentarioSelected(motivo: Motivoseliminacion) {
                idComentario = motivo.id
                motivosEliminacionFragmentInterface?.onClick(motivo)
            }
        })

        // Add an observer on the LiveData returned by todosLosComentarios.
        // The onChanged() method fires when the observed data changes and the activity is
        // in the foreground.
        motivosEliminacionViewModel = ViewModelProviders.of(this).get(MotivosEliminacionViewModel::class.java)
        // filter reads editText, which is assigned further down. LiveData delivers to this
        // observer only once the view lifecycle is started, after onViewCreated has returned, so
        // the field is set by then. Each new list is re-filtered with the current query rather
        // than shown whole.
        motivosEliminacionViewModel.todosLosComentarios.observe(viewLifecycleOwner, Observer {
            // Update the cached copy of the motivos in the adapter.
            it?.apply {
                    filter(editText.text.toString())
            }
        })

        editText = view.findViewById<CustomEditText>(R.id.editText)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke and recomputes from the full list, so deleting
                // characters widens the result again.
                filter(s.toString())
            }
        })
    }

    /**
     * A reason matches only if every space-separated word occurs somewhere in smotivo, ignoring
     * case and word order; for example, "caja rota" matches "Rota la caja". Consecutive spaces
     * produce empty words, and an empty query yields one empty word; both match every reason, so
     * "" shows the whole list. If the LiveData has no value yet, the adapter is left unchanged.
     */
    fun filter(str: String) {
        val words = str.split(" ")

        motivosEliminacionViewModel.todosLosComentarios.value?.filter { p ->
            words.all {
                p.smotivo.contains(it, true)
            }
        }?.let { adapter.setComentarios(it) }
    }

    companion object {
        const val newFamiliaActivityRequestCode = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Clearing the field fires onTextChanged, so filter("") restores the full list.
                editText.setText("")
            }
        }
    }

    /**
     * Acts only when the POS is in admin or full-screen mode; otherwise the system bars are left
     * as they are.
     */
    private fun hideSystemUI(activity: Activity) {
        if(LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Usa `window.decorView` en lugar de `activity.window.insetsController`
            activity.window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
            // Returns the insets with all system-window sides set to zero, so views do not add
            // padding for the hidden bars.
            activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

    /**
     * onAttach runs before onCreateView, so the host window is switched to full-screen before the
     * list is first drawn.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // El fragmento está adjunto a una actividad en este punto
        if (context is Activity) {
            val activity = context
            Log.d(
                "Fragment",
                "Fragmento adjunto a la actividad: " + activity.javaClass.simpleName
            )
            hideSystemUI(activity)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }
}
