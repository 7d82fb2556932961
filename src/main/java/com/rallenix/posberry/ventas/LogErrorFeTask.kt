/*
 * Appends a diagnostic block about a failed sale document to a file each time a Timer runs it. The
 * block is a banner line, then the timestamp, then the error text from sErrAfip. After that comes
 * one timestamped field per line, taken from the LocalPOS singleton and from the view model's
 * company, client, totals, seller and sale condition. A closing banner and a blank line end the
 * block. The file is opened in append mode, so repeated runs pile up blocks instead of overwriting
 * them.
 */
package com.rallenix.posberry.ventas

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Date
import java.util.TimerTask

class LogErrorFeTask(private val myFile: File, private val viewModel: VentaViewModel) : TimerTask() {
    override fun run() {
        // Computed once so every line of a block shares the same prefix; fdocumento below takes a
        // fresh Date and can differ slightly.
        val sAhora = Globales.toISOString(Date())
        // The true flag opens the file for appending and keeps existing content.
        val fw = FileOutputStream(myFile, true)
        val myOutWriter = OutputStreamWriter(fw)
        val bw = BufferedWriter(myOutWriter)
        bw.append("*************************************************************")
        bw.newLine()
        bw.append(sAhora)
        bw.newLine()
        bw.append("$sAhora Error: ${viewModel.sErrAfip}")
        bw.newLine()
        bw.append(
            sAhora + " Nombre Fantasia: " + LocalPOS.getLocalPOS().nombreFantasia)
        bw.newLine()
        bw.append(
            sAhora + " Razon Social: " + LocalPOS.getLocalPOS().razonSocial)
        bw.newLine()
        bw.append(
            sAhora + " idPVCAEA: " + LocalPOS.getLocalPOS().idPVCAEA)
        bw.newLine()
        bw.append(
            sAhora + " Condicion IVA: " + LocalPOS.getLocalPOS().condicionIVA)
        bw.newLine()
        // If empresas is null, the !! throws and the block stops after the Condicion IVA line.
        bw.append(sAhora + " idempresa: " + viewModel.empresas!!.id)
        bw.newLine()
        bw.append(sAhora + " idtipodoc: " + viewModel.sTipoDoc)
        bw.newLine()
        bw.append(
            sAhora + " idpv: " + LocalPOS.getLocalPOS().idPV)
        bw.newLine()
        bw.append(sAhora + " idcliente: " + viewModel.cliente.id)
        bw.newLine()
        // A null scuit is replaced by a fixed CUIT string before cuitLong converts it.
        bw.append(sAhora + " docnro: " + Globales.cuitLong(viewModel.cliente.scuit ?: "20222222223"))
        bw.newLine()
        bw.append(sAhora + " fdocumento: " + Globales.toISOString(Date()))
        bw.newLine()
        bw.append(sAhora + " rtotneto: " + viewModel.totales.totalNeto)
        bw.newLine()
        // The discount figure depends on sTipoDoc, the same document type logged above.
        bw.append(
            sAhora + " rtotdescuento: " + viewModel.totales.totalDescuentosSegunCondicion(
                viewModel.sTipoDoc))
        bw.newLine()
        bw.append(sAhora + " rtotpromociones: " + viewModel.totales.totalPromociones)
        bw.newLine()
        bw.append(sAhora + " rtotimpuestos: " + viewModel.totales.totalImpuestos)
        bw.newLine()
        bw.append(sAhora + " rtotbruto : " + viewModel.totales.totalFinal)
        bw.newLine()
        bw.append(sAhora + " scodvendedor: " + viewModel.vendedor.scodvendedor)
        bw.newLine()
        bw.append(sAhora + " scondventa: " + viewModel.idCondVenta)
        bw.newLine()
        bw.append(sAhora + " scondpago: " + viewModel.totales.scondpago)
        bw.newLine()
        bw.append(
            sAhora + " idsucursal: " + LocalPOS.getLocalPOS().idSucursal)
        bw.newLine()
        bw.append(
            sAhora + " iddeposito: " + LocalPOS.getLocalPOS().idDeposito)
        bw.newLine()
        bw.append("*************************************************************")
        bw.newLine()
        bw.newLine()
        bw.flush()
        // Closing the BufferedWriter also closes the wrapped writer and stream, so the two
        // following closes add nothing.
        bw.close()
        myOutWriter.close()
        fw.close()
    }
}
