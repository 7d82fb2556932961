/*
 * Shows a form for creating or editing one product family and saves it through FamiliasViewModel.
 * onViewCreated binds the fields, fills the printer dropdown, starts observing companies and calls
 * setDetalle. setDetalle uses the id field, which the host sets or which comes from the activity
 * intent, to either load an existing family on an IO coroutine or reset the form for a new one.
 * The save button checks permission off the main thread. guardarFamilia then validates the name
 * and either updates the reloaded record or inserts a new one with a random UUID. Widget updates
 * from the IO coroutines are posted back with runOnUiThread.
 */
package com.rallenix.posberry.familias

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Switch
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
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.database.EmpresasViewModel
import com.mikepenz.iconics.Iconics
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * esTablet and id are public vars the host can set. An id set here takes precedence over the
 * intent extra in setDetalle.
 */
class NuevaFamiliaFragment : Fragment() {

    private lateinit var checkFavorito: Switch
    private lateinit var checkActivo: Switch
    private lateinit var editNombre: EditText
    private lateinit var editOrden: EditText
    private lateinit var spinnerImpresora: AutoCompleteTextView

    /**
     * Record loaded for the current id. It stays null for a new family and is replaced by a fresh
     * load on every update save.
     */
    private var familiaEditable: Familias? = null

    private lateinit var familiasViewModel: FamiliasViewModel
    private lateinit var empresasViewModel: EmpresasViewModel

    private lateinit var empresas: Empresas
    var esTablet : Boolean = false
    private val localPOS = LocalPOS.getLocalPOS()
    var id: String = ""
    private var puedeEditar: Boolean = true

    /**
     * Compares the loaded record with the form: the name, the active and favourite flags as
     * "T"/"F" strings, and the printer tag, where empty text counts as 0. Any exception is printed
     * and reported as no change. Examples are familiaEditable still being null, or printer text
     * that is not a number.
     */
    fun huboCambios():Boolean{
       try {
           if(familiaEditable!!.sfamilia!= editNombre.text.toString()){
            return true
            }
        if (familiaEditable!!.bactivo!=(if (checkActivo.isChecked) "T" else "F")){
            return true
        }

        if (familiaEditable!!.bfavorito!=(if (!checkFavorito.isChecked) "F" else "T")){
            return true
        }

        if( familiaEditable!!.itag!=(if (spinnerImpresora.text.toString().length==0) 0 else spinnerImpresora.text.toString().toInt())){
            return true
        }
        return false
       }catch (e:Exception){
            e.printStackTrace()
       }
        return false
    }

    /**
     * Chooses the visible pane and fills the form. With no saved state the selection pane shows
     * first. On a phone, or whenever an id is known, the edit pane replaces it. For example, a
     * tablet with an empty id keeps layoutSeleccionar visible.
     */
    fun setDetalle(savedInstanceState:Bundle?){
        if (savedInstanceState == null) {
            view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.GONE
        }
        // An id already assigned by the host or by an earlier insert wins over the intent extra. A
        // missing extra leaves the id empty.
        if (id.length==0){
            id= requireActivity().intent.getStringExtra("id") ?:""
        }

        Log.d("Fragment","Nueva Familia frag ID: "+ id)
        
        if(!esTablet || id.length>0){
            view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.GONE
            view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.VISIBLE
        }

        familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)

