package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.notifications.NotificationAdapter
import com.rallenix.posberry.notifications.NotificationItem
import com.rallenix.posberry.notifications.NotificationViewModel
import com.rallenix.posberry.ordenar.Dispositivos
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.ventas.VentaViewModel

class VentasTabletActivity : BaseActivity() {

    // ====================================
    // PROPIEDADES
    // ====================================

    lateinit var tarjetasAdapter: TarjetasListAdapter

    lateinit var ventaViewModel: VentaViewModel

    /**
     * Volatile, so a change made on another thread is seen by the next read.
     */
    @Volatile
    var isCloverPaymentPending = false

    private var notificationBadge: TextView? = null

    private var notificationBellContainer: View? = null

    private var notificationPopup: PopupWindow? = null

    private lateinit var notificationViewModel: NotificationViewModel

    // ====================================
    // FUNCIONES DE NOTIFICACIONES
    // ====================================

    private fun showNotificationDropdown() {
        // A second tap on the bell closes the open dropdown instead of opening another.
        if (notificationPopup?.isShowing == true) {
            notificationPopup?.dismiss()
            return
        }

        // Crear el layout inflater
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.notification_dropdown, null)

        // ✅ Crear PopupWindow con tamaño definido
        val width = resources.getDimensionPixelSize(R.dimen.notification_dropdown_width)
        // A focusable popup takes focus and is dismissed by touches outside it.
        notificationPopup = PopupWindow(
            popupView,
            width,
            RecyclerView.LayoutParams.WRAP_CONTENT,
            true
        )

        // Configurar RecyclerView
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.notificationsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        val markAllReadBtn = popupView.findViewById<View>(R.id.markAllReadButton)

        val clearAllBtn = popupView.findViewById<View>(R.id.clearAllButton)



        // Listeners de botones
        markAllReadBtn.setOnClickListener {
            notificationViewModel.markAllAsRead()
        }

        clearAllBtn.setOnClickListener {
            notificationViewModel.clearAllNotifications()
            notificationPopup?.dismiss()
        }

        // Adapter con callbacks: click, aprobar y rechazar
        val adapter = NotificationAdapter(
            { notification ->
                notificationViewModel.markAsRead(notification.id)
            },
            { notification ->
                approveDevice(notification)
                // Approving or rejecting closes the dropdown, since that notification is removed.
                notificationPopup?.dismiss()
            },
            { notification ->
                rejectDevice(notification)
                notificationPopup?.dismiss()
            }
        )
        recyclerView.adapter = adapter

        // ✅ Observer para actualizar la lista en tiempo real
        notificationViewModel.notifications.observe(this, Observer { notifications ->
            adapter.submitList(notifications)

            // Mostrar la lista o el estado vacío según si hay notificaciones
            if (notifications.isEmpty()) {
                recyclerView.visibility = View.GONE
                val emptyView = popupView.findViewById<View>(R.id.emptyStateView)
                emptyView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                val emptyView = popupView.findViewById<View>(R.id.emptyStateView)
                emptyView.visibility = View.GONE
            }
        })

