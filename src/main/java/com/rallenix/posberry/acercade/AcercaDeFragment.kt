/*
 * Fills an about screen with the version label, the time since the last sync, the store's display
 * name, point-of-sale text from the local database, the OEM licence state and, on native Clover
 * devices, the merchant name and ID. Slow lookups run on the IO dispatcher inside lifecycle
 * coroutines, and their results are written to the view binding on the main thread. Five quick
 * taps on the version label ask the hosting activity to show extra pages. The hidden logs button
 * reads a text file from Downloads once write-storage permission is granted.
 */
package com.rallenix.posberry.acercade

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.FragmentAcercaDeBinding
import com.rallenix.posberry.Licencias.existeSerial
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.merchant.MerchantConnector
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AcercaDeFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var _binding: FragmentAcercaDeBinding? = null
    /**
     * Assigned from requireContext in onViewCreated, so every method that reads it must run after
     * that point.
     */
    private lateinit var context: Context
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAcercaDeBinding.inflate(inflater, container, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logs button starts hidden, so its click path in checkStoragePermission runs only if
        // other code makes it visible again.
        binding.btnLogsPos?.visibility = View.GONE
        context = requireContext()
        // The version text is a literal passed as the argument of the version_label format string.
        binding.textViewVersionActual?.text = getString(R.string.version_label, "3.22.80.0.1")

        // Each touch on the label goes to onTouchEvent, which counts taps toward unlocking the
        // extra pages.
        binding.textViewVersionActual?.setOnTouchListener { _, event ->
            onTouchEvent(event)
        }

        // Steps run in order and share one try block, so an exception in any step skips all later
        // ones and only prints the stack trace. For example, a failing database query leaves the
        // OEM text and the Clover lookup undone.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Operación 1: Obtener fecha (IO)
                val fechaset = withContext(Dispatchers.IO) {
                    Globales.textoUltimaSincronizacion(context)
                }

                // A null timestamp means no sync has been recorded, so the never-synced string is
                // shown instead of a relative time.
                val textoSincronizacion = if (fechaset != null) {
                    getString(R.string.last_synced, Globales.getTimeAgo(context, fechaset))
                } else {
                    getString(R.string.never_synced)
                }

                binding.textViewUltimaSincronizacion?.text = textoSincronizacion


                // Operación 2: Nombre fantasía (Main - rápido)
                binding.textViewNombreFantasia?.text = LocalPOS.getLocalPOS().nombreFantasia

                // Operación 3: Texto acercade (IO)
                val textoAcercaDe = withContext(Dispatchers.IO) {
                    // The non-null assertion throws if getDatabase returns null, and the catch
                    // below absorbs that.
                    POSBerryRoomDatabase.getDatabase(context)!!.puntosventaDao()
                        .textoAcercaDe(LocalPOS.getLocalPOS().idPV)
                }
                binding.textViewSucursalPV?.text = textoAcercaDe


                val serial = LocalPOS.getLocalPOS().serial
                // A null or empty serial clears the OEM line without checking the licence.
                // Otherwise existeSerial decides whether the label says activated or not
                // activated.
                if (serial.isNullOrEmpty()) {
                    binding.textViewOEM?.text = ""
                } else {
                    // The IO check runs only when the view exists, because let skips the block if
                    // the optional view is absent.
                    binding.textViewOEM?.let { textViewOEM ->
                        val estaActiva = withContext(Dispatchers.IO) {
                            existeSerial(context)
                        }
                        textViewOEM.text = if (estaActiva) {
                            "LICENCIA OEM ( ${LocalPOS.getLocalPOS().serial}) ACTIVADA"
                        } else {
                            "LICENCIA OEM ( ${LocalPOS.getLocalPOS().serial}) NO ACTIVADA"
                        }
                    }
                }

                // Operación Clover: MerchantInfo se carga de forma asíncrona
                cargarInfoMerchantClover()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.btnLogsPos?.setOnClickListener {
            checkStoragePermission()
        }
    }

    /**
     * Reads logs directly when permission is already granted, otherwise goes through the request
     * flow, whose result comes back in onRequestPermissionsResult.
     */
    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestStoragePermission()
        } else {
            leerLogs()
        }
    }

    /**
     * Builds the whole file into one string off the main thread, then posts it to the main thread
     * to set tvLogs.
     */
    private fun leerLogs() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val downloadDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                )


                val logFile = File(downloadDir, "logErrorFEPosb.txt")

                val text = buildString {
                      // forEachLine closes the reader after the last line. Each line is appended
                      // with its own line break, so the text keeps the file's line layout.
                      BufferedReader(FileReader(logFile)).forEachLine {
                          append(it).appendLine()
                      } }

                withContext(Dispatchers.Main) {
                    binding.tvLogs?.text = text
                }
            } catch (e: IOException) {
                // A missing file surfaces here as well, since FileNotFoundException is an
                // IOException, and the user sees the read-error toast.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Error al leer los logs", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * If the system says a rationale should be shown, only a toast pointing to Settings appears
     * and no request is made. Otherwise the system permission dialog is requested.
     */
    private fun requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                context,
                "Debe ir a Ajustes y conceder los permisos de almacenamiento",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_REQUEST_CODE
            )
        }
    }




    /**
     * Captured once when the fragment is constructed, and shared by cargarInfoMerchantClover for
     * both the native-device check and the cached merchant fields.
     */
    private val localPOS = LocalPOS.getLocalPOS()

    var count = 0
    var startMillis: Long = 0
    /**
     * The tap window starts at the first tap and does not slide. For example, taps at 0, 500,
     * 1000, 1500 and 2000 ms reach a count of five and unlock the pages. A tap at 3100 ms resets
     * the count to one.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val endMillis = System.currentTimeMillis()
            if (startMillis == 0L || endMillis - startMillis > 3000) {
                startMillis = endMillis
                count = 1
            } else {
                count++
            }
            // The check is for exactly five, so a sixth or later tap inside the same window does
            // not unlock again or show another toast.
            if (count == 5) {
                (activity as? AcercaDeActivity)?.showExtraPages()
                Toast.makeText(context, "Herramientas y registros activados", Toast.LENGTH_SHORT)
                    .show()
            }
            // Returning true for ACTION_DOWN consumes the gesture. Other actions return false.
            return true
        }

        return false
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == STORAGE_REQUEST_CODE) {
            // An empty result array, which can happen when the request is interrupted, is treated
            // as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                leerLogs()
            } else {
                Toast.makeText(
                    context,
                    "Debe ir a Ajustes y conceder los permisos de almacenamiento",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Dropping the binding lets the view tree be collected. Afterwards the binding getter would
     * throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The result is cached in localPOS first, so a later failed lookup can still show the last
     * merchant that was found.
     */
    private fun cargarInfoMerchantClover() {
        lifecycleScope.launch {
            try {
                val esCloverNativo = withContext(Dispatchers.IO) {
                    localPOS.esDispositivoCloverNativo(context)
                }

                if (!esCloverNativo) {
                    Log.d(TAG, "No es dispositivo Clover nativo")
                    return@launch
                }

                Log.d(TAG, "Dispositivo Clover detectado, obteniendo merchant info...")

                val result = withContext(Dispatchers.IO) {
                    var connector: MerchantConnector? = null
                    try {
                        // With no Clover account there is no connector to open, so the block
                        // returns null and the cache decides what is shown.
                        val account = CloverAccount.getAccount(context)
                        if (account == null) {
                            Log.w(TAG, "CloverAccount.getAccount() retornó null")
                            return@withContext null
                        }

                        // The connector is declared outside the try so the finally block can
                        // disconnect it after success, after an exception, or after a null
                        // merchant.
                        connector = MerchantConnector(context, account, null)
                        connector.connect()
                        val merchant = connector.getMerchant()

                        if (merchant != null) {
                            // Null IDs and names are stored as empty strings. An empty cached ID
                            // is what later sends the display to the unidentified text.
                            localPOS.cloverNativeMerchantId = merchant.id ?: ""
                            localPOS.cloverNativeMerchantName = merchant.name ?: ""
                            Log.d(TAG, "Merchant obtenido: ${merchant.name} (${merchant.id})")
                            Pair(merchant.id ?: "", merchant.name ?: "")
                        } else {
                            Log.w(TAG, "getMerchant() retornó null")
                            null
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error MerchantConnector: ${e::class.java.simpleName}: ${e.message}")
                        null
                    } finally {
                        // Errors while disconnecting are ignored so they cannot replace the result
                        // already computed.
                        try {
                            connector?.disconnect()
                        } catch (_: Exception) {}
                    }
                }

                // Verificar que _binding aún existe antes de acceder
                if (_binding == null) return@launch

                // A fresh result takes priority. Next comes the cached ID if it is not empty.
                // Otherwise a fixed message about the pending MERCHANT_R permission is shown.
                if (result != null) {
                    binding.textViewCloverMerchant?.visibility = View.VISIBLE
                    binding.textViewCloverMerchant?.text = "Clover: ${result.second}\nID: ${result.first}"
                } else if (localPOS.cloverNativeMerchantId.isNotEmpty()) {
                    binding.textViewCloverMerchant?.visibility = View.VISIBLE
                    binding.textViewCloverMerchant?.text = "Clover: ${localPOS.cloverNativeMerchantName}\nID: ${localPOS.cloverNativeMerchantId}"
                } else {
                    binding.textViewCloverMerchant?.visibility = View.VISIBLE
                    binding.textViewCloverMerchant?.text = "Clover: Merchant no identificado\n(Permiso MERCHANT_R pendiente)"
                    Log.w(TAG, "No se pudo obtener info del merchant y no hay datos en cache")
                }
            } catch (e: Throwable) {
                // Throwable is caught here, not only Exception, so errors from the Clover
                // connection path cannot escape the coroutine.
                Log.e(TAG, "Error en cargarInfoMerchantClover: ${e::class.java.simpleName}: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "AcercaDe"
    }

}
