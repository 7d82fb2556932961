/*
 * A form for creating a new customer record or editing an existing one, with country-dependent
 * rules for the tax id and VAT condition. onViewCreated binds every view and then calls
 * setDetalle. setDetalle reads the hosting activity's "id" extra to choose between new and edit
 * mode. It fills the price-list, customer-type and VAT dropdowns and loads the stored customer
 * through ClientesDao on the IO dispatcher. guardarDatos validates the form, builds a Clientes and
 * inserts or updates it through ClientesViewModel. It then returns the id to the activity, or on a
 * tablet shows the selection layout again. The methods share the fields clienteEditable,
 * idCliente, scolor, puedeEditar, empresas and tiposcliente. Most work hops between the IO and
 * main threads through lifecycleScope and runOnUiThread.
 */
package com.rallenix.posberry.clientes

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Tiposcliente
import com.rallenix.posberry.database.ClientesDao
import com.rallenix.posberry.database.EmpresasViewModel
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.TiposclienteViewModel
import com.rallenix.posberry.databinding.FragmentNuevoClienteBinding
import com.google.android.material.textfield.TextInputLayout
import com.mikepenz.iconics.Iconics

import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Two sibling layouts, layoutSeleccionar and layoutEditar, are switched between throughout the
 * class. Exactly one of them is VISIBLE at a time, and esTablet together with idCliente decides
 * which one shows after load and after a save.
 */
class NuevoClienteFragment : Fragment() {
    /**
     * Holds the customer as stored in the database. It is filled on the IO thread in setDetalle
     * only when idCliente is non-empty, and stays null for a new customer. huboCambios uses it as
     * the baseline for detecting changes.
     */
    private var clienteEditable: Clientes? = null
    lateinit var editRazonSocial: EditText
    lateinit var buttonMenu: Button
    private lateinit var editAdicional: EditText
    private lateinit var clientesDao: ClientesDao

    private var localPOS = LocalPOS.getLocalPOS()
    /**
     * Set to false when the loaded record's soperadorcreacion is "POSBERRY". guardarDatos then
     * refuses to save and only shows a toast.
     */
    private var puedeEditar = true
    /**
     * Valid only between onCreateView and onDestroyView. The `!!` throws a NullPointerException if
     * binding is read outside that window, for example from a late coroutine.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentNuevoClienteBinding? = null

    lateinit var editDomicilio: EditText
    lateinit var editLocalidad: EditText
    lateinit var spinnerTipoDeCliente: AutoCompleteTextView
    private lateinit var spinnerListaDePrecios: AutoCompleteTextView
    lateinit var spinnerCondicionIVA: AutoCompleteTextView
    private lateinit var editCUIT: EditText
    private lateinit var editDocumento: EditText
    private lateinit var editLimiteDeCredito: EditText
    private lateinit var editLimiteDeDescuento: EditText
    private lateinit var editPorcentajeIIBB: EditText
    private lateinit var editTelefono: EditText
    private lateinit var editEmail: EditText
    private lateinit var editCodigo: EditText
    private lateinit var checkVenderACredito: Switch
    private lateinit var checkActivo: Switch
    private lateinit var checkFavorito: Switch
    /**
     * When true and no customer id was passed, the selection layout stays visible after load. In
     * that case a save of a new customer keeps the activity open instead of finishing it.
     */
    var esTablet = false
    private lateinit var empresas: Empresas
    private lateinit var clientesViewModel: ClientesViewModel
    private lateinit var empresasViewModel: EmpresasViewModel
    private lateinit var tiposclienteViewModel: TiposclienteViewModel
    /**
     * Assigned only inside the IO coroutine of traerTipocliente. guardarDatos reads it, so that
     * coroutine must have run before a save, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tiposcliente: List<Tiposcliente>
    /**
     * An empty string means new-customer mode. It becomes the intent's "id" extra in setDetalle
     * and decides update versus insert in guardarDatos.
     */
    var idCliente = ""
    /**
     * The chosen colour as a hex string. "#FFFFFF" means no colour, so traerColor leaves the menu
     * button untinted for that value, and huboCambios uses it as the default when the stored
     * colour is null.
     */
    private var scolor = "#FFFFFF"