        // Mostrar el popup
        notificationPopup?.showAsDropDown(notificationBellContainer, 0, 0)
    }

    private fun updateNotificationBadge(count: Int) {
        notificationBadge?.let { badge ->
            if (count > 0) {
                badge.visibility = View.VISIBLE
                // Counts above 99 show "99+", so 150 displays "99+". Zero or negative counts hide
                // the badge.
                badge.text = if (count > 99) "99+" else count.toString()
            } else {
                badge.visibility = View.GONE
            }
        }
    }

    private fun approveDevice(notification: NotificationItem) {
        // ✅ Intent directo a Dispositivos.kt con datos del dispositivo
        val intent = Intent(this, Dispositivos::class.java).apply {
            // A missing MAC address is passed as an empty string rather than null.
            putExtra("macAddress", notification.actionData["macAddress"] as String? ?: "")
            putExtra("autoApprove", true)
        }
        startActivity(intent)

        // Eliminar la notificación después de navegar
        notificationViewModel.removeNotification(notification.id)

        Toast.makeText(
            this,
            "Dispositivo aprobado: ${notification.actionData["deviceName"] as String? ?: "Dispositivo"}",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun rejectDevice(notification: NotificationItem) {
        notificationViewModel.removeNotification(notification.id)

        Toast.makeText(
            this,
            "Solicitud rechazada: ${notification.actionData["deviceName"] as String? ?: "Dispositivo"}",
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {
        /**
         * Companion state is shared by every instance of this activity.
         */
        private var printerStatus = 0
        fun getPrinterStatus(): Int {
            return printerStatus
        }

        fun setPrinterStatus(status: Int) {
            printerStatus = status
        }

        private const val REQUEST_CODE_SITEF = 1003
        private var sitefInvoiceNumber: String? = null

    }
    // ====================================
    // FUNCIONES PRINCIPALES
    // ====================================

    private fun ventaTarjetaMPPoint() {
        Log.d("MP_POINT_SDK", "🚀🚀🚀 ventaTarjetaMPPoint INICIADA 🚀🚀🚀")

        val context = this
        Log.d("MP_POINT_SDK", "Verificando si es dispositivo MP Point...")
        Log.d("MP_POINT_SDK", "Es MP Point: ${Globales.esMercadoPagoPoint(context)}")

        // Clear the other payment flags before starting MP Point so they don't carry over from an
        // earlier attempt.
        ventaViewModel.setMercadoPago(false)
        ventaViewModel.setCloverPayment(false)

        // Promotions and totals are recalculated first, so the maximum-ticket check and the final
        // total use current values.
        actualizarPromocionesYTotales()

        if (ventaViewModel.superaMontoMaximoTicket(context)) {
            Toast.makeText(context, "Supera el monto máximo del ticket.", Toast.LENGTH_LONG).show()
            return
        }

        val totales = ventaViewModel.getTotales()
        // The final total is overwritten with the freshly summed value before charging.
        totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Only an MP Point card that is not yet confirmed counts as pending.
        val pagoMPPoint = ventaViewModel.getTarjetas().any { it.tipo == "mppoint" && !it.confirmado }

        if (pagoMPPoint) {
            // This cannot be -1, because the same predicate matched above. Only the first pending
            // MP Point card is charged.
            val indiceMPPoint = ventaViewModel.getTarjetas().indexOfFirst { it.tipo == "mppoint" && !it.confirmado }
            val tarjetaMPPoint = ventaViewModel.getTarjetas()[indiceMPPoint]

            // Failures while configuring or starting the SDK are shown to the user instead of
            // propagating.
            try {
                val montoTotal = tarjetaMPPoint.totalConCoeficiente
                val cuotas = tarjetaMPPoint.cuotas

                Log.d("MP_POINT_SDK", "Pago MP Point encontrado - Total: $montoTotal, Cuotas: $cuotas")

                // Stop before registering callbacks if the SDK cannot be used on this device.
                if (!MercadoPagoPointSDK.verificarSDKDisponible(this)) {
                    Log.e("MP_POINT_SDK", "SDK de MP Point no disponible")
                    Toast.makeText(context, "SDK de MP Point no disponible", Toast.LENGTH_LONG).show()
                    return
                }

                // Configurar el adaptador y los callbacks del SDK
                MercadoPagoPointSDK.setTarjetasAdapter(tarjetasAdapter)
                MercadoPagoPointSDK.setInterface(object : MercadoPagoPointSDK.MPPointInterface {
                    override fun onPaymentSuccess(result: Bundle) {
                        Log.d("MP_POINT_SDK", "Pago exitoso recibido en VentasTabletActivity")
                    }

                    override fun onPaymentCancelled() {
                        Log.d("MP_POINT_SDK", "Pago cancelado")
                        Toast.makeText(this@VentasTabletActivity, "Pago cancelado", Toast.LENGTH_SHORT).show()
                    }

                    override fun onPaymentError(error: String) {
                        Log.e("MP_POINT_SDK", "Error en el pago: $error")
                        Toast.makeText(this@VentasTabletActivity, error, Toast.LENGTH_LONG).show()
                    }

                    override fun onAbrirActivityCobrarGenerico() {
                        abrirActivityCobrarGenerico()
                    }

                    override fun onPrepararVenta() {
                        val capturaImpresion = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity).getString("print", "")
                        // Imprimir comprobante
                        imprimir(capturaImpresion)
                    }
                    override fun onBarcodeScanned(barcode: String) {
                        // No usado en este flujo
                    }

                    override fun onBarcodeScanError(error: String) {
                        // No usado en este flujo
                    }
                })

                // Procesar el pago
                MercadoPagoPointSDK.procesarPago(this, montoTotal, if (LocalPOS.getLocalPOS().manejarCuotas) cuotas else null)

            } catch (e: Exception) {
                Log.e("MP_POINT_SDK", "Error al procesar pago: ${e.message}", e)
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        } else {
            Log.e("MP_POINT_SDK", "No se encontró tarjeta MP Point no confirmada")
            Toast.makeText(context, "No se encontró pago MP Point pendiente", Toast.LENGTH_SHORT).show()
        }
    }
    fun iniciarPagoConSitef(context: Context, monto: Double) {
        try {
            val pos = LocalPOS.getLocalPOS()
            val intent = Intent("com.fiserv.sitef.action.TRANSACTION").apply {
                setPackage("com.fiserv.sitef")
                putExtra("functionId", "0")
                // Amount is sent in cents as a string. For example, 12.34 becomes "1234", and
                // 12.345 rounds to "1235".
                putExtra("transactionAmount", Math.round(monto * 100).toInt().toString()) // en centavos
                // A zero tip is sent only when no tables are configured. Otherwise the tip extra
                // is left out.
                if(pos.cantidadDeMesas == 0) {
                    putExtra("transactionTip", "0")
                }
                putExtra("merchantTaxId", pos.cuitEmpresa ?: "12345678912345")
                putExtra("isvTaxId", "ISV_TAX_ID_PLACEHOLDER")
                putExtra("isvAppId", "ISV_APP_ID_PLACEHOLDER")
                putExtra("isvAppPakageName", packageName)
                // The invoice number is the launch time in milliseconds. It lives in the
                // companion, so it outlives this activity instance and is overwritten on every
                // launch.
                sitefInvoiceNumber = System.currentTimeMillis().toString()
                putExtra("invoiceNumber", sitefInvoiceNumber)
                putExtra("userInputTimeout", "60")
            }
            Log.d("CLOVER_SITEF", "Iniciando pago SITEF:")
            Log.d("CLOVER_SITEF", "  - merchantTaxId: ${pos.cuitEmpresa ?: "12345678912345"}")
            Log.d("CLOVER_SITEF", "  - transactionAmount: ${Math.round(monto * 100).toInt()}")
            Log.d("CLOVER_SITEF", "  - invoiceNumber (timestamp): $sitefInvoiceNumber")
            (context as Activity).startActivityForResult(intent, REQUEST_CODE_SITEF)
            Log.d("CLOVER_SITEF", "Intent lanzado a SiTef México con monto $monto")
        } catch (e: Exception) {
            Log.e("CLOVER_SITEF", "Error al iniciar venta con SiTef", e)
            Toast.makeText(context, "Error al iniciar pago con SiTef", Toast.LENGTH_LONG).show()
            // Any launch failure clears both pending markers, so a new payment can start.
            isCloverPaymentPending = false
            PaymentMethodManager.clearPendingPayment()
        }
    }

}
