/*
 * Lists incoming transfers that match a sale total and lets the cashier pick one to settle the
 * sale. onCreate copies credentials from LocalPOS into a MercadoPago instance. On an IO coroutine
 * it requests a token, then polls obtenerPagosTransferencia until the result is not "-1". It
 * passes that JSON text to recibirPagoFinish, which filters the payments into PaymentOption rows
 * and binds them on the UI thread. Picking a row runs prepararVenta, which adds a transfer entry
 * to the shared VentaViewModel and closes with RESULT_OK, while a confirmed back press closes with
 * RESULT_CANCELED.
 */
package com.rallenix.posberry.mercadopago

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityConfirmarMercadoPagoTransferenciaBinding
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConfirmarMercadoPagoTransferenciaActivity : BaseActivity() {

		private lateinit var binding: ActivityConfirmarMercadoPagoTransferenciaBinding
		private lateinit var ventaViewModel: VentaViewModel
		/**
		 * Cleared at the start of each recibirPagoFinish call and handed to the adapter as is, so
		 * the list shows exactly what the last parse kept.
		 */
		private val paymentOptions: MutableList<PaymentOption> = ArrayList()
		/**
		 * Sale total from the "total" extra, 0.0 when the extra is absent; it is the amount every
		 * payment is matched against.
		 */
		private var grTotal = 0.0
		private var adapter: PaymentOptionAdapter? = null
		private lateinit var mp: MercadoPago
		private var tarjetas = Tarjetas()
		/**
		 * Set by the first selection and not reset here, so later taps are ignored while this
		 * activity lives.
		 */
		private var ventaEnCurso = false


		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			binding = ActivityConfirmarMercadoPagoTransferenciaBinding.inflate(layoutInflater)
			setContentView(binding.root)

			ventaViewModel = VentaViewModel.getVentaViewModel(application)

			grTotal = intent.getDoubleExtra("total", 0.0)


			mp = MercadoPago()

			// Credentials are copied before the coroutine starts so getAccess_token runs with
			// them.
			mp.fClient_id = LocalPOS.getLocalPOS().mpClient_id
			mp.fClient_secret = LocalPOS.getLocalPOS().mpClient_secret
			mp.fAccess_token = LocalPOS.getLocalPOS().mpAccess_token
			mp.fUser_id = LocalPOS.getLocalPOS().mpUser_id

			lifecycleScope.launch(Dispatchers.IO) {
				mp.getAccess_token()

				// Both values must be non-blank after the token request; otherwise only the error
				// text is shown and no polling happens.
				if (mp.fUser_id.trim().isNotEmpty() && mp.fAccess_token.trim().isNotEmpty()) {

					val sCompanyBrandName = mp.getCompanyBrandName()
					// Two decimals in the default locale, e.g. 1234.5 gives "1234.50", or
					// "1234,50" where the locale uses a decimal comma.
					val sTotal = String.format("%.2f", grTotal)
					runOnUiThread {
						binding.tvEmpresa.text = sCompanyBrandName
						binding.tvEstado.text = "Esperando la Transferencia\nde $$sTotal"

					}
					Log.d("MERCADOPAGO", sCompanyBrandName)

					// esperar hasta obtener datos y mostrados
					var pagos = "-1"
					// There is no retry limit; the loop leaves only on a result other than "-1".
					// Because it runs in lifecycleScope, destroying the activity cancels it at the
					// next delay.
					while (pagos == "-1") { // "-1" significa que aun no tiene
						delay(250)
						pagos = mp.obtenerPagosTransferencia(this@ConfirmarMercadoPagoTransferenciaActivity, grTotal)
						Log.d("MERCADOPAGO", pagos)
					}

					// aqui siempre tengo las trasnferencias.
					if (pagos != "-1") {
						// aqui ya podré escribir todas las transferencias en la tabla con los totales.

						runOnUiThread {
							binding.tvEstado.text = "Por favor confirme uno de los siguientes pagos. Verifique que coincidan los totales."

						}


						// Parsing stays on the IO thread; only the view updates inside it are
						// posted to the main thread.
						recibirPagoFinish(pagos, grTotal)

					}


				} else {

					runOnUiThread {
						binding.tvEstado.text =
								"No se puede obtener la autorización" +
										" de Mercado Pago. Verifique si tiene Internet" +
										" o sus credenciales de acceso."
					}
					Log.d("MERCADOPAGO", "No se puede obtener la autorización" +
							" de Mercado Pago. Verifique si tiene Internet" +
							" o sus credenciales de acceso.")
				}

			}


			binding.topAppBar.setNavigationOnClickListener {
				onBackPressed()
			}
		}

		/**
		 * Expects a JSON object with a "results" array; any parse or type error goes to the catch
		 * and leaves the list unbound.
		 */
		suspend fun recibirPagoFinish(pagosTransferencia: String, grTotal: Double) {
			paymentOptions.clear()

			try {
				// Convertir la cadena JSON a un objeto JsonObject
				val jsonObject = JsonParser.parseString(pagosTransferencia).asJsonObject

				// Acceder al arreglo "results"
				val resultsArray = jsonObject.getAsJsonArray("results")

				// Bucle para recorrer cada objeto dentro de "results"
				for (i in 0 until resultsArray.size()) {
					val resultObject = resultsArray[i].asJsonObject

					// Entries without a usable transaction_amount are skipped.
					var total = resultObject.get("transaction_amount")
					if (total != null && !total.isJsonNull) {
						val totalM = total.asDouble

						if (mp.estaDentroDelMargenTransferenciaMP(totalM, grTotal)) {

							val paymentId = resultObject.get("id")
							if (paymentId != null && !paymentId.isJsonNull) {
								// Reading the id as a long turns a numeric id such as 123456789
								// into the digit string "123456789".
								val paymentIdM = paymentId.asLong.toString() // paso de long a string

								// me fijo si este pago ya fue asignado anteriormente

								if (!mp.obtenerValorTabla(this, paymentIdM).isNullOrEmpty()) continue

								var emailM = ""
								var typeM = ""
								var numberM = ""
								var nombreM = ""

								// A missing payer gives null and the fields stay empty; a payer of
								// another JSON type throws and ends in the catch.
								val payerObject = resultObject.getAsJsonObject("payer")
								val identificationObject = payerObject?.getAsJsonObject("identification")

								val email = payerObject?.get("email")
								if (email != null && !email.isJsonNull) {
									emailM = email.asString
								}
								val type = identificationObject?.get("type")
								if (type != null && !type.isJsonNull) {
									typeM = type.asString
								}
								val number = identificationObject?.get("number")
								if (number != null && !number.isJsonNull) {
									numberM = number.asString
								}
								// Si tenemos email e identificación, los concatenamos
								nombreM = when {
									// For example, an email plus type "DNI" and number "123" give
									// "<email> DNI 123"; a type without a number falls back to the
									// email alone or to "Sin identificación".
									emailM.isNotEmpty() && typeM.isNotEmpty() && numberM.isNotEmpty() -> "$emailM $typeM $numberM"
									emailM.isNotEmpty() -> emailM
									typeM.isNotEmpty() && numberM.isNotEmpty() -> "$typeM $numberM"
									else -> "Sin identificación"
								}

								// Agregar el pago a la lista
								val paymentOption = PaymentOption(totalM, paymentIdM, nombreM)
								paymentOptions.add(paymentOption)

								Log.d("MERCADOPAGO", "Agregado pago: ID=$paymentIdM, total=$totalM, nombre='$nombreM'")
							}
						}
					}
				}

				// A new adapter is built on each call, and the RecyclerView is bound on the main
				// thread.
				runOnUiThread {
					adapter = PaymentOptionAdapter(paymentOptions)

					adapter!!.setPaymentSeleccionadoListener(object : PaymentOptionAdapter.PaymentSeleccionadoListener {
						override fun onSelect(payment: PaymentOption) {
							// Every selection uses the sale condition "CDO".
							prepararVenta("CDO", payment)
						}
					})

					binding.recyclerView.adapter = adapter

					val mLayoutManager = LinearLayoutManager(this)
					binding.recyclerView.layoutManager = mLayoutManager

					// Verificación adicional
					Log.d("MERCADOPAGO", "Total de opciones de pago: ${paymentOptions.size}")
					Log.d("MERCADOPAGO", paymentOptions.toString())
				}

			} catch (e: Exception) {
				// Capturar cualquier excepción y registrar el error
				Log.e("MERCADOPAGO", "Error en recibirPagoFinish: ${e.message}")
				// The status text then tells the user the payments could not be read.
				e.printStackTrace()
				runOnUiThread {
					binding.tvEstado.text = "No se pudieron leer los pagos de Mercado Pago."
				}
			}
		}

		fun prepararVenta(idCondVenta: String, payment: PaymentOption) {
			if (ventaEnCurso) return
			ventaEnCurso = true
			lifecycleScope.launch(Dispatchers.IO) {
				// The amount again comes from the "total" extra; with coefficient 1.0,
				// totalConCoeficiente equals total.
				tarjetas.total = intent.getDoubleExtra("total", 0.0)
				tarjetas.totalConCoeficiente = tarjetas.total
				tarjetas.tipo = "transferencia"
				tarjetas.nombre = "Transferencia"
				tarjetas.codigo = "EFE"
				tarjetas.coeficiente = 1.0
				tarjetas.referencia = payment.referencia
				ventaViewModel.tarjetas.add(tarjetas)

				// Totals are recomputed after the add so they include this transfer.
				ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
				ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
				ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
				// The chosen payment's reference is kept in the shared view model for the caller.
				ventaViewModel.sPaymentId = payment.referencia

				finalizarVenta()
			}
		}

		/**
		 * The activity closes only on the positive answer; otherwise it stays open.
		 */
		override fun onBackPressed() {
			val mensaje = getString(R.string.cancel_payment_message)
			Globales.showDialog(
					this,
					mensaje,
					getString(R.string.cancel_payment_title)
			) { positiveAction ->
				if (positiveAction) {
					val resultIntent = Intent()
					resultIntent.putExtra("payment_completed", false)
					resultIntent.putExtra("payment_cancelled", true)
					setResult(Activity.RESULT_CANCELED, resultIntent)
					finish()
				}
			}
		}

		/**
		 * The result intent carries no sale data, since that stays in the shared VentaViewModel.
		 */
		fun finalizarVenta() {
			val intent = Intent()
			setResult(Activity.RESULT_OK, intent)
			finish()
		}
	}
