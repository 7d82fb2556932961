package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.wsfe.business.api.WsfeManager
import ar.com.quabedex.afip.wsfe.business.impl.WsfeException
import ar.com.quabedex.afip.wsfe.service.api.FECAEAGet
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import java.lang.reflect.Proxy

/**
 * The WsfeManager made of the components Utils.initWsfe sets up (in place of Dagger), so
 * Utils.initWsfe must run first. Only the operations the program calls are sent through
 * WsfeComponents.serviceSoap: feCompUltimoAutorizado (FECompUltimoAutorizado), fecaeaSolicitar and
 * fecaeaConsultar (FECAEASolicitar, FECAEAConsultar); any other throws
 * UnsupportedOperationException. The Auth carries the WSAA ticket for wsfe
 * (WsaaComponents.credenciales) and LocalPOS.cuit; every error AFIP returns is thrown as
 * WsfeException.
 */
fun wsfeManager(): WsfeManager =
    Proxy.newProxyInstance(WsfeManager::class.java.classLoader, arrayOf(WsfeManager::class.java)) { _, metodo, args ->
        when (metodo.name) {
            "feCompUltimoAutorizado" -> feCompUltimoAutorizado(args[0] as Int, args[1] as Int)
            "fecaeaSolicitar", "fecaeaConsultar" -> fecaea(metodo.name.replaceFirst("fecaea", "FECAEA"), args[0] as Int, args[1] as Short)
            else -> throw UnsupportedOperationException("WSFE ${metodo.name}")
        }
    } as WsfeManager

/** Calls the WSFE operation with the Auth and the given fields; the answer, or AFIP's error as WsfeException. */
private fun llamar(operacion: String, campos: String): String {
    val respuesta = try {
        val ticket = WsaaComponents.credenciales()
        WsfeComponents.serviceSoap.call(
            operacion,
            "<Auth><Token>${ticket.token}</Token><Sign>${ticket.sign}</Sign><Cuit>${Globales.cuitLong(LocalPOS.getLocalPOS().cuit ?: "")}</Cuit></Auth>$campos"
        )
    } catch (e: Exception) {
        throw WsfeComponents.exceptionConverter.convert(e)
    }
    val error = Regex("<Msg>(.*?)</Msg>", RegexOption.DOT_MATCHES_ALL).find(respuesta)
    if (error != null) throw WsfeException(error.groupValues[1])
    return respuesta
}

private fun feCompUltimoAutorizado(pointOfSales: Int, documentType: Int): Int =
    Regex("<CbteNro>(\\d+)</CbteNro>").find(llamar("FECompUltimoAutorizado", "<PtoVta>$pointOfSales</PtoVta><CbteTipo>$documentType</CbteTipo>"))
        ?.groupValues?.get(1)?.toInt() ?: throw WsfeException("FECompUltimoAutorizado sin CbteNro")

/** The CAEA of the period (yyyymm) and order (1: days 1-15, 2: the rest), requested or consulted. */
private fun fecaea(operacion: String, periodo: Int, orden: Short): FECAEAGet {
    val respuesta = llamar(operacion, "<Periodo>$periodo</Periodo><Orden>$orden</Orden>")
    fun campo(nombre: String) = Regex("<$nombre>(\\d+)</$nombre>").find(respuesta)?.groupValues?.get(1) ?: throw WsfeException("$operacion sin $nombre")
    return FECAEAGet(campo("CAEA"), campo("FchVigDesde"), campo("FchVigHasta"))
}
