package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.android.common.service.RetrosoapExceptionConverter
import ar.com.quabedex.afip.android.wsmtxca.service.MtxcaServicePortTypeImpl

/**
 * Holds the WSMTXCA (invoice with item detail) components that Utils builds by hand in place of
 * Dagger. Each init replaces the previous ones.
 */
object WsmtxcaComponents {
    lateinit var mtxcaService: MtxcaServicePortTypeImpl
        private set
    lateinit var exceptionConverter: RetrosoapExceptionConverter
        private set

    fun init(mtxcaService: MtxcaServicePortTypeImpl, exceptionConverter: RetrosoapExceptionConverter) {
        this.mtxcaService = mtxcaService
        this.exceptionConverter = exceptionConverter
    }
}
