/*
 * Shows the sellers held by VendedoresViewModel in a list and narrows it as the user types in a
 * search field. The LiveData observer and the text watcher both go through filter, which reads the
 * current LiveData value and passes only the matching subset to VendedoresListAdapter. The adapter
 * calls requestCode to decide what a tap on a row does.
 */
package com.rallenix.posberry.vendedores

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.database.VendedoresViewModel

class VendedoresActivity : BaseActivity() {

    private lateinit var vendedoresViewModel: VendedoresViewModel
    private lateinit var adapter: VendedoresListAdapter
    private lateinit var editText: EditText
    
    /**
     * Reads the launching intent's extra, or 0 when the caller gave none; VendedoresListAdapter
     * compares it with 10 to decide whether a tap returns the chosen seller.
     */
    fun requestCode(): Int {
        return intent.getIntExtra("requestCode", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendedores)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        adapter =
            VendedoresListAdapter(
                this
            )
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        vendedoresViewModel = ViewModelProviders.of(this).get(VendedoresViewModel::class.java)
        // Each new list reapplies the current search text instead of showing everything; editText
        // is assigned below, which works because LiveData only delivers to an observer once the
        // activity is started, after onCreate returns.
        vendedoresViewModel.todosLosVendedores.observe(this, Observer { vendedores ->
            vendedores?.let { filter(editText.text.toString()) }
        })

        editText = findViewById<EditText>(R.id.editText)

        editText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Filters on every keystroke, using the whole text now in the field.
                filter(p0.toString())
            }

        })
    }

    /**
     * Matches by case-insensitive substring on sapellido or snombre but by exact, case-sensitive
     * equality on scodvendedor, so "gar" keeps apellido "García"; an empty string keeps every
     * seller, and nothing changes while the LiveData has no value yet.
     */
    fun filter(str: String) {
            vendedoresViewModel.todosLosVendedores.value?.let { todos ->
                val filtrados = todos.filter {
                    it.sapellido.contains(
                        str,
                        ignoreCase = true
                    ) || it.snombre?.contains(str, ignoreCase = true) == true || it.scodvendedor ==
                    str
                }
                adapter.setVendedores(filtrados)
            }

    }
}
