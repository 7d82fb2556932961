/*
 * Suspend wrapper that awaits finalizarImpresionCloverAsync on the given Impresoras instance.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.impresoras.Impresoras

private suspend fun finalizarImpresion(impresoraCloverSDK: Impresoras) {
    impresoraCloverSDK.finalizarImpresionCloverAsync()
}
