package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.clientes.NuevoClienteActivity
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.data.Operadores
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.OperadoresDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.database.PedidosstockDao
import com.rallenix.posberry.database.VendedoresViewModel
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.notifications.NotificationViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    lateinit var ventaViewModel: VentaViewModel
    private lateinit var operadoresDao: OperadoresDao
    private var textViewNuevoCliente: TextView? = null
    
    private var tvCliente: TextView? = null
    private var autoCompleteTVCliente: AutoCompleteTextView? = null
    private var textViewSeleccionarCliente: TextView? = null
    private var ivCliente: ImageView? = null
    private lateinit var clientes: List<Clientes>
    private var notificationBellContainer: View? = null
    
    // ViewModels
    lateinit var clientesViewModel: ClientesViewModel
    private lateinit var vendedoresViewModel: VendedoresViewModel
    private lateinit var notificationViewModel: NotificationViewModel
    
    // DAOs
    lateinit var pedidosDao: PedidosDao
    lateinit var pedidosItemsDao: PedidositemsDao
    lateinit var pedidosStockDao: PedidosstockDao
    lateinit var ventasDao: VentasDao
    lateinit var movcajaDao: MovcajaDao
    companion object {
        /**
         * Held in the companion object, so all instances share one value.
         */
        var printerStatus: Int = 0
    }
    fun dialogoMotivoEliminar(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
        val alertdialog = AlertDialog.Builder(this,R.style.POSBerryAlertDialog)
        val v = layoutInflater.inflate(R.layout.dialogo_eliminar, null)
        val tvMessage = v.findViewById<TextView>(R.id.tvMessage)
        val rvMotivoEliminar = v.findViewById<RecyclerView>(R.id.rvMotivoEliminar)
        val btnCancelar = v.findViewById<Button>(R.id.btnCancelar)
        alertdialog.setView(v)
        val dialog = alertdialog.create()
        rvMotivoEliminar.layoutManager = LinearLayoutManager(this)
        // Each emission of the list replaces the adapter. The dialog is passed to the adapter so a
        // chosen reason can close it.
        POSBerryRoomDatabase.getDatabase(this)!!
            .motivoseliminacionDao().traerTodosLosMotivoseliminacion().observe(this, 
            Observer<List<Motivoseliminacion>> { motivos ->
                rvMotivoEliminar.adapter = MotivoEliminarAdapter(motivos, this, viewHolder, swipeDir, dialog)
            })
        btnCancelar. setOnClickListener{
            // Cancelling recalculates promotions and totals before the dialog closes.
            actualizarPromocionesYTotales()
            dialog.dismiss()
        }
        dialog.show()
    }



    /**
     * Asks for a client name and reports exactly one value through onClienteAgregado: the trimmed
     * new name on OK, or nombreOriginal on cancel.
     */
    private fun mostrarPopupNombreCliente(activity: VentasTabletActivity, onClienteAgregado: (String) -> Unit, nombreOriginal: String, nombreActual: String) {
        val builder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_nombre_cliente, null)
        val editText = view.findViewById<EditText>(R.id.editTextNombreCliente)
        val btnLimpiar = view.findViewById<ImageButton>(R.id.btnLimpiarNombre)
        editText.setText(nombreActual)
        btnLimpiar.setOnClickListener { editText.text.clear() }
        builder.setView(view)
            .setTitle(activity.getString(R.string.nombre_cliente))
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) {
                // The keyboard is hidden 200 ms later on the main thread, after the dialog has
                // already closed.
                dialog, which -> Handler(Looper.getMainLooper()).postDelayed({activity. hideKeyboard() }, 200)
                dialog.cancel()
                // Cancel hands back nombreOriginal, so the caller always gets a name, even when
                // nothing changed.
                onClienteAgregado(nombreOriginal)
            }
        val dialog = builder.create()
        dialog.setOnShowListener {
            val dialogButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // The positive button gets its listener here, after show, instead of in
            // setPositiveButton, so the click runs this check rather than the builder's automatic
            // dismiss.
            dialogButton.setOnClickListener {
                // Trimming makes a name made only of spaces count as empty.
                val nuevoNombre = editText.text.toString().trim() 
                if (nuevoNombre.isNotEmpty()) { 
                    Handler(Looper.getMainLooper()).postDelayed({activity. hideKeyboard() }, 200)
                    dialog.dismiss()
                    onClienteAgregado(nuevoNombre) 
                } else {
                    Toast.makeText(activity, activity.getString(R.string.por_favor_ingrese_un_nombre), Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    // An empty name closes this dialog and opens a fresh one with the same
                    // nombreActual, so the text the user typed is not kept and the callback has
                    // not run yet.
                    mostrarPopupNombreCliente(activity, onClienteAgregado, nombreOriginal, nombreActual)
                }
            }
        }
        dialog.show()
    }
    fun showPopupClientesNombre(nombreActual: String, onClienteAgregado: (String) -> Unit) {
        mostrarPopupNombreCliente(
            activity = this,
            onClienteAgregado = onClienteAgregado,
            nombreOriginal = nombreActual,
            nombreActual = nombreActual
        )
    }
    fun setearNombreCliente(sNombre: String) {
        // Obtener el cliente seleccionado y actualizar solo el nombre
        val clienteAnterior = ventaViewModel.cliente
        // Builds a new Clientes with only the name changed. Only the fields passed here are copied
        // from clienteAnterior.
        ventaViewModel.cliente = Clientes(
            clienteAnterior.id, clienteAnterior.idempresa, clienteAnterior.scodcliente,
            sNombre, scondicioniva = clienteAnterior.scondicioniva,
            scuit = clienteAnterior.scuit, sdocumento = clienteAnterior.sdocumento,
            bcredito = clienteAnterior.bcredito,
            rtopedescuento = clienteAnterior.rtopedescuento
        )
    }
    /**
     * Inicializa la base de datos y los ViewModels
     */
    private fun inicializarBaseDeDatos(savedInstanceState: Bundle?) {
        // Inicializar ViewModels
        clientesViewModel = ViewModelProviders.of(this).get(ClientesViewModel::class.java)
        vendedoresViewModel = ViewModelProviders.of(this).get(VendedoresViewModel::class.java)
        clientesViewModel.todosLosClientes.observe(this, androidx.lifecycle.Observer<List<Clientes>> { clienteses ->
            clientes = clienteses
        })
        // Observar el contador de notificaciones no leídas
        notificationViewModel.unreadCount.observe(this, androidx.lifecycle.Observer<Int> { count ->
            updateNotificationBadge(count)
            // The bell is hidden when the unread count is zero or less.
            if (count > 0) {
                notificationBellContainer?.visibility = View.VISIBLE
            } else {
                notificationBellContainer?.visibility = View.GONE
            }
        })

        // Inicializar componentes que dependen de los ViewModels
        inicializarCliente(savedInstanceState)
        inicializarVendedor(savedInstanceState)
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // A single tap opens the client picker. A long press on the same views opens the name
            // editor instead.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                showPopupClientes()
                return true
            }


            override fun onLongPress(e: MotionEvent) {
                // Muestra el popup de edición de cliente
                showPopupClientesNombre(
                    nombreActual = ventaViewModel.cliente.srazonsocial,
                    onClienteAgregado = { nombre -> setearNombreCliente(nombre) }
                )
            }
        })
        // Returning true consumes every touch, so the field never handles input itself and the
        // detector receives the whole gesture.
        autoCompleteTVCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        
        textViewSeleccionarCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        
        ivCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        
        tvCliente?.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        textViewNuevoCliente?.setOnClickListener {
            // Start activity to create new client
            startActivityForResult(Intent(this, NuevoClienteActivity::class.java), 102)
        }
        
        // Inicializar DAOs
        pedidosDao = POSBerryRoomDatabase.getDatabase(this)!!.pedidosDao()
        pedidosItemsDao = POSBerryRoomDatabase.getDatabase(this)!!.pedidositemsDao()
        pedidosStockDao = POSBerryRoomDatabase.getDatabase(this)!!.pedidosstockDao()
        operadoresDao = POSBerryRoomDatabase.getDatabase(this)!!.operadoresDao()
        ventasDao = POSBerryRoomDatabase.getDatabase(this)!!.ventasDao()
        movcajaDao = POSBerryRoomDatabase.getDatabase(this)!!.movcajaDao()
        
        // Cargar tope de descuento del operador
        lifecycleScope.launch(Dispatchers.IO) {
            // Room queries run on Dispatchers.IO to stay off the main thread. The operator is
            // looked up by the part of usuario before "@", for example "caja1@local" gives
            // "caja1".
            val cajero: Operadores? = operadoresDao.traerOperador(
                LocalPOS.getLocalPOS().usuario.split("@")[0])
            // If no operator matches, topeDescuentoOperador keeps whatever value it already had.
            if (cajero != null) {
                LocalPOS.getLocalPOS().topeDescuentoOperador = cajero.rtopedescuento
            }
        }
        
        // Inicializar mesas de la status bar
        inicializarMesasStatusBar()
    }
}
