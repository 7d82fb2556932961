package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.wsaa.business.api.Service
import ar.com.quabedex.afip.wsaa.data.api.Setup
import ar.com.quabedex.afip.wsaa.data.api.SetupDao
import com.rallenix.posberry.LocalPOS

/**
 * AFIP homologation (testing) endpoints: the WSAA login and the web service that [service] names, with the point of
 * sale's certificate and private key (LocalPOS.afipCrt / afipKey) that sign the login.
 */
class MiHomoSetupDao(private val service: Service) : SetupDao {
    override fun readSetup(service: Service): Setup =
        Setup(
            "https://wsaahomo.afip.gov.ar/ws/services/LoginCms",
            when (service) {
                Service.WSFE -> "https://wswhomo.afip.gov.ar/wsfev1/service.asmx"
                Service.WSMTXCA -> "https://fwshomo.afip.gob.ar/wsmtxca/services/MTXCAService"
                Service.WS_SR_CONSTANCIA_INSCRIPCION -> "https://awshomo.afip.gov.ar/sr-padron/webservices/personaServiceA5"
            },
            LocalPOS.getLocalPOS().afipCrt,
            LocalPOS.getLocalPOS().afipKey
        )
}
