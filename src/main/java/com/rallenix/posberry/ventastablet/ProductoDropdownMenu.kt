/*
 * Builds a popup window that lists products either as a three-column grid or as a vertical list
 * with dividers, choosing the layout from LocalPOS.modoGrid once at construction. Only the adapter
 * for the chosen mode is created, so in every forwarding method the call on the other, null
 * adapter is skipped. Callers construct the menu, then pass the listener, products and price list,
 * which go on to whichever adapter exists.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos

class ProductoDropdownMenu(private val context: Context) : PopupWindow(context) {

    /**
     * After setupView exactly one of these two adapters is non-null.
     */
    private var dropdownAdapter: ProductosDropdownAdapter?=null
    private var dropdownGridAdapter: ProductosGridDropdownAdapter?=null
    private var rvProductos: RecyclerView? = null

    init {
        setupView()
    }

    /**
     * The same ProductosSelectedListener type is handed to the grid adapter too, so one listener
     * serves both modes.
     */
    fun setCategorySelectedListener(productosSelectedListener: ProductosDropdownAdapter.ProductosSelectedListener) {
        // Pasa el listener a ambos adaptadores si existen
        dropdownAdapter?.setCategorySelectedListener(productosSelectedListener)
        dropdownGridAdapter?.setCategorySelectedListener(productosSelectedListener)
    }


    private fun setupView() {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because the view becomes the popup's content through
        // setContentView below.
        val view = inflater.inflate(R.layout.popup_productos, null)
        LocalPOS.getLocalPOS()
        // The mode is read only here, so changing modoGrid later does not switch the layout of an
        // existing menu.
        if (LocalPOS.getLocalPOS().modoGrid){
            rvProductos = view.findViewById(R.id.rvProductos)
            rvProductos!!.setHasFixedSize(true)

            rvProductos!!.layoutManager = GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false)
            // The adapter starts with an empty list, so no rows appear until setProductos is
            // called.
            dropdownGridAdapter = ProductosGridDropdownAdapter(mutableListOf())
            rvProductos!!.adapter = dropdownGridAdapter
        }else{

            rvProductos = view.findViewById(R.id.rvProductos)
            rvProductos!!.setHasFixedSize(true)

            rvProductos!!.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            rvProductos!!.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
            dropdownAdapter = ProductosDropdownAdapter(mutableListOf())
            rvProductos!!.adapter = dropdownAdapter
        }

        setContentView(view)

    }

    /**
     * Forwarded to the adapter of the active mode; the other reference is null, so its call is
     * skipped.
     */
    fun setProductos(productos: List<Productos>) {
      dropdownAdapter?.setProductos(productos)
      dropdownGridAdapter?.setProductos(productos)

    }
    /**
     * The price list number is passed on unchanged to whichever adapter exists.
     */
    fun setListaDePrecios(listaDePrecios: Int){
        dropdownAdapter?.setListaDePrecios(listaDePrecios)
        dropdownGridAdapter?.setListaDePrecios(listaDePrecios)
    }




}
