package com.rallenix.posberry.cobrargenerico

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CobroGenericoFragment : Fragment() {

    interface CobroFragmentInterface {
        fun onCobrar()
    }

    private lateinit var botonera: View
    private lateinit var button0: View
    private lateinit var button1: View
    private lateinit var button2: View
    private lateinit var button3: View
    private lateinit var button4: View
    private lateinit var button5: View
    private lateinit var button6: View
    private lateinit var button7: View
    private lateinit var button8: View
    private lateinit var button9: View
    private lateinit var buttonA: View
    private lateinit var buttonB: View
    private lateinit var buttonBorrar: View
    private lateinit var buttonC: View
    private lateinit var buttonD: View
    private lateinit var buttonMas: View
    private lateinit var buttonPunto: View
    /**
     * Must be set through setCobroFragmentInterface before it is read, or lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cobroFragmentInterface: CobroFragmentInterface
    var esTablet: Boolean = false
    private lateinit var layoutCobrar: View
    private lateinit var layoutSeleccionar: View
    private lateinit var textViewImporteRecibido: EditText
    private lateinit var textViewVuelto: TextView
    private lateinit var tvSeleccionado: TextView

    private val localPOS: LocalPOS = LocalPOS.getLocalPOS()


    /**
     * Stays empty until onCreate sets it to the cash label. getString needs the fragment to be
     * attached, so it cannot be set here.
     */
    var medio : String =""
    var referencia: String = ""
    var tarjeta: String = ""
    var cuotas : Int = 1

    private var separatorChar : Char='.' //El separador de decimales utilizado en esta configuración regional
    private var primerIngreso : Boolean = true

    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel
    private var cuotasxcondpago: List<Cuotasxcondpago>? = null //Lista de todas las cuotas por condición de pago
    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel
    private var tiposcondpago: List<Tiposcondpago>? = null //Lista de las formas de pago que tiene definidas el comercio

    lateinit var ventaViewModel: VentaViewModel
    private var inicializado: Boolean = false //Indica si se realizó la inicialización de las variables de esta clase.

    // Al volver de la actividad lanzada, si trae datos se realiza el cobro
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i("data", result.data.toString())
            result.data?.extras?.getString("reason")
            // Any non-null result intent triggers cobrar(), whatever the result code. Closing the
            // launched activity without returning data skips the charge.
            if (result.data != null) {
                cobrar()
            }
        }

    fun setCobroFragmentInterface(cobroFragmentInterface: CobroFragmentInterface) {
        this.cobroFragmentInterface = cobroFragmentInterface
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Inicializa el medio de pago a utilizar como pago en efectivo
        medio = getString(R.string.pagar_efectivo)

        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)

        // These view models are scoped to this fragment, unlike ventaViewModel, which is obtained
        // from the application.
        cuotasxcondpagoViewModel = ViewModelProviders.of(this).get(CuotasxcondpagoViewModel::class.java)
        tiposcondpagoViewModel = ViewModelProviders.of(this).get(TiposcondpagoViewModel::class.java)


        //Trae todas las cuotasxcondpago y los tiposcondpago
        lifecycleScope.launch(Dispatchers.IO) {
            // This runs on the IO dispatcher, so both lists stay null until the queries finish and
            // are written off the main thread. Readers must handle null.
            cuotasxcondpago = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            tiposcondpago = tiposcondpagoViewModel.traerTodosLosTiposcondpago()
        }

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cobro_generico, container, false)
    }



}
