/*
 * Shows the stored clients in a list that narrows as the user types, and reports a tapped client
 * to the registered ClientesFragmentInterface. onViewCreated wires the adapter, the ViewModel's
 * client LiveData and a text watcher together. Every new database list and every text change both
 * run filter, which pushes the matching subset into the adapter. When the fragment is attached to
 * an activity in admin or full-screen mode, it also hides the system bars.
 */
package com.rallenix.posberry.clientes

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Clientes

class ClientesFragment : Fragment() {
    private lateinit var clientesViewModel: ClientesViewModel
    lateinit var adapter: ClientesListAdapter
    private val localPOS = LocalPOS.getLocalPOS()
    var esTablet = false
    /**
     * Optional receiver of tapped clients. While it is null, a tap still highlights the row in the
     * adapter but reports nothing.
     */
    internal var clientesFragmentInterface: ClientesFragmentInterface? = null
    /**
     * Holds the id of the last client tapped in the list.
     */
    private var idCliente = ""
    private lateinit var editText: CustomEditText

    fun setClientesFragmentInterface(clientesFragmentInterface: ClientesFragmentInterface) {
        this.clientesFragmentInterface = clientesFragmentInterface
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_clientes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        adapter = ClientesListAdapter(requireContext())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter.setClienteSelectedListener(object : ClientesListAdapter.ClienteSelectedListener {
            override fun onClienteSelected(cliente: Clientes) {
                idCliente = cliente.id
                clientesFragmentInterface?.onClick(cliente)
            }
        })

        clientesViewModel = ViewModelProvider(this).get(ClientesViewModel::class.java)
        // Re-applies the current search text to each new database list, so a change in the stored
        // clients keeps the user's filter instead of showing every client.
        clientesViewModel.todosLosClientes.observe(viewLifecycleOwner, object : Observer<List<Clientes>> {
            override fun onChanged(clientes: List<Clientes>) {
                if (clientes != null) {
                    filter(editText.text.toString())
                }
            }
        })
        editText = view.findViewById<CustomEditText>(R.id.editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filter(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Keeps the clients whose srazonsocial contains every space-separated word, ignoring case and
     * word order. For example, "pe ju" keeps "Juan Perez" but not "Juan Gomez". An empty word is
     * contained in any string, so an empty search or doubled spaces exclude nothing, and "" shows
     * the whole list. Nothing happens while the LiveData holds no value yet.
     */
    fun filter(str: String){
        val words = str.split(" ")
        clientesViewModel.todosLosClientes.value?.let { clientes ->
            val filteredClientesList = clientes.filter {
                var qq = true
                for (word in words) {
                    qq = qq && it.srazonsocial.contains(word, true)
                }
                qq
            }
            adapter.setClientes(filteredClientesList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Clearing the text fires the watcher, which calls filter("") and shows every client
            // again. This reacts to any OK result, whatever its request code.
            editText.setText("")
        }
    }

    private fun hideSystemUI(activity: Activity) {
        // Only admin or full-screen mode changes the window; otherwise the system bars are left as
        // they are.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            activity.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            // Reports zero insets to the decor view, so the layout does not reserve room for the
            // hidden bars.
            activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            // Runs on attach, so the host activity switches to immersive mode once the fragment
            // joins it.
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    interface ClientesFragmentInterface {
        fun onClick(cliente: Clientes?)
    }

    companion object {
        const val newClienteActivityRequestCode = 1
    }
}
