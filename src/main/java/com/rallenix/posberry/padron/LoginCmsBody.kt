/*
 * Serialized as the soapenv:Body element, holding the request in a loginCms child.
 */
package com.rallenix.posberry.padron

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "soapenv:Body")
data class LoginCmsBody(
    @field:Element(name = "loginCms") val loginCms: LoginRequest
)
