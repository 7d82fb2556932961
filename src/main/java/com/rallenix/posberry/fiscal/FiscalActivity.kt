/*
 * Runs X or Z fiscal closing reports on the printer configured for this device. The X and Z
 * buttons open a confirmation dialog. On acceptance, the printer id stored under the "printer"
 * preference is looked up in LocalPOS, and the printer's type picks one of four routines. Each
 * routine does its network or Bluetooth work on an IO coroutine tied to the activity's lifecycle.
 * Most routines report failures back on the UI thread as toasts. The Ellix, Hasar and POSBerry
 * routines write shared static or LocalPOS fields before their calls, and those values stay set
 * afterwards.
 */
package com.rallenix.posberry.fiscal

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.databinding.ActivityFiscalBinding
import com.rallenix.posberry.ellix40f.Ellix40F
import com.rallenix.posberry.endpoints.Conexion
import com.rallenix.posberry.hasar.ImpresoraFiscal
import com.melmerex.android.pa.TfhkaAndroid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FiscalActivity : BaseActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFiscalBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.btnCierreX.setOnClickListener {
            dialogoCierre("X")
        }

        binding!!.btnCierreZ.setOnClickListener {
            dialogoCierre("Z")
        }

        binding!!.btnReimprimirCierreZ.setOnClickListener {
        }

        setupToolbar(binding!!.topAppBar)
    }

    /**
     * Assigned at the start of onCreate, before any listener can read it.
     */
    private lateinit var binding: ActivityFiscalBinding

    /**
     * sLetra is "X" or "Z", as passed by the two buttons, and is shown in the prompt and forwarded
     * unchanged to the chosen routine.
     */
    fun dialogoCierre(sLetra: String) {
        Globales.showDialog(this,"¿Realizar Cierre $sLetra?",getString(R.string.app_name)) { accepted ->
            if (accepted) {
                val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                // If no configured printer matches the stored id, the dialog closes without any
                // action or message.
                val impresoraConfig: ImpresoraConfig? = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPreferences.getString("printer","")}
                if (impresoraConfig != null) {
                    // A printer type outside these four strings also falls through silently.
                    when (impresoraConfig.sTipo) {
                        "fiscal" -> cierreImpresoraFiscal(sLetra, impresoraConfig.sBluetooth)
                        "hasar2dagen" -> cierreImpresoraFiscalHasar(sLetra, impresoraConfig.sWIFI)
                        "ellix40f" -> cierreImpresoraFiscalEllix(
                            sLetra,
                            impresoraConfig.sWIFI,
                            impresoraConfig.sClave
                        )
                        "posberry" -> cierreImpresoraPOSBerry(sLetra, impresoraConfig.sWIFI)
                    }
                }
            }
        }
    }

    fun cierreImpresoraPOSBerry(sLetra: String, sWIFI: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            LocalPOS.getLocalPOS().apiURL = sWIFI
            // These are substring checks, so parts already present anywhere in the address are not
            // added again.
            if (!LocalPOS.getLocalPOS().apiURL.contains("http://"))
                LocalPOS.getLocalPOS().apiURL = "http://" + LocalPOS.getLocalPOS().apiURL
            if (!LocalPOS.getLocalPOS().apiURL.contains(":8000"))
                LocalPOS.getLocalPOS().apiURL = LocalPOS.getLocalPOS().apiURL + ":8000"
            if (LocalPOS.getLocalPOS().apiURL.last() != '/')
                LocalPOS.getLocalPOS().apiURL = LocalPOS.getLocalPOS().apiURL + "/"

            val conexion = Conexion()
            // The server receives the letter in lower case, "x" or "z"; only a failed reply
            // produces a toast.
            val cierre = conexion.cierre(sLetra.lowercase())
            if (!cierre.ok)
                runOnUiThread {
                    Toast.makeText(this@FiscalActivity,cierre.mensaje,Toast.LENGTH_LONG).show()
                }
        }

    }

    fun cierreImpresoraFiscalEllix(sLetra: String, sWIFI: String,sClave: String) {
        // The driver's address and key are set on the main thread before the coroutine starts, so
        // the new instance sees them.
        Ellix40F.IP = sWIFI
        Ellix40F.CLAVE = sClave
        lifecycleScope.launch(Dispatchers.IO) {
            val fiscal = Ellix40F()

            try {
                val cierre = fiscal.informeDiarioDeCierre(sLetra)
                // An empty or "{}" reply is treated as a connection failure and handled by the
                // catch below.
                if (cierre == "{}" || cierre.isEmpty())
                    throw Exception ("Error de conexión con la impresora.")

                // A non-empty string from revisarErrores counts as a printer error and is logged
                // and shown.
                val sError = fiscal.revisarErrores(cierre)
                if (sError.isNotEmpty()) {
                    Log.e("IFELLIX40F", sError)
                    runOnUiThread {
                        Toast.makeText(this@FiscalActivity,sError,Toast.LENGTH_LONG).show()
                    }
                }

            } catch (e: Exception) {
                // Exceptions from the driver and the connection check above end here and are shown
                // as a toast.
                Log.e("IFELLIX40F", e.message ?: "")
                runOnUiThread {
                    Toast.makeText(this@FiscalActivity,e.message ?: "",Toast.LENGTH_LONG).show()
                }
            }

        }
    }

    fun cierreImpresoraFiscalHasar(sLetra: String, sWIFI: String) {
        ImpresoraFiscal.IP = sWIFI
        // Only "X" and "Z" start a closing. No reply (printer unreachable) shows no message.
        if (sLetra == "X")
            lifecycleScope.launch(Dispatchers.IO) {
                val cierre = ImpresoraFiscal.cierreX()
                if (cierre.estaAsignado) {
                    // The status values are joined into one string and searched for
                    // "ErrorEjecucion"; any other status passes without a message.
                    if (cierre.estadoFiscal.joinToString().contains("ErrorEjecucion"))
                        runOnUiThread {
                            Toast.makeText(
                                this@FiscalActivity,
                                "Error de Cierre X",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }
            }
        if (sLetra == "Z")
            lifecycleScope.launch(Dispatchers.IO) {
                val cierre = ImpresoraFiscal.cierreZ()
                if (cierre.estaAsignado) {
                    if (cierre.estadoFiscal.joinToString().contains("ErrorEjecucion"))
                        runOnUiThread {
                            Toast.makeText(
                                this@FiscalActivity,
                                "Error de Cierre Z",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }
            }
    }

    /**
     * Sends the closing command over Bluetooth; no reply is read and no message is shown, whatever
     * the outcome.
     */
    fun cierreImpresoraFiscal(sLetra: String, sBluetooth: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val tfhkaAndroid = TfhkaAndroid()
            // The printer is opened only for a non-empty Bluetooth address.
            if (!sBluetooth.equals(""))
                tfhkaAndroid.OpenBTPrinter(sBluetooth)
            if (sLetra == "X")
                tfhkaAndroid.SendCmd("I0X")
            if (sLetra == "Z")
                tfhkaAndroid.SendCmd("I0Z")
            // Closing uses the same check as opening, so a connection is closed only when one was
            // opened.
            if (!sBluetooth.equals(""))
                tfhkaAndroid.CloseBTPrinter()
        }
    }

}
