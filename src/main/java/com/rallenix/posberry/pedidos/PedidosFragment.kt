package com.rallenix.posberry.pedidos

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.CajasDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.PedidosDao
import com.mikepenz.iconics.Iconics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PedidosFragment : Fragment() {
    interface PedidosFragmentInterface
    {
        // called on click of list item
        fun onClick(pedido: MostrarPedidos?)
    }
    var esTablet = false
    private var myView: View? = null
    internal var pedidosFragmentInterface:PedidosFragmentInterface? = null
    lateinit var adapterPedidos:PedidosListAdapter
    private var textViewTotal:TextView? = null
    private val localPOS = LocalPOS.getLocalPOS()
    private lateinit var pedidosDao: PedidosDao
    private lateinit var cajasDao: CajasDao
    /**
     * Time bound and LIKE pattern sent to the DAO queries. Spinner positions 1 to 3 replace it
     * with "-0 days", "-1 days" or "-7 days".
     */
    private var iHoras = "-12 hours"
    private var iHorasCajaAbierta = "-0 days"
    private var sBuscar = "%%"
    private var idPedido = ""
    private val datos = MutableLiveData<FilterMostrarPedidos>()
    private var bModoCajaAbierta = false

    fun setPedidosFragmentInterface(pedidosFragmentInterface: PedidosFragmentInterface) {
        this.pedidosFragmentInterface = pedidosFragmentInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its adapter, DAOs and filter fields, across configuration
        // changes, so onCreate runs once while the view is rebuilt.
        retainInstance = true
        // The adapter is created here, not in onCreateView, so the same instance survives view
        // recreation.
        adapterPedidos = PedidosListAdapter(requireActivity() as Context)
        adapterPedidos.setPedidoSelectedListener(object : PedidosListAdapter.PedidoSelectedListener {
            override fun onPedidoSelected(pedido: MostrarPedidos) {
                // Throws if the selected order has a null id. The id is kept so the fragment knows
                // the last chosen order.
                idPedido = pedido.id!!
                pedidosFragmentInterface?.onClick(pedido)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Save view so we can use it later
        myView = inflater.inflate(
            R.layout.activity_pedidos_fragment, container, false)
        textViewTotal = myView?.findViewById<TextView>(R.id.textViewTotal)


        // Get reference to the RecyclerView
        val recyclerView = myView?.findViewById<RecyclerView> (R.id.rvPedidosList)
        // set the adapter
        recyclerView!!.adapter = adapterPedidos
        // set layout manager
        recyclerView!!.layoutManager = LinearLayoutManager(requireActivity())

        // add a divider line between each item in the list
        recyclerView!!.addItemDecoration(
            DividerItemDecoration(requireActivity(),
                DividerItemDecoration.VERTICAL))

        val spinnerPedidos = myView?.findViewById<Spinner> (R.id.spinnerPedidos)
        // set spinner adapter
        spinnerPedidos!!.adapter = ArrayAdapter.createFromResource(
            Iconics.applicationContext,
            R.array.list_hours_types_values,
            android.R.layout.simple_spinner_dropdown_item
        )
        spinnerPedidos.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The flag is reset on every selection so that only position 0 uses the open-caja
                // query.
                bModoCajaAbierta = false
                when (position){
                    0 ->{
                        bModoCajaAbierta = true
                        // Uses whatever iHorasCajaAbierta holds when this runs. It starts as "-0
                        // days" until the background lookup replaces it.
                        iHoras = iHorasCajaAbierta
                    }
                    1 -> iHoras = "-0 days" // hoy
                    2 -> iHoras = "-1 days" // Ayer
                    3 -> iHoras = "-7 days"
                }
                // Each new value makes the switchMap drop the previous query LiveData and pick a
                // new one. It picks the query by reading bModoCajaAbierta at that moment, so the
                // flag must be set before this assignment.
                datos.value = FilterMostrarPedidos(iHoras, sBuscar)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }

        })

        val buscadorPedidos = myView?.findViewById<EditText> (R.id.buscadorPedidos)
        buscadorPedidos!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Wraps the typed text in % for a LIKE match anywhere in the field. Empty text
                // gives "%%", the same as the initial value.
                sBuscar = "%${s.toString()}%"
                datos.value = FilterMostrarPedidos(iHoras,sBuscar)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Starts in open-caja mode. datos keeps its last value, so a filter posted before
        // setupObservers runs still reaches the switchMap once it is observed.
        spinnerPedidos.setSelection(0)
        return myView

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The DAOs are taken once per instance. setupObservers runs for every new view once
        // they are available.
        if (!::pedidosDao.isInitialized || !::cajasDao.isInitialized) {
            val dbInstance = POSBerryRoomDatabase.getDatabase(requireActivity())
            dbInstance?.let {
                pedidosDao = it.pedidosDao()
                cajasDao = it.cajasDao()

                // Ahora que los DAOs están inicializados, llama al resto de tu
                // lógica
                setupObservers()
            } ?: run {
                // Maneja el caso en que la instancia sea null
                Log.e("PedidosFragment", "POSBerryRoomDatabase aún no inicializada en onViewCreated")
                // With no database, no observers are attached and the list stays empty. The
                // message appears where the total would be.
                textViewTotal?.text = "Error: Base de datos no disponible"
            }
        } else {
            setupObservers()
        }// Fin if pedidosDao
    }

    private fun setupObservers() {
        // 1. Observe changes in the `datos` LiveData (triggered by UI actions)
        //    and then switch to the matching query LiveData.
        val pedidosLiveData = datos.switchMap { filter ->
            if (bModoCajaAbierta) {
                pedidosDao.traerMostrarPedidosCajaAbierta(filter.iHoras, filter.sBuscar)
            } else {
                pedidosDao.traerMostrarPedidos(filter.iHoras, filter.sBuscar)
            }
        }

        // 2. Fetch cajaAbierta and update iHorasCajaAbierta.
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO because Room rejects queries on the main thread by default.
            val cajaAbierta = Globales.obtenerCajaAbierta(requireContext())
            // The start date of the open caja becomes the time bound used for spinner position 0;
            // with no open caja (the query gives null) the bound stays as it was.
            iHorasCajaAbierta = cajasDao.traerFechaInicioCaja(cajaAbierta) ?: iHorasCajaAbierta
            bModoCajaAbierta = true
            withContext(Dispatchers.Main) {
                if (bModoCajaAbierta) {
                    iHoras = iHorasCajaAbierta
                    datos.value = FilterMostrarPedidos(iHoras, sBuscar)
                }
            }
        }

        // 3. Observe the pedidosLiveData, show the total and pass the list to the adapter.
        pedidosLiveData.observe(viewLifecycleOwner) { pedidos ->
            Log.d("QUERYPEDIDOS", pedidos.size.toString())
            // Null totals count as 0.0, and an empty list shows a formatted zero. For example,
            // totals of 10.0, null and 5.5 show 15.5.
            var total = 0.0
            for (pedido in pedidos) {
                total += pedido.total ?: 0.0
            }
            textViewTotal?.text = Globales.formatearMonedaDecimales(total)
            adapterPedidos.setPedidos(pedidos)

            // On tablets a non-empty list auto-selects its first order. Otherwise the listener
            // receives null to signal that nothing is selected.
            if (esTablet && pedidos.isNotEmpty()) {
                adapterPedidos.seleccionarPrimero()
            } else {
                pedidosFragmentInterface?.onClick(null)
            }
        }
    }

    // Hides the system bars when admin mode or full screen is enabled.
    private fun hideSystemUI(activity: Activity) {
        // The flags are applied only in admin mode or full-screen mode. Otherwise the window is
        // left unchanged.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            activity.window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN

                            // Keep the app content focused on the app
                            // This flag will allow the content to stretch under the system
                            // bars but it will still be interactive. The bars on swipe are
                            // translucent, and the app can detect swipes and do something.
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            val decorView = activity.window.decorView
            // The rest of this will override the window behavior to not check and
            // reserve the space for the toolbar, even when the navbar is hidden.

            decorView.setOnApplyWindowInsetsListener { _, windowInsets ->
                windowInsets.replaceSystemWindowInsets(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
    }
        override fun onAttach(context: Context) {
            super.onAttach(context)
            if (context is Activity) {
                Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
                // Runs on every attach, so the immersive flags are applied again after the
                // activity is recreated.
                hideSystemUI(context)
            } else {
                Log.e("Fragment", "El fragmento no está adjunto a una actividad")
            }
        }
    }
