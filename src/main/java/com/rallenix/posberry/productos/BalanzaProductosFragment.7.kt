package com.rallenix.posberry.productos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.ProductosDao
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BalanzaProductosFragment : Fragment() {

    private var familias: List<Familias> = emptyList<Familias>()
    private var proveedores: List<Proveedores> = emptyList<Proveedores>()

    private lateinit var productosDao: ProductosDao
    lateinit var adapter: BalanzaProductosListAdapter
    internal var productos: List<ProductosBalanza>? = null
    private lateinit var spinnerFiltro: Spinner
    private lateinit var editText: EditText


    /**
     * The value is scaled by 100 and truncated toward zero, then left-padded with zeros to iLen
     * digits. For example, 12.345 with iLen 6 gives "001234". If there are too many digits, the
     * leading ones are kept.
     */
    fun formateoNumeroKretz(rNro: Double, iLen: Int): String {
        var sValorEntero = String.format("%0" + iLen + "d", (rNro * 100).toInt())
        if (sValorEntero.length > iLen) {
            sValorEntero = sValorEntero.substring(0, iLen)
        }
        return sValorEntero;
    }

    /**
     * The result is always exactly iLen characters long. For example, "Pan" with iLen 5 gives "PAN
     * ". Uppercasing runs before accent removal, so lowercase accented vowels reach quitarAcentos
     * as the uppercase forms it also replaces.
     */
    fun formateoStringKretz(sTexto: String, iLen: Int): String {
        var sTexto = sTexto
        sTexto = sTexto.uppercase(Locale.getDefault())
        sTexto = quitarAcentos(sTexto)
        if (sTexto.length < iLen) {
            sTexto = sTexto + " ".repeat((iLen - sTexto.length))
        }
        if (sTexto.length > iLen) {
            sTexto = sTexto.substring(0, iLen)
        }
        return sTexto
    }

    /**
     * Only vowels with an acute accent are replaced. Characters such as ñ or ü pass through
     * unchanged.
     */
    fun quitarAcentos(s: String): String {
        return s.replace("á", "a").replace("é", "e").replace("í", "i")
            .replace("ó", "o").replace("ú", "u").replace("Á", "A")
            .replace("É", "E").replace("Í", "I").replace("Ó", "O").replace("Ú", "U")
    }

    /**
     * The first character is counted only when it is a letter A to N and the text has at least two
     * characters; i + 65 is that letter's ASCII code. The sum starts at 2, and the loop below
     * starts at index 1, so the first character is never added twice.
     */
    internal fun calcCheckSumKretz(sValor: String): String {
        var iSuma = 2
        var chrUnicos = charArrayOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N')
        var chrPrimero = if (sValor.length > 1) sValor[0] else null
        // Si el primer carácter es una letra de la A a la N, suma su código ASCII
        for (i in 0..<chrUnicos.size) {
            var bTest = chrPrimero != null && chrUnicos[i] == chrPrimero
            if (bTest) {
                iSuma += (i + 65)
            }
        }
        for (j in 1..<sValor.length) {
            iSuma += sValor[j].code
        }

        // Cada dígito hexadecimal de los dos últimos se convierte en el carácter ASCII 0x3N
        val h = "%02X".format(iSuma)
        val r = h.takeLast(2)
        val sValorCheck = hexToStr("3" + r[0]) + hexToStr("3" + r[1])

        return "" + sValor + sValorCheck
    }

    private fun hexToStr(hex: String): String {
        val bytes = byteArrayOf(hex.toInt(16).toByte())
        return String(bytes, Charsets.US_ASCII)
    }

    /**
     * Reads until the peer closes or a single read waits longer than one second. While data keeps
     * arriving, the total wait can exceed one second. On a timeout, the text read so far is
     * returned. Any other exception returns "".
     */
    internal fun esperarRespuestaTCP(socket: Socket): String {
        val inputStream = socket.getInputStream()
        socket.soTimeout = 1000 // 1 segundo
        val buffer = ByteArray(1024)
        var respuesta = ""
        var fin = ""
        try {
            while (true) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) break
                respuesta += String(buffer, 0, bytesRead, Charsets.UTF_8)
            }
            fin = respuesta
        } catch (e: SocketTimeoutException) {
            // Timeout esperado
            fin = respuesta
        } catch (_: Exception) {
        }
        return fin
    }

    fun filter(str: String) {
        if (productos != null) {

            // An empty filter splits into [""], which every name contains, so all products pass.
            val palabras = str.split(" ") // Divide el texto del filtro en palabras
            val filteredProductos = productos!!.filter { producto ->
                // Verifica si todas las palabras del filtro están contenidas en el nombre del producto (ignorando mayúsculas/minúsculas),
                // o si el código o un EAN coincide con el texto completo
                palabras.all { palabra ->
                    producto.nombre.contains(palabra, ignoreCase = true)
                            || producto.codigo == str
                            || producto.ean == str
                            || producto.ean2 == str
                }
            }

            // Position -1 means nothing is selected and is treated like 0. Positions 1 and 2 keep
            // only fractioned and non-fractioned products. Any other position leaves the adapter
            // unchanged.
            when (spinnerFiltro.selectedItemPosition) {
                -1 -> {
                    adapter.setProductos(filteredProductos)
                }

                0 -> {
                    adapter.setProductos(filteredProductos)
                }

                1 -> {
                    adapter.setProductos(filteredProductos.filter { it.fraccionado == true })
                }

                2 -> {
                    adapter.setProductos(filteredProductos.filter { it.fraccionado == false })
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            editText.setText("")
        }


    }


    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    private fun hideSystemUI(activity: Activity) {

        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Recupera la ventana y establece el modo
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
                    )
            // Zeroed insets stop the system from padding the content while the bars are hidden.
            activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                insets.replaceSystemWindowInsets(0, 0, 0, 0) // Asegurarse de que los insets se eliminen
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Aquí podemos comprobar si el contexto es una actividad
        if (context is Activity) {
            // El fragmento está adjunto a una actividad
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            // Si el contexto no es una actividad, es posible que haya un problema
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }





    fun actualizar() {

        lifecycleScope.launch(Dispatchers.IO) {
            val bCon=binding.checkDias.isChecked          && binding.spinnerCon.text.toString()==getString(R.string.opcion_con)
            val bSin=binding.checkDias.isChecked          && binding.spinnerCon.text.toString()==getString(R.string.opcion_sin)
            val bDias=binding.spinnerDias.text.toString()==getString(R.string.opcion_dias)
            val bHoras=binding.spinnerDias.text.toString()==getString(R.string.opcion_horas)
            // This builds a relative offset such as "-5 days". When neither unit is selected, the
            // number is sent without a unit.
            val parametroSumaDias="-"+(binding.etNumeroDias.text ?: 0)+(if(bDias) " days" else if(bHoras) " hours" else "")


            val productosFull: MutableList<ProductosBalanza> = mutableListOf()
            // When no family or supplier matches the spinner text, "" is passed as the id.
            val productosAux = productosDao.mostrarProductosBalanza(binding.spinnerPrecios.text.toString().toInt(),
                                          binding.checkFamilia.isChecked,familias.find{ it.sfamilia==binding.spinnerFamilias.text.toString()  }?.id ?: "",
                                          binding.checkProveedor.isChecked,proveedores.find{ "${it.srazonsocial} (${it.scodproveedor})"==binding.spinnerProveedores.text.toString()   }?.id ?: "",
                                          binding.checkSoloActivos.isChecked,
                                          binding.checkSoloFraccionables.isChecked,
                bCon,
                bSin,
               parametroSumaDias,
            binding.checkHoras.isChecked,"-"+(if(binding.etHoras.text.toString().isEmpty()) "0" else binding.etHoras.text.toString())+" hours",
            binding.checkSinVentas.isChecked,
                "-"+(if(binding.etVentas.text.toString().isEmpty()) "0" else binding.etVentas.text.toString())+" days",
            binding.checkSoloFaltantes.isChecked,binding.checkSoloOfertas.isChecked,
            )

            for (producto in productosAux) {
                // Null EANs and family are stored as "", and every row starts with the last flag
                // set to true.
                productosFull.add(ProductosBalanza(producto.id,producto.nombre,producto.codigo,producto.precio ,producto.ean?:"",producto.ean2?:"",
                    producto.ean3?:"",producto.ean4?:"",producto.ean5?:"",producto.familia?:"",
                                producto.fraccionado ,producto.diasVencimiento,producto.diasConsumoPreferente,producto.imprimirFechaEnvasado,true))
            }






            productos = productosFull




            // The adapter is changed on the UI thread because this block runs on Dispatchers.IO.
            activity!!.runOnUiThread {
                adapter.setProductos(productos!!)
            }

        }
    }




}
