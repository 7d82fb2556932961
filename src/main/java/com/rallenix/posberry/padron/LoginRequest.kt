/*
 * Carries the single in0 string, written as an in0 element.
 */
package com.rallenix.posberry.padron

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "loginCms")
data class LoginRequest(
    @field:Element(name = "in0") val in0: String
)
