package com.rallenix.posberry.ventas

import android.app.Application
import android.util.Log

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.roundToTwoDecimals
import kotlin.math.abs

class Totales(var renglones: List<RengVentas>, val application: Application) {
    /*
     Se calculan en calcularTotales():
        total -> sin multiplicar por los coeficentes de descuento ni de impuestos
        totalImpuestos
        totalDescuentos
        totalDescuentosConImpuestos

     Se calculan cuando se llama al método seleccionarEfectivo() o seleccionarCredito:
        leyenda
     */
    var total: Double = 0.0;    //total de la compra sin aplicación de coeficientes
    var totalNeto: Double = 0.0 //total de la compra sin impuesto, ni descuentos, ni cuotas
    var totalDescuentos: Double = 0.0    //suma de los descuentos aplicados para un item en particular o globales
    var totalDescuentosConImpuestos: Double = 0.0    //suma de los descuentos aplicados para un item en particular o globales CON IMPUESTOS
    var totalPromociones: Double = 0.0   //suma de los descuentos aplicados en caso de promociones especiales
    var totalPromocionesConImpuestos: Double = 0.0 //suma de los descuentos aplicados en caso de promociones especiales CON IMPUESTOS
    var totalImpuestos: Double = 0.0    //todos los impuestos incluidos
    var totalFinal: Double = 0.0        //el total que debe pagar
    var totalEfectivo: Double = 0.0  //el total que se paga en efectivo
    var totalVuelto: Double = 0.0    //la diferencia con el pago efectivo
    var totalCredito: Double = 0.0 //el total que se paga con tarjeta de crédito
    var totalClover: Double = 0.0 //el total que se paga con tarjeta de crédito a través de Clover
    var cuotasClover: Int? = null
    var leyenda: String = ""
    var scondpago: String = "EFE"
    var rBonifDebito: Double = 0.0
    var rBonifEfectivo: Double = 0.0
    var localPOS = LocalPOS.getLocalPOS()

    fun descuentoPorcentual(): String {
        var resultado = "0.00%"
        if (total > 0)
            // Discount as a share of the pre-discount amount, e.g. total 90 and discounts 10 give
            // 100*10/(90+10) = 10.00%; a total of zero or less reports 0.00%.
            resultado = Globales.formatearDecimales(100 * totalDescuentos / (total + totalDescuentos)) + "%"
        return resultado
    }

    fun descuentoPorcentualConImpuestos(): String {
        var resultado = "100.00%"
        // Unlike descuentoPorcentual, a zero denominator reports 100.00% rather than 0.
        if ((total + totalDescuentosConImpuestos) == 0.0) return resultado
        val desc = totalDescuentosConImpuestos * 100 / (total + totalDescuentosConImpuestos)
        return "${round(desc, 2)}%"
    }

    fun totalDescuentosSegunCondicion(condicion: String): Double {
        // FCA and NCA use discounts without taxes; every other condition uses the tax-inclusive
        // figure.
        return if (condicion == "FCA" || condicion == "NCA") this.totalDescuentos
        else this.totalDescuentosConImpuestos
    }

    fun calcularTotales() {
        val tiempoInicio = System.currentTimeMillis()

        // Accumulators are reset so repeated calls do not add the lines twice.
        this.total = 0.0
        this.totalNeto = 0.0
        this.totalDescuentos = 0.0
        this.totalDescuentosConImpuestos = 0.0
        this.totalPromociones = 0.0
        this.totalPromocionesConImpuestos = 0.0
        this.totalImpuestos = 0.0

        renglones.forEach { renglon ->
            val rneto = renglon.rneto
            val rpromociones = renglon.rpromociones
            val rdescuentos = renglon.rdescuentos
            val rimpuestos = renglon.rimpuestos
            val rtotal = renglon.rtotal
            
            this.totalNeto += rneto
            this.totalPromociones += rpromociones
            // Tax factor is one plus the sum of both line percentages, e.g. promotions 10 with
            // rporciva 21 and rporcdgr 3 give 10*1.24 = 12.4.
            this.totalPromocionesConImpuestos += rpromociones * (1 + (renglon.rporciva + renglon.rporcdgr) / 100)
            this.totalDescuentos += rdescuentos
            this.totalDescuentosConImpuestos += rdescuentos * (1 + (renglon.rporciva + renglon.rporcdgr) / 100)
            this.totalImpuestos += rimpuestos
            
            val totalAntes = this.total
            this.total += rtotal
            
            // Log cada renglón para identificar problemas de redondeo
            Log.d("REDONDEO", "Sumando rtotal: ${renglon.snombre} - rtotal=$rtotal, rsubtotal=${renglon.rsubtotal}, total antes=$totalAntes, total después=${this.total}")
            Log.wtf("REDONDEO_SUMA", "SUMANDO - Producto: ${renglon.snombre}, rtotal: $rtotal, total acumulado: ${this.total}")
        }

        // Log valores antes de redondear
        Log.wtf("REDONDEO_ANTES", "ANTES DE REDONDEAR - total: ${this.total}")

        // Redondear todos los valores usando extensión
        this.total = this.total.roundToTwoDecimals()
        this.totalNeto = this.totalNeto.roundToTwoDecimals()
        this.totalDescuentos = this.totalDescuentos.roundToTwoDecimals()
        this.totalDescuentosConImpuestos = this.totalDescuentosConImpuestos.roundToTwoDecimals()
        this.totalPromociones = this.totalPromociones.roundToTwoDecimals()
        this.totalPromocionesConImpuestos = this.totalPromocionesConImpuestos.roundToTwoDecimals()
        this.totalImpuestos = this.totalImpuestos.roundToTwoDecimals()
        
        // Log valores después de redondear
        Log.wtf("REDONDEO_DESPUES", "DESPUÉS DE REDONDEAR - total: ${this.total}")
        
        // Log de performance
        val tiempoTotal = System.currentTimeMillis() - tiempoInicio
        Log.d("PERFORMANCE", "calcularTotales: Tiempo total: ${tiempoTotal}ms, renglones: ${renglones.size}")
    }

