/*
 * Queries a remote SOAP operation for one person and turns the XML reply into a tree of Kotlin
 * data objects. getPersona_v2 builds the request and sends it over HTTP, then hands the reply to
 * mapPersonaReturn, which passes each top-level section to its own mapper. Each mapper returns
 * null when its section is missing and reads leaf values through the typed extension helpers at
 * the end, which turn a missing or unparseable value into null. Repeated elements are gathered by
 * name into lists, and the impuesto section goes through mapImpuestoList, which accepts several
 * shapes. Any exception raised during the call or the mapping is logged, and the caller gets null.
 */
package com.rallenix.posberry.padron

import com.rallenix.posberry.Globales
import java.util.Vector
import org.ksoap2.SoapEnvelope
import org.ksoap2.serialization.PropertyInfo
import org.ksoap2.serialization.SoapObject
import org.ksoap2.serialization.SoapPrimitive
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.ksoap2.transport.HttpTransportSE

/**
 * Holds only constant endpoint values, so calls share no mutable state; each call builds its own
 * request, envelope and transport.
 */
class PersonaService {
    private val NAMESPACE = "http://a5.soap.ws.server.puc.sr/"
    private val METHOD_NAME = "getPersona_v2"
    /**
     * The action is the namespace with the method name appended to it.
     */
    private val SOAP_ACTION = NAMESPACE + METHOD_NAME
    private val URL = "https://aws.afip.gov.ar/sr-padron/webservices/personaServiceA5"

    /**
     * Returns null on any exception, whether it comes from the transport, from the response cast
     * or from a mapper. A non-null result can still hold all-null sections, so callers must check
     * each section.
     */
    fun getPersona_v2(token: String, sign: String, cuitRepresentada: Long, idPersona: Long): PersonaReturn? {
        // ksoap2 keeps properties in the order they are added, so the four parameters are written
        // in this order.
        val request = SoapObject(NAMESPACE, METHOD_NAME)
        request.addProperty("token", token)
        request.addProperty("sign", sign)
        request.addProperty("cuitRepresentada", cuitRepresentada)
        request.addProperty("idPersona", idPersona)

        val envelope = SoapSerializationEnvelope(SoapEnvelope.VER11)
        envelope.setOutputSoapObject(request)
        envelope.dotNet = false

        return try {
            val httpTransport = HttpTransportSE(URL)
            httpTransport.call(SOAP_ACTION, envelope)

            // envelope.response throws when the body holds a fault, and the cast throws when the
            // reply is not an object; both cases reach the catch below.
            val response = envelope.response as SoapObject
            mapPersonaReturn(response)
        } catch (e: Exception) {
            // The caller only sees null, so this log and the stack trace are the only record of
            // the cause.
            Globales.logException("LOGINCMS", e)
            e.printStackTrace()
            null
        }
    }

    /**
     * Always builds a PersonaReturn, even when every section is missing. A section whose value is
     * not a SoapObject is narrowed to null by the as? cast, and its mapper then returns null.
     */
    private fun mapPersonaReturn(personaReturn: SoapObject?): PersonaReturn {
        val datosGenerales = mapDatosGenerales(personaReturn?.getPropertySafelyOrNull("datosGenerales") as? SoapObject)
        val datosMonotributo = mapDatosMonotributo(personaReturn?.getPropertySafelyOrNull("datosMonotributo") as? SoapObject)
        val datosRegimenGeneral = mapDatosRegimenGeneral(personaReturn?.getPropertySafelyOrNull("datosRegimenGeneral") as? SoapObject)
        val errorConstancia = mapErrorConstancia(personaReturn?.getPropertySafelyOrNull("errorConstancia") as? SoapObject)
        val errorMonotributo = mapErrorMonotributo(personaReturn?.getPropertySafelyOrNull("errorMonotributo") as? SoapObject)
        val errorRegimenGeneral = mapErrorRegimenGeneral(personaReturn?.getPropertySafelyOrNull("errorRegimenGeneral") as? SoapObject)
        val metadata = mapMetadata(personaReturn?.getPropertySafelyOrNull("metadata") as? SoapObject)

        return PersonaReturn(datosGenerales, datosMonotributo, datosRegimenGeneral,
            errorConstancia, errorMonotributo, errorRegimenGeneral, metadata)
    }

