package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.android.wsaa.business.SimpleXmlConverter
import ar.com.quabedex.afip.android.wsaa.service.LoginCmsImpl
import ar.com.quabedex.afip.wsaa.service.api.Credentials
import java.util.Date

/**
 * Holds the WSAA (login) components that Utils builds by hand in place of Dagger. Each init
 * replaces the previous ones, so the last environment set up is the one in use.
 */
object WsaaComponents {
    lateinit var loginCms: LoginCmsImpl
        private set
    lateinit var xmlConverter: SimpleXmlConverter
        private set

    /** Tickets de acceso ya obtenidos, por servicio y entorno, que se reusan mientras no vencen. */
    private val tickets = mutableMapOf<Pair<String, Boolean>, Credentials>()
    private var enProduccion = false

    @Synchronized
    fun init(loginCms: LoginCmsImpl, xmlConverter: SimpleXmlConverter, enProduccion: Boolean) {
        this.loginCms = loginCms
        this.xmlConverter = xmlConverter
        this.enProduccion = enProduccion
    }

    /**
     * Ticket de acceso de WSAA para el servicio y el entorno del último init: el que ya se tiene
     * mientras no venza; si no, uno nuevo firmado con el certificado y la clave del punto de venta.
     */
    @Synchronized
    fun credenciales(): Credentials {
        val clave = loginCms.serviceId to enProduccion
        tickets[clave]?.takeIf { it.expirationTime.after(Date()) }?.let { return it }
        return loginCms.login().also { tickets[clave] = it }
    }
}
