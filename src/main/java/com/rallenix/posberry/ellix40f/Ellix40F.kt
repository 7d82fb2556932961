/*
 * Drives a fiscal printer over HTTP by posting JSON packets of numbered commands to the ifcmd.json
 * endpoint on the host held in the companion object. The sale methods turn a list of sale lines
 * into one packet and send it in a single POST. That packet opens a ticket or invoice, adds an
 * item per line plus any promotion line and one summed discount, then closes the document. Every
 * request goes through post, which reads the shared IP and CLAVE, so these must be set before any
 * call. post returns the raw reply text, or "{}" on any failure. The revisar methods parse a
 * reply's IFProtRet.ret array to pull out an error text or a ticket number.
 */
package com.rallenix.posberry.ellix40f

import android.util.Base64
import android.util.Log

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.ventas.RengVentas
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

// Impresora fiscal Ellix40F, manejada con comandos JSON enviados por HTTP
class Ellix40F{
    /**
     * Codes sent in each packet's "cmd" field, plus the printer host and password, which are
     * shared by every instance.
     */
    companion object{
        const val TAG="IFELLIX40F"
        const val comandoInformeTotalDeVentasYInformeDiarioDeCierre="39"
        const val comandoAbrirTiqueFiscal="40"
        const val comandoAgregaTextoFiscal="41"
        const val comandoItemEnTiqueFiscal="42"
        const val comandoSubtotalEnTiqueFiscal="43"
        const val comandoPagoDescuentoRecargoCancelacionEnTiqueFiscal="44"
        const val comandoCerrarTiqueFiscal="45"
        const val comandoAbrirComprobanteFiscal="60"
        const val comandoItemEnComprobanteFiscal="62"
        const val comandoSubtotalEnComprobanteFiscal="63"
        const val comandoPagoDescuentoRecargoCancelacionEnComprobanteFiscal="64"
        const val comandoCerrarComprobanteFiscal="65"
        const val comandoOtroTributo="66"
        const val comandoComprobanteAsociado="93"
        /**
         * Read on every call to post, so a change applies to all instances from the next request
         * on.
         */
        var IP="192.168.1.1"
        /**
         * Sent as the password for the user "user" in the Basic authorization header.
         */
        var CLAVE=""
    }
    // devuelve el texto como cadena JSON, entre comillas y con los caracteres especiales escapados
    private fun textoJson(valor:Any?):String{
        // Gson does the quoting, so quotes and backslashes in names cannot break the packet; a
        // null value becomes the quoted text null because toString is applied first.
        return JsonPrimitive(valor.toString()).toString()
    }
    /**
     * Sends one JSON packet and returns the reply body. Any exception yields "{}": a timeout, a
     * connection error, or an error status, where reading inputStream throws.
     */
    private fun post(jsonStr:String):String{
        try{
            val url = URL("http://$IP/ifcmd.json")
            val con = url.openConnection() as HttpURLConnection
            con.requestMethod = "POST"
            // Connecting and reading each wait at most 4 seconds, so a printer that is off fails
            // quickly into the "{}" result.
            con.connectTimeout=4000
            con.readTimeout=4000
            con.setRequestProperty("Content-Type", " application/json")
            con.setRequestProperty("Accept", "application/json")
            con.setRequestProperty("Connection", "keep-alive")
            // credenciales
            val auth=Base64.encodeToString("user:$CLAVE".toByteArray(), Base64.NO_WRAP)
            con.setRequestProperty("Authorization", "Basic $auth")

            con.doOutput=true // indica que puede enviar json
            val outputBytes: ByteArray = jsonStr.toByteArray(Charsets.UTF_8)

            con.outputStream.write(outputBytes, 0, outputBytes.size)
            // Reading responseCode sends the request and waits for the status before the body is
            // read.
            Log.d(TAG, con.responseCode.toString())

            val br = BufferedReader(InputStreamReader(con.inputStream, "utf-8"))
            val response = StringBuilder()
            var responseLine: String? = null
            // Each line is trimmed and appended with no separator, so a multi-line body comes back
            // as a single line.
            while (br.readLine().also { responseLine = it } != null) {
                response.append(responseLine!!.trim { it <= ' ' })
            }
            return response.toString()
        }catch (e:Exception){
            Log.e(TAG,e.message?:"")
            return "{}"
        }
    }
    /**
     * A failed post gives "{}", which parses to an empty JsonObject.
     */
    private fun postResult(jsonStr: String):JsonObject{
        var sRes: String = post(jsonStr)
        Log.d(TAG, sRes)
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        val obj= gson.fromJson(sRes, JsonObject::class.java)
        return obj
    }
    /**
     * Returns the third element of the first ret entry whose "f" array has exactly three elements,
     * or "" if no entry has three.
     */
    fun revisarErrores(jsonStr:String):String{
        // For example, "x"} becomes "x"]} before parsing.
        val json=jsonStr.replace("\"}","\"]}")// agrega un ']' antes de cada '}' que sigue a una cadena
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        val obj= gson.fromJson(json, JsonObject::class.java)
        // Throws if the reply has no IFProtRet or ret, as with the "{}" that post returns on
        // failure.
        val ret=obj.get("IFProtRet").asJsonObject.get("ret").asJsonArray
        ret.forEach{
            val f=it.asJsonObject.get("f").asJsonArray
            if (f.size()==3){
                return f[2].asString
            }
        }
        return ""
    }
    /**
     * Walks every ret entry and keeps the last match. A three-element "f" gives an error text with
     * zeros. A four-element one gives the ticket number and ending line with an empty error. So an
     * error entry followed by a number entry ends with no error.
     */
    fun revisarErroresYNumeroTiquet(jsonStr:String):ResultadoEllix40F{
        val json=jsonStr.replace("\"}","\"]}")// agrega un ']' antes de cada '}' que sigue a una cadena
        val gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        val obj= gson.fromJson(json, JsonObject::class.java)
        val ret=obj.get("IFProtRet").asJsonObject.get("ret").asJsonArray
        // Stays an empty error with zeros when no entry has three or four elements.
        var retorno=ResultadoEllix40F("",0,0)
        ret.forEach{
            val f=it.asJsonObject.get("f").asJsonArray
            if (f.size()==3){
                retorno=ResultadoEllix40F(f[2].asString,0,0)
            }

            if (f.size()==4){
                val nroto=f[2].asInt
                val lineaEnLaQueHaTerminado=f[3].asInt
                retorno= ResultadoEllix40F("",nroto,lineaEnLaQueHaTerminado)
            }
        }
        return retorno
    }
    @Throws(Exception::class)
    fun comprobanteFiscal(nc:Boolean,renglones:List<RengVentas>,cliente: Clientes,sLetra:String):String{
        var items=""
        var descuentos=0.0
        renglones.forEach{
            if (it.snombre.isEmpty()) throw Exception("No se puede imprimir comprobante. Producto sin nombre")
            // Each item ends with a comma so the next item or the close command can follow it in
            // the packet array; letters A and M send the net price rneto, any other letter the
            // unit price rpreciou.
            items+="""{
            "cmd": "$comandoItemEnComprobanteFiscal",
            "field": [
               ${textoJson(it.snombre)},
                ${it.rcantidad},
                ${if (sLetra=="A" || sLetra=="M") it.rneto else it.rpreciou},
                ${it.rporciva},
                "M",
                null,
                0,
                "",
                "",
                "",
                null,
                ${it.rvalorimpinterno},
                null,
                null,
                null,
                null,
                ${textoJson(it.scodproducto)},
                "",
                "0",
                1,
                "T"
            ]
            },
            """
            // Extra line for a promotion: quantity 1.0, the promotion amount and flag "R", with
            // the product's VAT rate and code.
            if (it.rpromociones>0){
                items+="""{
                "cmd": "$comandoItemEnComprobanteFiscal",
                "field": [
                ${textoJson(it.leyendaticket)},
                1.0,
                ${it.rpromociones},
                ${it.rporciva},
                "R",
                null,
                null,
                ${it.rvalorimpinterno},
                ${textoJson(it.scodproducto)}
                ]
                },
                """
            }
            // Discounts from all lines are summed into one amount. For A and M it stays net;
            // otherwise it is grossed up by VAT, so 10.0 at 21% adds 12.1.
            if (it.rdescuentos!=0.0){
                if (sLetra=="A" || sLetra=="M") descuentos+=it.rdescuentos
                else descuentos+=(it.rdescuentos*(1+(it.rporciva/100)))
            }
        }

        // One "D" command for the whole discount, placed after all items and before the close
        // command.
        if (descuentos!=0.0) items+="""{
                "cmd": "$comandoPagoDescuentoRecargoCancelacionEnComprobanteFiscal",
                "field": [
                "DESCUENTOS",
                ${descuentos},
                "D",
                null,
                null
                ]
                },
                """
        // Buyer VAT code; any condition not listed below, null included, stays "F".
        var idIVA="F"
        when(cliente.scondicioniva){
            "Monotributista"->idIVA="M"
            "Responsable Inscripto"->idIVA="I"
            "Eventual"->idIVA="E"
            "No Categorizado"->idIVA="X"
        }
        var tipoDocumento="DNI"
        // A non-empty CUIT switches the document type to CUIT and sends that number; otherwise DNI
        // is sent with sdocumento.
        if (cliente.scuit != null && cliente.scuit?.length!! >0) tipoDocumento="CUIT"
        val tipoDocumentoNumero=tipoDocumento
        val numeroDocumento=if(tipoDocumentoNumero=="CUIT") cliente.scuit else cliente.sdocumento
        // Seller VAT code from the local POS settings: "M" for Monotributista, "I" for any other
        // value.
        val ive=if(LocalPOS.getLocalPOS().condicionIVA=="Monotributista") "M" else "I"
        // Free texts go through textoJson, while the code fields are placed raw inside quotes.
        val jsonStr="""{ "ifprote": {
            "packet": [{
            "cmd": "$comandoAbrirComprobanteFiscal",
            "field": ["${if (nc) "N" else "T"}",
            null,
            null,
            null,
            null,
            null,
            "$ive",
            "${idIVA}",
            ${textoJson(cliente.srazonsocial)},
            "",
            "${tipoDocumentoNumero}",
            ${textoJson(numeroDocumento)},
            null,
            ${textoJson(cliente!!.sdomicilio)}]
        }, $items {
            "cmd": "$comandoCerrarComprobanteFiscal",
            "field": []
        }
            ]
        }
        }"""
        Log.d(TAG, jsonStr)
        return post(jsonStr)
    }
    @Throws(Exception::class)
    fun tiqueFiscal(nc:Boolean,renglones:List<RengVentas>):String{
        var items=""
        var descuentos=0.0
        renglones.forEach{
            if (it.snombre.isEmpty()) throw Exception("No se puede imprimir comprobante. Producto sin nombre")
            items+="""{
            "cmd": "$comandoItemEnTiqueFiscal",
            "field": [
            
            ${textoJson(it.snombre)},
            ${it.rcantidad},
            ${it.rpreciou},
            ${it.rporciva},
            "M",
            null,
            null,
            ${it.rvalorimpinterno},
            ${textoJson(it.scodproducto)}
            ]
            },
            """
            if (it.rpromociones>0){
                items+="""{
                "cmd": "$comandoItemEnTiqueFiscal",
                "field": [
                ${textoJson(it.leyendaticket)},
                1.0,
                ${it.rpromociones},
                ${it.rporciva},
                "R",
                null,
                null,
                ${it.rvalorimpinterno},
                ${textoJson(it.scodproducto)}
                ]
                },
                """
            }
            if (it.rdescuentos!=0.0){
                // Summed as given, unlike comprobanteFiscal, which grosses discounts up by VAT for
                // letters other than A and M.
                descuentos+=it.rdescuentos
            }
        }
        if (descuentos!=0.0) items+="""{
                "cmd": "$comandoPagoDescuentoRecargoCancelacionEnTiqueFiscal",
                "field": [
                "DESCUENTOS",
                ${descuentos},
                "D",
                null,
                null
                ]
                },
                """
        val jsonStr="""{ "ifprote": {
            "packet": [{
            "cmd": "$comandoAbrirTiqueFiscal",
            "field": ["${if (nc) "N" else "T"}"]
        }, $items {
            "cmd": "$comandoCerrarTiqueFiscal",
            "field": []
        }
            ]
        }
        }"""
        Log.d(TAG, jsonStr)
        return post(jsonStr)
    }
    /**
     * Sends the closing-report command with sLetra as its only field and returns the raw reply.
     */
    fun informeDiarioDeCierre(sLetra:String):String{
        val jsonStr="""{ "ifprote": {
            "packet": [{
            "cmd": "$comandoInformeTotalDeVentasYInformeDiarioDeCierre",
            "field": [${textoJson(sLetra)}]
        }]
        }
        }"""
        Log.d(TAG, jsonStr)
        return post(jsonStr)
    }
    /**
     * Sends command 2C with one fixed field and returns the reply unparsed.
     */
    fun diagnostico():String{
        val jsonStr="""{ "ifprote": {
            "packet": [{
            "cmd": "2C",
            "field": [11]
        }]
        }
        }"""
        Log.d(TAG, jsonStr)
        return post(jsonStr)
    }
}
