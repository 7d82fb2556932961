package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.util.Log
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.POSBerryApplication
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.databinding.ActivityCobrarGenericoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Actividad de cobro adaptada para tablet.
 */
class CobrarGenericoActivity : BaseActivity() {

    // DATA BINDING
    private lateinit var binding: ActivityCobrarGenericoBinding

    // DATABASE
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel
    private lateinit var tiposcondpago: List<Tiposcondpago>
    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>
    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    // VARIABLES
    private var medio: String = ""
    private var inicializado: Boolean = false
    private lateinit var mediosAdapter: MediosDePagoListAdapter

    private fun traerCuotasxcondpago(posicion: Int) {
        // Trae todas las cuotasxcondpago que seran distintas segun el scondpago
        val listado: MutableList<String> = ArrayList()
        val aux: MutableList<Cuotasxcondpago> = ArrayList()
        for (cuota: Cuotasxcondpago in cuotasxcondpago) {
            if (cuota.scondpago == tiposcondpago[binding.spinnerTarjeta.selectedItemPosition].scondpago) {
                aux.add(cuota)
            }
        }
        for (cuota: Cuotasxcondpago in aux) {
            listado.add(cuota.icuota.toString())
        }
        // With no matching rows the spinner still offers a single "1" option, so it is never
        // empty.
        if (aux.isEmpty()) {
            listado.add("1")
        }
        // The list is sorted as text, so "10" comes before "2"; posicion indexes this sorted list,
        // not the order from the database.
        listado.sort()
        val spinnerArrayAdapter2: ArrayAdapter<String> =
            ArrayAdapter(this, R.layout.spinner_tarjetas, listado)
        binding.spinnerCuotas.adapter = spinnerArrayAdapter2
        binding.spinnerCuotas.setSelection(posicion)
    }

