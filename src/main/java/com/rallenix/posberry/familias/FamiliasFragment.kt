/*
 * Shows the families from FamiliasViewModel in a list filtered by the words typed in a search box,
 * and forwards each tapped row to whoever registered a FamiliasFragmentInterface. Both the
 * LiveData observer and the text watcher lead into filter, which rebuilds the visible list from
 * the full data each time, so the search text and the data can change in either order. When
 * attached to an activity it may also switch that activity's window to immersive full screen.
 */
package com.rallenix.posberry.familias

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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Familias

class FamiliasFragment : Fragment() {
    private lateinit var familiasViewModel: FamiliasViewModel
    lateinit var adapter: FamiliasListAdapter
    private var idFamilia: String? = ""
    private lateinit var editText: CustomEditText
    private val localPOS: LocalPOS = LocalPOS.getLocalPOS()
    var esTablet : Boolean = false
    /**
     * Set by the host activity through setFamiliasFragmentInterface. While it is null, row taps
     * still highlight in the adapter but are reported to no one.
     */
    internal var familiasFragmentInterface:FamiliasFragmentInterface? = null
    interface FamiliasFragmentInterface {
        fun onClick(familia:Familias?)
    }
    fun setFamiliasFragmentInterface(familiasFragmentInterface: FamiliasFragmentInterface) {
        this.familiasFragmentInterface= familiasFragmentInterface
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_familias, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        adapter = FamiliasListAdapter(requireContext())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.setFamiliaSelectedListener(object : FamiliasListAdapter.FamiliaSelectedListener {
            override fun onFamiliaSelected(familia: Familias) {
                idFamilia = familia.id
                familiasFragmentInterface?.onClick(familia)
            }
        })

        familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
        // The observer ignores the list it receives and re-runs filter with the current search
        // text, which reads the same LiveData value. It is only dispatched once the view lifecycle
        // is started, after this method has assigned editText below.
        familiasViewModel.todasLasFamilias.observe(
            viewLifecycleOwner
        ) { familias: List<Familias?>? -> if (familias != null) filter(editText.text.toString()) }
        editText = view.findViewById<CustomEditText>(R.id.editText)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Splits the query on single spaces and keeps a family only if its sfamilia contains every
     * piece, ignoring case; for example, "pan dul" keeps "Pan Dulce" but "pan x" drops it. An
     * empty query splits into one empty piece, which every name contains, so the full list is
     * shown. Nothing changes while the LiveData has no value yet.
     */
    fun filter(str: String) {
        val text = str.split(" ").toTypedArray()
        if (familiasViewModel.todasLasFamilias.value != null) {
            val filteredList: MutableList<Familias> = ArrayList()
            val familia = familiasViewModel.todasLasFamilias.value
            if (familia != null) {
                for (familias in familia) {
                    var contains = true
                    for (word in text) {
                        if (!familias.sfamilia.contains(word, true)) {
                            contains = false
                        }
                    }
                    if (contains) {
                        filteredList.add(familias)
                    }
                }
                adapter.setFamilias(filteredList)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clearing the search box fires the text watcher, which refilters with an empty query and
        // so shows every family again.
        if (resultCode == Activity.RESULT_OK) {
            editText.setText("")
        }
    }

    /**
     * Acts only in admin or full-screen mode. It hides the status and navigation bars with sticky
     * immersive flags and replaces the window insets with zeros, so content is laid out under
     * where the bars would be.
     */
    private fun hideSystemUI(activity: Activity) {
        if(LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            activity.window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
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
    companion object {
        const val newFamiliaActivityRequestCode = 1
    }
}
