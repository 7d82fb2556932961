package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.wsfe.business.api.WsfeManager
import ar.com.quabedex.afip.wsfe.business.impl.WsfeException
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import java.lang.reflect.Proxy

/**
 * The WsfeManager made of the components Utils.initWsfe sets up (in place of Dagger), so
 * Utils.initWsfe must run first. Only the operation the program calls is sent,
 * feCompUltimoAutorizado (FECompUltimoAutorizado through WsfeComponents.serviceSoap); any other
 * throws UnsupportedOperationException. The Auth carries the WSAA ticket for wsfe
 * (WsaaComponents.credenciales) and LocalPOS.cuit; every error AFIP returns is thrown as
 * WsfeException.
 */
fun wsfeManager(): WsfeManager =
    Proxy.newProxyInstance(WsfeManager::class.java.classLoader, arrayOf(WsfeManager::class.java)) { _, metodo, args ->
        when (metodo.name) {
            "feCompUltimoAutorizado" -> feCompUltimoAutorizado(args[0] as Int, args[1] as Int)
            else -> throw UnsupportedOperationException("WSFE ${metodo.name}")
        }
    } as WsfeManager

private fun feCompUltimoAutorizado(pointOfSales: Int, documentType: Int): Int {
    val respuesta = try {
        val ticket = WsaaComponents.credenciales()
        WsfeComponents.serviceSoap.call(
            "FECompUltimoAutorizado",
            "<Auth><Token>${ticket.token}</Token><Sign>${ticket.sign}</Sign><Cuit>${Globales.cuitLong(LocalPOS.getLocalPOS().cuit ?: "")}</Cuit></Auth>" +
                "<PtoVta>$pointOfSales</PtoVta><CbteTipo>$documentType</CbteTipo>"
        )
    } catch (e: Exception) {
        throw WsfeComponents.exceptionConverter.convert(e)
    }
    val error = Regex("<Msg>(.*?)</Msg>", RegexOption.DOT_MATCHES_ALL).find(respuesta)
    if (error != null) throw WsfeException(error.groupValues[1])
    return Regex("<CbteNro>(\\d+)</CbteNro>").find(respuesta)?.groupValues?.get(1)?.toInt()
        ?: throw WsfeException("FECompUltimoAutorizado sin CbteNro")
}
