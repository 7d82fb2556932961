package com.rallenix.posberry.recibos

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReembolsarActivity : BaseActivity() {

    companion object {
        private const val TAG = "Reembolsar"

        /**
         * Request codes must stay distinct from each other, because onActivityResult picks the
         * branch by request code alone.
         */
        private const val REQUEST_VALIDAR = 1
        private const val REQUEST_BARCODE = 1001 // Request code para escaneo de código de barras
        private const val REQUEST_NFC = 1002 // Request code para lectura de NFC
        private const val REQUEST_SITEF_REFUND = 2002 // Request code para SITEF refund
        private const val REQUEST_NFC_WALLET_REFUND = 2003 // Request code para NFC Wallet refund
    }

    private lateinit var adapter: ReembolsarListAdapter
    lateinit var reembolsarViewModel: ReembolsarViewModel
    lateinit var ventaViewModel: VentaViewModel
    lateinit var movcajaDao: MovcajaDao
    var idVenta = ""

    /**
     * Suppresses the warnings for the deprecated onActivityResult and for Bundle.get in the extras
     * dumps.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_VALIDAR -> {
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK reply for this request must carry data, otherwise this throws.
                    val idProd = data!!.getStringExtra("id")
                    val newCant = data.getDoubleExtra("quantity", 0.0)
                    // If no item has the returned id, nothing is changed, but the list and total
                    // are still refreshed below.
                    val item = reembolsarViewModel.reembolsarItems.firstOrNull { it.id == idProd }
                    item?.let {
                        it.reembolsarCantidad = newCant
                        it.isChecked = true
                    }
                }
                // Runs on cancel as well, so the list and total are redrawn either way.
                adapter.notifyDataSetChanged()
                setearTotalReembolso()
            }

            REQUEST_BARCODE -> {
                if (resultCode == RESULT_OK) {
                    val codigoEscaneado = data?.getStringExtra("BARCODE")

                    if (codigoEscaneado != null) {
                        Log.d(TAG, "Código escaneado con cámara: $codigoEscaneado")
                        // The buttons are left as they are here; only the no-code and cancel paths
                        // re-enable them.
                        validarCodigoYReembolsar(codigoEscaneado)
                    } else {
                        Log.w(TAG, "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // Habilitar ambos botones
                        findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                    }
                } else {
                    Log.d(TAG, "Escaneo cancelado")
                    // Habilitar ambos botones
                    findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                    findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                }
            }

            REQUEST_NFC -> {
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")

                    if (nfcUid != null) {
                        Log.d(TAG, "UID NFC leído: $nfcUid")
                        validarCodigoYReembolsar(nfcUid)
                    } else {
                        Log.w(TAG, "No se recibió UID de NFC")
                        Toast.makeText(this, getString(R.string.error_leyendo_tarjeta), Toast.LENGTH_SHORT).show()
                        // Habilitar ambos botones
                        findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                    }
                } else {
                    Log.d(TAG, "Lectura NFC cancelada")
                    // Habilitar ambos botones
                    findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = true
                    findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = true
                }
            }

            REQUEST_SITEF_REFUND -> {
                try {
                    Log.d("SITEF", "-------- INICIO SITEF REFUND RESPONSE --------")
                    Log.d("SITEF", "resultCode: $resultCode (OK=$RESULT_OK, CANCELED=$RESULT_CANCELED)")
                    Log.d("SITEF", "data: ${data != null}")

                    if (resultCode == RESULT_OK && data != null) {
                        val extras = data.extras
                        val responseCode = extras?.getString("responseCode") ?: ""

                        if (extras != null) {
                            Log.d("SITEF", "All extras received:")
                            for (key in extras.keySet()) {
                                // Logs every extra returned by the refund response, whatever its
                                // keys.
                                Log.d("SITEF", "  $key: ${extras.get(key)}")
                            }
                        }

                        Log.d("SITEF", "Response code: $responseCode")

                        // Only the exact string "0" counts as success. A missing responseCode
                        // becomes "" and goes to the error branch with the "message" extra.
                        if (responseCode == "0") {
                            Log.d("SITEF", "Reembolso exitoso con SITEF")

                            // The sale is prepared on the IO dispatcher with null as the last
                            // argument. The activity is not finished here, unlike in the failure
                            // branches. Exceptions thrown inside this coroutine, including a null
                            // venta, are not caught by the surrounding try.
                            lifecycleScope.launch(Dispatchers.IO) {
                                ventaViewModel.prepararVenta("CDO", this@ReembolsarActivity, true, true,
                                    reembolsarViewModel.venta!!.idpv,
                                    reembolsarViewModel.venta!!.idnumdoc,
                                    reembolsarViewModel.venta!!.idtipodoc,
                                    null)
                            }
                        } else {
                            val message = extras?.getString("message") ?: "Error desconocido"
                            Log.e("SITEF", "Error en reembolso: $message")

                            // onActivityResult already runs on the main thread, so this block runs
                            // immediately.
                            runOnUiThread {
                                Globales.dismissAnimacion()
                                Globales.showAlertDialog(this, "Error en reembolso: $message")
                                finish()
                            }
                        }
                    } else {
                        Log.d("SITEF", "Reembolso cancelado o falló")
                        if (data != null && data.extras != null) {
                            val extras = data.extras!!
                            Log.d("SITEF", "Extras en caso de fallo:")
                            for (key in extras.keySet()) {
                                Log.d("SITEF", "  $key: ${extras.get(key)}")
                            }
                        }

                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this, "Reembolso cancelado", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                    Log.d("SITEF", "-------- FIN SITEF REFUND RESPONSE --------")
                } catch (ex: Exception) {
                    Log.e("SITEF", "Excepción en onActivityResult para reembolso", ex)
                    runOnUiThread {
                        Globales.dismissAnimacion()
                        Globales.showAlertDialog(this, "Error inesperado: ${ex.message}")
                        finish()
                    }
                }
            }

            REQUEST_NFC_WALLET_REFUND -> {
                Log.d(TAG, "-------- NFC WALLET REFUND RESPONSE --------")
                Log.d(TAG, "resultCode: $resultCode")
                if (resultCode == RESULT_OK && data != null) {
                    // Missing balances read as 0.0, so a logged 0.0 may mean the extra was absent.
                    val saldoAnterior = data.getDoubleExtra("SALDO_ANTERIOR", 0.0)
                    val saldoNuevo = data.getDoubleExtra("SALDO_NUEVO", 0.0)
                    val tagUid = data.getStringExtra("TAG_UID") ?: ""

                    Log.d(TAG, "Reembolso NFC Wallet exitoso")
                    Log.d(TAG, "  Saldo anterior: $saldoAnterior")
                    Log.d(TAG, "  Saldo nuevo: $saldoNuevo")
                    Log.d(TAG, "  Tag UID: $tagUid")

                    // Obtener los movimientos de caja asociados a la venta
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The cash movements for idVenta are passed on only after a successful
                        // wallet refund. The SITEF path and the override path pass null.
                        val movcajas = movcajaDao.traerMovcajaDeVenta(idVenta)

                        ventaViewModel.prepararVenta("CDO", this@ReembolsarActivity, true, true,
                            reembolsarViewModel.venta!!.idpv,
                            reembolsarViewModel.venta!!.idnumdoc,
                            reembolsarViewModel.venta!!.idtipodoc,
                            movcajas)
                    }
                } else {
                    // Also reached when the result is OK but data is null. The message then falls
                    // back to "Reembolso cancelado".
                    val errorMsg = data?.getStringExtra("ERROR_MESSAGE") ?: "Reembolso cancelado"
                    Log.d(TAG, "Reembolso NFC Wallet cancelado/fallido: $errorMsg")

                    runOnUiThread {
                        Globales.dismissAnimacion()
                        // The wallet refund failed, but the user may still issue the credit note.
                        // In that case no cash movements are attached.
                        Globales.showDialog(this, "El reembolso en la tarjeta NFC no se completó.\n\nRazón: $errorMsg\n\n¿Desea generar la Nota de Crédito de todas formas?", "Reembolso NFC Wallet") { generar: Boolean ->
                            // Si el usuario acepta, se genera la nota de crédito igualmente
                            if (generar) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    ventaViewModel.prepararVenta("CDO", this@ReembolsarActivity, true, true,
                                        reembolsarViewModel.venta!!.idpv,
                                        reembolsarViewModel.venta!!.idnumdoc,
                                        reembolsarViewModel.venta!!.idtipodoc,
                                        null)
                                }
                            } else {
                                // Declining closes the screen without preparing the sale.
                                finish()
                            }
                        }
                    }
                }
                Log.d(TAG, "-------- FIN NFC WALLET REFUND RESPONSE --------")
            }
        }
    }

}
