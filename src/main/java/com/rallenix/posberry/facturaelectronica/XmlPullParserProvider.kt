package com.rallenix.posberry.facturaelectronica

import javax.inject.Provider

import org.xmlpull.mxp1.MXParser
import org.xmlpull.v1.XmlPullParser

/**
 * Each get builds a new MXParser (the parser beside XmlSerializerProvider's MXSerializer), so
 * callers never share one instance.
 */
class XmlPullParserProvider: Provider<XmlPullParser> {
    override fun get(): XmlPullParser {
        return MXParser()
    }
}
