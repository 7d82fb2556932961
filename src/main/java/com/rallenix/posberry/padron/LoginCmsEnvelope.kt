package com.rallenix.posberry.padron

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

/**
 * The SOAP envelope LoginCMSService posts: it declares the soapenv prefix that LoginCmsBody's
 * root uses and wraps that body.
 */
@Root(name = "soapenv:Envelope")
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
data class LoginCmsEnvelope(
    @field:Element(name = "soapenv:Body") val body: LoginCmsBody
)
