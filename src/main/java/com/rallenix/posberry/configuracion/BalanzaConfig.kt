/*
 * Holds one scale's settings as plain mutable strings with defaults, and is serializable so it can
 * be passed or stored as a whole.
 */
package com.rallenix.posberry.configuracion

import java.io.Serializable

class BalanzaConfig : Serializable {
    var id: String = ""
    var nombre: String = ""
    var tipo: String = "Kretz Report NX"

    var conexion: String = "usb"
    var wifi: String = ""
    var usb: String = ""
    var puertoSerial: String = "/dev/ttyS4"

    var peso: String = "continuo"

    companion object {
        /**
         * Fixed version id for Java serialization of this class.
         */
        private const val serialVersionUID = 1L
    }
}