    fun seleccionarEfectivo(totalPagado: Double, bonificar: Boolean) {
        totalEfectivo = totalPagado.roundToTwoDecimals()
        totalVuelto = 0.0
        // Local copy of the rate; the legend below still formats the property, which holds the
        // same value.
        val rBonifEfectivo = rBonifEfectivo
        if (!bonificar || rBonifEfectivo == 0.0) this.leyenda = ""
        else {
            // abs keeps the factor non-negative: 10 gives 0.9 (discount), -10 gives 1.1
            // (surcharge), and 250 gives 1.5, which is shown as a surcharge.
            val coefBonifEfectivo: Double = abs(1 - rBonifEfectivo/100)
            // Applied after rounding, so totalEfectivo can carry more than two decimals.
            totalEfectivo *= coefBonifEfectivo
            this.leyenda = if (coefBonifEfectivo < 1) {
                application.getString(R.string.sales_discount_for_cash_payment, this.rBonifEfectivo)
            } else {
                application.getString(R.string.sales_surcharge_for_cash_payment, this.rBonifEfectivo)
            }
        }
        // Cash always sets condition EFE, whatever was selected before.
        scondpago = "EFE"
    }

    fun seleccionarCredito(totalPagado: Double, rCoeficiente: Double, sTarjeta: String, iCuotas: Int, sCondPago: String, bonificar: Boolean = false) {
        this.totalCredito = totalPagado.roundToTwoDecimals()
        val rBonifDebito = this.rBonifDebito
        if (!bonificar || rBonifDebito == 0.0) {
            // The installment coefficient applies only when the POS handles installments; the
            // per-installment amount is the adjusted total divided by iCuotas, and an iCuotas of 0
            // yields Infinity because Double division does not throw.
            if (LocalPOS.getLocalPOS().manejarCuotas) {
                totalCredito *= rCoeficiente
                this.leyenda = application.getString(R.string.sales_credit_legend, this.totalCredito, sTarjeta, iCuotas, this.totalCredito / iCuotas)
            } else {
                // Without installments, totalCredito keeps the rounded amount, while the legend
                // formats the unrounded totalPagado.
                this.leyenda = "${application.getString(R.string.total_a_pagar)} ${Globales.formatearMonedaDecimales(totalPagado)}"
            }
        } else {
            val coefBonifDebito: Double = abs(1 - rBonifDebito/ 100)
            totalCredito *= coefBonifDebito
            this.leyenda = if (coefBonifDebito < 1) {
                application.getString(R.string.sales_discount_for_debit_payment, this.rBonifDebito)
            } else {
                application.getString(R.string.sales_surcharge_for_debit_payment, this.rBonifDebito)
            }
        }
        totalVuelto = 0.0
        scondpago = sCondPago
    }

    /**
     * Builds the same legend as seleccionarCredito without changing any field.
     */
    fun leyendaCredito(totalPagado: Double, rCoeficiente: Double, sTarjeta: String, iCuotas: Int, sCondPago: String, bonificar: Boolean = false): String {
        var resultado: String = ""
        val totalFinal = totalPagado.roundToTwoDecimals()
        val rBonifDebito = this.rBonifDebito
        if (!bonificar || rBonifDebito == 0.0) {
            if (LocalPOS.getLocalPOS().manejarCuotas) {
                val valor = totalFinal * rCoeficiente
                resultado = application.getString(R.string.sales_credit_legend, valor, sTarjeta, iCuotas, valor/iCuotas)
            } else resultado = "${application.getString(R.string.total_a_pagar)} ${Globales.formatearMonedaDecimales(totalPagado)}"
        } else {
            val coefBonifDebito: Double = abs(1 - rBonifDebito/ 100)
            if (coefBonifDebito < 1) {
                resultado = application.getString(R.string.sales_discount_for_debit_payment, this.rBonifDebito)
            } else {
                resultado = application.getString(R.string.sales_surcharge_for_debit_payment, this.rBonifDebito)
            }
        }
        return resultado
    }

}
