package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.android.wsaa.business.SimpleXmlConverter
import ar.com.quabedex.afip.android.wsaa.service.LoginCmsImpl

/**
 * Holds the WSAA (login) components that Utils builds by hand in place of Dagger. Each init
 * replaces the previous ones, so the last environment set up is the one in use.
 */
object WsaaComponents {
    lateinit var loginCms: LoginCmsImpl
        private set
    lateinit var xmlConverter: SimpleXmlConverter
        private set

    fun init(loginCms: LoginCmsImpl, xmlConverter: SimpleXmlConverter) {
        this.loginCms = loginCms
        this.xmlConverter = xmlConverter
    }
}