    /**
     * Gathers the nested objects first, then reads the scalar fields. Dates and flags stay as raw
     * text, idPersona is parsed as Long and mesCierre as Int.
     */
    private fun mapDatosGenerales(datosGenerales: SoapObject?): DatosGenerales? {
        if (datosGenerales == null) return null

        // caracterizacion may repeat. A lookup by name returns only the first match, so every
        // child with this name is collected instead.
        val caracterizacion = mapCaracterizacionList(datosGenerales.getPropertiesNamed("caracterizacion"))
        val dependencia = mapDependencia(datosGenerales.getPropertySafelyOrNull("dependencia") as? SoapObject)
        val domicilioFiscal = mapDomicilio(datosGenerales.getPropertySafelyOrNull("domicilioFiscal") as? SoapObject)

        return DatosGenerales(
            apellido = datosGenerales.getPropertySafelyAsString("apellido"),
            caracterizacion = caracterizacion,
            dependencia = dependencia,
            domicilioFiscal = domicilioFiscal,
            esSucesion = datosGenerales.getPropertySafelyAsString("esSucesion"),
            estadoClave = datosGenerales.getPropertySafelyAsString("estadoClave"),
            fechaContratoSocial = datosGenerales.getPropertySafelyAsString("fechaContratoSocial"),
            fechaFallecimiento = datosGenerales.getPropertySafelyAsString("fechaFallecimiento"),
            idPersona = datosGenerales.getPropertySafelyAsLong("idPersona"),
            mesCierre = datosGenerales.getPropertySafelyAsInt("mesCierre"),
            nombre = datosGenerales.getPropertySafelyAsString("nombre"),
            razonSocial = datosGenerales.getPropertySafelyAsString("razonSocial"),
            tipoClave = datosGenerales.getPropertySafelyAsString("tipoClave"),
            tipoPersona = datosGenerales.getPropertySafelyAsString("tipoPersona")
        )
    }

