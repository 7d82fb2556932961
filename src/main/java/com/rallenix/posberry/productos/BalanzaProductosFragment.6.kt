package com.rallenix.posberry.productos

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.ProveedoresViewModel
import com.rallenix.posberry.databinding.FragmentBalanzaProductosBinding
import com.rallenix.posberry.utils.OperadorProveedorHelper
import com.google.android.material.tabs.TabLayout
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BalanzaProductosFragment : Fragment() {

    private var _binding: FragmentBalanzaProductosBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null, so use it only while the view
     * exists.
     */
    val binding get() = _binding!!
    lateinit var adapter: BalanzaProductosListAdapter
    private lateinit var proveedoresViewModel: ProveedoresViewModel
    private lateinit var spinnerFiltro: Spinner
    private var  proveedores: List<Proveedores>  =  emptyList()
    private var  provList: MutableList<String>  =  ArrayList<String>()

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actualizar()
        traerProveedores("")
        if (savedInstanceState == null) {
            traerFamilias("")
        } else {
            // The key must match the one written to the bundle, or the saved family selection is
            // not restored.
            traerFamilias("", savedInstanceState.getString("binding.spinnerFamiliass"))
        }
        spinnerFiltro.setSelection(0)
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
        LocalPOS.getLocalPOS().codeBarCodigoDeSuma = try {
            // The preference is stored as a string. Blank or non-numeric values fall back to 99998
            // via the catch.
            defaultSharedPreferences.getString("codigo_de_suma", "99998")!!.trim().toInt()
        } catch (e: Exception) {
            99998
        }
        LocalPOS.getLocalPOS().codeBarCodigoDeSuma = try {
            defaultSharedPreferences.getString("codigo_decimales", "2")!!.trim().toInt()
        } catch (e: Exception) {
            2
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Pesta침as: 0 filtros, 1 etiquetas, 2 balanza
                when (tab?.position) {
                    0 -> {
                        // The cards are nullable in the binding and are skipped with ?. when
                        // absent, while the send buttons are always present.
                        binding.cardFiltros?.visibility = View.VISIBLE
                        binding.cardEtiquetas?.visibility = View.GONE
                        binding.cardBalanza?.visibility = View.GONE
                        binding.buttonEnviar.visibility = View.GONE
                        binding.buttonEnviarBalanza.visibility = View.GONE
                    }
                    1 -> {
                        binding.cardFiltros?.visibility = View.GONE
                        binding.cardEtiquetas?.visibility = View.VISIBLE
                        binding.cardBalanza?.visibility = View.GONE
                        binding.buttonEnviar.visibility = View.VISIBLE
                        binding.buttonEnviarBalanza.visibility = View.GONE
                    }
                    2 -> {
                        binding.cardFiltros?.visibility = View.GONE
                        binding.cardEtiquetas?.visibility = View.GONE
                        binding.cardBalanza?.visibility = View.VISIBLE
                        binding.buttonEnviar.visibility = View.GONE
                        binding.buttonEnviarBalanza.visibility = View.VISIBLE
                    }
                }
            }

            // Visibility changes only on selection. Reselecting or leaving a tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Labels are built as "razonsocial (codproveedor)", the same format as provList, so setText
     * matches an adapter entry. Passing false keeps the dropdown from filtering.
     */
    private fun seleccionarProveedor(seleccionarId: String,  desdeSavedInstance : String=""){
            // --- PROVEEDORES (AutoCompleteTextView) ---
            val adapter = ArrayAdapter(activity!!, android.R.layout.simple_dropdown_item_1line, provList)
            binding.spinnerProveedores.setAdapter(adapter)
            // Deferred with post so the selection is applied after the adapter has been attached.
            binding.spinnerProveedores.post {
                // Seleccionar por ID directo si se pidi칩
               if (seleccionarId.length> 0) {
                   val prov = proveedores.firstOrNull { it.id == seleccionarId }
                   prov?.let {
                       try {
                           val item = "${it.srazonsocial} (${it.scodproveedor})"
                           binding.spinnerProveedores.setText(item, false)
                       } catch (e: Exception) {
                           Log.e("ERROR", "Failed to set selection: $e")
                       }
                   }
               }
               // si pasamos desdeSaveInstance reconstruir, seleccionar usando saved string
                if (desdeSavedInstance.length> 0) {
                    // Matching is by label, so if two providers share a label the first one is
                    // chosen. When both arguments are given, this selection is applied last and
                    // wins.
                    val prov = proveedores.firstOrNull { "${it.srazonsocial} (${it.scodproveedor})" == desdeSavedInstance }
                    prov?.let {
                        try {
                            val item = "${it.srazonsocial} (${it.scodproveedor})"
                            binding.spinnerProveedores.setText(item, false)
                        } catch (e: Exception) {
                            Log.e("ERROR", "Failed to set selection: $e")
                        }
                    }
                }

            }
    }

    private fun traerProveedores(seleccionarId: String, desdeSavedInstance: String = "") {

        lifecycleScope.launch(Dispatchers.IO) {
            proveedores = proveedoresViewModel.traerProveedores()
            // prepare items
            // --- PROVEEDORES (AutoCompleteTextView) ---
                for (prov in proveedores) {
                    provList.add("${prov.srazonsocial} (${prov.scodproveedor})")
                 }
                // A non-null id means the current operator is bound to a provider, which overrides
                // seleccionarId and the saved selection.
                val proveedorOperadorId = OperadorProveedorHelper.obtenerIdProveedorOperadorActual(requireContext())
                // Adapter and view changes must run on the UI thread, not the IO dispatcher.
                activity!!.runOnUiThread{
                    // do some Ui work
                    val adapter = ArrayAdapter(activity!!, android.R.layout.simple_dropdown_item_1line, provList)
                    binding.spinnerProveedores.setAdapter(adapter)
                    if (proveedorOperadorId != null) {
                        // Casilla tildada, no clickeable
                        binding.checkProveedor.isChecked = true
                        // The checkbox and field are locked so an operator bound to a provider
                        // cannot change it.
                        binding.checkProveedor.isEnabled = false
                        binding.spinnerProveedores.isEnabled = false
                        seleccionarProveedor(proveedorOperadorId, "")
                    }else {
                            seleccionarProveedor(seleccionarId, desdeSavedInstance)
                        }
                }
        }
    }

    /**
     * Prueba la comunicaci칩n con una balanza TCP en el host indicado enviando el comando dado.
     * Si la balanza responde con un ACK ("\u0006"), informa 칠xito;
     * si no, informa fallo. Detecta errores de timeout, conexi칩n y excepciones generales.
     */
    suspend fun probarBalanzaEnTCP(sHost: String, puerto: String, comando: String, callback: (Boolean, String) -> Unit) {
        var mensaje: String
        var respuesta= ""
        // Ejecutar el env칤o de los comandos en un hilo en segundo plano en Dispatchers.IO
        withContext(Dispatchers.IO) {
            var exitoso = false
            // Crear un Socket TCP y conectarse a la balanza
            val socket = Socket()
            try {
                // Conectar a la balanza usando la direcci칩n y el puerto dados, con un timeout de 5 segundos
                socket.connect(InetSocketAddress(sHost, puerto.trim().toInt()), 5000)
                if (socket.isConnected) {
                    val out = socket.getOutputStream()
                    // Autoflush is on, so println below sends the command followed by a line
                    // separator immediately.
                    val outputStream = PrintWriter(out, true)
                    //esperamos respuesta
                    val inputStream = socket.getInputStream()
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    outputStream.println(comando)
                    // readLine waits for a full line. It returns null if the peer closes first,
                    // which does not equal ACK and so counts as failure.
                    mensaje = reader.readLine()
                    if (mensaje == ACK) {
                        exitoso = true
                        respuesta = "Prueba exitosa con la balanza"
                    } else {
                        respuesta = "Error: No respondi칩 correctamente."
                    }

                }
            } catch (e: SocketTimeoutException) {
                // El dispositivo no es una balanza o no est치 disponible
                respuesta = "Error: El dispositivo no responde. ${e.message ?: ""}"
            } catch (e: IOException) {
                // Problemas generales de conexi칩n
                respuesta = "Error: ${e.message ?: "Error de conexi칩n."}"
            } catch (e: Exception) {
                // Cualquier otro error
                respuesta = "Error: ${e.message ?: "Error inesperado."}"
            } finally {
                // Asegurarse de cerrar la conexi칩n en todos los casos
                try {
                    socket.close()
                } catch (_: Exception) {
                }
            }// Invocar el callback con el resultado final
            // Runs after the finally has closed the socket. The callback gets exactly one call on
            // the main thread.
            withContext(Dispatchers.Main) {
                callback(exitoso, respuesta)
            }
        } // Fin withContext(Dispatchers.IO)
    } // Fin probarBalanzaEnTCP

    /**
     * Env칤a los productos marcados para sincronizar a una balanza TCP.
     * - Construye los registros con Productos.imprimirTicketSystel()
     * - Env칤a por bloques y espera ACK de la balanza tras cada bloque
     * - Si alg칰n ACK falla, aborta el proceso y notifica el fallo
     * - Devuelve resultado por callback
     */
    suspend fun actualizarBalanzaSystelTCP(sHost: String, callback: (Boolean, String) -> Unit) {
        var puerto = ""          // Puerto TCP a usar
        var resultado = ""       // Mensaje de resultado para la UI
        var mensaje = ""
        var grupo = 0
        var productosPorGrupo = 0
        var productosAsincronicos = 0
        var bytesLibres = 0
        var bytesProductos = 0.0
        withContext(Dispatchers.IO) {
            // Run all TCP and DB logic on the IO thread
            var exito = false        // 쮿ubo 칠xito?
            var socket = Socket()
            val productosLimite = 4000   // Cantidad m치xima de productos por comando
            var grupoDeProductos: StringBuilder
            var productos: MutableList<Productos>
            try {
                // PREPARACI칍N DE LOS PRODUCTOS A ENVIAR
                // 1. Leer cantidad total de productos a sincronizar (ganchos)
                productosAsincronicos = ((binding.nproductosGanchos.text.toString().trim().toIntOrNull() ?: 0) + (binding.nproductosEtiblanca.text.toString().trim().toIntOrNull() ?: 0))
                // Each product is estimated at 768 bytes against 22 MiB, e.g. 1000 products give
                // 768,000 bytes and leave 23,068,672 - 768,000 = 22,300,672 free.
                bytesProductos = (productosAsincronicos.toDouble() * 768)
                bytesLibres = ((22 * 1024 * 1024).toDouble() - bytesProductos).toInt()
                // An empty or zero total throws here, but the generic Exception catch below
                // replaces its text with "Error: Estamos solucionando, reintente".
                if (productosAsincronicos > 0) {
                    productos = ArrayList<Productos>()
                } else {
                    // Lanzar excepci칩n si no hay productos que sincronizar
                    throw Exception("No existen productos marcados para sincronizar.")
                }
                // 3. Agrupar productos en bloques de 4000 (l칤mite de la balanza)
                grupo = 0
                productosPorGrupo = 0
                grupoDeProductos = StringBuilder()
                for (i in productos.indices) {
                    // Products are split into blocks of at most productosLimite, e.g. 9000
                    // products are sent as 4000, 4000 and 1000.
                    if (productosPorGrupo < productosLimite) {
                        // Agregar producto al bloque actual y avanzar contador
                        grupoDeProductos.append(productos[i].imprimirTicketSystel())
                        grupo++
                        productosPorGrupo++
                    }
                    // A block is sent when it reaches the limit or when the last index is reached,
                    // so a final partial block is never dropped.
                    if (productosPorGrupo == productosLimite || i == productos.size - 1) { // Fin bloque

                        // 4. Conectar con la balanza por TCP, un socket nuevo por bloque
                        socket = Socket()
                        socket.connect(InetSocketAddress(sHost, puerto.trim().toInt()), 5000)
                        if (socket.isConnected) {
                            // 5. Enviar datos del bloque y esperar ACK
                            val out = socket.getOutputStream()
                            val writer = PrintWriter(out, true)
                            val inputStream = socket.getInputStream()
                            val reader = BufferedReader(InputStreamReader(inputStream))

                            // The block is written without a trailing line separator, so the
                            // explicit flush is what pushes it out.
                            writer.print(grupoDeProductos.toString())
                            writer.flush()
                            mensaje = reader.readLine()
                            if (mensaje == ACK) {
                                // Preparar para pr칩ximo bloque
                                grupoDeProductos = StringBuilder()
                                exito = true
                                productosPorGrupo = 0
                            } else {
                                // Error si no se recibe ACK esperado
                                throw Exception("Error al llenar los productos")
                            }
                            // The progress uses the index i, so it stays below 100, e.g. with 9000
                            // products the first block reports 3999/9000 ≈ 44.4% and the last
                            // 8999/9000 ≈ 99.99%.
                            val percentage: Float = ((i.toFloat() / productos.size) * 100)
                            // Ojo: updateSyncProgress debe manejarse en el hilo principal si actualiza la UI
                            withContext(Dispatchers.Main) {
                                updateSyncProgress(percentage)
                            }
                            writer.close()
                            socket.close()
                            // Waits 500 ms after each acknowledged block before the next
                            // connection, blocking the IO thread meanwhile.
                            Thread.sleep(500)
                        } else {
                            // Error si no se pudo conectar
                            throw Exception("Error al conectarse con la balanza. $mensaje")
                        }
                    }
                }
                resultado = "Balanza actualizada con $productosAsincronicos productos"
            } catch (e: SocketTimeoutException) {
                resultado = "Error: ${e.message ?: "El producto no esta disponible"}"
            } catch (e: IOException) {
                resultado = "Error: ${e.message ?: "Error de conexi칩n"}"
            } catch (e: Exception) {
                resultado = "Error: Estamos solucionando, reintente"
            } finally {
                // Asegurarse de cerrar la conexi칩n en todos los casos
                try {
                    // This closes the last socket opened. Sockets for earlier blocks were already
                    // closed inside the loop.
                    socket.close()
                } catch (_: Exception) {
                }
                // Callback final con el resultado de la operaci칩n
                withContext(Dispatchers.Main) {
                    // The callback is called exactly once, on the main thread, whatever path ended
                    // the try.
                    callback(exito, resultado)
                }
            }
        } // Fin withContext(Dispatchers.IO)
    } // ---- Fin actualizarBalanzaSystelTCP ----
    /**
     * Funci칩n suspendida para enviar un producto a una balanza v칤a TCP/IP.
     * Env칤a el ticket del producto y espera ACK. En el finally, vuelve a llamar callback si handledSuccess/handledError est치 en false.
     */
    suspend fun enviarBalanzaEnTCP(
        sHost: String,
        puerto: String,
        sCodProducto: String,
        callback: (Boolean, String) -> Unit
    ) {
        var producto: Productos? // Goods seleccionado
        // Ejecutar el env칤o de los comandos en un hilo en segundo plano en Dispatchers.IO
        withContext(Dispatchers.IO) {
            var handledSuccess = false
            var handledError = false
            var exito = false       // 쮿ubo 칠xito?
            var respuesta = ""      // Mensaje de resultado para la UI
            // Crear un Socket TCP y conectarse a la balanza
            val socket = Socket()
            try {
                // Conectar a la balanza usando la direcci칩n y el puerto dados, con un timeout de 5 segundos
                socket.connect(InetSocketAddress(sHost, puerto.trim().toInt()), 5000)
                if (socket.isConnected) {
                    // Buscar el producto a enviar por c칩digo
                    producto = productoExiste("", sCodProducto)
                    if (producto != null) {
                        // 57 es el c칩digo especial para balanza, se invierte para usar el ticket
                        producto!!.setSicodbarras("57")
                        // Obtener el ticket en formato Systel para el producto
                        val ticket = producto!!.imprimirTicketSystel()
                        val out = socket.getOutputStream()
                        val outputStream = PrintWriter(out, true)
                        // The ticket is sent without a line separator and then flushed explicitly.
                        outputStream.print(ticket)
                        outputStream.flush()
                        val inputStream = socket.getInputStream()
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        //esperamos respuesta
                        val mensaje = try { reader.readLine() } catch (e: Exception) { null }
                        if (mensaje == ACK) {
                            handledSuccess = true
                            exito = true
                            respuesta = "Carga exitosa con la balanza"
                            withContext(Dispatchers.Main) {
                                callback(exito, respuesta)
                            }
                        } else {
                            handledError = true
                            respuesta = "Error: No respondi칩 correctamente."
                            withContext(Dispatchers.Main) {
                                callback(exito, respuesta)
                            }
                        }
                    } else {
                        // No se encontr칩 el producto
                        handledError = true
                        respuesta = "Error: El producto no esta disponible"
                        withContext(Dispatchers.Main) {
                            callback(exito, respuesta)
                        }
                    }
                } else {
                    // No se pudo conectar con la balanza
                    handledError = true
                    respuesta = "Error: No se pudo conectar con la balanza"
                    withContext(Dispatchers.Main) {
                        callback(exito, respuesta)
                    }
                }
            } catch (e: SocketTimeoutException) {
                // El dispositivo no es una balanza o no est치 disponible
                handledError = true
                respuesta = "Error: El dispositivo no responde. ${e.message ?: ""}"
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            } catch (e: IOException) {
                // Problemas generales de conexi칩n
                handledError = true
                respuesta = "Error: ${e.message ?: "Error de conexi칩n."}"
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            } catch (e: Exception) {
                // Cualquier otro error
                handledError = true
                respuesta = "Error: ${e.message ?: "Error inesperado."}"
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            } finally {
                // Asegurarse de cerrar la conexi칩n en todos los casos
                try {
                    socket.close()
                } catch (_: Exception) {
                }
                // Si ya se llam칩 al callback, salir para evitar doble llamada
                if (handledSuccess || handledError) return@withContext
                withContext(Dispatchers.Main) {
                    callback(exito, respuesta)
                }
            }
        } // Fin withContext(Dispatchers.IO)
    }

}
