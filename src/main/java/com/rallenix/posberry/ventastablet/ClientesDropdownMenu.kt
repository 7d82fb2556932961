/*
 * A popup that lets the user search for and pick a client. Its content is inflated once during
 * construction: a vertical RecyclerView backed by a ClientesDropdownAdapter, and a search field
 * whose every text change re-runs the adapter's filter. Pressing Done or Enter in that field
 * selects the first match through the adapter's done. Every selection reaches the listener passed
 * to setClienteSelectedListener. setClientes loads the data and must be called before the list is
 * shown, because the adapter starts with no filtered rows.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import java.util.ArrayList

class ClientesDropdownMenu(private val context: Context) : PopupWindow(context) {

    private lateinit var rvClientes: RecyclerView
    private var editTextBuscar: EditText? = null
    private lateinit var dropdownAdapter: ClientesDropdownAdapter

    init {
        // setupView runs during construction, so rvClientes, editTextBuscar and dropdownAdapter
        // already exist before any public method is called.
        setupView()
    }

    fun setClienteSelectedListener(clienteSelectedListener: ClientesDropdownAdapter.ClientesSelectedListener){
        this.dropdownAdapter.setClienteSelectedListener(clienteSelectedListener)
    }

    private fun setupView() {

        // The view is inflated with a null parent because it becomes the popup's contentView at
        // the end of setupView rather than joining a layout.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_clientes, null)
        rvClientes = view.findViewById(R.id.rvClientes)
        rvClientes.setHasFixedSize(true)

        rvClientes.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvClientes.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        editTextBuscar = view.findViewById(R.id.editTextBuscar)
        editTextBuscar!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtra la lista de clientes en función del texto de búsqueda
                filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // For IME actions the event can be null, hence the safe call. Requiring ACTION_DOWN stops
        // a hardware Enter press from also firing done on key up.
        editTextBuscar!!.setOnEditorActionListener { v, actionId, event ->
            // Verifica si la acción es "Done" o la tecla Enter
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // Ejecuta el evento cuando el usuario presiona "Done"
                dropdownAdapter.done()
                true  // Retorna true para indicar que se manejó el evento
            } else {
                false  // Retorna false para que otras listeners puedan manejar el evento
            }
        }

        editTextBuscar?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val editTextLoc = intArrayOf(0, 0)
                editTextBuscar?.getLocationOnScreen(editTextLoc)

                return false;
            }

        })

        dropdownAdapter = ClientesDropdownAdapter(ArrayList())
        rvClientes.adapter = dropdownAdapter

        contentView = view
    }

    private fun showKeyboard(editText: EditText) {
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun filter(txt:String){
        dropdownAdapter.filter(txt)
    }

    fun setClientes(clientes:List<Clientes>){
        // Clearing the search text first means the new list is shown unfiltered. If the field held
        // text, the clear also makes the watcher run filter("") on the old data before setClientes
        // replaces it.
        editTextBuscar?.text?.clear()
        dropdownAdapter.setClientes(clientes)
    }
}
