package com.rallenix.posberry.padron

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * loginCmsReturn is non-null, so a reply lacking that element fails deserialization.
 */
@Root(name = "loginCmsResponse")
data class LoginResponse(
    @field:Element(name = "loginCmsReturn")
    val loginCmsReturn: String
)
