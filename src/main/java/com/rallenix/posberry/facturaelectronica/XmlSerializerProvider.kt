/*
 * Supplies a new MXSerializer on each get() call, used by Utils as its serializer provider.
 */
package com.rallenix.posberry.facturaelectronica

import javax.inject.Provider

import org.xmlpull.mxp1_serializer.MXSerializer
import org.xmlpull.v1.XmlSerializer

class XmlSerializerProvider: Provider<XmlSerializer> {
    override fun get(): XmlSerializer {
        return MXSerializer()
    }
}
