/*
 * Shows six status cards, one for each web screen served on port 8000 of this device, each with a
 * title, an active or inactive state and its URL. On view creation the fragment finds the device's
 * first non-loopback IPv4 address and builds a base URL from it. For each card it passes the
 * card's views, a path under that base and an on/off flag read from LocalPOS.getLocalPOS() to
 * setupStatusCard. setupStatusCard reads appContext, so onViewCreated must assign it before the
 * first card is set up.
 */
package com.rallenix.posberry.acercade

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

class StatusScreensFragment : Fragment() {

    /**
     * Assigned from requireContext() in onViewCreated and used by setupStatusCard for color
     * lookups; reading it before that assignment makes lateinit throw.
     */
    private lateinit var appContext: Context

    private val localPOS = LocalPOS.getLocalPOS()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_status_screens, container, false)
    }

    /**
     * Walks every network interface and each of its addresses in the order the system lists them,
     * and returns the first IPv4 address that is not loopback, so IPv6 addresses are skipped.
     * Returns null if nothing matches, or if listing throws, in which case the stack trace is
     * printed.
     */
    fun getLocalIpAddress(): String? {
        try {
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (inetAddress in Collections.list(networkInterface.inetAddresses)) {
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext = requireContext()

        // Null when no address is found; the string template below then writes the text null as
        // the host.
        val directorIp = getLocalIpAddress()

        val baseUrl = "http://$directorIp:8000/"

        // Obtener y configurar las CardViews
        val productsCard = view.findViewById<CardView>(R.id.cardProducts)
        val productsTitle = view.findViewById<TextView>(R.id.tvProductsTitle)
        val productsStatus = view.findViewById<TextView>(R.id.tvProductsStatus)
        val productsUrl = view.findViewById<TextView>(R.id.tvProductsUrl)
        // Passing true marks the products screen as active whatever the settings are.
        setupStatusCard(productsCard, productsTitle, productsStatus, productsUrl, "Productos", baseUrl, true)

        // Verificador de Precios
        val priceCheckerCard = view.findViewById<CardView>(R.id.cardPriceChecker)
        val priceCheckerTitle = view.findViewById<TextView>(R.id.tvPriceCheckerTitle)
        val priceCheckerStatus = view.findViewById<TextView>(R.id.tvPriceCheckerStatus)
        val priceCheckerUrl = view.findViewById<TextView>(R.id.tvPriceCheckerUrl)
        setupStatusCard(priceCheckerCard, priceCheckerTitle, priceCheckerStatus, priceCheckerUrl, "Verificador de Precios", "${baseUrl}vp/", LocalPOS.getLocalPOS().usarVerificadorDePrecios)

        // Pantalla en Cocina
        val kitchenDisplayCard = view.findViewById<CardView>(R.id.cardKitchenDisplay)
        val kitchenDisplayTitle = view.findViewById<TextView>(R.id.tvKitchenDisplayTitle)
        val kitchenDisplayStatus = view.findViewById<TextView>(R.id.tvKitchenDisplayStatus)
        val kitchenDisplayUrl = view.findViewById<TextView>(R.id.tvKitchenDisplayUrl)
        // Active only when at least one table is configured: a count of 0 shows it inactive, and 1
        // or more shows it active.
        setupStatusCard(kitchenDisplayCard, kitchenDisplayTitle, kitchenDisplayStatus, kitchenDisplayUrl, "Pantalla en Cocina", "${baseUrl}kvs/", LocalPOS.getLocalPOS().cantidadDeMesas > 0)

        // Pantalla al Cliente
        val customerDisplayCard = view.findViewById<CardView>(R.id.cardCustomerDisplay)
        val customerDisplayTitle = view.findViewById<TextView>(R.id.tvCustomerDisplayTitle)
        val customerDisplayStatus = view.findViewById<TextView>(R.id.tvCustomerDisplayStatus)
        val customerDisplayUrl = view.findViewById<TextView>(R.id.tvCustomerDisplayUrl)
        setupStatusCard(customerDisplayCard, customerDisplayTitle, customerDisplayStatus, customerDisplayUrl, "Pantalla al Cliente", "${baseUrl}cd/", LocalPOS.getLocalPOS().usarPantallaAlCliente)

        val ventasCard = view.findViewById<CardView>(R.id.cardVentas)
        val ventasCardTitle = view.findViewById<TextView>(R.id.tvVentasTitle)
        val ventasCardStatus = view.findViewById<TextView>(R.id.tvVentasStatus)
        val ventasCardUrl = view.findViewById<TextView>(R.id.tvVentasUrl)
        // This card and the order status card below read the same bUsarVentaYPreventaRemota flag,
        // so the two always show the same state.
        setupStatusCard(ventasCard, ventasCardTitle, ventasCardStatus, ventasCardUrl, getString(R.string.punto_de_venta), "${baseUrl}ventas/", LocalPOS.getLocalPOS().bUsarVentaYPreventaRemota)

        val estadoPedidoscard = view.findViewById<CardView>(R.id.cardEstadoPedidos)
        val estadoPedidosTitle = view.findViewById<TextView>(R.id.tvEstadoPedidosTitle)
        val estadoPedidosStatus = view.findViewById<TextView>(R.id.tvEstadoPedidosStatus)
        val estadoPedidosUrl = view.findViewById<TextView>(R.id.tvEstadoPedidosUrl)
        setupStatusCard(estadoPedidoscard, estadoPedidosTitle, estadoPedidosStatus, estadoPedidosUrl, getString(R.string.estado_de_pedidos), "${baseUrl}oss/", LocalPOS.getLocalPOS().bUsarVentaYPreventaRemota)

    }

    /**
     * Fills one card with the title, a Spanish status label chosen by activo, and the URL prefixed
     * with "URL: ". It also sets the status text color: the success color when active, red
     * otherwise.
     */
    private fun setupStatusCard(
        card: CardView,
        titleView: TextView,
        statusView: TextView,
        urlView: TextView,
        title: String,
        url: String,
        activo: Boolean
    ) {
        titleView.text = title
        statusView.text = if (activo) {
            "Estado: Activo"
        } else {
            "Estado: Inactivo"
        }
        urlView.text = "URL: " + url

        // Cambiar colores según el estado
        if (activo) {
            statusView.setTextColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.colorSuccess
                )
            ) // Verde
        } else {
            statusView.setTextColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.MaterialRed
                )
            ) // Rojo
        }

        val typedValue = TypedValue()
        var theme: Resources.Theme? = appContext.theme
        theme?.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val primaryColor = typedValue.data
        // The card background is set to the white color resource in both states; only the status
        // text color differs.
        card.setCardBackgroundColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    appContext,
                    R.color.colorWhite
                )
            )
        )
    }


}
