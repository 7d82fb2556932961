/*
 * Parses the reply leniently, since strict is false, and keeps only the loginCmsReturn text under
 * Body/loginCmsResponse. The param annotations let Simple XML fill the constructor.
 */
package com.rallenix.posberry.padron

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
data class LoginResponse(
    @field:Path("Body/loginCmsResponse")
    @param:Path("Body/loginCmsResponse")
    @field:Element(name = "loginCmsReturn")
    @param:Element(name = "loginCmsReturn")
    val loginCmsReturn: String
)