    // Compara los datos guardados del cliente con los valores actuales del formulario
    fun huboCambios(): Boolean {
        // A new customer has no baseline to compare against, so this never reports changes in new
        // mode.
        if (clienteEditable == null) {
            return false
        }
        try {
            // Stored nulls are coerced to "", so a null column and an empty text field count as
            // equal rather than as a change.
            if ((clienteEditable!!.scodcliente ?: "") != editCodigo.text.toString()) return true
            if ((clienteEditable!!.scondicioniva ?: "") != spinnerCondicionIVA.text.toString()) return true
            if ((clienteEditable!!.scuit ?: "") != editCUIT.text.toString()) return true
            if ((clienteEditable!!.sdocumento ?: "") != editDocumento.text.toString()) return true
            if ((clienteEditable!!.srazonsocial ?: "") != editRazonSocial.text.toString()) return true
            if ((clienteEditable!!.snombrefantasia ?: "") != binding.nombreFantasia.text.toString()) return true
            if ((clienteEditable!!.sdomicilio ?: "") != editDomicilio.text.toString()) return true
            if ((clienteEditable!!.slocalidad ?: "") != editLocalidad.text.toString()) return true
            if ((clienteEditable!!.stelefono ?: "") != editTelefono.text.toString()) return true
            if ((clienteEditable!!.semail ?: "") != editEmail.text.toString()) return true
            // Numeric fields are compared as Doubles after parsing the text with
            // Globales.GetDecimalStringAnyLocaleAsDouble, so the comparison is on the parsed value
            // rather than on the displayed string.
            if ((clienteEditable!!.rlimitecredito ?: 0.0) != Globales.GetDecimalStringAnyLocaleAsDouble(editLimiteDeCredito.text.toString())) return true
            if (clienteEditable!!.rtopedescuento != Globales.GetDecimalStringAnyLocaleAsDouble(editLimiteDeDescuento.text.toString())) return true
            if ((clienteEditable!!.rcoeficientedgr ?: 0.0) != Globales.GetDecimalStringAnyLocaleAsDouble(editPorcentajeIIBB.text.toString())) return true
            // Boolean columns are stored as "T"/"F" strings. A null stored flag becomes "", which
            // never equals either letter, so it always counts as a change.
            if ((clienteEditable!!.bcredito ?: "") != (if (checkVenderACredito.isChecked) "T" else "F")) return true
            if ((clienteEditable!!.bactivo ?: "") != (if (checkActivo.isChecked) "T" else "F")) return true
            // Both sides default to price list 1. For example, a null stored list and an empty
            // dropdown both give 1 and match. Non-numeric dropdown text makes toInt throw, which
            // is caught below and returns false.
            val listaGuardada = clienteEditable!!.ilistadeprecios ?: 1
            val listaActual = if (spinnerListaDePrecios.text.toString().isEmpty()) 1 else spinnerListaDePrecios.text.toString().toInt()
            if (listaGuardada != listaActual) return true
            if ((clienteEditable!!.bfavorito ?: "") != (if (checkFavorito.isChecked) "T" else "F")) return true
            if ((clienteEditable!!.sadicional ?: "") != editAdicional.text.toString()) return true
            return (clienteEditable!!.scolor ?: "#FFFFFF") != scolor
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

        /**
         * Sets up the form in a fixed order: defaults for a fresh start, the "id" extra, a
         * price-list observer, the layout choice, and then either loading the stored customer or
         * preparing an empty form. The savedInstanceState argument separates a first start from a
         * recreation, and on recreation most field contents are left to the views' own restored
         * state.
         */
        @RequiresApi(Build.VERSION_CODES.P)
        @SuppressLint("CommitPrefEdits")
        fun setDetalle(savedInstanceState: Bundle?) {
            clientesViewModel = ViewModelProviders.of(this).get(ClientesViewModel::class.java)

            if (savedInstanceState == null) {
                view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.GONE
                // "1" is a placeholder shown until traerCodClienteMasAlto answers on the IO
                // thread. The callback writes the result only if idCliente is still empty.
                // idCliente is set synchronously later in this method, so in edit mode the stored
                // code loaded below is not overwritten.
                editCodigo.setText("1")
                lifecycleScope.launch(Dispatchers.IO) {
                    val codigo = clientesViewModel.traerCodClienteMasAlto()
                    requireActivity().runOnUiThread {
                        if (idCliente.isEmpty()) editCodigo.setText(codigo)
                    }
                }
                checkActivo.isChecked = true
                // In a fresh new-customer start this value is later replaced by "100.0" in the
                // empty-form branch at the end of this method.
                editLimiteDeDescuento.setText(getText(R.string.new_product_max_discount).toString())
            }

            empresasViewModel = ViewModelProviders.of(this).get(EmpresasViewModel::class.java)
            tiposclienteViewModel = ViewModelProviders.of(this).get(TiposclienteViewModel::class.java)

            // The hosting activity's intent carries the customer id. An absent or empty extra
            // leaves idCliente empty, which means new mode.
            val id = requireActivity().intent.getStringExtra("id")
            if (!id.isNullOrEmpty()) {
                idCliente = id
            }

            val listaEmpresas = empresasViewModel.empresas

            // The observer runs on every emission of the company LiveData. Each emission refreshes
            // empresas and rebuilds the price-list adapter. On a fresh edit, clienteEditable may
            // still be null at that point, in which case price list 1 is selected. A restore uses
            // the saved int instead.
            listaEmpresas.observe(this, Observer {
                if (it != null) {
                    empresas = it
                    if (id != null) {
                        if (savedInstanceState == null) {
                            traerListasDePrecios(clienteEditable?.ilistadeprecios ?: 1)
                        } else {
                            traerListasDePrecios(savedInstanceState.getInt("spinnerListaDePrecios"))
                        }
                    } else {
                        traerListasDePrecios(1)
                    }
                }
            })

            // The Room database is opened with Iconics.applicationContext. The `!!` requires
            // getDatabase to return a non-null instance.
            val localDatabase = POSBerryRoomDatabase.getDatabase(Iconics.applicationContext)
            clientesDao = localDatabase!!.clientesDao()

            // A phone always shows the edit layout right away. A tablet shows it only when editing
            // an existing customer, and otherwise stays on the selection layout.
            if (!esTablet || idCliente.isNotEmpty()) {
                view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.GONE
                view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.VISIBLE
            }

            if (idCliente.isNotEmpty()) {
                Log.d("CLIE", idCliente)
                requireActivity().setTitle(R.string.title_activity_edit_customer)

                // The record is fetched on the IO dispatcher. All view writes that follow are
                // wrapped in runOnUiThread or launched on Dispatchers.Main.
                lifecycleScope.launch(Dispatchers.IO) {
                clienteEditable = clientesDao.traerCliente(idCliente)
                // This runs on the IO coroutine, directly after the read, and tints the menu
                // button with the stored colour.
                traerColor(clienteEditable?.scolor)
                var tipoclienteid = ""
                if (savedInstanceState == null) {
                    // Form fields are filled from the record only on a fresh start. After
                    // recreation, the views keep their restored text.
                    activity!!.runOnUiThread {
                        editCodigo.setText(clienteEditable?.scodcliente)
                        val pais = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)
                        val condicion = clienteEditable?.scondicioniva

                        // In Panama, a stored Panama value is shown unchanged and general values
                        // are mapped onto Panama values. For example, new_customer_vat_2 becomes
                        // new_customer_vat_2_panama, while vat_3, vat_4 and vat_5 all become
                        // new_customer_vat_1_panama. A value that matches no branch leaves the
                        // field untouched.
                        when (pais) {
                            "panama" -> {
                                when (condicion) {
                                    getString(R.string.new_customer_vat_1_panama) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1_panama))
                                    getString(R.string.new_customer_vat_2_panama) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_2_panama))
                                    getString(R.string.new_customer_vat_3_panama) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_3_panama))
                                    getString(R.string.new_customer_vat_1) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1_panama))
                                    getString(R.string.new_customer_vat_2) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_2_panama))
                                    getString(R.string.new_customer_vat_3) ->spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1_panama))
                                    getString(R.string.new_customer_vat_4) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1_panama))
                                    getString(R.string.new_customer_vat_5) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1_panama))


                                }
                            }
                            else -> {

                                // Outside Panama, the stored text is shown only if it equals one
                                // of the general resource values or the literal "No Categorizado".
                                // Any other value leaves the field empty.
                                when (condicion) {
                                    getString(R.string.new_customer_vat_1) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1))
                                    getString(R.string.new_customer_vat_2) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_2))
                                    getString(R.string.new_customer_vat_3) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_3))
                                    getString(R.string.new_customer_vat_4) -> {
                                        try {
                                            spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_4))
                                        } catch (e: Exception) {
                                            spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1))
                                        }
                                    }
                                    getString(R.string.new_customer_vat_5) -> spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_5))
                                    "No Categorizado" -> spinnerCondicionIVA.setText("No Categorizado")
                                }
                            }
                        }

                // Launched on the main thread from inside the runOnUiThread block, so it runs
                // after the condition text above has been set.
                launch(Dispatchers.Main) {
                    setDetalleCargarIvaTrasCondicion()
                }

                val cuit = clienteEditable?.scuit ?: ""
                val paisCuit = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)

                // In Mexico, a stored RFC that passes RFC.validar is shown through RFC.formatear,
                // and an invalid one is shown raw. The CUIT watcher still uppercases whatever is
                // set here.
                if (paisCuit == "mexico" && !cuit.isNullOrEmpty()) {
                    // Al mostrar un RFC guardado válido, formatearlo
                    if (RFC.validar(cuit)) {
                        editCUIT.setText(RFC.formatear(cuit))
                    } else {
                        editCUIT.setText(cuit)
                    }
                } else {
                    editCUIT.setText(cuit)
                }
                editDocumento.setText(clienteEditable?.sdocumento ?: "")
                editRazonSocial.setText(clienteEditable?.srazonsocial)
                editDomicilio.setText(clienteEditable?.sdomicilio ?: "")
                editLocalidad.setText(clienteEditable?.slocalidad ?: "")
                editTelefono.setText(clienteEditable?.stelefono ?: "")
                editEmail.setText(clienteEditable?.semail ?: "")
                // String.format uses the default locale with two decimals. For example, 1500.0
                // shows as "1500.00", or as "1500,00" under a comma-decimal locale.
                editLimiteDeCredito.setText(String.format("%.2f", clienteEditable?.rlimitecredito ?: 0.0))
                editLimiteDeDescuento.setText(String.format("%.2f", clienteEditable?.rtopedescuento ?: 0.0))
                editPorcentajeIIBB.setText(String.format("%.2f", clienteEditable?.rcoeficientedgr ?: 0.0))
                // Only the exact string "T" turns a switch on. Null and any other value leave it
                // off.
                checkVenderACredito.isChecked = clienteEditable?.bcredito == "T"
                checkActivo.isChecked = clienteEditable?.bactivo == "T"
                checkFavorito.isChecked = clienteEditable?.bfavorito == "T"
                editAdicional.setText(clienteEditable?.sadicional ?: "")
                // scolor is synced with the record so that huboCambios sees no colour change until
                // the user picks one.
                scolor = clienteEditable?.scolor ?: "#FFFFFF"
                // Saving is blocked for records whose creating operator is "POSBERRY".
                puedeEditar = clienteEditable?.soperadorcreacion != "POSBERRY"
            }

            // On a fresh load, the customer type is selected by its stored id. An empty id skips
            // the selection.
            tipoclienteid = (clienteEditable?.idtipocliente ?: "")
            traerTipocliente(tipoclienteid)
            launch(Dispatchers.Main) {
                setDetalleCargarIvaTrasTipoCliente()
            }
        } else {
            tipoclienteid = (clienteEditable?.idtipocliente ?: "")
            // On recreation, the type is selected by the name saved in onSaveInstanceState. That
            // key is always written there, which the `!!` relies on.
            val spinnerTipo = savedInstanceState.getString("spinnerTipoDeCliente")!!
            traerTipocliente(tipoclienteid, spinnerTipo)
            // puedeEditar is not saved in the Bundle, so it is recomputed from the record after
            // recreation.
            puedeEditar = clienteEditable?.soperadorcreacion != "POSBERRY"
            launch(Dispatchers.Main) {
                setDetalleCargarIvaRestaurado()
            }
        }
                }
            } else {
                // Fresh new customer: every field is cleared and defaults are set, with a credit
                // limit of 0.0, a discount limit of 100.0, and active on.
                if (savedInstanceState == null) {
                    traerTipocliente("")
                    editCUIT.setText("")
                    editDocumento.setText("")
                    editRazonSocial.setText("")
                    editDomicilio.setText("")
                    editLocalidad.setText("")
                    editTelefono.setText("")
                    editEmail.setText("")
                    editLimiteDeCredito.setText("0.0")
                    editLimiteDeDescuento.setText("100.0")
                    checkVenderACredito.isChecked = false
                    checkActivo.isChecked = true
                    checkFavorito.isChecked = false
                    editAdicional.setText("")

                    // Called directly because this branch already runs on the main thread.
                    cargarIva()

                } else {
                    val spinnerTipo = savedInstanceState.getString("spinnerTipoDeCliente")!!
                    traerTipocliente("", spinnerTipo)
                    cargarIva()
                }
            }
        }



        /**
         * The tax id query runs on IO through obtenerDatosTask.
         */
        @RequiresApi(Build.VERSION_CODES.P)
        fun obtenerDatos(cuit: String) {
            // Runs in lifecycleScope, so the query is cancelled once the fragment's lifecycle is
            // destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                obtenerDatosTask(cuit)
            }
        }












    /**
     * Builds the entries "1" through "n", where n is empresas.icantidadlistasdeprecios. A null
     * count leaves the dropdown without an adapter.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun traerListasDePrecios(cantidad: Int?) {

        if (empresas.icantidadlistasdeprecios != null) {
            val listaprecios: MutableList<String> = mutableListOf<String>()
            for (i in 1..empresas.icantidadlistasdeprecios!!) {
                listaprecios.add(i.toString())
            }
            Log.d("PREC", listaprecios.toString())
            val adapter =
                ArrayAdapter(Iconics.applicationContext, R.layout.spinner, listaprecios)
            spinnerListaDePrecios.setAdapter(adapter)
            // The value is shown only if cantidad-1 does not exceed the list count. For example,
            // with 3 lists, cantidad 2 passes because 1 <= 3. Passing false to setText keeps the
            // dropdown from filtering or popping up.
            if (cantidad != null) if (((cantidad)-1) <= empresas.icantidadlistasdeprecios!!) spinnerListaDePrecios.setText(
                cantidad.toString(),
                false
            )
        }
    }

    /**
     * Loads the customer types off the main thread and fills the type dropdown with their names.
     * seleccionarId selects a type by id (fresh load) and desdeSavedInstance selects one by name
     * (restored state). An empty value skips that lookup, and an unknown one leaves the field as
     * is. NuevoClienteFragmentTraerTipoclienteConfigurarLista always runs last, on the main thread.
     */
    @SuppressLint("CutPasteId")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun traerTipocliente(seleccionarId : String, desdeSavedInstance : String = "") {
        // The list of types and the adapter are built off the main thread. Every view change is
        // handed to the main thread through withContext.
        lifecycleScope.launch(Dispatchers.IO) {
        // A null result becomes an empty list, so the lookups below and in guardarDatos run on an
        // empty list instead of failing.
        tiposcliente = tiposclienteViewModel.traerTiposcliente() ?: emptyList()
            var tipoSeleccionado = seleccionarId
            var desdeSavedInstance= desdeSavedInstance
            val tiposClienteNombres = mutableListOf<String>()
            for (tipo in tiposcliente) {
                tiposClienteNombres.add(tipo.stipocliente)
            }
             // The adapter is built with activity!!, so the fragment must still be attached when
             // this coroutine reaches this point.
             autoCompleteAdapter =
                ArrayAdapter(activity!!,
                    android.R.layout.simple_dropdown_item_1line,
                    tiposClienteNombres
                )

            if (tipoSeleccionado != "") {
                    val tipoEncontrado = tiposcliente.find {
                        it.id == tipoSeleccionado
                    }

                    if (tipoEncontrado != null) {
                        val nombreTipoCliente = tipoEncontrado.stipocliente
                        withContext(Dispatchers.Main) {
                                        NuevoClienteFragmentTraerTipoclienteSeleccionarPorId(this@NuevoClienteFragment, nombreTipoCliente).run()
                                    }
                                }
                            }

            if (desdeSavedInstance != "") {
                            val tipoEncontrado = tiposcliente.find {
                                it.stipocliente == desdeSavedInstance
                            }
                            if (tipoEncontrado != null) {
                                val nombreTipoCliente = tipoEncontrado.stipocliente
                                withContext(Dispatchers.Main) {
                                    NuevoClienteFragmentTraerTipoclienteSeleccionarGuardado(this@NuevoClienteFragment, nombreTipoCliente).run()
                }
            }
                            }
            withContext(Dispatchers.Main) {
                NuevoClienteFragmentTraerTipoclienteConfigurarLista(this@NuevoClienteFragment).run()
            }
                        }
        }


    /**
     * Shows the edit layout and hides the selection layout, the same switch that setDetalle makes
     * on phones.
     */
    fun ocultarLayout() {
        view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.GONE
        view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.VISIBLE
    }

    /**
     * Set by cargarIva or cargarCondicionIva each time a country list is loaded.
     */
    lateinit var adapterIVA: ArrayAdapter<CharSequence>
    lateinit var autoCompleteAdapter: ArrayAdapter<String>

    /**
     * The binding is inflated here, so binding is usable from onViewCreated until onDestroyView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentNuevoClienteBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Every lateinit view must be bound before setDetalle runs, because setDetalle writes to them.
     * popupMenu depends on the binding created in onCreateView.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inicializar campos comunes
        editPorcentajeIIBB = view.findViewById(R.id.porcentajeIIBB)

        // Manejo específico por país
        val pais = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)
        // The IIBB field is visible only in Argentina. It is hidden, not removed, so guardarDatos
        // and huboCambios still read its text elsewhere.
        if (pais == "argentina") {
            editPorcentajeIIBB.visibility = View.VISIBLE
        } else {
            editPorcentajeIIBB.visibility = View.GONE
        }

        editCodigo = view.findViewById(R.id.codigo)
        spinnerTipoDeCliente = view.findViewById(R.id.tipoDeCliente)
        spinnerCondicionIVA = view.findViewById(R.id.condicionIVA)
        editCUIT = view.findViewById(R.id.cuit)
        editDocumento = view.findViewById(R.id.documento)
        editRazonSocial = view.findViewById(R.id.razonSocial)
        editDomicilio = view.findViewById(R.id.domicilio)
        editLocalidad = view.findViewById(R.id.localidad)
        editTelefono = view.findViewById(R.id.telefono)
        editEmail = view.findViewById(R.id.email)
        editAdicional = view.findViewById(R.id.adicional)
        spinnerListaDePrecios = view.findViewById(R.id.listaDePrecios)
        editLimiteDeCredito = view.findViewById(R.id.limiteDeCredito)
        editLimiteDeDescuento = view.findViewById(R.id.limiteDeDescuento)
        checkVenderACredito = view.findViewById(R.id.venderACredito)
        checkActivo = view.findViewById(R.id.activo)
        checkFavorito = view.findViewById(R.id.favorito)
        buttonMenu = view.findViewById(R.id.menu_button)
        popupMenu()

        // The label for the tax-id field is taken from Globales.traducirCUIT, so it changes with
        // the country.
        view.findViewById<TextInputLayout>(R.id.tilCuit).hint = Globales.traducirCUIT()

        // Configurar spinner de condición de IVA
        spinnerCondicionIVA.isFocusable = false
        // The VAT field cannot take focus, so its value can only come from dropdown selection or
        // from setText in code.
        spinnerCondicionIVA.isFocusableInTouchMode = false

        // Botón de autocompletar
        binding.btnAutocompletar.visibility = View.GONE
        // This branch is reachable only through the button, which the watcher below shows only for
        // a CUIT that passes validation in Argentina. The country and validity are still rechecked
        // on click.
        binding.btnAutocompletar.setOnClickListener {
            val cuit = editCUIT.text.toString()
            val pais = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)

            if (pais == "argentina") {
                val esValido = Cuit.validar(cuit)
                if (!esValido) {
                    Toast.makeText(requireActivity(), "${Globales.traducirCUIT()} inválido", Toast.LENGTH_LONG).show()
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        onViewCreatedTask(cuit)
                    }
                }
            } else {
                Toast.makeText(requireActivity(), "Función disponible solo para Argentina", Toast.LENGTH_LONG).show()
            }
        }

        // The watcher is registered before setDetalle runs, so texts loaded by setDetalle also
        // pass through it.
        editCUIT.addTextChangedListener(object : TextWatcher {
            private var isFormatting = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pais = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)
                val currentText = editCUIT.text.toString()

                if (pais == "argentina") {
                    // Mostrar botón de autocompletar solo si el CUIT es válido
                    binding.btnAutocompletar.isVisible = currentText.let { Cuit.validar(it) }
                } else if (pais == "mexico") {
                    // setText inside afterTextChanged re-enters this watcher. The isFormatting
                    // flag makes that nested call skip the rewrite and prevents endless recursion.
                    // For example, typing "abc" is rewritten to "ABC" with the cursor placed at 3.
                    if (!isFormatting) {
                        isFormatting = true
                        val upper = currentText.uppercase(Locale.ROOT)

                        if (upper != currentText) {
                            editCUIT.setText(upper)
                            editCUIT.setSelection(upper.length)
                        }
                        isFormatting = false
                    }
                    binding.btnAutocompletar.visibility = View.GONE
                } else {
                    binding.btnAutocompletar.visibility = View.GONE
                }
            }
        })

        // Called last in onViewCreated, after all views are bound and listeners attached.
        setDetalle(savedInstanceState)

        // Saving happens only through this button.
        view.findViewById<ButtonSound>(R.id.button_save).setOnClickListener {
            guardarDatos()
        }
    }

    /**
     * The customer type is resolved on the IO thread, and all validation and saving then run in
     * one runOnUiThread block. Each failed check shows a toast and returns from that block with
     * nothing saved.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    @SuppressLint("Range")

    fun guardarDatos() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The type defaults to the first loaded type and is replaced by the type whose name
            // matches the dropdown text. With no types loaded and no match, it stays "".
            var idtipocliente: String? = ""
            if (tiposcliente.isNotEmpty()) {
                idtipocliente = tiposcliente[0].id
            }
            val tipoEncontrado = tiposcliente.find {
                it.stipocliente == spinnerTipoDeCliente.text.toString()
            }
            if (tipoEncontrado != null) {
                idtipocliente = tipoEncontrado.id
            }

            activity!!.runOnUiThread {
                // These locals start with placeholder values and are all overwritten before the
                // Clientes is built.
                var id2 = ""
                var iid2 = ""
                var scodigo = ""
                var scuit = ""
                var sdocumento = ""
                var srazonsocial = ""
                var slocalidad = ""
                var sdomicilio = ""
                var stelefono: String? = ""
                var semail: String? = ""
                var ilistadeprecios: Int? = null
                var rtopedescuento = 0.0
                var bfavorito = "F"
                var bcredito = "F"
                var rlimitecredito: Double? = null
                var bactivo = "F"
                var sadicional: String? = null
                var scondicioniva = ""
                var _id2 = id2
                var _scodigo = scodigo
                var _scuit = scuit
                var _sdocumento = sdocumento
                var _srazonsocial = srazonsocial
                var _slocalidad = slocalidad
                var _sdomicilio = sdomicilio
                var _stelefono = stelefono
                var _semail = semail
                var _scondicioniva = scondicioniva
                var _bcredito = bcredito
                var _rlimitecredito = rlimitecredito

                var _bfavorito = bfavorito
                var _bactivo = bactivo
                var _ilistadeprecios: Int? = ilistadeprecios
                var _iid = iid2
                var _rtopedescuento = rtopedescuento
                var _idtipocliente = idtipocliente
                var _sadicional = sadicional

                val data = Intent()

    // Default customers cannot be saved from this form.
    if (!puedeEditar) {
        Toast.makeText(
            Iconics.applicationContext,
            "No se pueden editar los clientes predeterminados.",
            Toast.LENGTH_LONG
        ).show()
    } else {
        // ----- CUIT / RFC -----
        if (!TextUtils.isEmpty(editCUIT.text)) {
            val pais = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)
            val priv = Globales.traducirCUIT()

            // Argentina: a non-empty CUIT must pass Cuit.validar.
            if (pais == "argentina") {
                if (!Cuit.validar(editCUIT.text.toString())) {
                    Toast.makeText(
                        Iconics.applicationContext,
                        "$priv no válido.",
                        Toast.LENGTH_LONG
                    ).show()
                    editCUIT.requestFocus()
                    return@runOnUiThread
                }
            } else if (pais == "mexico") {
                // normalizar RFC
                val rfcClean = RFC.limpiar(editCUIT.text.toString().trim())

                // Mexico: the RFC is cleaned with RFC.limpiar before validation, and the error
                // text depends on the cleaned length. 13 characters gives the persona física
                // message, 12 gives persona moral, and any other length, such as 11, gives the "12
                // o 13 caracteres" text.
                if (!RFC.validar(rfcClean)) {
                    val tipo = when (rfcClean.length) {
                        13 -> "persona física (13 caracteres)"
                        12 -> "persona moral (12 caracteres)"
                        else -> "12 o 13 caracteres"
                    }
                    Toast.makeText(
                        Iconics.applicationContext,
                        "$priv no válido. Debe ser un RFC válido de $tipo.",
                        Toast.LENGTH_LONG
                    ).show()
                    editCUIT.requestFocus()
                    return@runOnUiThread
                }

                // Mostrar el RFC formateado en la UI
                editCUIT.setText(RFC.formatear(rfcClean))
            } else {
                // otros países: validación de longitud
                if (editCUIT.text.toString().length > 25) {
                    // Other countries check only the length. For example, a 26-character id is
                    // rejected, while 25 characters or fewer are accepted.
                    Toast.makeText(
                        Iconics.applicationContext,
                        "$priv no válido.",
                        Toast.LENGTH_LONG
                    ).show()
                    editCUIT.requestFocus()
                    return@runOnUiThread
                }
            }
        }

        // ----- Determinar si el CUIT/RFC es obligatorio según condición IVA (país-aware) -----
        val vat = spinnerCondicionIVA.text.toString()
        // Whether the tax id is required depends on the VAT text. In Mexico, only "Persona Moral"
        // and "Régimen Simplificado de Confianza" require it. Elsewhere, every value except
        // "Consumidor Final", "Eventual" and "No Categorizado" requires it, including an empty
        // selection.
        val paisForCondition = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)
        val esObligatorio = when (paisForCondition) {
            "mexico" -> when (vat) {
                "Sin Obligaciones Fiscales",
                "Persona Física",
                "Exento" -> false
                "Persona Moral",
                "Régimen Simplificado de Confianza" -> true
                else -> false // cualquier otra opción, no forzamos obligatorio
            }
            else -> when (vat) {
                "Consumidor Final",
                "Eventual",
                "No Categorizado" -> false
                else -> true
            }
        }

        // ----- Validaciones campos obligatorios -----
        if (TextUtils.isEmpty(editCUIT.text) && esObligatorio) {
            // Only reached when the tax id is empty and the VAT condition requires one.
            val priv = Globales.traducirCUIT()
            Toast.makeText(
                Iconics.applicationContext,
                "Por favor ingrese el $priv.",
                Toast.LENGTH_LONG
            ).show()
            return@runOnUiThread
        }

        // The mirror of the previous check: when the tax id is not required, the document becomes
        // required. For example, "Consumidor Final" demands a DNI and lets the CUIT stay empty.
        if (TextUtils.isEmpty(editDocumento.text) && !esObligatorio) {
            Toast.makeText(
                Iconics.applicationContext,
                "Por favor ingrese el DNI.",
                Toast.LENGTH_LONG
            ).show()
            return@runOnUiThread
        }

        // Validación inputs faltantes
        if (TextUtils.isEmpty(editCodigo.text)
            || TextUtils.isEmpty(editRazonSocial.text)
            || TextUtils.isEmpty(editLimiteDeDescuento.text)
        ) {
            // Only the first missing field is reported, in the order code, then business name,
            // then discount limit.
            var msg = ""
            if (TextUtils.isEmpty(editCodigo.text)) {
                msg = getString(R.string.new_customer_missing_code)
            } else if (TextUtils.isEmpty(editRazonSocial.text)) {
                msg = getString(R.string.new_customer_missing_business_name)
            } else if (TextUtils.isEmpty(editLimiteDeDescuento.text)) {
                msg = getString(R.string.new_customer_missing_discount)
            }
            Toast.makeText(Iconics.applicationContext, msg, Toast.LENGTH_LONG).show()
            return@runOnUiThread
        }

        // ----- Generar id si hace falta -----
        if (idCliente.isNotEmpty()) {
            // Editing keeps the existing id, and a new customer gets a random UUID.
            _id2 = idCliente
        } else {
            _id2 = UUID.randomUUID().toString()
        }

        // ----- Leer campos UI -----
        _iid = empresas.id
        // empresas.id comes from the company observer in setDetalle, which must have emitted
        // before a save.
        _idtipocliente = idtipocliente
        _scodigo = editCodigo.text.toString()
        _scondicioniva = spinnerCondicionIVA.text.toString()

        // --- Guardar CUIT/RFC (en México, limpio) ---
        val pais = LocalPOS.getLocalPOS().pais.lowercase(Locale.ROOT)
        // In Mexico, the stored RFC is the cleaned form, while the field itself shows the
        // formatted form.
        val rawCuit = editCUIT.text.toString()
        _scuit = if (pais == "mexico") RFC.limpiar(rawCuit) else rawCuit

        _sdocumento = editDocumento.text.toString()
        _srazonsocial = editRazonSocial.text.toString()
        _sdomicilio = editDomicilio.text.toString()
        _slocalidad = editLocalidad.text.toString()
        _stelefono = editTelefono.text.toString()
        _semail = editEmail.text.toString()

        _rlimitecredito = Globales.GetDecimalStringAnyLocaleAsDouble(editLimiteDeCredito.text.toString())
        _rtopedescuento = Globales.GetDecimalStringAnyLocaleAsDouble(editLimiteDeDescuento.text.toString())
        _bcredito = if (checkVenderACredito.isChecked) "T" else "F"

        _bactivo = if (checkActivo.isChecked) "T" else "F"

        // Empty or non-numeric price-list text is saved as 1.
        _ilistadeprecios = spinnerListaDePrecios.text.toString().toIntOrNull() ?: 1
        _bfavorito = if (checkFavorito.isChecked) "T" else "F"
        _sadicional = editAdicional.text.toString()

        // ----- IIBB -----
        val pcIIBB = Globales.GetDecimalStringAnyLocaleAsDouble(editPorcentajeIIBB.text.toString())

        // soperadorcreacion is null for every save from this form, so records saved here stay
        // editable later.
        val nuevoCliente = Clientes(
            id = _id2,
            idempresa = _iid!!,
            scodcliente = _scodigo!!,
            srazonsocial = _srazonsocial!!,
            sdomicilio = _sdomicilio!!,
            scondicioniva = _scondicioniva!!,
            scuit = _scuit,
            sdocumento = _sdocumento!!,
            slocalidad = _slocalidad!!,
            stelefono = _stelefono!!,
            semail = _semail!!,
            bcredito = _bcredito!!,
            rlimitecredito = _rlimitecredito!!,
            bfavorito = _bfavorito!!,
            bactivo = _bactivo!!,
            ilistadeprecios = _ilistadeprecios!!,
            soperadorcreacion = null,
            rtopedescuento = _rtopedescuento!!,
            idtipocliente = _idtipocliente!!,
            rcoeficientedgr = pcIIBB,
            sadicional = _sadicional!!,
            scolor = scolor,
            snombrefantasia = binding.nombreFantasia.text.toString()
        )

        // ----- Persistencia -----
        if (idCliente.isNotEmpty()) {
            // An update is chosen only when an id was loaded. After an insert, clienteEditable is
            // reset to null so that huboCambios reports no changes for the next new entry on a
            // tablet.
            clientesViewModel.actualizarCliente(nuevoCliente)
        } else {
            clientesViewModel.insertarCliente(nuevoCliente)
            idCliente = ""
            clienteEditable = null
        }

        Toast.makeText(context, getString(R.string.guardado), Toast.LENGTH_LONG).show()

        // The selection layout is shown again, which is the state a tablet keeps when the activity
        // is not finished.
        view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.GONE

        // The activity is finished with RESULT_OK and the saved id on phones and when editing. A
        // tablet creating a new customer stays open.
        if (!esTablet || !requireActivity().intent.getStringExtra("id").isNullOrEmpty()) {
            data.putExtra("id", nuevoCliente.id)
            activity!!.setResult(Activity.RESULT_OK, data)
            activity!!.finish()
        }

        // Cerrar teclado si quedó abierto
        context?.let { ctx -> cerrarTecladoSiEstaDesplegado(ctx, requireView()) }
    }
                }
                }
           }





    /**
     * Hides the soft keyboard using the window token of the given view. The flags value of 0
     * applies no extra conditions.
     */
    fun cerrarTecladoSiEstaDesplegado(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // ------------------------------
    // POPUP MENU
    // ------------------------------
    private fun popupMenu() {
        // Each menu choice stores its hex string in scolor first, so guardarDatos and huboCambios
        // see the new colour, and then hands it to asignarColor.
        hideSystemUI(requireActivity())

        val menu = PopupMenu(requireContext(), binding.menuButton)
        menu.inflate(R.menu.popup_menu_color)

        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.option_1 -> { scolor = "#F44336"; asignarColor("#F44336") }
                R.id.option_2 -> { scolor = "#E91E63"; asignarColor("#E91E63") }
                R.id.option_3 -> { scolor = "#9C27B0"; asignarColor("#9C27B0") }
                R.id.option_4 -> { scolor = "#3F51B5"; asignarColor("#3F51B5") }
                R.id.option_5 -> { scolor = "#2196F3"; asignarColor("#2196F3") }
                R.id.option_6 -> { scolor = "#4CAF50"; asignarColor("#4CAF50") }
                R.id.option_7 -> { scolor = "#FFEB3B"; asignarColor("#FFEB3B") }
                R.id.option_8 -> { scolor = "#FF9800"; asignarColor("#FF9800") }
                R.id.option_9 -> { scolor = "#795548"; asignarColor("#795548") }
                R.id.option_10 -> { scolor = "#9E9E9E"; asignarColor("#9E9E9E") }
            }
            true
        }

        // Colorear los ítems
        val menuItems = menu.menu
        menuItems.findItem(R.id.option_1).title = SpannableString(menuItems.findItem(R.id.option_1).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialRed)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_2).title = SpannableString(menuItems.findItem(R.id.option_2).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialPink)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_3).title = SpannableString(menuItems.findItem(R.id.option_3).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialPurple)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_4).title = SpannableString(menuItems.findItem(R.id.option_4).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialIndigo)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_5).title = SpannableString(menuItems.findItem(R.id.option_5).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialBlue)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_6).title = SpannableString(menuItems.findItem(R.id.option_6).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialGreen)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_7).title = SpannableString(menuItems.findItem(R.id.option_7).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialYellow)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_8).title = SpannableString(menuItems.findItem(R.id.option_8).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialOrange)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_9).title = SpannableString(menuItems.findItem(R.id.option_9).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialBrown)), 0, length, 0)
        }
        menuItems.findItem(R.id.option_10).title = SpannableString(menuItems.findItem(R.id.option_10).title).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialGrey)), 0, length, 0)
        }

        binding.menuButton.setOnClickListener {
            hideSystemUI(requireActivity())
            try {
                // Reflection on PopupMenu's private mPopup field turns on icon display. Any
                // failure is only logged, and the finally block shows the menu regardless.
                val popup = PopupMenu::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(menu)
                popup.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java).invoke(popup, true)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                menu.show()
            }
        }
    }

    /**
     * Null and "#FFFFFF" in any letter case leave the button untinted. Color.parseColor throws
     * IllegalArgumentException for an unparsable string, which is logged through
     * Globales.logException.
     */
    private fun traerColor(colorString: String?) {
        try {
            Log.d("ColorString", colorString.toString())
            if (colorString != null && !colorString.equals("#FFFFFF", ignoreCase = true)) {
                val color = Color.parseColor(colorString)
                val colorStateList = ColorStateList.valueOf(color)
                val button = buttonMenu
                button.backgroundTintList = colorStateList

            }
        } catch (e: Exception) {
            Globales.logException("COLOR", e)
        }


    }

    /**
     * Runs in a new CoroutineScope that is not tied to the fragment's lifecycle, so it is not
     * cancelled when the fragment goes away.
     */
    private fun asignarColor(color: String) {
        CoroutineScope(Dispatchers.IO).launch {
            asignarColorTask(color)
        }
    }

    /**
     * The suspending form of cargarIva. It switches to the main thread itself, so it can be called
     * from an IO coroutine.
     */
    suspend fun cargarCondicionIva() {
        withContext(Dispatchers.Main) {
            val originalPais = LocalPOS.getLocalPOS().pais
            // The country is trimmed and lowercased, and accented spellings are accepted. For
            // example, " México " becomes "méxico" and selects the Mexico list, and any unmatched
            // country gets the default list.
            val pais = originalPais.trim().lowercase(Locale.ROOT)
            Log.d("NuevoCliente", "cargarCondicionIva - País original: '$originalPais'")
            Log.d("NuevoCliente", "cargarCondicionIva - País procesado: '$pais'")
            
            val vatListResource = when (pais) {
                "panama", "panamá" -> {
                    Log.d("NuevoCliente", "Usando lista de Panamá")
                    R.array.new_customer_vat_list_panama
                }
                "mexico", "méxico" -> {
                    Log.d("NuevoCliente", "Usando lista de México")
                    R.array.new_customer_vat_list_mexico
                }
                else -> {
                    Log.d("NuevoCliente", "Usando lista de Argentina/default")
                    R.array.new_customer_vat_list
                }
            }
            Log.d("NuevoCliente", "cargarCondicionIva - Resource ID: $vatListResource")
            
            val vatListAdapter = ArrayAdapter.createFromResource(
                Iconics.applicationContext,
                vatListResource,
                R.layout.spinner
            )
            adapterIVA = vatListAdapter
            spinnerCondicionIVA.setAdapter(vatListAdapter)
            
            val count = vatListAdapter.count
            Log.d("NuevoCliente", "Adaptador configurado con $count items")
            if (count > 0) {
                Log.d("NuevoCliente", "Primer item: ${vatListAdapter.getItem(0)}")
            }
        }
    }
    
    /**
     * Must be called on the main thread because it sets the adapter directly. It chooses the list
     * by the same country rules as cargarCondicionIva.
     */
    fun cargarIva() {
        val originalPais = LocalPOS.getLocalPOS().pais
        val pais = originalPais.trim().lowercase(Locale.ROOT)
        Log.d("NuevoCliente", "cargarIva - País original: '$originalPais'")
        Log.d("NuevoCliente", "cargarIva - País procesado: '$pais'")
        
        val vatListResource = when (pais) {
            "panama", "panamá" -> {
                Log.d("NuevoCliente", "Usando lista de Panamá")
                R.array.new_customer_vat_list_panama
            }
            "mexico", "méxico" -> {
                Log.d("NuevoCliente", "Usando lista de México")
                R.array.new_customer_vat_list_mexico
            }
            else -> {
                Log.d("NuevoCliente", "Usando lista de Argentina/default")
                R.array.new_customer_vat_list
            }
        }
        Log.d("NuevoCliente", "cargarIva - Resource ID: $vatListResource")
        
        val vatListAdapter = ArrayAdapter.createFromResource(
            Iconics.applicationContext,
            vatListResource,
            R.layout.spinner
        )
        adapterIVA = vatListAdapter
        spinnerCondicionIVA.setAdapter(vatListAdapter)
        
        val count = vatListAdapter.count
        Log.d("NuevoCliente", "Adaptador configurado con $count items")
        if (count > 0) {
            Log.d("NuevoCliente", "Primer item: ${vatListAdapter.getItem(0)}")
        }
    }

    /**
     * Saves the price-list number and the type name, which setDetalle reads back on recreation.
     * Empty or non-numeric price-list text is saved as 1.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        var listaDePrecios = 1
        try {
            listaDePrecios = spinnerListaDePrecios.text.toString().toInt()
        } catch (e: Exception) {
        }
        savedInstanceState.putInt(
            "spinnerListaDePrecios",
            listaDePrecios
        )
        savedInstanceState.putString(
            "spinnerTipoDeCliente",
            spinnerTipoDeCliente.text.toString()
        )
    }

    // Función para ocultar la barra de navegación y la barra de estado
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun hideSystemUI(activity: Activity) {
        // Applies only in admin mode or full-screen mode. The immersive-sticky flags hide the
        // status and navigation bars, and the insets listener reports zero system insets so
        // content is not padded for those bars.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            activity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        )
            activity.window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }
        }
    }

    /**
     * System UI is hidden as soon as the fragment is attached, before any view exists, when the
     * context is an Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            val activity = context
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${activity.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    /**
     * Clearing the binding here makes any later access through binding throw instead of reaching
     * the views of a destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
