/*
 * Sets up WsaaComponents and then the WSFE or WSMTXCA components by hand, building every
 * dependency in place. Each public init method builds its own XML pull parser and serializer
 * providers and wraps them in a ServiceFactory. It then passes that factory to the Retrofit
 * providers that create each client. WsaaComponents.init always runs first, with a LoginCmsImpl
 * for the same service, and any service-specific init follows it. The production flag only
 * chooses, in createSetupDao, between MiProductionSetupDao and MiHomoSetupDao, and is also passed
 * on unchanged to WsaaComponents.init.
 */
package com.rallenix.posberry.facturaelectronica

import ar.com.quabedex.afip.android.common.service.RetrofitBuilderProvider
import ar.com.quabedex.afip.android.common.service.RetrosoapExceptionConverter
import ar.com.quabedex.afip.android.wsaa.business.SerializerProvider
import ar.com.quabedex.afip.android.wsaa.business.SimpleXmlConverter
import ar.com.quabedex.afip.android.wsaa.service.LoginCmsImpl
import ar.com.quabedex.afip.android.wsaa.service.RetrofitLoginCmsProvider
import ar.com.quabedex.afip.android.wsfe.service.RetrofitServiceSoapProvider
import ar.com.quabedex.afip.android.wsfe.service.ServiceSoapImpl
import ar.com.quabedex.afip.android.wsmtxca.service.MtxcaServicePortTypeImpl
import ar.com.quabedex.afip.android.wsmtxca.service.RetrofitMtxcaServicePortTypeProvider
import ar.com.quabedex.afip.wsaa.business.api.Service
import ar.com.quabedex.afip.wsaa.data.api.SetupDao

import io.github.nibiruos.retrosoap.ServiceFactory
import io.github.nibiruos.retrosoap.WsdlParser

import javax.inject.Provider

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * utilidades para el manejo de los componentes de AFIP (sin utilizar Dagger)
 */
object Utils {
    /**
     * Always uses production settings: the flag is fixed to true both for createSetupDao and for
     * WsaaComponents.init, and LoginCmsImpl gets service.id.
     */
    fun initWsaa(service: Service) {
        val parserProvider: Provider<XmlPullParser> = XmlPullParserProvider()
        val serializerProvider: Provider<XmlSerializer> = XmlSerializerProvider()

        // WsdlParser gets the parser provider and RetrofitBuilderProvider gets both providers;
        // this one factory serves every Retrofit provider created in this call.
        val serviceFactory = ServiceFactory(
            WsdlParser(parserProvider),
            RetrofitBuilderProvider(
                serializerProvider,
                parserProvider
            )
        )
        // createSetupDao is called twice, so RetrofitLoginCmsProvider and LoginCmsImpl each get
        // their own SetupDao instance, built from the same service and flag.
        WsaaComponents.init(
            LoginCmsImpl(
                RetrofitLoginCmsProvider(createSetupDao(service, true), serviceFactory).get(),
                createSetupDao(service, true),
                service.id
            ),
            SimpleXmlConverter(
                SerializerProvider().get()
            ),
            true
        )
    }

    /**
     * For example, with Service.WSFE and bEnProduccion false, every createSetupDao call below
     * returns a new MiHomoSetupDao(WSFE), and WsaaComponents.init gets false.
     */
    fun initWsfe(service: Service, bEnProduccion : Boolean) {
        val parserProvider: Provider<XmlPullParser> = XmlPullParserProvider()
        val serializerProvider: Provider<XmlSerializer> = XmlSerializerProvider()

        val serviceFactory = ServiceFactory(
            WsdlParser(parserProvider),
            RetrofitBuilderProvider(
                serializerProvider,
                parserProvider
            )
        )

        WsaaComponents.init(
            LoginCmsImpl(
                RetrofitLoginCmsProvider(createSetupDao(service, bEnProduccion), serviceFactory).get(),
                createSetupDao(service, bEnProduccion),
                service.id
            ),
            SimpleXmlConverter(
                SerializerProvider().get()
            ),
            bEnProduccion
        )

        // Runs after WsaaComponents.init; the ServiceSoapImpl client comes from the same
        // serviceFactory and a third SetupDao instance, paired with a RetrosoapExceptionConverter.
        WsfeComponents.init(
            ServiceSoapImpl(
                RetrofitServiceSoapProvider(createSetupDao(service, bEnProduccion), serviceFactory).get()
            ),
            RetrosoapExceptionConverter()
        )
    }

