package com.rallenix.posberry.recibos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.ActivityReembolsarBinding
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.UIHandler

class ReembolsarActivity : BaseActivity() {

    companion object {
        const val TAG = "Reembolsar"
        /**
         * These request codes must stay distinct so each returned activity result can be told
         * apart.
         */
        const val getCantidadActivityRequestCode = 1
        private const val REQUEST_CODE_SUPERVISOR_SCANNER = 1001
        private const val REQUEST_CODE_NFC_SUPERVISOR = 1002
        const val REQUEST_CODE_SITEF_REFUND = 2002
        private const val REQUEST_CODE_CASHLESS_REFUND = 2003
    }

    private var binding: ActivityReembolsarBinding? = null
    private var adapter: ReembolsarListAdapter? = null
    lateinit var reembolsarViewModel: ReembolsarViewModel
    private var productosViewModel: ProductosViewModel? = null
    private var ventasDao: VentasDao? = null
    private var clientesViewModel: ClientesViewModel? = null
    lateinit var movcajaDao: MovcajaDao
    lateinit var ventaViewModel: VentaViewModel
    var idVenta = ""

    // UIHandler para Jalvelia
    val uiHandler: UIHandler = object : UIHandler() {
    }

    // Detector de Jalvelia
    private var detector: Detector? = null

    var totalReembolso = 0.0

    // BroadcastReceiver para permisos USB
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only broadcasts carrying this exact action are handled. It must match the action
            // used when USB permission was requested.
            if ("com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY" == intent.action) {
                synchronized(this) {
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    // A missing permission extra defaults to false, so it is treated as a denial.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            //call method to set up device communication
                            runOnUiThread {
                                printReceiptGenerica1()
                            }
                        } else runOnUiThread {
                            Toast.makeText(
                                this@ReembolsarActivity,
                                getString(R.string.no_se_encuentra_usb),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    } else {
                        runOnUiThread {
                            Toast.makeText(
                                this@ReembolsarActivity,
                                getString(R.string.no_dio_permisos_para_imprimir),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the refund total from scratch on every call, so repeated calls never accumulate.
     * Only checked items count; with none checked, or an empty list, the total is 0 and both
     * refund buttons are disabled.
     */
    fun setearTotalReembolso() {
        // Calcular total basado en cantidades a reembolsar
        totalReembolso = 0.0
        android.util.Log.d("REEMBOLSO_TOTAL", "setearTotalReembolso() - Items: ${reembolsarViewModel.reembolsarItems.size}")

        var algunoMarcado = false

        reembolsarViewModel.reembolsarItems.forEach { item ->
            android.util.Log.d("REEMBOLSO_TOTAL", "  Item: ${item.sNombre}, checked=${item.checked}, total=${item.total}, cantidad=${item.cantidad}, reembolsarCantidad=${item.reembolsarCantidad}")
            if (item.checked) {
                // Prorates the line total by the units being refunded. For example, a total of 300
                // over 3 units with 2 to refund adds 200.
                val subtotal = (item.total / item.cantidad) * item.reembolsarCantidad
                totalReembolso += subtotal
                android.util.Log.d("REEMBOLSO_TOTAL", "    -> Sumando: $subtotal, totalReembolso ahora: $totalReembolso")
                algunoMarcado = true
            }
        }

        android.util.Log.d("REEMBOLSO_TOTAL", "Total calculado: $totalReembolso, formateado: ${Globales.formatearDecimales(totalReembolso)}")

        // The safe calls below skip the display when the view is absent. totalReembolso still
        // holds the computed value.
        val textViewTotal = findViewById<TextView>(R.id.textViewTotalReembolso)
        android.util.Log.d("REEMBOLSO_TOTAL", "TextView encontrado? ${textViewTotal != null}, texto actual: ${textViewTotal?.text}")

        textViewTotal?.text = Globales.formatearDecimales(totalReembolso)

        android.util.Log.d("REEMBOLSO_TOTAL", "TextView después de asignar: ${textViewTotal?.text}")

        // Habilitar/deshabilitar botón de reembolso
        findViewById<ButtonSound>(R.id.buttonReembolsar)?.isEnabled = algunoMarcado

        // Habilitar/deshabilitar botón de devolución de venta
        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.isEnabled = algunoMarcado
    }


    /**
     * Queries the sale's cash movements on each call. True if any movement's scondpago exactly
     * equals one of the two Clover labels; a sale with no movements gives false.
     */
    fun esClover(): Boolean {
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)

        // Log para debug
        android.util.Log.d("ReembolsarActivity", "esClover() - Verificando movimientos de venta: $idVenta")
        movimientos.forEach { movimiento ->
            android.util.Log.d("ReembolsarActivity", "Movimiento: ${movimiento.scondpago}, Ref: ${movimiento.srefpago}")
        }

        // Verificar si existe un movimiento de pago con Clover
        val resultado = movimientos.any { movimiento ->
            movimiento.scondpago == "CLOVER PAYMENT" ||
                    movimiento.scondpago == "CLOVER"
        }

        android.util.Log.d("ReembolsarActivity", "esClover() resultado: $resultado")
        return resultado
    }

    /**
     * True only if some movement of this sale has the exact label "MERCADO PAGO".
     */
    fun esMP(): Boolean {
        // Verificar si existe un movimiento de pago con Mercado Pago
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)
        return movimientos.any { movimiento ->
            movimiento.scondpago == "MERCADO PAGO"
        }
    }

    /**
     * Either "CASHLESS" or "WALLET NFC" counts as a cashless payment. Matching is exact and
     * case-sensitive.
     */
    fun esCashless(): Boolean {
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)

        // Log para debug
        android.util.Log.d("ReembolsarActivity", "esCashless() - Verificando movimientos de venta: $idVenta")
        movimientos.forEach { movimiento ->
            android.util.Log.d("ReembolsarActivity", "Movimiento: ${movimiento.scondpago}, Ref: ${movimiento.srefpago}")
        }

        // Verificar si existe un movimiento de pago con CASHLESS
        val resultado = movimientos.any { movimiento ->
            movimiento.scondpago == "CASHLESS" ||
                    movimiento.scondpago == "WALLET NFC"
        }

        android.util.Log.d("ReembolsarActivity", "esCashless() resultado: $resultado")
        return resultado
    }

    /**
     * True only if some movement of this sale has the exact label "QR FISERV".
     */
    fun esFiservQR(): Boolean {
        val movimientos = movcajaDao.traerMovcajaDeVenta(idVenta)
        return movimientos.any { movimiento ->
            movimiento.scondpago == "QR FISERV"
        }
    }

}
