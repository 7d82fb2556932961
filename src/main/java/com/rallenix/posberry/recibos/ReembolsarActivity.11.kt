package com.rallenix.posberry.recibos

import android.content.SharedPreferences
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel

class ReembolsarActivity : BaseActivity() {
    lateinit var ventaViewModel: VentaViewModel

    companion object {
        private const val CODIGO_IMPRESORA_GENERICA1 = "generica1"
    }

    fun printReceiptGenerica1() {
        try {
            val defaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            val listprinters: MutableList<ImpresoraConfig> = LocalPOS.getLocalPOS().impresoras
            val impConfig: ImpresoraConfig? = listprinters.find {
                // The printer is picked by matching its id to the "printer" preference. If nothing
                // matches, impConfig is null and sTipo keeps its default, so no branch below runs
                // and nothing prints.
                it.id == defaultSharedPreferences.getString("printer", "")
            }
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            val sBluetooth: String
            val sUSB: String
            val sWIFI: String
            var sLineFeed = "\n"
            // This is the fallback count of trailing blank lines, used only when the configuration
            // gives none.
            val space = 40
            val lineWidth58 = Globales.impresora58mm()
            // Width defaults to the 58mm character count and is replaced only for "80mm" paper.
            var lineWidth = lineWidth58
            var bUseImageQR = false
            val sClave: String
            val fontSize: Float
            var bAbrirCajonDeDinero = false
            var bPrintLogo = false
            if (impConfig != null) {
                sTipo = impConfig.sTipo
                sPapel = impConfig.sPapel
                sConexion = impConfig.sConexion
                sBluetooth = impConfig.sBluetooth
                sUSB = impConfig.sUSB
                sWIFI = impConfig.sWIFI
                bUseImageQR = impConfig.bUseImageQR
                sClave = impConfig.sClave
                fontSize = impConfig.fontSize
                bAbrirCajonDeDinero = impConfig.bAbrirCajonDeDinero
                bPrintLogo = impConfig.bPrintLogo
                // A matched configuration clears the extra line feed, so the newline default
                // applies only when no printer is configured.
                sLineFeed = ""
            }
            // 80mm paper fits 42 characters per line
            if (sPapel == "80mm") lineWidth = 42
            // Only the generica1 printer type prints; any other sTipo leaves the method without
            // output.
            when (sTipo) {
                CODIGO_IMPRESORA_GENERICA1 -> {
                    // Tipo 1: comprobante PSP
                    if (LocalPOS.getLocalPOS().iTipo == 1) {
                        var impresora = Impresoras()

                        impresora.setContext(this)

                        impresora.setSImpresora(sTipo)
                        impresora.setSConexionImpresora(sConexion)
                        impresora.setLineFeed(sLineFeed)
                        impresora.setImageQR(bUseImageQR)
                        impresora.setSAnchoImpresion(sPapel)
                        impresora.setNumeroCaracteres(lineWidth)
                        impresora.setAbrirCajonDeDinero(bAbrirCajonDeDinero)
                        impresora.setEspaciosEnBlancoAlFinal(impConfig?.bEspaciosEnBlancoAlFinal ?: true)
                        impresora.setCantidadEspaciosEnBlancoAlFinal(impConfig?.cantidadEspaciosEnBlancoAlFinal ?: space)
                        impresora.setPrintLogo(bPrintLogo)
                        impresora.connected = false
                        // getVenta()!! throws when there is no sale, and the catch below reports
                        // it as a toast before anything is saved.
                        impresora.imprimirComprobantePSP(ventaViewModel.getCliente(), ventaViewModel.getRenglones(), ventaViewModel.getTotales(), ventaViewModel.getVenta()!!)
                        var filename = "impresion_" + Globales.nowString()
                        var headerTitulo = getString(R.string.comprobante)
                        // The document number joins idtipodoc, the point of sale padded to 4
                        // digits and idnumdoc padded to 8, so idtipodoc 1, point of sale 3 and
                        // number 125 give "1-0003-00000125". padStart never truncates, so longer
                        // values pass through whole.
                        impresora.saveJSONToFile(filename, headerTitulo, sTipo, ventaViewModel.getVenta()!!.idtipodoc.toString() + '-'
                                + ventaViewModel.obtenerPV().toString().padStart(4,'0') +'-'
                                + ventaViewModel.getVenta()!!.idnumdoc.toString().padStart(8,'0'))
                        // The spooler is started only after the print JSON has been written to its
                        // file.
                        Globales.checkAndStartSpoolerService(this)
                    }
                    // Tipo 3: factura electronica
                    if (LocalPOS.getLocalPOS().iTipo == 3) {
                        var impresora = Impresoras()

                        impresora.setContext(this)

                        impresora.setSImpresora(sTipo)
                        impresora.setSConexionImpresora(sConexion)
                        impresora.setLineFeed(sLineFeed)
                        impresora.setImageQR(bUseImageQR)
                        impresora.setSAnchoImpresion(sPapel)
                        impresora.setNumeroCaracteres(lineWidth)
                        impresora.setAbrirCajonDeDinero(bAbrirCajonDeDinero)
                        impresora.setEspaciosEnBlancoAlFinal(impConfig?.bEspaciosEnBlancoAlFinal ?: true)
                        impresora.setCantidadEspaciosEnBlancoAlFinal(impConfig?.cantidadEspaciosEnBlancoAlFinal ?: space)
                        impresora.setPrintLogo(bPrintLogo)
                        impresora.connected = false

                        impresora.imprimirFactura(
                            ventaViewModel.getCUFE(),
                            ventaViewModel.getUrlCUFE(),
                            ventaViewModel.getUrlCUFEAlternative(),
                            ventaViewModel.getQrfe(),
                            ventaViewModel.getDProtAut(),
                            ventaViewModel.getDFechaProc(),
                            ventaViewModel.getSBarCodeCAE(),
                            ventaViewModel.getVenta(),
                            ventaViewModel.getSLetra(),
                            ventaViewModel.getBDuplicado(),
                            ventaViewModel.getSTipoDeComprobante(),
                            ventaViewModel.getCliente(),
                            ventaViewModel.getRenglones(),
                            ventaViewModel.getTotales(),
                            ventaViewModel.getSTipoDoc(),
                            ventaViewModel.getRIIBB(),
                            ventaViewModel.getRImpInterno(),
                            ventaViewModel.getTarjetas(),
                            ventaViewModel.getMapIVA()
                        )

                        var filename = "impresion_" + Globales.nowString()
                        var headerTitulo = getString(R.string.factura)
                        // Uses the same tipodoc-PV-number format as the PSP receipt, for example
                        // "3-0003-00000125".
                        impresora.saveJSONToFile(filename, headerTitulo, sTipo, ventaViewModel.getVenta()!!.idtipodoc.toString() + '-'
                                + ventaViewModel.obtenerPV().toString().padStart(4,'0') +'-'
                                + ventaViewModel.getVenta()!!.idnumdoc.toString().padStart(8,'0'))
                        Globales.checkAndStartSpoolerService(this)
                    }
                }
            }
        } catch (ex: Exception) {
            // runOnUiThread lets this toast show even when the method runs off the main thread.
            runOnUiThread { Toast.makeText(this@ReembolsarActivity, "Exception " + ex.message, Toast.LENGTH_LONG).show() }
        }
    }

}