    /**
     * Same sequence as initWsfe, except that the second step initializes WsmtxcaComponents with an
     * MtxcaServicePortTypeImpl client.
     */
    fun initWsmtxca(service: Service, bEnProduccion : Boolean) {
        val parserProvider: Provider<XmlPullParser> = XmlPullParserProvider()
        val serializerProvider: Provider<XmlSerializer> = XmlSerializerProvider()

        val serviceFactory = ServiceFactory(
            WsdlParser(parserProvider),
            RetrofitBuilderProvider(
                serializerProvider,
                parserProvider
            )
        )
        WsaaComponents.init(
            LoginCmsImpl(
                RetrofitLoginCmsProvider(createSetupDao(service, bEnProduccion), serviceFactory).get(),
                createSetupDao(service, bEnProduccion),
                service.id
            ),
            SimpleXmlConverter(
                SerializerProvider().get()
            ),
            bEnProduccion
        )
        WsmtxcaComponents.init(
            MtxcaServicePortTypeImpl(
                RetrofitMtxcaServicePortTypeProvider(createSetupDao(service, bEnProduccion), serviceFactory).get()
            ),
            RetrosoapExceptionConverter()
        )
    }

    /**
     * Inicializar el servicio de padrón A5
     * Por ahora, solo configuramos las componentes necesarias para WSAA
     */
    fun initWsSrPadronA5(service: Service, bEnProduccion: Boolean) {
        val parserProvider: Provider<XmlPullParser> = XmlPullParserProvider()
        val serializerProvider: Provider<XmlSerializer> = XmlSerializerProvider()

        val serviceFactory = ServiceFactory(
            WsdlParser(parserProvider),
            RetrofitBuilderProvider(
                serializerProvider,
                parserProvider
            )
        )

        // Only WS_SR_CONSTANCIA_INSCRIPCION is accepted; WSFE or WSMTXCA reach the else branch and
        // throw, after the providers and factory above have already been built.
        when (service) {
            Service.WS_SR_CONSTANCIA_INSCRIPCION -> {
                // Unlike the other init methods, LoginCmsImpl gets a fixed string id here rather
                // than service.id.
                WsaaComponents.init(
                    LoginCmsImpl(
                        RetrofitLoginCmsProvider(createSetupDao(service, bEnProduccion), serviceFactory).get(),
                        createSetupDao(service, bEnProduccion),
                        "ws_sr_constancia_inscripcion"
                    ),
                    SimpleXmlConverter(
                        SerializerProvider().get()
                    ),
                    bEnProduccion
                )
            }
            else -> {
                throw IllegalArgumentException("Servicio no soportado: $service")
            }
        }
    }

    /**
     * Only the flag picks the SetupDao class; the service is just passed to its constructor, so
     * all services with the same flag get the same class. The when expressions have no else
     * branch, so these three entries cover every Service value.
     */
    private fun createSetupDao(service: Service, bEnProduccion: Boolean): SetupDao {
        return if (bEnProduccion) {
            when (service) {
                Service.WS_SR_CONSTANCIA_INSCRIPCION -> MiProductionSetupDao(service)
                Service.WSFE -> MiProductionSetupDao(service)
                Service.WSMTXCA -> MiProductionSetupDao(service)
            }
        } else {
            when (service) {
                Service.WS_SR_CONSTANCIA_INSCRIPCION -> MiHomoSetupDao(service)
                Service.WSFE -> MiHomoSetupDao(service)
                Service.WSMTXCA -> MiHomoSetupDao(service)
            }
        }
    }
}
