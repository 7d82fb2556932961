/*
 * Wraps LocalPOS.getLocalPOS() as a function value whose result may be null.
 */
package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.LocalPOS

/**
 * Proveedor de LocalPOS.
 */
object KioscoAsistenteLocalPosProvider : () -> LocalPOS? {
    override fun invoke(): LocalPOS? {
        return LocalPOS.getLocalPOS()
    }
}
