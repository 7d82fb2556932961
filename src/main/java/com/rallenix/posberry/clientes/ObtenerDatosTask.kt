/*
 * Looks up a taxpayer by CUIT through Globales.obtenerPersona and, when a record comes back, fills
 * the new-client form. The returned message is shown as a toast, then razon social, locality and
 * address are copied from datosGenerales, and the IVA condition is chosen from the tax regimes the
 * record carries. After that the IVA adapter is set again and cargarIva runs. A null record is
 * only logged and leaves the form unchanged.
 */
package com.rallenix.posberry.clientes

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

/**
 * cuit is the 11 digits alone: the Autocompletar button calls this only with a text that Cuit.validar accepts.
 */
suspend fun NuevoClienteFragment.obtenerDatosTask(cuit: String) {
    // The callback gets the record and a message, and every view update below is wrapped in
    // runOnUiThread.
    Globales.obtenerPersona(cuit.toLong()) { pr, msg ->
        var personaReturn = pr

        if(personaReturn != null) {
            this.requireActivity().runOnUiThread {
                Toast.makeText(this.requireActivity(), msg, Toast.LENGTH_LONG).show()
                // Both blank or absent (a company has only razonSocial) falls back to razonSocial.
                if((personaReturn.datosGenerales?.nombre ?: "").trim().isEmpty() && (personaReturn.datosGenerales?.apellido ?: "").trim().isEmpty()) {
                    Log.d("CLIENTESDATOS", personaReturn.datosGenerales?.razonSocial ?: "")
                    editRazonSocial.setText(personaReturn.datosGenerales?.razonSocial ?: "")
                } else {
                    editRazonSocial.setText("${personaReturn.datosGenerales?.nombre ?: ""} ${personaReturn.datosGenerales?.apellido ?: ""}")
                }
                editLocalidad.setText(personaReturn.datosGenerales?.domicilioFiscal?.localidad ?: "")
                editDomicilio.setText(personaReturn.datosGenerales?.domicilioFiscal?.direccion ?: "")

                var esMonotributo = false
                var esRegimenGeneral = false
                var esExento = false

                if(personaReturn.datosMonotributo!=null) {
                    esMonotributo = true
                }

                if(personaReturn.datosRegimenGeneral!=null) {
                    esRegimenGeneral = true
                }

                val impuestos = personaReturn.datosRegimenGeneral?.impuesto

                // esExento can only become true when datosRegimenGeneral is present, because the
                // tax list comes from it.
                impuestos?.forEach{ impuesto ->
                    if(impuesto.descripcionImpuesto == "IVA EXENTO") {
                        esExento = true
                    }
                }

                // Later assignments overwrite earlier ones, so a record with both regimes ends as
                // vat_3, and one with an IVA EXENTO tax ends as vat_5.
                if(esRegimenGeneral) {
                    spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_2), false)
                }

                if(esMonotributo) {
                    spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_3), false)
                }

                if(esExento) {
                    spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_5), false)
                }

                if(!esMonotributo&&!esRegimenGeneral) {
                    spinnerCondicionIVA.setText(getString(R.string.new_customer_vat_1), false)
                }

                  spinnerCondicionIVA.setAdapter(adapterIVA)

                cargarIva()
            }
        } else {
            Log.d("CLIENTESDATOS", "NULL")
        }

    }

}
