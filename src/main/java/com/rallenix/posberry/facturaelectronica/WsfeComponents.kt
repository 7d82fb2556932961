package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.android.common.service.RetrosoapExceptionConverter
import ar.com.quabedex.afip.android.wsfe.service.ServiceSoapImpl

/**
 * Holds the WSFE (electronic invoice) components that Utils builds by hand in place of Dagger.
 * Each init replaces the previous ones.
 */
object WsfeComponents {
    lateinit var serviceSoap: ServiceSoapImpl
        private set
    lateinit var exceptionConverter: RetrosoapExceptionConverter
        private set

    fun init(serviceSoap: ServiceSoapImpl, exceptionConverter: RetrosoapExceptionConverter) {
        this.serviceSoap = serviceSoap
        this.exceptionConverter = exceptionConverter
    }
}