    private fun traerTiposcondpago(medio: String) {
        // Debug para detección de dispositivo
        val esLocalPOS = Globales.esMercadoPagoPoint(this)
        val esApplication = POSBerryApplication.isMPPointDevice()
        val esSDK = POSBerryApplication.isMPSDKInitialized()
        val esClover = Globales.esClover(this)
        
        android.util.Log.d("CobrarGenerico", "===============================================")
        android.util.Log.d("CobrarGenerico", "=== DETECCIÓN DE DISPOSITIVO EN traerTiposcondpago ===")
        android.util.Log.d("CobrarGenerico", "Globales.esMercadoPagoPoint: $esLocalPOS")
        android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPPointDevice: $esApplication")
        android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPSDKInitialized: $esSDK")
        android.util.Log.d("CobrarGenerico", "Globales.esClover: $esClover")
        android.util.Log.d("CobrarGenerico", "Dispositivo detectado como MP Point: ${esLocalPOS || esApplication || esSDK}")
        android.util.Log.d("CobrarGenerico", "===============================================")
        
        // Both lateinit lists are first assigned inside this coroutine; reading them through
        // traerCuotasxcondpago before it runs throws UninitializedPropertyAccessException.
        lifecycleScope.launch(Dispatchers.IO) {
            cuotasxcondpago = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            tiposcondpago = tiposcondpagoViewModel.traerTodosLosTiposcondpago()

            val condpago: MutableList<String> = ArrayList()
            // Two passes put itipo 1 and 2 first, keeping database order within each group, so the
            // spinner order differs from tiposcondpago order.
            for (tipo: Tiposcondpago in tiposcondpago) {
                if (tipo.itipo == 1 || tipo.itipo == 2) {
                    condpago.add(tipo.sdescripcion)
                }
            }
            for (tipo: Tiposcondpago in tiposcondpago) {
                if (tipo.itipo != 1 && tipo.itipo != 2) {
                    condpago.add(tipo.sdescripcion)
                }
            }

            Log.d("TIPOS", condpago.toString())

            // Adapters are set on the UI thread while the rest of the list building continues on
            // IO.
            runOnUiThread {
                val spinnerArrayAdapter: ArrayAdapter<String> =
                    ArrayAdapter(this@CobrarGenericoActivity, R.layout.spinner_tarjetas, condpago)
                binding.spinnerTarjeta.adapter = spinnerArrayAdapter
                // Position 0 is the first itipo 1 or 2 entry when one exists.
                binding.spinnerTarjeta.setSelection(0)
            }

            val medios: MutableList<String> = ArrayList()
            // Cash is always offered, always first.
            medios.add(getString(R.string.pagar_efectivo))
            
            // Mostrar "Tarjeta/QR" para todos los dispositivos soportados
            val esAlgunDispositivoSoportado = Globales.esMercadoPagoPoint(this@CobrarGenericoActivity) ||
                    POSBerryApplication.isMPPointDevice() || POSBerryApplication.isMPSDKInitialized()
            val esDispositivoClover = Globales.esClover(this@CobrarGenericoActivity)
            
            android.util.Log.d("CobrarGenerico", "=== SELECCIÓN DE TEXTO TARJETA ===")
            android.util.Log.d("CobrarGenerico", "Globales.esMercadoPagoPoint: ${Globales.esMercadoPagoPoint(this@CobrarGenericoActivity)}")
            android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPPointDevice: ${POSBerryApplication.isMPPointDevice()}")
            android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPSDKInitialized: ${POSBerryApplication.isMPSDKInitialized()}")
            android.util.Log.d("CobrarGenerico", "Es MP Point (combinado): $esAlgunDispositivoSoportado")
            android.util.Log.d("CobrarGenerico", "Es Clover: $esDispositivoClover")
            android.util.Log.d("CobrarGenerico", "condpago no vacío: ${condpago.isNotEmpty()}")
            
            // MP Point is checked before Clover and both show the same label; the plain card
            // option appears only when neither matches and condpago has entries.
            if (esAlgunDispositivoSoportado) {
                android.util.Log.d("CobrarGenerico", "✅ Agregando 'Tarjeta/QR' para MP Point")
                medios.add(getString(R.string.pay_credit_qr))
            } else if (esDispositivoClover) {
                android.util.Log.d("CobrarGenerico", "✅ Agregando 'Tarjeta/QR' para Clover")
                medios.add(getString(R.string.pay_credit_qr))
            } else if (condpago.isNotEmpty()) {
                android.util.Log.d("CobrarGenerico", "✅ Agregando 'Tarjeta' para otros dispositivos")
                medios.add(getString(R.string.pagar_tarjeta))
            }
            
            // Agregar MP QR dinámico (completamente independiente de MercadoPago Point)
            val isMPPointDevice = POSBerryApplication.isMPPointDevice()
            val mpClientId = LocalPOS.getLocalPOS().mpClient_id
            val mpClientSecret = LocalPOS.getLocalPOS().mpClient_secret
            val mpAccessToken = LocalPOS.getLocalPOS().mpAccess_token
            
            // MP QR debe estar disponible si tiene credenciales válidas (independiente de MP Point)
            val tieneCredencialesValidas = (!mpClientId.isNullOrBlank() && !mpClientSecret.isNullOrBlank()) || 
                                          (!mpAccessToken.isNullOrBlank())
            
            // No agregar MP QR en dispositivos Clover
            val esClover = Globales.esClover(this@CobrarGenericoActivity)
            
            android.util.Log.d("CobrarGenerico", "=== VERIFICACIÓN MP QR DETALLADA ===")
            android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPPointDevice: $isMPPointDevice")
            android.util.Log.d("CobrarGenerico", "mpClient_id: '$mpClientId' (length: ${mpClientId?.length ?: 0})")
            // The secret and token are logged by length only.
            android.util.Log.d("CobrarGenerico", "mpClient_secret: '***' (length: ${mpClientSecret?.length ?: 0})")
            android.util.Log.d("CobrarGenerico", "mpAccess_token: '***' (length: ${mpAccessToken?.length ?: 0})")
            android.util.Log.d("CobrarGenerico", "Tiene credenciales MP válidas: $tieneCredencialesValidas")
            android.util.Log.d("CobrarGenerico", "Es Clover: $esClover")
            android.util.Log.d("CobrarGenerico", "Condición para mostrar MP QR: ${tieneCredencialesValidas && !esClover}")
            
            // Clover never gets MP QR, even with credentials.
            if (tieneCredencialesValidas && !esClover) {
                medios.add(getString(R.string.pagar_mp_qr))
                android.util.Log.d("CobrarGenerico", "✅ Agregado MP QR a medios de pago (tiene credenciales válidas)")
            } else {
                android.util.Log.d("CobrarGenerico", "❌ NO se agregó MP QR (sin credenciales válidas o es Clover)")
            }
            
            // Agregar MercadoPago Point solo si hay una app que atienda el pago
            // Y NO es Clover
            val intent = Intent().apply { action = "com.mercadopago.PAYMENT_ACTION" }
            // The Point option depends on an installed activity that resolves this action with
            // CATEGORY_DEFAULT, not on the device checks above.
            val activities: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (activities.isNotEmpty() && !Globales.esClover(this@CobrarGenericoActivity)) {
                medios.add(getString(R.string.pagar_mp_point))
            }

            // A null or empty code hides the QR Bind option.
            val qrBindNumber = LocalPOS.getLocalPOS().sqrbindcodigocaja

            if (!qrBindNumber.isNullOrEmpty()) {
                medios.add(getString(R.string.pagar_qr_bind))
            }

            // Only presence matters: one active row with itipo 4 or 5 is enough, and find stops at
            // the first.
            val chequePago = tiposcondpago.find { pago -> pago.itipo == 4 && pago.bactivo == "T" }
            val transferenciaPago = tiposcondpago.find { pago -> pago.itipo == 5 && pago.bactivo == "T" }

            if (chequePago != null) {
                medios.add(getString(R.string.pagar_cheque))
            }

            if (transferenciaPago != null) {
                medios.add(getString(R.string.pagar_transferencia))
            }

            // aux keeps the same order as medios, so list and spinner positions match.
            val aux: MutableList<MediosDePago> = ArrayList()

            for (medioItem: String in medios) {
                aux.add(MediosDePago(medioItem))
            }

            // The parameter shadows the field, hence the explicit qualifier.
            this@CobrarGenericoActivity.medio = medio

            runOnUiThread {
                val spinnerArrayAdapter3: ArrayAdapter<String> =
                    ArrayAdapter(this@CobrarGenericoActivity, R.layout.spinner_tarjetas, medios)
                binding.spinnerMedioDePago.adapter = spinnerArrayAdapter3
                // indexOf gives -1 when medio is not among the offered options.
                binding.spinnerMedioDePago.setSelection(medios.indexOf(medio))
                // Set only after the adapter and selection are in place, in the same UI block.
                inicializado = true

                actualizarLeyenda()
                // mediosAdapter is first assigned here; it is unset until this block runs.
                mediosAdapter = MediosDePagoListAdapter(this@CobrarGenericoActivity)
                val rvMediosDePago = binding.rvMediosDePago
                // The binding exposes this view as nullable, so layouts without it skip the list.
                rvMediosDePago?.adapter = mediosAdapter
                rvMediosDePago?.layoutManager = LinearLayoutManager(this@CobrarGenericoActivity)

                mediosAdapter.setMedios(aux)
                mediosAdapter.setMedioSelectedListener(
                    CobrarGenericoMedioSelectedListener(
                        this@CobrarGenericoActivity
                    )
                )
            }
        }
    }

}