    /**
     * Any exception from the lookup becomes null. Callers narrow the result with as? SoapObject,
     * so a value of any other type also ends up as null.
     */
    private fun SoapObject.getPropertySafelyOrNull(propertyName: String): Any? {
        return try {
            this.getPropertySafely(propertyName)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Walks all children in document order and keeps each one whose name matches exactly, case
     * included. For example, three actividad children give a Vector of size 3 and no match gives
     * an empty Vector. Values that are not objects are kept too, and the callers filter them out.
     */
    private fun SoapObject.getPropertiesNamed(propertyName: String): Vector<Any?> {
        val values = Vector<Any?>()
        for (i in 0 until propertyCount) {
            val info = PropertyInfo()
            getPropertyInfo(i, info)
            if (info.name == propertyName) values.add(getProperty(i))
        }
        return values
    }

    /**
     * Returns null when no element has this name. It returns an empty list only when every element
     * was skipped.
     */
    private fun mapCaracterizacionList(caracterizacion: Vector<Any?>): List<Caracterizacion>? {
        if (caracterizacion.isEmpty()) return null

        val caracList = mutableListOf<Caracterizacion>()
        for (elemento in caracterizacion) {
            // Each repeated caracterizacion element is one item; one that is not a SoapObject is
            // skipped.
            val item = elemento as? SoapObject ?: continue
            caracList.add(
                Caracterizacion(
                    descripcionCaracterizacion = item.getPropertySafelyAsString("descripcionCaracterizacion"),
                    idCaracterizacion = item.getPropertySafelyAsInt("idCaracterizacion"),
                    periodo = item.getPropertySafelyAsInt("periodo")
                )
            )
        }
        return caracList
    }

    private fun mapDependencia(dependencia: SoapObject?): Dependencia? {
        if (dependencia == null) return null

        return Dependencia(
            codPostal = dependencia.getPropertySafelyAsString("codPostal"),
            descripcionDependencia = dependencia.getPropertySafelyAsString("descripcionDependencia"),
            descripcionProvincia = dependencia.getPropertySafelyAsString("descripcionProvincia"),
            direccion = dependencia.getPropertySafelyAsString("direccion"),
            idDependencia = dependencia.getPropertySafelyAsInt("idDependencia"),
            idProvincia = dependencia.getPropertySafelyAsInt("idProvincia"),
            localidad = dependencia.getPropertySafelyAsString("localidad")
        )
    }

    private fun mapDomicilio(domicilio: SoapObject?): Domicilio? {
        if (domicilio == null) return null

        return Domicilio(
            codPostal = domicilio.getPropertySafelyAsString("codPostal"),
            datoAdicional = domicilio.getPropertySafelyAsString("datoAdicional"),
            descripcionProvincia = domicilio.getPropertySafelyAsString("descripcionProvincia"),
            direccion = domicilio.getPropertySafelyAsString("direccion"),
            idProvincia = domicilio.getPropertySafelyAsInt("idProvincia"),
            localidad = domicilio.getPropertySafelyAsString("localidad"),
            tipoDatoAdicional = domicilio.getPropertySafelyAsString("tipoDatoAdicional"),
            tipoDomicilio = domicilio.getPropertySafelyAsString("tipoDomicilio")
        )
    }

    private fun mapDatosMonotributo(datosMonotributo: SoapObject?): DatosMonotributo? {
        if (datosMonotributo == null) return null

        // The list mappers get every repeated element of their name; impuesto is passed as Any?
        // rather than cast, because mapImpuestoList decides itself which shapes it accepts.
        val actividades = mapActividadList(datosMonotributo.getPropertiesNamed("actividad"))
        // The XML element actividadMonotributista is read as a single object, not a list.
        val actividadMonotributo = mapActividad(datosMonotributo.getPropertySafelyOrNull("actividadMonotributista") as? SoapObject)
        val categoriaMonotributo = mapCategoria(datosMonotributo.getPropertySafelyOrNull("categoriaMonotributo") as? SoapObject)
        val componenteDeSociedad = mapRelacionList(datosMonotributo.getPropertiesNamed("componenteDeSociedad"))
        val impuestoNodes = datosMonotributo.getPropertiesNamed("impuesto")
        // With two or more impuesto children, the Vector goes down mapImpuestoList's Vector path.
        // With exactly one, the lookup returns that element, and mapImpuestoList reads its fields
        // directly because it has no Item children. With none, the lookup yields no usable object
        // and the result is null.
        val impuesto = mapImpuestoList(if (impuestoNodes.size > 1) impuestoNodes else datosMonotributo.getPropertySafelyOrNull("impuesto"))

        return DatosMonotributo(
            actividad = actividades,
            actividadMonotributista = actividadMonotributo,
            categoriaMonotributo = categoriaMonotributo,
            componenteDeSociedad = componenteDeSociedad,
            impuesto = impuesto
        )
    }

    /**
     * Null when the element is absent; an empty list when none of the repeated elements is a
     * SoapObject.
     */
    private fun mapActividadList(actividad: Vector<Any?>): List<Actividad>? {
        if (actividad.isEmpty()) return null

        val actividades = mutableListOf<Actividad>()
        for (elemento in actividad) {
            val act = elemento as? SoapObject
            act?.let {
                actividades.add(
                    Actividad(
                        descripcionActividad = it.getPropertySafelyAsString("descripcionActividad"),
                        idActividad = it.getPropertySafelyAsLong("idActividad"),
                        nomenclador = it.getPropertySafelyAsInt("nomenclador"),
                        orden = it.getPropertySafelyAsInt("orden"),
                        periodo = it.getPropertySafelyAsInt("periodo")
                    )
                )
            }
        }
        return actividades
    }

    /**
     * Uses the same field mapping as a list item in mapActividadList, applied to a single element.
     */
    private fun mapActividad(actividad: SoapObject?): Actividad? {
        if (actividad == null) return null

        return Actividad(
            descripcionActividad = actividad.getPropertySafelyAsString("descripcionActividad"),
            idActividad = actividad.getPropertySafelyAsLong("idActividad"),
            nomenclador = actividad.getPropertySafelyAsInt("nomenclador"),
            orden = actividad.getPropertySafelyAsInt("orden"),
            periodo = actividad.getPropertySafelyAsInt("periodo")
        )
    }

    /**
     * Shared by the categoriaMonotributo and categoriaAutonomo sections. Any field that is missing
     * or not numeric becomes null on its own, without dropping the rest of the object.
     */
    private fun mapCategoria(categoria: SoapObject?): Categoria? {
        if (categoria == null) return null

        return Categoria(
            descripcionCategoria = categoria.getPropertySafelyAsString("descripcionCategoria"),
            idCategoria = categoria.getPropertySafelyAsInt("idCategoria"),
            idImpuesto = categoria.getPropertySafelyAsInt("idImpuesto"),
            periodo = categoria.getPropertySafelyAsInt("periodo")
        )
    }

    /**
     * Null when the element is absent; an empty list when none of the repeated elements is a
     * SoapObject. Non-object elements are skipped.
     */
    private fun mapRelacionList(relacion: Vector<Any?>): List<Relacion>? {
        if (relacion.isEmpty()) return null

        val relaciones = mutableListOf<Relacion>()
        for (elemento in relacion) {
            val rel = elemento as? SoapObject
            rel?.let {
                relaciones.add(
                    Relacion(
                        apellidoPersonaAsociada = it.getPropertySafelyAsString("apellidoPersonaAsociada"),
                        ffRelacion = it.getPropertySafelyAsString("ffRelacion"),
                        ffVencimiento = it.getPropertySafelyAsString("ffVencimiento"),
                        idPersonaAsociada = it.getPropertySafelyAsLong("idPersonaAsociada"),
                        nombrePersonaAsociada = it.getPropertySafelyAsString("nombrePersonaAsociada"),
                        razonSocialPersonaAsociada = it.getPropertySafelyAsString("razonSocialPersonaAsociada"),
                        tipoComponente = it.getPropertySafelyAsString("tipoComponente")
                    )
                )
            }
        }
        return relaciones
    }

    /**
     * Accepts three shapes: an object that wraps Item or item children, an object that is itself
     * one impuesto, or a Vector of impuesto objects. Any other value gives null. It never returns
     * an empty list, because an empty result turns into null at the end.
     */
    private fun mapImpuestoList(impuesto: Any?): List<Impuesto>? {
        if (impuesto == null) return null

        val impuestos = mutableListOf<Impuesto>()

        if (impuesto is SoapObject) {
            var itemsEncontrados = false

            for (i in 0 until impuesto.propertyCount) {
                val propertyInfo = PropertyInfo()
                impuesto.getPropertyInfo(i, propertyInfo)

                // Both capitalisations of the wrapper child name are accepted.
                if (propertyInfo.name == "Item" || propertyInfo.name == "item") {
                    // The flag is set before the type check. A wrapper whose Item children are not
                    // objects therefore skips the direct-field fallback below and ends with null.
                    itemsEncontrados = true
                    val item = impuesto.getProperty(i)

                    if (item is SoapObject) {
                        val descripcion = item.getPropertySafelyAsString("descripcionImpuesto")
                        val idImp = item.getPropertySafelyAsInt("idImpuesto")
                        val per = item.getPropertySafelyAsInt("periodo")

                        // Logs the description of every item found, under the PERSONA5 tag.
                        android.util.Log.d("PERSONA5", "Item encontrado - Descripción: $descripcion")

                        impuestos.add(
                            Impuesto(
                                descripcionImpuesto = descripcion,
                                idImpuesto = idImp,
                                periodo = per
                            )
                        )
                    }
                }
            }

            // Si no hay items en un array, intentar acceder directamente a las propiedades
            if (!itemsEncontrados) {
                // getProperty throws when the name is absent, so this call works as a probe. No
                // item has been added at this point, so the early return yields null.
                try {
                    // Verificar si el SoapObject mismo contiene las propiedades del impuesto
                    impuesto.getProperty("descripcionImpuesto")
                } catch (e: Exception) {
                    return if (impuestos.isNotEmpty()) impuestos else null
                }

                // Reached only when descripcionImpuesto exists. The object is then treated as one
                // impuesto, and its other fields may still be null.
                val descripcion = impuesto.getPropertySafelyAsString("descripcionImpuesto")
                val idImp = impuesto.getPropertySafelyAsInt("idImpuesto")
                val per = impuesto.getPropertySafelyAsInt("periodo")

                impuestos.add(
                    Impuesto(
                        descripcionImpuesto = descripcion,
                        idImpuesto = idImp,
                        periodo = per
                    )
                )
            }
        } else if (impuesto is Vector<*>) {
            // Si es un Vector, procesarlo
            for (item in impuesto) {
                // Entries that are not objects are skipped. For example, a Vector holding two
                // objects and one primitive gives two Impuesto values.
                if (item is SoapObject) {
                    val descripcion = item.getPropertySafelyAsString("descripcionImpuesto")
                    val idImp = item.getPropertySafelyAsInt("idImpuesto")
                    val per = item.getPropertySafelyAsInt("periodo")

                    impuestos.add(
                        Impuesto(
                            descripcionImpuesto = descripcion,
                            idImpuesto = idImp,
                            periodo = per
                        )
                    )
                }
            }
        }

        // An empty result becomes null, so callers never receive an empty impuesto list.
        return if (impuestos.isNotEmpty()) impuestos else null
    }

    // Método helper para debug - puedes llamarlo para ver la estructura
    private fun debugSoapStructure(obj: Any?, prefix: String = "") {
        if (obj is SoapObject) {
            android.util.Log.d("PERSONA5", "${prefix}SoapObject con ${obj.propertyCount} propiedades:")
            for (i in 0 until obj.propertyCount) {
                val propertyInfo = PropertyInfo()
                obj.getPropertyInfo(i, propertyInfo)
                android.util.Log.d("PERSONA5", "${prefix}  [$i] ${propertyInfo.name}")

                val prop = obj.getProperty(i)
                if (prop is SoapObject) {
                    debugSoapStructure(prop, "$prefix    ")
                }
            }
        } else if (obj is Vector<*>) {
            android.util.Log.d("PERSONA5", "${prefix}Vector con ${obj.size} elementos")
        } else {
            android.util.Log.d("PERSONA5", "${prefix}Tipo: ${obj?.javaClass?.name}")
        }
    }

    private fun mapDatosRegimenGeneral(datosRegimenGeneral: SoapObject?): DatosRegimenGeneral? {
        if (datosRegimenGeneral == null) return null

        val actividades = mapActividadList(datosRegimenGeneral.getPropertiesNamed("actividad"))
        // In this section the category element is named categoriaAutonomo.
        val categoria = mapCategoria(datosRegimenGeneral.getPropertySafelyOrNull("categoriaAutonomo") as? SoapObject)
        val impuestoNodes = datosRegimenGeneral.getPropertiesNamed("impuesto")
        // Applies the same one-or-many impuesto choice as in mapDatosMonotributo.
        val impuestosList = mapImpuestoList(if (impuestoNodes.size > 1) impuestoNodes else datosRegimenGeneral.getPropertySafelyOrNull("impuesto"))
        val regimenList = mapRegimenList(datosRegimenGeneral.getPropertiesNamed("regimen"))

        // DEBUG: Ver estructura del impuesto

        val impuestoRaw = datosRegimenGeneral.getPropertySafelyOrNull("impuesto")
        android.util.Log.d("PERSONA5", "=== Estructura de impuesto ===")
        debugSoapStructure(impuestoRaw)

        return DatosRegimenGeneral(
            actividad = actividades,
            categoriaAutonomo = categoria,
            impuesto = impuestosList,
            regimen = regimenList
        )
    }

    /**
     * Null when the element is absent; an empty list when none of the repeated elements is a
     * SoapObject.
     */
    private fun mapRegimenList(regimen: Vector<Any?>): List<Regimen>? {
        if (regimen.isEmpty()) return null

        val regimenes = mutableListOf<Regimen>()
        for (elemento in regimen) {
            val reg = elemento as? SoapObject
            reg?.let {
                regimenes.add(
                    Regimen(
                        descripcionRegimen = it.getPropertySafelyAsString("descripcionRegimen"),
                        idImpuesto = it.getPropertySafelyAsInt("idImpuesto"),
                        idRegimen = it.getPropertySafelyAsInt("idRegimen"),
                        periodo = it.getPropertySafelyAsInt("periodo"),
                        tipoRegimen = it.getPropertySafelyAsString("tipoRegimen")
                    )
                )
            }
        }
        return regimenes
    }

    private fun mapErrorConstancia(errorConstancia: SoapObject?): ErrorConstancia? {
        if (errorConstancia == null) return null

        // mapErrorList expects an error child. If it throws, the exception passes through here up
        // to getPersona_v2, which then returns null.
        val errorList = mapErrorList(errorConstancia)

        return ErrorConstancia(
            apellido = errorConstancia.getPropertySafelyAsString("apellido"),
            error = errorList,
            idPersona = errorConstancia.getPropertySafelyAsLong("idPersona"),
            nombre = errorConstancia.getPropertySafelyAsString("nombre")
        )
    }

    /**
     * The messages under [parent]'s "error": the children of one error element, or else the text
     * of each repeated error element.
     */
    private fun mapErrorList(parent: SoapObject): List<String> {
        // getProperty throws when no error child exists. If the first error child is an object,
        // its children are read as the messages. Otherwise the text of every error child is
        // collected. For example, two text-only error elements fail the cast and both of their
        // texts are returned.
        val error = parent.getProperty("error") as? SoapObject
            ?: return parent.getPropertiesNamed("error").filterIsInstance<SoapPrimitive>().map { it.toString() }

        val errorList = mutableListOf<String>()
        for (i in 0 until error.propertyCount) {
            // Each child must be a primitive. Any other type throws ClassCastException, which
            // propagates up to getPersona_v2's catch.
            val errStr = error.getProperty(i) as SoapPrimitive
            errorList.add(errStr.toString())
        }
        return errorList
    }

    /**
     * The error section for monotributo has the same shape as the one for regimen general: a list
     * of messages plus a mensaje text.
     */
    private fun mapErrorMonotributo(errorMonotributo: SoapObject?): ErrorMonotributo? {
        if (errorMonotributo == null) return null

        val errorList = mapErrorList(errorMonotributo)

        return ErrorMonotributo(
            error = errorList,
            mensaje = errorMonotributo.getPropertySafelyAsString("mensaje")
        )
    }

    private fun mapErrorRegimenGeneral(errorRegimenGeneral: SoapObject?): ErrorRegimenGeneral? {
        if (errorRegimenGeneral == null) return null

        val errorList = mapErrorList(errorRegimenGeneral)

        return ErrorRegimenGeneral(
            error = errorList,
            mensaje = errorRegimenGeneral.getPropertySafelyAsString("mensaje")
        )
    }

    /**
     * fechaHora is kept as the raw text from the reply and is not parsed.
     */
    private fun mapMetadata(metadata: SoapObject?): Metadata? {
        if (metadata == null) return null

        return Metadata(
            fechaHora = metadata.getPropertySafelyAsString("fechaHora"),
            servidor = metadata.getPropertySafelyAsString("servidor")
        )
    }

    /**
     * getProperty throws when the name is absent, and the cast throws when the value is a nested
     * object. Both cases return null.
     */
    private fun SoapObject.getPropertySafelyAsString(propertyName: String): String? {
        return try {
            (this.getProperty(propertyName) as SoapPrimitive).toString()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * toInt rejects text that is empty, not numeric, padded with spaces or out of range. For
     * example, "2147483648" overflows Int, throws NumberFormatException and gives null.
     */
    private fun SoapObject.getPropertySafelyAsInt(propertyName: String): Int? {
        return try {
            (this.getProperty(propertyName) as SoapPrimitive).toString().toInt()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Used for identifier fields, which can exceed the Int range. For example, 30000000000 fits in
     * a Long but would fail toInt.
     */
    private fun SoapObject.getPropertySafelyAsLong(propertyName: String): Long? {
        return try {
            (this.getProperty(propertyName) as SoapPrimitive).toString().toLong()
        } catch (e: Exception) {
            null
        }
    }
}