        if(id.length>0){
            Log.d("FAM",id)
            requireActivity().setTitle(R.string.title_activity_edit_family)
            // The load runs on IO and the fields are filled afterwards on the UI thread. The
            // record must exist for this id, because familiaEditable is dereferenced with !!.
            lifecycleScope.launch(Dispatchers.IO){
                familiaEditable  = familiasViewModel.traerFamilia(id)
                activity!!.runOnUiThread{
                    familiaEditable!!.let {
                        editNombre.setText(it.sfamilia)
                        checkActivo.isChecked = (it.bactivo=="T")
                        checkFavorito.isChecked= (it.bfavorito == "T")
                        // A null order shows as 0. A null printer tag leaves the dropdown text
                        // unchanged.
                        editOrden.setText((it.iorden?:0).toString())
                        if( it.itag!=null){
                            spinnerImpresora.setText(it.itag.toString())
                        }
                    }
                }
                traerImpresora()
            }

        }
        else{
            // Defaults for a new family: empty name, active, not favourite, order 0.
            activity!!.runOnUiThread{
                editNombre.setText("")
                checkActivo.isChecked = true
                checkFavorito.isChecked =false
                editOrden.setText("0")
                traerImpresora()
            }
        }
    }

    /**
     * Switches to the edit pane and leaves the form contents as they are.
     */
    fun ocultarLayout(){

        view?.findViewById<View>(R.id.layoutSeleccionar)?.visibility = View.GONE
        view?.findViewById<View>(R.id.layoutEditar)?.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle? ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_nueva_familia, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editNombre = view.findViewById(R.id.nombre)
        checkActivo = view.findViewById(R.id.activa)
        checkFavorito = view.findViewById(R.id.favorita)
        editOrden = view.findViewById(R.id.orden)

        spinnerImpresora = view.findViewById(R.id.impresora)
        // Choices come from a string array resource. The text chosen is later parsed with toInt to
        // produce itag.
        val printers: List<String> = resources.getStringArray(R.array.new_product_printer_list).toMutableList()

        val adapter = ArrayAdapter( Iconics.applicationContext, R.layout.spinner, printers)
        spinnerImpresora.setAdapter(adapter)
        // Only on API 23 does the dropdown get an explicit grey background.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            spinnerImpresora.setDropDownBackgroundResource(R.color.MaterialGrey)
        }

        // On a fresh start the active switch defaults to on. After recreation the restored widget
        // state is kept.
        if (savedInstanceState == null) {

            checkActivo.isChecked = true
            traerImpresora()
        }

        // Both ViewModels are scoped to this fragment, so the call in setDetalle gets back this
        // same FamiliasViewModel instance.
        familiasViewModel = ViewModelProviders.of(this)[FamiliasViewModel::class.java]
        empresasViewModel = ViewModelProviders.of(this)[EmpresasViewModel::class.java]

        // empresas is lateinit and is set only by this observer. Until it has delivered a
        // non-null value, a new family takes LocalPOS's company id.
        empresasViewModel.empresas.observe(this,  object : Observer<Empresas?> {
            override fun onChanged(empresas: Empresas?) {
                if (empresas != null) {
                    this@NuevaFamiliaFragment.empresas = empresas
                }

            }
        })

        // This must run after the fields above are bound, because it writes to them.
        setDetalle(savedInstanceState)

        view.findViewById<ButtonSound>(R.id.button_save).setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) { 
                // INSERT for a new family (empty id), UPDATE for an existing one.
                val accion = if (id.isEmpty()) "INSERT" else "UPDATE"
                // The permission check runs on IO. The Toast or the save then happens on the UI
                // thread, because guardarFamilia reads and touches views.
                val permiso = Globales.verificarPermiso(context!!,"Familias" ,accion,"",LocalPOS.getLocalPOS().usuario)
                activity!!.runOnUiThread{ 
                    if (permiso){
                        guardarFamilia()
                    }else{
                        Toast.makeText(context!!, R.string.products_permission, Toast.LENGTH_SHORT).show()
                    }
                }
            } 
        }
        // Replaces the adapter set above with one that uses the one-line dropdown layout. On the
        // UI thread runOnUiThread runs it at once.
        traerImpresora()
    }

    /**
     * An empty name only shows a message. Otherwise the database work is launched on IO. The
     * keyboard hide and the saved Toast below run straight away, before that work finishes.
     */
    fun guardarFamilia(){
        val resultadoIntent = Intent()

        if (TextUtils.isEmpty(editNombre.text)) {
            Toast.makeText(activity!!, R.string.new_family_missing_name, Toast.LENGTH_LONG).show()
        }
        else{
            if (this.id.length>0){

                lifecycleScope.launch(Dispatchers.IO){
                    // The stored record is reloaded before being overwritten, so fields not on the
                    // form keep their stored values. idcategoria and updatedon are set to null.
                    // The !! requires the record to exist.
                    this@NuevaFamiliaFragment.familiaEditable = familiasViewModel.traerFamilia(this@NuevaFamiliaFragment.id)!!
                    this@NuevaFamiliaFragment.familiaEditable!!.apply {

                        this.sfamilia= editNombre.text.toString()
                        this.idcategoria =  null
                        this.bactivo = if (checkActivo.isChecked) "T" else "F"
                        this.bfavorito=if (!checkFavorito.isChecked) "F" else "T"
                        // Empty printer text stores null, and "2" stores 2.
                        this.itag= if (spinnerImpresora.text.toString().length==0) null else spinnerImpresora.text.toString().toInt()
                        // toIntOrNull already turns bad text into null, so both "abc" and ""
                        // become 0.
                        this.iorden = try {
                            editOrden.text.toString().toIntOrNull() ?: 0
                        } catch (e: Exception) {
                            0
                        }
                        this.updatedon=null
                    }
                    familiasViewModel.actualizarFamilia(familiaEditable!!)

                    // En tablet sin id recibido la actividad sigue abierta
                    if (!esTablet || (requireActivity().intent.getStringExtra("id")!=null && requireActivity().intent.getStringExtra("id")!!.isNotEmpty())){
                        activity!!.runOnUiThread{
                            activity!!.setResult(Activity.RESULT_OK, resultadoIntent)
                            activity!!.finish()
                        }
                    }
                }
            }
            else{

                // this.id is always empty in this branch, so a new random UUID is used every time.
                val id = if (this.id.length == 0) UUID.randomUUID().toString() else this.id
                // Until the companies observer has delivered, the company is the one LocalPOS holds.
                val idEmpresa = if (this::empresas.isInitialized) this.empresas.id else LocalPOS.getLocalPOS().idEmpresa

                val familia = Familias(id, idEmpresa, editNombre.text.toString(), null,
                    bactivo = if (checkActivo.isChecked) "T" else "F",
                    bfavorito = if (checkFavorito.isChecked) "T" else "F",
                    itag = if (spinnerImpresora.text.toString().length==0) null else spinnerImpresora.text.toString().toInt(),
                    updatedon = null,
                    iorden = try { editOrden.text.toString().toIntOrNull() ?: 0 } catch(e:Exception){0})

                lifecycleScope.launch(Dispatchers.IO) {
                    familiasViewModel.insertarFamilia(familia)
                    // Keeping the new id sends a later save on the same screen, such as a tablet
                    // that stays open, down the UPDATE path.
                    this@NuevaFamiliaFragment.id = familia.id

                    if (!esTablet || (requireActivity().intent.getStringExtra("id")!=null && requireActivity().intent.getStringExtra("id")!!.isNotEmpty())) {
                        activity!!.runOnUiThread{
                            activity!!.setResult(Activity.RESULT_OK, resultadoIntent)
                            activity!!.finish()
                        }
                    }
                }
                
            }
            // context is null once the fragment is detached. The keyboard is hidden only when a
            // context exists.
            val _context: Context? = context
            if(_context!=null){
                cerrarTecladoSiEstaDesplegado(_context, requireView())
            }
            Toast.makeText(context, getString(R.string.guardado), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Hides the soft keyboard of the window that owns the given view. A flags value of 0 requests
     * no extra options.
     */
    fun cerrarTecladoSiEstaDesplegado(context: Context, view: View) {
        val imm = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Re-finds the dropdown in the current view and gives it a fresh adapter built from the same
     * array. activity?. skips the work when detached. view!! requires the view to exist when the
     * block runs.
     */
    private fun traerImpresora() {
        activity?.runOnUiThread{
            spinnerImpresora =  view!!.findViewById(R.id.impresora)

            val printers: List<String> = resources.getStringArray(R.array.new_product_printer_list).toMutableList()

            val adapter = ArrayAdapter( Iconics.applicationContext,
            android.R.layout.simple_dropdown_item_1line, printers)

            spinnerImpresora.setAdapter(adapter)

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                spinnerImpresora.setDropDownBackgroundResource(R.color.MaterialGrey)
            }
        }
    }

    /**
     * Acts only in admin or full-screen mode. It hides the navigation and status bars with sticky
     * immersive flags. The insets listener returns zero system window insets, so content is laid
     * out under where the bars would be.
     */
    private fun hideSystemUI(activity: Activity) {

        if(LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )

            activity.window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0)
            }

        }
    }

    /**
     * onAttach runs before onCreateView, so immersive mode is applied as soon as the fragment
     * joins an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Activity) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no est\u00e1 adjunto a una actividad")
        }
    }

}
