/*
 * Builds the text for an electronic-invoice QR code: a URL whose query is the Base64 of a JSON
 * record. The constructor fills issuer data from the local POS configuration. setComprobante and
 * setDocumentoReceptor turn the document type and customer IDs into numeric codes, while fecha,
 * nroCmp, importe and codAut are assigned directly by the caller. toQRText then chains toJSON and
 * toBase64.
 */
package com.rallenix.posberry.facturaelectronica

import android.util.Base64
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class QRFE
/**
 * bCAEA true selects type "A" with idPVCAEA; otherwise type "E" with idPV.
 */
constructor(bCAEA: Boolean = false) {
	companion object {
		const val URL_QRFE = "https://www.afip.gob.ar/fe/qr/?p="
		const val QRFE_VER = 1
	}

	var ver = QRFE_VER
	var fecha: String = ""
	var cuit: Long = 0
	var ptoVta: Int = 0
	var tipoCmp: Int = 0
	var nroCmp: Int = 0
	var importe: Double = 0.0
	var moneda: String = ""
	var ctz: Double = 0.0
	var tipoDocRec: Int = 0
	var nroDocRec: Long = 0
	var tipoCodAut: String = ""
	var codAut: Long = 0

	init {
	    LocalPOS.getLocalPOS()
	    cuit = Globales.cuitLong(LocalPOS.getLocalPOS().cuit ?: "")
	    moneda = "PES"
	    ctz = 1.0
	    if (bCAEA) {
		    tipoCodAut = "A"
		    ptoVta = LocalPOS.getLocalPOS().idPVCAEA
	    } else {
		    tipoCodAut = "E"
			ptoVta = LocalPOS.getLocalPOS().idPV
	    }
	}

	fun setComprobante(sTipoDoc: String) {
		// Any code not listed below keeps this default of 1.
		tipoCmp = 1
		when (sTipoDoc) {
			"FCA" -> tipoCmp = 1
			"FCB" -> tipoCmp = 6
			"FCC" -> tipoCmp = 11
			"FCM" -> tipoCmp = 51
			"NCA" -> tipoCmp = 3
			"NCB" -> tipoCmp = 8
			"NCC" -> tipoCmp = 13
			"NCM" -> tipoCmp = 53
		}
	}

	fun setDocumentoReceptor(sCUIT: String, sDNI: String) {
		// Non-numeric CUIT text becomes 0, which takes the unidentified branch (99).
		val sC = sCUIT.toLongOrNull() ?: 0L
		// Generic placeholder identifiers are reported as an unidentified receiver
		if (sC != 2000000001L && sC != 20111111112L && sC != 99999999L && sC != 20222222223L && sC != 0L && sC != 23232323L) {
			// A length over 10 picks type 80 with the CUIT; otherwise a DNI of at least 4
			// characters picks 96.
			if (sCUIT.isNotEmpty() && sCUIT.length > 10) {
				tipoDocRec = 80
				nroDocRec = Globales.cuitLong(sCUIT)
			} else if (sDNI.isNotEmpty() && sDNI.length >= 4) {
				// A non-numeric DNI still passes the length check and is stored as 0.
				val sD = sDNI.toLongOrNull() ?: 0L
				tipoDocRec = 96
				nroDocRec = sD
			} else
				throw Exception ("El cliente no tiene configurado CUIT / DNI.")
		} else {
			tipoDocRec = 99
			nroDocRec = 0
		}
	}

	private fun toJSON(): String {
		val builder = GsonBuilder()
		builder.setPrettyPrinting()
		val gson = builder.create()

		val breaker = JsonObject()

		// Values are rounded to four decimals and parsed back, e.g. importe 123.45678 gives
		// "123.4568", then 123.4568; integer codes come out as e.g. 6.0.
		val dform = DecimalFormat("#.0000")
		dform.maximumFractionDigits = 4
		dform.minimumFractionDigits = 4
		val symb = DecimalFormatSymbols(Locale.US)
		dform.decimalFormatSymbols = symb

		// cuit and nroDocRec pass through "#" and back to Long, so they stay whole numbers.
		val df2 = DecimalFormat ("#")

		breaker.addProperty("ver", dform.format(ver.toDouble()).toDouble())
		breaker.addProperty("fecha", fecha)
		breaker.addProperty("cuit", df2.format(cuit).toLong())
		breaker.addProperty("ptoVta", dform.format(ptoVta.toDouble()).toDouble())
		breaker.addProperty("tipoCmp", dform.format(tipoCmp.toDouble()).toDouble())
		breaker.addProperty("nroCmp", dform.format(nroCmp.toDouble()).toDouble())
		breaker.addProperty("importe", dform.format(importe).toDouble())
		breaker.addProperty("moneda", moneda)
		breaker.addProperty("ctz", dform.format(ctz).toDouble())
		breaker.addProperty("tipoDocRec", dform.format(tipoDocRec.toDouble()).toDouble())
		breaker.addProperty("nroDocRec", df2.format(nroDocRec).toLong())
		breaker.addProperty("tipoCodAut", tipoCodAut)
		breaker.addProperty("codAut", codAut)

		return gson.toJson(breaker)
	}

	private fun toBase64(): String {
		// NO_WRAP keeps the Base64 on one line, so the URL is unbroken.
		val encString = Base64.encodeToString(toJSON().toByteArray(), Base64.NO_WRAP)
		return encString
	}

	fun toQRText(): String {
		// toBase64 runs twice, once for the log and once for the result.
		Log.d("URL_QRFE", URL_QRFE + toBase64())
		return URL_QRFE + toBase64()
	}
}
