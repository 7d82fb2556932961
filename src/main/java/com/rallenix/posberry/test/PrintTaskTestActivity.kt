/*
 * Builds a button and a result label in code. Tapping the button sends a short text job through
 * the Clover SDK to the device printer and reports the outcome in the label. The job holds a
 * header line and the current date formatted by Globales.toFechaTicket.
 */
package com.rallenix.posberry.test

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.printer.job.TextPrintJob
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import java.util.Date

/**
 * Prueba de la impresora de Clover (menú "Test Clover Printer"): manda un texto de prueba a la
 * impresora del equipo con la cuenta Clover y muestra el resultado.
 */
class PrintTaskTestActivity : AppCompatActivity() {

    private lateinit var resultado: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Test Clover Printer"

        val boton = Button(this).apply { text = "Imprimir prueba" }
        resultado = TextView(this).apply { gravity = Gravity.CENTER }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(boton)
            addView(resultado)
        })

        boton.setOnClickListener { imprimirPrueba() }
    }

    private fun imprimirPrueba() {
        val localPOS = LocalPOS.getLocalPOS(applicationContext)
        if (localPOS.cloverAccount == null) {
            // The account is looked up only when LocalPOS has none, then stored there so later
            // taps reuse it. Without a Clover account on the device no job is attempted.
            localPOS.cloverAccount = CloverAccount.getAccount(this)
        }
        val account = localPOS.cloverAccount
        if (account == null) {
            resultado.text = "No hay cuenta Clover en este equipo"
            return
        }
        try {
            TextPrintJob.Builder()
                .text("PRUEBA DE IMPRESION\n" + Globales.toFechaTicket(Date()) + "\n")
                .build()
                .print(this, account)
            // Only confirms that the SDK took the job without throwing; a thrown exception shows
            // its message instead.
            resultado.text = "Trabajo enviado a la impresora"
        } catch (e: Exception) {
            resultado.text = "Error: ${e.message}"
        }
    }
}
